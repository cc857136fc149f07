/*
 * Handles the request that fetches a gold coin total for BonusToGoldActivity. onStarted shows a
 * cancelable progress dialog, and onSuccess passes the body to handleResponse. handleResponse
 * closes the dialog, parses the JSON and reports through the activity's messageHandler: status "1"
 * stores goldCoinQty in coinTotal and sends what 4, and any other status sends what 3 carrying the
 * msg text. The dialog field is shared by onStarted, handleResponse and onFinished.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.melvavan.ziyouhui.R;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

/**
 * 金币数量结果回调
 */
class BonusToGoldCallback2 implements Callback.ProgressCallback<String> {
    /**
     * Created in onStarted, so it is null until the request starts, which is why each dismiss
     * checks it first.
     */
    private ProgressDialog progressDialog;
    final BonusToGoldActivity activity;

    BonusToGoldCallback2(BonusToGoldActivity activity) {
        this.activity = activity;
    }

    public void handleResponse(String response) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        try {
            JSONObject json = new JSONObject(response);
            if ("1".equals(json.getString("statusCode"))) {
                // coinTotal is assigned before what 4 is sent, so the value is already in place
                // when the handler processes the message.
                activity.coinTotal = json.getString("goldCoinQty");
                activity.messageHandler.sendEmptyMessage(4);
            } else {
                String errorMessage = json.getString("msg");
                activity.messageHandler.sendMessage(activity.messageHandler.obtainMessage(3, errorMessage));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCancelled(Callback.CancelledException arg0) {
    }

    @Override
    public void onError(Throwable arg0, boolean arg1) {
        // On a request failure the user gets only the shared http_fail toast, and messageHandler
        // receives nothing.
        Toast.makeText(activity, activity.getString(R.string.http_fail), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFinished() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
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
    }

    @Override
    public void onSuccess(String obj) {
        handleResponse(obj);
    }

    @Override
    public void onWaiting() {
    }
}
