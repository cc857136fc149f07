/*
 * Caches one open SQLiteDatabase per helper. getWritableDatabase opens or creates the file at
 * getDatabasePath(name), runs onCreate for a stored version of 0 or onUpgrade otherwise, inside
 * one transaction, then stamps the version. getReadableDatabase reuses any open handle and falls
 * back to a read-only open if the writable path throws. close drops the cache so the next call
 * reopens.
 */
package com.melvavan.ziyouhui.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;

import java.io.File;

/**
 * Like SQLiteOpenHelper, but opens the database file that getDatabasePath(name) names, so a
 * subclass can keep it outside the app's database folder.
 */
public abstract class JwDatabaseHelper {

	private final Context context;
	private final String name;
	private final CursorFactory factory;
	private final int version;
	/**
	 * The cached handle, shared by all three synchronized methods; null means not open.
	 */
	private SQLiteDatabase database;

	public JwDatabaseHelper(Context context, String name, CursorFactory factory, int version) {
		this.context = context;
		this.name = name;
		this.factory = factory;
		this.version = version;
	}

	public abstract void onCreate(SQLiteDatabase db);

	public abstract void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);

	public File getDatabasePath(String name) {
		return context.getDatabasePath(name);
	}

	public synchronized SQLiteDatabase getWritableDatabase() {
		// Reuses the cache only when it is open and writable; a cached read-only handle falls
		// through to a fresh open.
		if (database != null && database.isOpen() && !database.isReadOnly()) {
			return database;
		}
		File file = getDatabasePath(name);
		// Creates the parent folders, since a subclass's getDatabasePath may point outside the
		// usual database folder.
		file.getParentFile().mkdirs();
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, factory);
		int oldVersion = db.getVersion();
		// Example: file at version 1 and helper version 2 gives onUpgrade(db, 1, 2). A stored
		// version above the helper's also goes to onUpgrade, with oldVersion larger.
		if (oldVersion != version) {
			db.beginTransaction();
			try {
				if (oldVersion == 0) {
					onCreate(db);
				} else {
					onUpgrade(db, oldVersion, version);
				}
				// The version is set inside the transaction, so if onCreate or onUpgrade throws,
				// the rollback keeps the old version and the next call retries.
				db.setVersion(version);
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
			}
		}
		database = db;
		return db;
	}

	public synchronized SQLiteDatabase getReadableDatabase() {
		if (database != null && database.isOpen()) {
			return database;
		}
		try {
			return getWritableDatabase();
		} catch (Exception e) {
			// This read-only open skips version checks and onCreate/onUpgrade, and it is cached
			// for later reads.
			database = SQLiteDatabase.openDatabase(getDatabasePath(name).getPath(), factory,
					SQLiteDatabase.OPEN_READONLY);
			return database;
		}
	}

	public synchronized void close() {
		if (database != null && database.isOpen()) {
			database.close();
		}
		// Cleared even when already closed, so the next get call reopens the file.
		database = null;
	}
}
