/*
 * Hides the soft keyboard through RegisterActivity whenever the attached view is touched.
 */
package com.melvavan.ziyouhui.activity.login;

import android.view.MotionEvent;
import android.view.View;

class RegisterActivityTouchListener implements View.OnTouchListener {
	final RegisterActivity activity;
	
	RegisterActivityTouchListener(RegisterActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onTouch(View view, MotionEvent motionEvent) {
		this.activity.hideKeyboard(view);
		// Returning false leaves the event unconsumed, so the view still handles the touch
		// normally.
		return false;
	}
}
