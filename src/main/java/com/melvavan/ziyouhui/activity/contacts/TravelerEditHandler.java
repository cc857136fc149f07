/*
 * Turns posted messages into actions on EditTravelerActivity: what 1 finishes it with a successful
 * result, what 2 shows msg.obj as a long toast, and other codes are ignored.
 */
package com.melvavan.ziyouhui.activity.contacts;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class TravelerEditHandler extends Handler {

    final EditTravelerActivity activity;

    TravelerEditHandler(EditTravelerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:// 提交成功
                activity.finishWithResult(true);
                break;
            case 2:
                // msg.obj must be non-null here, since toString is called on it.
                Toast.makeText(activity,msg.obj.toString(),Toast.LENGTH_LONG).show();
                break;
        }
    }
}
