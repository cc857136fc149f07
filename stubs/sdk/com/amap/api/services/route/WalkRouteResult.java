// Stand-in for the AMap search SDK: the walk routes between two points.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.List;

public class WalkRouteResult {
	private final LatLonPoint start, target;
	private final List<WalkPath> paths;

	WalkRouteResult(LatLonPoint start, LatLonPoint target, List<WalkPath> paths) {
		this.start = start;
		this.target = target;
		this.paths = paths;
	}

	public LatLonPoint getStartPos() { return start; }
	public LatLonPoint getTargetPos() { return target; }
	public List<WalkPath> getPaths() { return paths; }
}
