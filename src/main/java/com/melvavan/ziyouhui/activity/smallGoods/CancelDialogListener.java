/*
 * Dismisses only the dialog and leaves the owning activity open; BindPhoneForMemberActivity uses
 * it for the button that backs out of abandoning the binding.
 */
package com.melvavan.ziyouhui.activity.smallGoods;

import android.content.DialogInterface;

class CancelDialogListener  implements android.content.DialogInterface.OnClickListener
{
	final android.app.Activity	activity;

	CancelDialogListener(BindPhoneForMemberActivity bindphoneformemberactivity) {
		activity = bindphoneformemberactivity;
	}

	CancelDialogListener(GoodsEditAdress owner) {
		activity = owner;
	}

	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
