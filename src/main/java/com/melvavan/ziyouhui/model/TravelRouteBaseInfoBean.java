/*
 * Response shape for a route's basic information: a status code and a message wrapping one nested
 * TravelRouteInfo. That nested object's public String fields hold names, codes, labels,
 * destination, trip mode, cover, price and counts.
 */
package com.melvavan.ziyouhui.model;

/**
 * 线路基本信息
 *
 */
public class TravelRouteBaseInfoBean {


    public String statusCode;
    public String msg;
    public TravelRouteInfo travelRouteInfo;

    /**
     * Declared static, so it can be created without an enclosing TravelRouteBaseInfoBean.
     */
    public static class TravelRouteInfo{
        public String TravelRouteCode;
        public String TravelRouteName;
        public String TravelRouteDesc;
        public String TravelRouteDays;
        public String TravelRouteLabel;
        public String TravelRouteLabelName;
        public String TravelRouteMainDestName;
        public String TravelRouteMainDestCode;
        public String TravelRouteTripModeName;
        public String TravelRouteTripModeCode;
        public String TravelRouteCoverPath;
        public String TravelRouteCoverFile;
        /**
         * The price and the counts are strings here too and need parsing before any arithmetic.
         */
        public String RouteSetPrice;
        public String TravelRoutePassName;
        public String CollectCount;
        public String PraiseCount;
        public String routeCollect;
        public String routeKindlyTip;
    }
}
