package com.melvavan.ziyouhui.model;

/**
 * Order record filled field by field; every value, amounts included, is kept as a string.
 */
public class GoodsOrderBean {

	public String goodsOrderID;//订单号
	public String goodsID;//商品ID/物品ID
	public String goodsName;//商品名称
	public String goodsProp;//商品属性
	public String price;//单价
	public String qty;//数量
	public String totalAmt;//实付款
	public String postage;//邮费
	/**
	 * Same payment codes as payType in the raffle records.
	 */
	public String payType;//支付方式（1微信，2支付宝， 3口碑， 4苹果等等）
	public String payNo;//微信/支付宝/口碑支付单号
	public String codeUrl;//apk支付时获取
	public String receiver;//收货人
	public String phoneNo;//手机号码
	public String receiveAddress;//收货地址
	public String orderDate;//下单时间
	/**
	 * Status codes are not in lifecycle order: 2 means paid and 3 means expired.
	 */
	public String orderStatus;//订单状态:   1 待支付  3 过期无效  2 已支付
	public String goodsSaleType;//商品售卖方式：1=全民购，2=每日购，3=普通购
	public String coverPicUrl;//封面图路径
	/**
	 * Here 1 means goods and 2 means ticket, while GoodsInfoBean.goodsStyle uses 0 and 1 for the
	 * same idea, so the two are not interchangeable.
	 */
	public String goodsStyle;//物品属性（1物品，2门票）	

}
