/*
 * Loads the lottery activity data for LotteryWinnersListWebActivity. onStarted shows a cancelable
 * progress dialog, and onSuccess parses the JSON with Gson into activity.lotteryBean. A statusCode
 * of "1" then sends message 2 to the activity's handler, which updates the status views from that
 * bean. The dialog is dismissed on success and again in onFinished.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.model.LotteryBean;
import com.melvavan.ziyouhui.utils.GsonTools;

import org.xutils.common.Callback;
import org.xutils.common.Callback.CancelledException;

class LotteryBeanCallback implements Callback.ProgressCallback<String> {
    final LotteryWinnersListWebActivity activity;

    LotteryBeanCallback(LotteryWinnersListWebActivity activity) {
        this.activity = activity;
    }

    /**
     * Created anew in each onStarted call and null before it, which is why every dismiss is
     * guarded.
     */
    private ProgressDialog progressDialog;

    public void handleLotteryData(String response) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        try {
            // The bean is stored on the activity before its status is checked, so the handler
            // reads this same object; if parsing throws or statusCode is null, the catch ends the
            // method and no message is sent.
            activity.lotteryBean = GsonTools.changeGsonToBean(response,
                    LotteryBean.class);

            if (activity.lotteryBean.statusCode.equals("1")) {
                activity.handler.sendEmptyMessage(2);
            }
        } catch (Exception e) {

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

    @Override
    public void onSuccess(String object) {
        handleLotteryData(object);
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        Toast.makeText(activity,
                activity.getString(R.string.http_fail), Toast.LENGTH_SHORT)
                .show();
    }

    @Override
    public void onCancelled(CancelledException cex) {

    }

    @Override
    public void onFinished() {
        // Runs after errors too, where handleLotteryData never runs, so the dialog still closes.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }
}
