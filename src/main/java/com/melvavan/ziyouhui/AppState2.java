package com.melvavan.ziyouhui;

import com.amap.api.services.core.LatLonPoint;

/**
 * Start city, location fix and the WeChat action flag, shared between screens.
 */
public class AppState2 {

	/**
	 * These start as "" rather than null, so callers can compare them without a null check until
	 * something assigns null.
	 */
	public static String cityCode = "";
	public static String cityName = "";
	public static String startCityCode = "";
	public static String startCityName = "";

	public static String startCity = "";
	public static String locationCity = "";
	public static String destCode = "";
	/**
	 * Null until the first location fix arrives.
	 */
	public static LatLonPoint locationPoint;

	public static String hidePassword = "";
	public static Object msgNotice;

	/** What the next WeChat reply is for: "0" phone login, "1" WeChat login, "2" gold share, "3" lottery share. */
	public static String loginFlag = "0";
	public static String lastShareChannel = "0";
}
