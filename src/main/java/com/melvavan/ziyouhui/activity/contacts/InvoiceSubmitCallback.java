/*
 * Reports one xUtils invoice submit request back to EditInvoiceActivity. onStarted shows a
 * cancelable ProgressDialog. The JSON reply is posted to the activity's handler as message 1 on
 * success, or message 2 with text to show. onError posts message 2 with the http_fail string.
 */
package com.melvavan.ziyouhui.activity.contacts;

import android.app.ProgressDialog;

import com.melvavan.ziyouhui.R;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.ProgressCallback;

class InvoiceSubmitCallback implements ProgressCallback<String>{
    private ProgressDialog progressDialog;
    final EditInvoiceActivity activity;

	InvoiceSubmitCallback(EditInvoiceActivity instance){
		this.activity=instance;
	}

	public void handleResponse(String result) {
		if (progressDialog != null)
			progressDialog.dismiss();
		try {
			JSONObject resultValue = new JSONObject(result);
			// Only a statusCode equal to "1" counts as success. optString gives "" for a missing
			// key, so such a reply posts message 2 with its msg text.
			String statusCode = resultValue.optString("statusCode");
			if ("1".equals(statusCode))
				activity.handler.sendEmptyMessage(1);
			else
				activity.handler.sendMessage(activity.handler.obtainMessage(2,resultValue.optString("msg")));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onCancelled(CancelledException cex) {
	}

	@Override
	public void onError(Throwable ex, boolean isOnCallback) {
		activity.handler.sendMessage(activity.handler.obtainMessage(2,activity.getString(R.string.http_fail)));
	}

	@Override
	public void onFinished() {
		// xUtils calls onFinished after success, error or cancel, so the dialog also closes when
		// handleResponse never ran.
		if (progressDialog != null)
			progressDialog.dismiss();
	}

	@Override
	public void onLoading(long total, long current, boolean isDownloading) {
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

	@Override
	public void onWaiting() {
	}
}
