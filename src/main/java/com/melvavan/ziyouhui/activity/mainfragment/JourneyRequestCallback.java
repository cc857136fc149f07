package com.melvavan.ziyouhui.activity.mainfragment;

import android.app.ProgressDialog;

import com.melvavan.ziyouhui.AppState;
import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.model.AreadlyOrderLineBean;
import com.melvavan.ziyouhui.utils.GsonTools;
import com.melvavan.ziyouhui.utils.SharePrefUtil;

import org.xutils.common.Callback;

/**
 * One instance per request; the dialog is created in onStarted and dismissed in onSuccess or
 * onFinished.
 */
class JourneyRequestCallback implements Callback.ProgressCallback<String> {
	private ProgressDialog dialog;
	final MyJourneyFragment fragment;

	JourneyRequestCallback(MyJourneyFragment fragment) {
		this.fragment = fragment;
	}

	public void onCancelled(Callback.CancelledException cancelledException) {
	}

	public void onError(Throwable throwable, boolean isOnCallback) {
		// The message text is read from the activity, so nothing is shown once the fragment is
		// detached.
		if (this.fragment.getActivity() == null)
			return;
		this.fragment.mHandler.sendMessage(this.fragment.mHandler.obtainMessage(
				2, this.fragment.getActivity().getString(R.string.http_fail)));
	}

	public void onFinished() {
		// Dismissing twice, after onSuccess, is harmless; the null check covers a request that
		// never started.
		if (this.dialog != null)
			this.dialog.dismiss();
	}

	public void onLoading(long total, long current,
			boolean isDownloading) {
	}

	public void onStarted() {
		this.dialog = new ProgressDialog(this.fragment.getActivity());
		this.dialog.setMessage("正在加载...");
		// The dialog can be cancelled by back or an outside tap, which only hides it; the request
		// keeps going.
		this.dialog.setCancelable(true);
		this.dialog.setCanceledOnTouchOutside(true);
		this.dialog.show();
	}
	public void onSuccess(String result) {
		if (this.dialog != null)
			this.dialog.dismiss();
		try {
			// 解析返回来的数据
			AreadlyOrderLineBean data = GsonTools
					.changeGsonToBean(result,
							AreadlyOrderLineBean.class);
			// Only statusCode "1" replaces the fragment's data, refreshes the list and updates the
			// cache; other codes have no visible effect and keep the shown list's data.
			if (data.statusCode
					.equals("1")) {
				this.fragment.areadlyOrderData = data;
				this.fragment.mHandler.sendEmptyMessage(1);
				// The raw response is cached, so GetSaveData can parse it with the same bean
				// class.
				SharePrefUtil.saveString(fragment.getActivity(),
						"MyJourneyData_" + AppState.getMemberNo(),
						result);
			}
		} catch (Exception e) {
			// A parse failure or null statusCode reports the exception message through message 2.
			this.fragment.mHandler.sendMessage(this.fragment.mHandler
					.obtainMessage(2, e.getMessage()));
		}
	}

	public void onWaiting() {
	}
}
