/*
 * Static helpers for the storage layout, timezone and address lookups, file naming and device
 * checks. getSDPath reads the mount table and the external storage state and then fills the shared
 * fields sdDir, tuanyouPath, smallPhotoPath and lstMount. createPrjDir and createPath build
 * folders under tuanyouPath, so getSDPath must run first; otherwise the folders are built from an
 * empty prefix. The timezone and address lookups make blocking HTTP requests and turn errors into
 * fallback values. The other helpers build names and ids and query the media store, the
 * destination table and the package manager.
 */
package com.melvavan.ziyouhui.util;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import com.melvavan.ziyouhui.sqlite.DatabaseHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.TimeZone;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ParserError")
public class JauntwayTools {
	public static Uri[] uriArray;
	public static String tuanyouPath = "";// 驴游汇路径
	/**
	 * Fixed app files path written without a leading slash.
	 */
	public static String zYHPath = "data/data/com.melvavan.ziyouhui/files";
	/**
	 * Starting value only; getSDPath replaces it with the chosen base directory.
	 */
	public static String sdDir = "/mnt/sdcard";// 外置sd卡名称
	public static String smallPhotoPath = "";

	static String JW_DIR_ROOT = "tuanyou";
	static String JW_DIR_IMG = "image";
	static String JW_DIR_DATA = "data";
	public static String JW_DIR_TMP = "tmp";
	public static String JW_DIR_UPDATE = "update";// update folder
	public static JSONObject jsonCurTimezone = null;// 当前的时区
	/**
	 * Captured once when the class loads, so it does not follow later changes to the device
	 * timezone.
	 */
	public static String defaultTimezoneId = TimeZone.getDefault().getID();
	/**
	 * The raw offset is given in milliseconds and divided down to seconds; UTC+8, for example,
	 * gives 28800.
	 */
	public static int defaultTimezoneOffset = TimeZone.getDefault()
			.getRawOffset() / 1000;

	/**
	 * Set by getSDPath. It starts from the FAT mounts found by getExtSdcard, then the external
	 * storage directory and the data path are added if they are not already listed.
	 */
	public static ArrayList<String> lstMount = null;
	public static boolean isPicScanning = false;
	public static boolean isUploadOriPic = false;

	public static void getSDPath() {
		String strDir;
		File SDCardDir = null;
		String dataDir;
		String strRFS;

		boolean sdCardExist = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);

		// get mounted path
		lstMount = getExtSdcard();

		// When external storage is mounted its directory is used as the base. Otherwise the first
		// FAT mount is used, and if there is none, SDCardDir stays null.
		if (sdCardExist) {
			SDCardDir = Environment.getExternalStorageDirectory();
			if (!lstMount.contains(SDCardDir.toString()))
				lstMount.add(SDCardDir.toString());
		} else {
			if (lstMount.size() > 0)
				SDCardDir = new File(lstMount.get(0));
		}

		dataDir = Environment.getDataDirectory().getPath()
				+ "/data/com.melvavan.team";
		File tmpPath = new File(dataDir + "/" + JW_DIR_ROOT);
		// Both inner branches pick dataDir, so any case without a storage directory falls back to
		// the app data path, whether or not its tuanyou folder exists.
		if (SDCardDir != null) {
			strDir = SDCardDir.toString();
		} else {
			if (tmpPath.exists()) {
				strDir = dataDir;

			} else {
				strDir = dataDir;
			}
		}

		strRFS = Environment.getDataDirectory().getPath() + "/data/";
		if (!lstMount.contains(strRFS))
			lstMount.add(strRFS);
		

		Log.d("debug", "系统路径：" + strDir);
		sdDir = strDir;
		tuanyouPath = strDir + "/" + JW_DIR_ROOT;
		// This ensures the stored path is absolute even when the base directory string lacks a
		// leading slash.
		if ((!tuanyouPath.substring(0, 1).equals("/"))) {
			tuanyouPath = "/" + tuanyouPath;
		}
		smallPhotoPath = tuanyouPath + "/image/";

	}

	/**
	 * @param strFolder
	 *            检验路径是否存在
	 * @return 路径不存在时返回 true
	 */
	static boolean isFolderExists(String strFolder) {
		File file = new File(strFolder);

		if (!file.exists()) {

			return true;

		}

		return false;

	}

	/**
	 * 创建驴游汇文件目录
	 */
	public static void createPrjDir() {
		try {

			// The root is created first. mkdirs would also create it for the subfolders, but the
			// chmod in createPath only applies to the path it was called with.
			createPath(tuanyouPath);
			createPath(tuanyouPath + "/" + JW_DIR_IMG);
			createPath(tuanyouPath + "/" + JW_DIR_DATA);
			createPath(tuanyouPath + "/" + JW_DIR_TMP);
			createPath(tuanyouPath + "/" + JW_DIR_UPDATE);

		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	/**
	 * Returns true when the path already exists. Otherwise it returns the result of mkdirs. A
	 * failed chmod is only printed and does not change the result.
	 */
	public static boolean createPath(String path) {
		boolean bln = true;
		File file = new File(path);
		if (!file.exists()) {
			bln = file.mkdirs();
			try {
				// Runs a shell chmod 711 on the new directory, so other apps can traverse it but
				// cannot list it.
				Runtime.getRuntime().exec("chmod 711 " + file);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// Case-insensitive match on the image and tmp folders only. There, a .nomedia file tells
		// the Android media scanner to skip the folder's pictures.
		if (path.equalsIgnoreCase(tuanyouPath + "/" + JW_DIR_IMG)
				|| path.equalsIgnoreCase(tuanyouPath + "/" + JW_DIR_TMP)) {
			File file1 = new File(path + "/.nomedia");
			if (!file1.exists()) {
				try {
					file1.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

		}
		return bln;

	}

	/**
	 * 查找手机相册的图片，自行浏览一下。
	 * 
	 * @param ctx
	 */
	public static void searchPhoto(Context ctx) {
		String[] projection = new String[] { MediaStore.Images.ImageColumns._ID };
		ContentResolver cr = ctx.getContentResolver();
		// 查询所有缩略图
		Cursor cursor = cr.query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, projection, null, null, null);

		if (cursor == null)
			return;
		// Only the thumbnail ids are read. Each id is appended to the thumbnail content URI and
		// logged; nothing is returned.
		int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns._ID);
		if (cursor != null) {
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				int imageID = cursor.getInt(columnIndex);
				// 生成封面图片的URI
				Uri thumbUri = Uri.withAppendedPath(
						MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, imageID + "");
				Log.d("debug", thumbUri.toString());
				cursor.moveToNext();
			}
		}
	}

	/**
	 * 获取某经度纬度时区差（与0的差）
	 * 
	 * @param longitude
	 * @param latitude
	 * @return
	 */
	public static int getTimezoneOffset(double longitude, double latitude) {
		// This stays the result whenever the request fails, throws, or the service status is not
		// "ok".
		int timezone = 50;
		long curTime = System.currentTimeMillis() / 1000;
		String url = "https://maps.googleapis.com/maps/api/timezone/json?location="
				+ latitude
				+ ","
				+ longitude
				+ "&timestamp="
				+ curTime
				+ "&sensor=false";
		HttpClient client = new DefaultHttpClient();

		HttpGet get = new HttpGet(url);
		JSONObject jo1;
		StringBuilder sb = new StringBuilder();
		try {

			HttpResponse response = client.execute(get);
			HttpEntity he = response.getEntity();
			BufferedReader br = new BufferedReader(new InputStreamReader(
					he.getContent(), "UTF-8"));
			for (String s; (s = br.readLine()) != null;) {
				sb.append(s);
			}

			jo1 = new JSONObject(sb.toString());
			String status = jo1.getString("status");

			if (status.equalsIgnoreCase("ok")) {
				// rawOffset comes back in seconds. It is divided as a double and then rounded to
				// whole hours: 28800 gives 8, and 19800 (5.5 hours) rounds to 6.
				long curtimezone = Math.round(Double.valueOf(jo1
						.getString("rawOffset")) / 3600);
				if (jo1.getString("timeZoneId").equalsIgnoreCase(
						"Asia/Chongqing")) {
					curtimezone += 1;
				}
				timezone = Integer.valueOf(String.valueOf(curtimezone));
			}
		} catch (JSONException e) {
			e.printStackTrace();

		} catch (ClientProtocolException e) {
			e.printStackTrace();

		} catch (IOException e) {
			e.printStackTrace();

		}
		return timezone;
	}

	/**
	 * @param longitude
	 * @param latitude
	 * @return 同时获取timezone 和timezoneid
	 */
	public static JSONObject getTimezoneByLatlng(double longitude,
			double latitude) {
		JSONObject jsonObj = null;
		String timezoneId = GPSUtil.getTimezoneId(latitude, longitude);
		// An empty timezone id leaves the result null, so callers must check for null.
		if (!timezoneId.equals("")) {
			try {
				jsonObj = new JSONObject();
				TimeZone timezone = TimeZone.getTimeZone(timezoneId);
				// dstOffset is in milliseconds, while rawOffset below is converted to seconds, so
				// the two fields use different units.
				jsonObj.put("dstOffset", timezone.getDSTSavings());
				jsonObj.put("timeZoneId", timezoneId);
				jsonObj.put("rawOffset", timezone.getRawOffset() / 1000);
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		return jsonObj;

	}

	/**
	 * @param context
	 * @return 判断网络是否连接
	 */
	public static boolean isNetworkConnected(Context context) {
		// A null context or no active network both give false. Otherwise the result is whether the
		// active network is available.
		if (context != null) {
			ConnectivityManager mConnectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mNetworkInfo = mConnectivityManager
					.getActiveNetworkInfo();
			if (mNetworkInfo != null) {
				return mNetworkInfo.isAvailable();
			}
		}
		return false;
	}

	// 经度纬度获取地址信息
	@SuppressLint("ParserError")
	public static String getAddress(double Longitude, double Latitude) {
		String url = "http://maps.google.com/maps/api/geocode/json?latlng="
				+ Latitude + "," + Longitude + "&language=zh_CN&sensor=false";
		HttpClient client = new DefaultHttpClient();

		HttpGet get = new HttpGet(url);
		JSONObject jo1;
		StringBuilder sb = new StringBuilder();
		try {

			HttpResponse response = client.execute(get);
			HttpEntity he = response.getEntity();
			BufferedReader br = new BufferedReader(new InputStreamReader(
					he.getContent(), "UTF-8"));
			for (String s; (s = br.readLine()) != null;) {
				sb.append(s);
			}

		} catch (ClientProtocolException e) {
			e.printStackTrace();
			// Network errors return an empty string before any parsing takes place.
			return "";
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		}
		try {
			jo1 = new JSONObject(sb.toString());
			String str1 = jo1.getString("results");
			JSONArray arr1 = new JSONArray(str1);
			if (arr1.length() == 0) {
				return "";
			}
			String str2 = arr1.get(0).toString();
			JSONObject jo2 = new JSONObject(str2);
			// Only the first result's formatted_address is returned. An empty results array or any
			// JSON error returns an empty string.
			return jo2.getString("formatted_address");

		} catch (JSONException e) {

			return "";

		}

	}

	/**
	 * 根据地址返回目的地code
	 * 
	 * @param address
	 * @param dbHelper
	 * @return
	 */
	public static String getDestInfo(String address, DatabaseHelper dbHelper) {

		String destNameCode = "";
		try {
			
			// Rows with destkind 3 and above come first, highest kind first. The first row whose
			// destName appears anywhere in the address wins, so a match with a higher kind is
			// preferred over one with a lower kind.
			String sql = "select destCode,destName,destFullName from t_destinationinfo where    destkind >=3 order by destkind desc";
			Cursor cursor = dbHelper.excuteSelect(sql, null);
			if (cursor != null && cursor.moveToFirst()) {
				while (!cursor.isAfterLast()) {
					String destName = cursor.getString(1);// 目的地名
					if (address.indexOf(destName) >= 0) {
						// The result is "destCode,destName,destFullName". It stays empty when
						// nothing matches or when an exception is caught.
						destNameCode = cursor.getString(0) + "," + destName
								+ "," + cursor.getString(2);

						break;
					}

					cursor.moveToNext();

				}
			}
			cursor.close();

		} catch (Exception ex) {
			ex.printStackTrace();

		} 
		return destNameCode;
	}

	/**
	 * 获取图片名称
	 * 
	 * @param datetime
	 * @param isSmall
	 * @return
	 */
	public static String getPicName(Long datetime, boolean isSmall) {
		Random random = new Random();
		StringBuffer picname = new StringBuffer();
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(datetime);
		picname.append(cal.get(Calendar.YEAR));
		picname.append("_");
		// Calendar months are zero-based, hence the +1. Each field below is zero-padded to two
		// digits, so month 3 becomes "03" and hour 9 becomes "09".
		int month = cal.get(Calendar.MONTH) + 1;
		if (month < 10) {
			picname.append("0" + month).append("_");
		} else {
			picname.append(month).append("_");
		}
		int day = cal.get(Calendar.DAY_OF_MONTH);
		if (day < 10) {
			picname.append("0" + day).append("_");
		} else {
			picname.append(day).append("_");
		}

		int hour = cal.get(Calendar.HOUR_OF_DAY);
		if (hour < 10) {
			picname.append("0" + hour);
		} else {
			picname.append(hour);
		}
		int minute = cal.get(Calendar.MINUTE);
		if (minute < 10) {
			picname.append("0" + minute);
		} else {
			picname.append(minute);
		}
		int second = cal.get(Calendar.SECOND);
		if (second < 10) {
			picname.append("0" + second);
		} else {
			picname.append(second);
		}
		Date curDate = new Date();
		// The suffix is the current time, not the given datetime. As a result the name is
		// YYYY_MM_DD_HHMMSS_<now millis>, plus _s0 for small pictures.
		picname.append("_" + curDate.getTime());
		if (isSmall)
			picname.append("_s0");
		return picname.toString();
	}

	/**
	 * 获取外置存储路径
	 */
	public static ArrayList<String> getExtSdcard() {

		String mount = "";
		ArrayList<String> lstMount = new ArrayList<String>();
		try {

			// Runs the shell mount command and parses its output line by line. If reading fails,
			// the list gathered so far is returned.
			Process proc = Runtime.getRuntime().exec("mount");
			InputStream is = proc.getInputStream();
			InputStreamReader isr = new InputStreamReader(is);
			BufferedReader br = new BufferedReader(isr);
			String line;

			while ((line = br.readLine()) != null) {
				// Lines containing "secure" or "asec" are dropped before the filesystem checks.
				if (line.contains("secure"))
					continue;
				if (line.contains("asec"))
					continue;

				if (line.contains("fat")) {
					// /dev/block/vold/179:9 /mnt/sdcard fat
					// rw,dirsync,nosuid,nodev,noexec,relatime,uid=1000,gid=1015,fmask=0002,dmask=0002,allow_utime=0020,codepage=cp437,iocharset=iso8859-1,shortname=mixed,utf8,errors=remount-ro
					String columns[] = line.split(" ");
					if (columns != null && columns.length > 1) {
						mount = mount.concat("*" + columns[1] + "\n");
						lstMount.add(columns[1]);
					}

				} else if (line.contains("fuse")) {

					// /dev/fuse /storage/emulated/0 fuse
					// rw,nosuid,nodev,relatime,user_id=1023,group_id=1023,default_permissions,allow_other
					String columns[] = line.split(" ");
					if (columns != null && columns.length > 1) {
						// FUSE mount points are only logged and are never added to the returned
						// list.
						mount = mount.concat(columns[1] + "\n");

					}

				}

			}

		} catch (FileNotFoundException e) {
			e.printStackTrace();

		} catch (IOException e) {
			e.printStackTrace();

		}

		Log.d("debug", "外置存储：" + mount);
		return lstMount;
	}

	/**
	 * GUID
	 * 
	 * @return
	 */
	public static String getUniqueID(Long datetime) {
		Random random = new Random();
		StringBuffer picname = new StringBuffer();
		picname.append(String.valueOf(datetime));
		int intRandom = random.nextInt(100000);
		// A random value from 0 to 99999 is zero-padded to five digits; 42 gives
		// "<datetime>_00042".
		picname.append("_" + String.format("%05d", intRandom));
		return picname.toString();

	}

	/**
	 * 判断是否存在某种系统应用
	 * 
	 * @param context
	 * @param action
	 * @return
	 */
	public static boolean isIntentAvailable(Context context, String action) {
		final PackageManager packageManager = context.getPackageManager();
		final Intent intent = new Intent(action);
		// True when at least one activity can handle the bare action with the default-only match.
		List<ResolveInfo> resolveInfo = packageManager.queryIntentActivities(
				intent, PackageManager.MATCH_DEFAULT_ONLY);
		return resolveInfo.size() > 0;
	}

	/**
	 * 判断应用是否安装
	 * 
	 * @param context
	 * @param packageName
	 * @return
	 */
	public static boolean checkApkExist(Context context, String packageName) {
		if (packageName == null || "".equals(packageName))
			return false;

		try {
			// GET_UNINSTALLED_PACKAGES also finds packages that were removed while keeping their
			// data. Only a NameNotFoundException gives false.
			context.getPackageManager().getApplicationInfo(packageName,
					PackageManager.GET_UNINSTALLED_PACKAGES);
			return true;
		} catch (PackageManager.NameNotFoundException e) {

			return false;
		}
	}

}
