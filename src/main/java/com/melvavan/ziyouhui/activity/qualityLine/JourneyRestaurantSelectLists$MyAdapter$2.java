package com.melvavan.ziyouhui.activity.qualityline;

import android.content.Intent;
import android.view.View;

import com.melvavan.ziyouhui.AppConfig;
import com.melvavan.ziyouhui.AppState;

/**
 * Click handler that opens the web page for the scenic spot at a fixed position.
 */
class JourneyRestaurantSelectLists$MyAdapter$2 implements View.OnClickListener {
	final RestaurantListAdapter adapter;
	private final int position;

	JourneyRestaurantSelectLists$MyAdapter$2(RestaurantListAdapter paramMyAdapter, final int paramInt) {
		this.adapter = paramMyAdapter;
		this.position = paramInt;
	}

	@Override
	public void onClick(View v) {
		// RouteScenicID is stored in a variable named funPlaceId. It fills the scenic template,
		// not the fun place template.
		String funPlaceId = AppState.scenicSpots.get(position).RouteScenicID;
		String funUrl = AppState.scenicInfoUrl.replace("{0}", funPlaceId);
		// The base URL is prepended after substitution, so the template holds only the path part.
		funUrl = AppConfig.webBaseUrl + funUrl;
		System.out.println("++++++++++++微网页url=" + funUrl);
		Intent intent = new Intent(adapter.context, JourneyItemWebActivity.class);
		intent.putExtra("url", funUrl);
		intent.putExtra("phone",
				AppState.scenicSpots.get(this.position).contractPhone);
		// Parsing happens after the intent is built. A malformed lng or lat throws here, and the
		// page is never started.
		AppConfig.travelActivityCenterLng = Double
				.parseDouble(AppState.scenicSpots.get(this.position).lng);
		System.out.println("+++++++++++++++Constant.travelActivityCenterLng"
				+ AppConfig.travelActivityCenterLng);
		AppConfig.travelActivityCenterLat = Double
				.parseDouble(AppState.scenicSpots.get(this.position).lat);
		System.out.println("+++++++++++++++Constant.travelActivityCenterLat"
				+ AppConfig.travelActivityCenterLat);

		adapter.context.startActivity(intent);
		
	}
}
