/*
 * Fetches the detail body for JourneyInfoDetailActivity. onStarted shows a cancelable loading
 * dialog, and onSuccess dismisses it and passes the text to parseJourneyInfoDetailJson. onError
 * sends message 2 with the http_fail string, which JourneyInfoDetailHandler shows as a Toast.
 * onFinished dismisses the dialog, which also covers the error path.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.app.ProgressDialog;

import com.melvavan.ziyouhui.R;

import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.ProgressCallback;

class JourneyInfoDetailCallback implements ProgressCallback<String> {
    final JourneyInfoDetailActivity activity;
    private ProgressDialog progressDialog;

    JourneyInfoDetailCallback(JourneyInfoDetailActivity activity) {
        this.activity = activity;
    }

    public void handleResult(String result) {
        // progressDialog is null only if onStarted never ran, which is why it is checked before
        // dismissing.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        activity.parseJourneyInfoDetailJson(result);
    }

    @Override
    public void onCancelled(CancelledException paramCancelledException) {
    }

    @Override
    public void onError(Throwable paramThrowable, boolean paramBoolean) {
        activity.messageHandler.sendMessage(activity.messageHandler.obtainMessage(2,
                activity.getString(R.string.http_fail)));
    }

    @Override
    public void onFinished() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onLoading(long paramLong1, long paramLong2, boolean paramBoolean) {
    }

    @Override
    public void onStarted() {
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("\u6b63\u5728\u52a0\u8f7d...");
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
