package com.melvavan.ziyouhui.model;

/**
 * A route activity with its route code and detail.
 */
public class RouteXcdActivityBean extends RouteActivityBean {
    /**
     * These add the route code and detail to the fields inherited from RouteActivityBean.
     */
    public String TravelRouteCode;
    public String activityDetail;
}
