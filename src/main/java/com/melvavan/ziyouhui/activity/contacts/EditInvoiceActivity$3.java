package com.melvavan.ziyouhui.activity.contacts;

import android.content.DialogInterface;

/**
 * Exit button of the save prompt: closes the dialog and leaves without a result.
 */
class EditInvoiceActivity$3 implements DialogInterface.OnClickListener {
    final EditInvoiceActivity activity;

    EditInvoiceActivity$3(EditInvoiceActivity editinvoiceactivity) {
        this.activity = editinvoiceactivity;
    }

    public void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.dismiss();
        activity.finishWithResult(false);
    }
}
