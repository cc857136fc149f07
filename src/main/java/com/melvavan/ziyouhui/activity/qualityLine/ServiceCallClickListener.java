/*
 * Places a call to AppState.servicePhone. ACTION_CALL dials at once, without the dialer's
 * confirmation, and needs the CALL_PHONE permission; without it, startActivity throws a
 * SecurityException.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.melvavan.ziyouhui.AppState;

class ServiceCallClickListener implements View.OnClickListener {
	final ReserveAllForPackageActivity activity;

	ServiceCallClickListener(ReserveAllForPackageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.hideKeyboard(v);
		Intent intents = new Intent("android.intent.action.CALL", Uri.parse("tel:" + AppState.servicePhone));
		activity.startActivity(intents);
	}
}
