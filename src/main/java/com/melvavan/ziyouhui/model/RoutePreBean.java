package com.melvavan.ziyouhui.model;

/**
 * A route preference label.
 */
public class RoutePreBean {
    /**
     * Only the label is held; no id identifies the preference.
     */
    public String TravelRoutePreName;
}
