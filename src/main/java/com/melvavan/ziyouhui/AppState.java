/*
 * Keeps the signed-in member, the server addresses and the values screens pass to one another in
 * static fields, and derives member details from them. getMemberNo is the gate: the other member
 * getters and the favourites store call it, so a null user, a missing member record or a failed
 * login check all read as "not signed in". Routes collected since the favourites tab was last
 * opened are stored per member as a comma-separated string in shared preferences. loadCollects
 * caches that string as an in-memory set, and each public favourites method loads the set before
 * changing it.
 */
package com.melvavan.ziyouhui;

import android.content.Context;
import android.text.TextUtils;

import com.melvavan.ziyouhui.model.CityLineDetailsBean;
import com.melvavan.ziyouhui.model.Collect;
import com.melvavan.ziyouhui.model.FunPlaceBean;
import com.melvavan.ziyouhui.model.HotelBean;
import com.melvavan.ziyouhui.model.RestPlaceBean;
import com.melvavan.ziyouhui.model.RestaurantBean;
import com.melvavan.ziyouhui.model.ScenicBean;
import com.melvavan.ziyouhui.model.UserInfoBean;
import com.melvavan.ziyouhui.utils.SharePrefUtil;
import com.melvavan.ziyouhui.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.Map;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Signed-in member, token, server addresses and state shared between screens.
 */
public class AppState {

	/**
	 * Base for almost every endpoint below; baseUrl and fallbackBaseUrl differ only by the
	 * trailing slash.
	 */
	public static final String serverUrl = "http://app.travel-app.example/";
	public static final String baseUrl = "http://m.travel-app.example/";
	public static final String fallbackBaseUrl = "http://m.travel-app.example";

	// 会员
	public static final String retDefaultStrUrl = serverUrl + "Memberinfo_retDefaultStr.do";
	public static final String isUserExistUrl = serverUrl + "Memberinfo_isUserExist.do";
	public static final String memberLoginUrl = serverUrl + "Memberinfo_memberLogin.do";
	public static final String memberRegUrl = serverUrl + "Memberinfo_memberReg.do";
	public static final String findMemberPasswordUrl = serverUrl + "Memberinfo_findMemberPassword.do";
	public static final String mobilePhoneMsgCodeUrl = serverUrl + "Memberinfo_sendPhoneMessageCode.do";
	public static final String bindMemberPhoneUrl = serverUrl + "Memberinfo_bindMemberPhone.do";
	public static final String weixinAppLoginUrl = serverUrl + "Memberinfo_weixinAppLogin.do";
	/**
	 * The only address here not built on serverUrl; it points at WeChat's own OAuth service.
	 */
	public static final String weixinAccessTokenUrl = "https://api.weixin.qq.com/sns/oauth2/access_token";
	public static final String myInfoUrl = serverUrl + "Memberinfo_myInfo.do";
	public static final String uploadHeadImageUrl = serverUrl + "Memberinfo_uploadHeadImage.do";
	public static final String memberExtraInfoUrl = serverUrl + "Memberinfo_memberExtraInfo.do";
	public static final String saveMemberExtraInfoUrl = serverUrl + "Memberinfo_saveMemberExtraInfo.do";
	public static final String updateMemberExtraInfoUrl = serverUrl + "Memberinfo_updateMemberExtraInfo.do";
	public static final String msgAndOrderNumberUrl = serverUrl + "MemberMessage_msgAndOrderNumber.do";
	public static final String myInfomationNotifyUrl = serverUrl + "MemberMessage_myInfomationNotify.do";
	public static final String updateMessageStatusUrl = serverUrl + "MemberMessage_updateMessageStatus.do";
	public static final String memberCouponsUrl = serverUrl + "MemberCoupons_memberCoupons.do";
	public static final String memberAllCouponsUrl = serverUrl + "MemberCoupons_memberAllCoupons.do";
	public static final String joinRecordListUrl = serverUrl + "Raffle_joinRecordList.do";
	public static final String coinItemListUrl = serverUrl + "Goldcoin_coinItemList.do";
	public static final String saveGoldcoinToMemberAltUrl = serverUrl + "Goldcoin_saveGoldcoinToMemberAlt.do";
	public static final String feedbackItemsUrl = serverUrl + "Feedback_feedbackItems.do";
	public static final String feedbackInfoUrl = serverUrl + "Feedback_feedbackInfo.do";
	public static final String saveFeedbackUrl = serverUrl + "Feedback_saveFeedback.do";
	public static final String updateFeedbackUrl = serverUrl + "Feedback_updateFeedback.do";
	// 线路
	public static final String homeAllInfos2Url = serverUrl + "TravelRoute_homeAllInfos2.do";
	public static final String adsAndHotCityUrl = serverUrl + "TravelRoute_adsAndHotCity.do";
	public static final String codeByNameUrl = serverUrl + "Destination_codeByName.do";
	public static final String listDestUrl = serverUrl + "Destination_listDest.do";
	public static final String listStartCitysRoutesUrl = serverUrl + "Destination_listStartCitysRoutes.do";
	public static final String moreHotRoutesUrl = serverUrl + "TravelRoute_moreHotRoutes.do";
	public static final String preSaleRouteListUrl = serverUrl + "TravelRoute_preSaleRouteList.do";
	public static final String routeAllInfo5Url = serverUrl + "TravelRoute_routeAllInfo5.do";
	public static final String routeProductLinksUrl = serverUrl + "TravelRoute_routeProductLinks.do";
	public static final String routeActivitysUrl = serverUrl + "TravelRoute_routeActivitys.do";
	public static final String routeDetailUrl = serverUrl + "TravelRoute_routeDetail.do";
	public static final String travelRouteSetDetailUrl = serverUrl + "TravelRoute_travelRouteSetDetail.do";
	public static final String travelRouteSetDetail2Url = serverUrl + "TravelRoute_travelRouteSetDetail2.do";
	public static final String routeConditionUrl = serverUrl + "TravelRoute_routeCondition.do";
	public static final String conditionSearchUrl = serverUrl + "TravelRoute_conditionSearch.do";
	public static final String keywordSearchUrl = serverUrl + "TravelRoute_keywordSearch.do";
	public static final String tripModeSearchUrl = serverUrl + "TravelRoute_tripModeSearch.do";
	public static final String searchRoutesUrl = serverUrl + "TravelRoute_searchRoutes.do";
	public static final String themeDestRoutesUrl = serverUrl + "TravelRoute_themeDestRoutes.do";
	public static final String searchRoutesByKeyUrl = serverUrl + "TravelRoute_searchRoutesByKey.do";
	public static final String searchRoutesByTripmodeUrl = serverUrl + "TravelRoute_searchRoutesByTripmode.do";
	public static final String promotionListUrl = serverUrl + "Promotion_promotionList.do";
	public static final String promotionInfoUrl = serverUrl + "Promotion_promotionInfo.do";
	public static final String commentListUrl = serverUrl + "MemberComment_commentList.do";
	public static final String travelRouteCommentListUrl = serverUrl + "MemberComment_travelRouteCommentList.do";
	public static final String commentUrl = serverUrl + "MemberComment_comment.do";
	public static final String travelRouteCollectUrl = serverUrl + "MemberCollect_travelRouteCollect.do";
	public static final String getTravelRouteCollectUrl = serverUrl + "MemberCollect_getTravelRouteCollect.do";
	// 订单
	public static final String reserveTravelOrderUrl = serverUrl + "TravelOrder_reserveTravelOrder.do";
	public static final String myWillStartTravelUrl = serverUrl + "TravelOrder_myWillStartTravel.do";
	public static final String travelOrderListUrl = serverUrl + "TravelOrder_travelOrderList.do";
	public static final String submitTravelOrderUrl = serverUrl + "TravelOrder_submitTravelOrder.do";
	public static final String travelOrderDetailUrl = serverUrl + "TravelOrder_travelOrderDetail.do";
	public static final String deleteMyOrderInfoUrl = serverUrl + "TravelOrder_deleteMyOrderInfo.do";
	public static final String updateTravelOrderMarkUrl = serverUrl + "TravelOrder_updateTravelOrderMark.do";
	public static final String queryOrderStatusUrl = serverUrl + "TravelOrder_queryOrderStatus.do";
	public static final String outTradeNoByOrderIdUrl = serverUrl + "TravelOrder_outTradeNoByOrderId.do";
	public static final String routeInfoByOrderIdUrl = serverUrl + "TravelOrder_routeInfoByOrderId.do";
	public static final String prepayIdUrl = serverUrl + "WxPay_prepayId.do";
	public static final String wxPayBack4OpenUrl = serverUrl + "WxPay_wxPayBack4Open.do";
	public static final String wxPayBack4RaffleUrl = serverUrl + "WxPay_wxPayBack4Raffle.do";
	public static final String insertRaffleJoinUrl = serverUrl + "Raffle_insertRaffleJoin.do";
	// 小商品
	public static final String goodsDetailUrl = serverUrl + "Goods_goodsDetail.do";
	public static final String goodsLimitInfoUrl = serverUrl + "Goods_goodsLimitInfo.do";
	public static final String goodsOrderInfoUrl = serverUrl + "Goods_goodsOrderInfo.do";
	public static final String goodOrderListUrl = serverUrl + "Goods_goodOrderList.do";
	public static final String goodsOrderSubmitUrl = serverUrl + "Goods_goodsOrderSubmit.do";
	/**
	 * Not final and not initialised here, so these stay null until some code assigns them.
	 */
	public static String hotelInfoUrl;
	public static String restaurantInfoUrl;
	public static String scenicInfoUrl;

	// 缓存键
	public static final String commentInfoKey = "commentInfo_";
	public static final String presaleRouteBaseKey = "presaleRouteBase_";
	public static final String routeCachePrefix = "routeBase_";
	public static final String servicePhone = "4008888888";
	public static final String orderSubmitSource = "2";

	/**
	 * null means nobody is signed in; getMemberNo and the getters below check it before reading
	 * member fields.
	 */
	public static UserInfoBean currentUser;
	/**
	 * Returned by getAtk when nobody is signed in; starts empty.
	 */
	public static String token = "";

	// 收藏
	public static List<Collect> collectList = new ArrayList<Collect>();
	public static int wantCollectHint;
	public static int collectAction;
	public static boolean collectChanged;
	/**
	 * Codes of routes collected since the favourites tab was last opened. It is null until
	 * loadCollects first runs, so reach it through loadCollects rather than directly.
	 */
	private static Set<String> newCollects;

	public static int defaultIndex;
	public static boolean cityLocated, cityTipDismissed, cityDataLoaded, locationSucceeded;
	public static boolean needRefresh, subscribedOrderLoaded, wantOrderLoaded;
	public static boolean isTheme, isThemeSelect;
	public static String homeCityName, startCityCode, startCityName, startPlace, dayCount;
	public static String routeCode, themeCode, themeName, destCode, destName, regDestCode, regDestName;
	public static String routeSetPrice, routeCollect, travelRouteCode, travelRouteDays, travelRouteName;
	public static String selectListType;
	public static CityLineDetailsBean travelInfo;
	public static List<FunPlaceBean> funPlaces = new ArrayList<FunPlaceBean>();
	public static List<HotelBean> hotels = new ArrayList<HotelBean>();
	public static List<RestaurantBean> restaurants = new ArrayList<RestaurantBean>();
	public static List<RestPlaceBean> restPlaces = new ArrayList<RestPlaceBean>();
	public static List<ScenicBean> scenicSpots = new ArrayList<ScenicBean>();
	public static List hotelSelectList, restaurantSelectList, scenicSelectList;

	/**
	 * The signed-in member's number, or "" when nobody is signed in.
	 */
	public static String getMemberNo() {
		// Each link of the chain is checked, so a half-filled user object returns "" instead of
		// throwing.
		if (currentUser == null || currentUser.memberInfo == null
				|| currentUser.memberInfo.MemberNo == null) {
			return "";
		}
		// The login check runs only once MyApplication has set its context; before that, a present
		// member number is returned without it. Example: MemberNo "M1" with validateLogin false
		// gives "".
		if (MyApplication.context != null && !ValidateUtil.validateLogin(MyApplication.context)) {
			return "";
		}
		return currentUser.memberInfo.MemberNo;
	}

	public static String getAtk() {
		// A non-empty member number means getMemberNo already proved currentUser and memberInfo
		// non-null, so the else branch cannot hit null. When signed out, the shared token field is
		// returned.
		return getMemberNo().isEmpty() ? token : currentUser.memberInfo.atk;
	}

	public static String getMobilePhone() {
		// Same guard as getAtk plus a null check on the phone itself, so the result is never null.
		return getMemberNo().isEmpty() || currentUser.memberInfo.MobilePhone == null ? ""
				: currentUser.memberInfo.MobilePhone;
	}

	public static String getMemberName() {
		return getMemberNo().isEmpty() || currentUser.memberInfo.MemberName == null ? ""
				: currentUser.memberInfo.MemberName;
	}

	public static String getCouponAmt() {
		// Unlike the phone and name getters, this does not go through getMemberNo, so no login
		// check applies. A null user, or a null or "" amount, yields "0".
		return currentUser == null || TextUtils.isEmpty(currentUser.couponAmt) ? "0"
				: currentUser.couponAmt;
	}

	public static String getRaffleId() {
		// Reads currentUser directly without the login check; a null user or null id gives "".
		return currentUser == null || currentUser.raffleID == null ? "" : currentUser.raffleID;
	}

	public static void logout(Context context) {
		// currentUser is cleared first, so the clearCollectPoint call below sees getMemberNo() as
		// "". With save false, only the in-memory set is emptied; the member's stored string is
		// left as it was.
		currentUser = null;
		SharePrefUtil.saveBoolean(context, "isLogin", false);
		clearCollectPoint(context, false);
	}

	/**
	 * Number of routes collected since the favourites tab was last opened (the tab's red dot).
	 */
	public static int getCollectNum(Context context, boolean reload) {
		// reload true rereads the stored string under the current member's key; false reuses the
		// cached set, whoever it was loaded for.
		return loadCollects(context, reload).size();
	}

	/**
	 * Forgets the new favourites; saved only when save is true (the tab was opened).
	 */
	public static void clearCollectPoint(Context context, boolean save) {
		// The cached set is emptied in place, so any later loadCollects without reload returns it
		// empty.
		loadCollects(context, false).clear();
		if (save) {
			saveCollects(context);
		}
	}

	public static void addCollect(Context context, String travelRouteCode, boolean isNew) {
		// A code already in the set is not added twice because it is a HashSet, but the stored
		// string is still rewritten.
		if (isNew) {
			loadCollects(context, false).add(travelRouteCode);
			saveCollects(context);
		}
	}

	public static void cancelCollect(Context context, String travelRouteCode, boolean isNew) {
		// Removal and save happen whatever isNew is. Removing a code not in the set changes
		// nothing but still rewrites the stored string.
		loadCollects(context, false).remove(travelRouteCode);
		saveCollects(context);
	}

	private static Set<String> loadCollects(Context context, boolean reload) {
		// The cache is not tied to a member number: after a member change it keeps the previous
		// member's codes until called with reload true.
		if (newCollects == null || reload) {
			newCollects = new HashSet<String>();
			// The key includes the member number: member "M1" gives "newCollect_M1", and signed
			// out gives "newCollect_".
			String saved = SharePrefUtil.getString(context, "newCollect_" + getMemberNo(), "");
			// "A1,B2" becomes {"A1","B2"}. Splitting "" yields one empty string, which the isEmpty
			// check skips, so nothing stored means an empty set.
			for (String code : saved.split(",")) {
				if (!code.isEmpty()) {
					newCollects.add(code);
				}
			}
		}
		return newCollects;
	}

	private static void saveCollects(Context context) {
		// Writes under the current member's key, joined in HashSet order, which is unspecified; an
		// empty set stores "". It relies on newCollects being filled, which each caller ensures by
		// calling loadCollects first.
		SharePrefUtil.saveString(context, "newCollect_" + getMemberNo(),
				TextUtils.join(",", newCollects));
	}

	public static String getMapValueOrEmpty(String key, Map<String, ?> map) {
		// A null map, or a missing or null value, gives ""; anything else is turned into text with
		// toString, e.g. Integer 3 gives "3".
		Object value = map == null ? null : map.get(key);
		return value == null ? "" : value.toString();
	}
}
