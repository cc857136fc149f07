/*
 * Wraps a data request in a titled progress dialog. On any successful HTTP response it posts
 * message 2 to priceHandler without reading the body. Network errors show a toast, and the dialog
 * is dismissed in handleResponse and again in onFinished.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.melvavan.ziyouhui.R;

import org.xutils.common.Callback;

class DataLoadCallback2 implements Callback.ProgressCallback<String> {
    final ReserveAllForPackageActivity activity;
    private ProgressDialog dialog;

    DataLoadCallback2(ReserveAllForPackageActivity reserveAllForPackageActivity) {
        activity = reserveAllForPackageActivity;
    }

    @Override
    public void onStarted() {
        // ProgressDialog.show builds and displays the dialog in one call. The setters after it
        // make it dismissible by back press or an outside touch.
        this.dialog = ProgressDialog.show(activity, activity.getString(R.string.app_tip), "亲! 正在获取数据，请稍等");
        this.dialog.setCanceledOnTouchOutside(true);
        this.dialog.setCancelable(true);
        this.dialog.show();
    }

    @Override
    public void onLoading(long total, long current, boolean isDownloading) {
    }

    @Override
    public void onSuccess(String result) {
        handleResponse(result);
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        // No message is posted on error, so priceHandler never receives message 2 for a failed
        // request.
        Toast.makeText(activity, activity.getString(R.string.http_fail), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
    }

    @Override
    public void onFinished() {
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
    }

    @Override
    public void onWaiting() {
    }

    public void handleResponse(String str) {
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
        // The body is ignored, so message 2 is sent even when the server answers with an error
        // status.
        activity.priceHandler.sendEmptyMessage(2);
    }
}
