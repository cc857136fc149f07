/*
 * Loads the details of one promotion for EveryDayToRobActivity through an xUtils callback. A
 * loading dialog is shown from onStarted, and onSuccess turns the JSON into a PromotionInfoBean
 * kept in promotionInfo. A statusCode of "1" sends message 1, which DayPromotionHandler handles by
 * showing the info and setting the buy state. Request failures show a toast, while parse failures
 * are only printed.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.model.PromotionInfoBean;
import com.melvavan.ziyouhui.utils.GsonTools;

import org.xutils.common.Callback;
import org.xutils.common.Callback.CancelledException;

class PromotionInfoCallback implements Callback.ProgressCallback<String> {
    /**
     * Set in onStarted and null before then, which the dismiss checks allow for.
     */
    private ProgressDialog progressDialog;
    final EveryDayToRobActivity activity;

    PromotionInfoCallback(EveryDayToRobActivity activity) {
        this.activity = activity;
    }

    /**
     * 处理返回结果
     */
    public void handleResponse(String response) {
        // The dialog is dismissed here and again in onFinished; dismissing a dialog that is no
        // longer showing does nothing.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        try {
            activity.promotionInfo = GsonTools.changeGsonToBean(response,
                    PromotionInfoBean.class);
            // promotionInfo is assigned before the status check, so even a response with another
            // status replaces the earlier bean.
            if (activity.promotionInfo.statusCode.equals("1")) {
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
        Toast.makeText(activity, activity.getString(R.string.http_fail),
                Toast.LENGTH_SHORT).show();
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
