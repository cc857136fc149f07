/*
 * Checks the verification code typed into BindPhoneForMemberActivity on every edit. It sets the
 * activity's codeVerified flag and colors checkCodeEdit green when the text passes and red when it
 * fails. Only text of exactly four characters that matches codePattern passes.
 */
package com.melvavan.ziyouhui.activity.smallGoods;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

class CharPatternWatcher implements TextWatcher {
    final BindPhoneForMemberActivity activity;

    CharPatternWatcher(BindPhoneForMemberActivity activity) {
        this.activity = activity;
    }

    public void afterTextChanged(Editable s) {
        try {
            // Other lengths, empty included, clear codeVerified silently. A four-character string
            // that fails codePattern also shows the toast, so "ab!c" would both toast and turn red
            // if "!" is outside the pattern.
            if (s.toString().length() == 4) {
                this.activity.matcher = this.activity.codePattern.matcher(s.toString());
                if (!this.activity.matcher.matches()) {
                    Toast.makeText(this.activity, "存在非法字符 ", 0).show();
                    this.activity.codeVerified = false;
                } else {
                    this.activity.codeVerified = true;
                }
            } else {
                this.activity.codeVerified = false;
            }
            // The red in the else branch is -65536, which is 0xFFFF0000.
            if (this.activity.codeVerified) this.activity.checkCodeEdit.setTextColor(Color.parseColor("#538D51"));
            else this.activity.checkCodeEdit.setTextColor(-65536);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
