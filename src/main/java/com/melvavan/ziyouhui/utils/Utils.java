/*
 * Static helpers whose only shared state is the last click time kept for the double-click check.
 */
package com.melvavan.ziyouhui.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.security.MessageDigest;

/**
 * Network state, time text, ID card check, double-click guard and SHA-1.
 */
public class Utils {

	private static long lastClickTime;

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * -1 无网络, 1 WIFI, 2 移动网络
	 */
	public static int GetNetype(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return -1;
		}
		// Any connected type other than Wi-Fi, Ethernet included, is reported as 2.
		return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
	}

	public static String secondToHoueAndMinuter(long second) {
		long hour = second / 3600;
		// Leftover seconds are dropped: 3725 s gives 1小时2分钟, and 59 s gives 0分钟.
		long minute = (second % 3600) / 60;
		if (hour > 0) {
			return hour + "小时" + minute + "分钟";
		}
		return minute + "分钟";
	}

	/**
	 * 18 位身份证: 出生日期和校验位
	 */
	public static boolean checkIdcard(String idcard) {
		if (idcard == null || !idcard.matches("\\d{17}[0-9Xx]")) {
			return false;
		}
		// Characters 11 to 14 hold month and day, and only the ranges 1-12 and 1-31 are tested.
		int month = Integer.parseInt(idcard.substring(10, 12));
		int day = Integer.parseInt(idcard.substring(12, 14));
		if (month < 1 || month > 12 || day < 1 || day > 31) {
			return false;
		}
		int[] weight = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			sum += (idcard.charAt(i) - '0') * weight[i];
		}
		// Each of the first 17 digits is multiplied by its weight, and the sum modulo 11 indexes
		// the check string, so a remainder of 2 selects X; a lower-case x is accepted too.
		return "10X98765432".charAt(sum % 11) == Character.toUpperCase(idcard.charAt(17));
	}

	public static boolean isFastDoubleClick() {
		long time = System.currentTimeMillis();
		long interval = time - lastClickTime;
		lastClickTime = time;
		// The first call measures against zero and returns false, and each call, fast or not,
		// moves the stored time, so clicks at 1000, 1500 and 2000 ms make the second and third
		// both count as fast.
		return interval > 0 && interval < 800;
	}

	public static String sha1(String str) {
		try {
			MessageDigest digest = MessageDigest.getInstance("SHA-1");
			StringBuilder sb = new StringBuilder();
			for (byte b : digest.digest(str.getBytes("UTF-8"))) {
				sb.append(String.format("%02x", b));
			}
			return sb.toString();
		} catch (Exception e) {
			// Any failure, a null argument included, gives null instead of a digest.
			return null;
		}
	}
}
