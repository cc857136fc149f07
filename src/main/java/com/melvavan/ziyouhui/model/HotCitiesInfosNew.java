/*
 * Groups four hot-city entries; each stays null until assigned.
 */
package com.melvavan.ziyouhui.model;

public class HotCitiesInfosNew {
	public HotCitiesBean.HotCitiesInfoNew hotCitiesInfo1;
	public HotCitiesBean.HotCitiesInfoNew hotCitiesInfo2;
	public HotCitiesBean.HotCitiesInfoNew hotCitiesInfo3;
	public HotCitiesBean.HotCitiesInfoNew hotCitiesInfo4;
}
