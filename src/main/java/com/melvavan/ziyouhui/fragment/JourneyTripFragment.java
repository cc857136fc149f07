/*
 * Shows one travel route's itinerary as a list grouped by day. The list has a header with a route
 * map web page, a grid of preparation notes and a pager of activity cards, and a footer for
 * picking and navigating to a return location. onCreateView reads the route code from the hosting
 * activity's intent, builds the list with its header and footer, loads the map page and posts one
 * request for the route's activities. parseActivities turns the response into four parallel
 * collections: every row with day headers, the activity rows alone, the day headers alone and the
 * raw activity maps. It then sends message 1 to handler, while refreshSections, buildActivityViews
 * and refreshRoutePre push the rebuilt data into the list, pager and grid adapters.
 */
package com.melvavan.ziyouhui.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.melvavan.ziyouhui.AppState;
import com.melvavan.ziyouhui.MyApplication;
import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.activity.qualityline.GDMapSelectPositionActivityNew;
import com.melvavan.ziyouhui.activity.qualityline.JourneyTripMapActivity;
import com.melvavan.ziyouhui.activity.qualityline.ReadyToGoNewActivity;
import com.melvavan.ziyouhui.defineview.CustomGridViewNoClick;
import com.melvavan.ziyouhui.defineview.pinnedSection.PinnedSectionListView;
import com.melvavan.ziyouhui.utils.GPSLatLagUtil;
import com.melvavan.ziyouhui.utils.HttpUtilsBase;
import com.melvavan.ziyouhui.utils.HttpUtilsCallback;
import com.melvavan.ziyouhui.utils.NetWorkUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Serves as the click listener for the header and list-top buttons and as the item-click listener
 * for both the preparation grid and the itinerary list, telling the sources apart by view id.
 */
public class JourneyTripFragment extends Fragment implements OnClickListener, OnItemClickListener{
	ListView listView;
	private JourneyTripAdapter adapter;
	private RouteAdapter routePreAdapter;
	private MyViewPageAdapter pageAdapter;
	private WebView webView;
	private CustomGridViewNoClick gridView;
	private ViewPager viewPager;
	private AlertDialog dateDialog;
	/**
	 * Every list row in display order: a day header (type 1) followed by that day's activity rows
	 * (type 0). The list adapter is built on this list, and list positions are indexes here plus
	 * the header count.
	 */
	ArrayList<DateSectionItem> items = new ArrayList<DateSectionItem>();
	/**
	 * Only the activity rows, in the same order as activityList, so index i in both refers to the
	 * same activity; scrollToActivity depends on that alignment.
	 */
	private ArrayList<DateSectionItem> activityItems = new ArrayList<DateSectionItem>();//行程数据
	/**
	 * Only the day header rows; their order gives the date dialog's entries, and indexOf on this
	 * list is how a tapped row is recognised as a header.
	 */
	ArrayList<DateSectionItem> dateSections = new ArrayList<DateSectionItem>();
	/**
	 * Preparation notes shown in the header grid, filled from the response's routePre array.
	 */
	private ArrayList<HashMap<String, String>> routePreList=new ArrayList<HashMap<String,String>>();
	/**
	 * One map of fields per activity as parsed from the response; the map screen receives the
	 * whole list.
	 */
	private ArrayList<HashMap<String, Object>> activityList = new ArrayList<HashMap<String,Object>>();
	/**
	 * One inflated card view per activity for the header pager, built by buildActivityViews.
	 */
	private ArrayList<View> activityViews=new ArrayList<View>();
	private View headerView;//listview头
	/**
	 * Checked by requestRouteData so no new request is posted once a response has been parsed
	 * through to the end.
	 */
	private boolean routeLoaded = false;

	protected int sectionIndex;
	/**
	 * Raised only when a day header other than the first is added, so after parsing N days it
	 * holds N-1; refreshSections adds the one back.
	 */
	private int sectionCount = 0;
	/**
	 * Running index given to each new row as listPosition, counting headers and activities
	 * together.
	 */
	private int listCount = 0;

	/**
	 * Row type of day headers; activity rows use 0.
	 */
	private final int sectionViewType = 1;
	String travelRouteCode;
	/**
	 * Return-location coordinates from the position picker; a latitude of 0 is read as not set by
	 * the footer's navigate button.
	 */
	double backTrackingLat=0;
	double backTrackingLng=0;
	TextView addressText;


	/**
	 * 读取TravelRouteCode区分线路进入
	 */
	private void readRouteCode() {
		// Must run before any method that builds a URL or request from travelRouteCode;
		// onCreateView calls it first.
		Intent intent = getActivity().getIntent();
		travelRouteCode= intent.getStringExtra("travelRouteCode");
	}

	/**
	 * 初始化即将出行
	 */
	private void initHeaderView(View view) {
		headerView = LayoutInflater.from(getActivity()).inflate(R.layout.journey_trip_head, null);
		webView=(WebView) headerView.findViewById(R.id.webView1);
		gridView=(CustomGridViewNoClick)headerView.findViewById(R.id.gridView1);
		viewPager=(ViewPager) headerView.findViewById(R.id.vPager);
		
		// The grid adapter gets routePreList while it is still empty; refreshRoutePre notifies it
		// once parsing adds notes.
		routePreAdapter = new RouteAdapter(getActivity(), routePreList);
		gridView.setAdapter(routePreAdapter);
		gridView.setOnItemClickListener(this);
		// Must run after viewPager is looked up above, because it sets the pager's adapter and
		// page listener.
		initViewPager();
		headerView.findViewById(R.id.textClickPre).setOnClickListener(this);
		headerView.findViewById(R.id.layoutWebViewTop).setOnClickListener(this);
		webView.setWebViewClient(new JourneyTripWebClient(this));
		listView.addHeaderView(headerView);
	}
	/**
	 * Sizes the adapter for sectionCount + 1 sections, which is the number of day headers: with 3
	 * days sectionCount ends at 2, so 3 slots are prepared. Each header in items is then
	 * registered with a fresh 0-based index in list order, independent of the sectionPosition
	 * stored on it.
	 */
	final void refreshSections() {
		adapter.prepareSections(sectionCount + 1);
		int sectionCounts=0;
		for (DateSectionItem item : items) {
			if (item.type == sectionViewType) {
				adapter.onSectionAdded(item, sectionCounts++);
			}
		}
		// Makes the list redraw with the rows parseActivities placed in items.
		adapter.notifyDataSetChanged();
	}
	/**
	 * Inflates one card per parsed activity with its cover image, its name and a 1-based label
	 * such as "No 3"; tapping card i scrolls the list to activity i. Must run after initViewPager
	 * has created pageAdapter.
	 */
	final void buildActivityViews() 
	{
		for(int i=0;i<activityList.size();i++){
			// Copied into a final local so each click listener keeps its own index.
			final int position=i;
			View view = LayoutInflater.from(getActivity()).inflate(R.layout.journey_trip_activity_item, null);
			ImageView imgCover=(ImageView) view.findViewById(R.id.imageView1);
			TextView textOrder=(TextView) view.findViewById(R.id.textOrder);
			TextView textContent=(TextView) view.findViewById(R.id.textContent);
			MyApplication.displayImage(imgCover,activityList.get(i).get("TravelActivityCoverPath").toString());

			textOrder.setText("No "+(i+1));
			textContent.setText(activityList.get(i).get("TravelActivityName").toString());
			view.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					scrollToActivity(position);
				}
			});
			activityViews.add(view);
		}
		// Lets the pager pick up the cards just added to activityViews.
		pageAdapter.notifyDataSetChanged();
	}
	private void initViewPager() {
		pageAdapter=new MyViewPageAdapter(activityViews);
		viewPager.setAdapter(pageAdapter);
		viewPager.setOnPageChangeListener(new JourneyTripPageChangeListener(this));
	}
	final void refreshRoutePre() {
		routePreAdapter.notifyDataSetChanged();
	}
	/**
	 * Posts the route code, the member number and the current time to routeActivitysUrl, passing a
	 * callback built with this fragment. Does nothing once routeLoaded is true.
	 */
	private void requestRouteData() {
		if (routeLoaded == false) {
			String memberNo = "";
			// Guests send an empty member number; signed-in users send AppState.getMemberNo().
			if(AppState.currentUser == null){
				memberNo = "";
			}else{
				memberNo = AppState.getMemberNo();
			}
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("routeCode", travelRouteCode);
			params.put("memberNo", memberNo);
			// Current time in milliseconds, so every request carries a different value.
			params.put("tick", "" + System.currentTimeMillis());
			HttpUtilsBase.httpPostProgress(AppState.routeActivitysUrl, params,new JourneyTripProgressCallback(this));
		}
	}
	/**
	 * 打开即将出行
	 */
	private void openReadyToGo() {
		Intent intent = new Intent(getActivity(), ReadyToGoNewActivity.class);
		// The preparation page gets hidetitlebar=1 and the route code as query parameters.
		intent.putExtra("url", AppState.baseUrl + "readysetout.html?hidetitlebar=1&routeCode=" + travelRouteCode);
		startActivity(intent);
	}
	@SuppressWarnings("deprecation")
	private void configureWebCache() {
		int type =  NetWorkUtils.getNetWorkType(getActivity());
		switch(type){
			case 0:
				webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
				enableWebStorage();
				break;
			case 1:
				webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
				enableWebStorage();
				break;
			case 2:
				webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
				enableWebStorage();
				break;
			case 3:
				webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
				enableWebStorage();
				break;
			case 4:
				webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
				enableWebStorage();
				break;
			default:
				break;
		}
	}
	@SuppressWarnings("deprecation")
	private void enableWebStorage() {
		webView.getSettings().setDatabaseEnabled(true);
		String cacheDirPath = getActivity().getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath();
		webView.getSettings().setAllowFileAccess(true);
		webView.getSettings().setAppCachePath(cacheDirPath);
		webView.getSettings().setAppCacheEnabled(true);
	}
	/**
	 * 打开主要行程
	 */
	final void openRouteMap() {
		Intent intent = new Intent(getActivity(),JourneyTripMapActivity.class);
		intent.putExtra("data", activityList);
		startActivity(intent);
	}
	/**
	 * Lists the day labels, such as "第2天", in header order. Choosing entry which finds that
	 * header's object in items and scrolls the list to it.
	 */
	public void showDateDialog() {
		String[] dates = new String[dateSections.size()];
		int count = dateSections.size();
		for(int i=0;i<count;i++){
			dates[i] = dateSections.get(i).mapData.get("date").toString(); 
		}
		// Built on the first call and kept; later calls show the same dialog instance again.
		if(dateDialog==null){
			dateDialog = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.AlertDialogCustom))
			.setTitle("行程列表")
			.setItems(dates, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					int position = items.indexOf(dateSections.get(which));
					if(position >= 0){
						// List positions count the header view, so with one header an item at
						// index 4 in items sits at list position 5.
						position = position + listView.getHeaderViewsCount();
						listView.setSelection(position);
					}
				}
			}).show();
		}else{
			dateDialog.show();
		}
	}
	
	/**
	 * Scrolls to the activity with this 0-based index, as the pager cards pass it. activityItems
	 * and items hold the same objects, so indexOf finds its row; a negative result leaves the list
	 * where it is.
	 */
	void scrollToActivity(int index) {
		DateSectionItem activityItem = activityItems.get(index);
		int position = items.indexOf(activityItem);
		if(position >= 0){
			position = position + listView.getHeaderViewsCount();
			listView.setSelection(position);
		}
	}
	/**
	 * Rebuilds the itinerary collections from the JSON response and changes nothing unless
	 * statusCode is the string "1". Any exception, such as a missing "activitys" or "routePre"
	 * array, is swallowed, so routeLoaded stays false and no refresh message is sent.
	 */
	void parseActivities(String data) {
		try {
			JSONObject objectJson=new JSONObject(data);
			if ("1".equals(objectJson.optString("statusCode"))) {
				// These counters and four lists are reset first, so a second response replaces the
				// first one's rows instead of adding to them.
				sectionCount = 0;
				listCount = 0;
				items.clear();
				activityItems.clear();
				dateSections.clear();
				activityList.clear();
				JSONArray activitysJsonArray=objectJson.getJSONArray("activitys");
				// Day value of the previous activity. A header is added whenever it changes, so
				// activities must arrive grouped by day to get one header per day.
				String day = "";
				String date = "";
				for(int i=0;i<activitysJsonArray.length();i++){
					JSONObject activityObject= (JSONObject) activitysJsonArray.opt(i);
					HashMap<String,Object> itemData = new HashMap<String,Object>();
					//线路
					itemData.put("TravelActivityCode", activityObject.optString("TravelActivityCode"));//线路
					itemData.put("TravelActivityName", activityObject.optString("TravelActivityName"));//线路
					// TravelActivityListName, TravelActivityDesc and the list cover start as the
					// activity's own values and may be replaced below by a sub-list's first entry,
					// while TravelActivityName and TravelActivityCoverPath keep the originals for
					// the pager cards.
					itemData.put("TravelActivityListName", activityObject.optString("TravelActivityName"));//线路或子项
					itemData.put("TravelActivityTypeCode", activityObject.optString("TravelActivityTypeCode"));//线路
					itemData.put("TravelActivityTypeName", activityObject.optString("TravelActivityTypeName"));//线路
					itemData.put("TravelActivityDesc", activityObject.optString("TravelActivityDesc"));//线路或子项
					itemData.put("TravelActivityDay", activityObject.optString("TravelActivityDay"));//线路
					itemData.put("TravelActivityTimeArea", activityObject.optString("TravelActivityTimeArea"));//线路
					itemData.put("TravelActivityTimeLen", activityObject.optString("TravelActivityTimeLen"));//线路
					itemData.put("TravelActivityBeginTime", activityObject.optString("TravelActivityBeginTime"));//线路
					itemData.put("TravelActivityCoverPath", activityObject.optString("TravelActivityCoverPath"));//线路
					itemData.put("TravelActivityListCoverPath", activityObject.optString("TravelActivityCoverPath"));//线路或子项
					itemData.put("TravelActivityCenterLng", activityObject.optString("TravelActivityCenterLng"));//线路或子项
					itemData.put("TravelActivityCenterLat", activityObject.optString("TravelActivityCenterLat"));//线路或子项
					itemData.put("TravelActivityDestName", activityObject.optString("TravelActivityDestName"));//线路
					itemData.put("TravelActivityURL", activityObject.optString("TravelActivityURL"));//线路
					itemData.put("ActivityInfoUrl", activityObject.optString("ActivityInfoUrl"));
					itemData.put("TravelActivityBeginTime", activityObject.optString("TravelActivityBeginTime"));
					
					//子项
					itemData.put("TravelActivityID", activityObject.optString("TravelActivityCode"));//线路或子项
					itemData.put("TravelContractPhone", activityObject.optString("TravelContractPhone"));//线路或子项
					
					// The first activity always opens a header. With days "1", "1", "2" the rows
					// become header 第1天, two activities, header 第2天, one activity.
					if(day.isEmpty()){
						day = (String) itemData.get("TravelActivityDay");
						date = "第" + day + "天";
						HashMap<String,Object> dateData = new HashMap<String,Object>();
						dateData.put("date", date);
						DateSectionItem dateSectionItem = new DateSectionItem(sectionViewType, dateData);
						dateSectionItem.sectionPosition = sectionCount;
						dateSectionItem.listPosition = listCount++;
						dateSections.add(dateSectionItem);
						items.add(dateSectionItem);
					}else if(!day.equals(itemData.get("TravelActivityDay"))){
						day = (String) itemData.get("TravelActivityDay");
						date = "第" + day + "天";
						HashMap<String,Object> dateData = new HashMap<String,Object>();
						dateData.put("date", date);
						DateSectionItem dateSectionItem = new DateSectionItem(sectionViewType, dateData);
						dateSectionItem.sectionPosition = sectionCount++;
						dateSectionItem.listPosition = listCount++;
						dateSections.add(dateSectionItem);
						items.add(dateSectionItem);
					}
					// Each activity row carries its day label under "date".
					itemData.put("date", date);
					
					// optString returns "" when the key is absent, so the block is skipped. A
					// present value that is not an array makes getJSONArray throw, and the outer
					// catch ends the whole parse.
					String restaurantstring=activityObject.optString("restaurantList");
					ArrayList<HashMap<String, Object>> restaurantArrayList=new ArrayList<HashMap<String,Object>>();
					if (!restaurantstring.isEmpty()) {
						JSONArray restaurantListJsonArray=activityObject.getJSONArray("restaurantList");
						for(int i2=0;i2<restaurantListJsonArray.length();i2++){
							JSONObject restaurantListJsonObject= (JSONObject) restaurantListJsonArray.opt(i2);
							HashMap<String,Object> restaurantData = new HashMap<String,Object>();
							restaurantData.put("Consumption", restaurantListJsonObject.optString("Consumption"));
							restaurantData.put("Recommend", restaurantListJsonObject.optString("Recommend"));
							restaurantData.put("RestaurantAddress", restaurantListJsonObject.optString("RestaurantAddress"));
							restaurantData.put("RestaurantDesc", restaurantListJsonObject.optString("RestaurantDesc"));
							restaurantData.put("RestaurantFeature", restaurantListJsonObject.optString("RestaurantFeature"));
							restaurantData.put("RestaurantID", restaurantListJsonObject.optString("RestaurantID"));
							restaurantData.put("RouteRestaurantID", restaurantListJsonObject.optString("RouteRestaurantID"));
							restaurantData.put("RestaurantName", restaurantListJsonObject.optString("RestaurantName"));
							restaurantData.put("RestaurantPhotoFile", restaurantListJsonObject.optString("RestaurantPhotoFile"));
							restaurantData.put("RestaurantPhotoPath", restaurantListJsonObject.optString("RestaurantPhotoPath"));
							restaurantData.put("lat", restaurantListJsonObject.optString("lat"));
							restaurantData.put("lng", restaurantListJsonObject.optString("lng"));
							restaurantData.put("contractPhone", restaurantListJsonObject.optString("contractPhone"));
							// The first restaurant becomes the activity's list entry: its route
							// restaurant ID, phone, name, description, coordinates and a cover
							// built from the photo path plus the first comma-separated file name.
							// For example, path "img/" and files "a.jpg,b.jpg" give "img/a.jpg".
							// The continue keeps it out of restaurantList, so 3 restaurants leave
							// 2 there.
							if(i2==0){
								itemData.put("TravelActivityID", restaurantData.get("RouteRestaurantID"));
								itemData.put("TravelContractPhone", restaurantData.get("contractPhone"));
								itemData.put("TravelActivityListName", restaurantData.get("RestaurantName"));
								itemData.put("TravelActivityDesc", restaurantData.get("RestaurantDesc"));
								itemData.put("TravelActivityListCoverPath", restaurantData.get("RestaurantPhotoPath")+((String)restaurantData.get("RestaurantPhotoFile")).split(",")[0]);
								itemData.put("TravelActivityCenterLng", restaurantData.get("lng"));
								itemData.put("TravelActivityCenterLat", restaurantData.get("lat"));
								continue;
							}
							restaurantArrayList.add(restaurantData);
						}
					}
					itemData.put("restaurantList", restaurantArrayList);
					
					// Same pattern as restaurants. Sub-lists are read in the order restaurant,
					// scenic, hotel, rest place, fun place, so the first entry of the last
					// non-empty one sets the activity's list fields.
					String scenicstring=activityObject.optString("scenicList");
					ArrayList<HashMap<String, Object>> scenicArrayList=new ArrayList<HashMap<String,Object>>();//景点
					if (!scenicstring.isEmpty()) {
						JSONArray scenicListJsonArray=activityObject.getJSONArray("scenicList");
						for(int i2=0;i2<scenicListJsonArray.length();i2++){
							JSONObject scenicListJsonObject= (JSONObject) scenicListJsonArray.opt(i2);
							HashMap<String,Object> scenicData = new HashMap<String,Object>();
							scenicData.put("OrderNotice", scenicListJsonObject.optString("OrderNotice"));
							scenicData.put("RouteScenicID", scenicListJsonObject.optString("RouteScenicID"));
							scenicData.put("ScenicCode", scenicListJsonObject.optString("ScenicCode"));
							scenicData.put("ScenicDesc", scenicListJsonObject.optString("ScenicDesc"));
							scenicData.put("ScenicFeature", scenicListJsonObject.optString("ScenicFeature"));
							scenicData.put("ScenicID", scenicListJsonObject.optString("ScenicID"));
							scenicData.put("ScenicName", scenicListJsonObject.optString("ScenicName"));
							scenicData.put("ScenicPhotoFile", scenicListJsonObject.optString("ScenicPhotoFile"));
							scenicData.put("ScenicPhotoPath", scenicListJsonObject.optString("ScenicPhotoPath"));
							scenicData.put("SortOrder", scenicListJsonObject.optString("SortOrder"));
							scenicData.put("TravelActivityCode", scenicListJsonObject.optString("TravelActivityCode"));
							scenicData.put("lat", scenicListJsonObject.optString("lat"));
							scenicData.put("lng", scenicListJsonObject.optString("lng"));
							scenicData.put("contractPhone", scenicListJsonObject.optString("contractPhone"));
							scenicData.put("parentScenicID", scenicListJsonObject.optString("parentScenicID"));
							// Overwrites whatever a first restaurant wrote into these fields
							// above.
							if(i2==0){
								itemData.put("TravelActivityID", scenicData.get("RouteScenicID"));
								itemData.put("TravelContractPhone", scenicData.get("contractPhone"));
								itemData.put("TravelActivityListName", scenicData.get("ScenicName"));
								itemData.put("TravelActivityDesc", scenicData.get("ScenicDesc"));
								itemData.put("TravelActivityListCoverPath", scenicData.get("ScenicPhotoPath")+((String)scenicData.get("ScenicPhotoFile")).split(",")[0]);
								itemData.put("TravelActivityCenterLng", scenicData.get("lng"));
								itemData.put("TravelActivityCenterLat", scenicData.get("lat"));
								continue;
							}
							scenicArrayList.add(scenicData);
						}
					}
					itemData.put("scenicList", scenicArrayList);
					
					String hoteListstring=activityObject.optString("hoteList");
					ArrayList<HashMap<String, Object>> hoteListJsonArrayList=new ArrayList<HashMap<String,Object>>();//住宿
					if (!hoteListstring.isEmpty()) {
						JSONArray hoteListJsonArray=activityObject.getJSONArray("hoteList");
						for(int i2=0;i2<hoteListJsonArray.length();i2++){
							JSONObject hoteListJsonObject= (JSONObject) hoteListJsonArray.opt(i2);
							HashMap<String,Object> hoteListdData = new HashMap<String,Object>();
							hoteListdData.put("HaveProductFlag", hoteListJsonObject.optString("HaveProductFlag"));
							hoteListdData.put("HotelDesc", hoteListJsonObject.optString("HotelDesc"));
							hoteListdData.put("HotelFeature", hoteListJsonObject.optString("HotelFeature"));
							hoteListdData.put("HotelID", hoteListJsonObject.optString("HotelID"));
							hoteListdData.put("HotelName", hoteListJsonObject.optString("HotelName"));
							hoteListdData.put("HotelPhotoFile", hoteListJsonObject.optString("HotelPhotoFile"));
							hoteListdData.put("HotelPhotoPath", hoteListJsonObject.optString("HotelPhotoPath"));
							hoteListdData.put("OrderNotice", hoteListJsonObject.optString("OrderNotice"));
							hoteListdData.put("RouteHotelID", hoteListJsonObject.optString("RouteHotelID"));
							hoteListdData.put("SortOrder", hoteListJsonObject.optString("SortOrder"));
							hoteListdData.put("TravelActivityCode", hoteListJsonObject.optString("TravelActivityCode"));
							hoteListdData.put("lat", hoteListJsonObject.optString("lat"));
							hoteListdData.put("lng", hoteListJsonObject.optString("lng"));
							hoteListdData.put("contractPhone", hoteListJsonObject.optString("contractPhone"));
							// Overwrites fields set by a first restaurant or scenic entry.
							if(i2==0){
								itemData.put("TravelActivityID", hoteListdData.get("RouteHotelID"));
								itemData.put("TravelContractPhone", hoteListdData.get("contractPhone"));
								itemData.put("TravelActivityListName", hoteListdData.get("HotelName"));
								itemData.put("TravelActivityDesc", hoteListdData.get("HotelDesc"));
								itemData.put("TravelActivityListCoverPath", hoteListdData.get("HotelPhotoPath")+((String)hoteListdData.get("HotelPhotoFile")).split(",")[0]);
								itemData.put("TravelActivityCenterLng", hoteListdData.get("lng"));
								itemData.put("TravelActivityCenterLat", hoteListdData.get("lat"));
								continue;
							}
							hoteListJsonArrayList.add(hoteListdData);
						}
					}
					itemData.put("hoteList", hoteListJsonArrayList);


					String restPlaceListstring=activityObject.optString("restPlaceList");
					ArrayList<HashMap<String, Object>> restPlaceListJsonArrayList=new ArrayList<HashMap<String,Object>>();
					if (!restPlaceListstring.isEmpty()) {
						JSONArray restPlaceListJsonArray=activityObject.getJSONArray("restPlaceList");
						for(int i2=0;i2<restPlaceListJsonArray.length();i2++){
							JSONObject restPlaceListJsonObject= (JSONObject) restPlaceListJsonArray.opt(i2);
							HashMap<String,Object> restPlaceListData = new HashMap<String,Object>();
							restPlaceListData.put("LocalSpecialty", restPlaceListJsonObject.optString("LocalSpecialty"));
							restPlaceListData.put("ResrPlaceDesc", restPlaceListJsonObject.optString("ResrPlaceDesc"));
							restPlaceListData.put("RestPlaceFile", restPlaceListJsonObject.optString("RestPlaceFile"));
							restPlaceListData.put("RestPlaceID", restPlaceListJsonObject.optString("RestPlaceID"));
							restPlaceListData.put("RouteRestPlaceID", restPlaceListJsonObject.optString("RouteRestPlaceID"));
							restPlaceListData.put("RestPlaceName", restPlaceListJsonObject.optString("RestPlaceName"));
							restPlaceListData.put("RestPlacePath", restPlaceListJsonObject.optString("RestPlacePath"));
							restPlaceListData.put("lat", restPlaceListJsonObject.optString("lat"));
							restPlaceListData.put("lng", restPlaceListJsonObject.optString("lng"));
							restPlaceListData.put("contractPhone", restPlaceListJsonObject.optString("contractPhone"));
							// Same override for rest places; the stored cover joins RestPlacePath
							// with the first name in RestPlaceFile.
							if(i2==0){
								itemData.put("TravelActivityID", restPlaceListData.get("RouteRestPlaceID"));
								itemData.put("TravelContractPhone", restPlaceListData.get("contractPhone"));
								itemData.put("TravelActivityListName", restPlaceListData.get("RestPlaceName"));
								itemData.put("TravelActivityDesc", restPlaceListData.get("ResrPlaceDesc"));
								itemData.put("TravelActivityListCoverPath", restPlaceListData.get("RestPlacePath")+((String)restPlaceListData.get("RestPlaceFile")).split(",")[0]);
								
								itemData.put("TravelActivityCenterLng", restPlaceListData.get("lng"));
								itemData.put("TravelActivityCenterLat", restPlaceListData.get("lat"));
								continue;
							}
							restPlaceListJsonArrayList.add(restPlaceListData);
						}
					}
					itemData.put("restPlaceList", restPlaceListJsonArrayList);
					// Every activity starts with "open" as the string "false".
					itemData.put("open", "false");
					
					String funPlaceListstring=activityObject.optString("funPlaceList");
					ArrayList<HashMap<String, Object>> funPlaceListJsonArrayList=new ArrayList<HashMap<String,Object>>();//娱乐
					if (!funPlaceListstring.isEmpty()) {
						JSONArray funPlaceListJsonArray=activityObject.getJSONArray("funPlaceList");
						for(int i2=0;i2<funPlaceListJsonArray.length();i2++){
							JSONObject funPlaceListJsonObject= (JSONObject) funPlaceListJsonArray.opt(i2);
							HashMap<String,Object> funPlaceListData = new HashMap<String,Object>();
							funPlaceListData.put("FunPlaceAddress", funPlaceListJsonObject.optString("FunPlaceAddress"));
							funPlaceListData.put("FunPlaceDesc", funPlaceListJsonObject.optString("FunPlaceDesc"));
							funPlaceListData.put("FunPlaceFeature", funPlaceListJsonObject.optString("FunPlaceFeature"));
							funPlaceListData.put("FunPlaceID", funPlaceListJsonObject.optString("FunPlaceID"));
							funPlaceListData.put("RouteFunPlaceID", funPlaceListJsonObject.optString("RouteFunPlaceID"));
							funPlaceListData.put("FunPlaceName", funPlaceListJsonObject.optString("FunPlaceName"));
							funPlaceListData.put("FunPlacePhotoFile", funPlaceListJsonObject.optString("FunPlacePhotoFile"));
							funPlaceListData.put("FunPlacePhotoPath", funPlaceListJsonObject.optString("FunPlacePhotoPath"));
							funPlaceListData.put("lat", funPlaceListJsonObject.optString("lat"));
							funPlaceListData.put("lng", funPlaceListJsonObject.optString("lng"));
							funPlaceListData.put("contractPhone", funPlaceListJsonObject.optString("contractPhone"));
							// Fun places are read last, so their first entry wins over all the
							// earlier sub-lists.
							if(i2==0){
								itemData.put("TravelActivityID", funPlaceListData.get("RouteFunPlaceID"));
								itemData.put("TravelContractPhone", funPlaceListData.get("contractPhone"));
								itemData.put("TravelActivityListName", funPlaceListData.get("FunPlaceName"));
								itemData.put("TravelActivityDesc", funPlaceListData.get("FunPlaceDesc"));
								itemData.put("TravelActivityListCoverPath", funPlaceListData.get("FunPlacePhotoPath")+((String)funPlaceListData.get("FunPlacePhotoFile")).split(",")[0]);
								itemData.put("TravelActivityCenterLng", funPlaceListData.get("lng"));
								itemData.put("TravelActivityCenterLat", funPlaceListData.get("lat"));
								continue;
							}
							funPlaceListJsonArrayList.add(funPlaceListData);
						}
					}
					itemData.put("funPlaceList", funPlaceListJsonArrayList);

					//行程数据
					DateSectionItem activityItem = new DateSectionItem(0,itemData);
					activityItem.sectionPosition = sectionCount;
					activityItem.listPosition = listCount++;
					items.add(activityItem);
					activityItems.add(activityItem);
					activityList.add(itemData);
				}

				// Each preparation note keeps its description, description type and name for the
				// grid. A missing routePre array throws here after the activity rows are already
				// stored.
				JSONArray routePreJsonArray=objectJson.getJSONArray("routePre");//即将出行
				for(int i=0;i<routePreJsonArray.length();i++){
					JSONObject routePreJsonObject = (JSONObject) routePreJsonArray.opt(i);
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("TravelRoutePreDesc", routePreJsonObject.optString("TravelRoutePreDesc"));
					map.put("TravelRoutePreDescType", routePreJsonObject.optString("TravelRoutePreDescType"));
					map.put("TravelRoutePreName", routePreJsonObject.optString("TravelRoutePreName"));
					routePreList.add(map);
				}
				// Set only once parsing finishes, so a failure partway through lets requestRouteData
				// fetch again.
				routeLoaded = true;
				// Message 1 equals TYPE_PARSE_ACTIVITYCODE.
				handler.sendEmptyMessage(1);
			}
		} catch (Exception e) {
		}
	}
	// Unused: the top-level DateSectionItem is the row the list and its adapter use.
	static class DateSectionItemInner{
		/**
		 * 1 for a day header, 0 for an activity row, mirroring the fields of the row type the list
		 * uses.
		 */
		public int type;
		HashMap<String, Object> mapData;
		int sectionPosition,listPosition;
		public DateSectionItemInner(int type, HashMap<String, Object> data) {
			this.type = type;
			mapData=data;
		}
	}
	
	/**
	 * 初始化列表
	 */
	private void initListView(View view) {
		// The layout's list must be a PinnedSectionListView, because it is cast to one below.
		listView = (ListView) view.findViewById(R.id.list);
		listView.setTextFilterEnabled(true);
		listView.setOnItemClickListener(this);
		
		// The listTop control scrolls the list back to position 0 through onClick.
		view.findViewById(R.id.listTop).setOnClickListener(this);
		
		// The header and footer are added before setAdapter below, because ListView on older
		// platform versions rejects headers added after an adapter is set.
		initHeaderView(view);
		initFooterView(view);
		
		((PinnedSectionListView) listView).setShadowVisible(false);

		// Day headers use journey_trip_date_item with its textDate view, and the adapter reads
		// items, which parseActivities fills later.
		adapter = new JourneyTripAdapter(getActivity(),R.layout.journey_trip_date_item,R.id.textDate, items);
		listView.setAdapter(adapter);
	}
	/**
	 * 底部
	 */
	@SuppressWarnings("deprecation")
	private void initFooterView(View view) {
		// Footer with a return-location picker and a navigate button.
		View footerView = LayoutInflater.from(getActivity()).inflate(R.layout.journey_trip_footer, null);
		footerView.setId(100001);
		addressText = (TextView) footerView.findViewById(R.id.tv_backTrackingAddress);
		
		footerView.findViewById(R.id.ll_leftitem).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), GDMapSelectPositionActivityNew.class);
				intent.putExtra("travelRouteCode", travelRouteCode);
				// Request code 1000 must match the case in onActivityResult that reads the picked
				// address and coordinates.
				startActivityForResult(intent, 1000);
			}
		});
		footerView.findViewById(R.id.ll_leftright).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Navigation starts only once a location has been picked and has set a nonzero
				// latitude; StartGPS takes longitude before latitude.
				if (backTrackingLat != 0) {
					String infoStr = addressText.getText().toString().trim();
					if (!TextUtils.isEmpty(infoStr)) {
						GPSLatLagUtil.StartGPS(backTrackingLng, backTrackingLat,getActivity());
					} else {
						GPSLatLagUtil.StartGPS(backTrackingLng, backTrackingLat,getActivity());
					}
				}else{
					// Without a picked location, a short toast asks the user to set the return
					// place.
					Toast.makeText(getActivity(), "请设置返程地点", Toast.LENGTH_SHORT).show();
					return;
				}
			}
		});
		listView.addFooterView(footerView);
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 1000:
				addressText.setText(data.getStringExtra("backTrackingAddress"));
				backTrackingLng=data.getDoubleExtra("backTrackingLng", 0);
				backTrackingLat=data.getDoubleExtra("backTrackingLat", 0);
				break;
			}
		}
	}
	@Override
	public void onClick(View v) {
		try {
			switch (v.getId()) {
			case R.id.textClickPre:
				openReadyToGo();
				break;
			case R.id.listTop:
				// Position 0 is the list header, so this scrolls to the top of the whole page.
				listView.setSelection(0);
				break;
			case R.id.layoutWebViewTop:
				openRouteMap();
				break;
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * The code of the message parseActivities sends after a response is fully parsed.
	 */
	private final static int TYPE_PARSE_ACTIVITYCODE = 1;
	/**
	 * Receives message 1 from parseActivities; it is built with this fragment when the fragment is
	 * constructed.
	 */
	private Handler handler = new JourneyTripHandler(this);
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.journey_trip_fragment, container, false);
		try {
			readRouteCode();
			initListView(view);
			// JavaScript and DOM storage are turned on before the map page loads so they apply to
			// it.
			webView.getSettings().setDomStorageEnabled(true);
			webView.getSettings().setJavaScriptEnabled(true);
 			webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
 			configureWebCache();
			
			// The map page gets the route code as its only query parameter.
			String targetUrl = AppState.baseUrl + "routemap.html?"+ "routeCode=" + travelRouteCode;
			webView.loadUrl(targetUrl);
			requestRouteData();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return view;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		try {
			switch (parent.getId()) {
			case R.id.gridView1:
				openReadyToGo();
				break;
			case R.id.list:
				// With one header, list position 3 is items index 2. Tapping the header itself
				// gives -1 and is ignored.
				int index = position - listView.getHeaderViewsCount();
				if(index >= 0){
					DateSectionItem dateSectionItem = items.get(index);
					int resultId = dateSections.indexOf(dateSectionItem);
					if(resultId >= 0){
						showDateDialog();
					}
				}
				break;
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	// Unused: the top-level JourneyTripHandler and JourneyTripProgressCallback are the ones used.
	static class JourneyTripHandlerInner extends Handler
	{
		/**
		 * A weak reference, so a queued message does not keep the fragment alive.
		 */
		WeakReference<JourneyTripFragment> wf;
		public JourneyTripHandlerInner(JourneyTripFragment f) {
			wf=new WeakReference<JourneyTripFragment>(f);
		}
		@Override
		public void handleMessage(Message msg) {
			JourneyTripFragment f=wf.get();
			if (msg.what == TYPE_PARSE_ACTIVITYCODE) {
				f.refreshSections();
				f.buildActivityViews();
				f.refreshRoutePre();
			}
		}
	};
	static class JourneyTripProgressCallbackInner implements HttpUtilsCallback.RequestProgressCallback
	{
		/**
		 * A weak reference, so a running request does not keep the fragment alive.
		 */
		WeakReference<JourneyTripFragment> wf;
	
		public JourneyTripProgressCallbackInner(JourneyTripFragment t) {
			wf = new WeakReference<JourneyTripFragment>(t);
		}
	
		@Override
		public void onLoading(long total, long current, boolean isUploading) {
			JourneyTripFragment f=wf.get();
			f.getView().findViewById(R.id.pBar).setVisibility(View.VISIBLE);
		}
	
		@Override
		public void onLoadingError(HttpException error, String msg) {
			JourneyTripFragment f=wf.get();
			f.getView().findViewById(R.id.pBar).setVisibility(View.GONE);
		}
	
		@Override
		public void onLoadingSuccess(ResponseInfo<String> responseInfo) {
			JourneyTripFragment f=wf.get();
			f.getView().findViewById(R.id.pBar).setVisibility(View.GONE);
			f.parseActivities(responseInfo.result);
		}
		
	}
}
