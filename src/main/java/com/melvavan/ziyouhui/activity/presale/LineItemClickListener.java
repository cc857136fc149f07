/*
 * Opens the presale detail screen for a tapped route, passing its code, name and set price as
 * extras.
 */
package com.melvavan.ziyouhui.activity.presale;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class LineItemClickListener implements AdapterView.OnItemClickListener {
	final PreSaleListActivity activity;

	LineItemClickListener(PreSaleListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// List positions include header views, so they are subtracted first: with one header, a
		// tap at position 1 opens routes[0].
		int index = arg2 - activity.listView.getHeaderViewsCount();
		activity.checkCanUseCoupon(index);
		Intent intent = new Intent(activity, PreSaleActivity.class);
		intent.putExtra("travelRouteCode", activity.routes.get(index).TravelRouteCode);
		intent.putExtra("travelRouteName", activity.routes.get(index).TravelRouteName);
		intent.putExtra("travelRoutePrice", activity.routes.get(index).RouteSetPrice);
		activity.startActivity(intent);
	}

}
