/*
 * Handles the stage-3 route request and shares activity.progressDialog and pendingFlag with the
 * other RouteCondition callbacks. A "1" status hands the raw body to activity.handleLineResponse
 * with stage 3. Server-side failures and bad JSON post message 4, which shows only a dialog.
 * Network errors post message 2, which also toasts.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.app.ProgressDialog;

import com.melvavan.ziyouhui.R;

import org.json.JSONObject;
import org.xutils.common.Callback;

class RouteConditionStage3Callback implements Callback.ProgressCallback<String> {
    final RouteConditionActivity activity;

    RouteConditionStage3Callback(RouteConditionActivity routeConditionActivity) {
        activity = routeConditionActivity;
    }

    @Override
    public void onStarted() {
        if (activity.progressDialog == null) {
            activity.progressDialog = new ProgressDialog(activity);
        }
        activity.progressDialog.setMessage("正在加载...");
        // ProgressDialog.show stores a new, already showing dialog in the shared field, so the
        // request started last owns the dialog.
        activity.progressDialog = ProgressDialog.show(activity, activity.getString(R.string.app_tip), "正在获取数据！");
        activity.progressDialog.setCancelable(true);
        activity.progressDialog.setCanceledOnTouchOutside(true);
        activity.progressDialog.show();
        // pendingFlag stays true until handleResponse or onFinished runs for this request.
        activity.pendingFlag = true;
    }

    @Override
    public void onLoading(long total, long current, boolean isDownloading) {
    }

    @Override
    public void onSuccess(String result) {
        handleResponse(result);
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        // Unlike the failure paths in handleResponse, a network error uses code 2, so the user
        // gets a toast as well as a dialog.
        activity.handler.sendMessage(activity.handler.obtainMessage(2, activity.getString(R.string.http_fail)));
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
    }

    @Override
    public void onFinished() {
        // Cleared again here so error and cancel paths also drop the flag and the dialog.
        activity.pendingFlag = false;
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }
    }

    @Override
    public void onWaiting() {
    }

    public void handleResponse(String str) {
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }
        activity.pendingFlag = false;
        try {
            JSONObject obj = new JSONObject(str);
            // optString yields an empty string when statusCode is missing, so a missing status is
            // treated as a failure rather than throwing.
            if ("1".equals(obj.optString("statusCode"))) {
                // The stage number tells handleLineResponse which of its line cases this body
                // belongs to.
                activity.handleLineResponse(str, 3);
            } else {
                activity.handler.sendMessage(activity.handler.obtainMessage(4, obj.optString("msg")));
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A body that is not JSON, or an exception from handleLineResponse, is shown as an
            // HTTP failure through code 4.
            activity.handler.sendMessage(activity.handler.obtainMessage(4, activity.getString(R.string.http_fail)));
        }
    }
}
