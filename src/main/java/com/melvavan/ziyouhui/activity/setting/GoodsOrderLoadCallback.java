/*
 * Handles the HTTP callbacks for loading a page of goods orders into GoodsOrderFragment. The
 * fragment's loading flag is set in onStarted and cleared once the reply is handled or the request
 * finishes. Each reply advances the page counter, is cached under "orderList", and is handed to
 * the fragment's own handleResponse.
 */
package com.melvavan.ziyouhui.activity.setting;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.utils.SharePrefUtil;

import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.ProgressCallback;

class GoodsOrderLoadCallback implements ProgressCallback<String> {

	final GoodsOrderFragment fragment;

	private ProgressDialog progressDialog;

	GoodsOrderLoadCallback(GoodsOrderFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onCancelled(CancelledException arg0) {
	}

	@Override
	public void onError(Throwable arg0, boolean arg1) {
		Toast.makeText(fragment.getActivity(),
				fragment.getActivity().getString(R.string.http_fail),
				Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onFinished() {
		// Runs on every outcome, so the pull-to-refresh state and loading flag are reset after
		// errors too.
		this.fragment.finishRefreshDelayed();
		this.fragment.loading = false;
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	@Override
	public void onLoading(long arg0, long arg1, boolean arg2) {
	}

	@Override
	public void onStarted() {
		progressDialog = new ProgressDialog(fragment.getActivity());
		progressDialog.setMessage("正在加载...");
		progressDialog.setCancelable(true);
		progressDialog.setCanceledOnTouchOutside(true);
		progressDialog.show();
		// The flag is set only after the dialog is shown. It stays true until handleResponse or
		// onFinished clears it.
		this.fragment.loading = true;
	}

	@Override
	public void onSuccess(String result) {
		handleResponse(result);
	}

	public void handleResponse(String result) {
		if (this.progressDialog != null)
			this.progressDialog.dismiss();
		// finishRefreshDelayed is called here and again in onFinished, so a successful load calls
		// it twice.
		this.fragment.finishRefreshDelayed();
		try {
			GoodsOrderFragment localOrderGoodsFragment = this.fragment;
			// The page advances as soon as a reply arrives, before the fragment parses it. For
			// example, page 1 becomes 2 even if the reply is a failure.
			localOrderGoodsFragment.page = (1 + localOrderGoodsFragment.page);

			this.fragment.loading = false;

			// Only the latest reply is kept: each page overwrites the previous "orderList" entry.
			SharePrefUtil.saveString(fragment.getActivity(), "orderList",
					result);
			this.fragment.handleResponse(result);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onWaiting() {

	}
}
