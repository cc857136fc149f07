/*
 * Receives the promotion list request through xUtils. onStarted shows a loading dialog, and
 * onSuccess parses the JSON text into a PromotionBean stored in the activity's promotion field. A
 * statusCode of "1" then posts message 1 to the activity's handler. onError shows a toast, and
 * onFinished closes the dialog if handleResponse has not already done so.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.app.ProgressDialog;
import android.util.Log;
import android.widget.Toast;

import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.model.PromotionBean;
import com.melvavan.ziyouhui.utils.GsonTools;

import org.xutils.common.Callback;
import org.xutils.common.Callback.CancelledException;

class PromotionCallback implements Callback.ProgressCallback<String> {
    /**
     * Created in onStarted and null until a request starts, which is why each dismiss checks for
     * null first.
     */
    private ProgressDialog progressDialog;
    final EveryDayPromotionActivity activity;

    PromotionCallback(EveryDayPromotionActivity activity) {
        this.activity = activity;
    }

    /**
     * 处理返回结果
     */
    public void handleResponse(String response) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        try {
            Log.d("pro", response);
            activity.promotion = GsonTools.changeGsonToBean(response, PromotionBean.class);
            // A failed parse or a null statusCode throws here and is only printed, so no message
            // is sent.
            if (activity.promotion.statusCode.equals("1")) {
                activity.handler.sendEmptyMessage(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCancelled(CancelledException cancelledException) {
    }

    @Override
    public void onError(Throwable throwable, boolean isOnCallback) {
        Toast.makeText(activity, activity.getString(R.string.http_fail), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFinished() {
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
        // Back or an outside touch dismisses the dialog, but no cancel listener is set, so the
        // request keeps running.
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(true);
        progressDialog.show();
    }

    @Override
    public void onSuccess(String result) {
        handleResponse(result);
    }

    @Override
    public void onWaiting() {
    }

}
