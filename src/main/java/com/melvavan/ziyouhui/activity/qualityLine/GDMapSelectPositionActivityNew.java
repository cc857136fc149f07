/*
 * Lets the user pick a position on an AMap map and returns its coordinates and address. A location
 * fix centres the map and sets the city that scopes input tips and POI searches. The search button
 * runs a POI query, and its results open in a RouteSearchPoiDialog handled by
 * PoiItemClickListener. The chosen point is kept in latLonPoint and address, and the overridden
 * finish turns them into the result.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.poisearch.PoiItemDetail;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.melvavan.ziyouhui.MyApplication;
import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.defineview.RouteSearchPoiDialog;

import java.util.List;

/**
 * 在高德地图上搜索并选择出发（返程）位置，确认后把经纬度和地址返回给调用页面
 */
public class GDMapSelectPositionActivityNew extends Activity implements View.OnClickListener, TextWatcher,
		AMapLocationListener, PoiSearch.OnPoiSearchListener {

	/**
	 * These fields are package-private so the helpers built with this activity
	 * (SelectPositionHandler, PoiItemClickListener, TipsResultListener) can reach them.
	 */
	AMap aMap;
	LatLonPoint latLonPoint;
	LatLng latLng;
	String address;
	String cityCode;
	TextView addressText;
	View confirmView;
	AutoCompleteTextView searchInput;
	Handler handler = new SelectPositionHandler(this);
	private MapView mapView;
	/**
	 * Stays empty until the first good location fix, so tips and searches sent before then carry
	 * an empty city.
	 */
	private String city = "";
	/**
	 * Holds the last POI query sent; replies for any other query are dropped in onPoiSearched.
	 */
	private PoiSearch.Query query;
	private LocationManagerProxy locationManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication.getInstance().addActivity(this);
		setContentView(R.layout.gd_map_select_position);
		findViewById(R.id.iv_back).setOnClickListener(this);
		((TextView) findViewById(R.id.tv_title)).setText("选择位置");
		mapView = (MapView) findViewById(R.id.map);
		// The MapView must receive onCreate, onResume, onPause and onDestroy from this activity,
		// as done below.
		mapView.onCreate(savedInstanceState);
		aMap = mapView.getMap();
		addressText = (TextView) findViewById(R.id.tv_selectAddress);
		confirmView = findViewById(R.id.tv_confirmPosition);
		confirmView.setVisibility(View.GONE);
		searchInput = (AutoCompleteTextView) findViewById(R.id.et_searchPosition);
		searchInput.addTextChangedListener(this);
		findViewById(R.id.bt_searchPosition).setOnClickListener(this);
		locationManager = LocationManagerProxy.getInstance(this);
		locationManager.requestLocationData("lbs", -1, 15, this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.iv_back) {
			// Clearing the point first means finish sets no result, so the caller sees
			// RESULT_CANCELED.
			latLonPoint = null;
			finish();
		} else if (v.getId() == R.id.bt_searchPosition) {
			String keyword = searchInput.getText().toString().trim();
			if (TextUtils.isEmpty(keyword)) {
				Toast.makeText(this, "请输入搜索关键字", Toast.LENGTH_SHORT).show();
				return;
			}
			// An empty type and the current city scope the search. Only page 0 is fetched, with up
			// to 20 items.
			query = new PoiSearch.Query(keyword, "", city);
			query.setPageSize(20);
			query.setPageNum(0);
			PoiSearch poiSearch = new PoiSearch(this, query);
			poiSearch.setOnPoiSearchListener(this);
			poiSearch.searchPOIAsyn();
		}
	}

	@Override
	public void onPoiSearched(PoiResult result, int rCode) {
		// rCode 0 means success here; any other code is reported as a network failure.
		if (rCode != 0) {
			Toast.makeText(this, "搜索失败,请检查网络连接！", Toast.LENGTH_SHORT).show();
		} else if (result != null && result.getQuery().equals(query)) {
			List<PoiItem> pois = result.getPois();
			if (pois != null && pois.size() > 0) {
				RouteSearchPoiDialog dialog = new RouteSearchPoiDialog(this, pois);
				dialog.setTitle("您要找的是:");
				dialog.show();
				dialog.setOnListClickListener(new PoiItemClickListener(this));
			} else {
				Toast.makeText(this, "对不起，没有搜索到相关数据！", Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void onPoiItemDetailSearched(PoiItemDetail detail, int rCode) {
	}

	/** 确认所选位置（选中地点后确认按钮才会关闭本页） */
	@Override
	public void finish() {
		// Any path that ends in finish, the system back key included, returns the point if one is
		// set.
		if (latLonPoint != null) {
			Intent data = new Intent();
			data.putExtra("backTrackingLat", latLonPoint.getLatitude());
			data.putExtra("backTrackingLng", latLonPoint.getLongitude());
			data.putExtra("backTrackingAddress", address);
			setResult(RESULT_OK, data);
		}
		super.finish();
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		String text = s.toString().trim();
		// Only non-empty trimmed text asks for tips, and a new Inputtips is made on every change.
		if (text.length() > 0) {
			new Inputtips(this, new TipsResultListener(this)).requestInputtips(text, city);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void onLocationChanged(AMapLocation location) {
		if (location != null && location.getAMapException().getErrorCode() == 0) {
			// Each good fix updates city and recentres the map at zoom 12.
			city = location.getCity();
			aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), 12));
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Location updates stop before the map view is destroyed.
		locationManager.removeUpdates(this);
		mapView.onDestroy();
	}
}
