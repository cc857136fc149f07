/*
 * Background thread that downloads one text resource chosen by mode and posts the outcome to a
 * Handler. It uses ResponseCallback's message format: what is msgId, and arg1 is 1 with the body
 * in obj, or 0 with the exception message.
 */
package com.melvavan.ziyouhui.utils;

import android.os.Handler;
import android.os.Message;

import java.io.IOException;

class UrlContentThread extends Thread {

	private final String mode;
	private final int msgId;
	private final Handler handler;

	/**
	 * 获取url信息
	 * 
	 * @param mode
	 *            类型 如("bus","drive"),其他为步行
	 * @param msgId
	 *            消息ID
	 * @param handler
	 *            消息处理器
	 */
	UrlContentThread(String mode, int msgId, Handler handler) {
		this.mode = mode;
		this.msgId = msgId;
		this.handler = handler;
	}

	@Override
	public void run() {
		super.run();
		String URLString = "http://192.168.0.63:8080/walking.txt";
		// "drive" and "bus" select their own resources, and any other value keeps the walking one.
		// A null mode throws NullPointerException on this thread, and no message is sent.
		if (mode.equals("drive")) {
			URLString = "http://192.168.0.63:8080/drivering.txt";
		} else if (mode.equals("bus")) {
			URLString = "http://192.168.0.63:8080/bus.txt";
		}
		try {
			StringBuilder all = GoogleUtil.getUrlContent(URLString);
			Message message = new Message();
			message.what = msgId;
			message.arg1 = 1;
			message.obj = all.toString();
			handler.sendMessage(message);
		} catch (IOException e) {

			e.printStackTrace();
			Message message = new Message();
			message.what = msgId;
			message.arg1 = 0;
			message.obj = e.getMessage();
			handler.sendMessage(message);
		}
	}
}
