/*
 * Submits a raffle join order for LotteryWinnersListWebActivity and reports the server's answer in
 * an alert dialog. A progress dialog is shown on start and dismissed on the reply and on finish. A
 * statusCode of "1" stores the returned joinRecordID on the activity, where LotteryWinnersHandler
 * later sends it as the payment's trade number. Any other code shows the server message with a
 * cancel button. Network errors only show the http_fail toast.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.widget.Toast;

import com.melvavan.ziyouhui.R;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.Callback.CancelledException;

class OrderSubmitCallback implements Callback.ProgressCallback<String> {
    final LotteryWinnersListWebActivity activity;

    OrderSubmitCallback(LotteryWinnersListWebActivity activity) {
        this.activity = activity;
    }

    private ProgressDialog progressDialog;

    public void handleOrderResponse(String response) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        try {
            JSONObject jsonObject = new JSONObject(response);
            // optString returns an empty string for a missing statusCode, so a reply without one
            // takes the failure branch instead of throwing.
            String statusCode = jsonObject.optString("statusCode");
            if (statusCode.equals("1")) {
                // 订单提交成功
                activity.joinRecordId = jsonObject.getString("joinRecordID");
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("提示");
                builder.setMessage(jsonObject.getString("msg"));
                // Both the success and failure buttons only close the dialog; nothing else follows
                // from them here.
                builder.setNegativeButton("知道了", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });

                builder.show();
            } else {
                // 订单提交失败
                System.out.println("---------------" + "订单提交失败");
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("提示");
                builder.setMessage(jsonObject.getString("msg"));
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });

                builder.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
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
        handleOrderResponse(object);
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
        // Also reached after errors, where handleOrderResponse never runs, so the dialog still
        // closes.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }
}
