// Stand-in for the AMap location SDK: receives position fixes.
package com.amap.api.location;

import android.location.Location;
import android.location.LocationListener;

public interface AMapLocationListener extends LocationListener {
	void onLocationChanged(AMapLocation location);

	default void onLocationChanged(Location location) {
	}
}
