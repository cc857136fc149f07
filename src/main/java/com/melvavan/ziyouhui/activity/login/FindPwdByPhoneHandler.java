/*
 * Runs on the looper of the thread that created it and turns message codes into
 * FindPwdByPhoneActivity calls: 1 calls setCountText(false), 2 calls startCountdown, and 3 calls
 * requestCheckCode when arg1 is 1 or otherwise shows a long failure toast. Other codes are
 * ignored.
 */
package com.melvavan.ziyouhui.activity.login;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class FindPwdByPhoneHandler extends Handler {
	final FindPwdByPhoneActivity activity;
	
	FindPwdByPhoneHandler(FindPwdByPhoneActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Any exception from the activity calls is printed and swallowed, so the message loop
		// keeps running.
		try {
			switch (msg.what) {
			case 1:
				activity.setCountText(false);
				break;
			case 2:
				activity.startCountdown();
				break;
			case 3:
	            if (msg.arg1 == 1)  {
	    			activity.requestCheckCode();
	            }  else {
	            	Toast.makeText(activity, "获取秘钥失败，请确认网络后重新获取!", Toast.LENGTH_LONG).show();
	            }
				break;
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}
