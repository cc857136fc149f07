/*
 * Checks the check-code field as the user types and records the result in the activity's
 * checkCodeVerified flag. The field's text turns green when the code passes and red when it does
 * not.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

class CodeLengthWatcher implements TextWatcher {
    final ReserveAllForPackageActivity activity;

    CodeLengthWatcher(ReserveAllForPackageActivity activity2) {
        activity = activity2;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only text of exactly four characters is matched against checkCodePattern. Any other
        // length, including empty, clears the flag without showing a toast.
        if (s.toString().length() == 4) {
            // The matcher is kept in the activity's mobileMatcher field, which PhoneNumberWatcher2
            // also writes, so the field holds whichever watcher ran last.
            activity.mobileMatcher = activity.checkCodePattern.matcher(s.toString());
            if (!activity.mobileMatcher.matches()) {
                Toast.makeText(activity, "存在非法字符 ", Toast.LENGTH_SHORT).show();
                activity.checkCodeVerified = false;
            } else {
                activity.checkCodeVerified = true;
            }
        } else {
            activity.checkCodeVerified = false;
        }
        // The colour is taken from the flag just computed, so it also resets to red when the
        // length leaves four.
        if (activity.checkCodeVerified) {
            activity.checkCodeInput.setTextColor(Color.parseColor("#538D51"));
        } else {
            activity.checkCodeInput.setTextColor(Color.RED);
        }
    }
}
