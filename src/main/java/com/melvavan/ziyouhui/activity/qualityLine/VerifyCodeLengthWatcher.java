package com.melvavan.ziyouhui.activity.qualityline;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

/**
 * Text watcher for verification code input validation
 */
class VerifyCodeLengthWatcher implements TextWatcher {
	private final OrderNewActivity activity;

	VerifyCodeLengthWatcher(OrderNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		String inputStr = s.toString();
		// Only exactly 4 characters are checked against pattern_code. Any other length, including
		// empty, marks the code unverified with no toast.
		if (inputStr.length() == 4) {
			// The matcher is stored on the activity and shared with the phone watcher, so it
			// always holds whichever input changed last.
			activity.matcher = OrderNewActivity.pattern_code.matcher(s.toString());
			if (!activity.matcher.matches()) {
				Toast.makeText(activity, "存在非法字符 ", Toast.LENGTH_SHORT).show();
				activity.validate_checkCode = false;
			} else {
				activity.validate_checkCode = true;
			}
		} else {
			activity.validate_checkCode = false;
		}
		// Green marks a valid code and red an invalid one. An empty field is also shown in red.
		if (activity.validate_checkCode) {
			activity.checkCodeEdit.setTextColor(Color.parseColor("#538D51"));
		} else {
			activity.checkCodeEdit.setTextColor(Color.RED);
		}
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
