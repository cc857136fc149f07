/*
 * Validates an invoice-title EditText on ReserveAllActivity after each edit and copies valid text
 * into orderJson. Valid text is non-empty and made only of digits, word characters, CJK ideographs
 * in U+4E00–U+9FA5, '@' and '-'; it sets activity.isSubmitting, and anything else clears it. The
 * field's text color then follows that flag.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.Toast;

// 发票抬头
class InvoiceTitleEditWatcher implements TextWatcher {

    final ReserveAllActivity activity;
    /**
     * The field that is colored and copied; its text is read again rather than taken from the
     * Editable.
     */
    private final EditText editText;

    InvoiceTitleEditWatcher(final ReserveAllActivity activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
    }

    @Override
    public void afterTextChanged(Editable text) {
        if (text.toString().length() > 0) {
            // Example: "ACME-01" passes, but "A B" fails because of the space and shows a toast.
            if (!text.toString().matches("^[\\d\\w\u4e00-\u9fa5@-]+$")) {
                Toast.makeText(activity, "存在特殊字符 ", Toast.LENGTH_SHORT)
                        .show();
                activity.isSubmitting = false;
            } else {
                activity.isSubmitting = true;
            }
        } else {
            activity.isSubmitting = false;
        }
        // InvoiceTitleWatcher2 writes the same isSubmitting flag, so whichever field changed last
        // decides its value.
        if (activity.isSubmitting) {
            editText.setTextColor(Color
                    .parseColor("#538D51"));
            // Only a valid title reaches orderJson; an invalid edit leaves the title stored
            // earlier in place.
            activity.orderJson.setInvoiceTitle(editText
                    .getText().toString());
        } else {
            editText.setTextColor(Color.RED);
        }
    }

    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
