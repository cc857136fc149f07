/*
 * Runnable that, when run, removes every child view from the LinearLayout it was built with,
 * leaving that container empty.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.widget.LinearLayout;

class ClearViewsTask implements Runnable {
    final DelayedUiRunnable owner;
    private final LinearLayout container;

    ClearViewsTask(DelayedUiRunnable owner, LinearLayout container) {
        this.owner = owner;
        this.container = container;
    }

    public void run() {
        container.removeAllViews();
        return;
    }
}
