/*
 * Turns xUtils HTTP callbacks into Android Handler messages. Success and error each send one
 * Message, with the caller's id in what, the body or error text in obj, and arg1 set to 1 or 0 to
 * tell them apart. Cancellation and finish send nothing.
 */
package com.melvavan.ziyouhui.utils;

import android.os.Handler;
import android.os.Message;

import org.xutils.common.Callback;

class ResponseCallback implements Callback.CommonCallback<String> {
	private final Handler handler;
	private final int msgId;

	/**
	 * 注意handler的数据处理要与msgId对应
	 * @param handler
	 * @param msgId
	 */
	ResponseCallback(Handler handler, int msgId) {
		this.handler = handler;
		this.msgId = msgId;
	}

	@Override
	public void onCancelled(Callback.CancelledException cex) {

	}

	@Override
	public void onError(Throwable throwable, boolean isOnCallback) {
		// With a null handler the result is silently dropped.
		if (handler != null) {
			Message msg = new Message();
			msg.what = msgId;
			msg.obj = throwable.getMessage();
			msg.arg1 = 0;
			handler.sendMessage(msg);
		}
	}

	@Override
	public void onFinished() {

	}

	@Override
	public void onSuccess(String json) {
		if (handler != null) {
			Message msg = new Message();
			msg.what = msgId;
			msg.obj = json;
			msg.arg1 = 1;
			handler.sendMessage(msg);
		}
	}
}
