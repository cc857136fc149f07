/*
 * Wraps an xUtils request made for BindPhoneForMemberActivity with a progress dialog. A successful
 * reply closes the dialog and posts message 2 to the activity's handler without reading the body.
 * An error shows the http_fail toast, and onFinished closes the dialog on every path.
 */
package com.melvavan.ziyouhui.activity.smallGoods;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.melvavan.ziyouhui.R;

import org.xutils.common.Callback;

class BindPhoneCallback implements Callback.ProgressCallback<String> {
    private ProgressDialog progressDialog;
    final BindPhoneForMemberActivity activity;

    BindPhoneCallback(BindPhoneForMemberActivity activity) {
        this.activity = activity;
    }

    /**
     * Any reply counts as success; resultString is not inspected.
     */
    public void handleResponse(String resultString) {
        if (this.progressDialog != null) this.progressDialog.dismiss();

        this.activity.handler.sendEmptyMessage(2);
    }

    public void onCancelled(Callback.CancelledException arg0) {
    }

    public void onError(Throwable arg0, boolean arg1) {
        Toast.makeText(this.activity, this.activity.getString(R.string.http_fail), 0).show();
    }

    /**
     * xUtils runs this after success, error or cancel. The null check covers a request that ended
     * before onStarted.
     */
    public void onFinished() {
        if (this.progressDialog != null) this.progressDialog.dismiss();
    }

    public void onLoading(long arg0, long arg1, boolean arg2) {
    }

    /**
     * ProgressDialog.show creates and displays the dialog in one call. It can be closed by back or
     * by an outside touch, but nothing here cancels the request when it closes.
     */
    public void onStarted() {
        this.progressDialog = ProgressDialog.show(this.activity, this.activity.getString(R.string.app_tip), "亲! 正在获取数据，请稍等");
        this.progressDialog.setCanceledOnTouchOutside(true);
        this.progressDialog.setCancelable(true);
    }

    public void onSuccess(String arg0) {
        handleResponse(arg0);
    }

    public void onWaiting() {
    }
}
