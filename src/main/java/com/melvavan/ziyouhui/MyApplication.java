/*
 * Sets up process-wide services when the app starts and hands them out through static fields.
 * These are xUtils, image loading, the shared HTTP clients with any system proxy applied, and a
 * cities database copied lazily from the assets. Activity lifecycle callbacks record which
 * activity is in front. onCreate must run before getDbManager or anything that reads context,
 * since both use the context it stores.
 */
package com.melvavan.ziyouhui;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.loopj.android.http.AsyncHttpClient;

import org.apache.http.HttpHost;
import org.apache.http.client.HttpClient;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.impl.client.DefaultHttpClient;
import org.xutils.DbManager;
import org.xutils.x;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.LinkedList;
import java.util.List;

/**
 * The application: xUtils init, the shared HTTP clients, image display, the cities database and
 * the list of open activities.
 */
public class MyApplication extends Application implements Application.ActivityLifecycleCallbacks {

	private static final String CITY_DB = "cityCode.db";

	private static MyApplication instance;
	public static Context context;
	public static int windowWidth;
	public static boolean cacheRead;
	public static boolean skipCityCache;

	public static HttpUtils http = new HttpUtils();
	/**
	 * An alias of http, not a second client: both names share one instance and its settings.
	 */
	public static HttpUtils httpUtils = http;
	public static HttpClient httpClient = new DefaultHttpClient();
	public static AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
	public static BitmapUtils bitmapUtils;

	private static DbManager dbManager;
	private List<Activity> activityList = new LinkedList<Activity>();
	private Activity topActivity;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		// Stored before anything else runs; getDbManager and AppState.getMemberNo read this field.
		context = getApplicationContext();
		// xUtils must be initialised before x.image() in displayImage or x.getDb in getDbManager
		// is used.
		x.Ext.init(this);
		windowWidth = getResources().getDisplayMetrics().widthPixels;
		bitmapUtils = new BitmapUtils(this);
		registerActivityLifecycleCallbacks(this);
		// The proxy is applied only to asyncHttpClient and httpClient, not to the HttpUtils
		// instance. A host set with no port uses port 80.
		String proxyHost = System.getProperty("http.proxyHost");
		if (proxyHost != null && proxyHost.length() > 0) {
			int proxyPort = Integer.parseInt(System.getProperty("http.proxyPort", "80"));
			asyncHttpClient.setProxy(proxyHost, proxyPort);
			httpClient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY,
					new HttpHost(proxyHost, proxyPort));
		}
	}

	public static MyApplication getInstance() {
		return instance;
	}

	public void addActivity(Activity activity) {
		activityList.add(activity);
	}

	/**
	 * The activity in front, e.g. to own a progress dialog.
	 */
	public Activity getTopActivity() {
		return topActivity;
	}

	/**
	 * topActivity is set on create and on resume, so returning to an earlier activity makes it the
	 * front one again.
	 */
	public void onActivityResumed(Activity activity) {
		topActivity = activity;
	}

	public void onActivityDestroyed(Activity activity) {
		activityList.remove(activity);
		// Cleared only when the destroyed activity is the one recorded as front, so destroying a
		// background activity keeps the current front.
		if (topActivity == activity) {
			topActivity = null;
		}
	}

	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
		topActivity = activity;
	}

	public void onActivityStarted(Activity activity) {
	}

	public void onActivityPaused(Activity activity) {
	}

	public void onActivityStopped(Activity activity) {
	}

	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
	}

	public static void displayImage(ImageView imageView, String url) {
		x.image().bind(imageView, url);
	}

	/**
	 * The cities database (table Cities), copied from the cityCode.db asset on first use.
	 */
	public static synchronized DbManager getDbManager() {
		// The method is synchronized, so two threads cannot both copy the asset or build two
		// managers.
		if (dbManager == null) {
			File dbFile = context.getDatabasePath(CITY_DB);
			// The copy happens only when no file exists at that path; an existing file is never
			// replaced by the asset.
			if (!dbFile.exists()) {
				try {
					dbFile.getParentFile().mkdirs();
					InputStream in = context.getAssets().open(CITY_DB);
					OutputStream out = new FileOutputStream(dbFile);
					byte[] buffer = new byte[8192];
					int len;
					// read returns -1 at the end of the stream, which ends the loop.
					while ((len = in.read(buffer)) > 0) {
						out.write(buffer, 0, len);
					}
					out.close();
					in.close();
				} catch (Exception e) {
					// A failed copy only prints the error; the method still goes on to open the
					// database at the same path.
					e.printStackTrace();
				}
			}
			dbManager = x.getDb(new DbManager.DaoConfig().setDbName(CITY_DB)
					.setDbDir(dbFile.getParentFile()));
		}
		return dbManager;
	}
}
