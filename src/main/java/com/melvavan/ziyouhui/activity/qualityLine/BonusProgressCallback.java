/*
 * Receives the result of an xUtils string request for a BonusToGoldActivity. A progress dialog is
 * built and shown when the request starts. A successful body goes to the activity's parseCoinList,
 * and a failure shows the http_fail toast. The dialog is dismissed when the request finishes,
 * whichever way it ends.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.melvavan.ziyouhui.R;

import org.xutils.common.Callback;
import org.xutils.common.Callback.CancelledException;

class BonusProgressCallback implements Callback.ProgressCallback<String> {

    final BonusToGoldActivity activity;
    // 数据请求ProgressDialog
    private ProgressDialog progressDialog;

    BonusProgressCallback(BonusToGoldActivity activity) {
        this.activity = activity;
    }

    public void handleResult(String jsString) {
        activity.parseCoinList(jsString);
    }

    @Override
    public void onCancelled(CancelledException cex) {

    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        Toast.makeText(activity, activity.getString(R.string.http_fail), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFinished() {
        // The dialog is only assigned in onStarted, so this check guards a finish that arrives
        // before any dialog exists.
        if(progressDialog != null){
            progressDialog.dismiss();
        }
    }

    @Override
    public void onLoading(long total, long current, boolean isDownloading) {

    }

    @Override
    public void onStarted() {
        progressDialog=new ProgressDialog(activity);
        progressDialog.setMessage("正在加载...");
        // The user can close the dialog with the back key or a touch outside it, and nothing here
        // ties that dismissal to the request itself.
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(true);
        progressDialog.show();
    }

    @Override
    public void onSuccess(String result) {
        handleResult(result);
    }

    @Override
    public void onWaiting() {

    }
}
