/*
 * Loads the package detail for ReserveAllForPackageActivity. onStarted shows a cancelable dialog
 * and sets emptyLoaded. onSuccess casts the raw result to String, and handleResponse parses it
 * into routeDetail and posts message 4 to priceHandler. onError retries through message 5 while
 * retryCount is below 3 and toasts http_fail at 3. handleResponse, onError and onFinished each
 * clear emptyLoaded.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.model.RouteDetailAllBookBean;
import com.melvavan.ziyouhui.utils.GsonTools;

import org.xutils.common.Callback;
import org.xutils.common.Callback.CancelledException;

/**
 * 团期详情回调
 */
class PackageDetailCallback implements Callback.ProgressCallback {

    final ReserveAllForPackageActivity activity;
    private ProgressDialog dialog;

    PackageDetailCallback(final ReserveAllForPackageActivity activity) {
        this.activity = activity;
    }

    public void handleResponse(String result) {
        // 隐藏加载动画
        if (dialog != null) {
            dialog.dismiss();
        }
        // emptyLoaded is cleared before parsing, so it is false even if parsing throws.
        activity.emptyLoaded = false;

        try {
            // 解析数据
            activity.routeDetail = GsonTools.changeGsonToBean(result, RouteDetailAllBookBean.class);
            // 刷新页面
            activity.priceHandler.sendEmptyMessage(4);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onCancelled(CancelledException arg0) {

    }

    @Override
    public void onError(Throwable arg0, boolean arg1) {
        activity.emptyLoaded = false;
        // With retryCount at 0, 1 and 2, message 5 is sent and the count rises, so three retries
        // happen. At 3 a toast shows, and above 3 nothing happens.
        if (activity.retryCount == 3) {
            Toast.makeText(activity, activity.getString(R.string.http_fail),
                    Toast.LENGTH_SHORT).show();
        } else if (activity.retryCount < 3) {
            activity.priceHandler.sendEmptyMessage(5);
            activity.retryCount++;
        }

    }

    @Override
    public void onFinished() {
        activity.emptyLoaded = false;
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onLoading(long arg0, long arg1, boolean arg2) {

    }

    @Override
    public void onStarted() {
        dialog = new ProgressDialog(activity);
        dialog.setMessage("正在加载...");
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        // emptyLoaded stays true until the reply or an error clears it.
        activity.emptyLoaded = true;
    }

    /**
     * The class implements ProgressCallback without a type argument, so the result arrives as
     * Object and is cast here; a result that is not a String throws ClassCastException.
     */
    @Override
    public void onSuccess(Object arg0) {
        handleResponse((String) arg0);
    }

    @Override
    public void onWaiting() {

    }

}
