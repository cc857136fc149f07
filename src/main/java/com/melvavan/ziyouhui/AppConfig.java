/*
 * Gathers the server addresses and cache keys used by one group of screens, most of them copied
 * from AppState so both classes give the same string. It also holds mutable static fields that
 * screens use to hand WeChat-pay and map values to each other. The final strings are all built
 * from constants. The non-final fields start at Java defaults (null, 0, false) until some screen
 * writes them.
 */
package com.melvavan.ziyouhui;

import java.util.ArrayList;
import java.util.List;

/**
 * Addresses, cache keys and shared state of the middle-generation screens (raffle, presale,
 * route lists, old WeChat pay).
 */
public class AppConfig {

	/**
	 * webBaseUrl has no trailing slash while h5BaseUrl has one, so a path appended to webBaseUrl
	 * must begin with "/".
	 */
	public static final String webBaseUrl = AppState.fallbackBaseUrl;
	public static final String h5BaseUrl = AppState.baseUrl;

	public static final String bindMemberPhoneUrl = AppState.bindMemberPhoneUrl;
	public static final String mobilePhoneMsgCodeUrl = AppState.mobilePhoneMsgCodeUrl;
	public static final String commentListUrl = AppState.commentListUrl;
	public static final String routeDetailUrl = AppState.routeDetailUrl;
	public static final String adsAndHotCitiesUrl = AppState.adsAndHotCityUrl;
	public static final String collectRouteUrl = AppState.travelRouteCollectUrl;
	public static final String memberInfoUrl = AppState.myInfoUrl;
	/**
	 * The addresses not copied from AppState are built the same way, by appending an action name
	 * to AppState.serverUrl.
	 */
	public static final String routeListUrl = AppState.serverUrl + "TravelRoute_routeList.do";
	public static final String subscribedOrderUrl = AppState.serverUrl + "TravelOrder_subscribedOrder.do";
	public static final String wantOrderUrl = AppState.serverUrl + "MemberCollect_wantOrder.do";
	public static final String otherProductInfoUrl = AppState.serverUrl + "TravelRoute_otherProductInfo.do";
	public static final String lastRaffleUrl = AppState.serverUrl + "Raffle_lastRaffle.do";
	public static final String raffle2Url = AppState.serverUrl + "Raffle_raffle2.do";
	public static final String insertRaffleFreeJoinUrl = AppState.serverUrl + "Raffle_insertRaffleFreeJoin.do";
	public static final String raffleLikeInfoUrl = AppState.serverUrl + "Raffle_raffleLikeInfo.do";
	public static final String tokenUrl = AppState.serverUrl + "WxPay_token.do";
	/**
	 * Ends in "access_token=", so the token has to be appended before this is a usable address.
	 */
	public static final String prepayUrl = AppState.serverUrl + "WxPay_prepay.do?access_token=";
	public static final String notifyUrl = AppState.wxPayBack4OpenUrl;

	public static final String adsAndHotCitiesCacheKey = "adsAndHotCities";
	/**
	 * A prefix rather than a full key; a key is formed by appending a suffix after the underscore.
	 */
	public static final String cityKeyPrefix = "cityRoutes_";
	public static final String subscribedOrderKey = "subscribedOrder";
	public static final String wantOrderKey = "wantOrder";
	public static final String servicePhone = AppState.servicePhone;

	// 微信支付
	public static String appSignature, packageString, timeStampString, savedToken;
	/**
	 * Static and shared by every screen, so a value written by one screen stays visible to all
	 * others for the life of the process.
	 */
	public static long tokenTime;

	// 地图
	public static double travelActivityCenterLat, travelActivityCenterLng;
	public static double returnLat, returnLng, returnPlaceLat, returnPlaceLng, selectedLat, selectedLng;
	public static double backTrackingCoordinate;

	public static int hotCityCount;
	public static boolean dataUpdated;
	public static String travelInfoMode;
	/**
	 * One list for the whole process, changed in place rather than replaced.
	 */
	public static List<String> updatedDestCodes = new ArrayList<String>();
}
