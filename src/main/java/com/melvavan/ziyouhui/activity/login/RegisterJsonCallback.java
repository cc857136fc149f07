/*
 * Handles a RegisterActivity request whose JSON reply carries statusCode and msg. Every reply that
 * parses toasts msg, and statusCode "1" also sends message 2, which RegisterActivityHandler maps
 * to startCountdown. Progress and the requesting flag are handled in onStarted and onFinished.
 */
package com.melvavan.ziyouhui.activity.login;

import android.widget.Toast;

import com.melvavan.ziyouhui.R;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.Callback.ProgressCallback;

class RegisterJsonCallback implements ProgressCallback<String> {
	final RegisterActivity activity;
	
	RegisterJsonCallback(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String s) {
		this.handleResponse(s);
	}

	@Override
	public void onError(Throwable ex, boolean isOnCallback) {
		Toast.makeText(this.activity, this.activity.getString(R.string.http_fail), Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onCancelled(Callback.CancelledException cex) {
		
	}

	@Override
	public void onFinished() {
		this.activity.dismissProgress();
		this.activity.requesting = false;
	}

	@Override
	public void onWaiting() {
		
	}

	@Override
	public void onStarted() {
		this.activity.showProgress();
	}

	@Override
	public void onLoading(long total, long current, boolean isDownloading) {
		
	}
	
	public void handleResponse(String response) {
		try {
			// A body that is not JSON, or that lacks statusCode or msg, throws a JSONException
			// that is only printed, so there is no toast and no countdown.
			JSONObject jsonObj = new JSONObject(response);
            if(jsonObj.getString("statusCode").equals("1")) {
        		Toast.makeText(this.activity, jsonObj.getString("msg"), Toast.LENGTH_SHORT).show();
        		this.activity.handler.sendEmptyMessage(2);
            } else {
            	Toast.makeText(this.activity, jsonObj.getString("msg"), Toast.LENGTH_SHORT).show();
            }
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Reset after parsing whether or not it succeeded, and again in onFinished.
		this.activity.requesting = false;
	}
}
