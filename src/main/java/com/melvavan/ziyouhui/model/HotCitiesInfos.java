package com.melvavan.ziyouhui.model;

/**
 * Holds four entries of HotCitiesInfoBean; any of them may be left null.
 */
public class HotCitiesInfos {
	public HotCitiesInfoBean hotCitiesInfo1;
	public HotCitiesInfoBean hotCitiesInfo2;
	public HotCitiesInfoBean hotCitiesInfo3;
	public HotCitiesInfoBean hotCitiesInfo4;
}
