/*
 * Loads HTML content for OtherProductInfoActivity and passes it to the activity's handler.
 * onStarted shows a cancelable dialog and sets loaded to true, and both handleResponse and
 * onFinished close the dialog and set loaded back to false. The body is nested: its
 * otherProductInfo field holds a JSON string, and that string's own otherProductInfo field becomes
 * htmlContent before what 1 is sent. A status other than "1", a parse error or a request error
 * sends what 2 with a message object.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.app.ProgressDialog;

import org.json.JSONObject;
import org.xutils.common.Callback;

/**
 * 其他产品信息加载回调
 */
class OtherProductInfoCallback implements Callback.ProgressCallback<String> {
    private ProgressDialog progressDialog;
    final OtherProductInfoActivity activity;

    OtherProductInfoCallback(OtherProductInfoActivity activity) {
        this.activity = activity;
    }

    public void handleResponse(String response) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // loaded marks the window that onStarted opens, and it is cleared here as soon as a
        // response arrives.
        activity.loaded = false;
        try {
            JSONObject json = new JSONObject(response);
            JSONObject infoObj;
            // optString returns an empty string when statusCode is missing, so such a body takes
            // the error branch rather than throwing.
            if ("1".equals(json.optString("statusCode"))) {
                String jsonString = json.optString("otherProductInfo");
                // The field is parsed a second time because it holds JSON inside a string; an
                // empty or non-JSON value throws and is reported as what 2.
                infoObj = new JSONObject(jsonString);
                activity.htmlContent = infoObj.optString("otherProductInfo");
                activity.handler.sendEmptyMessage(1);
            } else {
                // opt returns null when msg is absent, so the message object can be null.
                activity.handler.sendMessage(activity.handler.obtainMessage(2, json.opt("msg")));
            }
        } catch (Exception e) {
            activity.handler.sendMessage(activity.handler.obtainMessage(2, e.getMessage()));
            e.printStackTrace();
        }
    }

    @Override
    public void onCancelled(Callback.CancelledException arg0) {
    }

    @Override
    public void onError(Throwable arg0, boolean arg1) {
        // The throwable's message can be null as well.
        activity.handler.sendMessage(activity.handler.obtainMessage(2, arg0.getMessage()));
    }

    @Override
    public void onFinished() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        activity.loaded = false;
    }

    @Override
    public void onLoading(long arg0, long arg1, boolean arg2) {
    }

    @Override
    public void onStarted() {
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("正在加载...");
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(true);
        progressDialog.show();
        activity.loaded = true;
    }

    @Override
    public void onSuccess(String obj) {
        handleResponse(obj);
    }

    @Override
    public void onWaiting() {
    }
}
