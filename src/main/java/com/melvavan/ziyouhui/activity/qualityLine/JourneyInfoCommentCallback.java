/*
 * Loads one page of comments for JourneyInfoActivity through an xUtils request. onStarted shows a
 * dialog the user cannot dismiss and sets commentRequesting; onFinished dismisses the dialog and
 * clears the flag. A reply with statusCode "1" advances commentPage and hands the body to
 * parseCommentResponse. Any other reply leaves the page number where it was.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.melvavan.ziyouhui.R;

import org.json.JSONObject;
import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.ProgressCallback;

class JourneyInfoCommentCallback implements ProgressCallback<String> {
    final JourneyInfoActivity activity;
    private ProgressDialog progressDialog;

    JourneyInfoCommentCallback(JourneyInfoActivity activity) {
        this.activity = activity;
    }

    public void handleCommentResult(String result) {
        try {
            // commentListAllowed is set before parsing, so it is true again even when the reply is
            // not "1" or cannot be parsed.
            activity.commentListAllowed = true;

            JSONObject j = new JSONObject(result);
            String statusCode = j.getString("statusCode");
            if (statusCode.equals("1")) {
                // The page counter moves before parsing, so if parseCommentResponse throws, that
                // page is still counted as loaded.
                activity.commentPage++;
                activity.parseCommentResponse(result);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCancelled(CancelledException paramCancelledException) {
    }

    @Override
    public void onError(Throwable paramThrowable, boolean paramBoolean) {
        Toast.makeText(activity, activity.getString(R.string.http_fail),
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFinished() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        activity.commentRequesting = false;
    }

    @Override
    public void onLoading(long paramLong1, long paramLong2, boolean paramBoolean) {
    }

    @Override
    public void onStarted() {
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("\u6b63\u5728\u52a0\u8f7d\u8bc4\u8bba...");
        // Unlike the other loaders, this dialog cannot be cancelled, so it stays up until
        // onFinished closes it.
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        activity.commentRequesting = true;
    }

    @Override
    public void onWaiting() {
    }

    @Override
    public void onSuccess(String paramResultType) {
        handleCommentResult(paramResultType);
    }
}
