/*
 * Runs the activity's UI steps for the message codes posted by the activity and the network
 * callbacks: 1 shows the items and starts the report request, 2 fills the form, 3 closes the page,
 * and 4 toasts msg.obj.
 */
package com.melvavan.ziyouhui.activity.feedback;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class FeedBackHandler extends Handler {

	final FeedBackActivity activity;

	FeedBackHandler(FeedBackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1: // 报错项目已加载
			activity.showItems();
			activity.loadFeedbackInfo();
			break;
		case 2: // 报错信息已加载
			activity.showFeedbackInfo();
			break;
		case 3: // 关闭页面
			activity.finish();
			break;
		case 4: // 提示错误
			if (msg.obj != null) {
				Toast.makeText(activity, msg.obj.toString(), Toast.LENGTH_LONG)
						.show();
			}
			break;
		}
	}
}
