// Stand-in for the AMap search SDK: a driving route.
package com.amap.api.services.route;

import java.util.List;

public class DrivePath extends Path<DriveStep> {
	DrivePath(float distance, long duration, List<DriveStep> steps) {
		super(distance, duration, steps);
	}
}
