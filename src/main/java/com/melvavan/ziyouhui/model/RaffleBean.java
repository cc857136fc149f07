/*
 * Holds one raffle entry's ids, name, time window, picture URLs, stock index, join count and
 * winning member number, all as strings.
 */
package com.melvavan.ziyouhui.model;

public class RaffleBean {
	public String raffleActivityID;
	public String raffleID;
	public String raffleName;
	public String startDatetime;
	public String endDatetime;
	public String raffleTimes;
	public String checkDate;
	public String rafflePicUrls;
	public String stockindex;
	public String stockindexPicUrl;
	public String joinQty;
	public String winMemberNo;
}
