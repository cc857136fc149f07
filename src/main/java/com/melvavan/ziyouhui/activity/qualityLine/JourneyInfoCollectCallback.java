/*
 * Applies the server's reply to a collect toggle on JourneyInfoActivity's route data. A statusCode
 * of "1" flips travelrouteinfo.isCollect and moves CollectCount through BigDecimalUtil. It then
 * mirrors the change in AppState, shows a Toast, posts "UpdateCollect" on the EventBus and sends
 * message 4, so that JourneyInfoHandler calls refreshCollectState. Other status codes show a
 * failure Toast, and a network error shows the http_fail text.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.widget.Toast;

import com.melvavan.ziyouhui.AppState;
import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.utils.BigDecimalUtil;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;
import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;

class JourneyInfoCollectCallback implements CommonCallback<String> {
    final JourneyInfoActivity activity;

    JourneyInfoCollectCallback(JourneyInfoActivity activity) {
        this.activity = activity;
    }

    public void handleCollectResult(String result) {
        try {
            JSONObject j = new JSONObject(result);
            // Both statusCode and msg must be present as strings; a missing key throws, and the
            // empty catch drops the reply without changing any state.
            String statusCode = j.getString("statusCode");
            j.getString("msg");
            if (statusCode.equals("1")) {
                // Only the exact string "false" counts as not collected; any other value, null
                // included, takes the cancel branch. The flag and the count change in the same
                // branch, so they stay in step.
                if ("false".equals(activity.journeyInfo.travelrouteinfo.isCollect)) {
                    activity.journeyInfo.travelrouteinfo.isCollect = "true";
                    activity.journeyInfo.travelrouteinfo.CollectCount = BigDecimalUtil.NumberAdd(
                            activity.journeyInfo.travelrouteinfo.CollectCount, "1");

                    AppState.addCollect(activity, activity.routeCode, true);
                    Toast.makeText(activity, "\u60a8\u5df2\u6536\u85cf\u8def\u7ebf", Toast.LENGTH_SHORT).show();
                } else {
                    activity.journeyInfo.travelrouteinfo.isCollect = "false";
                    activity.journeyInfo.travelrouteinfo.CollectCount = BigDecimalUtil.NumberSubtract(
                            activity.journeyInfo.travelrouteinfo.CollectCount, "1");

                    AppState.cancelCollect(activity, activity.routeCode, true);
                    Toast.makeText(activity, "\u60a8\u5df2\u53d6\u6d88\u6536\u85cf\u8be5\u8def\u7ebf", Toast.LENGTH_SHORT).show();
                }

                // 让线路列表页的收藏量同步更新
                EventBus.getDefault().post("UpdateCollect");

                // Sent after the fields above are updated, because refreshCollectState redraws the
                // icon and count from them.
                activity.messageHandler.sendEmptyMessage(4);// 界面刷新(修改了收藏图标或者数字)
            } else {
                Toast.makeText(activity, "\u6536\u85cf\u5931\u8d25", Toast.LENGTH_SHORT)
                        .show();
            }
        } catch (Exception e) {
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
    public void onSuccess(String paramResultType) {
        handleCollectResult(paramResultType);
    }

}
