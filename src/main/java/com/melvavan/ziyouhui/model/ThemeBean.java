package com.melvavan.ziyouhui.model;

/**
 * A route theme from the data dictionary.
 */
public class ThemeBean {
    /**
     * Same two fields as TripModeBean, without DictPhoto.
     */
    public String DDICCode;
    public String DDICName;
}
