/*
 * Repairs the unique ID column of travel and photo rows in the local SQLite database, replacing
 * IDs that are null, empty, the text null, or start with an underscore. newThreadInitData runs
 * both repairs on a background thread when the installed versionName differs from the one stored
 * in SharedPreferences, and records the new version only if neither repair set repairFailed. Each
 * repair gathers UPDATE statements while walking a cursor, closes it, then runs them one by one.
 */
package com.melvavan.ziyouhui.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.util.Log;

import com.melvavan.ziyouhui.sqlite.DatabaseHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 对 游记 照片 的唯一id处理
 */
public class UniqueIdHandler {

	public static final String TAG = "UniqueIdHandler";

	/**
	 * Cleared at the start of each background run and set by either repair on any exception; when
	 * set, the stored version is left unchanged, so the repair runs again on the next call.
	 */
	private static volatile boolean repairFailed;

	/**
	 * 启动数据初始化线程。 如果有新的版本，并且版本是有变化的，则进行一次数据升级工作。
	 */
	public static void newThreadInitData(final Context context) {
		final SharedPreferences shared = context.getSharedPreferences(
				"jingwei_config", Context.MODE_PRIVATE);
		final String currVersionName;// 当前 app 版本号
		try {
			currVersionName = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionName;
			final String lastVersionName = shared.getString(
					"", "");// SharedPreferences 中保存的版本号。
			// Any difference in version, upgrade or downgrade, starts the repair; equal versions
			// skip it.
			if (!currVersionName.equals(lastVersionName)) {
				new Thread(new Runnable() {
					@SuppressLint("CommitPrefEdits")
					@Override
					public void run() {
						repairFailed = false;
						handlerTravelUniqueId(context);
						handlerPhotoUniqueId(context);
						// Both repairs have already run even if the first failed; only now is the
						// flag checked.
						if (repairFailed) {
							return;
						}
						SharedPreferences.Editor editor = shared.edit();
						editor.putString("",
								currVersionName);
						// commit blocks until written, which happens here on the background
						// thread.
						editor.commit();
					}
				}).start();

			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 修复游记 唯一 id
	 */
	@SuppressLint("SimpleDateFormat")
	public static void handlerTravelUniqueId(Context context) {
		try {
			DatabaseHelper dao = DatabaseHelper.getInstance(context);
			String sql = "select t.TravelsID,t.UniqueID, t.PublishTime  from t_travelsinfo t "
					+ "where t.memberNo =  and ( t.UniqueID is null or t.UniqueID ='' "
					+ "or t.UniqueID ='null' or t.UniqueID ='NULL' or ( t.UniqueID not null and length( t.UniqueID ) > 1  and  substr(t.UniqueID, 0,1 ) ='_') ) ";
			Cursor cursor = dao.excuteSelect(sql, null);
			int travelsid = 0;
			String uniqueid;
			ArrayList<String> updateRowSql = new ArrayList<String>();
			Log.d(TAG, "count:" + cursor.getCount());
			int i = 0;
			for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor
					.moveToNext()) {
				uniqueid = cursor.getString(cursor
						.getColumnIndex("UniqueID"));
				// The text null is compared ignoring case, so NULL and Null qualify as missing
				// too.
				if (uniqueid == null || "".equals(uniqueid)
						|| "null".equalsIgnoreCase(uniqueid)) {
					travelsid = cursor.getInt(cursor
							.getColumnIndex("TravelsID"));
					uniqueid = JauntwayTools.getUniqueID(new Date().getTime());
					i++;
					updateRowSql
							.add(" update t_travelsinfo set UniqueID='"
									+ uniqueid + "' where TravelsID="
									+ travelsid + ";");
				} else if (uniqueid.startsWith("_")) {
					travelsid = cursor.getInt(cursor
							.getColumnIndex("TravelsID"));
					uniqueid = JauntwayTools.getUniqueID(new Date().getTime());
					updateRowSql.add(" update t_travelsinfo set UniqueID='"
							+ uniqueid + "' where TravelsID=" + travelsid
							+ ";");
					i++;
				}
			}
			Log.d(TAG, "update Travel count::" + i);
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
				cursor = null;
			}
			// Executed one at a time; a failure midway keeps earlier updates and sets
			// repairFailed.
			for (String sql_ : updateRowSql) {
				dao.excuteSql(sql_, null);
			}
			dao = null;
		} catch (Exception e) {
			repairFailed = true;
			e.printStackTrace();
		}
	}

	/**
	 * 修复照片 唯一id
	 */
	@SuppressLint("SimpleDateFormat")
	public static void handlerPhotoUniqueId(Context context) {
		try {
			DatabaseHelper dao = DatabaseHelper.getInstance(context);
			String sql = "select t.ID, t.UniqueID, t.PhotoTime from t_fragmentinfo t "
					+ "where t.memberNo =  and ( t.UniqueID is null or t.UniqueID ='' "
					+ "or t.UniqueID ='null' or t.UniqueID ='NULL' or ( t.UniqueID not null and length( t.UniqueID ) > 1  and  substr(t.UniqueID, 0,1 ) ='_') )  ";
			Cursor cursor = dao.excuteSelect(sql, null);
			int id = 0;
			String uniqueid;
			// Parses in the device's default time zone, so the same PhotoTime can give different
			// millisecond values on devices set to different zones.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			ArrayList<String> updateRowSql = new ArrayList<String>();
			Log.d(TAG, "count:" + cursor.getCount());
			int i = 0;

			for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor
					.moveToNext()) {
				uniqueid = cursor.getString(cursor
						.getColumnIndex("UniqueID"));
				if (uniqueid == null || "".equals(uniqueid)
						|| "null".equalsIgnoreCase(uniqueid)) {
					id = cursor.getInt(cursor.getColumnIndex("ID"));
					String PhotoTime = cursor.getString(cursor
							.getColumnIndex("PhotoTime"));
					// A null or differently formatted PhotoTime makes parse throw, so the current
					// time is used and the row is still repaired.
					try {
						uniqueid = JauntwayTools.getUniqueID(sdf
								.parse(PhotoTime).getTime());
					} catch (Exception e) {
						uniqueid = JauntwayTools.getUniqueID(new Date()
								.getTime());
					}
					i++;
					updateRowSql.add(" update t_fragmentinfo set UniqueID='"
							+ uniqueid + "' where id=" + id + ";");
				} else if (uniqueid.startsWith("_")) {
					id = cursor.getInt(cursor.getColumnIndex("ID"));
					try {
						uniqueid = JauntwayTools.getUniqueID(sdf.parse(
								cursor.getString(cursor.getColumnIndex("PhotoTime"))).getTime());
					} catch (Exception e) {
						uniqueid = JauntwayTools.getUniqueID(new Date().getTime());
					}
					updateRowSql.add(" update t_fragmentinfo set UniqueID='"
							+ uniqueid + "' where id=" + id + ";");
					i++;
				}
			}
			Log.d(TAG, "update Photo count::" + i);

			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
				cursor = null;
			}
			// Run only after the cursor is closed; a failure midway keeps earlier updates and sets
			// repairFailed.
			for (String sql_ : updateRowSql) {
				dao.excuteSql(sql_, null);
			}
			dao = null;
		} catch (Exception e) {
			repairFailed = true;
			e.printStackTrace();
		}
	}
}
