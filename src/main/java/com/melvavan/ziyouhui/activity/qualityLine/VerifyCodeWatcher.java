/*
 * Checks the verification code typed into ReserveAllActivity. Only a 4-character value is matched
 * against activity.codePattern. isCodeVerified records the result, and checkCodeInput is colored
 * to match. Shorter or longer input is invalid without a toast.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

// 验证码
class VerifyCodeWatcher implements TextWatcher {
    final ReserveAllActivity activity;

    VerifyCodeWatcher(final ReserveAllActivity activity) {
        this.activity = activity;
    }

    public void afterTextChanged(Editable s) {
        if (s.toString().length() == 4) {
            // This shares activity.matcher with PhoneWatcher, so the field holds whichever check
            // ran last.
            activity.matcher = activity.codePattern.matcher(s.toString());
            if (!activity.matcher.matches()) {
                Toast.makeText(activity, "存在非法字符 ", Toast.LENGTH_SHORT)
                        .show();
                activity.isCodeVerified = false;
            } else {
                activity.isCodeVerified = true;
            }
        } else {
            activity.isCodeVerified = false;
        }
        // The color is set on every edit, so the field stays red until exactly four matching
        // characters are entered.
        if (activity.isCodeVerified)
            activity.checkCodeInput.setTextColor(Color
                    .parseColor("#538D51"));
        else
            activity.checkCodeInput.setTextColor(Color.RED);
    }

    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
