/*
 * Loads a route for JourneyInfoActivity. onStarted shows a cancelable loading dialog, and
 * onSuccess dismisses it and hands the body to parseRouteResponse. onError shows the http_fail
 * Toast and dismisses the dialog. onFinished does nothing, so the success and error paths each
 * close the dialog themselves.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.melvavan.ziyouhui.R;

import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.ProgressCallback;

class JourneyInfoLoadCallback implements ProgressCallback<String> {
    final JourneyInfoActivity activity;
    private ProgressDialog progressDialog;

    JourneyInfoLoadCallback(JourneyInfoActivity activity) {
        this.activity = activity;
    }

    public void handleResult(String result) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // The raw body is passed on without any status check in this class.
        activity.parseRouteResponse(result);
    }

    @Override
    public void onCancelled(CancelledException paramCancelledException) {

    }

    @Override
    public void onError(Throwable paramThrowable, boolean paramBoolean) {
        Toast.makeText(activity, activity.getString(R.string.http_fail),
                Toast.LENGTH_SHORT).show();

        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onFinished() {

    }

    @Override
    public void onSuccess(String paramResultType) {
        handleResult(paramResultType);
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
}
