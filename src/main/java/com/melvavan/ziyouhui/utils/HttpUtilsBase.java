/*
 * Wraps xUtils3 HTTP calls so every request built by httpGet, httpPost and httpPostProgress
 * carries a token and a member number as headers. Both come from the shared AppState: the
 * logged-in user's memberInfo when present, otherwise the default AppState.token, which
 * GetDefaultToken fetches and also saves through SharePrefUtil under "defaultToken".
 * GetDefaultToken and IsUserExist report their outcome as a Handler message whose arg1 is 1 or 0.
 * The other httpPostProgress overloads adapt xUtils3 callbacks to listener types used elsewhere in
 * the app.
 */
package com.melvavan.ziyouhui.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.melvavan.ziyouhui.AppState;
import com.melvavan.ziyouhui.MyApplication;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;
import java.util.Map.Entry;

import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;
import org.xutils.common.Callback.ProgressCallback;
import org.xutils.x;
import org.xutils.http.RequestParams;

public class HttpUtilsBase {

	/**
	 * Reports on msgId with arg1 1 when a default token was stored, and 0 when there is no network
	 * or statusCode is not "1", or the request fails.
	 */
	public static void GetDefaultToken(final Handler handler,final int msgId,
			final Context context) {
		if (!Utils.isNetworkAvailable(context)) {
			handler.sendMessage(handler.obtainMessage(msgId, 0, 0));
			return;
		}
		RequestParams params = new RequestParams(AppState.retDefaultStrUrl);
		params.addBodyParameter("tick", System.currentTimeMillis() + "");
		x.http().post(params, new CommonCallback<String>() {

			// Cancellation sends no message, so a handler waiting on msgId hears nothing in that
			// case.
			@Override
			public void onCancelled(CancelledException arg0) {

			}

			@Override
			public void onError(Throwable arg0, boolean arg1) {
				handler.sendMessage(handler.obtainMessage(msgId, 0, 0));
			}

			@Override
			public void onFinished() {

			}

			@Override
			public void onSuccess(String arg0) {
				// A body that is not JSON, or lacks statusCode or atk, prints the stack trace
				// and reports 0 to the handler.
				try {
					JSONObject json = new JSONObject(arg0);
					if ("1".equals(json.getString("statusCode"))) {
						// The token is set in memory and persisted before the handler is told, so
						// code reacting to arg1 1 can read AppState.token at once.
						AppState.token = json.getString("atk");
						SharePrefUtil.saveString(context, "defaultToken", AppState.token);
						handler.sendMessage(handler.obtainMessage(msgId, 1, 0));
					} else {
						handler.sendMessage(handler.obtainMessage(msgId, 0, 0));
					}
				} catch (JSONException e) {
					e.printStackTrace();
					handler.sendMessage(handler.obtainMessage(msgId, 0, 0));
				}

			}
		});
	}
	
	/**
	 * Returns AppState.getAtk() whenever getMemberNo() is non-empty, and otherwise the default
	 * AppState.token set by GetDefaultToken.
	 */
	public static String GetValidToken() {
		String token = AppState.token;
		if (!AppState.getMemberNo().isEmpty()) {
			token = AppState.getAtk();
		}
		return token;
	}

	/**
	 * Posts the current member number and reports on msgId; arg1 is 1 only when the network is up,
	 * a member number exists, statusCode is "1" and isExist is anything other than "1". Every
	 * other outcome, including a parse error, sends 0, and cancellation sends nothing.
	 */
	public static void IsUserExist(final Handler handler, final int msgId,
			final Context context) {
		if (!Utils.isNetworkAvailable(context)) {
			handler.sendMessage(handler.obtainMessage(msgId, 0, 0));
			return;
		}
		if (AppState.getMemberNo().isEmpty()) {
			handler.sendMessage(handler.obtainMessage(msgId, 0, 0));
			return;
		}
		RequestParams params = new RequestParams(AppState.isUserExistUrl);
		params.addBodyParameter("memberNo", AppState.getMemberNo() + "");
		params.addBodyParameter("tick", System.currentTimeMillis() + "");
		x.http().post(params, new CommonCallback<String>() {

			@Override
			public void onCancelled(CancelledException arg0) {

			}

			@Override
			public void onError(Throwable arg0, boolean arg1) {
				handler.sendMessage(handler.obtainMessage(msgId, 0, 0));
			}

			@Override
			public void onFinished() {
			}

			@Override
			public void onSuccess(String arg0) {
				try {
					JSONObject json = new JSONObject(arg0);
					if ("1".equals(json.getString("statusCode"))) {
						if ("1".equals(json.getString("isExist"))) {
							handler.sendMessage(handler.obtainMessage(msgId, 0,
									0));
						} else {
							handler.sendMessage(handler.obtainMessage(msgId, 1,
									0));
						}
					} else {
						handler.sendMessage(handler.obtainMessage(msgId, 0, 0));
					}
				} catch (JSONException e) {
					e.printStackTrace();
					handler.sendMessage(handler.obtainMessage(msgId, 0, 0));
				}

			}
		});
	}

	public static void httpGet(String url, Map<String, String> params,
			CommonCallback<String> callback) {
		// A '?' at index 0 does not count, so such a URL gets a second '?'.
		if (url.indexOf("?") > 0) {
			url = url + "&";
		} else {
			url = url + "?";
		}
		// A logged-in user's atk and MemberNo override the default token; with no user, the
		// memberNo header is still sent as an empty string.
		String token = AppState.token;
		String memberNo = "";
		if (AppState.currentUser != null
				&& AppState.currentUser.memberInfo != null) {
			memberNo = AppState.currentUser.memberInfo.MemberNo;
			token = AppState.currentUser.memberInfo.atk;
		}
		RequestParams reParams = new RequestParams();
		reParams.addHeader("token", token);
		reParams.addHeader("memberNo", memberNo);
		if (params != null) {
			for (Entry<String, String> param : params.entrySet()) {
				// Keys are appended as given; values are URL-encoded (UTF-8).
				url = url + param.getKey() + "=" + Uri.encode(param.getValue()) + "&";
			}
		}
		// The time parameter always comes last, so the '&' left by the loop never ends the URL.
		url = url + "time=" + System.currentTimeMillis();
		reParams.setUri(url);
		x.http().get(reParams, callback);
	}

	/**
	 * Sends the same headers as httpGet, but params go in the POST body and no time parameter is
	 * added.
	 */
	public static void httpPost(String url, Map<String, String> params,
			CommonCallback<String> callback) {
		String token = AppState.token;
		String memberNo = "";
		if (AppState.currentUser != null
				&& AppState.currentUser.memberInfo != null) {
			memberNo = AppState.currentUser.memberInfo.MemberNo;
			token = AppState.currentUser.memberInfo.atk;
		}
		RequestParams reParams = new RequestParams(url);
		reParams.addHeader("token", token);
		reParams.addHeader("memberNo", memberNo);
		if (params != null) {
			for (Entry<String, String> param : params.entrySet()) {
				reParams.addBodyParameter(param.getKey(), param.getValue());
			}
		}

		x.http().post(reParams, callback);
	}

	/**
	 * Identical to httpPost except that the ProgressCallback type lets xUtils3 pass loading
	 * progress to the caller.
	 */
	public static void httpPostProgress(String url, Map<String, String> params,
			ProgressCallback<String> callback) {
		String token = AppState.token;
		String memberNo = "";
		if (AppState.currentUser != null
				&& AppState.currentUser.memberInfo != null) {
			memberNo = AppState.currentUser.memberInfo.MemberNo;
			token = AppState.currentUser.memberInfo.atk;
		}
		RequestParams reParams = new RequestParams(url);
		reParams.addHeader("token", token);
		reParams.addHeader("memberNo", memberNo);
		if (params != null) {
			for (Entry<String, String> param : params.entrySet()) {
				reParams.addBodyParameter(param.getKey(), param.getValue());
			}
		}

		x.http().post(reParams, callback);
	}

	public static void httpPostProgress(String url, Map<String, String> params,
			final HttpListener listener) {
		// The dialog is built on the activity currently on top and is only handed to
		// listener.onStart; this method never shows or dismisses it, so the listener owns it.
		Activity activity = MyApplication.getInstance().getTopActivity();
		final ProgressDialog dialog = new ProgressDialog(activity);
		dialog.setMessage("加载中...");
		listener.onStart(dialog);
		httpPostProgress(url, params, new ProgressCallback<String>() {
			public void onWaiting() {
			}

			public void onStarted() {
			}

			public void onLoading(long total, long current, boolean isDownloading) {
				listener.onLoading(total, current);
			}

			public void onSuccess(String result) {
				listener.onSuccess(result);
			}

			public void onError(Throwable ex, boolean isOnCallback) {
				// Only the message reaches the listener, and Throwable.getMessage() can be null.
				listener.onFailure(ex.getMessage());
			}

			public void onCancelled(CancelledException cex) {
			}

			public void onFinished() {
			}
		});
	}

	/**
	 * Routes through plain httpPost, so callBack receives only success or failure and no loading
	 * updates.
	 */
	public static void httpPostProgress(String url, Map<String, String> params,
			final HttpCallBack callBack) {
		httpPost(url, params, new CommonCallback<String>() {
			public void onSuccess(String result) {
				callBack.onSuccess(result);
			}

			public void onError(Throwable ex, boolean isOnCallback) {
				callBack.onFailure(ex, ex.getMessage());
			}

			public void onCancelled(CancelledException cex) {
			}

			public void onFinished() {
			}
		});
	}

	/**
	 * Adapts xUtils3 callbacks to the older xUtils ResponseInfo and HttpException types that
	 * RequestProgressCallback takes.
	 */
	public static void httpPostProgress(String url, Map<String, String> params,
			final HttpUtilsCallback.RequestProgressCallback callback) {
		httpPostProgress(url, params, new ProgressCallback<String>() {
			public void onWaiting() {
			}

			public void onStarted() {
			}

			public void onLoading(long total, long current, boolean isDownloading) {
				// The third argument is the negation of isDownloading, so it is true while
				// uploading.
				callback.onLoading(total, current, !isDownloading);
			}

			public void onSuccess(String result) {
				// Status 200 is fixed because the xUtils3 success callback supplies only the body
				// string.
				callback.onLoadingSuccess(new ResponseInfo<String>(result, 200));
			}

			public void onError(Throwable ex, boolean isOnCallback) {
				callback.onLoadingError(new HttpException(ex), ex.getMessage());
			}

			public void onCancelled(CancelledException cex) {
			}

			public void onFinished() {
			}
		});
	}
}
