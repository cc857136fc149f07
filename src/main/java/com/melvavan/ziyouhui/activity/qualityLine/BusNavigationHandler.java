package com.melvavan.ziyouhui.activity.qualityline;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

/**
 * Handler for NavigationModeBusGDActivityNew UI updates
 */
class BusNavigationHandler extends Handler {
	private final NavigationModeBusGDActivityNew busActivity;

	BusNavigationHandler(NavigationModeBusGDActivityNew activity) {
		this.busActivity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Message 1 fills the start header and then starts reverse geocoding of the end point;
		// message 2 fills the end header. Both read the shared addressName field.
		super.handleMessage(msg);
		try {
			if (msg.what == 1) {
				// Show the resolved address as the start, or fall back to "my location"
				if (!TextUtils.isEmpty(busActivity.addressName)) {
					busActivity.tvStartHeader.setText(busActivity.addressName);
				} else {
					busActivity.tvStartHeader.setText("我的位置");
				}
				// Continue with reverse geocoding of the end point if there is one
				busActivity.isDestinationPicking = true;
				// Without an end point, the flow stops after the start header and the end header
				// keeps its current text.
				if (busActivity.endPoint != null) {
					busActivity.reverseGeocode(busActivity.endPoint);
				}
			} else if (msg.what == 2) {
				// Show the resolved address as the end, or fall back to "end point"
				if (!TextUtils.isEmpty(busActivity.addressName)) {
					busActivity.tvEndHeader.setText(busActivity.addressName);
				} else {
					busActivity.tvEndHeader.setText("终点");
				}
			}
		} catch (Exception e) {
			// Any failure here, such as a view not yet bound, is only logged so the handler keeps
			// running.
			e.printStackTrace();
		}
	}
}
