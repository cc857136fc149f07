package com.melvavan.ziyouhui.activity.smallGoods;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {

    final GoodsEditAdress owner;

    CancelDialogListener(GoodsEditAdress owner) {
        this.owner = owner;
    }

    /**
     * Only dismisses the dialog. The editor stays open with its edits intact.
     */
    @Override
    public void onClick(DialogInterface dlg, int id) {
        dlg.dismiss();
    }
}
