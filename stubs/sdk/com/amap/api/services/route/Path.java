// Stand-in for the AMap search SDK: a route's length, time and steps.
package com.amap.api.services.route;

import java.util.List;

public class Path<S> {
	private final float distance;
	private final long duration;
	private final List<S> steps;

	Path(float distance, long duration, List<S> steps) {
		this.distance = distance;
		this.duration = duration;
		this.steps = steps;
	}

	public float getDistance() { return distance; }
	public long getDuration() { return duration; }
	public List<S> getSteps() { return steps; }
}
