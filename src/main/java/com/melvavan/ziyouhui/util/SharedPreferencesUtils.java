/*
 * Stores and reads single values in one private preferences file, picking the typed put or get
 * call from the runtime class of the value on write and of the default on read. A value has to be
 * read back with a default of the type it was written as, since the preferences throw
 * ClassCastException on a mismatch.
 */
package com.melvavan.ziyouhui.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values of any simple type in the app's "config" preferences, typed by the default value.
 */
public class SharedPreferencesUtils {

	private static final String FILE_NAME = "config";

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
	}

	public static void setParam(Context context, String key, Object object) {
		SharedPreferences.Editor editor = prefs(context).edit();
		if (object instanceof Integer) {
			editor.putInt(key, (Integer) object);
		} else if (object instanceof Boolean) {
			editor.putBoolean(key, (Boolean) object);
		} else if (object instanceof Float) {
			editor.putFloat(key, (Float) object);
		} else if (object instanceof Long) {
			editor.putLong(key, (Long) object);
		} else {
			// Any other type, such as Double, is saved as its toString text and so reads back only
			// as a String; a null value removes the key.
			editor.putString(key, object == null ? null : object.toString());
		}
		// commit writes to disk before it returns.
		editor.commit();
	}

	public static Object getParam(Context context, String key, Object defaultObject) {
		SharedPreferences sp = prefs(context);
		if (defaultObject instanceof Integer) {
			return sp.getInt(key, (Integer) defaultObject);
		} else if (defaultObject instanceof Boolean) {
			return sp.getBoolean(key, (Boolean) defaultObject);
		} else if (defaultObject instanceof Float) {
			return sp.getFloat(key, (Float) defaultObject);
		} else if (defaultObject instanceof Long) {
			return sp.getLong(key, (Long) defaultObject);
		}
		// A null default also lands here and gives null when the key is absent.
		return sp.getString(key, (String) defaultObject);
	}

	public static void removeKeys(Context context, String[] keys) {
		SharedPreferences.Editor editor = prefs(context).edit();
		for (String key : keys) {
			editor.remove(key);
		}
		editor.commit();
	}
}
