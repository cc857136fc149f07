package com.melvavan.ziyouhui;

/**
 * Location and city-choice state of the fading-action-bar home.
 */
public class GlobalState {

	public static boolean cityInfoRequested;
	public static boolean citySelectFromHome;
	public static boolean cityTipConfirmed;
	public static boolean hasLocated;
	public static boolean locationSucceeded;
	/**
	 * "" until a city is chosen or located, never null unless assigned.
	 */
	public static String currentCityCode = "";
	public static String currentCityName = "";
}
