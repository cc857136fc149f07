/*
 * Plans a public-transport route between two points on an AMap map, lists its walking and bus
 * legs, and can launch walking navigation to the first stop. onCreate reads the path index, city
 * and both endpoints from the intent, then builds the views, map, route search and geocoder, and
 * starts an asynchronous bus search when both points are present. onBusRouteSearched draws the
 * chosen path, reveals the goto button and calls showBusDetails. showBusDetails builds the step
 * list and reverse-geocodes the start point; the address result is forwarded to a
 * BusNavigationHandler as message 1 or 2. Tapping goto runs startWalkNavi, whose success callback
 * opens SimpleNaviActivity and closes this screen.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.AMap;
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
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.navi.view.RouteOverLay;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.BusStep;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RouteBusLineItem;
import com.amap.api.services.route.RouteBusWalkItem;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.melvavan.ziyouhui.MyApplication;
import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.utils.AMapUtil;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * 功能：公交路径规划
 */
public class NavigationModeBusGDActivityNew extends Activity implements View.OnClickListener, AMap.InfoWindowAdapter, AMap.OnInfoWindowClickListener, AMap.OnMapClickListener, AMap.OnMarkerClickListener,
        AMapNaviListener, GeocodeSearch.OnGeocodeSearchListener, RouteSearch.OnRouteSearchListener {

    private MapView mapView;
    private AMap aMap;

    private BusRouteResult busRouteResult;
    private BusPath busPath;
    /**
     * Index into the search result's path list, taken from the "busMapLocation" extra with a
     * default of 0. A value beyond the path count makes the lookup throw inside
     * onBusRouteSearched's try, so nothing is drawn.
     */
    private int busPathIndex;

    private LatLonPoint startPoint = null;
    LatLonPoint endPoint = null;
    private Marker startMarker, endMarker;// 起点终点
    /**
     * onMapClick drops a candidate marker only while one of these is true; onInfoWindowClick
     * clears both.
     */
    private boolean isPickingStart = false, isPickingEnd = false; // 是否捕捉起点，终点

    private GeocodeSearch geocodeSearch; // 地理编码
    /**
     * Chooses which message onRegeocodeSearched sends: 2 when true, 1 otherwise.
     */
    boolean isDestinationPicking;
    private int maxRetries = 3;
    private RouteOverLay routeOverLay; // 用于路线规划

    private TextView tvHomeText;
    private View gotoView;// 开始导航
    private int stepIndex = 0;
    /**
     * Place name from the last reverse-geocode result: the neighborhood, or the township when the
     * neighborhood is empty.
     */
    String addressName;
    private ProgressDialog searchDialog = null;// 搜索框
    private boolean isFirstSearch = true;
    TextView tvStartHeader;
    TextView tvEndHeader;
    private String gdCity = "";// 高德地图城市参数
    private boolean isNavigating = false;

    boolean isSearching = false;
    private TextView tvTitle;
    private RouteSearch routeSearch;
    private NaviLatLng naviStartPoint;
    private NaviLatLng naviEndPoint;
    private ProgressDialog routeProgressDialog;
    private LinearLayout busDetailsLayout;

    /**
     * Receives the messages sent by onRegeocodeSearched; it is built with this activity at
     * construction time.
     */
    private Handler handler = new BusNavigationHandler(this);

    /*********************************************************************************/
    /**************************************** 事件监听********************************/

    @Override
    public void onStartNavi(int paramInt) {

    }

    @Override
    public void onTrafficStatusUpdate() {

    }

    @Override
    public void onLocationChange(AMapNaviLocation paramAMapNaviLocation) {

    }

    @Override
    public void onGetNavigationText(int paramInt, String paramString) {

    }

    @Override
    public void onEndEmulatorNavi() {

    }

    @Override
    public void onArriveDestination() {
    }

    @Override
    public void onArrivedWayPoint(int paramInt) {
    }

    @Override
    public void onNaviInfoUpdate(NaviInfo naviInfo) {
    }

    @Override
    public void onInitNaviFailure() {

    }

    @Override
    public void onCalculateRouteSuccess() {
        System.out.println("+++++++++++++++++++路径规划成功");
        // Closes the dialog opened by startWalkNavi, then hands over to SimpleNaviActivity.
        routeProgressDialog.dismiss();
        startSimpleNavi();
    }

    @Override
    public void onCalculateRouteFailure(int arg0) {
        routeProgressDialog.dismiss();
    }

    @Override
    public void onReCalculateRouteForYaw() {

    }

    @Override
    public void onReCalculateRouteForTrafficJam() {

    }

    @Override
    public void onInitNaviSuccess() {

    }

    @Override
    public void onNaviInfoUpdated(AMapNaviInfo arg0) {

    }

    @Override
    public void onGpsOpenStatus(boolean arg0) {

    }

    /*********************************************************************************/
    /**************************************** OnCreate********************************/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Setup order matters: initViews assigns gotoView, initGeocoder assigns busDetailsLayout,
        // and initMap creates routeSearch. The search result handler and searchBusRoute use all
        // three, so the search starts only after they exist. An exception anywhere in the try is
        // printed and leaves the screen only partly set up.
        super.onCreate(savedInstanceState);
        MyApplication.getInstance().addActivity(this);
        setContentView(R.layout.activity_navigation_project_select_gd);
        try {

            busPathIndex = getIntent().getIntExtra("busMapLocation", 0);
            gdCity = getIntent().getStringExtra("gdCity");
            startPoint = getIntent().getParcelableExtra("startPoint");// 获取绘制公交时的起终点
            endPoint = getIntent().getParcelableExtra("endPoint");
            initViews();// 控件初始化
            initMap(savedInstanceState);
            initGeocoder();// 初始化地理编码

            if (startPoint != null && endPoint != null) {
                searchBusRoute(startPoint, endPoint);
            }

            // 注册监听事件
            EventBus.getDefault().register(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /*********************************************************************************/
    /**************************************** SetUp********************************/
    private void initGeocoder() {
        geocodeSearch = new GeocodeSearch(this); // 初始化地理编码
        geocodeSearch.setOnGeocodeSearchListener(this);
        busDetailsLayout = (LinearLayout) findViewById(R.id.ll_busDetails);
    }

    /**
     * 初始化地图
     */
    private void initMap(Bundle savedInstanceState) {
        // The activity listens on the shared AMapNavi instance; onDestroy removes the listener
        // again.
        AMapNavi.getInstance(this).setAMapNaviListener(this);
        mapView = (MapView) findViewById(R.id.simple_route_map);
        // MapView must receive onCreate with the saved state before getMap is used, and onResume,
        // onPause and onDestroy are forwarded below for the same reason.
        mapView.onCreate(savedInstanceState);// 创建地图
        // The null check makes the map listeners bind only once.
        if (aMap == null) {
            aMap = mapView.getMap();
            bindMapListeners();
        }
        routeOverLay = new RouteOverLay(aMap, null);
        //初始化路线规划
        routeSearch = new RouteSearch(this);
        routeSearch.setRouteSearchListener(this);
    }

    /**
     * 开始步行导航
     */
    private void startWalkNavi() {
        // Walks from the start point to the destination of the first step's walk leg, which is
        // where the first bus is boarded. If startPoint is null, an earlier naviStartPoint is
        // reused. If the first step has no walk leg, the call throws and the exception is caught
        // and printed.
        try {
            if (startPoint != null) {
                naviStartPoint = new NaviLatLng(startPoint.getLatitude(), startPoint.getLongitude());
            }
            LatLonPoint walkEndPoint = busPath.getSteps().get(0).getWalk().getDestination();
            naviEndPoint = new NaviLatLng(walkEndPoint.getLatitude(), walkEndPoint.getLongitude());
            boolean isSucess = AMapNavi.getInstance(this).calculateWalkRoute(naviStartPoint, naviEndPoint);
            // The dialog is cancelable and stays up until onCalculateRouteSuccess or
            // onCalculateRouteFailure dismisses it. A false return from calculateWalkRoute only
            // adds a toast.
            routeProgressDialog = new ProgressDialog(this);
            routeProgressDialog.setCancelable(true);
            routeProgressDialog.show();
            if (!isSucess) {
                Toast.makeText(getApplicationContext(), "路线计算失败,检查参数情况", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showSearchDialog() {
        // One dialog instance is reused across searches; dismissSearchDialog tolerates it never
        // having been created.
        if (searchDialog == null) {
            searchDialog = new ProgressDialog(this);
        }
        searchDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        searchDialog.setIndeterminate(false);
        searchDialog.setCancelable(true);
        searchDialog.setMessage("正在搜索");
        searchDialog.show();
    }

    private void dismissSearchDialog() {
        if (searchDialog != null) {
            searchDialog.dismiss();
        }
    }

    /**
     * 对marker标注点点击响应事件
     */
    @Override
    public boolean onMarkerClick(final Marker marker) {
        // Toggles the info window. Returning false leaves the map's default marker-click handling
        // in place as well.
        if (marker.isInfoWindowShown()) {
            marker.hideInfoWindow();
        } else {
            marker.showInfoWindow();
        }
        return false;
    }

    /**
     * 设置地图监听
     */
    private void bindMapListeners() {
        aMap.setOnMapClickListener(this);
        aMap.setOnMarkerClickListener(this);
        aMap.setOnInfoWindowClickListener(this);
        aMap.setInfoWindowAdapter(this);
    }

    /**
     * 开始导航
     */
    private void startSimpleNavi() {
        Intent intent = new Intent(this, SimpleNaviActivity.class);
        startActivity(intent);
        // finish removes this screen from the back stack, so going back from navigation skips it.
        finish();
    }

    /**
     * 初始化Views
     */
    private void initViews() {

        tvHomeText = (TextView) findViewById(R.id.tv_homeText); // 主页
        tvHomeText.setTextSize(14);
        tvHomeText.setText("导航到公交站");
        gotoView = findViewById(R.id.ll_goto);

        findViewById(R.id.iv_back).setOnClickListener(this);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText("公交方案");
    }

    /**
     * Appends rows to busDetailsLayout in route order: a start header, then for each step an
     * optional walk row followed by an optional bus row, then an end header. The end header reuses
     * the start-station layout with an end icon. Needs busPath to be set, and ends by
     * reverse-geocoding the start point.
     */
    private void showBusDetails() {
        List<BusStep> busSteps = busPath.getSteps();

        View startView = LayoutInflater.from(this).inflate(R.layout.bus_route_start_station, null);
        tvStartHeader = (TextView) startView.findViewById(R.id.tv_busLineDetailHeader);
        busDetailsLayout.addView(startView);

        for (int i = 0; i < busSteps.size(); i++) {
            RouteBusWalkItem walk = busSteps.get(i).getWalk();
            if (walk != null) {
                View walkItem = LayoutInflater.from(this).inflate(R.layout.bus_navi_walk_details_item, null);
                TextView tvWalkDistance = (TextView) walkItem.findViewById(R.id.tv_busWalkDistance);
                tvWalkDistance.setText("步行" + walk.getDistance() + "米");

                TextView tvWalkTime = (TextView) walkItem.findViewById(R.id.tv_busWalkTime);
                // Duration is in seconds and integer division drops the remainder, so 150 s shows
                // as "约2分钟".
                tvWalkTime.setText("约" + walk.getDuration() / 60 + "分钟");
                busDetailsLayout.addView(walkItem);
            }

            RouteBusLineItem firstItem = busSteps.get(i).getBusLine();
            if (firstItem != null) {
                View busItem = LayoutInflater.from(this).inflate(R.layout.bus_navi_bus_line_item, null);
                TextView tvBusName = (TextView) busItem.findViewById(R.id.tv_busName);
                String busName = "";
                String bus = firstItem.getBusLineName();
                // The display name is the text before the first "路" plus "路", then the text before
                // the first "线" plus "线". For "10路(A--B)" this gives "10路". A name containing
                // neither character, or one ending in that character (for which split drops the
                // trailing empty part), adds nothing.
                String[] busName1 = bus.split("路");
                String[] busName2 = bus.split("线");
                if (busName1.length > 1) {
                    busName += busName1[0] + "路";
                }
                if (busName2.length > 1) {
                    busName += busName2[0] + "线";
                }
                tvBusName.setText(busName);

                TextView tvGetOn = (TextView) busItem.findViewById(R.id.tv_busLineGetOn);
                tvGetOn.setText(firstItem.getDepartureBusStation().getBusStationName() + "上车");

                TextView tvOrientation = (TextView) busItem.findViewById(R.id.tv_busLineOrientation);
                String[] orientations = bus.split("--");
                // Expects the line name to contain "--" followed by a ")"; otherwise no direction
                // is shown.
                if (orientations.length > 1 && orientations[1].indexOf(")") >= 0) {
                    // For "10路(A--B)", splitting on "--" gives "B)", and the text before ")"
                    // yields "开往B".
                    tvOrientation.setText("开往" + orientations[1].substring(0, orientations[1].indexOf(")")));
                }

                TextView tvStationNum = (TextView) busItem.findViewById(R.id.tv_busLineStationNum);
                // The count shown is the passed-station count plus one, so 5 passed stations
                // display as "6站".
                tvStationNum.setText((firstItem.getPassStationNum() + 1) + "站");

                TextView tvOperatedTime = (TextView) busItem.findViewById(R.id.tv_busOperatedTime);
                String tvFirstBusTIme = "";
                String tvLastBusTIme = "";
                // A missing first or last bus time leaves that part of the label empty.
                if(firstItem.getFirstBusTime() != null){
                    tvFirstBusTIme = new SimpleDateFormat("hh:mm").format(firstItem.getFirstBusTime());
                }
                if(firstItem.getLastBusTime() != null){
                    tvLastBusTIme = new SimpleDateFormat("HH:mm").format(firstItem.getLastBusTime());
                }
                tvOperatedTime.setText("首班" + tvFirstBusTIme + " 末班" + tvLastBusTIme);

                TextView tvGetOff = (TextView) busItem.findViewById(R.id.tv_busLineGetOff);
                tvGetOff.setText(firstItem.getArrivalBusStation().getBusStationName() + "下车");

                busDetailsLayout.addView(busItem);
            }
        }

        // The end header is a second inflation of the start-station layout, told apart only by the
        // end icon set below.
        View endView = LayoutInflater.from(this).inflate(R.layout.bus_route_start_station, null);
        tvEndHeader = (TextView) endView.findViewById(R.id.tv_busLineDetailHeader);
        ImageView ivDetailHeader = (ImageView) endView.findViewById(R.id.iv_busLineDetailHeader);
        ivDetailHeader.setImageResource(R.drawable.direction_bus_list_end);
        busDetailsLayout.addView(endView);

        if (startPoint != null) {
            reverseGeocode(startPoint);
        }
    }

    /**
     * 响应逆地理编码
     */
    public void reverseGeocode(LatLonPoint latLonPoint) {
        try {
            // The result arrives asynchronously in onRegeocodeSearched; exceptions thrown while
            // sending the query are caught and printed.
            RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 20, GeocodeSearch.AMAP); // 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
            geocodeSearch.getFromLocationAsyn(query);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 开始搜索公交路径规划方案
     */
    public void searchBusRoute(LatLonPoint startPoint, LatLonPoint endPoint) {
        // The spinner opened here is dismissed at the start of onBusRouteSearched.
        showSearchDialog();
        RouteSearch.FromAndTo query = new RouteSearch.FromAndTo(startPoint, endPoint);
        RouteSearch.BusRouteQuery routeQuery = new RouteSearch.BusRouteQuery(query, 0, gdCity, 0);// 第一个参数表示路径规划的起点和终点，第二个参数表示公交查询模式，第三个参数表示公交查询城市区号，第四个参数表示是否计算夜班车，0表示不计算
        routeSearch.calculateBusRouteAsyn(routeQuery);
    }

    /*********************************************************************************/
    /**************************************** 事件监听********************************/

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
            /***** 返回 *****/
                case R.id.iv_back:
                    finish();
                    break;
                case R.id.ll_goto:
                    // ll_goto is only wired to this listener once a bus path exists, so busPath is
                    // set when this runs.
                    startWalkNavi();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        AMapNavi.getInstance(this).removeAMapNaviListener(this);
        try {
            // Wrapped in its own try so that any failure while unregistering stays inside
            // onDestroy.
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {

        }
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
    }

    @Override
    public void onInfoWindowClick(Marker marker) { // 确定点选的位置是起点或终点
        marker.hideInfoWindow();
        try {
            isPickingStart = false;
            isPickingEnd = false;
            if (marker.equals(startMarker)) {
                startPoint = AMapUtil.convertToLatLonPoint(startMarker.getPosition()); // 设置起点
                startMarker.hideInfoWindow();
                startMarker.remove();
            } else if (marker.equals(endMarker)) {
                endPoint = AMapUtil.convertToLatLonPoint(endMarker.getPosition()); // 设置终点
                endMarker.hideInfoWindow();
                endMarker.remove();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        return null;
    }

    @Override
    public void onMapClick(LatLng latLng) { // 处理点选起点或终点的动作
        // The marker title asks the user to tap its info window, which onInfoWindowClick treats as
        // confirmation.
        if (isPickingStart) {
            startMarker = aMap.addMarker(new MarkerOptions().anchor(0.5f, 1f).icon(BitmapDescriptorFactory.fromResource(R.drawable.point)).position(latLng).title("点击选择为起点"));
            startMarker.showInfoWindow();
        } else if (isPickingEnd) {
            endMarker = aMap.addMarker(new MarkerOptions().anchor(0.5f, 1f).icon(BitmapDescriptorFactory.fromResource(R.drawable.point)).position(latLng).title("点击选择为目的地"));
            endMarker.showInfoWindow();
        }
    }

    /***************************** EventBus 通知 **********************************/
    public void onEvent(String str) {
        if (str.equals("MainFragment")) {
            finish();
        }
    }

    /**
     * 逆地理编码回调，记录位置名称
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int errorCode) {
        try {
            // Treats error code 0 as success and also requires a formatted address, although the
            // name it keeps comes from the neighborhood or the township.
            if (errorCode == 0 && result != null && result.getRegeocodeAddress() != null && result.getRegeocodeAddress().getFormatAddress() != null) {
                addressName = result.getRegeocodeAddress().getNeighborhood();
                if (TextUtils.isEmpty(addressName)) {
                    addressName = result.getRegeocodeAddress().getTownship();
                }
                if (isDestinationPicking) {
                    handler.sendEmptyMessage(2);
                } else {
                    handler.sendEmptyMessage(1);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
        // The drive result is ignored apart from closing the search spinner.
        dismissSearchDialog();
    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult result, int errorCode) {

    }

    @Override
    public void onBusRouteSearched(BusRouteResult result, int errorCode) {
        try {
            // The spinner is closed first, so it goes away on every outcome, including an
            // exception caught below.
            dismissSearchDialog();
            if (errorCode == 0) {
                if (result != null && result.getPaths() != null && result.getPaths().size() > 0) {
                    busRouteResult = result;
                    busPath = busRouteResult.getPaths().get(busPathIndex);
                    // clear removes every earlier overlay and marker, including any candidate
                    // start or end marker, before the chosen path is drawn and the camera is
                    // zoomed to fit it.
                    aMap.clear();
                    BusRouteOverlay routeOverlay = new BusRouteOverlay(this, aMap, busPath, busRouteResult.getStartPos(), busRouteResult.getTargetPos());
                    routeOverlay.removeFromMap();
                    routeOverlay.addToMap();
                    routeOverlay.zoomToSpan();
                    // The goto button is only revealed and given its listener here, after a path
                    // exists.
                    gotoView.setVisibility(View.VISIBLE);
                    gotoView.setOnClickListener(this);
                    showBusDetails();
                } else {
                    Toast.makeText(this, "对不起，没有公交线路！", Toast.LENGTH_SHORT).show();
                }
            } else if (errorCode == 27) {
                Toast.makeText(this, "搜索失败,请检查网络连接！", Toast.LENGTH_SHORT).show();
            } else if (errorCode == 32) {
                Toast.makeText(this, "key验证无效！", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "未知错误，请稍后重试!" + "错误码为" + errorCode, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult result, int errorCode) {

    }
}
