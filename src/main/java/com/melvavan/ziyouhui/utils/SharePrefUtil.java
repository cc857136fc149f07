/*
 * Stores and reads app settings in one private SharedPreferences file named "config", held in the
 * static sp field that each method creates from the first Context it is given. Every save uses
 * commit(), so it writes synchronously before returning. Objects are saved as Gson JSON strings
 * under a key and read back into a given class. The private serialize and deSerialization pair
 * instead round-trips Java-serialized objects through text.
 */
package com.melvavan.ziyouhui.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class SharePrefUtil {
	private static String tag = SharePrefUtil.class.getSimpleName();
	
    private static final String SP_NAME = "config";
    /**
     * Created once and then reused; later calls ignore the Context they pass.
     */
    private static SharedPreferences sp;

	public static void clear(Context cxt) {
		if (sp == null) {
			sp = cxt.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
		}
		// Removes every key in "config", including values other classes keep there such as
		// "defaultToken" and "isLogin".
		sp.edit().clear().commit();//清空数据
	}
    /**
     * 反序列化
     * @param str
     * @return
     * @throws IOException
     * @throws ClassNotFoundException
     */
    private static Object deSerialization(String str) throws IOException,
                                                             ClassNotFoundException {
        String redStr = java.net.URLDecoder.decode(str, "UTF-8");
        // ISO-8859-1 maps each char back to exactly one byte, undoing the conversion used in
        // serialize.
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(redStr.getBytes("ISO-8859-1"));
        ObjectInputStream objectInputStream = new ObjectInputStream(byteArrayInputStream);
        // readObject needs the class of the stored object to be loadable, or
        // ClassNotFoundException goes to the caller.
        Object obj = objectInputStream.readObject();
        objectInputStream.close();
        byteArrayInputStream.close();
        return obj;
    }
	/**
	 * Every getter falls back to defValue when the key is absent; a key stored with a different
	 * type makes SharedPreferences throw ClassCastException.
	 */
	public static boolean getBoolean(Context cxt, String key, boolean defValue) {
		if (sp == null) {
			sp = cxt.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
		}

		return sp.getBoolean(key, defValue);
	}

	public static float getFloat(Context cxt, String key, float defValue) {
		if (sp == null) {
			sp = cxt.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
		}

		return sp.getFloat(key, defValue);
	}

	public static int getInt(Context cxt, String key, int defValue) {
		if (sp == null) {
			sp = cxt.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
		}

		return sp.getInt(key, defValue);
	}

	public static long getLong(Context cxt, String key, long defValue) {
		if (sp == null) {
			sp = cxt.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
		}

		return sp.getLong(key, defValue);
	}

	

    /**
     * 从SharedPref中读取对象
     * 
     * @param key
     * @param clazz
     * @return
     */
    public static Object getObjFromShare(Context context,String key,
                                         Class<?> clazz) {
        // Returns null when the key is missing or empty, or when Gson cannot parse the stored text
        // into clazz, since the exception is caught.
        Object obj = null;
        try {
        	Gson gson = new Gson();
        	String json = getString(context, key, "");
        	if(!TextUtils.isEmpty(json))
        		obj =  gson.fromJson(json, clazz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }
	
	
	public static String getString(Context cxt, String key, String defValue) {
		if (sp == null) {
			sp = cxt.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
		}
		return sp.getString(key, defValue);
	}

	/**
	 * 
	 * 保存boolean型数据
	 * 
	 * @param cxt
	 * @param key
	 * @param value
	 */
	public static void saveBoolean(Context cxt, String key, boolean value) {
		if (sp == null) {
			sp = cxt.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
		}
		sp.edit().putBoolean(key, value).commit();// 插入数据
	}

	public static void saveFloat(Context cxt, String key, float value) {
		if (sp == null) {
			sp = cxt.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
		}
		sp.edit().putFloat(key, value).commit();
	}

	/**
	 * 保存int型数据
	 * @param cxt
	 * @param key
	 * @param value
	 */
	public static void saveInt(Context cxt, String key, int value) {
		if (sp == null) {
			sp = cxt.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
		}
		sp.edit().putInt(key, value).commit();
	}

	/**
	 * 
	 * 保存long型数据
	 * @param cxt
	 * @param key
	 * @param value
	 */
	public static void saveLong(Context cxt, String key, long value) {
		if (sp == null) {
			sp = cxt.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
		}
		sp.edit().putLong(key, value).commit();
	}
	/**
	 * 保存对象到SharedPref
	 * @param context
	 * @param key
	 * @param obj
	 */
	public static void saveObjToShare(Context context, String key,
                                      Object obj) {
		try {
        	Gson gson = new Gson();
            // The object is stored as its JSON text, so getObjFromShare with the same key and
            // class reads it back; a Gson failure only prints the stack trace and writes nothing.
            saveString(context, key, gson.toJson(obj));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
	public static void saveString(Context cxt, String key, String value) {
		if (sp == null) {
			sp = cxt.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
		}
		sp.edit().putString(key, value).commit();// 插入数据
	}

    /**
     * 序列化对象
     * 
     * 
     * @param obj
     * @return
     * @throws IOException
     */
    private static String serialize(Object obj) throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        ObjectOutputStream objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
        objectOutputStream.writeObject(obj);
        // ISO-8859-1 turns each byte into one char with no loss, and URL-encoding then makes the
        // result storable as a string; deSerialization reverses both steps.
        String serStr = byteArrayOutputStream.toString("ISO-8859-1");
        serStr = java.net.URLEncoder.encode(serStr, "UTF-8");
        objectOutputStream.close();
        byteArrayOutputStream.close();
        return serStr;
    }
}
