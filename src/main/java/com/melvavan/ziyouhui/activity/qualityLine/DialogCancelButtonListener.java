/*
 * Dialog button that calls cancel(), so any cancel listener set on the dialog runs as it is
 * dismissed.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.content.DialogInterface;

class DialogCancelButtonListener implements DialogInterface.OnClickListener {
	final ReserveAllForPackageActivity activity;

	DialogCancelButtonListener(ReserveAllForPackageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		dialog.cancel();
	}
}
