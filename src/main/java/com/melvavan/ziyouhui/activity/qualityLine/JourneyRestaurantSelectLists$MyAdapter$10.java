package com.melvavan.ziyouhui.activity.qualityline;

import android.content.Intent;
import android.view.View;

import com.melvavan.ziyouhui.AppConfig;
import com.melvavan.ziyouhui.AppState;

/**
 * Click handler that opens the web page for the fun place at a fixed position.
 */
class JourneyRestaurantSelectLists$MyAdapter$10 implements View.OnClickListener {
	final RestaurantListAdapter adapter;
	private final int position;

	JourneyRestaurantSelectLists$MyAdapter$10(RestaurantListAdapter paramMyAdapter,
			final int paramInt) {
		this.adapter = paramMyAdapter;
		this.position = paramInt;
	}

	@Override
	public void onClick(View v) {
		String funPlaceId = AppState.funPlaces.get(position).RouteFunPlaceID;
		// Every "{0}" in the template becomes the ID. For example, "p?id={0}" with ID "7" gives
		// "p?id=7". A null ID makes replace throw.
		String funUrl = AppState.restaurantInfoUrl.replace("{0}", funPlaceId);
		funUrl = AppConfig.webBaseUrl + funUrl;
		System.out.println("++++++++++++微网页url=" + funUrl);
		Intent intent = new Intent(adapter.context, JourneyItemWebActivity.class);
		intent.putExtra("url", funUrl);
		intent.putExtra("phone",
				AppState.funPlaces.get(this.position).contractPhone);
		// The coordinates are set after the extras and before the start, so the global center
		// matches this item when the next screen opens.
		AppConfig.travelActivityCenterLng = Double
				.parseDouble(AppState.funPlaces.get(this.position).lng);
		AppConfig.travelActivityCenterLat = Double
				.parseDouble(AppState.funPlaces.get(this.position).lat);
		adapter.context.startActivity(intent);
	}
}
