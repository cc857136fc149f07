package com.melvavan.ziyouhui.activity.qualityline;

import android.content.Intent;
import android.view.View;

import com.melvavan.ziyouhui.AppConfig;
import com.melvavan.ziyouhui.AppState;

/**
 * Click handler that opens the web page for the restaurant at a fixed position.
 */
class JourneyRestaurantSelectLists$MyAdapter$8 implements View.OnClickListener {
	final RestaurantListAdapter adapter;
	private final int position;

	JourneyRestaurantSelectLists$MyAdapter$8(RestaurantListAdapter paramMyAdapter, final int paramInt) {
		this.adapter = paramMyAdapter;
		this.position = paramInt;
	}

	@Override
	public void onClick(View v) {
		String restaurantId = AppState.restaurants.get(position).RouteRestaurantID;
		// Substitution replaces every "{0}". For example, "r?id={0}" with ID "5" gives "r?id=5".
		String restaurantUrl = AppState.restaurantInfoUrl.replace("{0}",
				restaurantId);
		restaurantUrl = AppConfig.webBaseUrl + restaurantUrl;
		System.out.println("++++++++++++微网页url=" + restaurantUrl);
		Intent intent = new Intent(this.adapter.context, JourneyItemWebActivity.class);
		intent.putExtra("url", restaurantUrl);
		intent.putExtra("phone",
				AppState.restaurants.get(this.position).contractPhone);

		
		// The coordinates are set just before the start, so a parse error prevents the page from
		// opening.
		AppConfig.travelActivityCenterLng = Double.parseDouble(AppState.restaurants.get(this.position).lng);
		AppConfig.travelActivityCenterLat = Double.parseDouble(AppState.restaurants.get(this.position).lat);
		this.adapter.context.startActivity(intent);
	}
}
