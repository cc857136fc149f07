/*
 * Runs the coupon-data request and shows a cancelable "loading" dialog while it is in flight. The
 * response body is parsed into a CouponsBean stored on activity.coupons. A statusCode of "1" then
 * posts message 6 to priceHandler. A network error only shows a toast, and the dialog is dismissed
 * both in handleResponse and in onFinished.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.model.CouponsBean;
import com.melvavan.ziyouhui.utils.GsonTools;

import org.xutils.common.Callback;

class CouponsCallback2 implements Callback.ProgressCallback<String> {
    final ReserveAllForPackageActivity activity;
    /**
     * This dialog is created in onStarted and stays null until then, which is why each dismiss
     * first checks for null.
     */
    private ProgressDialog dialog;

    CouponsCallback2(ReserveAllForPackageActivity reserveAllForPackageActivity) {
        activity = reserveAllForPackageActivity;
    }

    @Override
    public void onStarted() {
        this.dialog = new ProgressDialog(activity);
        this.dialog.setMessage("正在加载...");
        this.dialog.setCancelable(true);
        this.dialog.setCanceledOnTouchOutside(true);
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
        try {
            // coupons is replaced whatever the status is, so later readers such as
            // GoldCoinWatcher2 see this bean even when message 6 is not sent.
            activity.coupons = GsonTools.changeGsonToBean(str, CouponsBean.class);
            // A null statusCode throws here and is caught below. Any status other than "1" posts
            // nothing, so the price UI is not told to update.
            if (activity.coupons.statusCode.equals("1")) {
                activity.priceHandler.sendEmptyMessage(6);
            }
        } catch (Exception e) {
            // Parse failures are only printed; if parsing itself threw, activity.coupons keeps its
            // previous value.
            e.printStackTrace();
        }
    }
}
