/*
 * Runs a request for LotteryResultActivity and keeps its requested flag true while the request is
 * in flight. onStarted sets the flag and shows a progress dialog, and both the success path and
 * onFinished clear it. The raw response goes unchanged to activity.handleResult. Failures are sent
 * to the activity's handler as message 2, carrying the http_fail text.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.app.ProgressDialog;

import com.melvavan.ziyouhui.R;

import org.xutils.common.Callback;
import org.xutils.common.Callback.CancelledException;

class LotteryResultCallback implements Callback.ProgressCallback<String> {
    final LotteryResultActivity activity;

    LotteryResultCallback(LotteryResultActivity activity) {
        this.activity = activity;
    }

    private ProgressDialog progressDialog;

    public void handleResult(String result) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        // Cleared before handleResult runs, so that code already sees no request pending.
        activity.requested = false;
        activity.handleResult(result);
    }

    @Override
    public void onWaiting() {

    }

    @Override
    public void onStarted() {
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("正在加载...");
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(true);
        progressDialog.show();
        activity.requested = true;
    }

    @Override
    public void onLoading(long total, long current, boolean isDownloading) {

    }

    @Override
    public void onSuccess(String object) {
        handleResult(object);
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        // The error text travels in the message's obj; what message 2 shows is decided by the
        // activity's handler.
        activity.handler.sendMessage(activity.handler.obtainMessage(2, activity.getString(R.string.http_fail)));
    }

    @Override
    public void onCancelled(CancelledException cex) {

    }

    @Override
    public void onFinished() {
        activity.requested = false;
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }
}
