/*
 * Process-wide scratch space through which screens share the current route, product, order, hotel,
 * map search, navigation and push state without passing objects around. The class has only public
 * static fields and no methods, so any code can read or replace a value at any time. A value stays
 * until something overwrites it or the process ends. Points of interest are kept in parallel
 * lists, one typed for the Baidu map SDK (PoiInfo) and one for AMap (PoiItem). Most fields start
 * as null, 0 or false; only isNewVersion and journeyType are given initial values.
 */
package com.melvavan.ziyouhui.model;

import android.graphics.Bitmap;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.List;

public class TravelInfoSaveBean {
    //线路ID
    public static String travelRouteCode;
	public static String insurceNumber;
	public static int isWxShare;  //微信分享标识符
	public static String routeHotelID; //旅游产品设置ID
	public static String myOrderNumber;  //点击我的页面保存订单号

	public static String travelRouteName; //旅游产品名
	public static String travelRouteDesc; //旅游产品描述
	public static String travelRouteDays; //旅游产品天数
	public static String travelRouteCoverPath; //旅游产品封面图片路径
	
	public static String travelRoutePrice; //旅游产品价格
	public static String travelRoutePackPrice;//旅游产品配套价格
	/**
	 * These price adjustments are ints, unlike the String prices above, so they read 0 rather than
	 * null before being set.
	 */
	public static int roomPriceDifference; //旅游产品房间差价
	public static int ticketAddPrice;//旅游产品门票加价
	public static int hotelAddPrice;  //旅游产品酒店加价
	
	public static String routeSetID; //酒店机票组合id
	public static String productDate;
	
	public static String travelActivityCode; //活动编号
	public static String travelRouteMainDestName; //归属目的地
	
	/**
	 * Baidu-typed lists; each has a PoiItem counterpart below with the matching "Gaode" suffix.
	 */
	public static List<PoiInfo> searchPoi;     	// 线路目的地资源百度地图
	public static List<PoiInfo> repastPoi;      // 餐厅资源百度地图
	public static List<PoiInfo> shopPoi;        // 购物资源百度地图
	public static List<PoiInfo> recreatPoi;     // 娱乐资源百度地图
	public static List<PoiInfo> scenicPoi; 		//旅行资源百度地图
	public static List<PoiInfo> trafficPoi;

	public static List<PoiItem> searchPoiGaode;    //线路目的地资源高德地图
	public static List<PoiItem> repastPoiGaode;    //餐厅资源高德地图
	public static List<PoiItem> shopPoiGaode;      //购物资源高德地图
	public static List<PoiItem> recreatPoiGaode;   //娱乐资源高德地图
	public static List<PoiItem> scenicPoiGaode;    //旅游资源高德地图
	public static List<PoiItem> trafficPoiGaode;

	/**
	 * Held in a static field, so the bitmap stays referenced until it is replaced or set to null.
	 */
	public static Bitmap thumbBmp; // 分享图片

	public static String roomIconUrl; //酒店房间图标地址


	public static boolean isCheckUpdate;        //是否有检测版本更新
    public static boolean isCommentUpdate;        //评价页面是否刷新
	public static boolean isHome;
	public static String jpushCustomMessage; //推送中自定义内容
	public static TravelShareBean travelShareBean; // 即时对线路项目的分享
	/**
	 * Starts true, while the other booleans here start false.
	 */
	public static boolean isNewVersion = true; // 是否是新版本
	public static String tempMoblieFrogetPwd; //手机号忘记密码中的手机号
	public static boolean isOpenCities; //是否是开放城市（百度地图）
	public static CommentInfoBean commentInfoBean;//获得线路评论详情
	public static JourneyBean journeyBean;//单程选择json
	public static JourneyhotelSelectBean journeyhotelSelectBean;//单程酒店选择json
	public static JourneyRestSelectBean journeyRestSelectBean;//单程购物选择json
	public static JourneyEntertainmentSelectBean journeyEntertainmentSelectBean;//单程娱乐选择json
	public static JourneyRestaurantSelectBean journeyRestaurantSelectBean;//单程餐厅选择json
	public static JourneyScenicSelectBean journeyScenicSelectBean;//单程景点选择json
	public static String journeyScenicUrl; //旅行资源地址
	public static String journeyHotelUrl; //酒店资源地址
	public static String journeyRestUrl; //购物资源地址
	public static String journeyRestaurantUrl;//餐厅资源地址
	public static String journeyEntertainmentUrl;//娱乐资源地址
	/**
	 * Starts as an empty string rather than null.
	 */
	public static String journeyType = "";

	public static int isPoiNumber;
	public static int isNoback;
	public static int addCollectRed;    //收藏红点标识

	public static boolean isModifyHead; //修改头像
	public static String city;  //旅游地点
	public static int isModifyUserInfoState;                //更改个人信息
	/**
	 * This point uses the Baidu LatLng type, while the navigation and search points below use
	 * AMap's LatLonPoint.
	 */
	public static LatLng mylatLng; //百度地图定位点
	public static LatLonPoint startPoint; // 地图导航起点
	public static LatLonPoint lp; //搜索中心点
	public static DrivePath drivePath; //驾车的某一条路线方案
	public static LatLonPoint endPoint; // 地图导航终点
	public static DriveRouteResult driveRouteResult; //驾车方案集合类(高德地图)
	public static WalkRouteResult walkRouteResult; //步行路线规划集合类（高德地图）
	public static WalkPath walkPath; //步行的某一条路线方案

	/**
	 * Both step lists use NavigationGDWalkingDefineBean as the element type, including the driving
	 * one.
	 */
	public static List<NavigationGDWalkingDefineBean> drivingDefineBeans; //高德地图驾车每一步信息
	public static List<NavigationGDWalkingDefineBean> walkingDefineBeans;  //高德地图步行每一步信息
	public static long walkTime; //步行时间
	public static long driveTime; //自驾车时间
	public static double walkDistance; //步行距离
	public static double driveDistance; //自驾车行驶距离
	/**
	 * Hotel fields are all Strings, including RoomDefaultPrice, so any arithmetic on them needs
	 * parsing first.
	 */
	public static String HotelName; //酒店名称
	public static String hotelProductName;
	public static String HotelProductID; //酒店ID
	public static String RoomModel; //酒店房间类型
	public static String BedModel; //酒店床上类型
	public static String RoomDefaultPrice; //酒店默认房间价格

    public static String selectDate; //选择日期
    public static String selectDatePrice; //选择日期价格
    public static String orderNums; //已选数量中的订单

    public static String routecollect;  //路线收藏次数
    public static int routeType;   // 分享类型

	//极光推送
	public static String jpushCustomExtras; //推送中自定义附加内容
	public static String jpushNotify; //推送的notify

    public static String destName; //所选目的地名称
    public static String destCode; //所选目的地编号
}
