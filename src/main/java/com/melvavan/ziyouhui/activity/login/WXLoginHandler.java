/*
 * Finishes WXLoginActivity when it receives message 1, the delayed message sent after the auth
 * request; other codes are ignored.
 */
package com.melvavan.ziyouhui.activity.login;

import android.os.Handler;
import android.os.Message;

class WXLoginHandler extends Handler {
	final WXLoginActivity activity;
	
	WXLoginHandler(WXLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		try {
			switch (msg.what) {
			case 1:
				this.activity.finish();
				break;
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}
