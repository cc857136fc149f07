package com.melvavan.ziyouhui.utils;

import android.content.Context;

/**
 * Login check backed by the "isLogin" preference.
 */
public class ValidateUtil {

	/**
	 * 判断登录状态
	 * @param cxt
	 * @return
	 */
	public static boolean validateLogin(Context cxt) {
		// Any failure while reading counts as logged out.
		boolean result = false;
		try {
			result = SharePrefUtil.getBoolean(cxt, "isLogin", false);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}
