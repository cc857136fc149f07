/*
 * Tapping a marker's info window closes that window and hides the activity's search bar; the
 * marker and map are otherwise left alone.
 */
package com.melvavan.ziyouhui.activity.natived;

import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;

class MapInfoWindowClickListener implements AMap.OnInfoWindowClickListener {
	final GaodeMapActivity activity;

	MapInfoWindowClickListener(GaodeMapActivity activity) {
		this.activity = activity;
	}

	public void onInfoWindowClick(Marker marker) {
		marker.hideInfoWindow();
		activity.searchBar.setVisibility(View.GONE);
	}

}
