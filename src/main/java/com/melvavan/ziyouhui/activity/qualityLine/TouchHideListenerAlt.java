/*
 * Hides the soft keyboard through the activity on each touch of the view it is attached to.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.view.MotionEvent;
import android.view.View;

class TouchHideListenerAlt implements View.OnTouchListener {
    final ReserveAllForPackageActivity activity;

    TouchHideListenerAlt(ReserveAllForPackageActivity activity2) {
        activity = activity2;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.hideKeyboard(v);
        // The event is left unconsumed, so clicks and scrolling on the view still work.
        return false;
    }
}
