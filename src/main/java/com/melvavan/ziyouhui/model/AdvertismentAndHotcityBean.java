/*
 * Response holding ads, hot cities and themes for a city, plus the located-city message and
 * status, status code, message and back URL.
 */
package com.melvavan.ziyouhui.model;

import java.util.List;

public class AdvertismentAndHotcityBean {
    public String cityName;
    public String currCityMsg;       //如果是定位城市
    public String currCityStatus;


    public String cityCode;
    public List<AdvertismentInfoBean> ads;
    public List<HotCitiesInfoBean> hotCitys;
    public List<ThemeBean> themeList;

    public String statusCode;
    public String msg;
    public String backUrl;
}
