/*
 * Closes the dialog and then finishes the owning activity, so choosing to abandon leaves the
 * binding page; either BindPhoneForMemberActivity or GoodsEditAdress can be its owner.
 */
package com.melvavan.ziyouhui.activity.smallGoods;

import android.content.DialogInterface;

class DiscardConfirmListener  implements android.content.DialogInterface.OnClickListener
{
	final android.app.Activity	activity;

	DiscardConfirmListener(BindPhoneForMemberActivity bindphoneformemberactivity) {
		activity = bindphoneformemberactivity;
	}

	DiscardConfirmListener(GoodsEditAdress owner) {
		activity = owner;
	}

	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
		activity.finish();
	}
}
