/*
 * Manages the bundled database file at DATABASE_PATH/DATABASE_FILENAME: copies it from the app's
 * assets when missing and deletes it along with its journal.
 */
package com.melvavan.ziyouhui.sqlite;

import android.content.Context;
import android.util.Log;

import com.melvavan.ziyouhui.util.JauntwayTools;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 
 * 数据库文件管理
 *
 */
public class SqliteDB {
	public static String DATABASE_PATH = JauntwayTools.zYHPath;
	public static String DATABASE_FILENAME = "ziyouhuidestination.db3";
	/**
	 * Computed once at class load, so later changes to the public path fields reach delDatabase
	 * but not copyDatabase.
	 */
	private static String databaseFilename = DATABASE_PATH + "/" + DATABASE_FILENAME;
	private final Context context;
	
	public SqliteDB(Context context){
		this.context = context;
	}
	
	/**
	 * 首次使用时把随包的数据库文件(assets)复制到数据库路径
	 */
	public void copyDatabase() {
		File dbFile = new File(databaseFilename);
		// An existing file is never overwritten, so a newer asset does not replace it.
		if (dbFile.exists()) {
			return;
		}
		try {
			dbFile.getParentFile().mkdirs();
			InputStream in = context.getAssets().open(DATABASE_FILENAME);
			FileOutputStream out = new FileOutputStream(dbFile);
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
			}
			out.close();
			in.close();
		} catch (IOException e) {
			Log.d("debug", "复制数据库失败：" + e);
		}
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
			// The journal is removed only when the main file existed; the result reports the main
			// file's deletion alone.
			File jounflie = new File(dbPath + "-journal");
			if (jounflie.exists()) {
				jounflie.delete();
			}
		}
		Log.d("debug", "删除数据库：" + b);
		return b;
	}
	
}
