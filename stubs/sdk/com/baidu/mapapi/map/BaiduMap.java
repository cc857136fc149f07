// Stand-in for the Baidu map SDK: a map that keeps what is added to it and its centre.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
	private final List<Overlay> overlays = new ArrayList<Overlay>();
	private LatLng center;

	public Overlay addOverlay(OverlayOptions options) {
		Overlay overlay = options.create();
		overlays.add(overlay);
		return overlay;
	}

	public void setMapStatus(MapStatusUpdate update) {
		center = update.target;
	}

	public List<Overlay> getOverlays() { return overlays; }
	public LatLng getCenter() { return center; }
}
