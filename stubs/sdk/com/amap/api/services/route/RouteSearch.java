// Stand-in for the AMap search SDK: walk/drive/bus routes as straight segments (drive via its waypoints), distances, durations and bus fares from the coordinates; results on the main looper.
package com.amap.api.services.route;

import android.content.Context;

import com.amap.api.maps.AMapUtils;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiData;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class RouteSearch {
	public static final int BusDefault = 0;
	public static final int DrivingDefault = 0;
	public static final int WalkDefault = 0;
	static final double WALK_SPEED = 1.2, BUS_SPEED = 20 / 3.6, DRIVE_SPEED = 40 / 3.6;
	static final double MAX_WALK = 100000;
	/** Bus fare by the ride's length: 2元 for the first 10 km, then 1元 more for each 5 km begun. */
	static final float BASE_FARE = 2f, BASE_METRES = 10000, STEP_FARE = 1f, STEP_METRES = 5000;

	public interface OnRouteSearchListener {
		void onBusRouteSearched(BusRouteResult result, int rCode);

		void onDriveRouteSearched(DriveRouteResult result, int rCode);

		void onWalkRouteSearched(WalkRouteResult result, int rCode);
	}

	public static class FromAndTo {
		private final LatLonPoint from, to;

		public FromAndTo(LatLonPoint from, LatLonPoint to) {
			this.from = from;
			this.to = to;
		}

		public LatLonPoint getFrom() { return from; }
		public LatLonPoint getTo() { return to; }
	}

	public static class BusRouteQuery {
		final FromAndTo fromAndTo;
		final String city;

		/**
		 * The city is kept but never read, and mode and night flag are dropped, while the SDK
		 * sends all three with the request to choose its plans.
		 */
		public BusRouteQuery(FromAndTo fromAndTo, int mode, String city, int nightFlag) {
			this.fromAndTo = fromAndTo;
			this.city = city;
		}
	}

	public static class DriveRouteQuery {
		final FromAndTo fromAndTo;
		final List<LatLonPoint> passedBy;

		/**
		 * Mode, avoid polygons and avoid road are dropped here, while the SDK uses them to choose
		 * and constrain the driving route.
		 */
		public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedBy, List<List<LatLonPoint>> avoidPolygons, String avoidRoad) {
			this.fromAndTo = fromAndTo;
			this.passedBy = passedBy;
		}
	}

	public static class WalkRouteQuery {
		final FromAndTo fromAndTo;

		public WalkRouteQuery(FromAndTo fromAndTo, int mode) {
			this.fromAndTo = fromAndTo;
		}
	}

	private OnRouteSearchListener listener;

	public RouteSearch(Context context) {
	}

	public void setRouteSearchListener(OnRouteSearchListener listener) {
		this.listener = listener;
	}

	public void calculateWalkRouteAsyn(final WalkRouteQuery query) {
		final OnRouteSearchListener l = listener;
		PoiData.post(new Runnable() {
			public void run() {
				LatLonPoint a = query.fromAndTo.getFrom(), b = query.fromAndTo.getTo();
				float d = distance(a, b);
				List<WalkPath> paths = new ArrayList<WalkPath>();
				if (d <= MAX_WALK) {
					long t = Math.round(d / WALK_SPEED);
					paths.add(new WalkPath(d, t, Arrays.asList(new WalkStep(a, b, d, t, "步行"))));
				}
				if (l != null) l.onWalkRouteSearched(new WalkRouteResult(a, b, paths), 0);
			}
		});
	}

	public void calculateDriveRouteAsyn(final DriveRouteQuery query) {
		final OnRouteSearchListener l = listener;
		PoiData.post(new Runnable() {
			public void run() {
				LatLonPoint a = query.fromAndTo.getFrom(), b = query.fromAndTo.getTo();
				List<LatLonPoint> stops = new ArrayList<LatLonPoint>();
				stops.add(a);
				if (query.passedBy != null) stops.addAll(query.passedBy);
				stops.add(b);
				List<DriveStep> steps = new ArrayList<DriveStep>();
				float d = 0;
				for (int i = 1; i < stops.size(); i++) {
					float leg = distance(stops.get(i - 1), stops.get(i));
					if (leg == 0) continue;
					steps.add(new DriveStep(stops.get(i - 1), stops.get(i), leg, Math.round(leg / DRIVE_SPEED)));
					d += leg;
				}
				List<DrivePath> paths = new ArrayList<DrivePath>();
				paths.add(new DrivePath(d, Math.round(d / DRIVE_SPEED), steps));
				if (l != null) l.onDriveRouteSearched(new DriveRouteResult(a, b, paths), 0);
			}
		});
	}

	/** One plan: walk to a stop near the start, one line straight to a stop near the end, walk on. */
	public void calculateBusRouteAsyn(final BusRouteQuery query) {
		final OnRouteSearchListener l = listener;
		PoiData.post(new Runnable() {
			public void run() {
				LatLonPoint a = query.fromAndTo.getFrom(), b = query.fromAndTo.getTo();
				float d = distance(a, b);
				float walk = Math.min(300f, d / 10);
				LatLonPoint on = along(a, b, walk / d), off = along(a, b, 1 - walk / d);
				float ride = d - 2 * walk;
				BusStationItem dep = new BusStationItem(stationName(on), on), arr = new BusStationItem(stationName(off), off);
				long rideTime = Math.round(ride / BUS_SPEED);
				RouteBusLineItem line = new RouteBusLineItem("直达专线(" + dep.getBusStationName() + "--" + arr.getBusStationName() + ")",
						dep, arr, Math.max(0, (int) (ride / 800) - 1), ride, rideTime, time(6, 0), time(22, 30));
				long walkTime = Math.round(walk / WALK_SPEED);
				List<BusStep> steps = new ArrayList<BusStep>();
				steps.add(new BusStep(new RouteBusWalkItem(a, on, walk, walkTime), line));
				steps.add(new BusStep(new RouteBusWalkItem(off, b, walk, walkTime), null));
				List<BusPath> paths = new ArrayList<BusPath>();
				float fare = BASE_FARE + STEP_FARE * (float) Math.ceil(Math.max(0, ride - BASE_METRES) / STEP_METRES);
				paths.add(new BusPath(steps, d, ride, 2 * walk, fare, rideTime + 2 * walkTime));
				if (l != null) l.onBusRouteSearched(new BusRouteResult(a, b, paths), 0);
			}
		});
	}

	static float distance(LatLonPoint a, LatLonPoint b) {
		return (float) AMapUtils.distance(a.getLatitude(), a.getLongitude(), b.getLatitude(), b.getLongitude());
	}

	static LatLonPoint along(LatLonPoint a, LatLonPoint b, double f) {
		if (Double.isNaN(f)) f = 0;
		return new LatLonPoint(a.getLatitude() + (b.getLatitude() - a.getLatitude()) * f,
				a.getLongitude() + (b.getLongitude() - a.getLongitude()) * f);
	}

	static String stationName(LatLonPoint p) {
		PoiItem near = PoiData.nearest(p.getLatitude(), p.getLongitude());
		return near == null ? p.getLatitude() + "," + p.getLongitude() : near.getTitle() + "站";
	}

	static Date time(int hour, int minute) {
		Calendar c = Calendar.getInstance();
		c.set(Calendar.HOUR_OF_DAY, hour);
		c.set(Calendar.MINUTE, minute);
		c.set(Calendar.SECOND, 0);
		return c.getTime();
	}

	/** Compass direction from a to b, in Chinese (东, 东北, ...). */
	static String orientation(LatLonPoint a, LatLonPoint b) {
		double dy = b.getLatitude() - a.getLatitude();
		double dx = (b.getLongitude() - a.getLongitude()) * Math.cos(Math.toRadians(a.getLatitude()));
		double deg = (Math.toDegrees(Math.atan2(dx, dy)) + 360) % 360;
		String[] names = {"北", "东北", "东", "东南", "南", "西南", "西", "西北"};
		return names[(int) Math.round(deg / 45) % 8];
	}
}
