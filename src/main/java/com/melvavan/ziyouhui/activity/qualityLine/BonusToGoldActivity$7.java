package com.melvavan.ziyouhui.activity.qualityline;

import android.app.AlertDialog;
import android.view.View;

/**
 * Close button of the rule dialog; it only dismisses the dialog.
 */
class BonusToGoldActivity$7 implements View.OnClickListener {
    final BonusToGoldActivity activity;
    private final AlertDialog dialog;

    BonusToGoldActivity$7(BonusToGoldActivity activity2, AlertDialog alertDialog) {
        this.activity = activity2;
        this.dialog = alertDialog;
    }

    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
