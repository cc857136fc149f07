/*
 * Receives the route list request's lifecycle from xUtils. onStarted shows a cancellable progress
 * dialog. A successful response is cached per city, advances the page and is parsed into the list.
 * onFinished dismisses the dialog, clears the loading flag and schedules the list reset whatever
 * the outcome.
 */
package com.melvavan.ziyouhui.activity.presale;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.melvavan.ziyouhui.AppState;
import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.utils.SharePrefUtil;

import org.xutils.common.Callback;

class RouteRequestCallback implements Callback.ProgressCallback<String> {
	final PreSaleListActivity activity;
	private ProgressDialog progressDialog;

	RouteRequestCallback(PreSaleListActivity activity) {
		this.activity = activity;
	}

	public void handleResponse(String response) {
		if (progressDialog != null)
			progressDialog.dismiss();

		activity.loading = false;
		try {
			SharePrefUtil.saveString(activity.getApplicationContext(), AppState.presaleRouteBaseKey + activity.startCityCode, response);
			// page moves on before parsing, so even if parsing throws, the next load-more asks for
			// the following page.
			activity.page++;
			activity.parseResponse(response);
			activity.finishRefreshLater();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onCancelled(Callback.CancelledException arg0) {}

	@Override
	public void onError(Throwable paramThrowable, boolean paramBoolean) {
		// Errors only show a toast; the dialog and the loading flag are reset by onFinished.
		Toast.makeText(activity, activity.getString(R.string.http_fail), Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onFinished() {
		if (progressDialog != null)
			progressDialog.dismiss();
		activity.loading = false;
		activity.finishRefreshLater();
	}

	@Override
	public void onLoading(long arg0, long arg1, boolean arg2) {}

	@Override
	public void onStarted() {
		progressDialog = new ProgressDialog(activity);
		progressDialog.setMessage("正在加载...");
		progressDialog.setCancelable(true);
		progressDialog.setCanceledOnTouchOutside(true);
		progressDialog.show();
	}

	@Override
	public void onSuccess(String response) {
		handleResponse(response);
	}

	@Override
	public void onWaiting() {}
}
