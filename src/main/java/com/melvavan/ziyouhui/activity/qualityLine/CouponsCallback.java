/*
 * Fetches coupon and gold-coin data for ReserveAllActivity. onStarted shows a cancelable loading
 * dialog, and onSuccess passes the body to handleResponse, which parses it with GsonTools into
 * activity.coupons. It posts message 6 to the activity's handler only when statusCode is "1".
 * Errors show the http_fail toast, and onFinished dismisses the dialog.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.model.CouponsBean;
import com.melvavan.ziyouhui.utils.GsonTools;

import org.xutils.common.Callback;
import org.xutils.common.Callback.CancelledException;

class CouponsCallback implements Callback.ProgressCallback<String> {

    final ReserveAllActivity activity;
    private ProgressDialog dialog;

    CouponsCallback(final ReserveAllActivity activity) {
        this.activity = activity;
    }

    public void handleResponse(String result) {
        // 隐藏加载动画
        if (dialog != null) {
            dialog.dismiss();
        }

        try {
            // 解析优惠券数据
            activity.coupons = GsonTools.changeGsonToBean(result,
                    CouponsBean.class);

            // The bean is stored even when statusCode is not "1"; only the refresh message is
            // withheld. A null statusCode throws here and is caught below, so message 6 is not
            // sent either.
            if (activity.coupons.statusCode.equals("1")) {
                activity.handler.sendEmptyMessage(6);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCancelled(CancelledException arg0) {

    }

    @Override
    public void onError(Throwable arg0, boolean arg1) {
        // There is no retry counter here, unlike the booking callback; each failure only shows the
        // toast.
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
        dialog = new ProgressDialog(activity);
        dialog.setMessage("正在加载...");
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    @Override
    public void onSuccess(String arg0) {
        handleResponse(arg0);
    }

    @Override
    public void onWaiting() {

    }

}
