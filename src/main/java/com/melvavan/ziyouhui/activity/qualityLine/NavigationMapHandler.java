/*
 * Drives its map activity's route-comparison screen from messages. What 1 searches a route between
 * startPoint and endPoint. What 2, 3 and 4 fill the walk, driving and bus panels from distances
 * and times the activity stored beforehand. What 5, 7 and 8 show the no-route text for bus,
 * driving and walk; each bumps routeMode and posts what 1 again while it is below 5, so searches
 * retry a bounded number of times. What 6 stops location updates. Any exception is printed and
 * swallowed.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.melvavan.ziyouhui.utils.Utils;

/**
 * Handler for NavigationModeSelectGDMapActivityNew route result updates
 */
class NavigationMapHandler extends Handler {
	private final NavigationModeSelectGDMapActivityNew mapActivity;

	NavigationMapHandler(NavigationModeSelectGDMapActivityNew activity) {
		this.mapActivity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		try {
			if (msg.what == 1) {
				// Route search between start and end point
				if (!mapActivity.isFinishing()) {
					// Skipped once the activity is finishing, which also ends any retry chain
					// started by the no-route cases.
					mapActivity.searchRouteResult(mapActivity.startPoint, mapActivity.endPoint);
				}
			} else if (msg.what == 2) {
				// Walk route result
				mapActivity.ll_walkWithData.setVisibility(View.VISIBLE);
				mapActivity.tv_walkWithout.setVisibility(View.GONE);
				// Distances above 1000 are shown in kilometres with one decimal: 2345 becomes
				// rint(23.45) / 10 = 2.3. The field itself is overwritten with that value, so the
				// metre figure is no longer available afterwards.
				if (mapActivity.walkDistance > 1000) {
					mapActivity.tv_unitWalk.setText("公里  ");
					mapActivity.walkDistance = Math.rint(mapActivity.walkDistance / 100) / 10;
					mapActivity.tv_meterWalk.setText(String.valueOf(mapActivity.walkDistance));
				} else {
					// At or below 1000 the value is cast to int, dropping any fraction, so 999.8
					// shows as 999.
					mapActivity.tv_meterWalk.setText(String.valueOf((int) mapActivity.walkDistance));
				}
				mapActivity.tv_totalTimeWalk.setText(Utils.secondToHoueAndMinuter(mapActivity.walkTime));
				mapActivity.rl_walk.setOnClickListener(mapActivity);
				mapActivity.bt_walk.setVisibility(View.VISIBLE);
				mapActivity.bt_walk.setOnClickListener(mapActivity);
			} else if (msg.what == 3) {
				// Driving route result
				mapActivity.ll_drivingWithData.setVisibility(View.VISIBLE);
				mapActivity.tv_drivingWithout.setVisibility(View.GONE);
				if (mapActivity.driveDistance > 1000) {
					mapActivity.tv_unitDriving.setText("公里  ");
					mapActivity.driveDistance = Math.rint(mapActivity.driveDistance / 100) / 10;
					mapActivity.tv_meterDriving.setText(String.valueOf(mapActivity.driveDistance));
				} else {
					mapActivity.tv_meterDriving.setText(String.valueOf((int) mapActivity.driveDistance));
				}
				mapActivity.tv_totalTimeDriving.setText(Utils.secondToHoueAndMinuter(mapActivity.driveTime));
				mapActivity.rl_driving.setOnClickListener(mapActivity);
			} else if (msg.what == 4) {
				// Bus route result
				mapActivity.ll_busWithData.setVisibility(View.VISIBLE);
				mapActivity.tv_busWithout.setVisibility(View.GONE);
				if (mapActivity.busDistance > 1000) {
					mapActivity.tv_unitBus.setText("公里  ");
					mapActivity.busDistance = Math.rint(mapActivity.busDistance / 100) / 10;
					mapActivity.tv_meterBus.setText(String.valueOf(mapActivity.busDistance));
				} else {
					mapActivity.tv_meterBus.setText(String.valueOf((int) mapActivity.busDistance));
				}
				mapActivity.tv_totalTimeBus.setText(Utils.secondToHoueAndMinuter(mapActivity.busTime));
				mapActivity.bt_bus.setVisibility(View.GONE);
				mapActivity.rl_bus.setOnClickListener(mapActivity);
			} else if (msg.what == 5) {
				// No bus route found
				mapActivity.ll_busWithData.setVisibility(View.GONE);
				mapActivity.tv_busWithout.setVisibility(View.VISIBLE);
				mapActivity.tv_busWithout.setText("此地点没有公交线路");
				mapActivity.bt_bus.setVisibility(View.GONE);
				// Retry the route search a limited number of times
				if (mapActivity.routeMode < 5) {
					// routeMode is shared by the bus, driving and walk failures, so the limit
					// counts all of them together. Once it reaches 5, none of these cases posts
					// what 1 again.
					mapActivity.routeMode = mapActivity.routeMode + 1;
					mapActivity.handler.sendEmptyMessage(1);
				}
			} else if (msg.what == 6) {
				mapActivity.stopLocation();
			} else if (msg.what == 7) {
				// No driving route found
				mapActivity.ll_drivingWithData.setVisibility(View.GONE);
				mapActivity.tv_drivingWithout.setVisibility(View.VISIBLE);
				mapActivity.tv_drivingWithout.setText("没有自驾线路");
				if (mapActivity.routeMode < 5) {
					mapActivity.routeMode = mapActivity.routeMode + 1;
					mapActivity.handler.sendEmptyMessage(1);
				}
			} else if (msg.what == 8) {
				// Walk route too far
				mapActivity.ll_walkWithData.setVisibility(View.GONE);
				mapActivity.tv_walkWithout.setVisibility(View.VISIBLE);
				mapActivity.tv_walkWithout.setText("步行距离过长，无法规划线路");
				mapActivity.bt_walk.setVisibility(View.GONE);
				if (mapActivity.routeMode < 5) {
					mapActivity.routeMode = mapActivity.routeMode + 1;
					mapActivity.handler.sendEmptyMessage(1);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
