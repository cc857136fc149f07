/*
 * Applies a loaded couponsBean to CouponsActivity on message 1. The activity's type chooses what
 * is filled: type 0 fills both parts, 1 fills only the coupon list, and 2 fills only the gold-coin
 * counts.
 */
package com.melvavan.ziyouhui.activity.setting;

import android.os.Handler;
import android.os.Message;

class CouponsHandler extends Handler {
	final CouponsActivity activity;

	CouponsHandler(CouponsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		try {
			switch (msg.what) {
			case 1:
				// An empty or null coupon list leaves the list view's current adapter in place.
				if ((activity.type == 0 || activity.type == 1)
						&& activity.couponsBean.couponsData != null
						&& activity.couponsBean.couponsData.size() > 0) {
					activity.couponList.setAdapter(new CouponsAdapter(activity));

				}
				if (activity.type == 0 || activity.type == 2) {
					// Both views show goldCoinQty, one of them with a "+" prefix.
					activity.goldNumberView
							.setText(activity.couponsBean.goldCoinQty);
					activity.goldTotalView
							.setText("+" + activity.couponsBean.goldCoinQty);
				}
				break;
			}
		} catch (Exception e) {
			// Any failure, such as a null couponsBean, is printed and swallowed.
			e.printStackTrace();
		}
	}
}
