/*
 * Shows a cancellable progress dialog while an OrderNewActivity request runs. On success it posts
 * what 2 to the activity's mHandler without reading the response body. Errors only produce a
 * failure toast.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.melvavan.ziyouhui.R;

import org.xutils.common.Callback;

/**
 * Callback for OrderNewActivity load operations
 */
class OrderNewLoadCallback implements Callback.ProgressCallback<String> {
	private ProgressDialog progressDialog;
	private final OrderNewActivity activity;

	OrderNewLoadCallback(OrderNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStarted() {
		progressDialog = ProgressDialog.show(activity, activity.getString(R.string.app_tip),
				"亲! 正在获取数据，请稍等");
		progressDialog.setCanceledOnTouchOutside(true);
		progressDialog.setCancelable(true);
	}

	@Override
	public void onWaiting() {
	}

	@Override
	public void onSuccess(String result) {
		handleLoadResponse(result);
	}

	@Override
	public void onError(Throwable ex, boolean isOnCallback) {
		Toast.makeText(activity, activity.getString(R.string.http_fail), Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onCancelled(CancelledException cex) {
	}

	@Override
	public void onFinished() {
		// Dismissing here also covers errors and cancellations, where handleLoadResponse never
		// runs.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	@Override
	public void onLoading(long total, long current, boolean isDownloading) {
	}

	public void handleLoadResponse(String result) {
		// Dismiss progress dialog
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		
		// The result string is ignored, so any successful HTTP response triggers what 2, including
		// one that reports a server-side failure.
		activity.mHandler.sendEmptyMessage(2);
	}
}
