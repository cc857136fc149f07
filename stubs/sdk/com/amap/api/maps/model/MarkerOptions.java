// Stand-in for the AMap SDK: the settings of a marker to add.
package com.amap.api.maps.model;

public class MarkerOptions {
	LatLng position;
	String title;
	String snippet;
	BitmapDescriptor icon;
	/**
	 * Marker never reads these here, while the SDK applies dragging, flatness and the anchor to
	 * the drawn marker.
	 */
	boolean draggable, flat, perspective, gps, visible = true;
	float anchorU = 0.5f, anchorV = 1f;
	int period = 20;

	public MarkerOptions position(LatLng position) { this.position = position; return this; }
	public MarkerOptions title(String title) { this.title = title; return this; }
	public MarkerOptions snippet(String snippet) { this.snippet = snippet; return this; }
	public MarkerOptions icon(BitmapDescriptor icon) { this.icon = icon; return this; }
	public MarkerOptions perspective(boolean perspective) { this.perspective = perspective; return this; }
	public MarkerOptions draggable(boolean draggable) { this.draggable = draggable; return this; }
	public MarkerOptions setFlat(boolean flat) { this.flat = flat; return this; }
	public MarkerOptions setGps(boolean gps) { this.gps = gps; return this; }
	public MarkerOptions period(int period) { this.period = period; return this; }
	public MarkerOptions anchor(float u, float v) { anchorU = u; anchorV = v; return this; }
	public LatLng getPosition() { return position; }
	public String getTitle() { return title; }
	public String getSnippet() { return snippet; }
	public BitmapDescriptor getIcon() { return icon; }
}
