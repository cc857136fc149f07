package com.melvavan.ziyouhui.activity.qualityline;

import android.content.DialogInterface;

/**
 * Button that closes the dialog and does nothing else.
 */
class ReserveAllForPackageActivity$45 implements DialogInterface.OnClickListener {
	final ReserveAllForPackageActivity activity;

	ReserveAllForPackageActivity$45(ReserveAllForPackageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		dialog.dismiss();
	}
}
