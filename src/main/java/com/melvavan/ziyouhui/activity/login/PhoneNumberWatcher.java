/*
 * Validates RegisterActivity's phone field after each edit and stores the result in phoneValid.
 * The text is coloured #538D51 when valid and red otherwise.
 */
package com.melvavan.ziyouhui.activity.login;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

class PhoneNumberWatcher implements TextWatcher {
	final RegisterActivity activity;
	
	PhoneNumberWatcher(RegisterActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {}
	
	@Override
	public void beforeTextChanged(CharSequence s, int arg1, int arg2, int arg3) {}
	
	@Override
	public void afterTextChanged(Editable e) {
		// Only an entry of exactly 11 characters is checked against PHONE_PATTERN, and only that
		// case can show the toast; for example, 10 characters are simply invalid and turn red
		// without a toast.
		if (e.toString().length() == 11) {
			// The matcher goes into the activity's shared phoneMatcher field, which
			// VerifyCodeWatcher also overwrites.
			this.activity.phoneMatcher = RegisterActivity.PHONE_PATTERN.matcher(e.toString());
			if(!this.activity.phoneMatcher.matches()) {
	            Toast.makeText(this.activity, "存在非法字符 ", Toast.LENGTH_SHORT).show();
	            this.activity.phoneValid = false;
            } else {
            	this.activity.phoneValid = true;
            }
		} else {
			this.activity.phoneValid = false;
		}
		
		if (this.activity.phoneValid) {
			this.activity.phoneEdit.setTextColor(Color.parseColor("#538D51"));
		} else {
			this.activity.phoneEdit.setTextColor(Color.RED);
		}
	}
}
