/*
 * Tests the splash branches, the home shell and the home page against the backend, with the
 * location fix set through the amap.location system property as latitude, longitude and city name.
 * Tests that set that property clear it in finally so that later tests get the default fix. Push
 * taps are played by sending the push library's notification-opened broadcast and handing the
 * intent that results to the running shell. Shared links are resolved through the package manager,
 * as Android would resolve them.
 */
package com.melvavan.ziyouhui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.melvavan.ziyouhui.activity.GuideActivity;
import com.melvavan.ziyouhui.activity.SplashActivity;
import com.melvavan.ziyouhui.activity.mainfragment.MainFragmentActivity;
import com.melvavan.ziyouhui.activity.qualityline.JourneyInfoActivity;
import com.melvavan.ziyouhui.activity.qualityline.JourneyInfoBoughtActivity;
import com.melvavan.ziyouhui.activity.setting.InformationNotifyActivity;
import com.melvavan.ziyouhui.activity.setting.MyOrderFragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import backend.TravelServer;
import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start (its branches), the home shell and the home page. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest extends AppTest {

	/**
	 * Builds the shell and returns only once the located city's routes are on the home page.
	 */
	private MainFragmentActivity home(Intent intent) throws Exception {
		final MainFragmentActivity home = Robolectric.buildActivity(MainFragmentActivity.class, intent).setup().get();
		// The location fix (广州 by default) moves the home to the routes that start from 广州.
		waitFor(() -> texts(home).contains("珠海长隆两天游"));
		return home;
	}

	@Test
	public void shellFollowsTheLocatedCityAndSwitchesTabs() throws Exception {
		final MainFragmentActivity home = home(new Intent());
		// The fix sets destCode to 3201 and the shell shows 广州; tapping the destination bar brings
		// 珠海 and 广东 onto the screen.
		assertEquals("3201", AppState2.destCode);
		assertTrue(texts(home).contains("广州"));
		home.findViewById(R.id.layoutDest).performClick();
		waitFor(() -> texts(home).contains("珠海"));
		assertTrue(texts(home).contains("广东"));
	}

	@Test
	public void shellOpensPushAndLinkTargets() throws Exception {
		JsonObject member = signIn("13600001901");
		// Two orders in status 2 start far in the future; only TO1902, for route R1003, is opened
		// below, through its push id.
		for (String[] o : new String[][] {{"TO1901", "R1001"}, {"TO1902", "R1003"}}) {
			JsonObject order = new JsonObject();
			order.addProperty("travelOrderID", o[0]);
			order.addProperty("travelOrderStatus", "2");
			order.addProperty("travelRouteCode", o[1]);
			order.addProperty("startUseDate", "2099-01-20");
			order.addProperty("routeSetID", o[1] + "A");
			server.store.of("orders", member.get("MemberNo").getAsString()).add(order);
		}
		ActivityController<MainFragmentActivity> shell = Robolectric.buildActivity(MainFragmentActivity.class).setup();
		// Push code 1 opens the notices, 4 the order list filtered to "5,6,-2", and 14 the trip of
		// the order whose id it carries.
		assertEquals(InformationNotifyActivity.class.getName(), tapNotification(shell, "{\"jpushCode\":1}").getComponent().getClassName());
		Intent orders = tapNotification(shell, "{\"jpushCode\":4}");
		assertEquals(MyOrderFragmentActivity.class.getName(), orders.getComponent().getClassName());
		assertEquals("5,6,-2", orders.getStringExtra("status"));
		Intent trip = tapNotification(shell, "{\"jpushCode\":14,\"id\":\"TO1902\"}");
		assertEquals("TO1902", trip.getStringExtra("TravelOrderID"));
		final JourneyInfoBoughtActivity bought = Robolectric.buildActivity(JourneyInfoBoughtActivity.class, trip).setup().get();
		// R1003's name shows on the trip screen, so the id led to its own order's route and not to
		// the other order's.
		assertTrue(texts(bought).contains("三亚海岛四天游"));

		// A shared route link, tapped in a browser: Android resolves it through the manifest.
		Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(AppConfig.h5BaseUrl + "routeDetail.html?routeCode=R1003&showCode=2002112"))
				.addCategory(Intent.CATEGORY_BROWSABLE);
		// Exactly one activity must handle the link; it is built with the link and must pass it on
		// to the route detail, which then loads R1003.
		List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(link, PackageManager.MATCH_DEFAULT_ONLY);
		assertEquals(1, found.size());
		link.setClassName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name);
		Activity home = Robolectric.buildActivity(Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class), link).setup().get();
		final JourneyInfoActivity detail = next(home, JourneyInfoActivity.class);
		waitFor(() -> texts(detail).contains("三亚海岛四天游"));
	}

	/** Plays JPush's part (the notification-opened broadcast) and Android's (the receiver's intent to the running home). */
	private Intent tapNotification(ActivityController<MainFragmentActivity> shell, String extras) throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// setPackage keeps the broadcast inside the app; idling the looper runs the receiver,
		// which must start the shell with NEW_TASK and SINGLE_TOP and no other flag.
		app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).setPackage(app.getPackageName())
				.putExtra(JPushInterface.EXTRA_EXTRA, extras));
		shadowOf(Looper.getMainLooper()).idle();
		Intent toHome = shadowOf(app).getNextStartedActivity();
		assertEquals(MainFragmentActivity.class.getName(), toHome.getComponent().getClassName());
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP, toHome.getFlags());
		// newIntent hands the intent to the running shell as a single-top start would; the opened
		// target is captured through the array because a lambda cannot assign a local.
		shell.newIntent(toHome);
		final Intent[] opened = new Intent[1];
		waitFor(() -> (opened[0] = shadowOf(shell.get()).getNextStartedActivity()) != null);
		return opened[0];
	}

	@Test
	public void homePageShowsTheCityCatalogueAndOpensRoutes() throws Exception {
		MainFragmentActivity home = home(new Intent());
		assertTrue(texts(home).containsAll(Arrays.asList("温泉养生", "桂林山水三天游", "元旦出行须知")));
		// 广州's home shows no banner of 深圳's routes.
		assertFalse(texts(home).contains("三亚海岛四天游"));
		// The theme grid's words lie on pictures, a destination without a photo of its own too.
		for (String word : Arrays.asList("温泉养生", "珠海")) {
			// Each word's picture is the imageFace in the same parent as the word; the wait passes
			// only once a bitmap has been set on it.
			final ImageView picture = (ImageView) ((ViewGroup) findText(home.getWindow().getDecorView(), word).getParent()).findViewById(R.id.imageFace);
			waitFor(() -> picture.getDrawable() instanceof BitmapDrawable);
		}
		ListView seasons = (ListView) home.findViewById(R.id.listView1);
		// Row 1 of the season list is 冬季温泉.
		assertTrue(texts(seasons.getAdapter().getView(1, null, seasons)).contains("冬季温泉"));
		View route = findText(home.getWindow().getDecorView(), "珠海长隆两天游");
		((View) route.getParent()).performClick();
		// The route row is the name's parent; tapping it opens the detail for R1004.
		Intent opened = shadowOf(home).getNextStartedActivity();
		assertEquals(JourneyInfoActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("R1004", opened.getStringExtra("travelRouteCode"));
		// A fix in another city: 本周热门 gets that city's name with its code.
		System.setProperty("amap.location", "28.19,112.97,长沙市");
		try {
			final MainFragmentActivity moved = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
			// The 长沙 fix gives city code 4301, and the hot list receives the name as 长沙, without
			// the 市 of the fix.
			waitFor(() -> "4301".equals(AppState2.cityCode));
			moved.findViewById(R.id.layoutMoreHot).performClick();
			Intent hot = shadowOf(moved).getNextStartedActivity();
			assertEquals(Arrays.asList("4301", "长沙"), Arrays.asList(hot.getStringExtra("cityCode"), hot.getStringExtra("cityName")));
		} finally {
			System.clearProperty("amap.location");
		}
	}

	/** Each notice of the city opens its own target: the 元旦 notice its text, the offer its route. */
	@Test
	public void noticesOpenTheirOwnTargets() throws Exception {
		System.setProperty("amap.location", "22.54,114.06,深圳市");
		try {
			final MainFragmentActivity home = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
			waitFor(() -> findText(home.getWindow().getDecorView(), "元旦出行须知") != null);
			((View) findText(home.getWindow().getDecorView(), "元旦出行须知").getParent()).performClick();
			// The 元旦 notice opens a dialog with its own text instead of a screen, while the offer
			// notice below opens its route, R1001.
			waitFor(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof AlertDialog
					&& "元旦期间请提前预订。".equals(String.valueOf(shadowOf((AlertDialog) d).getMessage()))));
			waitFor(() -> findText(home.getWindow().getDecorView(), "清远温泉两天游特价") != null);
			((View) findText(home.getWindow().getDecorView(), "清远温泉两天游特价").getParent()).performClick();
			waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
			assertEquals("R1001", shadowOf(home).getNextStartedActivity().getStringExtra("travelRouteCode"));
		} finally {
			System.clearProperty("amap.location");
		}
	}

	@Test
	public void splashLogsOutADeletedMemberAndStopsWithoutNetwork() throws Exception {
		JsonObject member = signIn("13500000001");
		// The member is deleted from the store while the saved login stays, so the splash clears
		// the member number and goes on to the guide.
		server.store.members.remove(member.get("MemberNo").getAsString());
		final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		waitFor(splash::isFinishing);
		assertEquals("", AppState.getMemberNo());
		assertEquals(GuideActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

		ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(network).setActiveNetworkInfo(null);
		// With no active network the splash finishes with the network toast and starts nothing.
		final SplashActivity offline = Robolectric.buildActivity(SplashActivity.class).setup().get();
		waitFor(offline::isFinishing);
		assertEquals("亲,当前网络不可用,请检查网络,app运行需要网络支持", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(offline).getNextStartedActivity());
	}

	@Test
	public void splashGoesOnWhenTheDefaultTokenAnswerIsNotJson() throws Exception {
		// put returns the handler it replaces, which finally restores; a plain-text answer must
		// not stop the start, which still goes on to the guide.
		TravelServer.Endpoint token = server.endpoints.put("Memberinfo_retDefaultStr.do", r -> "服务器维护中");
		try {
			final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
			waitFor(splash::isFinishing);
			assertEquals(GuideActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		} finally {
			server.endpoints.put("Memberinfo_retDefaultStr.do", token);
		}
	}
}
