/*
 * Handles taps on an AMap marker's info window for JourneyTripMapActivity by hiding that window
 * again, so a tap closes the bubble.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;

class InfoWindowClickListener implements  AMap.OnInfoWindowClickListener{

    final JourneyTripMapActivity activity;

    InfoWindowClickListener(JourneyTripMapActivity activity){
        this.activity = activity;
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        marker.hideInfoWindow();
    }

}
