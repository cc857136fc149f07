/*
 * Holds one activity destination: route day, name, code and a cities string.
 */
package com.melvavan.ziyouhui.model;

/**
 * 活动目的地
 */
public class ActivityDestBean {
    public int routeDay;
    public String routeDestName;
    public String strCitys;
    public String routeDestCode;
}
