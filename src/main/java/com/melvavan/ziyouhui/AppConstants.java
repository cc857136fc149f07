package com.melvavan.ziyouhui;

/**
 * City info address and settings of the fading-action-bar home.
 */
public class AppConstants {

	public static final String CITY_INFO_URL = AppState.adsAndHotCityUrl;
	public static final String CITY_INFO_CACHE_KEY = "cityInfo";
	/**
	 * Separate from AppConfig.hotCityCount; the two are never synchronised.
	 */
	public static int hotCityCount;
}
