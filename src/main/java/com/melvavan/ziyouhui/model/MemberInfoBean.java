/*
 * Holds a member's profile as public strings: identity, contact, address, grade and status, the
 * online token atk and the payment-password flag.
 */
package com.melvavan.ziyouhui.model;

import java.io.Serializable;

public class MemberInfoBean implements Serializable{
	private static final long serialVersionUID = -1579323666221583744L;
	public String Address;
	public String Birthday;
	public String CertificateNo;
	public String CertificateType;
	public String City;
	public String Country;
	public String MemberEmail;
	public String MemberGrade;
	public String MemberLevel;
	public String MemberName;
	/**
	 * Starts as an empty string, so unlike the other fields it is not null before being assigned.
	 */
	public String MemberNo="";
	public String MemberPhoto;
	public String MemberStatus;
	public String MemberType;
	public String MobilePhone;
	public String PostCode;
	public String Province;
	public String RealName;
	public String Sex;
	/**
	* 服务器判断在线的令牌码
	*/
	public String atk;
	/**
	 * 0---未设支付密码；1---支付密码
	 */
	public String hasSetPwd;
}
