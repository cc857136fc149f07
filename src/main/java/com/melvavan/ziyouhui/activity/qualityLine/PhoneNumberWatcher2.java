/*
 * Checks the mobile-number field as the user types and records the result in the activity's
 * phoneValid flag. The field turns green for a valid number and red otherwise.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

class PhoneNumberWatcher2 implements TextWatcher {
    final ReserveAllForPackageActivity activity;

    PhoneNumberWatcher2(ReserveAllForPackageActivity activity2) {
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
        // Only exactly eleven characters are matched against the static mobilePattern. Shorter or
        // longer text, including empty, is invalid without a toast.
        if (s.toString().length() == 11) {
            // This shares the activity's mobileMatcher field with CodeLengthWatcher, so the field
            // holds whichever watcher ran last.
            activity.mobileMatcher = ReserveAllForPackageActivity.mobilePattern.matcher(s.toString());
            if (!activity.mobileMatcher.matches()) {
                Toast.makeText(activity, "存在非法字符 ", Toast.LENGTH_SHORT).show();
                activity.phoneValid = false;
            } else {
                activity.phoneValid = true;
            }
        } else {
            activity.phoneValid = false;
        }
        // The colour follows the flag on every edit, so deleting a character from a valid number
        // turns it red.
        if (activity.phoneValid) {
            activity.mobileInput.setTextColor(Color.parseColor("#538D51"));
        } else {
            activity.mobileInput.setTextColor(Color.RED);
        }
    }
}
