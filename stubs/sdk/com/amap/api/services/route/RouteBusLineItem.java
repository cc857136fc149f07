// Stand-in for the AMap search SDK: the ride on one bus line inside a plan.
package com.amap.api.services.route;

import java.io.Serializable;
import java.util.Date;

/**
 * The SDK class extends BusLineItem and is Parcelable; this stub is neither and keeps only the
 * fields read here.
 */
public class RouteBusLineItem implements Serializable {
	private final String name;
	private final BusStationItem departure, arrival;
	private final int passStationNum;
	private final float distance;
	private final long duration;
	private final Date firstBusTime, lastBusTime;

	RouteBusLineItem(String name, BusStationItem departure, BusStationItem arrival, int passStationNum, float distance,
			long duration, Date firstBusTime, Date lastBusTime) {
		this.name = name;
		this.departure = departure;
		this.arrival = arrival;
		this.passStationNum = passStationNum;
		this.distance = distance;
		this.duration = duration;
		this.firstBusTime = firstBusTime;
		this.lastBusTime = lastBusTime;
	}

	public String getBusLineName() { return name; }
	public BusStationItem getDepartureBusStation() { return departure; }
	public BusStationItem getArrivalBusStation() { return arrival; }
	public int getPassStationNum() { return passStationNum; }
	public float getDistance() { return distance; }
	public float getDuration() { return duration; }
	public Date getFirstBusTime() { return firstBusTime; }
	public Date getLastBusTime() { return lastBusTime; }
}
