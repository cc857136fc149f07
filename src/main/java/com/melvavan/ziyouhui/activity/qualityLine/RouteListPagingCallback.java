/*
 * Progress callback for loading a further page of routes. A cancelable progress dialog and the
 * activity's initialized flag mark the request while it runs. A status "1" reply advances pageNo
 * and is parsed into the route list, while other replies and failures post message 4 with a text
 * to the activity's handler. Reply handling never ends the refresh here; only onFinished calls
 * finishRefreshDelayed.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.app.ProgressDialog;

import com.melvavan.ziyouhui.R;

import org.json.JSONObject;
import org.xutils.common.Callback;

/**
 * Paging callback, the same as the others.
 */
class RouteListPagingCallback implements Callback.ProgressCallback<String> {
    final SearchRouteListActivity activity;
    private ProgressDialog progressDialog;

    RouteListPagingCallback(SearchRouteListActivity searchRouteListActivity) {
        activity = searchRouteListActivity;
    }

    public void handleResponse(String result) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        activity.initialized = false;
        try {

            JSONObject jsonobject = new JSONObject(result);
            String statusCode = jsonobject.optString("statusCode");
            if ("1".equals(statusCode)) {
                // 解析新产品
                activity.pageNo++;
                activity.parseRouteList(result);
            } else {
                String message = jsonobject.optString("msg");
                // optString yields an empty string when msg is missing, so message 4 still carries
                // a non-null text.
                activity.handler.sendMessage(activity.handler.obtainMessage(4, message));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            activity.handler.sendMessage(activity.handler.obtainMessage(4,
                    activity.getString(R.string.http_fail)));
        }

    }

    @Override
    public void onSuccess(String result) {
        handleResponse(result);
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        activity.handler.sendMessage(activity.handler.obtainMessage(4,
                activity.getString(R.string.http_fail)));
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }

    /**
     * xUtils calls this after success, error or cancel, so it is the single point where this
     * callback clears initialized and ends the refresh.
     */
    @Override
    public void onFinished() {
        activity.initialized = false;
        activity.finishRefreshDelayed();
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onWaiting() {

    }

    @Override
    public void onStarted() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(activity);
        }
        progressDialog.setMessage("正在加载...");
        progressDialog = ProgressDialog.show(activity, activity.getString(R.string.app_tip), "正在获取数据！");
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(true);

        progressDialog.show();
        // Set after the dialog is shown; handleResponse and onFinished both reset it to false.
        activity.initialized = true;
    }

    @Override
    public void onLoading(long total, long current, boolean isDownloading) {

    }
}
