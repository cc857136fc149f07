/*
 * Closes the dialog and finishes the WeChat entry activity when the coupon dialog is cancelled,
 * for example with the back key.
 */
package com.melvavan.ziyouhui.wxapi;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnCancelListener {
    final WXEntryActivity activity;
    DialogCancelListener(WXEntryActivity _activity){
        this.activity = _activity;
    }
    @Override public void onCancel(DialogInterface dialog) {
        dialog.dismiss();
        activity.finish();
    }
}
