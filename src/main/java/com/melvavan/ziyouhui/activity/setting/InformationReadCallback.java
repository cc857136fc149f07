/*
 * Handles the HTTP callbacks for marking one notification read. The caller passes the row's badge
 * icon. On statusCode "1" that badge is hidden and "settingRefresh" is posted on EventBus, so
 * other listeners can update their counts.
 */
package com.melvavan.ziyouhui.activity.setting;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.melvavan.ziyouhui.R;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.ProgressCallback;

class InformationReadCallback implements ProgressCallback<String> {

	final InformationNotifyActivity activity;
	private ProgressDialog progressDialog;
	/**
	 * The badge is bound when the callback is created. A recycled row view could therefore be
	 * showing another notification by the time the reply arrives.
	 */
	private final ImageView badgeView;

	InformationReadCallback(InformationNotifyActivity activity, ImageView view) {
		this.activity = activity;
		this.badgeView = view;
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

	public void handleResponse(String result) {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		try {
			JSONObject obj = new JSONObject(result);
			// getString throws JSONException when statusCode is missing; the catch below prints
			// it, and the badge stays visible.
			String statusCode = obj.getString("statusCode");
			// Any status other than "1" leaves the badge untouched and shows nothing.
			if (statusCode.equals("1")) {
				this.badgeView.setVisibility(View.GONE);
				EventBus.getDefault().post("settingRefresh");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onWaiting() {
	}
}
