/*
 * Loads the small-goods order list for SmallGoodsOrderListActivity. onStarted shows a cancelable
 * loading dialog, and a successful reply is cached and then parsed by the activity. A failed
 * request shows the http_fail toast, and onFinished closes the dialog.
 */
package com.melvavan.ziyouhui.activity.smallGoods;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.utils.SharePrefUtil;

import org.xutils.common.Callback;

class OrderListCallback implements Callback.ProgressCallback<String> {
    final SmallGoodsOrderListActivity activity;
    private ProgressDialog progressDialog;

    OrderListCallback(SmallGoodsOrderListActivity activity) {
        this.activity = activity;
    }

    public void handleOrderListResponse(String result) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        try {
            // The raw reply is stored under "orderList" before parsing, so it is cached even when
            // parseOrderList throws; that exception is only printed.
            SharePrefUtil.saveString(activity, "orderList", result);
            activity.parseOrderList(result);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess(String result) {
        handleOrderListResponse(result);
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
        // The library runs this after success, error or cancel, so the dialog closes even though
        // onError leaves it open.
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
        progressDialog.setMessage("正在加载...");
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(true);
        progressDialog.show();
    }

    @Override
    public void onLoading(long total, long current, boolean isDownloading) {

    }
}
