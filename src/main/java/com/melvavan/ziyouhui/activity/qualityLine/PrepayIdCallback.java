/*
 * Handles the order reply of a pay flow: the activity parses the XML body, the prepay_id value is
 * stored on the activity, and empty message 1 goes to the activity's handler. A progress dialog,
 * when one has been assigned, is dismissed on reply and again in onFinished.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.melvavan.ziyouhui.R;

import java.util.Map;

import org.xutils.common.Callback;

class PrepayIdCallback implements Callback.CommonCallback<String> {
    final WXPayActivityNew activity;
    ProgressDialog progressDialog;

    PrepayIdCallback(WXPayActivityNew wxpayactivitynew) {
        activity = wxpayactivitynew;
    }

    public void handleResponse(String result) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        Map resultunifiedorder = activity.parseXmlResponse(result);
        // A reply without a prepay_id key leaves prepayId null, and message 1 is still sent.
        activity.prepayId = (String) resultunifiedorder.get("prepay_id");
        // Sent only after prepayId is stored, so the message handler reads the new value.
        activity.handler.sendEmptyMessage(1);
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
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }
}
