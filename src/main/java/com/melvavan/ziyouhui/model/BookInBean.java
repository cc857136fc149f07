/*
 * Response bundling the insurance list, route statistics, promotion flag, route set base info,
 * route info and product list, with status and message.
 */
package com.melvavan.ziyouhui.model;

import java.util.List;

public class BookInBean {
    public List<InsuranceInfo> insuranceInfo;
    public RouteStatistic RouteStatistics;
    public String isPromotion;

    public TravelRouteSetBaseInfo travelRouteSetBaseInfo;
    public TravelRouteInfoBean travelRouteInfo;
    public List<ProductInfo> productInfoList;

    public String statusCode;
    public String msg;
}
