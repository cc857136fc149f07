/*
 * Dialog click listener that cancels the dialog it belongs to, whichever button was pressed; it
 * also keeps the MyOrderDetailHandler it was built with.
 */
package com.melvavan.ziyouhui.activity.setting;

import android.content.DialogInterface;

class MyOrderDetailCancelListener implements DialogInterface.OnClickListener {
    final MyOrderDetailHandler handler;

    MyOrderDetailCancelListener(MyOrderDetailHandler handler1)
    {
        super();
        handler = handler1;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    	dialog.cancel();
    }
}
