/*
 * Reports the outcome of an order submission to SmallGoodsSubmitOrderOnlyOneActivity through its
 * handler. A reply with statusCode "1" sends message 1 and stores goodsOrderId. Any other reply
 * sends message 2 carrying the text to show, and a network error also sends 2 with the http_fail
 * string. A cancelable progress dialog covers the request from onStarted until the reply arrives
 * or onFinished runs.
 */
package com.melvavan.ziyouhui.activity.smallGoods;

import android.app.ProgressDialog;

import com.melvavan.ziyouhui.R;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

class SubmitOrderCallback implements Callback.ProgressCallback<String> {
    private ProgressDialog progressDialog;
    final SmallGoodsSubmitOrderOnlyOneActivity activity;

    SubmitOrderCallback(SmallGoodsSubmitOrderOnlyOneActivity activity) {
        this.activity = activity;
    }

    /**
     * A body that is not JSON throws JSONException, which is printed, and no message is sent.
     */
    public void handleResponse(String resultString) {
        if (this.progressDialog != null) this.progressDialog.dismiss();
        try {
            JSONObject obj = new JSONObject(resultString);
            // optString returns "" when statusCode is missing, so such a reply takes the failure
            // branch. For example, {"statusCode":"0","msg":"sold out"} sends message 2 with "sold
            // out", and {"statusCode":"0"} sends 2 with the default failure text.
            if ("1".equals(obj.optString("statusCode"))) {
                this.activity.handler.sendEmptyMessage(1);
                this.activity.goodsOrderId = obj.getString("goodsOrderId");
            } else {
                // On failure the reply's "msg" is shown, or a plain failure text without one.
                this.activity.handler.sendMessage(this.activity.handler.obtainMessage(2, obj.optString("msg", "订单提交失败")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void onCancelled(Callback.CancelledException arg0) {
    }

    /**
     * Network errors reuse message 2, so the activity shows failure text the same way for a
     * rejected order and a failed request.
     */
    public void onError(Throwable arg0, boolean arg1) {
        this.activity.handler.sendMessage(this.activity.handler.obtainMessage(2, this.activity.getString(R.string.http_fail)));
    }

    public void onFinished() {
        if (this.progressDialog != null) this.progressDialog.dismiss();
    }

    public void onLoading(long arg0, long arg1, boolean arg2) {
    }

    /**
     * The dialog is closeable by back or an outside touch; closing it does not cancel the request.
     */
    public void onStarted() {
        this.progressDialog = new ProgressDialog(this.activity);
        this.progressDialog.setMessage("正在修改...");
        this.progressDialog.setCancelable(true);
        this.progressDialog.setCanceledOnTouchOutside(true);
        this.progressDialog.show();
    }

    public void onSuccess(String arg0) {
        handleResponse(arg0);
    }

    public void onWaiting() {
    }
}
