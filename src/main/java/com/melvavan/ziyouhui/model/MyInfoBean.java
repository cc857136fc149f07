/*
 * Holds the personal-center summary: coin and coupon figures, unread message and order counts, a
 * status code and message, and user display text.
 */
package com.melvavan.ziyouhui.model;

import java.util.List;

/**
 * 个人中心
 */
public class MyInfoBean {

	public String canGetCoinQty;
	public List<CouponsMemberBean> couponsData;
	public String goldCoinQty;
	public String goldCoinToYuan;
	public String msg;
	public String statusCode;
	public String unGetDays;  //可领取现金券天数
	public String unReadMsgQty;
	public String unReadOrderNum; //代付款订单数
	public String iv_userIcon1;
	public String tv_userName1;
	public String tv_userDesc1;
	public String tv_userDateTime;


}
