/*
 * Handles the HTTP reply to deleting one order from the route order list. onStarted shows a
 * cancelable progress dialog. onSuccess parses the JSON reply: a statusCode of "1" asks the
 * fragment's message handler to remove the row at the stored position, and anything else shows a
 * failure toast. The dialog is dismissed both while parsing and again in onFinished.
 */
package com.melvavan.ziyouhui.activity.setting;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Message;
import android.widget.Toast;

import com.melvavan.ziyouhui.R;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.Callback.CancelledException;

class DeleteOrderCallback2 implements Callback.ProgressCallback<String> {
    final RouteOrderFragment fragment;

    private ProgressDialog progressDialog;
    /**
     * Row index captured when the delete was requested. It is sent back unchanged, so the row must
     * still be at that index when the reply arrives.
     */
    private final int position;
    DeleteOrderCallback2(RouteOrderFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }
    /**
     * 请求删除订单的返回结果，根据结果更新列表
     * @param result Json字符串
     */
    public void parseDeleteResult(String result) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        try {
            JSONObject obj = new JSONObject(result);
            // get returns an Object, so equals("1") holds only when the server sends the status as
            // the string "1", not the number 1. A missing key throws a JSONException, which is
            // caught below.
            if (obj.get("statusCode").equals("1")) {
                Toast.makeText(fragment.getActivity(), "订单删除成功", Toast.LENGTH_SHORT)
                        .show();
                // The row is not removed here. Message 2 carries the index in its Bundle under
                // "position", and the fragment's handler removes the row.
                Message msg = new Message();
                msg.what = 2;
                Bundle b = new Bundle();
                b.putInt("position", position);
                msg.setData(b);
                fragment.messageHandler.sendMessage(msg);
            } else {
                Toast.makeText(fragment.getActivity(), "订单删除失败，请重新删除",
                        Toast.LENGTH_SHORT).show();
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
        // A failed request only shows the generic HTTP failure text, and the list is left
        // unchanged.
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
        progressDialog.setMessage("正在删除...");
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(true);
        progressDialog.show();
    }

    @Override
    public void onSuccess(String result) {
        parseDeleteResult(result);

    }

    @Override
    public void onWaiting() {

    }
}
