/*
 * Wraps one PromotionInfo with a status code, message and server time string.
 */
package com.melvavan.ziyouhui.model;

public class PromotionInfoBean {
	public PromotionInfo Promotion;
	public String msg;
	public String serverTime;
	public String statusCode;
}
