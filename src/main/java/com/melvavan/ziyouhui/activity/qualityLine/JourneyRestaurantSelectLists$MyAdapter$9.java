package com.melvavan.ziyouhui.activity.qualityline;

import android.content.Intent;
import android.view.View;

import com.melvavan.ziyouhui.AppConfig;
import com.melvavan.ziyouhui.AppState;

/**
 * Click handler that opens the map screen for the fun place at a fixed position.
 */
class JourneyRestaurantSelectLists$MyAdapter$9 implements View.OnClickListener {
	final RestaurantListAdapter adapter;
	private final int position;

	JourneyRestaurantSelectLists$MyAdapter$9(RestaurantListAdapter paramMyAdapter, final int paramInt) {
		this.adapter = paramMyAdapter;
		this.position = paramInt;
	}

	@Override
	public void onClick(View v) {
		// The index must be valid in AppState.funPlaces, and lng and lat must both be numeric.
		AppConfig.travelActivityCenterLng = Double
				.parseDouble(AppState.funPlaces.get(this.position).lng);
		AppConfig.travelActivityCenterLat = Double
				.parseDouble(AppState.funPlaces.get(this.position).lat);

		Intent localIntent = new Intent(this.adapter.context,
				NavigationModeSelectGDMapActivityNew.class);
		this.adapter.context.startActivity(localIntent);
	}
}
