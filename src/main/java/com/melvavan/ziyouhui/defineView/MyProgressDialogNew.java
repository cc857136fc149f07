package com.melvavan.ziyouhui.defineView;

import android.app.Dialog;
import android.content.Context;

/**
 * Factory of the cancelable wait dialog with a message.
 */
public class MyProgressDialogNew {

	/**
	 * Returns a new dialog on every call. The caller shows and dismisses it.
	 */
	public static Dialog CustomProgressDialogNew(Context context, String message) {
		return new MyProgressDialog(context, null, message);
	}
}
