// Stand-in for the AMap SDK: map control switches.
package com.amap.api.maps;

public class UiSettings {
	private boolean myLocationButtonEnabled;

	public void setMyLocationButtonEnabled(boolean enabled) { myLocationButtonEnabled = enabled; }
}
