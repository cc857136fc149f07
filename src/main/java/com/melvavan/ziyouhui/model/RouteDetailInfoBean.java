package com.melvavan.ziyouhui.model;

import java.util.List;

/**
 * Route packages with the original price.
 */
public class RouteDetailInfoBean {
    public List<LstRouteSetInfos> lstRouteSetInfos;
    /**
     * The original price is kept as a String, not parsed.
     */
    public String setOrigPrice;
}
