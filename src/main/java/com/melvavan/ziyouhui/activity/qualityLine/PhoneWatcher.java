/*
 * Checks the contact phone number in ReserveAllActivity after each edit. Only an 11-character
 * value is tested against ReserveAllActivity.mobilePattern. isMobileValid records the result and
 * also sets the text color of mobileInput. Any other length is invalid without a toast, so the
 * field stays red while the number is still being typed.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

// 联系电话
class PhoneWatcher implements TextWatcher {

    final ReserveAllActivity activity;

    PhoneWatcher(final ReserveAllActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.toString().length() == 11) {
            // The result goes into the activity's shared matcher field, which VerifyCodeWatcher
            // also overwrites.
            activity.matcher = ReserveAllActivity.mobilePattern.matcher(s.toString());
            if (!activity.matcher.matches()) {
                // The toast appears only for a full-length value that fails the pattern.
                Toast.makeText(activity, "存在非法字符 ", Toast.LENGTH_SHORT)
                        .show();
                activity.isMobileValid = false;
            } else {
                activity.isMobileValid = true;
            }
        } else {
            activity.isMobileValid = false;
        }
        if (activity.isMobileValid)
            activity.mobileInput.setTextColor(Color
                    .parseColor("#538D51"));
        else
            activity.mobileInput.setTextColor(Color
                    .RED);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
