package com.melvavan.ziyouhui.model;

/**
 * Goods order detail response.
 */
public class SmallGoodsOrderInfoBean {
    public String statusCode;
    public String msg;
    /**
     * This is the same type as each entry in SmallGoodsOrderBean's list.
     */
    public GoodsOrderBean goodsOrderInfo;
}
