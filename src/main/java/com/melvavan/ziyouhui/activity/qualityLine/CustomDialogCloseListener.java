/*
 * Close button for a dialog built from a custom view. It hides the soft keyboard for the tapped
 * view, then dismisses the dialog it was given.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.app.AlertDialog;
import android.view.View;

class CustomDialogCloseListener implements View.OnClickListener {
	final ReserveAllForPackageActivity activity;
	private final AlertDialog dialog;

	CustomDialogCloseListener(ReserveAllForPackageActivity activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		activity.hideKeyboard(v);
		this.dialog.dismiss();
	}
}
