/*
 * Follows one xUtils request for the fragment. onStarted shows a cancelable progress dialog,
 * onSuccess passes the response string on to the fragment's parseActivities, and onError shows a
 * failure toast. The dialog field is shared by onStarted, handleResult and onFinished. The dialog
 * is closed once in handleResult on success and again in onFinished. A cancel gets no handling of
 * its own.
 */
package com.melvavan.ziyouhui.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

import com.melvavan.ziyouhui.R;

import org.xutils.common.Callback;

class JourneyTripProgressCallback implements Callback.ProgressCallback {
    private ProgressDialog dialog;
    final JourneyTripFragment fragment;

    JourneyTripProgressCallback(JourneyTripFragment paramJourneyTripFragment) {
        this.fragment = paramJourneyTripFragment;
    }

    public void handleResult(String paramString) {
        // The null check covers a result that arrives before onStarted has built a dialog.
        if (this.dialog != null)
            this.dialog.dismiss();
        try {
            // A parse failure is printed and swallowed, so a bad response shows no message to the
            // user.
            this.fragment.parseActivities(paramString);
            return;
        } catch (Exception localException) {
            localException.printStackTrace();
        }
    }

    @Override
    public void onCancelled(Callback.CancelledException paramCancelledException) {
    }

    @Override
    public void onError(Throwable paramThrowable, boolean paramBoolean) {
        // Shown only while the fragment is attached; getActivity() returns null once it is detached.
        Context context = this.fragment.getActivity();
        if (context == null)
            return;
        // The 0 is Toast.LENGTH_SHORT, so the failure text shows briefly.
        Toast.makeText(context, context.getString(R.string.http_fail), 0).show();
    }

    @Override
    public void onFinished() {
        if (this.dialog != null)
            this.dialog.dismiss();
    }

    @Override
    public void onLoading(long paramLong1, long paramLong2, boolean paramBoolean) {
    }

    @Override
    public void onStarted() {
        this.dialog = new ProgressDialog(this.fragment.getActivity());
        this.dialog.setMessage("正在修改...");
        this.dialog.setCancelable(true);
        this.dialog.setCanceledOnTouchOutside(true);
        this.dialog.show();
    }

    @Override
    public void onSuccess(Object paramObject) {
        // The cast needs a String result; any other type throws ClassCastException here.
        handleResult((String) paramObject);
    }

    @Override
    public void onWaiting() {
    }
}
