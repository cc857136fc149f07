/*
 * Passes the raw route detail reply to PreSaleActivity. A network failure only shows the http_fail
 * toast, and cancel or finish do nothing.
 */
package com.melvavan.ziyouhui.activity.presale;

import android.widget.Toast;

import com.melvavan.ziyouhui.R;

import org.xutils.common.Callback;

/**
 * Route detail reply of the presale page; parsed by the activity.
 */
class RouteDetailCallback implements Callback.CommonCallback<String> {
	final PreSaleActivity activity;

	RouteDetailCallback(PreSaleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String result) {
		PreSaleActivity.access$5000(activity, result);
	}

	@Override
	public void onError(Throwable ex, boolean isOnCallback) {
		// No retry is made, so the page stays as it was.
		Toast.makeText(activity, activity.getString(R.string.http_fail), Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onCancelled(CancelledException cex) {
	}

	@Override
	public void onFinished() {
	}
}
