package com.melvavan.ziyouhui.model;

/**
 * Result of a raffle action, with the like count and the number of draws earned.
 */
public class LotteryResultBean {
	
	public String statusCode;//消息状态
	public String msg;//消息状态描述信息
	public String clickLiked;//该活动被点赞数
	public String joinTimes;//已获得抽奖次数
	public RaffleActivityInfo raffleInfo;//抽奖活动简介

}
