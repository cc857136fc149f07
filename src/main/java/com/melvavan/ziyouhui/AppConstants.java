package com.melvavan.ziyouhui;

import com.amap.api.services.core.LatLonPoint;

/**
 * City info address and navigation settings of the fading-action-bar home and the bus route
 * screen.
 */
public class AppConstants {

	public static final String CITY_INFO_URL = AppState.adsAndHotCityUrl;
	public static final String CITY_INFO_CACHE_KEY = "cityInfo";
	public static int hotCityCount;

	public static LatLonPoint navStartPoint;
	public static LatLonPoint navEndPoint;
	public static String routeCity = "";
	/** 1 = 公交 */
	public static int routeMode;
}
