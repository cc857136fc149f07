/*
 * Opens the detail screen for a tapped trip in the list of MyJourneyFragment. The row position
 * indexes the fragment's areadlyOrderData.travelList, so the list must still hold the data the
 * adapter showed. Codes, name, order ID, route set, distances and a readable order status from
 * GetOrderStatus are copied into Intent extras before the activity starts.
 */
package com.melvavan.ziyouhui.activity.mainfragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.melvavan.ziyouhui.activity.qualityline.JourneyInfoBoughtActivity;

class JourneyItemClickListener implements AdapterView.OnItemClickListener {
	final MyJourneyFragment fragment;

	JourneyItemClickListener(MyJourneyFragment fragment) {
		this.fragment = fragment;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(fragment.getActivity(),
				JourneyInfoBoughtActivity.class);
		intent.putExtra("sendMsgCollect", true);
		intent.putExtra("travelRouteCode",
				fragment.areadlyOrderData.travelList.get(position).TravelRouteCode);
		intent.putExtra("travelRouteName",
				fragment.areadlyOrderData.travelList.get(position).TravelRouteName);
		intent.putExtra("travelRoutePrice", "0.0");
		intent.putExtra("TravelOrderID",
				fragment.areadlyOrderData.travelList.get(position).TravelOrderID);
		intent.putExtra("TravelOrderStatus",
				fragment.GetOrderStatus(position));
		// The collected flag goes out as the string "1" only when the entry's isCollect is exactly
		// "true"; any other value, null included, sends "0".
		if ("true".equals(fragment.areadlyOrderData.travelList
				.get(position).isCollect)) {
			intent.putExtra("sendMsgCollect", "1");
		} else {
			intent.putExtra("sendMsgCollect", "0");
		}
		intent.putExtra("productInfoEnter", "3");
		intent.putExtra("RouteSetID",
				fragment.areadlyOrderData.travelList.get(position).RouteSetID);
		intent.putExtra("destDistances",
				fragment.areadlyOrderData.travelList.get(position).destDistances);
		// A start date is passed only for a trip whose isTraveling is "true"; every other trip
		// sends an empty string under the same key.
		if ("true".equals(fragment.areadlyOrderData.travelList
				.get(position).isTraveling)) {
			intent.putExtra("startUseDate",
					fragment.areadlyOrderData.travelList
							.get(position).startUseDate);
		} else {
			intent.putExtra("startUseDate", "");
		}
		fragment.startActivity(intent);

	}
}
