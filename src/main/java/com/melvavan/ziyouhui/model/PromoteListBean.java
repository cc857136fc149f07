/*
 * Holds one promotion entry as strings, including HadBuyQty alongside PromotionQty and a
 * lastEndTime. Every value stays unparsed text, so callers convert numbers and dates themselves.
 */
package com.melvavan.ziyouhui.model;

public class PromoteListBean {
	public String PromotionInfo;
	public String PromotionName;
	public String PromotionPrice;
	public String HadBuyQty;
	public String PromotionQty;
	public String RouteStartDates;
	public String TravelRouteCode;
	public String StartDate;
	public String EndDate;
	public String PromotionUrl;
	public String RoutePromotionID;
	public String buyNotice;
	public String costDescribe;
	public String productDescribe;
	public String useImgUrl;
	public String origRouteCode;
	public String lastEndTime;
}
