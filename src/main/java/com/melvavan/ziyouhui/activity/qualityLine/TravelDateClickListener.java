/*
 * Handles a tap on the travel date. When isCalendar is true it just finishes the activity;
 * otherwise it opens CalendarNewActivity for a result with request code 1.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.content.Intent;
import android.view.View;

class TravelDateClickListener implements View.OnClickListener {
	final ReserveAllForPackageActivity activity;

	TravelDateClickListener(ReserveAllForPackageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.hideKeyboard(v);
		// This is cleared before either branch runs, so afterwards the count listeners no longer
		// ignore clicks.
		activity.isProductList = false;
		if (activity.isCalendar) {
			activity.finish();
		} else {
			try {
				Intent intent = new Intent(activity.getApplicationContext(), CalendarNewActivity.class);
				intent.putExtra("travelRouteCode", activity.travelRouteCode);
				if (activity.useRouteSetId) {
					// The selected package's RouteSetID is sent only when useRouteSetId is true. A
					// bad index is caught and printed, and no screen opens.
					intent.putExtra("routeSetId", activity.routeDetail.productInfoList.lstRouteSetInfos
							.get(activity.selectedPackageIndex).RouteSetID);
				}
				intent.putExtra("useRouteSetId", activity.useRouteSetId);
				activity.startActivityForResult(intent, 1);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
