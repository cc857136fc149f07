package com.melvavan.ziyouhui.activity.qualityline;

import android.content.Intent;
import android.view.View;

import com.melvavan.ziyouhui.AppConfig;
import com.melvavan.ziyouhui.AppState;

/**
 * Click handler that opens the map screen for the scenic spot at a fixed list position.
 */
class JourneyRestaurantSelectLists$MyAdapter$1 implements View.OnClickListener {
	final RestaurantListAdapter adapter;
	private final int position;

	JourneyRestaurantSelectLists$MyAdapter$1(RestaurantListAdapter paramMyAdapter, final int paramInt) {
		this.adapter = paramMyAdapter;
		// The position is captured when the handler is built, so it must still be a valid index
		// into AppState.scenicSpots when the click happens.
		this.position = paramInt;
	}

	@Override
	public void onClick(View v) {
		// Longitude is written before latitude is parsed, so a bad lat leaves only lng updated.
		// parseDouble throws on null or non-numeric text.
		AppConfig.travelActivityCenterLng = Double
				.parseDouble(AppState.scenicSpots.get(this.position).lng);
		System.out.println("+++++++++++++++Constant.travelActivityCenterLng"
				+ AppConfig.travelActivityCenterLng);
		AppConfig.travelActivityCenterLat = Double
				.parseDouble(AppState.scenicSpots.get(this.position).lat);
		System.out.println("+++++++++++++++Constant.travelActivityCenterLat"
				+ AppConfig.travelActivityCenterLat);
		Intent localIntent = new Intent(this.adapter.context,NavigationModeSelectGDMapActivityNew.class);
		this.adapter.context.startActivity(localIntent);
	}
}
