package com.melvavan.ziyouhui.activity.qualityline;

import android.content.DialogInterface;
import android.content.Intent;

import com.melvavan.ziyouhui.activity.login.LoginActivityNew;

class BonusToGoldActivity$8 implements DialogInterface.OnClickListener {
    final BonusToGoldActivity activity;

    BonusToGoldActivity$8(BonusToGoldActivity activity2) {
        this.activity = activity2;
    }

    /**
     * Marks the share as pending and starts login. 131072 is FLAG_ACTIVITY_REORDER_TO_FRONT, so an
     * existing login screen is brought forward instead of a new one being created.
     */
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.activity.returnFromLogin = true;
        this.activity.pendingTransmit = true;
        Intent intent = new Intent(this.activity, LoginActivityNew.class);
        intent.setFlags(131072);
        this.activity.startActivity(intent);
    }
}
