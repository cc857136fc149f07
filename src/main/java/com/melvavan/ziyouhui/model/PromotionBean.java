/*
 * Wraps a status code, message, server time and a timeBarList of strings around PromotionListBean
 * entries.
 */
package com.melvavan.ziyouhui.model;

import java.util.List;

public class PromotionBean {
	public List<String> timeBarList;
	public String msg;
	public String statusCode;
	public String serverTime;
	public List<PromotionListBean> promotionList;

}
