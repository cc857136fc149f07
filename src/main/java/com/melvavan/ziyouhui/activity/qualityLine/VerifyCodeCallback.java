/*
 * Handles the verification-code login response for OrderNewActivity. On statusCode "1" the whole
 * response is parsed into a UserInfoBean, given login type 1, saved to shared preferences under
 * userInfoBean and set as AppState.currentUser. What 4 then goes to the activity's mHandler;
 * otherwise what 5 carries the server msg. The dialog is dismissed after either branch and again
 * in onFinished.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.melvavan.ziyouhui.AppState;
import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.model.UserInfoBean;
import com.melvavan.ziyouhui.utils.GsonTools;
import com.melvavan.ziyouhui.utils.SharePrefUtil;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

/**
 * Callback handler for mobile verify code
 */
class VerifyCodeCallback implements Callback.ProgressCallback<String> {
	private ProgressDialog progressDialog;
	private final OrderNewActivity activity;

	VerifyCodeCallback(OrderNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStarted() {
		progressDialog = ProgressDialog.show(activity, activity.getString(R.string.app_tip),
				"亲! 正在验证验证码...");
		progressDialog.setCanceledOnTouchOutside(true);
		progressDialog.setCancelable(true);
	}

	@Override
	public void onWaiting() {
	}

	@Override
	public void onSuccess(String result) {
		handleVerifyResponse(result);
	}

	public void handleVerifyResponse(String result) {
		try {
			JSONObject jsonObject = new JSONObject(result);
			if ("1".equals(jsonObject.getString("statusCode"))) {
				UserInfoBean resultBean = GsonTools.changeGsonToBean(result, UserInfoBean.class);
				// The bean's own statusCode is checked again after Gson parsing. If it differs,
				// nothing is saved, but what 4 is still sent.
				if (resultBean.statusCode.equals("1")) {
					resultBean.setLoginType(1);
					SharePrefUtil.saveObjToShare(activity.getApplicationContext(), "userInfoBean", resultBean);
					AppState.currentUser = resultBean;
				}
				activity.mHandler.sendEmptyMessage(4);
			} else {
				activity.mHandler.sendMessage(activity.mHandler.obtainMessage(5, jsonObject.getString("msg")));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	@Override
	public void onError(Throwable ex, boolean isOnCallback) {
		// Toasts the exception's own message rather than the generic http_fail string used by the
		// other callbacks.
		Toast.makeText(activity, ex.getMessage(), Toast.LENGTH_LONG).show();
	}

	@Override
	public void onCancelled(CancelledException cex) {
	}

	@Override
	public void onFinished() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	@Override
	public void onLoading(long total, long current, boolean isDownloading) {
	}
}
