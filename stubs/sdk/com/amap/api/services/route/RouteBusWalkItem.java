// Stand-in for the AMap search SDK: a walk inside a bus plan.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.io.Serializable;

/**
 * The SDK class extends WalkPath; this stub has no steps and no getter for the origin.
 */
public class RouteBusWalkItem implements Serializable {
	private final LatLonPoint origin, destination;
	private final float distance;
	private final long duration;

	RouteBusWalkItem(LatLonPoint origin, LatLonPoint destination, float distance, long duration) {
		this.origin = origin;
		this.destination = destination;
		this.distance = distance;
		this.duration = duration;
	}

	public LatLonPoint getDestination() { return destination; }
	public float getDistance() { return distance; }
	public long getDuration() { return duration; }
}
