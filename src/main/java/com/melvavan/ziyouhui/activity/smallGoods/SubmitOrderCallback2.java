/*
 * Submits an order for SmallGoodsSubmitOrderActivity, with a cancelable progress dialog covering
 * the request. A reply with statusCode "1" queues message 1 on the activity handler and stores the
 * returned goodsOrderId. Any other reply, or a network error, is shown as a short toast.
 */
package com.melvavan.ziyouhui.activity.smallGoods;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.melvavan.ziyouhui.R;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

class SubmitOrderCallback2 implements Callback.ProgressCallback<String> {
    final SmallGoodsSubmitOrderActivity activity;
    private ProgressDialog progressDialog;

    SubmitOrderCallback2(SmallGoodsSubmitOrderActivity activity) {
        this.activity = activity;
    }

    public void handleSubmitResponse(String result) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        try {
            JSONObject jsonObject = new JSONObject(result);
            // optString yields "" for a missing status, so any response without status "1" is
            // reported to the user with the server's msg, or as a failed submission.
            if ("1".equals(jsonObject.optString("statusCode"))) {
                // Message 1 is only queued, and goodsOrderId is set right after, so a handler on
                // the same thread sees the new id when it handles message 1. If goodsOrderId is
                // absent, getString throws after the message is queued and the old id stays.
                activity.handler.sendEmptyMessage(1);
                activity.goodsOrderId = jsonObject.getString("goodsOrderId");
//                goodsOrderId 已提交的订单编号（当提交成功时有返回）
            } else {
                Toast.makeText(activity, jsonObject.optString("msg", "订单提交失败"), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess(String result) {
        handleSubmitResponse(result);
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        Toast.makeText(activity, activity.getString(R.string.http_fail), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
    }

    @Override
    public void onFinished() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onWaiting() {

    }

    @Override
    public void onStarted() {
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("正在修改...");
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(true);
        progressDialog.show();
    }

    @Override
    public void onLoading(long total, long current, boolean isDownloading) {

    }
}
