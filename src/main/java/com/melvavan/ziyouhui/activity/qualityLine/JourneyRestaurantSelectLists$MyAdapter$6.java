package com.melvavan.ziyouhui.activity.qualityline;

import android.content.Intent;
import android.view.View;

import com.melvavan.ziyouhui.AppConfig;
import com.melvavan.ziyouhui.AppState;

/**
 * Click handler that opens the web page for the rest place at a fixed position.
 */
class JourneyRestaurantSelectLists$MyAdapter$6 implements View.OnClickListener {
	final RestaurantListAdapter adapter;
	private final int position;

	JourneyRestaurantSelectLists$MyAdapter$6(RestaurantListAdapter paramMyAdapter,
			final int paramInt) {
		this.adapter = paramMyAdapter;
		this.position = paramInt;
	}

	@Override
	public void onClick(View v) {
		String restPlaceId = AppState.restPlaces.get(position).RouteRestPlaceID;
		// The template and the ID both come from AppState. A null template or ID throws here,
		// before anything is started.
		String restPlaceUrl = AppState.restaurantInfoUrl.replace("{0}",
				restPlaceId);
		restPlaceUrl = AppConfig.webBaseUrl + restPlaceUrl;
		System.out.println("++++++++++++微网页url=" + restPlaceUrl);
		Intent intent = new Intent(this.adapter.context, JourneyItemWebActivity.class);
		intent.putExtra("url", restPlaceUrl);
		// "url" and "phone" are the extra keys the web screen is started with.
		intent.putExtra("phone",
				AppState.restPlaces.get(this.position).contractPhone);
		// Lng is written first. If lat then fails to parse, the global center is left half updated
		// and no screen opens.
		AppConfig.travelActivityCenterLng = Double
				.parseDouble(AppState.restPlaces.get(this.position).lng);
		System.out.println("+++++++++++++++Constant.travelActivityCenterLng"
				+ AppConfig.travelActivityCenterLng);
		AppConfig.travelActivityCenterLat = Double
				.parseDouble(AppState.restPlaces.get(this.position).lat);
		System.out.println("+++++++++++++++Constant.travelActivityCenterLat"
				+ AppConfig.travelActivityCenterLat);
		this.adapter.context.startActivity(intent);
	}
}
