package com.melvavan.ziyouhui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.melvavan.ziyouhui.model.UserInfoBean;
import com.melvavan.ziyouhui.utils.SharePrefUtil;
import com.melvavan.ziyouhui.utils.ValidateUtil;

import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import de.greenrobot.event.EventBus;

import backend.TravelServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Shared steps of the app's tests: the backend stand-in, waiting on the main looper, reading screens. */
public abstract class AppTest {
	protected TravelServer server;

	/** Before the application starts: MyApplication hands the proxy setting to loopj and Apache clients. */
	@BeforeClass
	public static void startServerFirst() throws Exception {
		// Only the start matters here, so the server is up before the application reads the proxy
		// setting; each test takes its own handle in startServer.
		TravelServer.start();
	}

	@Before
	public void startServer() throws Exception {
		server = TravelServer.start();
		// A test that never signs in starts signed out, whatever the previous test left behind.
		AppState.currentUser = null;
		// SharePrefUtil keeps the first application's preferences in a static field; each test has a new application.
		Field prefs = SharePrefUtil.class.getDeclaredField("sp");
		// The field names "sp" and "defaultInstance" must match the classes; if either is renamed,
		// every test fails in setup with NoSuchFieldException.
		prefs.setAccessible(true);
		prefs.set(null, null);
		// Screens of earlier tests stay registered on the default EventBus: each test gets a new one.
		Field bus = EventBus.class.getDeclaredField("defaultInstance");
		bus.setAccessible(true);
		// With the static cleared, the next EventBus.getDefault() builds a fresh bus, so events
		// reach only this test's screens.
		bus.set(null, null);
	}

	/** Signs a new member in as the app's login does (saved user, "isLogin"); returns the stored member. */
	public JsonObject signIn(String phone) {
		// The password is always "123456" and the name ends in the phone's last four digits, e.g.
		// "13700004444" gives "会员4444"; a phone shorter than four characters throws.
		JsonObject member = server.store.addMember(phone, "123456", "会员" + phone.substring(phone.length() - 4));
		// Round-tripping the server's user info through Gson gives the saved user the same shape a
		// real login answer has.
		UserInfoBean user = new Gson().fromJson(server.store.userInfo(member), UserInfoBean.class);
		Context context = RuntimeEnvironment.getApplication();
		SharePrefUtil.saveObjToShare(context, "userInfoBean", user);
		SharePrefUtil.saveBoolean(context, "isLogin", true);
		// Both the saved preferences and the in-memory user are set, because screens may read
		// either.
		AppState.currentUser = user;
		return member;
	}

	/** Signs in as the old login does: the raw answer under "userInfo", the member number, the old user params. */
	public JsonObject oldSignIn(String phone) {
		JsonObject member = signIn(phone);
		Context context = RuntimeEnvironment.getApplication();
		SharePrefUtil.saveString(context, "userInfo", new Gson().toJson(server.store.userInfo(member)));
		SharePrefUtil.saveString(context, Constant.memberNo, member.get("MemberNo").getAsString());
		ValidateUtil.userMode.setMemberNo(member.get("MemberNo").getAsString());
		ValidateUtil.userMode.setMobilePhone(phone);
		ValidateUtil.userMode.setMemberName(member.get("MemberName").getAsString());
		// This is the same object as AppState.currentUser, so both holders show one user.
		Constant.userInfoBean = AppState.currentUser;
		return member;
	}

	/** Runs the main looper (its clock too) until the condition holds; HTTP answers arrive from other threads. */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 30000;
		while (System.currentTimeMillis() < end) {
			// idleFor also advances the looper clock, so delayed posts and timers in the app fire,
			// not just queued messages.
			Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			if (Boolean.TRUE.equals(condition.call())) {
				return;
			}
			// The pause lets HTTP threads deliver before the next check instead of spinning on the
			// looper.
			Thread.sleep(20);
		}
		// The limit is 30 seconds of wall-clock time, not looper time.
		throw new AssertionError("timed out waiting");
	}

	/** Starts the activity that the given one asked for last, through its whole start-up. */
	public static <T extends Activity> T next(Activity from, Class<T> type) {
		// getNextStartedActivity consumes the intent, so a second call for the same start finds
		// nothing; callers that need the intent again peek first.
		Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
		if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
			throw new AssertionError("expected " + type.getSimpleName() + " but got " + intent);
		}
		// setup() runs the whole create, start and resume sequence, so screens that load in
		// onCreate or onResume begin their requests.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** The web page at the URL as a web view gets it (through the proxy setting): its HTML, which must be text/html. */
	public static String page(String url) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		assertEquals(200, connection.getResponseCode());
		// startsWith lets a charset parameter pass, e.g. "text/html; charset=utf-8".
		assertTrue(connection.getContentType(), connection.getContentType().startsWith("text/html"));
		try (InputStream in = connection.getInputStream()) {
			// The body is always decoded as UTF-8, whatever charset the header names.
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/** Every shown text on the screen, in layout order. */
	public static List<String> texts(View view) {
		List<String> out = new ArrayList<String>();
		collect(view, out);
		return out;
	}

	private static void collect(View view, List<String> out) {
		// A hidden view stops the whole subtree, so children of an invisible parent are left out
		// even if they are VISIBLE themselves.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Empty texts are skipped so blank labels do not fill the list.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}

	/** The shown view whose text is the given one, or null. */
	public static View findText(View view, String text) {
		if (view.getVisibility() != View.VISIBLE) {
			return null;
		}
		// The match is on the whole text, and the first hit in depth-first layout order wins.
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = findText(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	public static List<String> texts(Activity activity) {
		return texts(activity.getWindow().getDecorView());
	}
}
