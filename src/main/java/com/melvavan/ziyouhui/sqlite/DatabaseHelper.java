/*
 * Keeps one shared helper for a SQLite database file copied from the app's assets on first use,
 * and runs raw SQL, row replaces and entity saves on it. getInstance copies the file before
 * building the helper; open lazily creates the connection and a SqliteDAO bound to it, and each
 * data method reopens a null or closed connection.
 */
package com.melvavan.ziyouhui.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.io.File;

public class DatabaseHelper extends JwDatabaseHelper{
	private static final int DATABASE_VERSION = 1;
	
	// 数据库名字
	public static String DATABASE_NAME = SqliteDB.DATABASE_FILENAME;
	
	// 数据库单例
	private static DatabaseHelper mInstance = null;
	
	private static Context curContext = null;
	
	private SQLiteDatabase mSQLiteDatabase = null;
	private SqliteDAO sqliteDao = null;

	DatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}
	
	public static synchronized DatabaseHelper getInstance(Context context)
	{
		curContext = context;
		// Refreshed on each call, but the name reaches the superclass only when the first instance
		// is built.
		DATABASE_NAME = SqliteDB.DATABASE_FILENAME;
		if(mInstance == null)
		{
			// The copy runs before construction so the file is in place before the helper can open
			// it.
			new SqliteDB(context).copyDatabase();
			mInstance = new DatabaseHelper(context);
		}
		return mInstance;
	}
	
	/**删除数据库*/
	public boolean deleteDatabase(){
		return SqliteDB.delDatabase();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.d("debug", "Sqlite库版本号："+oldVersion+"-->"+newVersion);
	}
	
public SQLiteDatabase open()
{
	if(mSQLiteDatabase == null ||!mSQLiteDatabase.isOpen()){
		try{
			mSQLiteDatabase = getWritableDatabase(); 
		}catch(Exception e){
			// Falls back to a read-only connection when a writable one fails; the DAO is rebuilt
			// so it uses the current connection.
			mSQLiteDatabase = getReadableDatabase();
		}
		sqliteDao = new SqliteDAO(mSQLiteDatabase);
	}
	return mSQLiteDatabase;
}
	
	/**
	 * 修改、删除、事务
	 * @throws Exception 
	 */
	public void excuteSql(String sql,String[] data) throws Exception{
		// Placeholders are filled in as text before running, e.g. "delete from t where id={0}"
		// with {"5"} becomes "delete from t where id=5"; failures are logged and rethrown.
		sql = creatSql(sql, data);
		try
		{
			if(mSQLiteDatabase == null || !mSQLiteDatabase.isOpen()){
				open();
			}
			mSQLiteDatabase.execSQL(sql);
		}catch (Exception e) {
			Log.d("debug", sql);
			throw e;
		}
	}
	/**
	 * 查询
	 */
	public Cursor excuteSelect(String sql,String[] data){
		sql = creatSql(sql, data);
		Cursor c = null;
		try
		{
            if (mSQLiteDatabase == null || !mSQLiteDatabase.isOpen()) {
                open();
            }
			// Returns null if opening or the query fails; the caller owns the returned cursor and
			// must close it.
			c = mSQLiteDatabase.rawQuery(sql,null);
		}catch (Exception e) {
			Log.d("", sql);
			e.printStackTrace();
		}
		return c;
	}
	/**
	 * 仅仅保存数据，不做空判断
	 */
	public void saveData(String tablename,ContentValues values){
		try {
			if(mSQLiteDatabase == null || !mSQLiteDatabase.isOpen()){
				open();
			}
			mSQLiteDatabase.replace(tablename, null, values);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 把sql中的{i}占位符替换为data[i]
	 */
	public String creatSql(String sql,String[] data){
		if(data!=null){
			for (int i = 0; i < data.length; i++) {
				String value = data[i];
				// A null element makes String.replace throw; "{1}" never matches inside "{10}"
				// because the braces are part of the token.
				sql = sql.replace("{"+i+"}", value);
			}
		} 
		return sql;
	}
	
	/** 生成数据库文件对像*/
	@Override
	public File getDatabasePath(String name)
    {   
        return new File(SqliteDB.DATABASE_PATH+"/"+name);
    }
	
	/**实体的新增、修改操作*/
	public <T> T insertOrUpdateEntity(T entitysqlite){
		if(sqliteDao == null){
			if(mSQLiteDatabase == null)
				open();
			if(mSQLiteDatabase != null){
				if(!mSQLiteDatabase.isOpen())
					open();
				sqliteDao = new SqliteDAO(mSQLiteDatabase); 
			}
		}
		// A row found by primary key is updated, otherwise inserted, and the object returned by
		// insert replaces the one passed in.
		T entitysqlitevalue = sqliteDao.loadByPrimaryKey(entitysqlite);
		if(entitysqlitevalue == null){
			entitysqlite = sqliteDao.insert(entitysqlite,false);
		} else {
			updateEntity(entitysqlite);
		}
		return entitysqlite;
	}
	
	/**实体的更新操作*/
	public int updateEntity(Object entitySqlite){
		int result = -1;
		if(sqliteDao == null){
			if(mSQLiteDatabase == null)
				open();
			if(mSQLiteDatabase != null){
				if(!mSQLiteDatabase.isOpen())
					open();
				sqliteDao = new SqliteDAO(mSQLiteDatabase); 
			}
		}
		result = sqliteDao.updateByPrimaryKey(entitySqlite);
		return result;
	}
	
}
