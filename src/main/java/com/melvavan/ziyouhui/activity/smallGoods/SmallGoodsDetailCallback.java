/*
 * Wraps a request made for SmallGoodsDetailActivity. onStarted shows a cancelable progress dialog,
 * a successful body is handed to onGoodsLoaded, and an error toasts http_fail. The dialog is
 * dismissed on success, on error and again in onFinished, each behind a null check.
 */
package com.melvavan.ziyouhui.activity.smallGoods;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.melvavan.ziyouhui.R;

import org.xutils.common.Callback;

class SmallGoodsDetailCallback implements Callback.ProgressCallback<String> {
    private ProgressDialog progressDialog;
    final SmallGoodsDetailActivity activity;

    SmallGoodsDetailCallback(SmallGoodsDetailActivity activity) {
        this.activity = activity;
    }

    public void handleResponse(String resultString) {
        if (this.progressDialog != null) this.progressDialog.dismiss();
        try {
            // Exceptions thrown by onGoodsLoaded are printed and swallowed. A body it cannot use
            // therefore leaves the page unchanged and shows no toast.
            this.activity.onGoodsLoaded(resultString);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onCancelled(Callback.CancelledException arg0) {
    }

    /**
     * The error toast appears before the dialog closes; onFinished then dismisses it a second
     * time.
     */
    public void onError(Throwable arg0, boolean arg1) {
        Toast.makeText(this.activity, this.activity.getString(R.string.http_fail), 0).show();
        if (this.progressDialog != null) this.progressDialog.dismiss();
    }

    public void onFinished() {
        if (this.progressDialog != null) this.progressDialog.dismiss();
    }

    public void onLoading(long arg0, long arg1, boolean arg2) {
    }

    /**
     * The dialog is built with new and shown explicitly. Back or an outside touch closes it, but
     * no cancel listener is set, so the request keeps running.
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
