// Stand-in for the Baidu map SDK: no map is drawn; addOverlay makes the overlay from its options.
package com.baidu.mapapi.map;

public class BaiduMap {
	public Overlay addOverlay(OverlayOptions options) {
		return options.create();
	}

	/**
	 * A no-op here; the Baidu SDK moves the map.
	 */
	public void setMapStatus(MapStatusUpdate update) {
	}
}
