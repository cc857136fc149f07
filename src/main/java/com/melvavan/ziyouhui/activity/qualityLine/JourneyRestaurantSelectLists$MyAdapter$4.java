package com.melvavan.ziyouhui.activity.qualityline;

import android.content.Intent;
import android.view.View;

import com.melvavan.ziyouhui.AppConfig;
import com.melvavan.ziyouhui.AppState;

/**
 * Click handler that opens the web page for the hotel at a fixed position.
 */
class JourneyRestaurantSelectLists$MyAdapter$4 implements View.OnClickListener {
	final RestaurantListAdapter adapter;
	private final int position;

	JourneyRestaurantSelectLists$MyAdapter$4(RestaurantListAdapter paramMyAdapter,
			final int paramInt) {
		this.adapter = paramMyAdapter;
		this.position = paramInt;
	}

	@Override
	public void onClick(View v) {
		String hotelId = AppState.hotels.get(position).RouteHotelID;
		// All "{0}" markers are replaced with the hotel ID. For example, "h/{0}" with ID "3" gives
		// "h/3" before the base URL is added.
		String hotelUrl = AppState.hotelInfoUrl
				.replace("{0}", hotelId);
		hotelUrl = AppConfig.webBaseUrl + hotelUrl;
		System.out.println("++++++++++++微网页url=" + hotelUrl);
		Intent intent = new Intent(adapter.context, JourneyItemWebActivity.class);
		intent.putExtra("url", hotelUrl);
		// contractPhone is passed as-is under "phone", which may be null.
		intent.putExtra("phone",
				AppState.hotels.get(this.position).contractPhone);

		// The global center is overwritten on every click, so the last clicked item wins.
		AppConfig.travelActivityCenterLng = Double
				.parseDouble(AppState.hotels.get(this.position).lng);
		System.out.println("+++++++++++++++Constant.travelActivityCenterLng"
				+ AppConfig.travelActivityCenterLng);
		AppConfig.travelActivityCenterLat = Double
				.parseDouble(AppState.hotels.get(this.position).lat);
		System.out.println("+++++++++++++++Constant.travelActivityCenterLat"
				+ AppConfig.travelActivityCenterLat);
		adapter.context.startActivity(intent);
	}
}
