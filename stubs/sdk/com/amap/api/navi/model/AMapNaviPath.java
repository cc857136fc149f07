// Stand-in for the AMap navigation SDK: a calculated route (a straight line; length in metres, time in seconds).
package com.amap.api.navi.model;

import java.util.Arrays;
import java.util.List;

public class AMapNaviPath {
	private final NaviLatLng start, end;
	private final int allLength, allTime;

	public AMapNaviPath(NaviLatLng start, NaviLatLng end, int allLength, int allTime) {
		this.start = start;
		this.end = end;
		this.allLength = allLength;
		this.allTime = allTime;
	}

	public NaviLatLng getStartPoint() { return start; }
	public int getAllLength() { return allLength; }
	public int getAllTime() { return allTime; }
	/**
	 * This gives only the two ends, where AMap lists every point of the route.
	 */
	public List<NaviLatLng> getCoordList() { return Arrays.asList(start, end); }
}
