/*
 * Handles RouteConditionActivity's messages on the handler's thread. Code 1 refreshes the
 * adapters. Codes 2 and 4 show msg.obj in a dialog, with 2 toasting it first. Codes 3, 5 and 6
 * open the search list with the types "2", "3" and "1".
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class RouteConditionHandler extends Handler {
    final RouteConditionActivity activity;

    RouteConditionHandler(RouteConditionActivity routeConditionActivity) {
        activity = routeConditionActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                activity.refreshAdapters();
                return;
            case 2:
                // msg.obj must be non-null for codes 2 and 4; the callbacks always send a string.
                // The duration 1 equals Toast.LENGTH_LONG.
                Toast.makeText(activity, msg.obj.toString(), 1).show();
                // falls through to the failure handling of case 4
            case 4:
                activity.showMessageDialog(msg.obj.toString());
                return;
            case 3:
                activity.openSearchList("2");
                return;
            case 5:
                activity.openSearchList("3");
                return;
            case 6:
                activity.openSearchList("1");
                return;
            // Any other code is ignored.
            default:
                return;
        }
    }
}
