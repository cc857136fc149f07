// Stand-in for the AMap search SDK: the bus plans between two points (parcelled as a serialised object).
package com.amap.api.services.route;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.services.core.LatLonPoint;

import java.io.Serializable;
import java.util.List;

/**
 * Unlike the SDK class, which extends RouteResult, this stub declares its own start and target
 * getters.
 */
public class BusRouteResult implements Parcelable, Serializable {
	private final LatLonPoint start, target;
	private final List<BusPath> paths;

	BusRouteResult(LatLonPoint start, LatLonPoint target, List<BusPath> paths) {
		this.start = start;
		this.target = target;
		this.paths = paths;
	}

	public LatLonPoint getStartPos() { return start; }
	public LatLonPoint getTargetPos() { return target; }
	public List<BusPath> getPaths() { return paths; }

	public int describeContents() { return 0; }

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeSerializable(this);
	}

	public static final Creator<BusRouteResult> CREATOR = new Creator<BusRouteResult>() {
		public BusRouteResult createFromParcel(Parcel in) { return (BusRouteResult) in.readSerializable(); }
		public BusRouteResult[] newArray(int size) { return new BusRouteResult[size]; }
	};
}
