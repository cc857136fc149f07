/*
 * Loads lottery data for LotteryActivity and keeps the activity's loading flag in step with the
 * request. onStarted shows a dialog and sets loading to true, while handleResponse and onFinished
 * set it back to false. The reply is parsed into a LotteryBean stored in activity.lottery. A
 * statusCode of "1" posts message 1 so the handler binds the page, and any other value posts
 * message 2 with the bean's msg.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.app.ProgressDialog;

import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.model.LotteryBean;
import com.melvavan.ziyouhui.utils.GsonTools;

import org.xutils.common.Callback;
import org.xutils.common.Callback.CancelledException;

class LotteryProgressCallback implements Callback.ProgressCallback<String> {

    final LotteryActivity activity;
    // 数据请求ProgressDialog
    private ProgressDialog progressDialog;

    LotteryProgressCallback(LotteryActivity activity) {
        this.activity = activity;
    }

    public void handleResponse(String result) {
        if (progressDialog != null)
            progressDialog.dismiss();
        // Any exception thrown while parsing the reply or reading its statusCode lands in the
        // catch below. It is then posted as message 2 with the exception's message.
        try {
            // Cleared before parsing so the flag is false even when parsing throws.
            activity.loading = false;
            activity.lottery = GsonTools
                    .changeGsonToBean(result, LotteryBean.class);

            if (activity.lottery.statusCode.equals("1")) {
                activity.handler.sendEmptyMessage(1);
            } else {
                activity.handler.sendMessage(activity.handler.obtainMessage(2,
                        activity.lottery.msg));
            }

        } catch (Exception e) {
            activity.handler.sendMessage(activity.handler.obtainMessage(2,
                    e.getMessage()));
        }
    }

    @Override
    public void onCancelled(CancelledException cex) {

    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        activity.handler.sendMessage(activity.handler.obtainMessage(2,
                activity.getString(R.string.http_fail)));
    }

    @Override
    public void onFinished() {
        activity.loading = false;
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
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
    public void onSuccess(String result) {
        handleResponse(result);
    }

    @Override
    public void onWaiting() {

    }
}
