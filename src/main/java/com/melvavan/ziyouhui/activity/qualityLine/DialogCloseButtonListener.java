/*
 * Dialog button that only calls dismiss(), so a cancel listener set on the dialog is not
 * triggered.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.content.DialogInterface;

class DialogCloseButtonListener implements DialogInterface.OnClickListener {
	final ReserveAllForPackageActivity activity;

	DialogCloseButtonListener(ReserveAllForPackageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		dialog.dismiss();
	}
}
