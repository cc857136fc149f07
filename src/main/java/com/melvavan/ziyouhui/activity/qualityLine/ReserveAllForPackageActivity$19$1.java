package com.melvavan.ziyouhui.activity.qualityline;

import android.content.DialogInterface;

/**
 * Button for the promotion warning; it only closes the dialog.
 */
class ReserveAllForPackageActivity$19$1 implements DialogInterface.OnClickListener {
	final ReserveAllForPackageActivity$19 owner;

	ReserveAllForPackageActivity$19$1(ReserveAllForPackageActivity$19 listener) {
		this.owner = listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Quantities stay as they were.
		dialog.dismiss();
	}
}
