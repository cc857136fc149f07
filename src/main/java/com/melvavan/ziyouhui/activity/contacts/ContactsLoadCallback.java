/*
 * Drives the contacts list load for ContactsMainActivity. onStarted shows a progress dialog and
 * onSuccess parses the reply. onError posts message 2 with the HTTP failure text to the activity's
 * handler, which shows it as a toast.
 */
package com.melvavan.ziyouhui.activity.contacts;

import android.app.ProgressDialog;

import com.melvavan.ziyouhui.R;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

class ContactsLoadCallback implements Callback.ProgressCallback<String> {
    final ContactsMainActivity activity;
    private ProgressDialog  progressDialog;

    ContactsLoadCallback(ContactsMainActivity contactsmainactivity) {
        this.activity = contactsmainactivity;
    }

    public void handleResponse(String result) {
        // The dialog is dismissed here and again in onFinished; the null check covers a reply
        // arriving when onStarted never ran.
        if(progressDialog != null) {
            progressDialog.dismiss();
        }

        try {
            JSONObject jobj = new JSONObject(result);
            String statusCode = jobj.optString("statusCode");
            // Only statusCode "1" forwards the raw body; any other code, or a body that is not
            // JSON, leaves the list untouched and shows no message.
            if("1".equals(statusCode)) {
                activity.handleResponse(result);
            }
        } catch(JSONException jsonexception) {
            jsonexception.printStackTrace();
        } return;
    }

    public void onCancelled(Callback.CancelledException cancelledexception) {}

    public void onError(Throwable throwable, boolean flag) {
        activity.handler.sendMessage(activity.handler.obtainMessage(2, activity.getString(R.string.http_fail)));
    }

    public void onFinished() {
        if(progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    public void onLoading(long l, long l1, boolean flag) {}

    public void onStarted() {
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("正在加载...");
        // Back or an outside tap closes only the dialog; no cancel listener is set, so the request
        // goes on.
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(true);
        progressDialog.show();
    }

    public void onSuccess(String obj) {
        handleResponse(obj);
    }

    public void onWaiting() {}
}
