/*
 * Handles the answer to the WeChat token request for a WXPayActivity. On success it stores the
 * token in AppConfig and continues the payment by requesting the prepay id. Every failure toasts
 * http_fail and closes the activity.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.melvavan.ziyouhui.AppConfig;
import com.melvavan.ziyouhui.R;

import org.json.JSONObject;

/**
 * 微信支付Token回调: keeps access_token with the time it was got (WXPayActivity renews it after
 * 7000 s), then asks for the prepay id.
 */
class TokenCallback extends RequestCallBack<String> {
	final WXPayActivity activity;

	TokenCallback(WXPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		try {
			String token = new JSONObject(responseInfo.result).getString("access_token");
			AppConfig.savedToken = token;
			// The time is stored in whole seconds, the unit the age check compares against.
			AppConfig.tokenTime = System.currentTimeMillis() / 1000;
			activity.requestPrepayId(token);
		} catch (Exception e) {
			e.printStackTrace();
			// A non-JSON body, a missing access_token, or an exception from requestPrepayId all
			// end here with a null error. In the last case the token has already been saved.
			onFailure(null, responseInfo.result);
		}
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		Toast.makeText(activity, activity.getString(R.string.http_fail), Toast.LENGTH_SHORT).show();
		activity.finish();
	}
}
