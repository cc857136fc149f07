/*
 * Checks a server for a newer build of the app, then downloads, verifies and installs it. init
 * must run first, because it creates the handler and sets the download folder. checkVersionUpdate
 * fetches the version JSON on a background thread and posts the result to that handler as a
 * message code. doNewVersionUpdate shows a progress notification and starts downApkFile, which
 * streams the package to disk and posts more codes. installApkPackage hands the file to the system
 * installer. The static version fields and the notification are shared by all of these calls, so
 * they all see the latest check.
 */
package com.melvavan.ziyouhui.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Handler;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.widget.RemoteViews;

import com.melvavan.ziyouhui.Constant;
import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.utils.Utils;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONObject;

public class ApkUpdateUtil {

	private ApkUpdateUtil() {
		
	}

	/**
	 * Set once by init from the installed package. The check paths copy these into the NEW_ fields
	 * whenever no server answer can be used.
	 */
	public static int CURRENT_VERSION_CODE;
	public static String CURRENT_VERSION_NAME;

	/**
	 * Filled from the server JSON on success; otherwise reset to the current values, so an equal
	 * pair means no usable update.
	 */
	public static int NEW_VERSION_CODE;
	public static String NEW_VERSION_NAME;
	public static String NEW_VERSION_MSG;
	
	/**广播签名，用于强制升级*/
	public final static String TUANYOU_APK_MUST_UPDATE = "ziyouhui_apk_must_update";

	/** 升级线程通知管理 */
	private static NotificationManager updateNotificationManager = null;
	/** 升级线程通知 */
	private static Notification updateNotification = null;
	/** 升级过程handler */
	private static Handler UPDATE_APK_HANDLER = null;
	public static String UPDATE_SERVERAPK = "MelvaVan_ziyouhui.apk";

	public static String URL_VERSION_JS = Constant.checkUpdateUrl;
	/**
	 * Default download location, replaced only when the server's downloadUrl is non-empty.
	 */
	public static String URL_APK_PATH = "http://192.168.0.71:8084/androidAPK/MelvaVan_ziyouhui.apk";

	/**
	 * Set from the server's isMustUpdate integer. If a reply omits the key, the value from an
	 * earlier check (or 0) stays.
	 */
	public static int isMustUpdate =0 ;
	/**
	 * 是否开启提升再次提醒更新的dialog标识，false,不开启，true开启！！！
	 */
	public static boolean showToast = false;

	/**
	 * 升级通知的id
	 */
	public static int id = 110;
	
	/**
	 * apk下载路径，初始化时变量文件下载路径
	 */
	private static String downloadPath = "";

	/**
	 * @param activity
	 *            activity初始化时，初始化版本号和handler
	 */
	public static void init(Activity activity) {
		try {
			showToast = false;
			// Must run before any download, because downApkFile and installApkPackage both build
			// the file path from this folder.
			downloadPath = JauntwayTools.tuanyouPath + File.separator + JauntwayTools.JW_DIR_UPDATE;
			UPDATE_APK_HANDLER = new UpdateApkHandler();
			String packName = activity.getPackageName();
			CURRENT_VERSION_CODE = activity.getPackageManager().getPackageInfo(packName, 0).versionCode;
			CURRENT_VERSION_NAME = activity.getPackageManager().getPackageInfo(packName, 0).versionName;

			// Starts NEW_ equal to CURRENT_, so nothing counts as newer until a server check
			// succeeds.
			NEW_VERSION_CODE = CURRENT_VERSION_CODE;
			NEW_VERSION_NAME = CURRENT_VERSION_NAME;

		} catch (Exception e) {
			Log.e("版本号获取异常", e.getMessage());
		}
	}

	public static void checkVersionUpdate(final Activity activity, boolean isShowToast) {
		showToast = isShowToast;

		// Network I/O runs off the calling thread, and the outcome goes back through the handler.
		// -10 is sent when there is no network or the fetch fails, and 10 when server values were
		// read.
		new Thread() {
			@Override
			public void run() {
				if (!Utils.isNetworkAvailable(activity)) {
					NEW_VERSION_CODE = CURRENT_VERSION_CODE;
					NEW_VERSION_NAME = CURRENT_VERSION_NAME;
					UPDATE_APK_HANDLER.sendMessage(UPDATE_APK_HANDLER.obtainMessage(-10, activity));
					return;
				}
				if (getServerVersion()) {
					UPDATE_APK_HANDLER.sendMessage(UPDATE_APK_HANDLER.obtainMessage(10, activity));
				} else {
					UPDATE_APK_HANDLER.sendMessage(UPDATE_APK_HANDLER.obtainMessage(-10, activity));
				}
			}

		}.start();
	}

	/**
	 * 读入输入流
	 * 
	 * @param inStream
	 * @return 字节数组
	 * @throws Exception
	 */
	public static  byte[] readInputStream(InputStream inStream) throws Exception {
		// Reads 1024-byte chunks until read returns -1, then closes both streams. The caller gets
		// the whole body as one array, even if it is empty.
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len = 0;
		while ((len = inStream.read(buffer)) != -1) {
			outStream.write(buffer, 0, len);
		}
		// 关闭输入流，注意关闭顺序
		outStream.close();
		inStream.close();
		return outStream.toByteArray();
	}

	private static boolean getServerVersion() {
		URL url = null;
		HttpURLConnection httpConnection = null;
		InputStream inStream = null;
		BufferedReader bReader = null;
		try {
			url = new URL(URL_VERSION_JS);
			httpConnection = (HttpURLConnection) url.openConnection();
			httpConnection.setDoInput(true);
			httpConnection.setDoOutput(true);
			httpConnection.setRequestMethod("GET");
			httpConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			httpConnection.setRequestProperty("Charset", "utf-8");
			httpConnection.connect();
			inStream = httpConnection.getInputStream();
			byte[] data = readInputStream(inStream);
			// The body must be a JSON array; only its first object is used. A non-array body, or
			// an empty array, throws and falls into the catch below.
			JSONArray array = new JSONArray(new String(data, "utf-8"));
			JSONObject jsonObj = array.getJSONObject(0);
			// A missing or unreadable isupload key is handled here and only sets the flag to
			// false, so the version check continues.
			try{
				JauntwayTools.isUploadOriPic = Boolean.parseBoolean(jsonObj.getString("isupload"));
			}catch (Exception e) {
				JauntwayTools.isUploadOriPic = false;
			}
			
			// verCode arrives as a string; a non-numeric value throws and takes the
			// reset-and-return-false path.
			NEW_VERSION_CODE = Integer.parseInt(jsonObj.getString("verCode"));
			NEW_VERSION_NAME = jsonObj.getString("verName");
			if (jsonObj.getString("downloadUrl") != null && !jsonObj.getString("downloadUrl").equals("")) {
				URL_APK_PATH = jsonObj.getString("downloadUrl");
			}
			if (jsonObj.has("msg") && jsonObj.get("msg")!=null) {
				NEW_VERSION_MSG = jsonObj.getString("msg");
			} else {
				NEW_VERSION_MSG = "无具体内容";
			}
			if (jsonObj.has("isMustUpdate")) {
				isMustUpdate=jsonObj.getInt("isMustUpdate");
			}
			return true;
		} catch (Exception e) {
			// Restoring the current values means a failed or partial parse cannot leave a
			// half-updated newer version behind.
			NEW_VERSION_CODE = CURRENT_VERSION_CODE;
			NEW_VERSION_NAME = CURRENT_VERSION_NAME;
			e.printStackTrace();
			return false;
		} finally {
			if (bReader != null) {
				try {
					bReader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (httpConnection != null) {
				httpConnection.disconnect();
			}
		}
	}

	public static void doNewVersionUpdate(Activity activity) {
		updateNotificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		updateNotification = new Notification();
		// 设置状态栏中的apk下载图标
		updateNotification.icon = R.drawable.ic_house;
		// 自定义布局
		updateNotification.contentView = new RemoteViews(activity.getPackageName(), R.layout.downnotification);
		// Progress starts at 0 of a maximum of 100, the same scale as the percentage computed in
		// downApkFile.
		updateNotification.contentView.setProgressBar(R.id.pb, 100, 0, false);
		updateNotification.contentView.setImageViewResource(R.id.myimage, R.drawable.ic_house);
		updateNotification.contentView.setTextViewText(R.id.mytitle, "团游");
		updateNotification.contentIntent = null;
		// FLAG_NO_CLEAR keeps the user from swiping the progress notification away;
		// clearUpdateNotification removes it instead.
		updateNotification.flags |= Notification.FLAG_NO_CLEAR;
		updateNotificationManager.notify(id, updateNotification);

		// The notification must exist before this call, because the download loop updates
		// updateNotification directly.
		downApkFile(activity, URL_APK_PATH);
	}

	public static void downApkFile(final Activity activity, final String urlString) {
		new Thread() {
			public void run() {
				FileOutputStream fos = null;
				try {
					// Code 11 marks the start of a download; 12 means the file was saved and
					// passed the signature check; 13 means any failure.
					UPDATE_APK_HANDLER.sendMessage(UPDATE_APK_HANDLER.obtainMessage(11, activity));

					int startPos = 0;

					URL url = new URL(urlString);
					HttpURLConnection client = (HttpURLConnection) url.openConnection();
					client.setRequestProperty("User-Agent", "PacificHttpClient");
					if (startPos > 0) {
						client.setRequestProperty("RANGE", "bytes=" + startPos + "-");
					}

					client.setConnectTimeout(10 * 1000);
					// 30秒读取超时
					client.setReadTimeout(30 * 1000);
					// Content length is read before the loop so it can serve as the denominator
					// for the progress percentage.
					int fileSize = client.getContentLength();

					if (client.getResponseCode() == 404) {
						throw new Exception("fail!");
					}

					InputStream is = client.getInputStream();

					if (is != null) {
						// Each download overwrites the same file name inside downloadPath, the
						// file that installApkPackage later opens.
						File file = new File(downloadPath, UPDATE_SERVERAPK);
						fos = new FileOutputStream(file);
						byte[] buf = new byte[1024];
						int ch = -1;
						int count = 0;
						int pos = 0;
						while ((ch = is.read(buf)) != -1) {
							fos.write(buf, 0, ch);
							count += ch;
							int oldPos = pos;
							// Integer percentage, capped at 100. Example: 512000 of 2048000 bytes
							// gives (int)(0.25 × 100) = 25.
							pos = Math.min((int) (count * 1.0f / fileSize * 100), 100);
							// The notification is re-posted only when the whole percent changes,
							// at most about a hundred times, not once per 1024-byte chunk.
							if (pos != oldPos) {
								updateNotification.contentView.setTextViewText(R.id.mytitle, "已下载团游更新包" + pos + "%");
								updateNotification.contentView.setProgressBar(R.id.pb, 100, pos, false);
								updateNotificationManager.notify(id, updateNotification);
							}
						}
					}
					fos.flush();
					if (fos != null) {
						fos.close();
					}
					File apkFile = new File(downloadPath, UPDATE_SERVERAPK);
					// A file whose package name or signing certificates differ from the running
					// app is deleted, and code 13 is reported instead of 12.
					if (!isSignedAsCurrentApp(activity, apkFile)) {
						apkFile.delete();
						throw new Exception("fail!");
					}
					UPDATE_APK_HANDLER.sendMessage(UPDATE_APK_HANDLER.obtainMessage(12, activity));
				} catch (Exception e) {
					e.printStackTrace();
					UPDATE_APK_HANDLER.sendMessage(UPDATE_APK_HANDLER.obtainMessage(13, activity));
				} finally {
					try {
						if (fos != null) {
							fos.close();
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}.start();
	}

	/**
	 * Removes the progress notification, then checks the signature again before launching the
	 * installer, so a file replaced after the download is not installed.
	 */
	public static void installApkPackage(Activity activity) {
		clearUpdateNotification();
		Intent intent = new Intent(Intent.ACTION_VIEW);
		File file = new File(downloadPath, UPDATE_SERVERAPK);
		if (!isSignedAsCurrentApp(activity, file)) {
			return;
		}
		// The installer receives a content URI from FileProvider with the authority
		// "<package>.fileprovider", plus a read grant, instead of a raw file path.
		intent.setDataAndType(FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file),
				"application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		activity.startActivity(intent);
	}

	/**
	 * 校验安装包的包名和签名与当前应用一致
	 */
	private static boolean isSignedAsCurrentApp(Context context, File apkFile) {
		// Accepts the archive only if its package name matches and its signer set equals the
		// installed app's. Any exception, including a missing file, yields false.
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo archive = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
			if (archive == null || !context.getPackageName().equals(archive.packageName)) {
				return false;
			}
			PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
			if (archive.signatures == null || archive.signatures.length == 0 || installed.signatures == null) {
				return false;
			}
			// Comparing as sets ignores order and collapses duplicates, so signers [A,B] match
			// [B,A], while [A] does not match [A,B].
			return new HashSet<Signature>(Arrays.asList(archive.signatures))
					.equals(new HashSet<Signature>(Arrays.asList(installed.signatures)));
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * 取消通知栏notification
	 */
	public static void clearUpdateNotification() {
		// The null check makes repeated calls harmless; clearing the field stops a later call from
		// cancelling again.
		if (updateNotification != null) {
			updateNotificationManager.cancel(id);
			updateNotification = null;
		}
	}
	
	/**
	 * 选择退出
	 */
	public static void exitApp(Activity activity){
    	// 用广播通知退出
    	Intent intent = new Intent(TUANYOU_APK_MUST_UPDATE);
		// Sends a broadcast with the must-update action string; closing the app is left to
		// whichever receivers listen for it.
		activity.sendBroadcast(intent);
    }

	/**
	 * 是否更新对话框
	 */
	public static void showUpdateApkDialog(final Activity activity) {
		// Choosing "稍后提醒" (remind later) only dismisses the dialog; choosing "立刻更新" (update now)
		// starts the notification and download.
		new AlertDialog.Builder(activity).setIcon(R.drawable.ic_house).setTitle("版本更新提示").setMessage(NEW_VERSION_MSG)
				.setNegativeButton("稍后提醒", null)
				.setPositiveButton("立刻更新", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						doNewVersionUpdate(activity);
					}
				}).show();
	}
	
	/**
	 * 必须更新对话框
	 */
	public static void showMustUpdateApkDialog(final Activity activity) {
		// The fixed warning text is placed before the server message. Here the negative button
		// broadcasts the exit action instead of just dismissing the dialog.
		String msg = "新版本做了必要的修改\n必须更新后才能正常使用。\n" + NEW_VERSION_MSG;
		new AlertDialog.Builder(activity).setIcon(R.drawable.ic_house).setTitle("版本更新提示").setMessage(msg)
				.setNegativeButton("退出", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						exitApp(activity);
					}
				})
				.setPositiveButton("更新", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						doNewVersionUpdate(activity);
					}
				}).show();
	}

}
