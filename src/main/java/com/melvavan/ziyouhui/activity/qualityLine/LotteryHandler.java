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
			// Codes sent by the lottery callbacks; unknown codes are ignored.
			switch (msg.what) {
			case 1: // 加载页面
				activity.onLotteryLoaded();

				break;
			case 2: // 提示信息
				Toast.makeText(activity,
						msg.obj.toString(), Toast.LENGTH_LONG).show();
				break;
			case 3:// 刷新
				activity.hideLoading();
				activity.refreshLotteryView();
				break;
			case 4: // 刷新
				activity.refreshLotteryView();
				break;
			case 5:// 显示规则
				activity.showLotteryPrompt();
				break;
			case 6:
				// Any result dialog still showing is closed before the result screen or empty
				// state opens.
				if (activity.resultDialog != null
						&& activity.resultDialog.isShowing())
					activity.resultDialog.dismiss();
				if (activity.resultReady) {
					activity.openResultView();
				} else {
					// When resultReady is not set, the activity is asked directly whether a result
					// exists.
					if (activity.isResultAvailable()) {
						activity.openResultView();
					} else {
						activity.showEmptyState();
					}
				}
				break;
			case 7:
				activity.rotationPan(false);
				break;
			case 8:
				Intent i = new Intent(activity, LoginActivityNew.class);
				i.putExtra("login", "lineDetails");
				activity.startActivity(i);
				break;
			}
		}

	}
