/*
 * Loads one page of hot routes for MoreHotRoutesActivity through state shared with it. It sets
 * isLoading while the request runs and advances page after each reply. It hands the text to
 * parseRoutes and stops the pull-to-refresh indicators through stopRefreshDelayed. Errors go to
 * the activity's handler as message 2 with the http_fail text.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.app.ProgressDialog;

import com.melvavan.ziyouhui.R;

import org.xutils.common.Callback;
import org.xutils.common.Callback.CancelledException;

class MoreHotRoutesCallback implements Callback.ProgressCallback<String> {
    final MoreHotRoutesActivity activity;

    MoreHotRoutesCallback(MoreHotRoutesActivity activity) {
        this.activity = activity;
    }

    public void handleLoadResult(String s) {
        if (activity.progressDialog != null)
            activity.progressDialog.dismiss();
        // page advances before parsing, so a reply that parseRoutes rejects still moves the next
        // request on to the following page.
        activity.page++;
        activity.isLoading = false;
        try {
            activity.parseRoutes(s);
            activity.stopRefreshDelayed();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onWaiting() {

    }

    @Override
    public void onStarted() {
        if (activity.progressDialog == null) {
            activity.progressDialog = new ProgressDialog(activity);
        }

        activity.progressDialog.setMessage("正在加载...");
        activity.progressDialog = ProgressDialog.show(activity, activity.getString(R.string.app_tip), "正在获取数据！");
        activity.progressDialog.setCancelable(true);
        activity.progressDialog.setCanceledOnTouchOutside(true);
        activity.progressDialog.show();
        // isLoading is cleared again in handleLoadResult and in onFinished.
        activity.isLoading = true;
    }

    @Override
    public void onLoading(long total, long current, boolean isDownloading) {

    }

    @Override
    public void onSuccess(String object) {
        handleLoadResult(object);
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        activity.handler.sendMessage(activity.handler.obtainMessage(2, activity.getString(R.string.http_fail)));
    }

    @Override
    public void onCancelled(CancelledException cex) {

    }

    @Override
    public void onFinished() {
        activity.isLoading = false;
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }
        // Runs on every finish, success or failure, so the refresh and load-more indicators stop
        // even when the request fails; on success this is the second call, after the one following
        // parsing.
        activity.stopRefreshDelayed();
    }
}
