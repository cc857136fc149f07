/*
 * Maps Utils.GetNetype's -1 for no connection to 0, while 1 and 2 pass through.
 */
package com.melvavan.ziyouhui.utils;

import android.content.Context;

/**
 * 0 无网络, 1 WIFI, 2 移动网络
 */
public class NetWorkUtils {

	public static int getNetWorkType(Context context) {
		int type = Utils.GetNetype(context);
		return type == -1 ? 0 : type;
	}
}
