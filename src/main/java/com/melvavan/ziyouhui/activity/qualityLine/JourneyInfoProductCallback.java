/*
 * Fetches the product list for JourneyInfoActivity's route. onStarted shows a cancelable dialog,
 * and onSuccess closes it and passes the body to parseProductLinksResponse. onError closes the
 * dialog and sends message 8, which JourneyInfoHandler turns into a short fixed Toast.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.app.ProgressDialog;

import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.ProgressCallback;

class JourneyInfoProductCallback implements ProgressCallback<String> {
    final JourneyInfoActivity activity;
    private ProgressDialog progressDialog;

    JourneyInfoProductCallback(JourneyInfoActivity activity) {
        this.activity = activity;
    }

    public void handleResult(String result) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        activity.parseProductLinksResponse(result);
    }

    @Override
    public void onCancelled(CancelledException paramCancelledException) {
    }

    @Override
    public void onError(Throwable paramThrowable, boolean paramBoolean) {

        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        // A failed request is reported through message 8 rather than the http_fail text that the
        // other callbacks show.
        activity.messageHandler.sendEmptyMessage(8);
    }

    @Override
    public void onFinished() {
    }

    @Override
    public void onLoading(long paramLong1, long paramLong2, boolean paramBoolean) {
    }

    @Override
    public void onStarted() {
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("\u6b63\u5728\u52a0\u8f7d\u5546\u54c1\u6e05\u5355...");
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(true);
        progressDialog.show();
    }

    @Override
    public void onWaiting() {
    }

    @Override
    public void onSuccess(String paramResultType) {
        handleResult(paramResultType);
    }
}
