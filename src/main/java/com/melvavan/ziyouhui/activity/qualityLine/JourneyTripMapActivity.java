/*
 * Shows a trip's stops on an AMap map with one swipeable page per stop, and plans a driving route
 * from the selected stop to the last one. onCreate reads the stop list from the intent and builds
 * one pager page, one LatLng and one numbered marker per stop, all in the same index order, then
 * focuses stop 0. focusPosition hides every marker except the selected and final ones, moves the
 * camera and may start an asynchronous drive search. The route callbacks close the spinner and
 * post numbered messages to the handler. Location fixes are passed from the AMap location proxy to
 * the map's listener until onPause deactivates them.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.location.LocationProviderProxy;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMap.InfoWindowAdapter;
import com.amap.api.maps.AMap.OnMarkerClickListener;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.LocationSource.OnLocationChangedListener;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.RouteSearch.DriveRouteQuery;
import com.amap.api.services.route.RouteSearch.FromAndTo;
import com.amap.api.services.route.RouteSearch.OnRouteSearchListener;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.melvavan.ziyouhui.MyApplication;
import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.utils.AMapUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 *行程导航
 */
public class JourneyTripMapActivity extends Activity implements OnClickListener, AMapLocationListener, InfoWindowAdapter, OnMarkerClickListener, LocationSource, OnRouteSearchListener{
	private MapView mapView;
	private AMap map;
	private LocationManagerProxy locationManager;
	/**
	 * Set in activate and cleared in deactivate; location fixes are forwarded only while it is
	 * non-null.
	 */
	private OnLocationChangedListener locationChangedListener;
	private ViewPager viewPager;
	
	/**
	 * Created in initViews; its results arrive through the route callbacks below.
	 */
	private RouteSearch routeSearch;
	/**
	 * Set only by a drive search that returned at least one path; drawDriveRoute reads this field,
	 * not its argument.
	 */
	DriveRouteResult  driveRouteResult;// 驾车
	private WalkRouteResult walkRouteResult;
	private BusRouteResult busRouteResult;
	private ProgressDialog progressDialog;
	private Polyline routePolyline;
	/**
	 * Receives the numeric codes posted by the route callbacks.
	 */
	private Handler handler = new TripMapHandler(this);
	
	//viewPager使用的页面集合
	ArrayList<View> pageViews = new ArrayList<View>();
	private TripMapPagerAdapter pagerAdapter;
	//所有点的位置
	private  ArrayList<LatLng> positions = new  ArrayList<LatLng>();
	//当前点
	int currentPosition = 0;
	/**
	 * Stop records from the intent; its indexes line up with pageViews, positions and markers, and
	 * its last entry is the trip's end point.
	 */
	private ArrayList<HashMap<String, Object>> tripData;
	/**
	 * Filled by addTripMarkers with one marker per stop in tripData order, so markers.get(i)
	 * belongs to stop i.
	 */
	private ArrayList<Marker> markers = new ArrayList<Marker>();
	//标记所有点是否已经显示
	private boolean allMarkersVisible = false;
	//路线已请求？
	boolean routeRequested = false;
	//在初始的情况下，第一次点选中后对应的点，进行一次放大让用户更明显的看到选中的点，然后更改该标记，确保以后根据用户的地图缩放进行动态调整，不会自动放大缩小
	private boolean initialZoomPending = true;
	
	/**
	 * 生成标注的图标实例
	 * @param txt 文字
	 * @param widthOffset 文字左偏移
	 * @param heightOffset 文字高度偏移
	 * @return
	 */
	private BitmapDescriptor createMarkerIcon(String txt, int widthOffset, int heightOffset){
		Paint paint = new Paint();

		// The resource is decoded on every call, so each marker gets its own bitmap copy.
		Bitmap bmp= BitmapFactory.decodeResource(getResources(), R.drawable.customebitmap);
		//创建一个和底图的长度和宽度相同的新图片
		Bitmap bitMap = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), bmp.getConfig());

		Canvas cvs = new Canvas(bitMap);//创建canvas
		cvs.drawBitmap(bmp, 0, 0, paint);//把底图写到cvs中
		//在cvs中写入前景文字
		paint.setColor(Color.WHITE);
		paint.setAntiAlias(true);  
        paint.setTextSize(22);  
		paint.setStrokeWidth(1);
		// drawText takes the baseline start, so with a 60x60 background and offsets 12 and 4 the
		// text starts at x=18 on baseline y=26, near the centre.
		cvs.drawText(txt, bmp.getWidth()/2 - widthOffset, bmp.getHeight()/2 - heightOffset, paint);

		BitmapDescriptor icon = BitmapDescriptorFactory.fromBitmap(bitMap);//以Bitmap创建Descriptor对象
		return icon;
	}
	
	/**
	 * Converts the search service's points into map points in the same order; an empty input gives
	 * an empty list.
	 */
	private Iterable<LatLng> toLatLngList(List<LatLonPoint> latLonPoints) {
		List<LatLng> latLngs = new ArrayList<LatLng>();
		for (int i = 0; i < latLonPoints.size(); i++) {
			latLngs.add(new LatLng(latLonPoints.get(i).getLatitude(), latLonPoints.get(i).getLongitude()));
		}
		return latLngs;
	}
	
	
	/**
	 * 载入所有的行程数据
	 */
	private void loadTripData(){
		//通过intent传过来的数据获取行程数据
		tripData = (ArrayList<HashMap<String,Object>>) getIntent().getSerializableExtra("data");
		LatLng ll = null;
		// Each stop needs TravelActivityCoverPath, TravelActivityName, TravelActivityCenterLng and
		// TravelActivityCenterLat; a missing key or a non-numeric coordinate throws, and onCreate
		// catches and prints that.
		for(int i = 0; i < tripData.size(); i++){
			//加载对应的页面
			View view = LayoutInflater.from(this).inflate(R.layout.journey_trip_activity_item, null);
			ImageView imageView = (ImageView)view.findViewById(R.id.imageView1);
			TextView textOrder = (TextView)view.findViewById(R.id.textOrder);
			TextView textContent = (TextView)view.findViewById(R.id.textContent);

			MyApplication.displayImage(imageView, tripData.get(i).get("TravelActivityCoverPath").toString());
			// Pages are labelled from 1, so stop index 0 reads "No 1".
			textOrder.setText("No " + (i + 1));
			textContent.setText(tripData.get(i).get("TravelActivityName").toString());
			pageViews.add(view);

			//记录下当前点的位置
			double dLongitude=Double.parseDouble(tripData.get(i).get("TravelActivityCenterLng").toString());
			double dLatitude=Double.parseDouble(tripData.get(i).get("TravelActivityCenterLat").toString());
			 // LatLng takes latitude first, although longitude was parsed first.
			 ll = new LatLng(dLatitude, dLongitude);
			positions.add(ll);
		}
	}
	
	/**
	 * 初始化各View对象
	 * @param savedInstanceState
	 */
	private void initViews(Bundle savedInstanceState){
		mapView = (MapView)findViewById(R.id.mapView1);
		viewPager = (ViewPager)findViewById(R.id.vPager);
		//地图初始化前，务必先初始化MapView
		initMapView(savedInstanceState);
		// getMap must follow mapView.onCreate above, and adding markers needs tripData, so
		// loadTripData must already have run.
		initMapIfNeeded();
		initViewPager();
		// onCreate calls focusPosition only after this point, because focusPosition may start a
		// search with this object.
		routeSearch = new RouteSearch(JourneyTripMapActivity.this);
		routeSearch.setRouteSearchListener(JourneyTripMapActivity.this);
		
	}
	
	/**
	 * 驾车结果显示在地图上
	 */
	void drawDriveRoute(DriveRouteResult result) {
		// Uses only the first path and appends every step's polyline in step order into one solid
		// blue line of width 10; each call adds a new polyline, and routePolyline keeps only the
		// latest one.
		DrivePath drivePath = driveRouteResult.getPaths().get(0);
		List<DriveStep> driveSteps = drivePath.getSteps();
		PolylineOptions polylineOptions = new PolylineOptions().width(10).setDottedLine(false).geodesic(true).color(Color.BLUE);
		for (int i = 0; i < driveSteps.size(); i++) {
			polylineOptions = polylineOptions.addAll(toLatLngList(driveSteps.get(i).getPolyline()));
		}
		routePolyline = map.addPolyline(polylineOptions);
	}
		
	private void initTitleBar() {
		findViewById(R.id.iv_back).setOnClickListener(this);
		((TextView)findViewById(R.id.tv_title)).setText("行程导航");
				
	}
	
	
	//聚焦到指定的点
	void focusPosition(int position){
		// The last index and anything beyond it count as the end stop: with 5 stops, positions 4
		// and up show all markers and start no search, while 0 to 3 take the other branch.
		if(position >= tripData.size() - 1){
			//点到了终点，显示所有片段对应的标注物
			showAllMarkers();
		}else{
			hideAllMarkers();
			//当前点和终点都显示出来
			markers.get(position).setVisible(true);
			// The end marker stays visible, so both ends of the searched route are on screen.
			markers.get(tripData.size() - 1).setVisible(true);
			if(this.initialZoomPending){
				this.initialZoomPending = false;
				//第一次点选当前点后要对当前的位置放大，便于看清是哪里
				//注意level的值，不能太大否则所有点都会显示在一个地方让人看不清，也不能过小让人看不清
				map.moveCamera(CameraUpdateFactory.newLatLngZoom(positions.get(position), 12));
			}else{
				//其他情况都根据当前的缩放级别来
				float level = map.getCameraPosition().zoom;
				// Recentres on the stop but keeps the user's current zoom.
				map.moveCamera(CameraUpdateFactory.newLatLngZoom(positions.get(position), level));
			}
			
			//重新请求自驾路线
			if(!routeRequested){
				searchDriveRoute(position);
			}
		}
	}
	
	// 初始化地图
	private void initMapView(Bundle savedInstanceState){
		mapView = (MapView) findViewById(R.id.mapView1);
		mapView.onCreate(savedInstanceState);// 创建地图
	}
	
	/**
	 * 创建途经点，没有途经点时返回null
	 */
	private List<LatLonPoint> buildWaypoints(int from) {
		// Collects stops from index from up to but not including the last, so the start stop
		// itself is the first via point; with 5 stops and from = 1 the via points are stops 1, 2
		// and 3, and from = 4 gives an empty list and so null.
		List<LatLonPoint> paths = new ArrayList<LatLonPoint>();
		for (int i = from; i < tripData.size() - 1; i++) {
			paths.add(new LatLonPoint(positions.get(i).latitude, positions.get(i).longitude));
		}

		return paths.size() == 0 ? null : paths;
	}
	
	// 初始化地图的位置，设置相关事件监听器，增加标注物等
	private void initMapIfNeeded() {
		// The null check makes listener setup and marker creation run only once for each activity
		// instance.
		if (map == null) {
			map = mapView.getMap();

			setupMapListeners();
			addTripMarkers();
		}
	}
	
	/**
	 * 添加点的标注物
	 */
	private void addTripMarkers(){
		MarkerOptions markerOption = null;
		Marker marker = null;
		for (int i = 0; i < tripData.size(); i++) {
			// Offset 4 suits one-digit numbers; two-digit numbers and the one-character start and
			// end captions use 12.
			int offset = 4;
			//开始和结束除外，其余的点叠加的标记图片上的表示数字，需要根据位数进行调整
			String caption = "" + (i+1);
			// i = 9 is where the caption becomes "10".
			if(i >= 9){
				//如果超过一位数，偏移量要增大
				offset = 12;
			}

			//起始显示起字样，最后一个显示终字样
			if(i == 0){
				caption = "起";
				offset = 12;
			}else if(i == tripData.size() - 1){
				caption = "终";
				offset = 12;
			}
			
			// Centre anchoring puts the middle of the icon on the coordinate.
			markerOption = new MarkerOptions().anchor(0.5f, 0.5f)
					.snippet("" + (i+1))
					.setGps(true)
					.icon(createMarkerIcon(caption, offset, 4));

			marker = map.addMarker(markerOption);//添加到地图  
			// Replaces the numeric snippet from the options with the stop name.
			marker.setSnippet(tripData.get(i).get("TravelActivityName").toString());
			LatLonPoint center = new LatLonPoint(positions.get(i).latitude, positions.get(i).longitude);
			marker.setPosition(AMapUtil.convertToLatLng(center));  
			this.markers.add(marker);
		}
	}
	
	// 设置相关事件监听器
	private void setupMapListeners() {
		map.setMyLocationEnabled(true);
		map.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
		map.setInfoWindowAdapter(this);
		map.setOnMarkerClickListener(this);
		map.setOnInfoWindowClickListener(new InfoWindowClickListener(this));
	}
	
	private void hideAllMarkers(){
		for(int i = 0; i < markers.size(); i++){
			markers.get(i).setVisible(false);
		}
	}
	
	private void showAllMarkers(){
		for(int i = 0; i < markers.size(); i++){
			markers.get(i).setVisible(true);
		}
		// Set only here; hideAllMarkers does not clear it.
		this.allMarkersVisible = true;
	}
	
	/**
	 * viewPager以及相关页面的初始化
	 */
	private void initViewPager(){
		pagerAdapter = new TripMapPagerAdapter(this);
		viewPager.setAdapter(this.pagerAdapter);
		viewPager.setOnPageChangeListener(new JourneyPageChangeListener(this));
	}
	
	
	/*
	 * 显示进度条对话框
	 */
	private void showProgressDialog() {
		// One dialog is created on first use and then reused; its settings are reapplied on each
		// show, and because it is cancelable the user can close it while the search keeps running.
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
		}
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setIndeterminate(false);
		progressDialog.setCancelable(true);
		progressDialog.setMessage("正在搜索");
		progressDialog.show();
	}

	/*
	 * 隐藏进度条对话框
	 */
	private void dismissProgressDialog() {
		// Does nothing if no dialog was ever created.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}
	
	/**
	 * 请求自驾搜索路线
	 * @param position 起点
	 */
	public void searchDriveRoute(int position) {
		// position must be a valid stop index; the spinner stays until a route callback dismisses
		// it.
		showProgressDialog();
		LatLonPoint startPoint = new LatLonPoint(positions.get(position).latitude, positions.get(position).longitude);;
		LatLonPoint endPoint = new LatLonPoint(positions.get(tripData.size() - 1).latitude, positions.get(tripData.size() - 1).longitude);
		FromAndTo fromAndTo = new FromAndTo(startPoint, endPoint);
		// The result arrives later in onDriveRouteSearched; a null via-point list gives a direct
		// route, with no avoid areas and an empty avoid-road string.
		DriveRouteQuery query = new DriveRouteQuery(fromAndTo, RouteSearch.DrivingDefault, buildWaypoints(position), null, "");// 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个表示避让道路
		routeSearch.calculateDriveRouteAsyn(query);
	}
	
	@Override
	public void activate(OnLocationChangedListener listener) {
		// The proxy is created once and asks for network fixes with a 2000 ms interval and a 10 m
		// minimum distance, which arrive in onLocationChanged(AMapLocation).
		locationChangedListener = listener;
		try{
			if (locationManager == null) {
				locationManager = LocationManagerProxy.getInstance(this);
				locationManager.requestLocationData(LocationProviderProxy.AMapNetwork, 2000, 10, this);
			}
		}
		catch(Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public void deactivate() {
		// Removes updates, destroys the proxy and nulls it, so the next activate builds a fresh
		// one.
		locationChangedListener = null;
		if (locationManager != null) {
			locationManager.removeUpdates(this);
			locationManager.destory();
		}
		locationManager = null;
	}
	
	@Override
	public View getInfoContents(Marker arg0) {
		return null;
	}
	
	@Override
	public View getInfoWindow(Marker arg0) {
		return null;
	}
	
	@Override
	public void onBusRouteSearched(BusRouteResult result, int rCode) {
		try{
			dismissProgressDialog();
			// Code 0 with at least one path stores the result and posts 4; code 0 with no paths
			// does nothing; 27 shows a network toast; every other code, 32 included, posts 5.
			if (rCode == 0) {
				if (result != null && result.getPaths() != null && result.getPaths().size() > 0) {
					busRouteResult = result;
					BusPath busPath = busRouteResult.getPaths().get(0);
					//进行公交路线处理
					handler.sendEmptyMessage(4);
				}
			} else if (rCode == 27) {
				Toast.makeText(JourneyTripMapActivity.this, "请检查网络后重试！", Toast.LENGTH_SHORT).show();
			} else if (rCode == 32) {
				handler.sendEmptyMessage(5);
			} else {
				handler.sendEmptyMessage(5);
			}
		}
		catch(Exception e){
			e.printStackTrace();
		}
	}
	
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.iv_back:
			finish();
			break;
			default:
				break;
		}
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.journey_trip_map);
		// Order matters: data before views, and map before focusPosition; a failure at any step is
		// printed and skips the remaining steps, including EventBus registration.
		try{
			//加载数据源
			loadTripData();
			initTitleBar();
			initViews(savedInstanceState);
			// Starts on stop 0, which for a trip of two or more stops also triggers the first zoom
			// and drive search.
			focusPosition(currentPosition);
			EventBus.getDefault().register(this);
		}
		catch(Exception e){
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
		// Any exception from unregistering is ignored.
		try{
			EventBus.getDefault().unregister(this);
		}
		catch(Exception e){
			
		}
	}
	
	@Override
	public void onDriveRouteSearched(DriveRouteResult result, int rCode) {
		try{
			dismissProgressDialog();
			// The dialog is dismissed first in every case; 0 with paths stores the result and
			// posts 3, 0 without paths toasts and posts 7, 27 toasts without posting, and other
			// codes post 7.
			if (rCode == 0) {
				if (result != null && result.getPaths() != null && result.getPaths().size() > 0) {
					driveRouteResult = result;
					DrivePath drivePath = driveRouteResult.getPaths().get(0);
					//进行算路驾车处理
					handler.sendEmptyMessage(3);
				} else {
					Toast.makeText(JourneyTripMapActivity.this, "对不起，没有自驾线路！", Toast.LENGTH_SHORT).show();
					handler.sendEmptyMessage(7);
				}
			} else if (rCode == 27) {
				Toast.makeText(JourneyTripMapActivity.this, "请检查网络后重试！", Toast.LENGTH_SHORT).show();
			} else if (rCode == 32) {
				handler.sendEmptyMessage(7);
			} else {
				handler.sendEmptyMessage(7);
			}
		}
		catch(Exception e){
			e.printStackTrace();
		}
	}
	
	public void onEvent(String event) {
		// Receives String events posted on the default EventBus; only "MainFragment" closes this
		// screen.
		if (event.equals("MainFragment")) {
			finish();
		}
	};
	
	@Override
	public void onLocationChanged(Location location) {//定位结果回调
	}
	
	@Override
	public void onLocationChanged(AMapLocation location) {
		// Fixes that arrive after deactivate are dropped because the listener is then null.
		if (locationChangedListener != null && location != null) {
			locationChangedListener.onLocationChanged(location);
		}
		
		
	}
	
	@Override
	public boolean onMarkerClick(Marker marker) {
		try {
			// Toggles the info window; returning false leaves the map's own click handling to run
			// as well.
			if (marker.isInfoWindowShown()) {
				marker.hideInfoWindow();
			} else {
				marker.showInfoWindow();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	
	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
		// Location updates stop on every pause; onResume does not restart them itself.
		deactivate();
	}
	
	@Override
	public void onProviderDisabled(String arg0) {
		
	}
	
	@Override
	public void onProviderEnabled(String arg0) {
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The map saves its state into the bundle that initMapView later passes to
		// mapView.onCreate.
		mapView.onSaveInstanceState(outState);
	}
	
	

	@Override
	public void onStatusChanged(String arg0, int arg1, Bundle arg2) {
		
	}
	
	@Override
	public void onWalkRouteSearched(WalkRouteResult result, int rCode) {
		try{
			dismissProgressDialog();
			// 0 with paths stores the result and posts 2, 0 without paths toasts and posts 8, 27
			// only toasts, and other codes post 8.
			if (rCode == 0) {
				if (result != null && result.getPaths() != null && result.getPaths().size() > 0) {
					walkRouteResult = result;
					WalkPath walkPath = walkRouteResult.getPaths().get(0);
					//进行算路步行处理
					handler.sendEmptyMessage(2);
				} else {
					Toast.makeText(JourneyTripMapActivity.this, "对不起！步行距离过长，无法使用", Toast.LENGTH_SHORT).show();
					handler.sendEmptyMessage(8);
				}
			} else if (rCode == 27) {
				Toast.makeText(JourneyTripMapActivity.this, "请检查网络后重试！", Toast.LENGTH_SHORT).show();
			} else if (rCode == 32) {
				handler.sendEmptyMessage(8);
			} else {
				handler.sendEmptyMessage(8);
			}
		}
		catch(Exception e){
			e.printStackTrace();
		}
	}
	
}
