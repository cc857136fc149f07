/*
 * Handles the reply to a collect or uncollect request for the route shown in
 * JourneyInfoBoughtActivity. On statusCode "1" it flips the activity's isCollect string between
 * "false" and "true" and records the change through AppState. It then shows a Toast, posts
 * "UpdateCollect" on the default EventBus and sends message 4, so that JourneyInfoBoughtHandler
 * calls refreshCollectState. Any other status shows a failure Toast, and a network error shows the
 * http_fail text.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.widget.Toast;

import com.melvavan.ziyouhui.AppState;
import com.melvavan.ziyouhui.R;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;
import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.ProgressCallback;

class JourneyInfoBoughtCollectCallback implements ProgressCallback<String> {
    final JourneyInfoBoughtActivity activity;

    JourneyInfoBoughtCollectCallback(JourneyInfoBoughtActivity activity) {
        this.activity = activity;
    }

    /**
     * Expects JSON with the string fields statusCode and msg. If either is missing, getString
     * throws and the catch only prints a line, leaving all state unchanged.
     */
    public void handleCollectResult(String result) {
        try {
            JSONObject j = new JSONObject(result);
            String statusCode = j.getString("statusCode");
            String msg = j.getString("msg");
            if (statusCode.equals("1")) {
                // Only the exact string "false" counts as not collected. Any other value, null
                // included, is treated as collected, so the reply is applied as an uncollect.
                if ("false".equals(activity.isCollect)) {
                    activity.isCollect = "true";

                    AppState.addCollect(activity, activity.routeCode, true);
                    Toast.makeText(activity, "\u60a8\u5df2\u6536\u85cf\u8def\u7ebf", Toast.LENGTH_SHORT).show();
                } else {
                    activity.isCollect = "false";

                    AppState.cancelCollect(activity, activity.routeCode, true);
                    Toast.makeText(activity, "\u60a8\u5df2\u53d6\u6d88\u6536\u85cf\u8be5\u8def\u7ebf", Toast.LENGTH_SHORT).show();
                }
                // The event is the bare String "UpdateCollect", so it reaches subscribers that
                // take String events.
                EventBus.getDefault().post("UpdateCollect"); //让线路列表页的收藏量同步更新
                // This must follow the isCollect update above, because refreshCollectState redraws
                // from that field.
                activity.messageHandler.sendEmptyMessage(4);// 界面刷新(修改了收藏图标或者数字)
            } else {
                System.out.println("---------------\u60f3\u53bb\u63d0\u4ea4\u5931\u8d25:" + msg);
                Toast.makeText(activity, "\u6536\u85cf\u5931\u8d25", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            System.out.println("---------------\u89e3\u6790\u5931\u8d25");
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
    }

    @Override
    public void onLoading(long paramLong1, long paramLong2, boolean paramBoolean) {
    }

    @Override
    public void onStarted() {
    }

    @Override
    public void onWaiting() {
    }

    @Override
    public void onSuccess(String paramResultType) {
        handleCollectResult(paramResultType);
    }
}
