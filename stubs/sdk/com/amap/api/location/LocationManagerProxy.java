// Stand-in for the AMap location SDK: a device reporting one fix per request on the main looper, at JVM property amap.location ("lat,lng[,city]") or 广州.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.PoiData;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

public class LocationManagerProxy {
	public static final double DEFAULT_LAT = 23.13171;
	public static final double DEFAULT_LNG = 113.32701;
	public static final String DEFAULT_CITY = "广州市";

	private static LocationManagerProxy instance;
	private final List<AMapLocationListener> listeners = new ArrayList<AMapLocationListener>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private boolean gpsEnable;

	public static synchronized LocationManagerProxy getInstance(Context context) {
		if (instance == null) {
			instance = new LocationManagerProxy();
		}
		return instance;
	}

	/**
	 * Only stored, since no fix here comes from GPS.
	 */
	public void setGpsEnable(boolean enable) {
		gpsEnable = enable;
	}

	/**
	 * Reports a single fix and ignores minTime and minDistance, which the SDK uses to schedule
	 * repeated updates.
	 */
	public void requestLocationData(final String provider, long minTime, float minDistance, final AMapLocationListener listener) {
		listeners.add(listener);
		handler.post(new Runnable() {
			public void run() {
				if (listeners.contains(listener)) {
					listener.onLocationChanged(currentFix(provider));
				}
			}
		});
	}

	public void removeUpdates(AMapLocationListener listener) {
		listeners.remove(listener);
	}

	public void destroy() {
		listeners.clear();
	}

	public void destory() {
		destroy();
	}

	/** The fix the device reports now. */
	public static AMapLocation currentFix(String provider) {
		double lat = DEFAULT_LAT, lng = DEFAULT_LNG;
		String city = DEFAULT_CITY;
		String setting = System.getProperty("amap.location");
		if (setting != null && setting.trim().length() > 0) {
			String[] parts = setting.split(",");
			lat = Double.parseDouble(parts[0].trim());
			lng = Double.parseDouble(parts[1].trim());
			PoiItem nearest = PoiData.nearest(lat, lng);
			city = parts.length > 2 ? parts[2].trim() : nearest != null ? nearest.getCityName() : null;
		}
		AMapLocation fix = new AMapLocation(provider == null ? "lbs" : provider);
		fix.setLatitude(lat);
		fix.setLongitude(lng);
		fix.setTime(System.currentTimeMillis());
		fix.setAccuracy(30f);
		fix.setCity(city);
		return fix;
	}
}
