package com.melvavan.ziyouhui.activity.qualityline;

import android.content.DialogInterface;

/**
 * "Give up" choice: dismisses the prompt without changing pendingTransmit, so no coins are
 * credited.
 */
class BonusToGoldActivity$9 implements DialogInterface.OnClickListener {
    final BonusToGoldActivity activity;

    BonusToGoldActivity$9(BonusToGoldActivity activity2) {
        this.activity = activity2;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
