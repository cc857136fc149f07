package com.melvavan.ziyouhui.activity.qualityline;

import android.content.Intent;
import android.view.View;

import com.melvavan.ziyouhui.AppConfig;
import com.melvavan.ziyouhui.AppState;

/**
 * Click handler that opens the map screen for the rest place at a fixed position.
 */
class JourneyRestaurantSelectLists$MyAdapter$5 implements View.OnClickListener {
	final RestaurantListAdapter adapter;
	private final int position;

	JourneyRestaurantSelectLists$MyAdapter$5(RestaurantListAdapter paramMyAdapter,
			final int paramInt) {
		this.adapter = paramMyAdapter;
		this.position = paramInt;
	}

	@Override
	public void onClick(View v) {
		// The index must be within AppState.restPlaces, or get throws before any coordinate is
		// set.
		AppConfig.travelActivityCenterLng = Double
				.parseDouble(AppState.restPlaces.get(this.position).lng);
		System.out.println("+++++++++++++++Constant.travelActivityCenterLng"
				+ AppConfig.travelActivityCenterLng);
		AppConfig.travelActivityCenterLat = Double
				.parseDouble(AppState.restPlaces.get(this.position).lat);
		System.out.println("+++++++++++++++Constant.travelActivityCenterLat"
				+ AppConfig.travelActivityCenterLat);
		Intent localIntent = new Intent(this.adapter.context,
				NavigationModeSelectGDMapActivityNew.class);
		this.adapter.context.startActivity(localIntent);
	}
}
