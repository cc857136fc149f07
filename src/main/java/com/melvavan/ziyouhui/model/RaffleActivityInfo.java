/*
 * Holds one raffle activity's sharing, member, timing, prize, rule and display fields as unparsed
 * strings. Counts such as allowTotal, baseJoinQty and maxRandom, and the date fields, must be
 * parsed by callers. The five share fields and destDistances use the same names as those in
 * PromotionInfo and PromotionListBean.
 */
package com.melvavan.ziyouhui.model;

// 抽奖活动对象
public class RaffleActivityInfo {
	public String shareRuleID;
	public String shareUrl;
	public String shareDescribe;
	public String shareIcon;
	public String shareTitle;
	public String raffleActivityID;
	public String memberName;
	public String memberNo;
	public String sharedID;
	public String raffleName;
	public String startDatetime;
	public String endDatetime;
	public String allowTotal;
	public String prizeDescribe;
	public String prizeType;
	public String eachAmt;
	public String rafflePicUrls;
	public String raffleRule;
	public String checkDate;
	public String checkDecribe;
	public String nowinDo;
	public String raffleStatus;
	public String couponID;
	public String prizeCode;
	public String joinNote;
	public String baseJoinQty;
	public String destDistances;
	public String shareUrlfleID;
	public String noticeItems;
	public String maxRandom;
	public String raffleLight;
	public String raffleStyle;
}
