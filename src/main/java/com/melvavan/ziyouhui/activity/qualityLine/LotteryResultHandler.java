/*
 * Turns messages into UI work for LotteryResultActivity. Code 1 calls bindResult, code 2 shows
 * msg.obj as a long toast, and other codes are ignored.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class LotteryResultHandler extends Handler {

	final LotteryResultActivity activity;

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1: // 显示数据
			activity.bindResult();
			break;
		case 2:
			Toast.makeText(activity, msg.obj.toString(), Toast.LENGTH_LONG)
					.show();
			break;
		}
	}

	LotteryResultHandler(LotteryResultActivity activity){
		this.activity=activity;
	}
}
