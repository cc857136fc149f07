// Stand-in for the AMap search SDK: one straight stretch of a walking or driving route.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

public class WalkStep {
	private final float distance;
	private final float duration;
	private final String orientation;
	private final String instruction;
	private final List<LatLonPoint> polyline = new ArrayList<LatLonPoint>();

	WalkStep(LatLonPoint from, LatLonPoint to, float distance, long duration, String verb) {
		this.distance = distance;
		this.duration = duration;
		orientation = RouteSearch.orientation(from, to);
		instruction = "向" + orientation + verb + Math.round(distance) + "米到达目的地";
		polyline.add(from);
		polyline.add(to);
	}

	public float getDistance() { return distance; }
	public float getDuration() { return duration; }
	/**
	 * Road, action and assistant action are fixed values in this stub, whereas the SDK returns
	 * each step's own road name and turn actions.
	 */
	public String getRoad() { return ""; }
	public String getOrientation() { return orientation; }
	public String getInstruction() { return instruction; }
	public String getAction() { return ""; }
	public String getAssistantAction() { return "到达目的地"; }
	public List<LatLonPoint> getPolyline() { return polyline; }
}
