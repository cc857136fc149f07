// Stand-in for the AMap navigation SDK: calculates straight routes (walk 1.2 m/s, car 40 km/h), reports them to its listeners on the main looper.
package com.amap.api.navi;

import android.content.Context;

import com.amap.api.maps.AMapUtils;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.services.core.PoiData;

import java.util.ArrayList;
import java.util.List;

/**
 * Only route success, start and one text message are reported, with no positions, guidance or
 * arrival, unlike AMap's navigation.
 */
public class AMapNavi {
	public static final int DrivingDefault = 0;
	public static final int GPSNaviMode = 1;
	public static final int EmulatorNaviMode = 2;

	private static AMapNavi instance;
	private final List<AMapNaviListener> listeners = new ArrayList<AMapNaviListener>();
	private AMapNaviPath naviPath;

	public static synchronized AMapNavi getInstance(Context context) {
		if (instance == null) {
			instance = new AMapNavi();
		}
		return instance;
	}

	public void setAMapNaviListener(AMapNaviListener listener) {
		if (listener != null && !listeners.contains(listener)) listeners.add(listener);
	}

	public void removeAMapNaviListener(AMapNaviListener listener) {
		listeners.remove(listener);
	}

	public void destroy() {
		listeners.clear();
		naviPath = null;
		synchronized (AMapNavi.class) {
			if (instance == this) instance = null;
		}
	}

	public AMapNaviPath getNaviPath() {
		return naviPath;
	}

	public boolean calculateWalkRoute(NaviLatLng from, NaviLatLng to) {
		return calculate(from, to, 1.2);
	}

	/**
	 * Way points and strategy are ignored, and only the first start and last end count.
	 */
	public boolean calculateDriveRoute(List<NaviLatLng> from, List<NaviLatLng> to, List<NaviLatLng> wayPoints, int strategy) {
		if (from == null || from.isEmpty() || to == null || to.isEmpty()) return false;
		return calculate(from.get(0), to.get(to.size() - 1), 40 / 3.6);
	}

	private boolean calculate(NaviLatLng from, NaviLatLng to, double speed) {
		if (from == null || to == null) return false;
		int length = (int) Math.round(AMapUtils.distance(from.getLatitude(), from.getLongitude(), to.getLatitude(), to.getLongitude()));
		naviPath = new AMapNaviPath(from, to, length, (int) Math.round(length / speed));
		PoiData.post(new Runnable() {
			public void run() {
				for (AMapNaviListener l : new ArrayList<AMapNaviListener>(listeners)) l.onCalculateRouteSuccess();
			}
		});
		return true;
	}

	public boolean startNavi(final int naviType) {
		final AMapNaviPath path = naviPath;
		if (path == null) return false;
		PoiData.post(new Runnable() {
			public void run() {
				String text = "开始导航，全程" + path.getAllLength() + "米，大约需要" + Math.max(1, path.getAllTime() / 60) + "分钟";
				for (AMapNaviListener l : new ArrayList<AMapNaviListener>(listeners)) {
					l.onStartNavi(naviType);
					l.onGetNavigationText(1, text);
				}
			}
		});
		return true;
	}

	/**
	 * Does nothing, whereas AMap stops the guidance.
	 */
	public void stopNavi() {
	}
}
