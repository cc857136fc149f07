/*
 * Handles the HTTP callbacks for committing a comment from CommentActivity. onStarted shows a
 * cancelable loading dialog. onSuccess parses the reply into the activity's commitBean field, and
 * when statusCode is "1" it posts message 2 to the activity's handler. A failed request shows the
 * shared http_fail toast. The dialog is dismissed in handleResponse and again in onFinished, so it
 * also closes after an error.
 */
package com.melvavan.ziyouhui.activity.setting;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.model.CommentCommitBean;
import com.melvavan.ziyouhui.utils.GsonTools;

import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.ProgressCallback;

class CommentCommitCallback implements ProgressCallback<String> {

	final CommentActivity activity;
	private ProgressDialog progressDialog;

	CommentCommitCallback(CommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancelled(CancelledException arg0) {
	}

	@Override
	public void onError(Throwable arg0, boolean arg1) {
		Toast.makeText(activity, activity.getString(R.string.http_fail),
				Toast.LENGTH_SHORT).show();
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
	public void onSuccess(String result) {
		handleResponse(result);
	}

	/**
	 * If the reply fails to parse, or statusCode is null, the exception is printed and swallowed:
	 * commitBean may be null or partial and no message is posted.
	 */
	public void handleResponse(String result) {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		try {
			activity.commitBean = GsonTools.changeGsonToBean(result,
					CommentCommitBean.class);
			// A status other than "1" is silently ignored; only success notifies the activity.
			if (activity.commitBean.statusCode.equals("1")) {

				activity.handler.sendEmptyMessage(2);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onWaiting() {
	}
}
