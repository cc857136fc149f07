/*
 * Cancelling the dialog this listens to dismisses that dialog and finishes RegisterActivity.
 */
package com.melvavan.ziyouhui.activity.login;

import android.content.DialogInterface;

class RegisterCancelListener implements DialogInterface.OnCancelListener {
	final RegisterActivity activity;
	
	RegisterCancelListener(RegisterActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {
		dialog.dismiss();
		this.activity.finish();
	}
}
