/*
 * Runs ContactsMainActivity's UI work on the main thread: what 1 reloads the data, what 2 toasts
 * message.obj, and what 3 applies a successful update.
 */
package com.melvavan.ziyouhui.activity.contacts;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class ContactsMainHandler extends Handler {
    final ContactsMainActivity activity;

    ContactsMainHandler(ContactsMainActivity ContactsMainActivity) {
        this.activity = ContactsMainActivity;
    }

    public void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case 1:
                activity.loadData();
                break;

            case 2:
                Toast.makeText(activity, message.obj.toString(), Toast.LENGTH_LONG).show();
                break;

            case 3:
                // arg1 is the list slot and arg2 the entry index, as ContactsUpdateCallback packs
                // them; buildDataExcluding's result replaces that slot before refreshList redraws
                // it.
                activity.savedData[message.arg1] = activity.buildDataExcluding(message.arg1, message.arg2);
                activity.refreshList(message.arg1);
                break;
        }
    }
}
