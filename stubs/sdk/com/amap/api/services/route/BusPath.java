// Stand-in for the AMap search SDK: one bus plan.
package com.amap.api.services.route;

import java.io.Serializable;
import java.util.List;

/**
 * Unlike the SDK's BusPath, this stub does not extend Path; it is only Serializable.
 */
public class BusPath implements Serializable {
	private final List<BusStep> steps;
	private final float distance, busDistance, walkDistance, cost;
	private final long duration;

	BusPath(List<BusStep> steps, float distance, float busDistance, float walkDistance, float cost, long duration) {
		this.steps = steps;
		this.distance = distance;
		this.busDistance = busDistance;
		this.walkDistance = walkDistance;
		this.cost = cost;
		this.duration = duration;
	}

	public List<BusStep> getSteps() { return steps; }
	public float getDistance() { return distance; }
	public float getBusDistance() { return busDistance; }
	public float getWalkDistance() { return walkDistance; }
	public float getCost() { return cost; }
	public long getDuration() { return duration; }
}
