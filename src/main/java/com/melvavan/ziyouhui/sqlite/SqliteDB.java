package com.melvavan.ziyouhui.sqlite;

import android.content.Context;
import android.util.Log;

import com.melvavan.ziyouhui.util.JauntwayTools;

import java.io.File;

/**
 * 
 * 数据库文件管理
 *
 */
public class SqliteDB {
	public static String DATABASE_PATH = JauntwayTools.zYHPath;
	public static String DATABASE_FILENAME = "ziyouhuidestination.db3";
	private static String databaseFilename = DATABASE_PATH + "/" + DATABASE_FILENAME;
	private final Context context;
	
	public SqliteDB(Context context){
		this.context = context;
	}
	
	/**
	 * 
	 * 删除数据库文件
	 */
	public static boolean delDatabase() {
		boolean b = false;
		String dbPath = DATABASE_PATH + "/" + DATABASE_FILENAME;
		File dbFile = new File(dbPath);
		if (dbFile.exists()) {
			b = dbFile.delete();
			File jounflie = new File(dbPath + "-journal");
			if (jounflie.exists()) {
				jounflie.delete();
			}
		}
		Log.d("debug", "删除数据库：" + b);
		return b;
	}
	
}
