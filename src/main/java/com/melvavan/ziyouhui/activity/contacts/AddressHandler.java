/*
 * Turns messages posted for an EditAddressActivity into UI actions on the handler's thread: what 1
 * finishes the screen with its saved result, what 2 shows message.obj as a long toast, and other
 * codes are ignored.
 */
package com.melvavan.ziyouhui.activity.contacts;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class AddressHandler extends Handler {
    final EditAddressActivity activity;

    AddressHandler(EditAddressActivity editaddressactivity) {
        this.activity = editaddressactivity;
    }

    public void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case 1:
                activity.finishWithResult(true);
                break;
            case 2:
                Toast.makeText(activity, message.obj.toString(), Toast.LENGTH_LONG).show();
                break;
        }
    }
}
