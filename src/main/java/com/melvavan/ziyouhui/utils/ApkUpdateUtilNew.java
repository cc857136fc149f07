/*
 * Checks a server for a newer app version and, if one exists, offers to download and install it.
 * Building an instance sends the check at once; its success callback fills the description,
 * version and URL fields, which the update dialog and its download callback read later. The local
 * and server version strings are compared segment by segment as numbers. After download, the
 * package is installed only if its package name and signing certificates equal those of the
 * running app; otherwise the file is deleted.
 */
package com.melvavan.ziyouhui.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.melvavan.ziyouhui.Constant;
import com.melvavan.ziyouhui.MyApplication;
import com.melvavan.ziyouhui.model.TravelInfoSaveBean;

import java.io.File;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public class ApkUpdateUtilNew {

	/**
	 * Filled from the server's JSON reply in checkUpdate and read by showUpdateDialog, so they are
	 * null until a reply has been parsed.
	 */
	private String description;
	private String apkurl;
	private String version;
	private Activity activity;

	public ApkUpdateUtilNew(Activity activity) {
		this.activity = activity;
		checkUpdate();
	}

	/**
	 * A true showLatest sets a static flag, so a "latest version" toast appears when no update is
	 * found; the flag is cleared after that toast, so later checks stay silent.
	 */
	public ApkUpdateUtilNew(Activity activity, boolean showLatest) {
		this.activity = activity;
		TravelInfoSaveBean.isCheckUpdate = showLatest;
		checkUpdate();
	}

	private void checkUpdate() {
		// 发起服务器请求
		MyApplication.http.send(HttpRequest.HttpMethod.GET, Constant.checkUpdateUrl,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						LogUtils.d("网络数据" + responseInfo.result);
						try {

							LogUtils.d("网络数据" + responseInfo.result);
							// On a parse error the fields keep their old values (null on first
							// use), and the empty-version check below then skips both the dialog
							// and the toast.
							JSONObject object = new JSONObject(responseInfo.result);
							version = (String) object.get("version");
							description = (String) object.get("description");
							apkurl = (String) object.get("apkurl");
							System.out.println("++++++++++apkurl="+apkurl);
							System.out.println("++++++++++version="+version);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						System.out.println("++++++++++系统VersionName="+getVersionName());
						String now = getVersionName();
						if(!TextUtils.isEmpty(version)){
							String   tem = version;
							// Only a strictly newer server version opens the dialog; an equal or
							// older one falls through to the optional toast.
							if(compareVersion(tem, now) > 0){
								
								showUpdateDialog();
								System.out.println("++++++++++有更新"+now+"  new =" + tem);
							}else{
								
								System.out.println("++++++++++无更新"+now+"  new =" + tem);
								if(TravelInfoSaveBean.isCheckUpdate){
									TravelInfoSaveBean.isCheckUpdate = false;
									Toast.makeText(activity, "当前已是最新版本", Toast.LENGTH_LONG).show();
								}
							}
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						LogUtils.d("不能连接网络");
					}
				});
	}

	/**
	 * 获取版本名称
	 */
	private String getVersionName() {
		PackageManager pm = activity.getPackageManager();
		// Stays empty if the package lookup fails; compareVersion then reads it as 0, so any
		// server version with a nonzero part counts as newer.
		String versionName = "";
		try {
			PackageInfo info = pm.getPackageInfo(activity.getPackageName(),0);
			 versionName = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		return versionName;
	}

	/**
	 * 按点分段逐段比较版本号
	 */
	private int compareVersion(String a, String b) {
		// Missing segments count as 0, so "2.0" equals "2"; segments compare numerically, so
		// "1.10" vs "1.9" gives 10 > 9 and returns 1.
		String[] x = a.split("\\.");
		String[] y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			long p = i < x.length ? versionPart(x[i]) : 0;
			long q = i < y.length ? versionPart(y[i]) : 0;
			if (p != q) {
				return p > q ? 1 : -1;
			}
		}
		return 0;
	}

	private long versionPart(String s) {
		// Keeps only the leading digits of a segment: "3-beta" becomes 3, and "rc1" becomes empty
		// and so 0.
		String d = s.trim().replaceFirst("\\D.*$", "");
		return d.length() == 0 ? 0 : Long.parseLong(d);
	}

	protected void showUpdateDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle("提示升级");
		builder.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				dialog.dismiss();
			}
		});
		builder.setMessage(description);
		builder.setPositiveButton("立刻升级", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The package is saved to a fixed file name in external storage, so each download
				// replaces the previous one.
				if (Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
					MyApplication.http.download(
							apkurl,
							Environment.getExternalStorageDirectory()
									.getAbsolutePath()
									+ "/MelvaVan_ziyouhui.apk",
							new RequestCallBack<File>() {
								// Created in onStart, which the download callback receives before
								// any progress update, so onLoading can use it.
								private ProgressDialog dialog;

								@Override
								public void onLoading(long total,
										long current, boolean isUploading) {
									super.onLoading(total, current, isUploading);
									// Multiplying before dividing keeps the percentage: 512 of
									// 2048 bytes gives 51200 / 2048 = 25, while 512 / 2048 would
									// already truncate to 0.
									int v = (int) (100 * current / total);
									dialog.setProgress(v);
								}

								@Override
								public void onStart() {
									super.onStart();
									dialog = new ProgressDialog(activity);
									dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
									dialog.setMessage("正在下载更新...");
									dialog.setCancelable(true);
									dialog.setCanceledOnTouchOutside(true);
									dialog.show();
								}

								@Override
								public void onFailure(HttpException error,
										String msg) {
									LogUtils.d("不能连接网络");
									Toast.makeText(activity, "下载失败", Toast.LENGTH_LONG).show();
								}

								@Override
								public void onSuccess(ResponseInfo<File> t) {
									// The dialog is dismissed before the installer opens so it
									// doesn't stay on top.
									if (dialog != null) {
										dialog.dismiss();
									}
									installAPK(t.result);
								}
							});
				} else {
					Toast.makeText(activity, "没有sdcard，请安装上在试", Toast.LENGTH_SHORT).show();
				}
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.show();
	}

	public void installAPK(File t) {
		// A null file or one that fails the package and signature check is rejected; a rejected
		// file is deleted first.
		if (t == null || !isSignedAsInstalledApp(t)) {
			if (t != null) {
				t.delete();
			}
			Toast.makeText(activity, "下载失败", Toast.LENGTH_LONG).show();
			return;
		}
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		// The file is shared through a content URI whose authority is the package name plus
		// ".fileprovider", and the read-grant flag lets the installer open it.
		intent.setDataAndType(FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", t),
				"application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		activity.startActivity(intent);
	}

	/**
	 * 校验下载的安装包与当前应用包名及签名一致
	 */
	private boolean isSignedAsInstalledApp(File apk) {
		PackageManager pm = activity.getPackageManager();
		PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(),
				PackageManager.GET_SIGNATURES);
		// A package name that differs, or an archive that can't be parsed or has no signatures,
		// fails before the installed app is queried.
		if (archive == null || archive.signatures == null
				|| archive.signatures.length == 0
				|| !activity.getPackageName().equals(archive.packageName)) {
			return false;
		}
		try {
			PackageInfo installed = pm.getPackageInfo(activity.getPackageName(),
					PackageManager.GET_SIGNATURES);
			// Arrays.equals needs the same signatures in the same order, so a package signed with
			// any other certificate set is refused.
			return installed.signatures != null
					&& Arrays.equals(installed.signatures, archive.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return false;
		}
	}
}
