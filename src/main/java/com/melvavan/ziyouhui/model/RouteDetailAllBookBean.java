package com.melvavan.ziyouhui.model;

import java.util.List;

/**
 * Booking data of a route: packages, route info and the member's saved extra info.
 */
public class RouteDetailAllBookBean {
    public String statusCode;
    public String msg;
    public ProductInfoListBean productInfoList;
    /**
     * This is a list here, unlike the single object in RouteJourneyInfoBean.
     */
    public List<TravelRouteInfoBean> travelRouteInfo;
    public MemberExtraInfo memberExtraInfo;
}
