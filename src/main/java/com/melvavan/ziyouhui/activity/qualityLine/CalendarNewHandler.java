/*
 * Handles CalendarNewActivity messages on the looper it is bound to. Message 1 builds the calendar
 * by calling initCalendar, addCalendar and initButton in that order, and message 2 toasts msg.obj.
 * Other codes are ignored, and any exception is printed.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class CalendarNewHandler extends Handler {

    final CalendarNewActivity activity;

    CalendarNewHandler(CalendarNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            if (msg.what == 1) {
                activity.initCalendar();
                activity.addCalendar();
                activity.initButton();
            } else if (msg.what == 2) {
                Toast.makeText(activity, msg.obj.toString(), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
