/*
 * Handles a tap on a POI list row: it takes that row's point from the owning screen's poiItems,
 * stores it and its longitude and latitude back on the screen, and opens
 * NavigationModeSelectGDMapActivityNew with the coordinates as lat and lng extras.
 */
package com.melvavan.ziyouhui.activity.natived;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.melvavan.ziyouhui.activity.qualityline.NavigationModeSelectGDMapActivityNew;

class PoiItemClickListener implements android.widget.AdapterView.OnItemClickListener
{
	PoiItemClickListener(GaoDePoiDefineActivity gaodemapactivity)
    {
        activity = gaodemapactivity;
    }
	
	@Override
	public void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
    {
		// Position i indexes poiItems directly, so that list must match the adapter's row order.
		activity.centerPoint = activity.poiItems.get(i).getLatLonPoint();
    	activity.longitude = activity.centerPoint.getLongitude();
    	activity.latitude = activity.centerPoint.getLatitude();
    	Intent intent = new Intent (activity, NavigationModeSelectGDMapActivityNew.class);
    	// 传递坐标给下级页面
    	intent.putExtra("lat", activity.latitude);
    	intent.putExtra("lng", activity.longitude);
    	activity.startActivity(intent);
    }

    final GaoDePoiDefineActivity activity;
}
