package com.melvavan.ziyouhui.model;

/**
 * A feedback type from the data dictionary.
 */
public class TabItemBean {
    public String ddicid;
    /**
     * These names are lower case, unlike ThemeBean's DDICCode and DDICName.
     */
    public String ddicname;
}
