package com.melvavan.ziyouhui.activity.qualityline;

import android.content.DialogInterface;

/**
 * Cancels the prompt, then opens the login dialog.
 */
class ReserveAllForPackageActivity$44 implements DialogInterface.OnClickListener {
	final ReserveAllForPackageActivity activity;

	ReserveAllForPackageActivity$44(ReserveAllForPackageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		dialog.cancel();
		// Passing true asks loginDialog for its login flow.
		activity.loginDialog(true);
	}
}
