/*
 * Routes messages to OrderNewActivity: what 2 starts the countdown, 3 resets the sending state and
 * 4 submits the order. Other codes are ignored and any exception is printed.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.os.Handler;
import android.os.Message;

/**
 * Handler for OrderNewActivity UI updates
 */
class OrderNewHandler extends Handler {
	private final OrderNewActivity activity;

	OrderNewHandler(OrderNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		try {
			if (msg.what == 2) {
				// Countdown timer
				activity.StartTimeCount();
			} else if (msg.what == 3) {
				// Reset sending state
				activity.UpdateTimeCount(false);
			} else if (msg.what == 4) {
				// Submit order
				activity.submitOrder();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
