/*
 * Handles the JSON reply to a status-refresh request from the route order list. onStarted shows a
 * cancelable loading dialog. A statusCode of "1" sends message 3 to the fragment's handler, which
 * hides the tapped row's indicator and posts "settingRefresh". Any other status, a JSON error or a
 * network error leaves the indicator as it is; network errors also show a toast.
 */
package com.melvavan.ziyouhui.activity.setting;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.melvavan.ziyouhui.R;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.Callback.CancelledException;

class SettingRefreshCallback implements Callback.ProgressCallback<String> {
    final RouteOrderFragment fragment;
    private ProgressDialog progressDialog;
    SettingRefreshCallback(RouteOrderFragment fragment) {
        this.fragment = fragment;
    }
    /**
     * 解析刷新状态返回结果，更新界面
     * @param result Json字符串
     */
    public void parseRefreshResult(String result) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        try {
            JSONObject obj = new JSONObject(result);
            // getString throws a JSONException when statusCode is missing; it is caught below, and
            // no message is sent.
            if (obj.getString("statusCode").equals("1")) {
                fragment.messageHandler.sendEmptyMessage(3);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
    @Override
    public void onCancelled(CancelledException cex) {

    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        Toast.makeText(fragment.getActivity(), fragment.getActivity().getString(R.string.http_fail),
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
        progressDialog = new ProgressDialog(fragment.getActivity());
        progressDialog.setMessage("正在加载...");
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(true);
        progressDialog.show();
    }

    @Override
    public void onSuccess(String result) {
        parseRefreshResult(result);

    }

    @Override
    public void onWaiting() {

    }
}
