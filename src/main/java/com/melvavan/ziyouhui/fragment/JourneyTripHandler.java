/*
 * Refreshes the owning fragment when a message with what 1 arrives: route presets first, then
 * activity views, then sections. Other codes do nothing.
 */
package com.melvavan.ziyouhui.fragment;

import android.os.Handler;
import android.os.Message;

class JourneyTripHandler extends Handler {
    final JourneyTripFragment fragment;

    JourneyTripHandler(JourneyTripFragment paramJourneyTripFragment) {
        this.fragment = paramJourneyTripFragment;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        // Any exception from the refresh is printed, not rethrown, so the handler's thread keeps
        // running.
        try {
            switch (message.what) {
                case 1: {
                    fragment.refreshRoutePre();
                    fragment.buildActivityViews();
                    fragment.refreshSections();
                }
                break;
            }
        } catch (Exception localException) {
            localException.printStackTrace();
        }

    }
}
