// Stand-in for the AMap location SDK: a position fix with its city.
package com.amap.api.location;

import android.location.Location;

import com.amap.api.location.core.AMapLocException;

public class AMapLocation extends Location {
	private String city;
	private final AMapLocException exception = new AMapLocException(0);

	public AMapLocation(String provider) {
		super(provider);
	}

	public String getCity() { return city; }
	public void setCity(String city) { this.city = city; }
	/**
	 * The error code here is always 0, unlike AMap, which reports failed fixes.
	 */
	public AMapLocException getAMapException() { return exception; }
}
