/*
 * Handles messages for CommentListActivity. Code 1 asks the activity to refresh its adapter, code
 * 2 shows the message object's text as a long toast, and other codes are ignored.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class CommentListHandler extends Handler {
	final CommentListActivity activity;

	CommentListHandler(final CommentListActivity activity) {
		super();
		this.activity = activity;
	}

	public void handleMessage(final Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1: {
			this.activity.refreshAdapter();
			break;
		}
		case 2: {
			Toast.makeText(this.activity, msg.obj.toString(), 1).show();
			break;
		}
		}
	}
}
