/*
 * Handles the HTTP callbacks for loading notifications into InformationNotifyActivity. While it
 * runs, it sets the activity's loading flag and shows a cancelable dialog. The reply is parsed
 * into notifyBean. On statusCode "1", message 1 is posted so the handler builds a fresh list
 * adapter.
 */
package com.melvavan.ziyouhui.activity.setting;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.model.InfomationNotifyBean;
import com.melvavan.ziyouhui.utils.GsonTools;

import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.ProgressCallback;

class InformationLoadCallback implements ProgressCallback<String> {

	final InformationNotifyActivity activity;
	private ProgressDialog progressDialog;

	InformationLoadCallback(InformationNotifyActivity activity) {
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
		// Cleared on every outcome, including errors, so another load can start.
		this.activity.loading = false;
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
		this.activity.loading = true;
	}

	@Override
	public void onSuccess(String result) {
		handleResponse(result);
	}

	public void handleResponse(String result) {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		// Cleared before parsing, so it is already false even if parsing throws.
		this.activity.loading = false;
		try {
			// notifyBean is replaced before the status check, so a failure reply overwrites it but
			// no list is built.
			this.activity.notifyBean = GsonTools
					.changeGsonToBean(result, InfomationNotifyBean.class);
			if (this.activity.notifyBean.statusCode.equals("1"))
				this.activity.handler.sendEmptyMessage(1);
		} catch (Exception e) {
			// Parse failures and a null statusCode are printed and swallowed.
			e.printStackTrace();
		}
	}

	@Override
	public void onWaiting() {
	}
}
