/*
 * Handles the HTTP callbacks for marking all notifications read. While it runs, it sets the
 * activity's loading flag and shows a cancelable dialog. On statusCode "1" it broadcasts
 * "settingRefresh" and posts message 2, so the handler marks every local item read and refreshes
 * the list. Any other status toasts the server's msg text.
 */
package com.melvavan.ziyouhui.activity.setting;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.melvavan.ziyouhui.R;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.ProgressCallback;

class InformationUpdateCallback implements ProgressCallback<String> {

	final InformationNotifyActivity activity;

	private ProgressDialog progressDialog;

	InformationUpdateCallback(InformationNotifyActivity activity) {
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
		// Reset here too, so an error or cancel does not leave the activity stuck in the loading
		// state.
		this.activity.loading = false;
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
		this.activity.loading = false;
		try {
			JSONObject obj = new JSONObject(result);
			// A missing statusCode throws JSONException, which is caught below, and neither branch
			// runs.
			String statusCode = obj.getString("statusCode");
			if (statusCode.equals("1")) {
				EventBus.getDefault().post("settingRefresh");
				// The broadcast goes out before the local list is marked read, so listeners may
				// refresh while the list still shows unread items.
				this.activity.handler.sendEmptyMessage(2);
			} else {
				// optString returns an empty string when msg is absent, giving an empty toast.
				Toast.makeText(activity, obj.optString("msg"),
						Toast.LENGTH_LONG).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onWaiting() {
	}
}
