package com.melvavan.ziyouhui.activity.contacts;

import android.content.DialogInterface;

/**
 * Exit button of the duplicate prompt: closes the dialog and leaves without a result.
 */
class EditInvoiceActivity$4 implements DialogInterface.OnClickListener {
    final EditInvoiceActivity activity;

    EditInvoiceActivity$4(EditInvoiceActivity editinvoiceactivity) {
        this.activity = editinvoiceactivity;
    }

    public void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.dismiss();
        activity.finishWithResult(false);
    }
}
