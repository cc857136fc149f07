/*
 * Drives the order-detail request for SmallGoodsOrderDetailActivity: onStarted shows a cancelable
 * progress dialog, a successful reply is handed unparsed to the activity's onOrderLoaded, and an
 * error only shows the http_fail toast.
 */
package com.melvavan.ziyouhui.activity.smallGoods;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.melvavan.ziyouhui.R;

import org.xutils.common.Callback;

class OrderDetailCallback implements Callback.ProgressCallback<String> {

    final SmallGoodsOrderDetailActivity activity;
    private ProgressDialog progressDialog;

    OrderDetailCallback(SmallGoodsOrderDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * Exceptions thrown by onOrderLoaded are printed and swallowed, so a bad reply leaves the
     * screen as it was.
     */
    public void handleOrderDetailResponse(String result) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        try {
            activity.onOrderLoaded(result);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess(String result) {
        handleOrderDetailResponse(result);
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        Toast.makeText(activity, activity.getString(R.string.http_fail), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
    }

    @Override
    public void onFinished() {
        // Also closes the dialog after an error or a cancel, which onError and onCancelled here do
        // not do.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onWaiting() {

    }

    @Override
    public void onStarted() {
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("正在修改...");
        // No cancel listener is set, so closing the dialog leaves the request running.
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(true);
        progressDialog.show();
    }

    @Override
    public void onLoading(long total, long current, boolean isDownloading) {

    }
}
