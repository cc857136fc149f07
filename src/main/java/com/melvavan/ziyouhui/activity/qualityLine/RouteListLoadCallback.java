/*
 * Progress callback for a route-list request. onStarted shows a cancelable progress dialog and
 * sets the activity's initialized flag. A reply with statusCode "1" advances pageNo and hands the
 * body to parseRouteList, while any other reply or a failure posts message 4 with a text to the
 * activity's handler. The flag is cleared and finishRefreshDelayed is called both after a reply
 * and again in onFinished.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.app.ProgressDialog;

import com.melvavan.ziyouhui.R;

import org.json.JSONObject;
import org.xutils.common.Callback;

class RouteListLoadCallback implements Callback.ProgressCallback<String> {
    final SearchRouteListActivity activity;
    private ProgressDialog progressDialog;

    RouteListLoadCallback(SearchRouteListActivity searchRouteListActivity) {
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
                // The server's msg travels as the message object; optString gives an empty string
                // when msg is absent.
                activity.handler.sendMessage(activity.handler.obtainMessage(4, message));
            }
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
        // True from here until a reply or onFinished clears it, so it marks a request in flight.
        activity.initialized = true;
    }

    @Override
    public void onLoading(long total, long current, boolean isDownloading) {

    }
}
