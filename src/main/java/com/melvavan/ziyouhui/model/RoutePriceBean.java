package com.melvavan.ziyouhui.model;

/**
 * The price of a route on one date.
 */
public class RoutePriceBean {
    public String date;
    /**
     * Price and profit are Strings; parse them before comparing or summing.
     */
    public String routePrice;
    public String setProfit;
}
