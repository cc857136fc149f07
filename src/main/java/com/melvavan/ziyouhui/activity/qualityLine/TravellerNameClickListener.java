/*
 * Hides the keyboard and opens the activity's ID card picker, targeting the activity's nameInput
 * field.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.view.View;

class TravellerNameClickListener implements View.OnClickListener {
	final ReserveAllForPackageActivity activity;

	TravellerNameClickListener(ReserveAllForPackageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.hideKeyboard(v);
		activity.showIdCardPicker(activity.nameInput);
	}
}
