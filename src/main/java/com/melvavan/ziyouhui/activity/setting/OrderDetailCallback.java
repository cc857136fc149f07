/*
 * Handles the order detail request for the detail screen. onStarted shows a cancelable loading
 * dialog. onSuccess turns the JSON reply into a MyOrderDefineBean stored on the activity. A
 * statusCode of "1" then sends message 1 so the handler fills the views.
 */
package com.melvavan.ziyouhui.activity.setting;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.model.MyOrderDefineBean;
import com.melvavan.ziyouhui.utils.GsonTools;

import org.xutils.common.Callback;
import org.xutils.common.Callback.CancelledException;

/**
 * 请求订单详情的回调，获得订单详情后执行解析，更新数据
 * 
 *
 */
class OrderDetailCallback implements Callback.ProgressCallback<String> {

	final MyOrderDetailActivity activity;

	private ProgressDialog progressDialog;

	/**
	 *初始化
	 * @param activity
	 */
	OrderDetailCallback(MyOrderDetailActivity activity) {
		this.activity = activity;
	}

	/**
	 * 解析订单详情数据
	 * @param result Json字符串
	 */
	public void parseOrderDetail(String result) {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		try {
			// The bean is stored before statusCode is checked, so a non-success reply still
			// replaces any earlier bean. An exception here, such as a null statusCode, is printed
			// and no message is sent.
			activity.orderBean = GsonTools.changeGsonToBean(result, MyOrderDefineBean.class);
			if (activity.orderBean.statusCode.equals("1")) {//操作成功
				activity.handler.sendEmptyMessage(1);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onCancelled(CancelledException cex) {

	}

	@Override
	public void onError(Throwable ex, boolean isOnCallback) {
		// On a network failure only a toast appears; no handler message is sent, so the detail
		// views stay empty.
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
	public void onLoading(long total, long current, boolean isDownloading) {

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
		parseOrderDetail(result);//解析数据
	}

	@Override
	public void onWaiting() {

	}

}
