/*
 * Watches a request for LotteryActivity behind a progress dialog that is shown when the request
 * starts. A successful body goes to the activity's handleJoinResponse. A failure posts message 2
 * with the http_fail text, so the toast is shown by the activity's handler.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.app.ProgressDialog;

import com.melvavan.ziyouhui.R;

import org.xutils.common.Callback;
import org.xutils.common.Callback.CancelledException;

class LotteryDataCallback implements Callback.ProgressCallback<String> {

    final LotteryActivity activity;
    // 数据请求ProgressDialog
    private ProgressDialog progressDialog;

    LotteryDataCallback(LotteryActivity activity) {
        this.activity = activity;
    }

    public void handleResult(String result) {
        // The dialog is dismissed here before handleJoinResponse runs, so it is already gone while
        // the activity handles the reply. onFinished dismisses it as well.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        activity.handleJoinResponse(result);

    }

    @Override
    public void onCancelled(CancelledException cex) {

    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        activity.handler.sendMessage(activity.handler.obtainMessage(2,
                activity.getString(R.string.http_fail)));
    }

    @Override
    public void onFinished() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onLoading(long total, long current, boolean isDownloading) {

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
    public void onSuccess(String result) {
        handleResult(result);
    }

    @Override
    public void onWaiting() {

    }
}
