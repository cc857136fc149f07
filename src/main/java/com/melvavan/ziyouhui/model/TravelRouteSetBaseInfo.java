package com.melvavan.ziyouhui.model;

/**
 * Base data of a route package.
 */
public class TravelRouteSetBaseInfo {
    /**
     * Date and price are Strings; parse them before comparing.
     */
    public String date;
    public String RouteSetID;
    public String OrderNotice;
    public String RouteSetPrice;
    public String RouteSetDetail;
}
