package com.melvavan.ziyouhui.activity.qualityline;

import android.view.View;

/**
 * Hands this row's position to the activity's choice dialog.
 */
class ReserveAllForPackageActivity$18 implements View.OnClickListener {
	final ReserveAllForPackageActivity activity;
	private final int position;

	ReserveAllForPackageActivity$18(ReserveAllForPackageActivity activity, int i) {
		this.activity = activity;
		this.position = i;
	}

	@Override
	public void onClick(View v) {
		activity.showDialogchoice(this.position);
	}
}
