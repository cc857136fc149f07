package com.melvavan.ziyouhui.activity.qualityline;

import android.content.DialogInterface;

/**
 * Button for the promotion warning; it only closes the dialog.
 */
class ReserveAllForPackageActivity$20$1 implements DialogInterface.OnClickListener {
	final ReserveAllForPackageActivity$20 owner;

	ReserveAllForPackageActivity$20$1(ReserveAllForPackageActivity$20 listener) {
		this.owner = listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Quantities stay as they were.
		dialog.dismiss();
	}
}
