/*
 * Validates the check code typed into GoodsEditAdress each time the text changes. It stores the
 * verdict in the activity's codeChecked flag and colors checkCodeEdit green on a pass and red
 * otherwise. Only text of exactly four characters that matches CODE_PATTERN passes.
 */
package com.melvavan.ziyouhui.activity.smallGoods;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

class AddressTextWatcher implements TextWatcher {
    final GoodsEditAdress activity;

    AddressTextWatcher(GoodsEditAdress activity) {
        this.activity = activity;
    }

    public void afterTextChanged(Editable s) {
        try {
            // Any other length, including empty, clears codeChecked without a toast. For example,
            // "12345" fails silently, while four characters that don't match CODE_PATTERN also
            // raise the toast.
            if (s.toString().length() == 4) {
                this.activity.matcher = this.activity.CODE_PATTERN.matcher(s.toString());
                if (!this.activity.matcher.matches()) {
                    Toast.makeText(this.activity, "存在非法字符 ", 0).show();
                    this.activity.codeChecked = false;
                } else {
                    this.activity.codeChecked = true;
                }
            } else {
                this.activity.codeChecked = false;
            }
            // The else branch passes -65536, which is 0xFFFF0000, opaque red.
            if (this.activity.codeChecked) this.activity.checkCodeEdit.setTextColor(Color.parseColor("#538D51"));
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
