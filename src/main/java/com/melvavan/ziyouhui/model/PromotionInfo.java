/*
 * Holds one promotion's text, price, date range, image, sharing fields and DayPromotionBean list.
 * PromotionListBean repeats every field here, so a field added to one may need adding to the
 * other.
 */
package com.melvavan.ziyouhui.model;

import java.util.List;

public class PromotionInfo {
	public String PromotionInfo ;
	public String PromotionName ;
	public String PromotionPrice ;
	public String RouteStartDates ;
	public String TravelRouteCode ;
	public String StartDate ;
	public String EndDate;
	public String PromotionUrl ;
	public String RoutePromotionID ;
	public List<DayPromotionBean> DayPromotion;
	public String buyNotice;
	public String costDescribe;
	public String productDescribe;
	public String useImgUrl;
	public String origRouteCode;
	public String shareTitle;
	public String shareIcon;
	public String shareUrl;
	public String shareDescribe;
	public String shareRuleID;
	public String destDistances;
}
