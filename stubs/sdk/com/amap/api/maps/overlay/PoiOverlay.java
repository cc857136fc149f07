// Stand-in for the AMap SDK: puts one marker per place on an AMap.
package com.amap.api.maps.overlay;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

/**
 * zoomToSpan guesses a zoom from the widest span instead of fitting bounds as AMap does.
 */
public class PoiOverlay {
	private final AMap map;
	private final List<PoiItem> pois;
	private final List<Marker> markers = new ArrayList<Marker>();

	public PoiOverlay(AMap map, List<PoiItem> pois) {
		this.map = map;
		this.pois = pois;
	}

	public void addToMap() {
		for (PoiItem poi : pois) {
			markers.add(map.addMarker(new MarkerOptions()
					.position(new LatLng(poi.getLatLonPoint().getLatitude(), poi.getLatLonPoint().getLongitude()))
					.title(poi.getTitle()).snippet(poi.getSnippet())));
		}
	}

	public void removeFromMap() {
		for (Marker marker : markers) marker.remove();
		markers.clear();
	}

	public void zoomToSpan() {
		if (pois.isEmpty()) return;
		double minLat = 90, maxLat = -90, minLng = 180, maxLng = -180;
		for (PoiItem poi : pois) {
			minLat = Math.min(minLat, poi.getLatLonPoint().getLatitude());
			maxLat = Math.max(maxLat, poi.getLatLonPoint().getLatitude());
			minLng = Math.min(minLng, poi.getLatLonPoint().getLongitude());
			maxLng = Math.max(maxLng, poi.getLatLonPoint().getLongitude());
		}
		double span = Math.max(maxLat - minLat, maxLng - minLng);
		// A 0.09° span gives log2(4000) ≈ 12, and a single spot gets 16.
		float zoom = span <= 0 ? 16f : (float) Math.max(3, Math.min(18, Math.log(360 / span) / Math.log(2)));
		map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng((minLat + maxLat) / 2, (minLng + maxLng) / 2), zoom));
	}

	/** The index of the place a marker of this overlay stands for, -1 for any other marker. */
	public int getPoiIndex(Marker marker) {
		return markers.indexOf(marker);
	}
}
