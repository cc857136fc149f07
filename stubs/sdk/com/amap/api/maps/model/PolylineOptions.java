// Stand-in for the AMap SDK: the settings of a line to draw.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Dotted and geodesic settings never reach the drawn Polyline, unlike in AMap.
 */
public class PolylineOptions {
	final List<LatLng> points = new ArrayList<LatLng>();
	float width = 10;
	int color = 0xff000000;
	boolean dotted, geodesic;

	public PolylineOptions add(LatLng point) { points.add(point); return this; }
	public PolylineOptions addAll(Iterable<LatLng> all) { for (LatLng p : all) points.add(p); return this; }
	public PolylineOptions width(float width) { this.width = width; return this; }
	public PolylineOptions color(int color) { this.color = color; return this; }
	public PolylineOptions setDottedLine(boolean dotted) { this.dotted = dotted; return this; }
	public PolylineOptions geodesic(boolean geodesic) { this.geodesic = geodesic; return this; }
	public List<LatLng> getPoints() { return points; }
}
