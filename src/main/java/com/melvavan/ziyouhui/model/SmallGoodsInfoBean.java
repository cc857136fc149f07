/*
 * Wraps a server status code and message around one goods record.
 */
package com.melvavan.ziyouhui.model;

/**
 * Goods detail response.
 */
public class SmallGoodsInfoBean {
    public String statusCode;
    public String msg;
    public GoodsInfoBean goodsInfo;
}
