/*
 * Handles SearchRouteListActivity's messages. Code 1 refreshes the adapter, code 4 shows msg.obj
 * as a message, and other codes are ignored.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.os.Handler;
import android.os.Message;

class SearchRouteHandler extends Handler {
    final SearchRouteListActivity activity;

    SearchRouteHandler(SearchRouteListActivity searchRouteListActivity) {
        activity = searchRouteListActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            switch (msg.what) {
                case 1:
                    activity.refreshAdapter();
                    return;
                case 4:
                    // A null msg.obj throws here; the surrounding catch only prints it, so the
                    // message is dropped silently.
                    activity.showMessage(msg.obj.toString());
                    return;
                default:
                    return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
