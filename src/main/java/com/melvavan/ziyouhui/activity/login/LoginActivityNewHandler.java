/*
 * Maps message codes to LoginActivityNew actions. 3 toasts a failure to get user info, 7 finishes
 * the activity, 11 posts "updateHome" on the default EventBus, sets RESULT_OK and finishes, and 12
 * calls submitLogin when arg1 is 1 or otherwise shows a long failure toast.
 */
package com.melvavan.ziyouhui.activity.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import de.greenrobot.event.EventBus;

class LoginActivityNewHandler extends Handler {
	final LoginActivityNew activity;
	
	LoginActivityNewHandler(LoginActivityNew activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		try {
			switch (msg.what) {
			case 3:
				Toast.makeText(activity,"获取用户信息失败", Toast.LENGTH_SHORT).show();
				break;
			case 7:
				activity.finish();
				break;
			case 11:
				EventBus.getDefault().post("updateHome");
				// setResult comes before finish, so the caller receives RESULT_OK.
				activity.setResult(Activity.RESULT_OK);
				activity.finish();
				break;
	        case 12:
	            if (msg.arg1 == 1)  {
	    			activity.submitLogin();
	            }  else {
	            	Toast.makeText(activity, "获取秘钥失败,请确定网络OK后重新提交!", Toast.LENGTH_LONG).show();
	            }
				break;
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}
