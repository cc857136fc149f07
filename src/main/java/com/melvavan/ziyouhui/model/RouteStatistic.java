package com.melvavan.ziyouhui.model;

/**
 * Counts of scenic spots, late arrivals and hotels of a route.
 */
public class RouteStatistic {
    public String scenicNum;
    public String lateNum;
    public String hotelNum;
    /**
     * The day count is a String, like the three counts above.
     */
    public String TravelRouteDays;
}
