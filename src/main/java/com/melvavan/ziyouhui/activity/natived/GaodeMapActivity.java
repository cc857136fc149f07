/*
 * Shows an AMap map around the device location and runs nearby POI searches there, keeping the
 * latest list so it can be opened as a list screen. Location fixes from activate and
 * onLocationChanged update currentPoint, city and the shared AppState2.locationPoint, and
 * searchPoi then uses them as the centre and city of an async PoiSearch. onCheckedChanged picks a
 * category and posts a numbered message to handler. onPoiSearched stores each result in savedPois
 * and, while showOverlay is false, posts the next message to chain through the categories, after
 * which results are drawn as an overlay. Marker taps open a custom popup through getInfoWindow,
 * and the iv_home button passes savedPois to GaoDePoiDefineActivity.
 */
package com.melvavan.ziyouhui.activity.natived;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps.AMap;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.overlay.PoiOverlay;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;
import com.amap.api.services.poisearch.Cinema;
import com.amap.api.services.poisearch.Dining;
import com.amap.api.services.poisearch.Hotel;
import com.amap.api.services.poisearch.PoiItemDetail;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.amap.api.services.poisearch.PoiSearch.OnPoiSearchListener;
import com.amap.api.services.poisearch.PoiSearch.SearchBound;
import com.amap.api.services.poisearch.Scenic;
import com.melvavan.ziyouhui.MyApplication;
import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.AppState2;
import com.melvavan.ziyouhui.defineview.MyCustomPopupWindowToGaoDe;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.List;

/**
 * 本地周边POI地图界面
 */
public class GaodeMapActivity extends Activity implements
		OnCheckedChangeListener, OnClickListener,
		AMapLocationListener, AMap.InfoWindowAdapter, AMap.OnMapClickListener, AMap.OnMarkerClickListener,
		LocationSource, OnPoiSearchListener {
	
	//***********************高德地图所需参数************************************************
	private LocationSource.OnLocationChangedListener locationListener;// 定位变化监听

	protected PoiSearch poiSearch;// Poi搜索类
	/**
	 * The query from the latest searchPoi call; onPoiSearched drops any result whose query is not
	 * equal to it.
	 */
	private PoiSearch.Query query;
	PoiOverlay poiOverlay;// poi图层类。
	/**
	 * Created together with the activity, so its messages are processed on the main looper after
	 * the current callback returns.
	 */
	protected Handler handler = new MapMessageHandler(this);
	/**
	 * Set when searchPoi shows the progress dialog and cleared only by onCheckedChanged, so
	 * searches chained after one radio tap show no new dialog.
	 */
	private boolean searchInProgress;
	/**
	 * pois holds the first page of the latest accepted result and is what getInfoWindow indexes;
	 * savedPois is the list handed to the list screen and can be the very same list object.
	 */
	private List<PoiItem> pois;
	private java.util.List<PoiItem> savedPois;
	private ProgressDialog progressDialog = null;// 搜索时进度条
	/**
	 * Only ever set to 0 by searchPoi, so only the first page of up to 30 items is fetched.
	 */
	private int pageNum = 0;

	private LocationManagerProxy locationManager;
	private PoiResult poiResult; // poi返回的结果
	/**
	 * Search centre, seeded from AppState2.locationPoint in onCreate and replaced on each good
	 * fix; while it is null, searchPoi sends no request.
	 */
	LatLonPoint currentPoint;
	
	
	//***************************界面控件变量************************************
	private ImageView homeIcon;
	View homeView;
	View searchBar;
	@SuppressWarnings("unused")
	Button geocodeButton;
	EditText keywordEdit;
	AMap aMap;
	private MapView mapView;
	/**
	 * False during the first pass through the categories, where results are only saved; it is set
	 * true when category 5 returns, and from then on each accepted result is drawn on the map.
	 */
	boolean showOverlay;

	RadioGroup radioGroup;
	private TextView titleView;
	private Marker poiMarker;

	/**
	 * The last marker whose info window was requested, kept so that a map click can hide it.
	 */
	private Marker selectedMarker;

	/**
	 * City from the latest location fix, passed to each PoiSearch.Query and to the list screen; it
	 * stays null until a fix arrives.
	 */
	private String city;
	
	/**
	 * 初始化单选按钮组
	 */
	private void initRadioGroup() {
		radioGroup = (RadioGroup) findViewById(R.id.radiogroup2);// 单选按钮组的id
	}
	private void initViews() {
		homeView = findViewById(R.id.iv_home);
		homeView.setOnClickListener(this);
		homeIcon = (ImageView) findViewById(R.id.iv_homeIcon);// 标题栏图标
		homeIcon.setImageResource(R.drawable.map_listing);
		findViewById(R.id.iv_back).setOnClickListener(this);
		findViewById(R.id.tv_title).setOnClickListener(this);
		titleView = ((TextView) findViewById(R.id.tv_title));
		titleView.setText("本地");
	}
	
	/**
	 * 初始化AMap对象
	 */
	private void initMap() {
		// Guard so a second call neither fetches the map again nor registers the listeners twice.
		if (aMap == null) {
			aMap = mapView.getMap();
			setupMap();
		}
	}
	/**
	 * 设置一些amap的属性
	 */
	private void setupMap() {
		// With this activity as location source, the map calls activate when the my-location layer
		// is enabled and deactivate when it stops.
		aMap.setLocationSource(this);// 设置自定义定位资源
		aMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置在可用状态下显示自定义定位资源按钮，高德自带,单击可触发定位功能
		aMap.setMyLocationEnabled(true);
		// 设置定位模式
		aMap.setMyLocationType(1);
		aMap.setOnMarkerClickListener(this);// 添加点击marker监听事件
		aMap.setInfoWindowAdapter(this);// 添加显示infowindow监听事件
		aMap.setOnMapClickListener(this);
		aMap.setOnInfoWindowClickListener(new MapInfoWindowClickListener(this));// 设置点击窗口监听
	}

	private void dismissProgress() {
		if (progressDialog != null)
			progressDialog.dismiss();
	}
	/**
	 * Reuses a single dialog instance; its settings are reapplied on every call before show.
	 */
	private void showProgress() {
		if (progressDialog == null)
			progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setIndeterminate(false);
		progressDialog.setCancelable(false);
		progressDialog.setMessage("正在搜索中");
		progressDialog.show();
	}

	/**
	 * 开始进行poi搜索
	 * 
	 * @param keywords 关键字;
	 * @param poiType poi搜索类型
	 * @param radius 搜索中心半径
	 */
	protected void searchPoi(String keywords, String poiType, int radius) {
		try {
			// Removes every marker and overlay, including the my-location marker, before the new
			// search.
			aMap.clear();
			if (!searchInProgress) {
				searchInProgress = true;
				showProgress();
			}
			// After this no onMapClick callback arrives, because setupMap is the only place that
			// registers it and initMap's guard lets setupMap run just once.
			aMap.setOnMapClickListener(null);// 进行poi搜索时清除掉地图点击事件

			pageNum = 0;
			// city may still be null before the first fix; the bound set below limits the search
			// to the circle around currentPoint.
			query = new PoiSearch.Query(keywords, poiType, city);// 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示城市代码或城市区号
			query.setPageSize(30);// 设置每页最多返回多少条poiitem
			query.setPageNum(pageNum);// 设置查第一页

			// Without a centre no PoiSearch is created or sent, so no onPoiSearched callback
			// follows for this call.
			if (currentPoint != null) {
				poiSearch = new PoiSearch(this, query);
				poiSearch.setOnPoiSearchListener(this);// 搜索结果监听
				poiSearch.setBound(new SearchBound(currentPoint, radius, false));//设置周边搜索的中心点以及半径
				poiSearch.searchPOIAsyn();// 异步搜索
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * Builds one text with the name, city code and ad code of each suggested city and shows it in
	 * a single short toast.
	 */
	private void showSuggestedCities(List<SuggestionCity> cities) {
		String infomation = "推荐城市\n";
		for (int i = 0; i < cities.size(); i++) {
			infomation += "城市名称:" + cities.get(i).getCityName() + "城市区号:"
					+ cities.get(i).getCityCode() + "城市编码:"
					+ cities.get(i).getAdCode() + "\n";
		}
		Toast.makeText(this, infomation, Toast.LENGTH_SHORT).show();
	}
	/**
	 * Category number 1 to 6, set by onCheckedChanged and read by onPoiSearched to pick its
	 * branch; onClick sends category+1 as isPoiNumber, so 3 becomes 4.
	 */
	int category;// 第几个按钮
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		try {
			// Each branch hides homeView, resets searchInProgress so the next searchPoi shows the
			// dialog again, and posts a message number one above the category (1 posts 2, up to 6
			// posting 7); only the keyword option shows the search bar.
			switch (checkedId) {
			case R.id.radio_monotor1:
				category = 1;
				searchBar.setVisibility(View.GONE);
				homeView.setVisibility(View.GONE);
				searchInProgress = false;
				handler.sendEmptyMessage(2);// 搜索当前城市景点
				break;
			case R.id.radio_solution1:
				category = 2;
				searchBar.setVisibility(View.GONE);
				homeView.setVisibility(View.GONE);
				searchInProgress = false;
				handler.sendEmptyMessage(3);// 搜索当前城市餐饮
				break;
			case R.id.radio_expert1:
				System.out.println("++++++++点击了购物");
				category = 3;
				searchBar.setVisibility(View.GONE);
				homeView.setVisibility(View.GONE);
				searchInProgress = false;
				handler.sendEmptyMessage(4);// 搜索当前城市购物	
				break;
			case R.id.radio_query1:
				category = 4;
				searchBar.setVisibility(View.GONE);
				homeView.setVisibility(View.GONE);
				searchInProgress = false;
				handler.sendEmptyMessage(5);// 搜索当前城市银行
				break;
			case R.id.radio_more1:
				category = 5;
				searchBar.setVisibility(View.GONE);
				homeView.setVisibility(View.GONE);
				searchInProgress = false;
				handler.sendEmptyMessage(6);// 搜索当前城市加油站
				break;
			case R.id.radio_index1:
				category = 6;
				searchBar.setVisibility(View.VISIBLE);
				homeView.setVisibility(View.GONE);
				searchInProgress = false;
				handler.sendEmptyMessage(7);// 关键字搜索
				break;
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		try {
			switch (v.getId()) {
			case R.id.iv_back:
				finish();
				break;
			case R.id.iv_home:// 跳转到周边POI列表界面
				// Only a non-empty saved list opens the list screen, and the cast below needs the
				// list's runtime class to be Serializable for putSerializable.
				if (savedPois != null && savedPois.size() > 0) {
					Intent intent = new Intent();
					intent.setClass(GaodeMapActivity.this,
							GaoDePoiDefineActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("lstPoiGaode", (Serializable) savedPois);
					intent.putExtras(bundle);
					intent.putExtra("isPoiNumber", category+1);
					intent.putExtra("title", "本地");
					intent.putExtra("city", city);
					startActivity(intent);
				} else {
					Toast.makeText(GaodeMapActivity.this, "没有周边数据！", Toast.LENGTH_SHORT).show();
				}
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/*************************************高德地图方法**************************************************************/

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication.getInstance().addActivity(this);
		setContentView(R.layout.gaodemap_activity);
		try {
			initViews();
			initRadioGroup();
			searchBar = findViewById(R.id.ll_searchBaidu);
			geocodeButton = (Button) searchBar.findViewById(R.id.geocode);
			
			keywordEdit = (EditText) searchBar.findViewById(R.id.geocodekey);
			// 显示地图
			mapView = (MapView) findViewById(R.id.map);
			// Must run before initMap calls getMap; the lifecycle methods below forward to mapView
			// in the same way.
			mapView.onCreate(savedInstanceState);

			// Seeds the search centre with the last known point, so searches can start before this
			// screen gets its own fix.
			currentPoint = AppState2.locationPoint;
			initMap();

			// Paired with the unregister in onDestroy; posted strings arrive in onEvent.
			EventBus.getDefault().register(this);// 注册此事件
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();

		try {
			EventBus.getDefault().unregister(this);
		} catch (Exception e) {
		}
	}

	/**
	 * 接收EventBus事件，收到"MainFragment"时关闭界面
	 * 
	 * @param text
	 */
	public void onEvent(String text) {
		// Any other string is ignored; a null text would throw here.
		if (text.equals("MainFragment")) {
			finish();
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	@Override
	public void onResume() {
		super.onResume();
		mapView.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		mapView.onPause();
		// Stops updates and drops the listener while the screen is paused.
		deactivate();// 停止定位
	}

	/**
	 * 注册监听:此方法是为了定位follow小蓝点
	 */
	@Override
	public void activate(OnLocationChangedListener listener) {
		this.locationListener = listener;
		// Only the first activate creates the proxy and requests updates; later calls just swap
		// the listener until deactivate sets the proxy to null.
		if (locationManager == null) {
			locationManager = LocationManagerProxy.getInstance(this);
			locationManager.requestLocationData("lbs", 5 * 60 * 1000, 50f, this);
			// 每5分钟或位置变化50米更新一次位置信息
		}
	}

	/**
	 * 停止定位:此方法是为了定位follow小蓝点
	 */
	@Override
	public void deactivate() {
		locationListener = null;
		if (locationManager != null) {
			// Updates are removed before destory, and the proxy is then set to null so the next
			// activate builds a fresh one.
			locationManager.removeUpdates(this);
			locationManager.destory();
		}
		locationManager = null;
	}

	/**
	 * Called when the location provider is disabled. If requestLocationUpdates is called on an already disabled provider, this method is called immediately.
	 */
	@Override
	public void onProviderDisabled(String provider) {
	}

	/**
	 * Called when the location provider is enabled by the user.
	 */
	@Override
	public void onProviderEnabled(String provider) {
	}

	/**
	 * Called when the provider status changes. This method is called when a provider is unable to fetch a location or if the provider has recently become available after a period of
	 * unavailability.
	 */
	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onLocationChanged(Location location) {
	}

	/**
	 * 定位回调:此方法是为了定位follow小蓝点
	 */
	@Override
	public void onLocationChanged(AMapLocation amapLocation) {
		// Ignored after deactivate, because the listener is then null.
		if (locationListener != null && amapLocation != null) {
			// Error code 0 means a usable fix; any other code is only logged and leaves
			// currentPoint and city unchanged.
			if (amapLocation != null && amapLocation.getAMapException().getErrorCode() == 0) {
				locationListener.onLocationChanged(amapLocation);// 显示系统小蓝点
				currentPoint = new LatLonPoint(amapLocation.getLatitude(), amapLocation.getLongitude());
				// Static shared state, so the next onCreate of this screen starts from this point.
				AppState2.locationPoint = currentPoint;
				city = amapLocation.getCity();
				// Posted after currentPoint and city are set, so whatever it triggers sees the new
				// values.
				handler.sendEmptyMessage(1);
			} else {
				Log.e("AmapErr", "Location ERR:" + amapLocation.getAMapException().getErrorCode());
			}
		}
	}

	/**
	 * Appends type-specific lines (cuisine, hotel price, cinema parking, scenic price) to the
	 * given buffer and returns that same buffer. Unknown or absent detail leaves it unchanged, and
	 * on an exception the buffer is returned as it stands.
	 */
	private StringBuffer appendDetail(PoiItemDetail item, StringBuffer buffer) {
		try {
			switch (item.getDeepType()) {
			case DINING:
				if (item.getDining() != null) {
					Dining dining = item.getDining();
					buffer.append("\n菜系：" + dining.getTag() + "\n特色：" + dining.getRecommend() + "\n来源：" + dining.getDeepsrc());
				}
				break;
			case HOTEL:
				if (item.getHotel() != null) {
					Hotel hotel = item.getHotel();
					buffer.append("\n价位：" + hotel.getLowestPrice() + "\n卫生：" + hotel.getHealthRating() + "\n来源：" + hotel.getDeepsrc());
				}
				break;
			case CINEMA:
				if (item.getCinema() != null) {
					Cinema cinema = item.getCinema();
					buffer.append("\n停车：" + cinema.getParking() + "\n简介：" + cinema.getIntro() + "\n来源：" + cinema.getDeepsrc());
				}
				break;
			case SCENIC:
				if (item.getScenic() != null) {
					Scenic scenic = item.getScenic();
					buffer.append("\n价钱：" + scenic.getPrice() + "\n推荐：" + scenic.getRecommend() + "\n来源：" + scenic.getDeepsrc());
				}
				break;
			case UNKNOWN:
				break;
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return buffer;
	}
	
	/**
	 * poi返回的结果 poi回调方法
	 */
	@Override
	public void onPoiSearched(PoiResult result, int rcode) {
		try {
			dismissProgress();// 隐藏对话框
			// rcode 0 is success; 27 and 32 get the network and key messages below, and any other
			// code is reported as unknown together with its number.
			if (rcode == 0) {
				if (savedPois != null) {
					// This runs before the query check, so even a result for an older query
					// empties the saved list, and because savedPois can be the same object as
					// pois, the list getInfoWindow reads is emptied too.
					savedPois.clear();// 清除上一个搜索的结果
				}
				if (result != null && result.getQuery() != null) {// 搜索poi的结果
					// Only a result for the query most recently built by searchPoi is used;
					// responses to earlier queries are dropped here.
					if (result.getQuery().equals(query)) {// 是否是同一条
						poiResult = result;
						pois = poiResult.getPois();// 取得第一页的poiitem数据，页数从数字0开始
						
						// 按当前类别保存poi列表
						if(category == 1){
							savedPois = pois;
							System.out.println("+++++++++已保存景点poi");
							if(!showOverlay){
								handler.sendEmptyMessage(3);// 搜索当前城市餐饮
							} 
						}else if(category == 2){
							savedPois = pois;
							System.out.println("+++++++++已保存餐饮poi");
							if(!showOverlay){
								handler.sendEmptyMessage(4);// 搜索当前城市购物
							} 
						}else if(category == 3){
							savedPois = pois;
							System.out.println("+++++++++已保存购物poi");
							if(!showOverlay){
								handler.sendEmptyMessage(5);// 搜索当前城市银行
							} 
						}else if(category == 4){
							savedPois = pois;
							System.out.println("+++++++++已保存银行poi");
							if(!showOverlay){
								handler.sendEmptyMessage(6);// 搜索当前城市加油站
							} 
						}else if(category == 5){
							savedPois = pois;
							System.out.println("+++++++++已保存加油站poi");
							if(!showOverlay){
								// Ends the chain: from now on results are drawn, and message 3 is
								// posted with category set back to 2.
								showOverlay = true;
								category = 2;
								handler.sendEmptyMessage(3);	
							}
						}else if(category == 6){
							savedPois = pois;// 保存搜索返回值数据
							System.out.println("+++++++++已保存搜索poi");
						}else{
							System.out.println("+++++++++无保存poi");
						}
					 
						List<SuggestionCity> searchSuggestionCitys = poiResult.getSearchSuggestionCitys();// 当搜索不到poiitem数据时，会返回含有搜索关键字的城市信息
						// Drawing happens only once the chain has set showOverlay; during the
						// first pass results are just saved.
						if (showOverlay) {
							if (pois != null && pois.size() > 0) {
								// Clears earlier markers so that only this result and the position
								// marker remain; the overlay's marker order is what getInfoWindow
								// maps back into pois.
								aMap.clear();
								poiOverlay = new PoiOverlay(aMap, pois);
								poiOverlay.removeFromMap();
								poiOverlay.addToMap();
								poiOverlay.zoomToSpan();

								// currentPoint is non-null here, because searchPoi only sends a
								// request when it is set.
								aMap.addMarker(new MarkerOptions()
										.position(new LatLng(currentPoint.getLatitude(), currentPoint.getLongitude()))
										.title("我的位置")
										.icon(BitmapDescriptorFactory
										.fromResource(R.drawable.my_location_marker64))
										.perspective(true)
										.draggable(true)
										.setFlat(true));
							} else if (searchSuggestionCitys != null && searchSuggestionCitys.size() > 0) {
								showSuggestedCities(searchSuggestionCitys);
							} else {
								Toast.makeText(this, "对不起，没有搜索到相关数据！", Toast.LENGTH_SHORT).show();
							}
						}

					}
				} else {
					Toast.makeText(this, "对不起，没有搜索到相关数据！", Toast.LENGTH_SHORT).show();
				}
			} else if (rcode == 27) {
				Toast.makeText(this, "搜索失败,请检查网络连接！", Toast.LENGTH_SHORT).show();
			} else if (rcode == 32) {
				Toast.makeText(this, "key验证无效！", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(this, "未知错误，请稍后重试!错误码为" + rcode, Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The marker's position in poiOverlay is used as an index into pois, so both must come from
	 * the same result. A marker added outside the overlay, such as "my location", has no such
	 * index and gets the default window.
	 */
	@Override
	public View getInfoWindow(Marker marker) {
		// pois和overlay_poiitem对应，通过Index检索
		selectedMarker = marker;
		if (poiOverlay.getPoiIndex(marker) < 0) return null;
		PoiItem detailItem = pois.get(poiOverlay.getPoiIndex(marker));
		// Turns the item's distance into thousands with one decimal: 1200 gives 12 after the
		// division by 100, then 1.2 after the division by 10.
		double distance = Math.rint(detailItem.getDistance() / 100) / 10;
		MyCustomPopupWindowToGaoDe menuWindow = new MyCustomPopupWindowToGaoDe(GaodeMapActivity.this, marker, distance, currentPoint);
		// The popup is shown at the bottom of mapView as a side effect, and its root view is also
		// returned as the info window.
		menuWindow.showAtLocation(mapView, Gravity.BOTTOM, 0, 0);// 显示自定义布局的PopupWindow
		
		return menuWindow.getmMenuView();
	}

	@Override
	public View getInfoContents(Marker marker) {
		return null;
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		marker.showInfoWindow();
		// Returning false keeps the map's default marker-click handling running as well.
		return false;
	}

	@Override
	public void onMapClick(LatLng latLng) {
		// Hides only the most recent marker, and does nothing before any marker has been selected.
		if (selectedMarker != null) {
			selectedMarker.hideInfoWindow();
		}
	}

	@Override
	public void onPoiItemDetailSearched(PoiItemDetail poiItemDetail, int rCode) {
		try {
			dismissProgress();// 隐藏对话框
			if (rCode == 0) {
				if (poiItemDetail != null) {
					// Nothing is written to a marker unless poiMarker is set.
					if (poiMarker != null) {
						// Starts from the snippet; with no group-buy and no discount it is
						// replaced by address, phone and type lines, otherwise the first group-buy
						// and the first discount are appended.
						StringBuffer buffer = new StringBuffer(poiItemDetail.getSnippet());// 商圈名称 poi地址信息
						if ((poiItemDetail.getGroupbuys() == null || poiItemDetail.getGroupbuys().size() <= 0)
								&& (poiItemDetail.getDiscounts() == null || poiItemDetail.getDiscounts().size() <= 0)) {
							buffer = new StringBuffer("地址：" + poiItemDetail.getSnippet() + "\n电话：" + poiItemDetail.getTel() // 该POI的电话信息
									+ "\n类型：" + poiItemDetail.getTypeDes() // 该POI的分类
							);
						} else {
							if (poiItemDetail.getGroupbuys() != null && poiItemDetail.getGroupbuys().size() > 0) {
								buffer.append("\n团购：" + poiItemDetail.getGroupbuys().get(0).getDetail());
							}
							if (poiItemDetail.getDiscounts() != null && poiItemDetail.getDiscounts().size() > 0) {
								buffer.append("\n优惠：" + poiItemDetail.getDiscounts().get(0).getDetail());
							}
						}
						// Deep info is appended only when a deep type is present; otherwise the
						// marker snippet is left as it was and a toast says so.
						if (poiItemDetail.getDeepType() != null) {
							StringBuffer append = appendDetail(poiItemDetail, buffer);
							poiMarker.setSnippet(append.toString());
						} else {
							Toast.makeText(GaodeMapActivity.this, "此Poi点没有深度信息", Toast.LENGTH_SHORT).show();
						}
					}

				} else {

					Toast.makeText(GaodeMapActivity.this, "对不起，没有搜索到相关数据！", Toast.LENGTH_SHORT).show();
				}
			} else if (rCode == 27) {
				Toast.makeText(GaodeMapActivity.this, "搜索失败,请检查网络连接！", Toast.LENGTH_SHORT).show();
			} else if (rCode == 32) {
				Toast.makeText(GaodeMapActivity.this, "key验证无效！", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(GaodeMapActivity.this, "未知错误，请稍后重试!错误码为" + rCode, Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
