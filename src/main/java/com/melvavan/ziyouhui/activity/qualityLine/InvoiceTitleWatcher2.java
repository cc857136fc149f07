/*
 * Runs the same title check as InvoiceTitleEditWatcher on activity.contactNameInput. A non-empty
 * value made of digits, word characters, CJK ideographs, '@' or '-' sets isSubmitting and colors
 * the field. It also stores the value as orderJson's invoice title and copies it into nameInput.
 * Invalid or empty text turns the field red.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

//发票抬头监听
class InvoiceTitleWatcher2 implements TextWatcher {
    final ReserveAllActivity activity;

    InvoiceTitleWatcher2(final ReserveAllActivity activity) {
        this.activity = activity;
    }

    public void afterTextChanged(Editable text) {
        if (text.toString().length() > 0) {
            if (!text.toString().matches("^[\\d\\w\u4e00-\u9fa5@-]+$")) {
                Toast.makeText(activity, "存在特殊字符 ", Toast.LENGTH_SHORT)
                        .show();
                activity.isSubmitting = false;
            } else {
                activity.isSubmitting = true;
            }
        } else {
            // Empty text counts as invalid, but without a toast.
            activity.isSubmitting = false;
        }
        if (activity.isSubmitting) {
            activity.contactNameInput.setTextColor(Color
                    .parseColor("#538D51"));
            activity.orderJson.setInvoiceTitle(activity.contactNameInput
                    .getText().toString());
            // The copy happens only for valid text, so while the input is invalid nameInput keeps
            // its last valid copy.
            activity.nameInput.setText(activity.contactNameInput.getText()
                    .toString());
        } else {
            activity.contactNameInput.setTextColor(Color.RED);
        }
    }

    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

}
