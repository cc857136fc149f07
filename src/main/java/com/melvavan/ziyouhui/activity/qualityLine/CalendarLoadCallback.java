/*
 * Drives the calendar data request for CalendarNewActivity. A cancellable loading dialog shows
 * from start to finish, a successful response is handed as a String to parseCalendarJson, and a
 * failure shows the generic network-error toast.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.melvavan.ziyouhui.R;

import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.ProgressCallback;

class CalendarLoadCallback implements ProgressCallback {

    private ProgressDialog dialog;

    final CalendarNewActivity activity;

    CalendarLoadCallback(CalendarNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStarted() {
        dialog = new ProgressDialog(activity);
        dialog.setMessage("正在加载...");
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    @Override
    public void onSuccess(Object result) {
        // The result is cast to String outside the try, so the request must deliver a String body.
        handleResult((String) result);
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        Toast.makeText(activity, activity.getString(R.string.http_fail), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCancelled(CancelledException cex) {
    }

    @Override
    public void onFinished() {
        if (dialog != null)
            dialog.dismiss();
    }

    @Override
    public void onWaiting() {
    }

    @Override
    public void onLoading(long total, long current, boolean isDownloading) {
    }

    void handleResult(String result) {
        // The dialog is closed before parsing, and onFinished dismisses it again afterwards.
        if (dialog != null)
            dialog.dismiss();
        try {
            activity.parseCalendarJson(result);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
