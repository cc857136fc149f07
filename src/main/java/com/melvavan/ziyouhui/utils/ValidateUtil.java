/*
 * Keeps the login state as a boolean under "isLogin" in SharePrefUtil: loginProcess sets it true
 * and validateLogin reads it, returning false if it was never set or reading fails.
 */
package com.melvavan.ziyouhui.utils;

import android.content.Context;

import com.melvavan.ziyouhui.model.SystemParamMod;
import com.melvavan.ziyouhui.model.UserMode;

public class ValidateUtil {

	public static UserMode userMode = new UserMode();
	public static SystemParamMod systemParamMod = new SystemParamMod();

	/**
	 * 判断登录状态
	 * @param cxt
	 * @return
	 */
	public static boolean validateLogin(Context cxt) {
		boolean result = false;
		try {
			result = SharePrefUtil.getBoolean(cxt, "isLogin", false);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 登录完成: 记下登录状态
	 */
	public static void loginProcess(Context cxt) {
		SharePrefUtil.saveBoolean(cxt, "isLogin", true);
	}
}
