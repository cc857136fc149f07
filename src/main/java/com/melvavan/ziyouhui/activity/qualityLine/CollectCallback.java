/*
 * Handles the server reply to a collect toggle for one route row. On success it flips that route's
 * isCollect string between "true" and "false", records the change in AppState and repaints the
 * holder's collect button. It then posts "UpdateCollect" on the default EventBus. The route is
 * looked up through the holder's position at the moment the reply arrives, so the entry changed is
 * whichever one the holder shows then. Network errors only show the http_fail toast.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.graphics.Color;
import android.widget.Toast;

import com.melvavan.ziyouhui.AppState;
import com.melvavan.ziyouhui.R;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.Callback.CancelledException;

class CollectCallback implements Callback.CommonCallback<String> {
    /**
     * Holder whose adapter, position and collect views the reply reads and repaints.
     */
    final TravelRouteViewHolder viewHolder;

    CollectCallback(TravelRouteViewHolder viewHolder, String travelRouteCode) {
        this.viewHolder = viewHolder;
        this.travelRouteCode = travelRouteCode;
    }

    /**
     * Route code passed to AppState when the collect state changes; the list entry itself is found
     * through viewHolder.position.
     */
    private final String travelRouteCode;

    public void handleCollectResponse(String response) {
        try {
            JSONObject dataObject = new JSONObject(response);
            // statusCode "1" is the only success value; any other string shows the failure toast,
            // and a missing key makes getString throw into the catch, which drops the reply with
            // no UI change.
            String str = dataObject.getString("statusCode");
            // The value is not used; reading it only makes a reply without msg throw and be
            // dropped like a malformed one.
            dataObject.getString("msg");
            if (str.equals("1")) {
                // Add or cancel is chosen from the locally cached isCollect, not from the reply:
                // "false" adds, and any other value, including null or "true", cancels.
                if ("false".equals(viewHolder.adapter.routes
                        .get(viewHolder.position).isCollect)) {
                    AppState.addCollect(viewHolder.adapter.context, travelRouteCode,
                            true);
                    Toast.makeText(viewHolder.adapter.context, "您已收藏新路线，您可以到收藏中查看",
                            Toast.LENGTH_SHORT).show();
                    viewHolder.adapter.routes.get(viewHolder.position).isCollect = "true";
                    viewHolder.collectLayout.setBackgroundColor(Color.parseColor("#2D4049"));
                    viewHolder.collectIcon.setImageResource(R.drawable.collect_select);
                    viewHolder.collectCountText.setText("已");
                } else {
                    AppState.cancelCollect(viewHolder.adapter.context, travelRouteCode, true);
                    Toast.makeText(viewHolder.adapter.context, "您已取消收藏该路线", Toast.LENGTH_SHORT)
                            .show();
                    viewHolder.adapter.routes.get(viewHolder.position).isCollect = "false";
                    viewHolder.collectLayout.setBackgroundColor(Color.parseColor("#FD4545"));
                    viewHolder.collectIcon.setImageResource(R.drawable.collect);
                    viewHolder.collectCountText.setText(viewHolder.adapter.routes
                            .get(viewHolder.position).CollectCount);
                }

                // Posted after either branch, so subscribers listening for this string hear about
                // both adds and cancels.
                EventBus.getDefault().post("UpdateCollect");
            } else {
                Toast.makeText(viewHolder.adapter.context, "收藏失败", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onSuccess(String object) {
        handleCollectResponse(object);
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        Toast.makeText(viewHolder.adapter.context, viewHolder.adapter.context.getString(R.string.http_fail),
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCancelled(CancelledException cex) {

    }

    @Override
    public void onFinished() {

    }
}
