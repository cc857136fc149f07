/*
 * Opens the info screen for one add-on product, passing its name and setOtherProductID from the
 * bean captured when the row was built. Unlike the other click listeners here, it does not hide
 * the keyboard.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.view.View;

import com.melvavan.ziyouhui.model.OtherProductBean;

class OtherProductDetailClickListener implements View.OnClickListener {
	final ReserveAllForPackageActivity activity;
	private final OtherProductBean bean;

	OtherProductDetailClickListener(ReserveAllForPackageActivity activity, OtherProductBean bean) {
		this.activity = activity;
		this.bean = bean;
	}

	@Override
	public void onClick(View paramView) {
		activity.openOtherProductInfo(this.bean.otherProductName,
			this.bean.setOtherProductID);
	}
}
