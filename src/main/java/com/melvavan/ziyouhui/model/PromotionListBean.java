/*
 * Holds one promotion in a list. It has every PromotionInfo field plus SetOrigPrice,
 * PromotionType, a cover file and path, goodsType, tag, and a mutable index into DayPromotion.
 */
package com.melvavan.ziyouhui.model;

import java.util.List;

public class PromotionListBean {
	public String PromotionInfo;
	public String PromotionName;
	public String PromotionPrice;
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
	public String shareTitle;
	public String shareIcon;
	public String shareUrl;
	public String shareDescribe;
	public String shareRuleID;
	public String SetOrigPrice;
	public String PromotionType;
	public String TravelRouteCoverFile;
	public String TravelRouteCoverPath;
	/**
	 * curDayPromotionIdx starts at 0 and is never checked against this list. Readers must confirm
	 * the list is non-null and long enough before they index it.
	 */
	public List<DayPromotionBean> DayPromotion;
	// 当前dayPromo
	public int curDayPromotionIdx = 0;
	public String destDistances;
	public String goodsType;
	public String tag;
}
