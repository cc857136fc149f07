/*
 * Hides the soft keyboard for the touched view on every touch event and lets the touch carry on as
 * usual.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.view.MotionEvent;
import android.view.View;

class TouchHideListener implements View.OnTouchListener {
    final ReserveAllForPackageActivity activity;

    TouchHideListener(ReserveAllForPackageActivity activity2) {
        activity = activity2;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.hideKeyboard(v);
        // Returning false does not consume the event, so the view's normal touch handling still
        // runs.
        return false;
    }
}
