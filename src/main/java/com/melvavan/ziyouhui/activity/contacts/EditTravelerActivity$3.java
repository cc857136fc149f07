package com.melvavan.ziyouhui.activity.contacts;

import android.content.DialogInterface;

/**
 * Exit button of the save prompt: leaves without a result.
 */
class EditTravelerActivity$3 implements DialogInterface.OnClickListener {
    final EditTravelerActivity activity;

    EditTravelerActivity$3(EditTravelerActivity edittraveleractivity) {
        this.activity = edittraveleractivity;
    }

    public void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.dismiss();
        activity.finishWithResult(false);
    }
}
