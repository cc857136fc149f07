/*
 * Wraps one MemberExtraInfo with a status code and message.
 */
package com.melvavan.ziyouhui.model;

public class MemberExtraInfoBean {
	public String statusCode;
	public String msg;
	public MemberExtraInfo memberExtraInfo;
	
}
