/*
 * Displays the route already calculated in the AMap navigation singleton and starts GPS navigation
 * with voice guidance. onCreate reads the current path and, if there is none, shows a failure
 * message and stops before drawing or navigating. Otherwise it writes a summary, draws the path,
 * centres on the start point and sets TTSController as the navigation listener. The map view
 * follows the activity lifecycle, and onDestroy stops both navigation and speech.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.view.RouteOverLay;
import com.melvavan.ziyouhui.MyApplication;
import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.TTSController;

/**
 * 导航页：显示算好的路线并开始语音导航
 */
public class SimpleNaviActivity extends Activity implements View.OnClickListener {

	private MapView mapView;
	private AMapNavi aMapNavi;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication.getInstance().addActivity(this);
		setContentView(R.layout.simple_navi_activity);
		findViewById(R.id.iv_back).setOnClickListener(this);
		((TextView) findViewById(R.id.tv_title)).setText("导航");
		mapView = (MapView) findViewById(R.id.map);
		mapView.onCreate(savedInstanceState);
		AMap aMap = mapView.getMap();
		TextView summary = (TextView) findViewById(R.id.tv_naviSummary);

		aMapNavi = AMapNavi.getInstance(this);
		AMapNaviPath path = aMapNavi.getNaviPath();
		if (path == null) {
			summary.setText("路线计算失败,检查参数情况");
			// mapView and aMapNavi are already set at this point, so the lifecycle methods and
			// onDestroy's stopNavi still have objects to call.
			return;
		}
		// A length of 12345 becomes 123 after dividing by 100, stays 123 after rint, and shows as
		// 12.3 km. A time of 600 shows 10 minutes, and any time under 60 is raised to 1 minute by
		// max.
		summary.setText("全程" + Math.rint(path.getAllLength() / 100) / 10 + "公里，约" + Math.max(1, path.getAllTime() / 60) + "分钟");
		RouteOverLay routeOverLay = new RouteOverLay(aMap, path);
		routeOverLay.addToMap();
		aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(path.getStartPoint().getLatitude(), path.getStartPoint().getLongitude()), 15));

		TTSController ttsManager = TTSController.getInstance(this);
		ttsManager.init();
		// The listener is attached before startNavi so that the first guidance events already
		// reach the speech controller.
		aMapNavi.setAMapNaviListener(ttsManager);
		aMapNavi.startNavi(AMapNavi.GPSNaviMode);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.iv_back) {
			finish();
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
		mapView.onDestroy();
		aMapNavi.stopNavi();
		TTSController.getInstance(this).stop();
	}
}
