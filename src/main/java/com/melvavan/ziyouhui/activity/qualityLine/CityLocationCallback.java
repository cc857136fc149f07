/*
 * Handles the city list request for CityLocationActivityNew. A cancellable loading dialog wraps
 * the call, and a successful body is cached in shared preferences and then parsed. Failures are
 * retried through the activity's handler until pageIndex reaches 3.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.utils.SharePrefUtil;

import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.ProgressCallback;

class CityLocationCallback implements ProgressCallback<String> {

    private ProgressDialog dialog;

    final CityLocationActivityNew activity;

    CityLocationCallback(CityLocationActivityNew activity) {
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
    public void onSuccess(String result) {
        handleResult(result);
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        // pageIndex counts retries. While it is below 3, each failure posts message 2, which makes
        // the handler call loadCityData again, and then increments it. Starting from 0, the fourth
        // failure, at 3, shows the error toast and no further retry follows.
        if (activity.pageIndex == 3) {
            Toast.makeText(activity, activity.getString(R.string.http_fail), Toast.LENGTH_SHORT).show();
        } else if (activity.pageIndex < 3) {
            activity.handler.sendEmptyMessage(2);
            activity.pageIndex++;
        }
    }

    @Override
    public void onCancelled(CancelledException cex) {
    }

    @Override
    public void onFinished() {
        if (dialog != null) dialog.dismiss();
    }

    @Override
    public void onWaiting() {
    }

    @Override
    public void onLoading(long total, long current, boolean isDownloading) {
    }

    void handleResult(String result) {
        // Closing the dialog here hides it before parsing, and onFinished closes it again.
        if (dialog != null) dialog.dismiss();
        try {
            // The static flag is set and the raw body stored under isCityLocation before parsing,
            // so both happen even if parseStartCity then throws.
            CityLocationActivityNew.isRequesting = true;
            SharePrefUtil.saveString(activity, "isCityLocation", result);
            activity.parseStartCity(result);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
