/*
 * Applies the server's answer to a collect request sent from a route list row. On status "1",
 * handleResponse picks the direction from the current isCollect of the route at
 * activity.selectedIndex. A value of "false" becomes "true" and calls AppState.addCollect, and any
 * other value becomes "false" and calls AppState.cancelCollect. It then restyles the holder's
 * collect button and posts "UpdateCollect" on the default EventBus. Any other status shows a
 * failure toast, and exceptions are only logged.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.graphics.Color;
import android.widget.Toast;

import com.melvavan.ziyouhui.AppState;
import com.melvavan.ziyouhui.R;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;
import org.xutils.common.Callback;

class CollectCallback2 implements Callback.CommonCallback<String> {
    /**
     * The route code the request was sent for, passed to AppState so that the local collect state
     * follows the server's answer.
     */
    private final String routeCode;
    final QingYuanViewHolder holder;

    CollectCallback2(QingYuanViewHolder holder, String str) {
        this.holder = holder;
        this.routeCode = str;
    }

    public void handleResponse(String response) {
        try {
            JSONObject json = new JSONObject(response);
            String statusCode = json.getString("statusCode");
            String msg = json.getString("msg");
            if (statusCode.equals("1")) {
                // The route is found through activity.selectedIndex, which the row's click
                // listener sets just before it sends the request.
                if ("false".equals(this.holder.activity.routeList.get(this.holder.activity.selectedIndex).isCollect)) {
                    this.holder.activity.routeList.get(this.holder.activity.selectedIndex).isCollect = "true";
                    AppState.addCollect(this.holder.activity, this.routeCode, true);
                    // A duration of 0 is Toast.LENGTH_SHORT.
                    Toast.makeText(this.holder.activity, "您已收藏新路线，您可以到收藏中查看", 0).show();
                    this.holder.collectView.setBackgroundColor(Color.parseColor("#2D4049"));
                    this.holder.collectIcon.setImageResource(R.drawable.collect_select);
                    // A collected row shows this fixed label in place of the count, the same text
                    // bind uses when isCollect is "true".
                    this.holder.collectCountText.setText("已");
                } else {
                    this.holder.activity.routeList.get(this.holder.activity.selectedIndex).isCollect = "false";
                    AppState.cancelCollect(this.holder.activity, this.routeCode, true);
                    Toast.makeText(this.holder.activity, "您已取消收藏该路线", 0).show();
                    this.holder.collectView.setBackgroundColor(Color.parseColor("#FD4545"));
                    this.holder.collectIcon.setImageResource(R.drawable.collect);
                    // The count is not changed here, so the row shows CollectCount as it was when
                    // the list was last loaded.
                    this.holder.collectCountText.setText(this.holder.activity.routeList.get(this.holder.activity.selectedIndex).CollectCount);
                }
                // Posted for both directions, so subscribers to this string event refresh whether
                // a route was added or removed.
                EventBus.getDefault().post("UpdateCollect");
                return;
            }
            System.out.println("---------------想去提交失败:" + msg);
            Toast.makeText(this.holder.activity, "收藏失败", 0).show();
        } catch (Exception e) {
            System.out.println("---------------解析失败");
        }
    }

    @Override
    public void onCancelled(Callback.CancelledException arg0) {
    }

    @Override
    public void onError(Throwable arg0, boolean arg1) {
        Toast.makeText(this.holder.activity, this.holder.activity.getString(R.string.http_fail), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFinished() {
    }

    @Override
    public void onSuccess(String obj) {
        handleResponse(obj);
    }
}
