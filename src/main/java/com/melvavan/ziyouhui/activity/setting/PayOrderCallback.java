/*
 * Fetches a pay serial number for the order on the detail screen. onStarted shows a dialog and
 * sets isPayNumberRequesting. In the reply, statusCode "1" stores out_trade_no and sends message 2
 * to start payment. "10010" sends message 5 with the server's msg as the expiry notice. Any other
 * code sends message 6 with msg for a toast.
 */
package com.melvavan.ziyouhui.activity.setting;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.melvavan.ziyouhui.R;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.Callback.CancelledException;

/**
 * 请求支付流水号的回调，获得流水号后执行解析
 * 
 *
 */
class PayOrderCallback implements Callback.ProgressCallback<String> {
	final MyOrderDetailActivity activity;

	/**
	 *初始化
	 * @param activity
	 */
	PayOrderCallback(MyOrderDetailActivity activity) {
		this.activity = activity;
	}

	private ProgressDialog progressDialog;

	/**
	 * 解析支付流水号数据
	 * @param result Json字符串数据
	 */
	public void parsePayResult(String result) {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		try {
			JSONObject jsonObject = new JSONObject(result);
			String status = jsonObject.optString("statusCode");//获得状态码
			if ("1".equals(status)) {//成功
				// Stored before message 2 is sent so startWxPay can read it. Later status checks
				// then skip this request because outTradeNo is no longer empty.
				activity.outTradeNo = jsonObject.getString("out_trade_no");//获得流水号
				activity.handler.sendEmptyMessage(2);//开始支付
			} else if ("10010".equals(status)) {

				// optString gives "" for a missing msg, so the dialog or toast can show empty
				// text.
				activity.handler.sendMessage(activity.handler.obtainMessage(5,
						jsonObject.optString("msg")));//订单过期
			} else {
				activity.handler.sendMessage(activity.handler.obtainMessage(6,
						jsonObject.optString("msg")));//其他错误
			}
		} catch (JSONException e) {
			// A malformed reply or a missing out_trade_no only prints the exception; no message is
			// sent and payment does not start.
			e.printStackTrace();
		}
	}

	@Override
	public void onCancelled(CancelledException cex) {

	}

	@Override
	public void onError(Throwable ex, boolean isOnCallback) {
		// A network failure only shows a toast, and outTradeNo keeps its earlier value.
		Toast.makeText(activity, activity.getString(R.string.http_fail),
				Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onFinished() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		// isPayNumberRequesting is cleared here so it resets on success, error and cancel alike.
		activity.isPayNumberRequesting = false;
	}

	@Override
	public void onLoading(long total, long current, boolean isDownloading) {

	}

	@Override
	public void onStarted() {
		progressDialog = new ProgressDialog(activity);
		progressDialog.setMessage("正在获取支付流水号...");
		progressDialog.setCancelable(true);
		progressDialog.setCanceledOnTouchOutside(true);
		progressDialog.show();
		activity.isPayNumberRequesting = true;
	}

	@Override
	public void onSuccess(String result) {
		parsePayResult(result);////解析支付流水号数据
	}

	@Override
	public void onWaiting() {

	}

}
