package com.melvavan.ziyouhui.model;

import java.util.List;

/**
 * Journey page data of a route: packages, route info and comment count.
 */
public class RouteJourneyInfoBean {
    public String statusCode;
    public String msg;
    public String commentCount;
    public RouteSetInfo routeSetInfo;
    public TravelRouteInfoBean travelrouteinfo;

    public static class RouteSetInfo {
        public String OrderNotice;
        /**
         * This flag is a String, not a boolean, so compare its text.
         */
        public String hasRouteSet;
        public List<LstRouteSetInfos> lstRouteSetInfos;
    }
}
