package com.melvavan.ziyouhui.activity.qualityline;

import android.content.Intent;
import android.view.View;

import com.melvavan.ziyouhui.AppConfig;
import com.melvavan.ziyouhui.AppState;

/**
 * Click handler that opens the map screen for the restaurant at a fixed position.
 */
class JourneyRestaurantSelectLists$MyAdapter$7 implements View.OnClickListener {
	final RestaurantListAdapter adapter;
	private final int position;

	JourneyRestaurantSelectLists$MyAdapter$7(RestaurantListAdapter paramMyAdapter, final int paramInt) {
		this.adapter = paramMyAdapter;
		this.position = paramInt;
	}

	@Override
	public void onClick(View v) {
		// Both coordinates must parse as doubles. A failure leaves the map screen unstarted.
		AppConfig.travelActivityCenterLng = Double
				.parseDouble(AppState.restaurants.get(this.position).lng);
		AppConfig.travelActivityCenterLat = Double
				.parseDouble(AppState.restaurants.get(this.position).lat);
		Intent localIntent = new Intent(this.adapter.context,
				NavigationModeSelectGDMapActivityNew.class);
		this.adapter.context.startActivity(localIntent);

	}
}
