/*
 * Carries messages for MoreHotRoutesActivity onto the UI thread: 1 refreshes the route adapter, 2
 * shows msg.obj as a long toast, and other codes are ignored.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class MoreHotRoutesHandler extends Handler {
    final MoreHotRoutesActivity activity;

    MoreHotRoutesHandler(MoreHotRoutesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1: {
                activity.refreshAdapter();
                break;
            }
            case 2: {
                // msg.obj holds the text, as MoreHotRoutesCallback sends it; a null obj would
                // throw here.
                Toast.makeText(activity, msg.obj.toString(),
                        Toast.LENGTH_LONG).show();
                break;
            }

            default:
                break;
        }
    }
}
