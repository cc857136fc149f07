/*
 * Watches a request for LotteryActivity behind a titled progress dialog. On success it posts
 * message 5 so the activity's handler starts the countdown, and the response body itself is not
 * read. A failure shows the http_fail toast directly instead of going through the handler.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.melvavan.ziyouhui.R;

import org.xutils.common.Callback;
import org.xutils.common.Callback.CancelledException;

class LotteryStartCallback implements Callback.ProgressCallback<String> {

    final LotteryActivity activity;
    // 数据请求ProgressDialog
    private ProgressDialog progressDialog;

    LotteryStartCallback(LotteryActivity activity) {
        this.activity = activity;
    }

    public void onDataLoaded(String result) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        activity.handler.sendEmptyMessage(5);
    }

    @Override
    public void onCancelled(CancelledException cex) {

    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        Toast.makeText(activity, activity.getString(R.string.http_fail),
                Toast.LENGTH_SHORT).show();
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
        // ProgressDialog.show creates and shows the dialog in one call with app_tip as its title,
        // so the two setters below change a dialog that is already visible.
        progressDialog = ProgressDialog.show(activity, activity.getString(R.string.app_tip), "亲! 正在获取数据，请稍等");
        progressDialog.setCanceledOnTouchOutside(true);
        progressDialog.setCancelable(true);
    }

    @Override
    public void onSuccess(String result) {
        onDataLoaded(result);
    }

    @Override
    public void onWaiting() {

    }
}
