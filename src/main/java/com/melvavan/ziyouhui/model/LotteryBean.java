package com.melvavan.ziyouhui.model;

import java.util.List;

/**
 * Raffle activity page data; statusCode "0" means success.
 */
public class LotteryBean {
	
	public String statusCode;//消息状态 结果代号（0：成功；1：失败）
	public String msg;//消息  操作结果提示消息
	public String isJoin;//是否参与了此活动（0未参与;1已经参与）
	public String totalJoinQty;//总参与抽奖人数
	public RaffleActivityInfo raffleActivityInfo;//抽奖活动信息
	public List<RaffleBean> raffleInfos;//抽奖项目信息
	public List<String> winMemberName;//中奖情况
	

}
