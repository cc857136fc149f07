/*
 * Handles the HTTP callbacks for loading coupons into CouponsActivity. It shows a cancelable
 * loading dialog, parses the reply into the activity's couponsBean, and posts message 1 on
 * success, which makes CouponsHandler fill the views. Errors show the shared http_fail toast.
 */
package com.melvavan.ziyouhui.activity.setting;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.model.CouponsBean;
import com.melvavan.ziyouhui.utils.GsonTools;

import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.ProgressCallback;

class CouponsLoadCallback implements ProgressCallback<String> {

	final CouponsActivity activity;
	private ProgressDialog progressDialog;

	CouponsLoadCallback(CouponsActivity activity) {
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
	 * The dialog is dismissed here as well as in onFinished, so it closes on every outcome.
	 */
	public void handleResponse(String result) {
		if (this.progressDialog != null) {
			this.progressDialog.dismiss();
		}
		try {
			// couponsBean is replaced before the status check, so a failure reply still overwrites
			// the previous data without posting message 1.
			activity.couponsBean = GsonTools.changeGsonToBean(
					result, CouponsBean.class);
			if (activity.couponsBean.statusCode.equals("1"))
				activity.handler.sendEmptyMessage(1);
		} catch (Exception e) {
			// Parse failures, or a null statusCode, are printed and swallowed, and no message is
			// posted.
			e.printStackTrace();
		}
	}

	@Override
	public void onWaiting() {
	}
}
