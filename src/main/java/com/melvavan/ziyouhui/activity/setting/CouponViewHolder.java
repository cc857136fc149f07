/*
 * Caches one coupon row's views; CouponsAdapter keeps it as the row tag so recycled rows skip
 * findViewById.
 */
package com.melvavan.ziyouhui.activity.setting;

import android.view.View;
import android.widget.TextView;

class CouponViewHolder {
	final CouponsActivity activity;

	TextView couponAmountView;
	TextView expireDateView;
	TextView useStatusView;
	View useButton;
	View couponItemView;

	CouponViewHolder(CouponsActivity activity) {
		this.activity = activity;
	}
}
