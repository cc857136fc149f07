package com.melvavan.ziyouhui.model;

/**
 * Raffle join record. The status fields share the 0 to 3 codes listed below.
 */
public class JoinRecordInfoBean {
	//	joinRecordID	抽奖记录id	是
//	raffleActivityID	抽奖活动id	是
//	raffleID	抽奖项目id	是  当前中奖项目的ID
//	raffleName	抽奖项目名称	是  当前中奖项目名称
//	memberNo	用户id	是  
//	recordStatus	参与记录状态
//	（0 参与失败（下单未付款）；1 参与成功/待开奖；2 已开奖-未中奖；3 已开奖-已中奖）	是
//	raffleStatus	抽奖项目状态
//	（0 参与失败（下单未付款）；1 参与成功/待开奖；2 已开奖-未中奖；3 已开奖-已中奖）	是
//	payNo	支付号 是 支付成功后，微信或支付宝返回支付号，上报给后台。
//	payType	支付类型
//	（1 微信；2 支付宝；3 口碑；4 苹果等等）	是  5代表头等舱
//	couponAmt	使用优惠券金额	否  优惠券金额
//	payAmt	实际支付金额	是  支付成功后微信或支付宝返回的实际支付金额
//	noteTime	记时时间	是    单位:毫秒, 仅在当前抽奖项目结束日期之前且当前抽奖项未开奖时才会返回   
//	randomNum	该用户的抽选个数		当前抽奖项的抽选总数
//	stockIndex	该用户可抽选编号		1-100范围内的随机号，多个时逗号间隔   1-100
//	retCouponID	赠送优惠券ID		抽奖成功后赠送的优惠券ID  

	public String joinRecordID;
	public String raffleActivityID;
	public String raffleID;
	public String raffleName;
	public String memberNo;
	public String recordStatus;
	public String raffleStatus;
	public String payNo;
	public String payType;
	public String couponAmt;
	public String payAmt;
	/**
	 * Milliseconds, sent only while the raffle is still open.
	 */
	public String noteTime;
	public String randomNum;
	/**
	 * Comma-separated numbers, each from 1 to 100.
	 */
	public String stockIndex;
	public String retCouponID;
	public String openPrizeDate;
	public String checkDate;
	public String payDatetime;
	public String isGetPrize;
	public String joinDate;
	public String getRaffleNo;
}
