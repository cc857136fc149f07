/*
 * Shows a public-transport route between a start point and an end point that are read from
 * TravelInfoSaveBean. onCreate sets the layout, wires the title-bar buttons, creates the map and
 * the route search, then starts an asynchronous bus query. onBusRouteSearched clears the map,
 * draws the first returned path and zooms to fit it. The AMapNavi callbacks keep a navigation
 * overlay and the routeCalculated flag in sync. Map taps add candidate start or end markers only
 * while a picking flag is set, and tapping a marker's info window stores that point and clears
 * both flags.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMap.InfoWindowAdapter;
import com.amap.api.maps.AMap.OnInfoWindowClickListener;
import com.amap.api.maps.AMap.OnMapClickListener;
import com.amap.api.maps.AMap.OnMarkerClickListener;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.overlay.BusRouteOverlay;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.model.AMapNaviInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.view.RouteOverLay;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.RouteSearch.BusRouteQuery;
import com.amap.api.services.route.RouteSearch.FromAndTo;
import com.amap.api.services.route.RouteSearch.OnRouteSearchListener;
import com.amap.api.services.route.WalkRouteResult;
import com.melvavan.ziyouhui.model.TravelInfoSaveBean;
import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.TTSController;
import com.melvavan.ziyouhui.activity.MainActivity;
import com.melvavan.ziyouhui.utils.AMapUtil;

/**
 * AMapV2地图中简单展示公交路线规划
 * 
 */
public class NavigationModeBusGDActivity extends Activity implements View.OnClickListener, InfoWindowAdapter,
        OnInfoWindowClickListener, OnMapClickListener, OnMarkerClickListener, AMapNaviListener,
        OnRouteSearchListener {
	/**
	 * Its lifecycle is forwarded from onCreate, onResume, onPause and onDestroy, which the map
	 * view needs in order to render and release its resources.
	 */
	private MapView mapView;
	private AMapNavi naviManager;
    /**导航路线图层类*/
    private RouteOverLay routeOverlay;
    /**用户选择的起点坐标*/
    private LatLonPoint startPoint = null;
    /**用户选择的终点坐标*/
    private LatLonPoint endPoint = null;
	/**
	 * Taken from mapView only once, because initMapView checks for null first, so the map
	 * listeners are bound a single time.
	 */
	private AMap aMap;
	private Marker startMarker;
	private Marker endMarker;
	/**
	 * Holds the last result that had at least one path; only its first path is drawn.
	 */
	private BusRouteResult busRouteResult;
	/**
	 * Created in initMapView with this activity as its listener, so it must exist before
	 * searchBusRoute runs.
	 */
	private RouteSearch routeSearch;
	/**是否触摸了啊地图，选择了起点位置*/
    private boolean isPickingStart=false;
    /**是否触摸了啊地图，选择了目的地位置*/
    private boolean isPickingEnd=false;
    private int routeStrategy = 3;
    private int selectedIndex = 0;
	/**
	 * Created on first use and then reused; it is dismissed in both the bus and the drive search
	 * callbacks.
	 */
	private ProgressDialog progressDialog = null;
    private TextView titleView;
	private ImageView homeIcon;
	private View homeButton;
	
	/**
	 * Registers the TTSController singleton, after init, through the same AMapNavi setter that
	 * initMapView uses for this activity; onCreate calls it after initMapView.
	 */
	private void setupNaviListener() {
		TTSController naviListenerHelper = TTSController.getInstance(this);
		naviListenerHelper.init();
		AMapNavi.getInstance(this).setAMapNaviListener(naviListenerHelper);
	}
	
	private boolean isFirstRun = true;
	/**
	 * Set true only after a navigation path has been drawn, and reset to false on a calculation
	 * failure.
	 */
	private boolean routeCalculated = false;
	
	
	/**
	 * 初始化AMap对象
	 */
	private void initMapView(Bundle savedInstanceState) {
        // 创建导航对象
        naviManager = AMapNavi.getInstance(this);
        // A null manager is only logged, but onCalculateRouteSuccess and onDestroy still use
        // AMapNavi afterwards.
        if(naviManager != null){
        	naviManager.setAMapNaviListener(this);
        }else{
        	System.out.println("====================mAMapNavi == null");
        }
		mapView = (MapView) findViewById(R.id.simple_route_map);
		mapView.onCreate(savedInstanceState);
		if (aMap == null) {
			aMap = mapView.getMap();
			bindMapListeners();
		}
        // 创建导航路线图层
        routeOverlay = new RouteOverLay(aMap, null);
        routeSearch = new RouteSearch(this);
        routeSearch.setRouteSearchListener(this);
	}
	
	/**
	 * Cancelable, so the user can close the spinner even if no search callback arrives.
	 */
	private void showProgress() {
		if (progressDialog == null)
			progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setIndeterminate(false);
		progressDialog.setCancelable(true);
		progressDialog.setMessage("正在搜索");
		progressDialog.show();
	}

	private void hideProgress() {
		if (progressDialog != null)
			progressDialog.dismiss();
	}
	
    private void bindMapListeners() {
        aMap.setOnMapClickListener(this);
        aMap.setOnMarkerClickListener(this);
        aMap.setOnInfoWindowClickListener(this);
        aMap.setInfoWindowAdapter(this);
    }
	
    /*
     * 初始化界面
     */
    private void initViews() {
    	homeIcon = (ImageView)findViewById(R.id.iv_homeIcon);
    	homeButton = findViewById(R.id.iv_home);
    	homeIcon.setVisibility(View.VISIBLE);
    	homeButton.setOnClickListener(this);
    	findViewById(R.id.iv_back).setOnClickListener(this);
    	titleView = (TextView)findViewById(R.id.tv_title);
		titleView.setText("公交方案");
		titleView.setOnClickListener(this);
	}
    
    /**
	 * 开始搜索公交路径规划方案
	 */
	public void searchBusRoute(LatLonPoint startPoint , LatLonPoint endPoint) {
		showProgress();
		FromAndTo fromAndTo = new FromAndTo(startPoint, endPoint);
		// A query is sent only when routeType is 1; the result arrives later in onBusRouteSearched
		// on the listener set in initMapView.
		if (TravelInfoSaveBean.routeType == 1 ) { // 公交路径规划
			// Mode 0, the city from TravelInfoSaveBean.city and 0 for night buses are passed as is;
			// an empty or wrong city reaches the callback as a non-zero code.
			BusRouteQuery query = new BusRouteQuery(fromAndTo, 0, TravelInfoSaveBean.city, 0); // 第一个参数表示路径规划的起点和终点，第二个参数表示公交查询模式，第三个参数表示公交查询城市区号，第四个参数表示是否计算夜班车，0表示不计算
			routeSearch.calculateBusRouteAsyn(query);// 异步路径规划公交模式查询
		}
	}

    /**
     * Returning null from both adapter methods makes the map draw its default info window with the
     * marker's title.
     */
    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        return null;
    }

    @Override
    public void onArriveDestination() {

    }

    @Override
    public void onArrivedWayPoint(int wayPointIndex) {

    }

	@Override
	public void onBusRouteSearched(BusRouteResult result, int rCode) {
		hideProgress();
        // Code 0 with a non-empty path list draws a route, and 0 with no paths shows the no-route
        // toast. Codes 27 and 32 get fixed network and key messages. Any other code is appended to
        // the text, so 5 shows the unknown-error message ending in 5.
        if (rCode == 0) {
            if (result != null && result.getPaths() != null
                    && result.getPaths().size() > 0) {
                busRouteResult = result;
				BusPath busPath = busRouteResult.getPaths().get(0);
		    	// Clears every overlay and marker on the map, including any picked start or end
		    	// markers, so routes from earlier searches never pile up.
		    	aMap.clear();
		    	BusRouteOverlay routeOverlay = new BusRouteOverlay(this, aMap,
		    			busPath, busRouteResult.getStartPos(),
		    			busRouteResult.getTargetPos());
		    	// Removing before adding makes sure this overlay's elements are drawn only once.
		    	routeOverlay.removeFromMap();
		    	routeOverlay.addToMap();
		    	// Moves the camera so that the whole path, from its start to its target, fits on
		    	// screen.
		    	routeOverlay.zoomToSpan();
            } else {
                Toast.makeText(this, "对不起，没有公交线路！", Toast.LENGTH_SHORT).show();
            }
        }else if (rCode == 27) {
            Toast.makeText(this, "搜索失败,请检查网络连接！", Toast.LENGTH_SHORT).show();
        } else if (rCode == 32) {
            Toast.makeText(this, "key验证无效！", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this,
                    "未知错误，请稍后重试!错误码为" + rCode, Toast.LENGTH_SHORT)
                    .show();
        }
	}

	@Override
	public void onCalculateRouteFailure(int errorCode) {
        Toast.makeText(this, "路径规划出错", Toast.LENGTH_LONG).show();
		routeCalculated = false;
	}

	@Override
	public void onCalculateRouteSuccess() {
		// If there is no path, the method returns early and leaves routeCalculated and the overlay
		// unchanged.
		AMapNaviPath naviPath = naviManager.getNaviPath();
        if(naviPath == null){
            return;
        }
        // 获取路径规划线路，显示到地图上
        routeOverlay.setRouteInfo(naviPath);
        routeOverlay.addToMap();
        routeCalculated = true;
        System.out.println("+++++++++++++++++++路径规划成功");
	}

	@Override
	public void onClick(View v) {
		// The intent is only filled in for the home button; back just finishes, and other ids such
		// as the title do nothing.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.iv_home:
			intent.setClass(NavigationModeBusGDActivity.this, MainActivity.class);
			startActivity(intent);
			finish();
			break;
		case R.id.iv_back:
			finish();
		}
	}
    
	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		// The order matters: the views must exist for initViews, and initMapView must create
		// routeSearch before searchBusRoute uses it.
		setContentView(R.layout.activity_navigation_project_select_gd);
		initViews();
		initMapView(icicle);
		setupNaviListener();
		// Start and end come from TravelInfoSaveBean, not from the intent, so they must be set before
		// this activity starts.
		searchBusRoute(TravelInfoSaveBean.startPoint, TravelInfoSaveBean.endPoint);
	}
	
	@Override
	public void onDestroy() {
		// Tears down the map view, unregisters this listener, destroys the AMapNavi singleton, and
		// stops and destroys the TTS controller.
		super.onDestroy();
		mapView.onDestroy();
		AMapNavi.getInstance(this).removeAMapNaviListener(this);
		AMapNavi.getInstance(this).destroy();
		TTSController.getInstance(this).stop();
		TTSController.getInstance(this).destroy();
	}

	@Override
	public void onDriveRouteSearched(DriveRouteResult result, int rCode) {
		// Drive results are ignored; only the spinner is dismissed.
		hideProgress();
	}

	@Override
	public void onEndEmulatorNavi() {
	}

	@Override
	public void onGetNavigationText(int type, String text) {
	}

	@Override
	public void onGpsOpenStatus(boolean enabled) {
	}

	@Override
	public void onInfoWindowClick(Marker marker) {
        marker.hideInfoWindow();
        // Clearing both flags ends picking, so later map taps add no more markers until a flag is
        // set again.
        isPickingStart=false;
        isPickingEnd=false;
        // Only the stored start or end marker updates a point; the tapped marker's position is
        // converted to a LatLonPoint before the marker is removed.
        if(marker.equals(startMarker)){
        	startPoint = AMapUtil.convertToLatLonPoint(startMarker.getPosition());
            startMarker.hideInfoWindow();
            startMarker.remove();
        }else if(marker.equals(endMarker)){
        	endPoint = AMapUtil.convertToLatLonPoint(endMarker.getPosition());
            endMarker.hideInfoWindow();
            endMarker.remove();
        }
	}

	@Override
	public void onInitNaviFailure() {
	}

	@Override
	public void onInitNaviSuccess() {
	}

	@Override
	public void onLocationChange(AMapNaviLocation location) {
	}

	@Override
	public void onMapClick(LatLng latLng) {
		// The start takes precedence when both flags are set. An anchor of (0.5, 1.0) puts the
		// bottom centre of the icon on the tapped coordinate.
		if(isPickingStart){
        	startMarker = aMap.addMarker(new MarkerOptions()
            .anchor(0.5f, 1.0f)
            .icon(BitmapDescriptorFactory
                    .fromResource(R.drawable.point))
            .position(latLng)
            .title("点击选择为起点"));
        startMarker.showInfoWindow();
    }else if(isPickingEnd){
    	endMarker = aMap.addMarker(new MarkerOptions()
            .anchor(0.5f, 1.0f)
            .icon(BitmapDescriptorFactory
                    .fromResource(R.drawable.point))
            .position(latLng)
            .title("点击选择为目的地"));
        endMarker.showInfoWindow();
    }
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
        // Toggles the info window; returning false leaves the event to the map's default marker
        // handling as well.
        if (marker.isInfoWindowShown()) {
            marker.hideInfoWindow();
        } else {
            marker.showInfoWindow();
        }
		return false;
	}

	@Override
	public void onNaviInfoUpdated(AMapNaviInfo naviInfo) {
	}

	@Override
	public void onPause() {
		super.onPause();
		mapView.onPause();
	}

	@Override
	public void onReCalculateRouteForTrafficJam() {
	}

	@Override
	public void onReCalculateRouteForYaw() {
	}

	@Override
	public void onResume() {
		super.onResume();
		mapView.onResume();
	}

	@Override
	public void onStartNavi(int naviType) {
	}

	@Override
	public void onTrafficStatusUpdate() {
	}

	@Override
	public void onWalkRouteSearched(WalkRouteResult result, int rCode) {
	}
	
	boolean naviStarted = false;
}
