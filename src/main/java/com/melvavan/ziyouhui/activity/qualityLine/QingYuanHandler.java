/*
 * Runs list actions for QingYuanActivityNew on the looper of the thread that creates it. what 1
 * refreshes the route list, and what 2 starts a route request. what 3 shows a no-network toast
 * and, when cachedData is not empty, parses that cached data as the list. Other codes are ignored,
 * and exceptions are only printed.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

class QingYuanHandler extends Handler {
    final QingYuanActivityNew activity;

    QingYuanHandler(QingYuanActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        try {
            if (message.what == 1) {
                activity.refreshRouteList();
            } else if (message.what == 2) {
                activity.requestRoutes();
                return;
            } else {
                if (message.what == 3) {
                    Toast.makeText(activity, "亲！无网络连接", 0).show();
                    if (!TextUtils.isEmpty(activity.cachedData)) {
                        activity.parseRouteData(activity.cachedData);
                        return;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
    }
}
