/*
 * Receives the item-list response. It shows a cancelable loading dialog from onStarted, dismisses
 * it on success and in onFinished, and passes the body to onItemsLoaded. A transport error posts
 * message 4 with the generic failure text, so the user sees a toast; a cancellation does nothing.
 */
package com.melvavan.ziyouhui.activity.feedback;

import android.app.ProgressDialog;

import com.melvavan.ziyouhui.R;

import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.ProgressCallback;

class ItemsCallback implements ProgressCallback<String> {

	final FeedBackActivity activity;

	ItemsCallback(FeedBackActivity activity) {
		this.activity = activity;
	}

	private ProgressDialog progressDialog;

	public void handleResponse(String body) {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		// Parsing and the follow-up report request happen in the activity; this class only passes
		// the body on.
		activity.onItemsLoaded(body);
	}

	@Override
	public void onCancelled(CancelledException arg0) {
	}

	@Override
	public void onError(Throwable arg0, boolean arg1) {
		// 4: 提示错误
		activity.handler.sendMessage(activity.handler.obtainMessage(
				4, activity.getString(R.string.http_fail)));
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
