/*
 * Handles the server reply to a collect request for one route row and flips that route's collect
 * state locally on success. The constructor records the holder's row in the activity's shared
 * selectedIndex. The reply then updates the route at that index, the holder's collect views and
 * the AppState collect record, and posts an event on the default EventBus. Failure replies and
 * network errors only show a toast.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.graphics.Color;
import android.widget.Toast;

import com.melvavan.ziyouhui.AppState;
import com.melvavan.ziyouhui.R;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;
import org.xutils.common.Callback;

class CollectToggleCallback implements Callback.CommonCallback<String> {
    final RouteListViewHolder viewHolder;
    private final String routeCode;

    CollectToggleCallback(RouteListViewHolder holder, String code) {
        viewHolder = holder;
        routeCode = code;
        // Set when the callback is built, just before the request is sent; any later collect
        // request on another row overwrites this shared index before this reply arrives.
        holder.activity.selectedIndex = holder.position;

    }

    /**
     * The server call only toggles: on status "1", the local flag is flipped from its current
     * value. The row changed is selectedIndex, set to the holder's row when the request is sent.
     */
    public void handleResponse(String result) {

        try {
            JSONObject jb = new JSONObject(result);
            // getString throws when statusCode or msg is missing, which lands in the catch below
            // and only prints a parse-failure line, with no toast.
            String statusCode = jb.getString("statusCode");
            String msg = jb.getString("msg");
            if (statusCode.equals("1")) {
                if ("false"
                        .equals(viewHolder.activity.routes.get(viewHolder.activity.selectedIndex).isCollect)) {
                    viewHolder.activity.routes.get(viewHolder.activity.selectedIndex).isCollect = "true";
                    AppState.addCollect(viewHolder.activity, routeCode, true);
                    Toast.makeText(viewHolder.activity, "您已收藏新路线，您可以到收藏中查看", Toast.LENGTH_SHORT).show();
                    viewHolder.collectLayout.setBackgroundColor(Color
                            .parseColor("#2D4049"));// 纯色
                    viewHolder.collectIcon.setImageResource(R.drawable.collect_select);
                    // A collected row shows this marker in place of the collect count, the same
                    // style bind uses for isCollect "true".
                    viewHolder.pNumberView.setText("已");

                } else {
                    viewHolder.activity.routes.get(viewHolder.activity.selectedIndex).isCollect = "false";
                    AppState.cancelCollect(viewHolder.activity, routeCode, true);
                    Toast.makeText(viewHolder.activity, "您已取消收藏该路线", Toast.LENGTH_SHORT).show();
                    viewHolder.collectLayout.setBackgroundColor(Color
                            .parseColor("#FD4545"));// 粉色
                    viewHolder.collectIcon.setImageResource(R.drawable.collect);
                    // Restores the route's stored CollectCount, which this callback does not
                    // change on either toggle.
                    viewHolder.pNumberView.setText(viewHolder.activity.routes.get(viewHolder.activity.selectedIndex).CollectCount);
                }
                // Posted only on status "1", after either branch; subscribers receive the String
                // "UpdateCollect".
                EventBus.getDefault().post("UpdateCollect");
            } else {
                System.out.println("---------------想去提交失败:" + msg);
                Toast.makeText(viewHolder.activity, "收藏失败", Toast.LENGTH_SHORT)
                        .show();
            }
        } catch (Exception e) {
            System.out.println("---------------解析失败");
        }
    }

    @Override
    public void onSuccess(String result) {
        handleResponse(result);
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        Toast.makeText(viewHolder.activity, viewHolder.activity.getString(R.string.http_fail), Toast.LENGTH_SHORT)
                .show();
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }

    @Override
    public void onFinished() {

    }
}
