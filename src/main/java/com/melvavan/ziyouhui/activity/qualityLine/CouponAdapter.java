/*
 * Lists the coupons in CouponSelectActivity's couponsBean, each shown as a CouponItemView with its
 * amount and expiry date. A null couponsData gives an empty list. When a row's memberCouponID
 * equals the activity's selectedCouponId, the row is marked checked on couponList, so an earlier
 * choice shows as selected again.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

class CouponAdapter extends BaseAdapter {
	final CouponSelectActivity activity;

	CouponAdapter(final CouponSelectActivity activity) {
		super();
		this.activity = activity;
	}

	public int getCount() {
		return (this.activity.couponsBean.couponsData != null) ? this.activity.couponsBean.couponsData.size() : 0;
	}

	public Object getItem(final int position) {
		return (this.activity.couponsBean.couponsData != null) ? this.activity.couponsBean.couponsData.get(position) : null;
	}

	public long getItemId(final int position) {
		return position;
	}

	public View getView(final int position, final View convertView, final ViewGroup parent) {
		// convertView is not used: a new row view is built for every position.
		final CouponItemView cv = new CouponItemView(this.activity, this.activity, null);
		cv.setAmountText("¥" + this.activity.couponsBean.couponsData.get(position).couponAmt);
		cv.setExpireText("(有效期至: " + this.activity.couponsBean.couponsData.get(position).expireDate + ")");
		if (!TextUtils.isEmpty(this.activity.selectedCouponId) && this.activity.couponsBean.couponsData.get(position).memberCouponID.equals(this.activity.selectedCouponId)) {
			this.activity.couponList.setItemChecked(position, true);
		}
		return cv;
	}
}
