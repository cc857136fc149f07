/*
 * Routes main-thread messages for LotteryActivity, where each what code selects one step. The
 * steps are binding the page data, showing msg.obj as a toast, refreshing join state and the
 * result dialog, and starting the countdown. The rest continue after a login, update the countdown
 * text or open the login screen.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.melvavan.ziyouhui.activity.login.LoginActivityNew;

class LotteryHandler extends Handler{

		final LotteryActivity activity;

		LotteryHandler(LotteryActivity activity) {
			this.activity = activity;
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1: // 加载页面
				activity.bindData();

				break;
			case 2: // 提示信息
				Toast.makeText(activity,
						msg.obj.toString(), Toast.LENGTH_LONG).show();
				break;
			case 3:// 刷新
				activity.bindJoinState();
				activity.showResultDialog();
				break;
			case 4: // 刷新
				activity.showResultDialog();
				break;
			case 5:// 显示规则
				activity.startCountdown();
				break;
			// LoginCallback posts this after a successful login. The phone dialog is closed first,
			// and then either the share popup opens or a free join is requested.
			case 6:
				if (activity.phoneDialog != null
						&& activity.phoneDialog.isShowing())
					activity.phoneDialog.dismiss();
				if (activity.shareRequested) {
					activity.showSharePopup();
				} else {
					// When shareRequested is not set, the activity is asked directly whether the
					// member has joined.
					if (activity.isJoined()) {
						activity.showSharePopup();
					} else {
						activity.requestFreeJoin();
					}
				}
				break;
			case 7:
				// Passes whether the countdown timer still has time left, so setCountdownText only
				// gets a true or false value.
				activity.setCountdownText(activity.countTimer.GetTime() > 0);
				break;
			case 8:
				Intent i = new Intent(activity, LoginActivityNew.class);
				// The login screen receives "lineDetails" under the "login" extra.
				i.putExtra("login", "lineDetails");
				activity.startActivity(i);
				break;
			}
		}

	}
