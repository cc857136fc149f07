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
		// Only exactly 11 characters are checked against mobilePattern. Shorter or longer input
		// counts as invalid without a toast.
		if (inputStr.length() == 11) {
			activity.codeMatcher = OrderNewActivity.mobilePattern.matcher(s.toString());
			if (!activity.codeMatcher.matches()) {
				Toast.makeText(activity, "存在非法字符 ", Toast.LENGTH_SHORT).show();
				activity.mobileValid = false;
			} else {
				activity.mobileValid = true;
			}
		} else {
			activity.mobileValid = false;
		}
		// mobileValid and the text colour are updated on every edit, so they always match the
		// current text.
		if (activity.mobileValid) {
			activity.mobileInput.setTextColor(Color.parseColor("#538D51"));
		} else {
			activity.mobileInput.setTextColor(Color.RED);
		}
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
