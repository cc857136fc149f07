// Stand-in for the AMap SDK: the map of a MapView; keeps the markers and lines added so they can be read back.
package com.amap.api.maps;

import android.location.Location;
import android.view.View;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {
	public static final int LOCATION_TYPE_LOCATE = 1;

	public interface InfoWindowAdapter {
		View getInfoWindow(Marker marker);

		View getInfoContents(Marker marker);
	}

	public interface OnMapClickListener {
		void onMapClick(LatLng latLng);
	}

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	public interface OnInfoWindowClickListener {
		void onInfoWindowClick(Marker marker);
	}

	private final List<Marker> markers = new ArrayList<Marker>();
	private final List<Polyline> polylines = new ArrayList<Polyline>();
	private final UiSettings uiSettings = new UiSettings();
	private CameraPosition cameraPosition = new CameraPosition(new LatLng(39.90923, 116.397428), 10f);
	private LocationSource locationSource;
	private boolean myLocationEnabled;
	private boolean activated;
	private int myLocationType = LOCATION_TYPE_LOCATE;
	private InfoWindowAdapter infoWindowAdapter;
	private OnMapClickListener mapClickListener;
	private OnMarkerClickListener markerClickListener;
	private OnInfoWindowClickListener infoWindowClickListener;

	/**
	 * Only recentres the camera and keeps its zoom, with nothing drawn, while the SDK also shows a
	 * location dot on the map.
	 */
	private final LocationSource.OnLocationChangedListener blueDot = new LocationSource.OnLocationChangedListener() {
		public void onLocationChanged(Location location) {
			if (myLocationType == LOCATION_TYPE_LOCATE && location != null) {
				cameraPosition = new CameraPosition(new LatLng(location.getLatitude(), location.getLongitude()), cameraPosition.zoom);
			}
		}
	};

	public UiSettings getUiSettings() { return uiSettings; }

	public void setLocationSource(LocationSource source) { locationSource = source; }

	public void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
		if (enabled) {
			activate();
		} else if (activated && locationSource != null) {
			activated = false;
			locationSource.deactivate();
		}
	}

	void activate() {
		if (myLocationEnabled && locationSource != null) {
			activated = true;
			locationSource.activate(blueDot);
		}
	}

	public void setMyLocationType(int type) { myLocationType = type; }
	public void setInfoWindowAdapter(InfoWindowAdapter adapter) { infoWindowAdapter = adapter; }
	public void setOnMapClickListener(OnMapClickListener listener) { mapClickListener = listener; }
	public void setOnMarkerClickListener(OnMarkerClickListener listener) { markerClickListener = listener; }
	public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) { infoWindowClickListener = listener; }

	public Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(this, options);
		markers.add(marker);
		return marker;
	}

	public Polyline addPolyline(PolylineOptions options) {
		Polyline line = new Polyline(this, options);
		polylines.add(line);
		return line;
	}

	public void clear() {
		markers.clear();
		polylines.clear();
	}

	/**
	 * Returns every added marker whatever the camera shows, unlike the SDK, which returns only
	 * markers on screen.
	 */
	public List<Marker> getMapScreenMarkers() { return new ArrayList<Marker>(markers); }
	public List<Polyline> getPolylines() { return new ArrayList<Polyline>(polylines); }
	public CameraPosition getCameraPosition() { return cameraPosition; }

	public void moveCamera(CameraUpdate update) {
		cameraPosition = update.position;
	}

	public void removeMarker(Marker marker) { markers.remove(marker); }
	public void removePolyline(Polyline line) { polylines.remove(line); }

	public void renderInfoWindow(Marker marker) {
		if (infoWindowAdapter != null && infoWindowAdapter.getInfoWindow(marker) == null) {
			infoWindowAdapter.getInfoContents(marker);
		}
	}
}
