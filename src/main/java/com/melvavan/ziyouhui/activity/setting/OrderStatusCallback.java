/*
 * Asks for an order's current status and reports it to the detail handler as message 4, so success
 * and failure take the same path. A statusCode of "1" sends travelOrderStatus as the message
 * object. A failed status, a JSON error, a network error or a cancel send an empty string, which
 * the handler treats as unpaid and follows toward payment.
 */
package com.melvavan.ziyouhui.activity.setting;

import android.app.ProgressDialog;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.Callback.CancelledException;

/**
 * 请求订单状态的回调
 * 
 *
 */
class OrderStatusCallback implements Callback.ProgressCallback<String> {

	final MyOrderDetailActivity activity;

	/**
	 *初始化
	 * @param activity
	 */
	OrderStatusCallback(MyOrderDetailActivity activity) {
		this.activity = activity;
	}

	private ProgressDialog progressDialog;

	/**
	 * 解析订单状态请求返回结果
	 * @param result Json字符串
	 */
	public void parseOrderStatus(String result) {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		try {

			JSONObject jsonObject = new JSONObject(result);
			// optString returns "" when statusCode is missing, which takes the else branch instead
			// of throwing.
			String status = jsonObject.optString("statusCode");//获得状态码
			if ("1".equals(status)) {//成功
				// getString throws a JSONException if travelOrderStatus is absent, and the catch
				// turns it into the same empty-status message.
				String orderStatus = jsonObject.getString("travelOrderStatus");//获得订单状态
				activity.handler.sendMessage(activity.handler.obtainMessage(4,
						orderStatus));
			} else {
				activity.handler.sendMessage(activity.handler.obtainMessage(4,
						""));
			}
		} catch (JSONException e) {
			activity.handler.sendMessage(activity.handler.obtainMessage(4, ""));
			e.printStackTrace();
		}

	}

	@Override
	public void onCancelled(CancelledException cex) {
		// A cancelled check also sends an empty status, so the detail screen still continues
		// toward payment.
		activity.handler.sendMessage(activity.handler.obtainMessage(4, ""));
	}

	@Override
	public void onError(Throwable ex, boolean isOnCallback) {
		activity.handler.sendMessage(activity.handler.obtainMessage(4, ""));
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

	@Override
	public void onStarted() {
		progressDialog = new ProgressDialog(activity);
		progressDialog.setMessage("正在加载订单资料...");
		progressDialog.setCancelable(true);
		progressDialog.setCanceledOnTouchOutside(true);
		progressDialog.show();
	}

	@Override
	public void onSuccess(String result) {
		parseOrderStatus(result);
	}

	@Override
	public void onWaiting() {

	}

}
