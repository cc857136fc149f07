// Stand-in for the Baidu map SDK: distance in metres between two points (haversine).
package com.baidu.mapapi.utils;

import com.amap.api.maps.AMapUtils;
import com.baidu.mapapi.model.LatLng;

public class DistanceUtil {
	public static double getDistance(LatLng a, LatLng b) {
		if (a == null || b == null) return -1;
		return AMapUtils.distance(a.latitude, a.longitude, b.latitude, b.longitude);
	}
}
