/*
 * Handles the reply to a contacts update request for one entry, named by the list position and
 * entry index given at construction. A success status posts message 3 carrying both numbers, so
 * ContactsMainHandler rebuilds and redraws that list. Any other status, or a network error, posts
 * message 2, so a toast shows the server's "msg" text or the HTTP failure string. A cancelable
 * progress dialog stays up from onStarted until the reply or onFinished.
 */
package com.melvavan.ziyouhui.activity.contacts;

import android.app.ProgressDialog;

import com.melvavan.ziyouhui.R;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

class ContactsUpdateCallback implements Callback.ProgressCallback<String> {
    final ContactsMainActivity activity;
    private ProgressDialog  progressDialog;
    /**
     * position and index are passed unchanged as arg1 and arg2 of message 3.
     */
    private final int position;
    private final int index;

    ContactsUpdateCallback(ContactsMainActivity contactsmainactivity, int pos, int id) {
        this.activity = contactsmainactivity;
        position = pos;
        index = id;
    }

    public void handleResponse(String result) {
        if(progressDialog != null) {
            progressDialog.dismiss();
        }

        try {
            JSONObject jobj = new JSONObject(result);
            String statusCode = jobj.optString("statusCode");
            if("1".equals(statusCode)) {
                activity.handler.sendMessage(activity.handler.obtainMessage(3, position, index));
            } else {
                // Failures post message 2, a toast of the server text.
                activity.handler.sendMessage(activity.handler.obtainMessage(2, jobj.optString("msg")));
            }
        } catch(JSONException jsonexception) {
            // A body that is not JSON is only logged, so the user sees neither a refresh nor a
            // toast.
            jsonexception.printStackTrace();
        } return;
    }

    public void onCancelled(Callback.CancelledException cancelledexception) {}

    public void onError(Throwable throwable, boolean flag) {
        // Network errors also use message 2.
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
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(true);
        progressDialog.show();
    }

    public void onSuccess(String obj) {
        handleResponse(obj);
    }

    public void onWaiting() {}
}
