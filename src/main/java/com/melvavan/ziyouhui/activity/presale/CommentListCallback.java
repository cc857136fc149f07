/*
 * Feeds the reply for one comment page into PreSaleActivity.onCommentsLoaded.
 */
package com.melvavan.ziyouhui.activity.presale;

import android.widget.Toast;

import com.melvavan.ziyouhui.R;

import org.xutils.common.Callback;

/**
 * One page of comments for the presale page; loadingMore holds while the request runs.
 */
class CommentListCallback implements Callback.CommonCallback<String> {
	final PreSaleActivity activity;

	CommentListCallback(PreSaleActivity activity) {
		this.activity = activity;
		// loadingMore turns true as soon as the callback is built, so build it only when the
		// request is about to be sent.
		activity.loadingMore = true;
	}

	@Override
	public void onSuccess(String result) {
		activity.onCommentsLoaded(result);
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
		// Cleared after success and error alike.
		activity.loadingMore = false;
	}
}
