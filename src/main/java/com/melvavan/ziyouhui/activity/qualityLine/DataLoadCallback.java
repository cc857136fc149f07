/*
 * Runs a request whose reply body is ignored. Any successful reply dismisses the progress dialog
 * and sends message 2 to ReserveAllActivity's handler. onStarted shows a titled, cancelable
 * dialog, onError toasts http_fail, and onFinished dismisses the dialog again.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.melvavan.ziyouhui.R;

import org.xutils.common.Callback;
import org.xutils.common.Callback.CancelledException;

/**
 * 数据加载回调
 */
class DataLoadCallback implements Callback.ProgressCallback<String> {

    final ReserveAllActivity activity;
    private ProgressDialog dialog;

    DataLoadCallback(final ReserveAllActivity activity) {
        this.activity = activity;
    }

    public void handleResponse(String result) {
        // 隐藏加载动画
        if (dialog != null) {
            dialog.dismiss();
        }

        // The result string is never read, so any successful reply leads to message 2.
        activity.handler.sendEmptyMessage(2);
    }

    @Override
    public void onCancelled(CancelledException arg0) {

    }

    @Override
    public void onError(Throwable arg0, boolean arg1) {
        Toast.makeText(activity, activity.getString(R.string.http_fail),
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFinished() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onLoading(long arg0, long arg1, boolean arg2) {

    }

    @Override
    public void onStarted() {
        dialog = ProgressDialog.show(activity, activity.getString(R.string.app_tip),
                "亲! 正在获取数据，请稍等");
        // Touching outside or pressing back only closes the dialog; nothing in this class cancels
        // the request.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
    }

    @Override
    public void onSuccess(String arg0) {
        handleResponse(arg0);
    }

    @Override
    public void onWaiting() {

    }

}
