/*
 * Waits delayMillis on the thread that runs it, then posts a ClearViewsTask for the given layout
 * to BonusToGoldActivity's UI thread.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.widget.LinearLayout;

class DelayedUiRunnable implements Runnable {
    final BonusToGoldActivity activity;
    private final long delayMillis;
    private final LinearLayout layout;

    DelayedUiRunnable(BonusToGoldActivity activity2, long delayMillis2, LinearLayout layout2) {
        activity = activity2;
        delayMillis = delayMillis2;
        layout = layout2;
    }

    @Override
    public void run() {
        try {
            // Sleeping blocks the running thread, so this must run off the UI thread or the screen
            // freezes for the delay.
            Thread.sleep(delayMillis);
            activity.runOnUiThread(new ClearViewsTask(this, layout));
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
