/*
 * Shows walking or driving directions from the user's position to a destination passed as lat/lng
 * extras, and lists restaurants or sights near that destination. An AMap location fix fills
 * myLat/myLng and sets located, which starts a walking route. The radio group switches between the
 * route modes and the place categories. GoogleUtil sends each request with handler and a message
 * code, and the JSON comes back to methods such as drawWalking, getDriving and checkPlaces with an
 * ok flag; these fill summaryView and stepListView.
 */
package com.melvavan.ziyouhui.activity.natived;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.melvavan.ziyouhui.MyApplication;
import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.utils.GoogleUtil;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 国外目的地的谷歌指引：步行、驾车路线和周边地点
 */
public class GoogleGuideActivity extends Activity implements OnClickListener, OnCheckedChangeListener, AMapLocationListener {

	private static final String DIRECTIONS_URL = "http://maps.googleapis.com/maps/api/directions/json";
	private static final String PLACES_URL = "http://maps.googleapis.com/maps/api/place/nearbysearch/json";

	/**
	 * category and keyword are set before message 6 is sent, so whatever handles that message can
	 * read the chosen place type.
	 */
	String category = "";// 周边地点类型
	String keyword = "";// 周边地点名称
	private Handler handler = new GoogleGuideHandler(this);
	private LocationManagerProxy locationManager;
	private double lat, lng;// 目的地
	private double myLat, myLng;
	/**
	 * Becomes true on the first good fix and gates both route requests and nearby-place requests.
	 */
	private boolean located;
	private List<String> places = new ArrayList<String>();
	private TextView summaryView;
	private ListView stepListView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication.getInstance().addActivity(this);
		setContentView(R.layout.google_guide_activity);
		lat = getIntent().getDoubleExtra("lat", 0);
		lng = getIntent().getDoubleExtra("lng", 0);
		findViewById(R.id.iv_back).setOnClickListener(this);
		((TextView) findViewById(R.id.tv_title)).setText("导航");
		summaryView = (TextView) findViewById(R.id.tv_googleSummary);
		summaryView.setText("正在定位...");
		stepListView = (ListView) findViewById(R.id.lv_googleSteps);
		((RadioGroup) findViewById(R.id.rg_googleGuide)).setOnCheckedChangeListener(this);
		locationManager = LocationManagerProxy.getInstance(this);
		locationManager.requestLocationData("lbs", -1, 15, this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		locationManager.removeUpdates(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.iv_back) {
			finish();
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (checkedId == R.id.rb_googleWalk) {
			// The second argument is the message code handed to GoogleUtil with the request: 3 for
			// walking, 2 for driving.
			requestRoute("walking", 3);
		} else if (checkedId == R.id.rb_googleDrive) {
			requestRoute("driving", 2);
		} else if (checkedId == R.id.rb_googleFood) {
			category = "restaurant";
			keyword = "餐厅";
			handler.sendEmptyMessage(6);
		} else if (checkedId == R.id.rb_googleScenic) {
			category = "tourist_attraction";
			keyword = "景点";
			handler.sendEmptyMessage(6);
		}
	}

	private void requestRoute(String mode, int what) {
		// Message 8 goes out before the located check, so it is sent even when no request follows.
		handler.sendEmptyMessage(8);
		if (!located) {
			Toast.makeText(this, "正在定位，请稍候", Toast.LENGTH_SHORT).show();
			return;
		}
		// Example: origin 31.2,121.4, destination 31.3,121.5 and walking mode give
		// ?origin=31.2,121.4&destination=31.3,121.5&mode=walking, followed by the fixed language
		// and sensor parameters.
		GoogleUtil.HttpGoogleAPI(new RequestParams(DIRECTIONS_URL + "?origin=" + myLat + "," + myLng + "&destination=" + lat + ","
				+ lng + "&mode=" + mode + "&language=zh-CN&sensor=false"), handler, what);
	}

	/** 周边地点：先清空再查询 */
	void loadPlaces(String category, String keyword) {
		handler.sendEmptyMessage(8);
		handler.sendEmptyMessage(5);
	}

	void checkNearByPlaces(String category, String keyword) {
		if (!located) {
			Toast.makeText(this, "正在定位，请稍候", Toast.LENGTH_SHORT).show();
		} else {
			handler.sendEmptyMessage(4);
		}
	}

	void getNearByPlaceJson(String category, String keyword) {
		// The search covers 2000 m around the destination, not around the user's position, and is
		// filtered by the Google place type held in category.
		GoogleUtil.HttpGoogleAPI(new RequestParams(PLACES_URL + "?location=" + lat + "," + lng + "&radius=2000&type=" + category
				+ "&language=zh-CN&sensor=false"), handler, 1);
	}

	void checkPlaces(String json, int ok) {
		// Any ok other than 1 counts as a failed request, and the list and views are left as they
		// were.
		if (ok != 1) {
			Toast.makeText(this, "网络连接失败，请稍后重试", Toast.LENGTH_SHORT).show();
			return;
		}
		places = new ArrayList<String>();
		try {
			JSONArray results = new JSONObject(json).optJSONArray("results");
			// A reply without results gives an empty list. A malformed entry stops the parsing but
			// keeps the rows read so far.
			for (int i = 0; results != null && i < results.length(); i++) {
				JSONObject place = results.getJSONObject(i);
				// Each row is HTML: the name in bold, then the vicinity on a new line.
				places.add("<b>" + place.optString("name") + "</b><br/>" + place.optString("vicinity"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (places.isEmpty()) {
			Toast.makeText(this, "附近没有找到" + keyword, Toast.LENGTH_SHORT).show();
		}
		// Message 7 follows whether or not any place was found.
		handler.sendEmptyMessage(7);
	}

	void showPlaces(String category, String keyword) {
		summaryView.setText("目的地附近的" + keyword + "（" + places.size() + "个）");
		stepListView.setAdapter(new GoogleWalkAdapter(this, places));
	}

	void getDriving(String json, int ok) {
		// Parsing runs only when ok is 1. A failed request passes null, and showRoute reports the
		// network error first.
		showRoute("驾车", ok == 1 ? GoogleUtil.PaserDriveData(json) : null, ok);
	}

	void drawWalking(String json, int ok) {
		showRoute("步行", ok == 1 ? GoogleUtil.PaserWalkData(json) : null, ok);
	}

	private void showRoute(String mode, HashMap<String, Object> route, int ok) {
		if (ok != 1) {
			Toast.makeText(this, "网络连接失败，请稍后重试", Toast.LENGTH_SHORT).show();
		} else if (route == null) {
			Toast.makeText(this, "对不起，没有找到" + mode + "路线", Toast.LENGTH_SHORT).show();
		} else {
			// distance must be a Long in metres and duration an Integer, as the casts require;
			// 12500 shows as 12.5 km.
			long distance = (Long) route.get("distance");
			summaryView.setText(mode + "全程" + String.format("%.1f", distance / 1000.0) + "公里，约"
					+ GoogleUtil.convertDuration((Integer) route.get("duration")));
			stepListView.setAdapter(new GoogleWalkAdapter(this, (List) route.get("steps")));
		}
	}

	void clearMap() {
		summaryView.setText("");
		stepListView.setAdapter(null);
	}

	@Override
	public void onLocationChanged(AMapLocation location) {
		// Only fixes with error code 0 are taken. Each such fix refreshes myLat/myLng and requests
		// a walking route.
		if (location != null && location.getAMapException().getErrorCode() == 0) {
			myLat = location.getLatitude();
			myLng = location.getLongitude();
			located = true;
			requestRoute("walking", 3);
		}
	}
}
