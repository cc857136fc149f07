package com.melvavan.ziyouhui.model;

/**
 * A trip length choice.
 */
public class TripDaysBean {
    public String name;
    /**
     * Both bounds are Strings; parse them before testing a route's day count.
     */
    public String minDay;
    public String maxDay;
}
