/*
 * Receives update-check and download events posted from other threads and turns each into UI on
 * the main thread, reading the version fields that ApkUpdateUtil holds statically.
 */
package com.melvavan.ziyouhui.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

/**
 * Steps of ApkUpdateUtil on the main thread (msg.obj = the activity): -10 no update, 10 server
 * version read, 11 download started, 12 downloaded, 13 download failed.
 */
class UpdateApkHandler extends Handler {

	UpdateApkHandler() {
		// Binding to the main looper lets the dialogs and toasts run even when the handler is
		// created on a worker thread.
		super(Looper.getMainLooper());
	}

	@Override
	public void handleMessage(Message msg) {
		Activity activity = (Activity) msg.obj;
		switch (msg.what) {
		case 10:
			if (ApkUpdateUtil.NEW_VERSION_CODE > ApkUpdateUtil.CURRENT_VERSION_CODE) {
				if (ApkUpdateUtil.isMustUpdate == 1) {
					ApkUpdateUtil.showMustUpdateApkDialog(activity);
				} else {
					ApkUpdateUtil.showUpdateApkDialog(activity);
				}
				// Without a newer version there is no break, so case 10 falls through to the -10
				// branch and is handled as no update.
				break;
			}
		case -10:
			if (ApkUpdateUtil.showToast) {
				Toast.makeText(activity, "当前已是最新版本", Toast.LENGTH_SHORT).show();
			}
			break;
		case 11:
			Toast.makeText(activity, "开始下载更新包", Toast.LENGTH_SHORT).show();
			break;
		case 12:
			ApkUpdateUtil.installApkPackage(activity);
			break;
		case 13:
			ApkUpdateUtil.clearUpdateNotification();
			Toast.makeText(activity, "更新包下载失败", Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}
}
