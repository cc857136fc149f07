package com.melvavan.ziyouhui.activity.qualityline;

import android.view.View;

/**
 * Opens the share dialog with the contact name and mobile inputs.
 */
class ReserveAllForPackageActivity$28 implements View.OnClickListener {
	final ReserveAllForPackageActivity activity;

	ReserveAllForPackageActivity$28(ReserveAllForPackageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.MyOnClickHandler(v);
		activity.SocialDialog(activity.contactNameInput, activity.mobileInput);
	}
}
