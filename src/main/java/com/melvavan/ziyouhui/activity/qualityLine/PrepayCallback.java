/*
 * Handles the prepay reply for WXPayActivity. prepayId is stored on the activity before
 * sendPayRequest reads it. Any other outcome (a parse error, an empty id or an HTTP failure) shows
 * a toast and finishes the activity.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.melvavan.ziyouhui.R;

import org.json.JSONObject;

/**
 * 预支付订单回调: takes prepayid from the reply and opens WeChat's pay page; without one the screen
 * closes with the server's message.
 */
class PrepayCallback extends RequestCallBack<String> {
	final WXPayActivity activity;

	PrepayCallback(WXPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		// The fallback text for a reply that cannot be parsed or has no errmsg.
		String message = activity.getString(R.string.http_fail);
		try {
			JSONObject json = new JSONObject(responseInfo.result);
			// optString returns "" for a missing key, so the length check below never sees null.
			activity.prepayId = json.optString("prepayid");
			if (activity.prepayId.length() > 0) {
				activity.sendPayRequest();
				return;
			}
			// Uses the server's errmsg when present, otherwise http_fail.
			message = json.optString("errmsg", message);
		} catch (Exception e) {
			e.printStackTrace();
		}
		Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
		// Every path that does not pay ends the screen.
		activity.finish();
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		Toast.makeText(activity, activity.getString(R.string.http_fail), Toast.LENGTH_SHORT).show();
		activity.finish();
	}
}
