/*
 * Holds the addresses of an older set of server calls on their own host, the cache keys those
 * screens use, and static fields that carry the session and a travel order being assembled across
 * screens. Nothing in this class resets the order fields or lists between orders. They keep
 * whatever the last writer put there until overwritten.
 */
package com.melvavan.ziyouhui;

import com.melvavan.ziyouhui.model.OrderToJsonBean;
import com.melvavan.ziyouhui.model.UserInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Server addresses, cache keys and session/order state of the older screens.
 */
public class Constant {

	/**
	 * Every address in this class is built on this host, not on AppState.serverUrl.
	 */
	public static final String testBaseUrl = "http://app.holiday-demo.example/";

	// 接口地址 (GET)
	public static final String loginUrl = testBaseUrl + "Memberinfo_memberLogin.do";
	public static final String autoLogin = testBaseUrl + "Memberinfo_autoLogin.do";
	public static final String checkUpdateUrl = testBaseUrl + "AppInfo_checkUpdate.do";
	public static final String adsUrl = testBaseUrl + "Advertisment_getAds.do";
	public static final String hotCitiesUrl = testBaseUrl + "Destination_getHotCities.do";
	public static final String adsAndHotCity = testBaseUrl + "Advertisment_getAdsAndHotCity.do";
	public static final String qualityLineRouteTotalNum = testBaseUrl + "TravelRoute_getRouteTotalNum.do";
	public static final String qualityLineInfoUrl = testBaseUrl + "TravelRoute_getQualityLineInfo.do";
	/**
	 * Addresses ending in "=" expect the route, activity or order code appended directly after
	 * them.
	 */
	public static final String qualityLineDetailUrl = testBaseUrl + "TravelRoute_getRouteAndTravel.do?travelRouteCode=";
	public static final String travelRouteBaseInfoUrl = testBaseUrl + "TravelRoute_getTravelRouteBaseInfo.do?travelRouteCode=";
	public static final String journeyUrl = testBaseUrl + "TravelRoute_getJourney.do?travelRouteCode=";
	public static final String calendarUrl = testBaseUrl + "TravelRoute_getCalendar.do?travelRouteCode=";
	public static final String bookInUrl = testBaseUrl + "TravelRoute_getBookIn.do?travelRouteCode=";
	public static final String commentUrl = testBaseUrl + "MemberComment_getRouteComment.do?travelRouteCode=";
	public static final String commentSendUrl = testBaseUrl + "MemberComment_sendRouteComment.do?travelRouteCode=";
	public static final String travelShareUrl = testBaseUrl + "TravelRoute_getTravelShare.do";
	public static final String replaceHotelUrl = testBaseUrl + "TravelRoute_getReplaceHotel.do?travelActivityCode=";
	public static final String replaceHotelRoomUrl = testBaseUrl + "TravelRoute_getReplaceHotelRoom.do?travelActivityCode=";
	public static final String wantUrl = testBaseUrl + "MemberCollect_wantToGo.do";
	public static final String getWantUrl = testBaseUrl + "MemberCollect_getWantToGo.do";
	public static final String getBookUrl = testBaseUrl + "TravelOrder_getBookOrder.do";
	public static final String myJourneyRouteLineNumberUrl = testBaseUrl + "TravelOrder_getMyJourneyNumber.do";
	public static final String myWillStartTravelUrl = testBaseUrl + "TravelOrder_getMyWillStartTravel.do";
	public static final String orderCommitUrl = testBaseUrl + "TravelOrder_commitOrder.do";
	public static final String myOrderUrl = testBaseUrl + "TravelOrder_getMyOrder.do";
	public static final String myOrderDetailUrl = testBaseUrl + "TravelOrder_getMyOrderDetail.do";
	public static final String myOrderDeleteUrl = testBaseUrl + "TravelOrder_deleteMyOrder.do";
	public static final String orderRedStatusUrl = testBaseUrl + "TravelOrder_updateOrderRedStatus.do?travelOrderID=";

	/**
	 * Whole key=value pairs rather than bare numbers, so they go into a query string as they are.
	 */
	public static final String page = "page=0";
	public static final String limit = "limit=10";

	// 缓存键
	public static final String ads = "ads";
	public static final String adsAndHotcities = "adsAndHotcities";
	public static final String hotCities = "hotCities";
	public static final String areadlyOrder = "areadlyOrder";
	public static final String wantToGoInfo = "wantToGoInfo";
	/**
	 * Keys ending in "_" are prefixes completed by an appended suffix; the others are used as
	 * whole keys.
	 */
	public static final String bookInInfo = "bookInInfo_";
	public static final String calendarInfo = "calendarInfo_";
	public static final String commentInfo = "commentInfo_";
	public static final String journeyInfo = "journeyInfo_";
	public static final String routeAndTravel = "routeAndTravel_";
	public static final String shareInfo = "shareInfo_";
	public static final String travelRouteBaseInfo = "travelRouteBaseInfo_";
	public static final String destRouteBase = "destRouteBase_";
	public static final String memberNo = "memberNo";
	public static final String myJourneyRouteLineName = "myJourneyRouteLineName";
	public static final String myWillStartTravel = "myWillStartTravel";

	// 会话
	public static UserInfoBean userInfoBean;
	public static String productInfoEnter = "0";
	public static String loginString;
	public static int hotCityNumber;
	public static boolean isRouteBase;
	public static List<String> cities = new ArrayList<String>();
	public static double travelActivityCenterLat;
	public static double travelActivityCenterLng;
	public static double backTrackingLat;
	public static double backTrackingLng;
	public static String backTrackingAddress;

	// 下单
	public static OrderToJsonBean orderToJsonBean = new OrderToJsonBean();
	/**
	 * Separate lists with no link between them in this class. Nothing here keeps their lengths
	 * equal or clears them, so the code that fills them decides what each index holds.
	 */
	public static List<String> productAmt = new ArrayList<String>();
	public static List<String> productTypeCode = new ArrayList<String>();
	public static List<String> routeSetDetailID = new ArrayList<String>();
	public static List<String> startUseDate = new ArrayList<String>();
	public static List<String> travelActivityCode = new ArrayList<String>();
	public static List<String> travelProductCode = new ArrayList<String>();
	public static List<String> travelProductName = new ArrayList<String>();
	public static List<String> travelProductOrderQty = new ArrayList<String>();
	public static List<String> travelProductPrice = new ArrayList<String>();
	public static String productAmt4insurance;
	public static String productTypeCode4insurance;
	public static String routeSetDetailID4insurance;
	public static String startUseDate4insurance;
	public static String travelProductCode4insurance;
	public static String travelProductName4insurance;
	public static String travelProductOrderQty4insurance;
	public static String travelProductPrice4insurance;
	public static String insuranceTravelActivityCode;
	public static String InsuranceProfit;
	public static String InsuranceStyle;
	public static String InsuranceTotalProfit;
	public static String invoiceAddress;
	public static String invoiceTitle;
	public static String memberEmail;
	public static String recipientName;
	public static String recipientPhone;
	public static String routeSetID;
	public static String baseStartUseDate;
	public static String travelOrderCode;
	/**
	 * Java names are case-sensitive, so travelOrderID and travelOrderId are two separate fields;
	 * writing one leaves the other unchanged.
	 */
	public static String travelOrderID;
	public static String travelOrderId;
	public static String travelOrderTotalPrice;
	public static String travelRouteCode;
	public static String travelRouteName;
	/**
	 * Separate from AppState.orderSubmitSource and, unlike it, not final, so a screen can change
	 * this one without affecting the other.
	 */
	public static String orderSubmitSource = "2";
}
