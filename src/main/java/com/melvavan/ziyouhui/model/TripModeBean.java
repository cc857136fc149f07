package com.melvavan.ziyouhui.model;

/**
 * A trip mode from the data dictionary.
 */
public class TripModeBean {
    public String DDICCode;
    public String DDICName;
    /**
     * DictPhoto is the only field beyond ThemeBean's code and name.
     */
    public String DictPhoto;
}
