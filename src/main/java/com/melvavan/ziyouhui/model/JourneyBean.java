/*
 * Journey response: a status code, a message, route preface entries and activities, all as public
 * string fields or lists. Each activity carries its own lists of restaurants, hotels, scenic
 * spots, fun places and rest places, typed with nested classes from other beans.
 */
package com.melvavan.ziyouhui.model;

import java.util.List;

public class JourneyBean {
	public List<RoutePre> routePre;
	public List<Activitys> activitys;
	public String statusCode;
	public String msg;
	
	public static class RoutePre{
		public String TravelRoutePreDesc;
		public String TravelRoutePreName;
		public String TravelRoutePreDescType;
	}
	/**
	 * Coordinates, day, begin time and length are all strings, so callers parse them before
	 * computing with them.
	 */
	public static class Activitys{
		public String TravelActivityName;
		public String TravelActivityDesc;
		public String ActivityInfoUrl;
		public String TravelActivityCoverPath;
		public String TravelActivityID;
		public String TravelActivityCode;
		public String TravelActivityTypeCode;
		public String TravelActivityTypeName;
		public String TravelActivityDay;
		public String TravelActivityTimeArea;
		public String TravelActivityBeginTime;
		public String TravelActivityTimeLen;
		public String TravelActivityCenterLng;
		public String TravelActivityCenterLat;
		public String TravelActivityDestName;
		public String TravelActivityDestCode;//活动所属目的地
		public String TravelActivityURL;//活动链接地址
		/**
		 * The element types are nested classes of other beans, so changing those classes changes
		 * what this list holds.
		 */
		public List<JourneyRestaurantSelectBean.RestaurantList> restaurantList;
		public List<JourneyhotelSelectBean.HoteList> hoteList;
		public List<ScenicBean> scenicList;
		public List<JourneyEntertainmentSelectBean.FunPlaceList> funPlaceList;
		public List<RestPlaceBean> restPlaceList;
	}
	
	
	

}
