/*
 * Makes a Device usable wherever an Android Context is expected, by being both at once. Device
 * calls go to the wrapped source device, and nearly every Context call goes to the platform
 * context that the source exposes. The one split is getFilesDir, which the device answers. Both
 * targets are fixed at construction, and no other state is held. All other Context paths, such as
 * file streams, databases and preferences, still resolve inside the platform context.
 */
package com.ixnotec.dragon.toolkit.context;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.ixnotec.dragon.toolkit.platform.storage.ResourceFile;
import com.ixnotec.dragon.toolkit.platform.storage.Device;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Extends the abstract Context directly rather than a wrapper class, so each abstract method must
 * be forwarded by hand here.
 */
public class ContextDelegate extends Context implements Device  {
	
	/**
	 * Answers the Device methods and getFilesDir.
	 */
	private final Device source;
	/**
	 * Cached cast of the source's platform context; it answers all other Context calls.
	 */
	private final Context baseContext;
	
	/**
	 * The source's platform context must be an android Context, or the cast throws
	 * ClassCastException when the delegate is built. The constructor is package-private, so
	 * instances come only from this package.
	 */
	ContextDelegate(Device source) {
		this.source = source;
		this.baseContext = (Context) source.getPlatformContext();
	}
	
	/**
	 * The five Device lookups (by id, by name, directory, parent, file listing) pass straight to
	 * the source and add no caching or checks.
	 */
	@Override
	public ResourceFile getResourceById(int id) {
		return this.source.getResourceById(id);
	}

	@Override
	public ResourceFile getResourceByName(String name) {
		return this.source.getResourceByName(name);
	}

	@Override
	public File getDirectory() {
		return this.source.getDirectory();
	}

	@Override
	public Device getParentDevice() {
		return this.source.getParentDevice();
	}

	@Override
	public String[] listFiles(String prefix) {
		return this.source.listFiles(prefix);
	}
	
	/**
	 * Binding happens on the base context, so unbindService below must get the same connection
	 * object to release it.
	 */
	@Override
	public boolean bindService(Intent service, ServiceConnection conn, int flags) {
		return this.baseContext.bindService(service, conn, flags);
	}

	/**
	 * Returns the source's platform context, the same object cached in baseContext, not this
	 * delegate. Callers that unwrap it lose the getFilesDir redirection.
	 */
	@Override
	public Object getPlatformContext() {
		return this.source.getPlatformContext();
	}

	/**
	 * The permission checks and enforce methods all run against the base context's identity, so
	 * results match what the base context itself would report.
	 */
	@Override
	public int checkCallingOrSelfPermission(String permission) {
		return this.baseContext.checkCallingOrSelfPermission(permission);
	}

	@Override
	public int checkCallingOrSelfUriPermission(Uri uri, int modeFlags) {
		return this.baseContext.checkCallingOrSelfUriPermission(uri, modeFlags);
	}

	@Override
	public int checkCallingPermission(String permission) {
		return this.baseContext.checkCallingPermission(permission);
	}

	@Override
	public int checkCallingUriPermission(Uri uri, int modeFlags) {
		return this.baseContext.checkCallingUriPermission(uri, modeFlags);
	}

	@Override
	public int checkPermission(String permission, int pid, int uid) {
		return this.baseContext.checkPermission(permission, pid, uid);
	}

	@Override
	public int checkUriPermission(Uri uri, int pid, int uid, int modeFlags) {
		return this.baseContext.checkUriPermission(uri, pid, uid, modeFlags);
	}

	@Override
	public int checkUriPermission(Uri uri, String readPermission, String writePermission,
			int pid, int uid, int modeFlags) {
		return this.baseContext.checkUriPermission(uri, readPermission, writePermission, pid, uid, modeFlags);
	}

	@Override
	public void clearWallpaper() throws IOException {
		this.baseContext.clearWallpaper();
	}

	/**
	 * The returned package context is a plain platform context, not wrapped in a delegate.
	 */
	@Override
	public Context createPackageContext(String packageName, int flags)
			throws PackageManager.NameNotFoundException {
		return this.baseContext.createPackageContext(packageName, flags);
	}

	@Override
	public String[] databaseList() {
		return this.baseContext.databaseList();
	}

	@Override
	public boolean deleteDatabase(String name) {
		return this.baseContext.deleteDatabase(name);
	}

	/**
	 * Deletes from the base context's own file area, which need not be the directory returned by
	 * getFilesDir here.
	 */
	@Override
	public boolean deleteFile(String name) {
		return this.baseContext.deleteFile(name);
	}

	@Override
	public void enforceCallingOrSelfPermission(String permission,
			String message) {
		this.baseContext.enforceCallingOrSelfPermission(permission, message);
	}

	@Override
	public void enforceCallingOrSelfUriPermission(Uri uri, int modeFlags,
			String message) {
		this.baseContext.enforceCallingOrSelfUriPermission(uri, modeFlags, message);
	}

	@Override
	public void enforceCallingPermission(String permission, String message) {
		this.baseContext.enforceCallingPermission(permission, message);
	}

	@Override
	public void enforceCallingUriPermission(Uri uri, int modeFlags,
			String message) {
		this.baseContext.enforceCallingUriPermission(uri, modeFlags, message);
	}

	@Override
	public void enforcePermission(String permission, int pid, int uid,
			String message) {
		this.baseContext.enforcePermission(permission, pid, uid, message);
	}

	@Override
	public void enforceUriPermission(Uri uri, int pid, int uid, int modeFlags,
			String message) {
		this.baseContext.enforceUriPermission(uri, pid, uid, modeFlags, message);
	}

	@Override
	public void enforceUriPermission(Uri uri, String readPermission,
			String writePermission, int pid, int uid, int modeFlags,
			String message) {
		this.baseContext.enforceUriPermission(uri, readPermission, writePermission, pid, uid, modeFlags, message);
	}

	/**
	 * Lists the base context's private files, not the contents of getFilesDir or the device's
	 * listFiles.
	 */
	@Override
	public String[] fileList() {
		return this.baseContext.fileList();
	}

	/**
	 * The application context comes from the base context and is not wrapped, so getFilesDir on it
	 * uses the platform directory.
	 */
	@Override
	public Context getApplicationContext() {
		return this.baseContext.getApplicationContext();
	}

	@Override
	public ApplicationInfo getApplicationInfo() {
		return this.baseContext.getApplicationInfo();
	}

	@Override
	public AssetManager getAssets() {
		return this.baseContext.getAssets();
	}

	@Override
	public File getCacheDir() {
		return this.baseContext.getCacheDir();
	}

	@Override
	public ClassLoader getClassLoader() {
		return this.baseContext.getClassLoader();
	}

	@Override
	public ContentResolver getContentResolver() {
		return this.baseContext.getContentResolver();
	}

	@Override
	public File getDatabasePath(String name) {
		return this.baseContext.getDatabasePath(name);
	}

	@Override
	public File getDir(String name, int mode) {
		return this.baseContext.getDir(name, mode);
	}

	@Override
	public File getExternalCacheDir() {
		return this.baseContext.getExternalCacheDir();
	}

	@Override
	public File getExternalFilesDir(String type) {
		return this.baseContext.getExternalFilesDir(type);
	}

	/**
	 * Resolved by the base context, so the path sits under its own files directory rather than the
	 * device's.
	 */
	@Override
	public File getFileStreamPath(String name) {
		return this.baseContext.getFileStreamPath(name);
	}

	// the files directory comes from the device, not from the wrapped context
	@Override
	public File getFilesDir() {
		return this.source.getFilesDir();
	}

	@Override
	public Looper getMainLooper() {
		return this.baseContext.getMainLooper();
	}

	@Override
	public String getPackageCodePath() {
		return this.baseContext.getPackageCodePath();
	}

	@Override
	public PackageManager getPackageManager() {
		return this.baseContext.getPackageManager();
	}

	@Override
	public String getPackageName() {
		return this.baseContext.getPackageName();
	}

	@Override
	public String getPackageResourcePath() {
		return this.baseContext.getPackageResourcePath();
	}

	@Override
	public Resources getResources() {
		return this.baseContext.getResources();
	}

	@Override
	public SharedPreferences getSharedPreferences(String name, int mode) {
		return this.baseContext.getSharedPreferences(name, mode);
	}

	/**
	 * System services are looked up on the base context, so any service that needs a Context holds
	 * the base context, not this delegate.
	 */
	@Override
	public Object getSystemService(String name) {
		return this.baseContext.getSystemService(name);
	}

	@Override
	public Resources.Theme getTheme() {
		return this.baseContext.getTheme();
	}

	@Override
	public Drawable getWallpaper() {
		return this.baseContext.getWallpaper();
	}

	@Override
	public int getWallpaperDesiredMinimumHeight() {
		return this.baseContext.getWallpaperDesiredMinimumHeight();
	}

	@Override
	public int getWallpaperDesiredMinimumWidth() {
		return this.baseContext.getWallpaperDesiredMinimumWidth();
	}

	@Override
	public void grantUriPermission(String toPackage, Uri uri, int modeFlags) {
		this.baseContext.grantUriPermission(toPackage, uri, modeFlags);
	}

	/**
	 * Opens the file by name inside the base context's file area. The device directory returned by
	 * getFilesDir is not consulted.
	 */
	@Override
	public FileInputStream openFileInput(String name)
			throws FileNotFoundException {
		return this.baseContext.openFileInput(name);
	}

	@Override
	public FileOutputStream openFileOutput(String name, int mode)
			throws FileNotFoundException {
		return this.baseContext.openFileOutput(name, mode);
	}

	@Override
	public SQLiteDatabase openOrCreateDatabase(String name, int mode,
			SQLiteDatabase.CursorFactory factory) {
		return this.baseContext.openOrCreateDatabase(name, mode, factory);
	}

	@Override
	public Drawable peekWallpaper() {
		return this.baseContext.peekWallpaper();
	}

	/**
	 * The receiver is registered on the base context, so unregisterReceiver on this delegate,
	 * which forwards to the same context, can remove it.
	 */
	@Override
	public Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
		return this.baseContext.registerReceiver(receiver, filter);
	}

	@Override
	public Intent registerReceiver(BroadcastReceiver receiver,
			IntentFilter filter, String broadcastPermission, Handler scheduler) {
		return this.baseContext.registerReceiver(receiver, filter, broadcastPermission, scheduler);
	}

	@Override
	public void removeStickyBroadcast(Intent intent) {
		this.baseContext.removeStickyBroadcast(intent);
	}

	@Override
	public void revokeUriPermission(Uri uri, int modeFlags) {
		this.baseContext.revokeUriPermission(uri, modeFlags);
	}

	@Override
	public void sendBroadcast(Intent intent) {
		this.baseContext.sendBroadcast(intent);
	}

	@Override
	public void sendBroadcast(Intent intent, String receiverPermission) {
		this.baseContext.sendBroadcast(intent, receiverPermission);
	}

	@Override
	public void sendOrderedBroadcast(Intent intent, String receiverPermission) {
		this.baseContext.sendOrderedBroadcast(intent, receiverPermission);
	}

	/**
	 * All seven arguments are passed through in the same order, including the initial result code,
	 * data and extras that the ordered broadcast starts with.
	 */
	@Override
	public void sendOrderedBroadcast(Intent intent,
			String receiverPermission, BroadcastReceiver resultReceiver,
			Handler scheduler, int initialCode, String initialData,
			Bundle initialExtras) {
		this.baseContext.sendOrderedBroadcast(intent, receiverPermission, resultReceiver, scheduler, initialCode, initialData, initialExtras);
	}

	@Override
	public void sendStickyBroadcast(Intent intent) {
		this.baseContext.sendStickyBroadcast(intent);
	}

	@Override
	public void sendStickyOrderedBroadcast(Intent intent,
			BroadcastReceiver resultReceiver, Handler scheduler,
			int initialCode, String initialData, Bundle initialExtras) {
		this.baseContext.sendStickyOrderedBroadcast(intent, resultReceiver, scheduler, initialCode, initialData, initialExtras);
	}

	@Override
	public void setTheme(int resid) {
		this.baseContext.setTheme(resid);
	}

	@Override
	public void setWallpaper(Bitmap bitmap) throws IOException {
		this.baseContext.setWallpaper(bitmap);
	}

	@Override
	public void setWallpaper(InputStream data) throws IOException {
		this.baseContext.setWallpaper(data);
	}

	@Override
	public void startActivity(Intent intent) {
		this.baseContext.startActivity(intent);
	}

	@Override
	public boolean startInstrumentation(
			ComponentName className, String profileFile, Bundle arguments) {
		return this.baseContext.startInstrumentation(className, profileFile, arguments);
	}

	@Override
	public void startIntentSender(IntentSender intent, Intent fillInIntent,
			int flagsMask, int flagsValues, int extraFlags)
			throws IntentSender.SendIntentException {
		this.baseContext.startIntentSender(intent, fillInIntent, flagsMask, flagsValues, extraFlags);
	}

	@Override
	public ComponentName startService(Intent service) {
		return this.baseContext.startService(service);
	}

	@Override
	public boolean stopService(Intent name) {
		return this.baseContext.stopService(name);
	}

	@Override
	public void unbindService(ServiceConnection conn) {
		this.baseContext.unbindService(conn);
	}

	@Override
	public void unregisterReceiver(BroadcastReceiver receiver) {
		this.baseContext.unregisterReceiver(receiver);
	}

	
	
}
