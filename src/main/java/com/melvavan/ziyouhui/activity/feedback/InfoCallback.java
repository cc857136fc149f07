/*
 * Receives the response to the request for an existing report. A cancelable loading dialog is
 * shown from start to finish, and a successful body goes to onInfoLoaded. An error or a
 * cancellation does nothing, so the form stays empty.
 */
package com.melvavan.ziyouhui.activity.feedback;

import android.app.ProgressDialog;

import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.ProgressCallback;

class InfoCallback implements ProgressCallback<String> {
	final FeedBackActivity activity;

	InfoCallback(FeedBackActivity activity) {
		this.activity = activity;
	}

	private ProgressDialog progressDialog;

	public void handleResponse(String body) {
		// Dismissed here as well as in onFinished, so the dialog closes before the activity parses
		// the body.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		activity.onInfoLoaded(body);
	}

	@Override
	public void onCancelled(CancelledException arg0) {
	}

	@Override
	public void onError(Throwable arg0, boolean arg1) {
	}

	@Override
	public void onFinished() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	@Override
	public void onLoading(long arg0, long arg1, boolean arg2) {
	}

	@Override
	public void onStarted() {
		progressDialog = new ProgressDialog(activity);
		progressDialog.setMessage("正在加载...");
		progressDialog.setCancelable(true);
		progressDialog.setCanceledOnTouchOutside(true);
		progressDialog.show();
	}

	@Override
	public void onSuccess(String body) {
		handleResponse(body);
	}

	@Override
	public void onWaiting() {
	}

}
