package com.melvavan.ziyouhui.utils;

import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * Bean to JSON text and JSON object to bean.
 */
public class JsonUtils {

	/**
	 * A null object gives the text "null".
	 */
	public static String parseObj2Json(Object obj) {
		return new Gson().toJson(obj);
	}

	public static <T> T parseObject(JSONObject json, Class<T> cls) {
		// Goes through the JSON text, so json must not be null.
		return new Gson().fromJson(json.toString(), cls);
	}
}
