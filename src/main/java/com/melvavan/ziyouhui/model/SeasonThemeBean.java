package com.melvavan.ziyouhui.model;

/**
 * A season theme on the home page.
 */
public class SeasonThemeBean {
    public String themeSeasonID;
    public String themeName;
    /**
     * The theme is tied to a start city by this code.
     */
    public String startCityCode;
}
