/*
 * Marks the given input red when it is empty or contains characters outside the allowed set, and
 * green otherwise. A toast is shown only for disallowed characters.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.Toast;

class SpecialCharWatcher implements TextWatcher {
    final ReserveAllForPackageActivity activity;
    private final EditText input;

    SpecialCharWatcher(ReserveAllForPackageActivity activity2, EditText tempInput3) {
        activity = activity2;
        input = tempInput3;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        boolean valid = true;
        // Empty text turns red with no toast. Non-empty text must consist entirely of allowed
        // characters, so one bad character fails the whole field.
        if (s.toString().length() > 0) {
            // digits, word characters, Chinese characters, '@' and '-'
            if (!s.toString().matches("^[\\d\\w\\u4e00-\\u9fa5@-]+$")) {
                Toast.makeText(activity, "存在特殊字符 ", Toast.LENGTH_SHORT).show();
                valid = false;
            }
        } else {
            valid = false;
        }
        // Unlike the phone and code watchers, the result is not stored on the activity; only the
        // field's colour reflects it.
        if (valid) {
            input.setTextColor(Color.parseColor("#538D51"));
        } else {
            input.setTextColor(Color.RED);
        }
    }
}
