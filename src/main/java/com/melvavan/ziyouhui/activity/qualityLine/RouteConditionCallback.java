/*
 * Runs the main route-condition request for RouteConditionActivity. onStarted shows a progress
 * dialog in activity.progressDialog and sets pendingFlag, and handleResponse and onFinished clear
 * both. A "1" status parses the body into conditionData and posts message 1, which refreshes the
 * adapters. Other statuses, bad JSON and network errors post message 2, which
 * RouteConditionHandler toasts and also shows in a dialog.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.app.ProgressDialog;

import com.melvavan.ziyouhui.R;

import org.json.JSONObject;
import org.xutils.common.Callback;

class RouteConditionCallback implements Callback.ProgressCallback<String> {
    final RouteConditionActivity activity;

    RouteConditionCallback(RouteConditionActivity routeConditionActivity) {
        activity = routeConditionActivity;
    }

    @Override
    public void onStarted() {
        // The dialog field is shared by all the RouteCondition callbacks, so whichever request
        // starts last owns it.
        if (activity.progressDialog == null) {
            activity.progressDialog = new ProgressDialog(activity);
        }
        activity.progressDialog.setMessage("正在加载...");
        // ProgressDialog.show puts a new dialog, already showing with the app_tip title, into the
        // field; that dialog is the one later dismissed.
        activity.progressDialog = ProgressDialog.show(activity, activity.getString(R.string.app_tip), "正在获取数据！");
        activity.progressDialog.setCancelable(true);
        activity.progressDialog.setCanceledOnTouchOutside(true);
        activity.progressDialog.show();
        // pendingFlag is true only between onStarted and handleResponse or onFinished, marking a
        // request in flight.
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
        // Network failures carry the http_fail string, so the handler's toast and dialog have text
        // to show.
        activity.handler.sendMessage(activity.handler.obtainMessage(2, activity.getString(R.string.http_fail)));
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
    }

    @Override
    public void onFinished() {
        // The flag and dialog are cleared here as well as in handleResponse, so error and cancel
        // paths also reset them.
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
            // optString returns an empty string for a missing key rather than throwing, so a
            // missing status takes the failure branch.
            if ("1".equals(obj.optString("statusCode"))) {
                // Parsing happens before message 1 is sent, so the adapters refresh from data that
                // is already filled.
                activity.conditionData.PaserJson(str);
                activity.handler.sendMessage(activity.handler.obtainMessage(1, obj.optString("msg")));
            } else {
                activity.handler.sendMessage(activity.handler.obtainMessage(2, obj.optString("msg")));
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A non-JSON body or a parse error in conditionData is reported to the user as an
            // ordinary HTTP failure.
            activity.handler.sendMessage(activity.handler.obtainMessage(2, activity.getString(R.string.http_fail)));
        }
    }
}
