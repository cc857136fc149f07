// Stand-in for the AMap search SDK: reverse geocoding to the nearest place of the stand-in data; results on the main looper.
package com.amap.api.services.geocoder;

import android.content.Context;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiData;
import com.amap.api.services.core.PoiItem;

/**
 * Only reverse geocoding is offered, answered from the nearest stored place; its name becomes the
 * neighbourhood only within the query radius.
 */
public class GeocodeSearch {
	public static final String AMAP = "autonavi";
	public static final String GPS = "gps";

	public interface OnGeocodeSearchListener {
		void onRegeocodeSearched(RegeocodeResult result, int rCode);

		void onGeocodeSearched(GeocodeResult result, int rCode);
	}

	private OnGeocodeSearchListener listener;

	public GeocodeSearch(Context context) {
	}

	public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
		this.listener = listener;
	}

	public void getFromLocationAsyn(final RegeocodeQuery query) {
		final OnGeocodeSearchListener l = listener;
		PoiData.post(new Runnable() {
			public void run() {
				LatLonPoint p = query.getPoint();
				PoiItem near = PoiData.nearest(p.getLatitude(), p.getLongitude());
				RegeocodeAddress address = near == null ? null : new RegeocodeAddress(near.getCityName(), near.getAdName(),
						near.getDistance() <= query.getRadius() ? near.getTitle() : "",
						near.getCityName() + near.getAdName() + near.getSnippet());
				if (l != null) l.onRegeocodeSearched(new RegeocodeResult(address), 0);
			}
		});
	}
}
