/*
 * Handles the reply to the find-password-by-phone request for FindPwdByPhoneActivity through the
 * xUtils ProgressCallback hooks. A successful body is parsed as JSON and the server's msg is
 * toasted. A transport error toasts the http_fail string, and onFinished closes the activity's
 * progress dialog.
 */
package com.melvavan.ziyouhui.activity.login;

import android.widget.Toast;

import com.melvavan.ziyouhui.R;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.Callback.ProgressCallback;

class FindPwdByPhoneCallback implements ProgressCallback<String> {
	final FindPwdByPhoneActivity activity;
	
	FindPwdByPhoneCallback(FindPwdByPhoneActivity activity) {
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
		// xUtils calls onFinished after success, error or cancel, so the dialog closes on every
		// outcome; the null check skips the dismiss when the activity has no dialog.
		if (this.activity.progressDialog != null) {
			this.activity.progressDialog.dismiss();
		}
	}

	@Override
	public void onWaiting() {
		
	}

	@Override
	public void onStarted() {
		
	}

	@Override
	public void onLoading(long total, long current, boolean isDownloading) {
		
	}
	
	public void handleResponse(String response) {
		// A body that is not JSON, or that lacks statusCode or msg, makes getString throw a
		// JSONException, which is only printed, so no toast appears.
		try {
			JSONObject jsonObj = new JSONObject(response);
            if(jsonObj.getString("statusCode").equals("1")) {
        		Toast.makeText(activity, jsonObj.getString("msg"), Toast.LENGTH_SHORT).show();
            } else {
            	Toast.makeText(activity, jsonObj.getString("msg"), Toast.LENGTH_SHORT).show();
            }
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
