/*
 * Dispatches splash messages: 1 reports a successful load, 2 shows a no-network toast and closes
 * the screen, 3 marks loading as done, 4 logs out when arg1 is 1 and then continues startup, and
 * 1000 moves to the next page.
 */
package com.melvavan.ziyouhui.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;
import com.melvavan.ziyouhui.AppState;

class SplashMessageHandler extends Handler {

	final SplashActivity activity;

	SplashMessageHandler(SplashActivity c) {
		activity = c;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			activity.onLoadSuccess();
			break;
		case 2:
			Toast.makeText(activity, "亲,当前网络不可用,请检查网络,app运行需要网络支持",
					Toast.LENGTH_SHORT).show();
			activity.finish();
			break;
		case 3:
			activity.loadFinished = true;
			activity.handler.sendEmptyMessageDelayed(1000, 3000L);
			break;
		case 4:
			if(msg.arg1 == 1){
				AppState.logout(activity);
			}
			activity.continueStartup();
			break;
		// 动画和加载都完成后才跳转
		case 1000:
			if (activity.animationFinished && activity.loadFinished) {
				// Both flags are cleared so that the later of the two delayed 1000 messages, one
				// posted at animation end and one at load completion, finds them false and the
				// jump happens only once.
				activity.animationFinished = activity.loadFinished = false;
				activity.jumpToNextPage();
			}
			break;
		}
		super.handleMessage(msg);
	}

}
