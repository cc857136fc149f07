package com.melvavan.ziyouhui.model;

/**
 * Holds four entries of AdvertismentAndHotcityBean.HotCitiesInfo; any of them may be left null.
 */
public class HotCitiesInfos {
	public AdvertismentAndHotcityBean.HotCitiesInfo hotCitiesInfo1;
	public AdvertismentAndHotcityBean.HotCitiesInfo hotCitiesInfo2;
	public AdvertismentAndHotcityBean.HotCitiesInfo hotCitiesInfo3;
	public AdvertismentAndHotcityBean.HotCitiesInfo hotCitiesInfo4;
}
