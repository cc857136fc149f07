// Stand-in for the AMap search SDK: one straight stretch of a driving route.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

public class DriveStep extends WalkStep {
	DriveStep(LatLonPoint from, LatLonPoint to, float distance, long duration) {
		super(from, to, distance, duration, "行驶");
	}
}
