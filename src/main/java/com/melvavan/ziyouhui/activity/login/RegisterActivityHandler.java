/*
 * Dispatches message codes to RegisterActivity: 1 calls updateCountdown(false), 2 calls
 * startCountdown, 3 calls requestCheckCode when arg1 is 1, 4 opens the coupon dialog, 5 runs the
 * post-registration steps and 6 finishes the activity. RegisterCallback sends 5 first, then 4 or
 * 6, so they are handled in that order.
 */
package com.melvavan.ziyouhui.activity.login;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.melvavan.ziyouhui.model.UserInfoBean;

import de.greenrobot.event.EventBus;

class RegisterActivityHandler extends Handler {
	final RegisterActivity activity;
	
	RegisterActivityHandler(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		try {
			switch (msg.what) {
			case 1:
				this.activity.updateCountdown(false);
				break;
			case 2:
				this.activity.startCountdown();
				break;
			case 3:
	            if (msg.arg1 == 1)  {
	    			this.activity.requestCheckCode();
	            }  else {
	            	Toast.makeText(this.activity, "获取秘钥失败，请确认网络后重新获取!", Toast.LENGTH_LONG).show();
	            }
				break;
			case 4:
				this.activity.showCouponDialog();
				break;
			case 5:
				// setAliasAndTags runs only when the activity holds a user; server registration
				// and the updateHome event happen either way.
				if (this.activity.userInfo != null) {
					this.activity.userInfo.setAliasAndTags(this.activity.getApplicationContext());
				}
				UserInfoBean.RegisterUerToServer(this.activity);
				EventBus.getDefault().post("updateHome");
				break;
			case 6:
				this.activity.finish();
				break;
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
}
