// Stand-in for the AMap search SDK: a bus stop.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.io.Serializable;

public class BusStationItem implements Serializable {
	private final String name;
	private final LatLonPoint point;

	BusStationItem(String name, LatLonPoint point) {
		this.name = name;
		this.point = point;
	}

	public String getBusStationName() { return name; }
	public LatLonPoint getLatLonPoint() { return point; }
}
