/*
 * Receives a page of routes for QingYuanActivityNew. onStarted shows a cancelable dialog and sets
 * loading to true. On success, handleResponse clears loading and caches the raw body in
 * SharePrefUtil under routeCachePrefix plus the theme or destination code. It also records that
 * code as destCodeMark, advances page, passes the body to parseRouteData and schedules a scroll.
 * onFinished closes the dialog, resets loading and schedules scrollListDelayed again, so the list
 * is settled after an error or cancel as well.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.melvavan.ziyouhui.AppState;
import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.utils.SharePrefUtil;

import org.xutils.common.Callback;

/**
 * 路线列表数据加载回调
 */
class QingYuanDataCallback implements Callback.ProgressCallback<String> {
    final QingYuanActivityNew activity;
    private ProgressDialog progressDialog;

    QingYuanDataCallback(QingYuanActivityNew activity) {
        this.activity = activity;
    }

    public void handleResponse(String response) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        activity.loading = false;
        try {
            // isTheme decides whether themeCode or destCode keys the cache, so theme lists and
            // destination lists are stored under separate entries.
            if (activity.isTheme) {
                SharePrefUtil.saveString(activity.getApplicationContext(), "destCodeMark", activity.themeCode);
                SharePrefUtil.saveString(activity.getApplicationContext(), AppState.routeCachePrefix + activity.themeCode, response);
            } else {
                SharePrefUtil.saveString(activity.getApplicationContext(), "destCodeMark", activity.destCode);
                SharePrefUtil.saveString(activity.getApplicationContext(), AppState.routeCachePrefix + activity.destCode, response);
            }
            // page advances before parseRouteData runs, and an exception during parsing does not
            // undo it.
            activity.page++;
            activity.parseRouteData(response);
            // onFinished also calls this, so a successful load schedules the scroll twice.
            activity.scrollListDelayed();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCancelled(Callback.CancelledException arg0) {
    }

    @Override
    public void onError(Throwable arg0, boolean arg1) {
        // Only a toast is shown here; the cache and page stay as they were.
        Toast.makeText(activity, activity.getString(R.string.http_fail), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFinished() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        activity.loading = false;
        activity.scrollListDelayed();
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
        activity.loading = true;
    }

    @Override
    public void onSuccess(String obj) {
        handleResponse(obj);
    }

    @Override
    public void onWaiting() {
    }
}
