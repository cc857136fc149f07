/*
 * Drives the progress dialog and outcome of an xUtils request made for GoodsEditAdress. onStarted
 * opens a cancelable dialog. A successful reply closes it and posts message 2 to the activity's
 * handler. An error shows the http_fail toast, and onFinished closes the dialog on every path.
 */
package com.melvavan.ziyouhui.activity.smallGoods;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.melvavan.ziyouhui.R;

import org.xutils.common.Callback;

class AddressSaveCallback implements Callback.ProgressCallback<String> {
    private ProgressDialog progressDialog;
    final GoodsEditAdress activity;

    AddressSaveCallback(GoodsEditAdress activity) {
        this.activity = activity;
    }

    /**
     * Only the arrival of a reply matters here, because any reply is treated as success.
     */
    public void handleResponse(String resultString) {
        if (this.progressDialog != null) this.progressDialog.dismiss();
        this.activity.handler.sendEmptyMessage(2);
    }

    public void onCancelled(Callback.CancelledException arg0) {
    }

    /**
     * Toast duration 0 is LENGTH_SHORT; the dialog is left to onFinished.
     */
    public void onError(Throwable arg0, boolean arg1) {
        Toast.makeText(this.activity, this.activity.getString(R.string.http_fail), 0).show();
    }

    /**
     * xUtils calls this after success, error or cancel. The null check covers a request that ended
     * before onStarted ran.
     */
    public void onFinished() {
        if (this.progressDialog != null) this.progressDialog.dismiss();
    }

    public void onLoading(long total, long current, boolean isDownloading) {
    }

    public void onStarted() {
        this.progressDialog = ProgressDialog.show(this.activity, this.activity.getString(R.string.app_tip), "亲! 正在获取数据，请稍等");
        this.progressDialog.setCanceledOnTouchOutside(true);
        this.progressDialog.setCancelable(true);
        this.progressDialog.show();
    }

    public void onSuccess(String result) {
        handleResponse(result);
    }

    public void onWaiting() {
    }
}
