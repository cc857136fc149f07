package com.melvavan.ziyouhui.activity.qualityline;

import android.content.Intent;
import android.view.View;

import com.melvavan.ziyouhui.AppConfig;
import com.melvavan.ziyouhui.AppState;

/**
 * Click handler that opens the map screen for the hotel at a fixed position.
 */
class JourneyRestaurantSelectLists$MyAdapter$3 implements View.OnClickListener {
	final RestaurantListAdapter adapter;
	private final int position;

	JourneyRestaurantSelectLists$MyAdapter$3(RestaurantListAdapter paramMyAdapter, final int paramInt) {
		this.adapter = paramMyAdapter;
		this.position = paramInt;
	}

	@Override
	public void onClick(View v) {
		// The map screen is started only after both coordinates parse. Any parse failure stops the
		// navigation, but an earlier lng write is kept.
		AppConfig.travelActivityCenterLng = Double
				.parseDouble(AppState.hotels.get(this.position).lng);
		System.out.println("+++++++++++++++Constant.travelActivityCenterLng"
				+ AppConfig.travelActivityCenterLng);
		AppConfig.travelActivityCenterLat = Double
				.parseDouble(AppState.hotels.get(this.position).lat);
		System.out.println("+++++++++++++++Constant.travelActivityCenterLat"
				+ AppConfig.travelActivityCenterLat);
		Intent localIntent = new Intent(this.adapter.context,
				NavigationModeSelectGDMapActivityNew.class);
		this.adapter.context.startActivity(localIntent);
	}
}
