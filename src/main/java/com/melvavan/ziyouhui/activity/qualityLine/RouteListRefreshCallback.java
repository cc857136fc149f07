/*
 * Progress callback for a refresh request of the route list, behaving like the first-load
 * callback. Starting shows a cancelable progress dialog and sets initialized. A status "1" reply
 * increments pageNo and parses the body, and other replies post the server msg as message 4.
 * Exceptions and network errors post the http_fail text instead. The refresh is finished after a
 * successful parse and once more in onFinished, so a failed parse still ends it.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.app.ProgressDialog;

import com.melvavan.ziyouhui.R;

import org.json.JSONObject;
import org.xutils.common.Callback;

class RouteListRefreshCallback implements Callback.ProgressCallback<String> {
    final SearchRouteListActivity activity;
    private ProgressDialog progressDialog;

    RouteListRefreshCallback(SearchRouteListActivity searchRouteListActivity) {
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
                activity.handler.sendMessage(activity.handler.obtainMessage(4, message));
            }
            // Reached for both status branches, after either parsing or posting the error message.
            activity.finishRefreshDelayed();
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
        // Only posts the failure text; onFinished, which xUtils calls after an error, still clears
        // initialized and ends the refresh.
        activity.handler.sendMessage(activity.handler.obtainMessage(4,
                activity.getString(R.string.http_fail)));
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }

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
        // Stays true until handleResponse or onFinished runs.
        activity.initialized = true;
    }

    @Override
    public void onLoading(long total, long current, boolean isDownloading) {

    }
}
