/*
 * Validates RegisterActivity's verification-code field after each edit and stores the result in
 * codeValid. The text is coloured #538D51 when valid and red otherwise.
 */
package com.melvavan.ziyouhui.activity.login;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

class VerifyCodeWatcher implements TextWatcher {
	final RegisterActivity activity;
	
	VerifyCodeWatcher(RegisterActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int arg1, int arg2, int arg3) {

	}

	@Override
	public void afterTextChanged(Editable e) {
		// Only an entry of exactly 4 characters is matched against CODE_PATTERN and can show the
		// toast; "12" or "12345" is simply invalid and turns red.
		if (e.toString().length() == 4) {
			// Reuses the activity's phoneMatcher field, replacing any matcher PhoneNumberWatcher
			// left there.
			this.activity.phoneMatcher = RegisterActivity.CODE_PATTERN.matcher(e.toString());
			if(!this.activity.phoneMatcher.matches()) {
	            Toast.makeText(this.activity, "存在非法字符 ", Toast.LENGTH_SHORT).show();
	            this.activity.codeValid = false;
            } else {
            	this.activity.codeValid = true;
            }
		} else {
			this.activity.codeValid = false;
		}
		if (this.activity.codeValid) {
			this.activity.codeEdit.setTextColor(Color.parseColor("#538D51"));
		} else {
			this.activity.codeEdit.setTextColor(Color.RED);
		}
	}
}
