/*
 * Runs on the activity's handler and fills the "my journey" lists from the replies stored on the
 * activity. Message 1 fills the booked list and message 2 the want-to-go list, each only when its
 * list has routes. A filled want-to-go list also posts message 3, which picks the starting tab.
 */
package com.melvavan.ziyouhui.activity.myjourney;

import android.os.Handler;
import android.os.Message;

/**
 * 1 shows the booked list, 2 the want-to-go list, 3 opens the tab that has routes.
 */
class MyJourneyHandler extends Handler {
    final MyJourneyActivity activity;

    MyJourneyHandler(MyJourneyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // An empty or missing booked list leaves firstListView with no adapter and subscribedFlag
        // unchanged. This message does not post 3.
        if (msg.what == 1) {
            if (activity.subscribedOrder.travelList != null && activity.subscribedOrder.travelList.size() > 0) {
                activity.travelAdapter = new MyListviewTravelAdapter(activity);
                activity.firstListView.setAdapter(activity.travelAdapter);
                activity.subscribedFlag = true;
            }
        } else if (msg.what == 2) {
            if (activity.wantOrder.travelList != null && activity.wantOrder.travelList.size() > 0) {
                activity.wantAdapter = new MyListviewWantAdapter(activity);
                activity.secondListView.setAdapter(activity.wantAdapter);
                activity.wantFlag = true;
                // Tab selection happens only when the want-to-go list has routes.
                sendEmptyMessage(3);
            }
        } else if (msg.what == 3) {
            // The booked reply may not have arrived yet, so subscribedOrder itself is
            // null-checked. Tab 0 is chosen when it has routes, tab 1 otherwise.
            boolean booked = activity.subscribedOrder != null && activity.subscribedOrder.travelList != null
                    && activity.subscribedOrder.travelList.size() > 0;
            activity.viewPager.setCurrentItem(booked ? 0 : 1);
        }
    }
}
