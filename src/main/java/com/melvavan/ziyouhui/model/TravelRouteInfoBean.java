/*
 * Holds one travel route's display data as strings: name, description, cover path and file,
 * destination and trip-mode codes and names, price, and counts of praise, comments, collections
 * and orders, plus coupon, coin and invoice flags. Names mix upper and lower case and are kept as
 * written.
 */
package com.melvavan.ziyouhui.model;

public class TravelRouteInfoBean {
	public String TravelRouteLabelName;
	public String TravelRouteDesc;
	public String TravelRouteTripModeCode;
	public String TravelRouteName;
	public String TravelRouteMainDestCode;
	public String TravelRouteLabel;
	public String TravelRoutePassName;
	public String TravelRouteCoverFile;
	public String TravelRouteDays;
	public String TravelRouteCoverPath;
	public String TravelRouteStatus;
	public String TravelRouteCode;
	public String RouteSetPrice;
	public String PraiseCount;
	public String ShareUrl;
	public String TravelRouteMainDestName;
	public String TravelRouteTripModeName;
	public String CommentCount;
	public String CollectCount;
	public String ExpertTravelsContent;
	/**
	 * Flags such as isCollect are strings rather than booleans; this class fixes no set of values
	 * for them.
	 */
	public String isCollect;
	public String peopleCount;
	public String routeCollect;

	/**
	 * The coupon amount is text; the two flags below are also strings.
	 */
	public String couponAmt;
	public String isCanUseCoupon;
	public String isCanUseCoin;

	// 客服电话
	public String kfPhone;
	public String orderNums;

	// 温馨提示
	public String routeKindlyTip;
	public String destDistances;
	public String setOrigPrice;
	public String ExpertTravelsName;
	public String isCanInvoice;
	public String noOfDays;
	public String travelPackageID;
	public String travelPackageExhID;
}
