/*
 * Closes the promotion warning. The count was already left unchanged before the dialog was shown,
 * so there is nothing to undo.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.content.DialogInterface;

class ProductCountWarningListener implements DialogInterface.OnClickListener {
	final ProductCountClickListener owner;

	ProductCountWarningListener(ProductCountClickListener listener) {
		this.owner = listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
