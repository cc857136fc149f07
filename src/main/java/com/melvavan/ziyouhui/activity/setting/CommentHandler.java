/*
 * Turns two message codes from the comment screen into work on the handler's thread. Code 1 posts
 * the order ID to the route-info URL through the activity. Code 2 copies the parsed route name
 * into the title.
 */
package com.melvavan.ziyouhui.activity.setting;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.melvavan.ziyouhui.AppState;

import java.util.HashMap;

/**
 * 消息处理的回调，根据消息执行相应方法
 * 
 *
 */
class CommentHandler extends Handler {
    final CommentActivity activity;
    CommentHandler(CommentActivity activity) {
        this.activity = activity;
    }
    /**
     * 消息处理，根据消息执行相应方法
     */
    @Override
    public void handleMessage(Message msg) {
        // Any exception is printed and swallowed, so the handler keeps running. For example, a
        // commitBean or info that has not been filled yet when code 2 arrives.
        try {
            if (msg.what == 1) {//请求线路信息
                HashMap<String, String> params = new HashMap<>();
                params.put("travelOrderID", activity.orderId);
                activity.postComment(
                        AppState.routeInfoByOrderIdUrl, params);//发起网络请求
            } else if (msg.what == 2) {//更新标题
                if (!TextUtils.isEmpty(activity.commitBean.info.TravelRouteName))
                    activity.titleView.setText(activity.commitBean.info.TravelRouteName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
