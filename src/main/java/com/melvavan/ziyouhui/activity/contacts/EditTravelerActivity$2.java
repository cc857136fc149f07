package com.melvavan.ziyouhui.activity.contacts;

import android.content.DialogInterface;

/**
 * Save button: closes the dialog, then runs the changed and duplicate checks.
 */
class EditTravelerActivity$2 implements DialogInterface.OnClickListener {
    final EditTravelerActivity activity;

    EditTravelerActivity$2(EditTravelerActivity edittraveleractivity) {
        this.activity = edittraveleractivity;
    }

    public void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.dismiss();
        activity.onSaveConfirmed();
    }
}
