/*
 * Blocks its own thread for 120000 ms (two minutes), then sends message 1 to the activity's
 * handler; run it off the main thread.
 */
package com.melvavan.ziyouhui.activity.login;

import android.os.SystemClock;

class FindPwdCountdownTask implements Runnable {
	final FindPwdByPhoneActivity activity;

	FindPwdCountdownTask(FindPwdByPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		SystemClock.sleep(120000);
		this.activity.handler.sendEmptyMessage(1);
	}
}
