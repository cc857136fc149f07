// Stand-in for the AMap navigation SDK: draws a calculated route as a line on an AMap.
package com.amap.api.navi.view;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviLatLng;

/**
 * Draws just a straight start-to-end line, not the road-following route AMap shows.
 */
public class RouteOverLay {
	private final AMap map;
	private AMapNaviPath path;
	private Polyline line;

	public RouteOverLay(AMap map, AMapNaviPath path) {
		this.map = map;
		this.path = path;
	}

	public void setRouteInfo(AMapNaviPath path) {
		this.path = path;
	}

	public void addToMap() {
		if (path == null) return;
		PolylineOptions options = new PolylineOptions();
		for (NaviLatLng p : path.getCoordList()) options.add(new LatLng(p.getLatitude(), p.getLongitude()));
		line = map.addPolyline(options);
	}

	public void removeFromMap() {
		if (line != null) line.remove();
		line = null;
	}
}
