/*
 * Applies a place picked in the route search dialog to GDMapSelectPositionActivityNew. It stores
 * the place's coordinates, address text and city code, shows the address in red and reveals the
 * confirm view. It also sends message 1, so SelectPositionHandler makes confirm close the screen.
 * It then clears the map, adds a single marker at the place and centres the camera on it at zoom
 * 10.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.graphics.Color;
import android.view.View;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.PoiItem;
import com.melvavan.ziyouhui.defineview.RouteSearchPoiDialog;

class PoiItemClickListener implements RouteSearchPoiDialog.OnListItemClick {
    final GDMapSelectPositionActivityNew activity;

    PoiItemClickListener(GDMapSelectPositionActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onListItemClick(RouteSearchPoiDialog dialog, PoiItem item) {
        activity.latLonPoint = item.getLatLonPoint();
        // The address is the city name followed directly by the district name, with no separator.
        activity.address = item.getCityName() + item.getAdName();
        activity.cityCode = item.getCityCode();
        activity.addressText.setTextColor(Color.RED);
        activity.addressText.setText(activity.address);
        activity.confirmView.setVisibility(View.VISIBLE);
        activity.handler.sendEmptyMessage(1);
        activity.latLng = new LatLng(activity.latLonPoint.getLatitude(), activity.latLonPoint.getLongitude());
        // The marker is anchored at its centre, is draggable and uses the default marker at hue
        // 210.
        MarkerOptions markerOption = new MarkerOptions()
                .anchor(0.5f, 0.5f)
                .position(activity.latLng)
                .title(item.getTitle())
                .icon(BitmapDescriptorFactory
                        .defaultMarker(210.0f))
                .perspective(true).draggable(true).period(50);
        // Clearing first leaves only the new marker on the map.
        activity.aMap.clear();
        activity.aMap.addMarker(markerOption).showInfoWindow();
        activity.aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(activity.latLng, 10));

    }
}
