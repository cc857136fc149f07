package com.melvavan.ziyouhui.model;

/**
 * @className DestThemeBean
 * 目的地相关信息类   主题一群人, 目的地一群人
 */
public class DestThemeBean {
    /**
     * One ID serves either a theme or a destination; recommendType tells which.
     */
    public String themeOrDestID;//": "ff808081484aad84014850881a1b0021",
    public String title;// ;//": "单反摄影课程",
    public String coverPic;//": "common/ThemeDestMg/themeDest_1.png",
    public String recommendType;//": "TP"
}
