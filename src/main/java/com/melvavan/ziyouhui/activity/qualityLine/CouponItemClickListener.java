/*
 * Toggles the chosen coupon on CouponSelectActivity when a row is tapped. Tapping the coupon
 * already chosen unchecks it, sets the selected id and amount to empty and sets the price to "0".
 * Tapping any other coupon checks it and copies its memberCouponID and couponAmt into the selected
 * id, amount and price. Exceptions are printed.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.view.View;
import android.widget.AdapterView;

class CouponItemClickListener implements AdapterView.OnItemClickListener {
	final CouponSelectActivity activity;

	CouponItemClickListener(final CouponSelectActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
		try {
			if (this.activity.couponsBean.couponsData.get(position).memberCouponID.equals(this.activity.selectedCouponId)) {
				this.activity.couponList.setItemChecked(position, false);
				this.activity.selectedCouponId = "";
				this.activity.selectedAmount = "";
				this.activity.selectedPrice = "0";
			}
			else {
				this.activity.couponList.setItemChecked(position, true);
				this.activity.selectedCouponId = this.activity.couponsBean.couponsData.get(position).memberCouponID;
				this.activity.selectedAmount = this.activity.couponsBean.couponsData.get(position).couponAmt;
				this.activity.selectedPrice = this.activity.couponsBean.couponsData.get(position).couponAmt;
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
}
