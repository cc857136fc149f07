/*
 * The request runs under a cancelable tip dialog, which is closed on error, on success and again
 * in onFinished. A failed request shows the shared http_fail toast.
 */
package com.melvavan.ziyouhui.activity.setting;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.melvavan.ziyouhui.R;

import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.ProgressCallback;

/**
 * Requests the phone code and then posts message 4 to start the countdown, whatever the response.
 */
class InformationDeleteCallback implements ProgressCallback<String> {

	final InformationNotifyActivity activity;

	private ProgressDialog progressDialog;

	InformationDeleteCallback(InformationNotifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancelled(CancelledException arg0) {
	}

	@Override
	public void onError(Throwable arg0, boolean arg1) {
		Toast.makeText(activity, activity.getString(R.string.http_fail),
				Toast.LENGTH_SHORT).show();
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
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
		// ProgressDialog.show already displays the dialog, so the cancel settings below are
		// applied to a visible dialog.
		progressDialog = ProgressDialog.show(activity,
				activity.getString(R.string.app_tip), "亲! 正在获取数据，请稍等");

		progressDialog.setCanceledOnTouchOutside(true);
		progressDialog.setCancelable(true);
		progressDialog.show();
	}

	@Override
	public void onSuccess(String result) {
		handleResponse(result);
	}

	public void handleResponse(String result) {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		// The body is never inspected, so an empty or unparseable reply still sends message 4.
		activity.handler.sendEmptyMessage(4);
	}

	@Override
	public void onWaiting() {
	}
}
