package com.melvavan.ziyouhui.activity.smallGoods;

import android.content.DialogInterface;

class DiscardConfirmListener implements DialogInterface.OnClickListener {

    final GoodsEditAdress owner;

    DiscardConfirmListener(GoodsEditAdress owner) {
        this.owner = owner;
    }

    /**
     * Closes the dialog, then leaves the editor without saving or setting a result.
     */
    @Override
    public void onClick(DialogInterface dlg, int id) {
        dlg.dismiss();
        owner.finish();
    }
}
