/*
 * Carries a status, a message, a total kept as a string, and a list of goods orders.
 */
package com.melvavan.ziyouhui.model;

import java.util.List;

/**
 * Goods order list response.
 */
public class SmallGoodsOrderBean {
    public String statusCode;
    public String msg;
    public String total;
    public List<GoodsOrderBean> goodsOrderList;
}
