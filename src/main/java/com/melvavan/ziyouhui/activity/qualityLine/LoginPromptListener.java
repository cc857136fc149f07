/*
 * Dialog button handler that sends the user from the order flow to the login screen.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.content.DialogInterface;
import android.content.Intent;

import com.melvavan.ziyouhui.activity.login.LoginActivityNew;

/**
 * Cancels the prompt, then opens the login screen.
 */
class LoginPromptListener implements DialogInterface.OnClickListener {
	final ReserveAllForPackageActivity activity;

	LoginPromptListener(ReserveAllForPackageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		dialog.cancel();
		// The intent carries the extra "login" with the value "order" for the login screen to
		// read. No result is requested back.
		activity.startActivity(new Intent(activity, LoginActivityNew.class).putExtra("login", "order"));
	}
}
