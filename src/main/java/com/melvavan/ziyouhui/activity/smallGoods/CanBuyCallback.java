/*
 * Handles the server's reply to a can-buy check for SmallGoodsDetailActivity. A progress dialog
 * opens when the request starts and closes on success, error or finish. A reply with statusCode
 * "1" copies canBuy into the activity's selectedTab, applies qtyLimit to the goods info when
 * buying is allowed, and posts message 3 to the activity handler; any other status posts message
 * 4.
 */
package com.melvavan.ziyouhui.activity.smallGoods;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.melvavan.ziyouhui.R;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

class CanBuyCallback implements Callback.ProgressCallback<String> {

    final SmallGoodsDetailActivity activity;
    private ProgressDialog progressDialog;

    CanBuyCallback(SmallGoodsDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * If statusCode, canBuy or qtyLimit is missing, getString throws and the exception is only
     * printed, so no message is posted; if only qtyLimit is missing, selectedTab has already
     * changed. Example: canBuy "0" with qtyLimit "5" sets selectedTab to "0", leaves the limit
     * alone and posts 3.
     */
    public void handleCanBuyResponse(String result) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        try {
            JSONObject jsonObject = new JSONObject(result);
            if ("1".equals(jsonObject.getString("statusCode"))) {
                activity.selectedTab = jsonObject.getString("canBuy");
                String qtyLimit = jsonObject.getString("qtyLimit");
                // "1" means the goods can be bought
                if ("1".equals(activity.selectedTab)) {
                    activity.goodsBean.goodsInfo.setQtyLimit(qtyLimit);
                }
                activity.handler.sendEmptyMessage(3);
            } else {
                activity.handler.sendEmptyMessage(4);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess(String result) {
        handleCanBuyResponse(result);
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        Toast.makeText(activity, activity.getString(R.string.http_fail), Toast.LENGTH_SHORT).show();
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
    }

    @Override
    public void onFinished() {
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
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(true);
        progressDialog.show();
    }

    @Override
    public void onLoading(long total, long current, boolean isDownloading) {

    }
}
