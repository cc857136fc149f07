/*
 * Dialog button handler that closes its dialog whenever any button is pressed, whatever the button
 * index, and does nothing else.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.content.DialogInterface;

/**
 * 对话框消失
 * @Package com.melvavan.ziyouhui.activity.qualityline
 */
class DialogDismissListener implements android.content.DialogInterface.OnClickListener {

	final EveryDayToRobActivity activity;
	
	DialogDismissListener(EveryDayToRobActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// 点击后关闭对话框
		dialog.dismiss();
	}
}
