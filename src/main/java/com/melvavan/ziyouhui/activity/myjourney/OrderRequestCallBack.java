/*
 * Handles the reply for either "my journey" list; the key decides which one. A cancellable
 * progress dialog runs from onStart until the reply or the failure arrives. The raw reply is saved
 * in the preferences under the key, then parsed and stored on the activity. After that the
 * activity's handler is told to build the booked list (message 1) or the want-to-go list (message
 * 2).
 */
package com.melvavan.ziyouhui.activity.myjourney;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.melvavan.ziyouhui.AppConfig;
import com.melvavan.ziyouhui.model.AreadlyOrderLineBean;
import com.melvavan.ziyouhui.utils.GsonTools;
import com.melvavan.ziyouhui.utils.SharePrefUtil;

/**
 * Booked or want-to-go list reply: the raw text is cached under key, then parsed and shown.
 */
class OrderRequestCallBack extends RequestCallBack<String> {
    final MyJourneyActivity activity;
    private final String url;
    private final String key;
    private ProgressDialog dialog;

    OrderRequestCallBack(MyJourneyActivity activity, String url, String key) {
        this.activity = activity;
        this.url = url;
        this.key = key;
    }

    @Override
    public void onStart() {
        dialog = new ProgressDialog(activity);
        dialog.setMessage("正在加载...");
        // The user can dismiss the dialog by Back or by an outside touch, but the request goes on.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        if (dialog != null)
            dialog.dismiss();
        // The text is stored before parsing, so the cache holds the reply even when it cannot be
        // parsed.
        SharePrefUtil.saveString(activity, key, responseInfo.result);
        AreadlyOrderLineBean bean = GsonTools.changeGsonToBean(responseInfo.result, AreadlyOrderLineBean.class);
        // The key doubles as the list selector: the booked-list key picks the booked list, and any
        // other key is treated as the want-to-go list.
        if (AppConfig.subscribedOrderKey.equals(key)) {
            activity.subscribedOrder = bean;
            // The booked list is shown only for status "1". The want-to-go list's message is sent
            // whatever the status, and its handler checks only for routes.
            if ("1".equals(bean.statusCode))
                activity.handler.sendEmptyMessage(1);
        } else {
            activity.wantOrder = bean;
            activity.handler.sendEmptyMessage(2);
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        if (dialog != null)
            dialog.dismiss();
        // The toast shows the failure message followed by the library's exception code.
        Toast.makeText(activity, "" + msg + "  " + error.getExceptionCode(), Toast.LENGTH_SHORT).show();
    }
}
