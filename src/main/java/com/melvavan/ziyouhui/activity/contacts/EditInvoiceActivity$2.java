package com.melvavan.ziyouhui.activity.contacts;

import android.content.DialogInterface;

/**
 * Save button of the save prompt: closes the dialog, then runs the changed and duplicate checks.
 */
class EditInvoiceActivity$2 implements DialogInterface.OnClickListener {
    final EditInvoiceActivity activity;

    EditInvoiceActivity$2(EditInvoiceActivity editinvoiceactivity) {
        this.activity = editinvoiceactivity;
    }

    public void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.dismiss();
        activity.onSaveConfirmed();
    }
}
