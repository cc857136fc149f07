/*
 * Parses JSON text into a new instance of the given class with a default Gson.
 */
package com.melvavan.ziyouhui.utils;

import com.google.gson.Gson;

/**
 * JSON text to bean.
 */
public class GsonTools {

	public static <T> T changeGsonToBean(String gsonString, Class<T> cls) {
		return new Gson().fromJson(gsonString, cls);
	}
}
