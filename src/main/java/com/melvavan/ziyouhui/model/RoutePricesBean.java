package com.melvavan.ziyouhui.model;

import java.util.List;

/**
 * Prices of a route by date.
 */
public class RoutePricesBean {
    /**
     * Not initialized here, so it stays null until assigned.
     */
    public List<RoutePriceBean> priceList;
}
