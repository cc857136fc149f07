// Stand-in for the AMap SDK: a marker kept by the AMap it was added to.
package com.amap.api.maps.model;

import com.amap.api.maps.AMap;

public class Marker {
	private final AMap map;
	private LatLng position;
	private final String title;
	private String snippet;
	private final BitmapDescriptor icon;
	private boolean visible;
	private boolean infoWindowShown;

	public Marker(AMap map, MarkerOptions options) {
		this.map = map;
		position = options.position;
		title = options.title;
		snippet = options.snippet;
		icon = options.icon;
		visible = options.visible;
	}

	/**
	 * Only sets the flag and asks the adapter for a view, with nothing displayed, unlike the SDK.
	 */
	public void showInfoWindow() {
		infoWindowShown = true;
		map.renderInfoWindow(this);
	}

	public void hideInfoWindow() { infoWindowShown = false; }
	public boolean isInfoWindowShown() { return infoWindowShown; }
	public String getTitle() { return title; }
	public String getSnippet() { return snippet; }
	public void setSnippet(String snippet) { this.snippet = snippet; }
	public LatLng getPosition() { return position; }
	public void setPosition(LatLng position) { this.position = position; }
	public BitmapDescriptor getIcon() { return icon; }
	public boolean isVisible() { return visible; }
	public void setVisible(boolean visible) { this.visible = visible; }

	public void remove() {
		infoWindowShown = false;
		map.removeMarker(this);
	}
}
