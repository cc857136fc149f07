/*
 * Drives one xUtils string request for JourneyInfoBoughtActivity. onStarted shows a cancelable
 * loading dialog and sets the activity's requesting flag. onSuccess passes the body to the
 * activity's parseResult, and onError posts message 2 with the http_fail text to the activity's
 * handler. The requesting flag is cleared on success, error and finish, and the dialog is
 * dismissed both in handleResult and in onFinished.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.app.ProgressDialog;

import com.melvavan.ziyouhui.R;

import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.ProgressCallback;

class JourneyInfoBoughtCallback implements ProgressCallback<String> {
    final JourneyInfoBoughtActivity activity;
    private ProgressDialog progressDialog;

    JourneyInfoBoughtCallback(JourneyInfoBoughtActivity activity) {
        this.activity = activity;
    }

    public void handleResult(String result) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // requesting is cleared before parseResult runs, so anything the parse triggers already
        // sees the request as over.
        activity.requesting = false;
        activity.parseResult(result);
    }

    @Override
    public void onCancelled(CancelledException paramCancelledException) {
    }

    @Override
    public void onError(Throwable paramThrowable, boolean paramBoolean) {
        activity.requesting = false;

        // Message 2 makes JourneyInfoBoughtHandler show the loading layout again and a long Toast
        // of this text.
        activity.messageHandler.sendMessage(activity.messageHandler.obtainMessage(2,
                activity.getString(R.string.http_fail)));
    }

    @Override
    public void onFinished() {
        activity.requesting = false;

        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onLoading(long paramLong1, long paramLong2, boolean paramBoolean) {
    }

    @Override
    public void onStarted() {
        // A new dialog is built for every request, and the field holds only the most recent one.
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("\u6b63\u5728\u52a0\u8f7d...");
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(true);
        progressDialog.show();

        activity.requesting = true;
    }

    @Override
    public void onWaiting() {
    }

    @Override
    public void onSuccess(String paramResultType) {
        handleResult(paramResultType);
    }
}
