/*
 * Handles the response to updateFeedback, which edits the report whose feedbackID was loaded
 * earlier. A loading dialog covers the request. A body with status "1" posts message 3, which
 * closes the page; any other status posts message 4 with the server's msg, and a transport error
 * posts message 4 with the generic failure text.
 */
package com.melvavan.ziyouhui.activity.feedback;

import android.app.ProgressDialog;

import com.melvavan.ziyouhui.R;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.ProgressCallback;

class SubmitCallback implements ProgressCallback<String> {
	final FeedBackActivity activity;

	SubmitCallback(FeedBackActivity activity) {
		this.activity = activity;
	}

	private ProgressDialog progressDialog;

	public void handleResponse(String body) {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		try {
			JSONObject jo = new JSONObject(body);
			// A missing statusCode reads as an empty string and counts as a failure; a missing msg
			// becomes a null message object, which the handler ignores.
			String statusCode = jo.optString("statusCode");
			if ("1".equals(statusCode)) {
				// 3: 关闭页面
				activity.handler.sendEmptyMessage(3);
			} else {
				// 4: 提示错误
				activity.handler.sendMessage(activity.handler.obtainMessage(
						4, jo.opt("msg")));
			}
		} catch (JSONException e) {
			// A body that cannot be parsed is only logged, so the user sees nothing and stays on
			// the page.
			e.printStackTrace();
		}
	}

	@Override
	public void onCancelled(CancelledException arg0) {
	}

	@Override
	public void onError(Throwable arg0, boolean arg1) {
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
