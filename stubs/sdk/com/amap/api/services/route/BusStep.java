// Stand-in for the AMap search SDK: a walk and the bus line taken after it (null on the last step).
package com.amap.api.services.route;

import java.io.Serializable;

public class BusStep implements Serializable {
	private final RouteBusWalkItem walk;
	private final RouteBusLineItem busLine;

	BusStep(RouteBusWalkItem walk, RouteBusLineItem busLine) {
		this.walk = walk;
		this.busLine = busLine;
	}

	public RouteBusWalkItem getWalk() { return walk; }
	public RouteBusLineItem getBusLine() { return busLine; }
}
