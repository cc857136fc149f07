// Stand-in for the AMap SDK: draws a bus plan (start, stops, end markers and its straight legs) on an AMap.
package com.amap.api.maps.overlay;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusStep;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws one straight polyline through start, boarding and alighting stations and end, not the
 * walking legs or bus-line shapes AMap follows.
 */
public class BusRouteOverlay {
	private final AMap map;
	private final BusPath path;
	private final LatLonPoint start, end;
	private final List<Marker> markers = new ArrayList<Marker>();
	private Polyline line;

	public BusRouteOverlay(Context context, AMap map, BusPath path, LatLonPoint start, LatLonPoint end) {
		this.map = map;
		this.path = path;
		this.start = start;
		this.end = end;
	}

	public void addToMap() {
		List<LatLng> points = new ArrayList<LatLng>();
		points.add(latLng(start));
		markers.add(map.addMarker(new MarkerOptions().position(latLng(start)).title("起点")));
		for (BusStep step : path.getSteps()) {
			if (step.getBusLine() != null) {
				LatLonPoint on = step.getBusLine().getDepartureBusStation().getLatLonPoint();
				LatLonPoint off = step.getBusLine().getArrivalBusStation().getLatLonPoint();
				points.add(latLng(on));
				points.add(latLng(off));
				markers.add(map.addMarker(new MarkerOptions().position(latLng(on)).title(step.getBusLine().getDepartureBusStation().getBusStationName())));
				markers.add(map.addMarker(new MarkerOptions().position(latLng(off)).title(step.getBusLine().getArrivalBusStation().getBusStationName())));
			}
		}
		points.add(latLng(end));
		markers.add(map.addMarker(new MarkerOptions().position(latLng(end)).title("终点")));
		line = map.addPolyline(new PolylineOptions().addAll(points));
	}

	public void removeFromMap() {
		for (Marker marker : markers) marker.remove();
		markers.clear();
		if (line != null) line.remove();
		line = null;
	}

	public void zoomToSpan() {
		// Keeps the current zoom and centres on the start-end midpoint, whereas AMap fits the
		// whole route.
		map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng((start.getLatitude() + end.getLatitude()) / 2,
				(start.getLongitude() + end.getLongitude()) / 2), map.getCameraPosition().zoom));
	}

	private static LatLng latLng(LatLonPoint p) {
		return new LatLng(p.getLatitude(), p.getLongitude());
	}
}
