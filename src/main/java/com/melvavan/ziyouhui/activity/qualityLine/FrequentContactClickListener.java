package com.melvavan.ziyouhui.activity.qualityline;

import android.view.View;

import com.melvavan.ziyouhui.R;

/**
 * Opens the frequent-contact picker that fills the contact name and mobile inputs.
 */
class FrequentContactClickListener implements View.OnClickListener {
	final ReserveAllForPackageActivity activity;

	FrequentContactClickListener(ReserveAllForPackageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.hideKeyboard(v);
		// Reuses layoutSelectContact's own click handler, so both open the same picker. That view
		// must be in this activity's layout.
		activity.findViewById(R.id.layoutSelectContact).performClick();
	}
}
