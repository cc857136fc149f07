/*
 * Validates OrderNewActivity's mobile field after each edit. It sets the activity's
 * validate_mobile flag and colours et_mobile green when valid, red otherwise.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

/**
 * Text watcher for phone number input validation
 */
class PhoneNumberWatcher implements TextWatcher {
	private final OrderNewActivity activity;

	PhoneNumberWatcher(OrderNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		String inputStr = s.toString();
		// Only an 11-character input is matched against pattern_mobile. Any other length,
		// including empty, is invalid without a toast, so the warning appears only for full-length
		// input.
		if (inputStr.length() == 11) {
			activity.matcher = OrderNewActivity.pattern_mobile.matcher(s.toString());
			if (!activity.matcher.matches()) {
				Toast.makeText(activity, "存在非法字符 ", Toast.LENGTH_SHORT).show();
				activity.validate_mobile = false;
			} else {
				activity.validate_mobile = true;
			}
		} else {
			activity.validate_mobile = false;
		}
		if (activity.validate_mobile) {
			activity.et_mobile.setTextColor(Color.parseColor("#538D51"));
		} else {
			activity.et_mobile.setTextColor(Color.RED);
		}
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
