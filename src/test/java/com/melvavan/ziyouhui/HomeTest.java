package com.melvavan.ziyouhui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.melvavan.ziyouhui.activity.GuideActivity;
import com.melvavan.ziyouhui.activity.SplashActivity;
import com.melvavan.ziyouhui.activity.mainfragment.MainFragmentActivity;
import com.melvavan.ziyouhui.activity.qualityline.JourneyInfoActivity;
import com.melvavan.ziyouhui.activity.setting.CouponsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J1 (the start: its branches), J2 (the home shell) and J3 (the home page). */
@RunWith(RobolectricTestRunner.class)
public class HomeTest extends AppTest {

	private MainFragmentActivity home(Intent intent) throws Exception {
		final MainFragmentActivity home = Robolectric.buildActivity(MainFragmentActivity.class, intent).setup().get();
		// The location fix (广州 by default) moves the home to the routes that start from 广州.
		waitFor(() -> texts(home).contains("珠海长隆两天游"));
		return home;
	}

	@Test
	public void shellFollowsTheLocatedCityAndSwitchesTabs() throws Exception {
		final MainFragmentActivity home = home(new Intent());
		assertEquals("3201", AppState2.destCode);
		assertTrue(texts(home).contains("广州"));
		home.findViewById(R.id.layoutDest).performClick();
		waitFor(() -> texts(home).contains("珠海"));
		assertTrue(texts(home).contains("广东"));
	}

	@Test
	public void shellOpensPushAndLinkTargets() throws Exception {
		Intent push = new Intent().putExtra("jpushCode", 13);
		MainFragmentActivity home = home(push);
		assertEquals(CouponsActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("http://m.travel-app.example/route?routeCode=R1003"));
		home = home(link);
		Intent opened = shadowOf(home).getNextStartedActivity();
		assertEquals(JourneyInfoActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("R1003", opened.getStringExtra("travelRouteCode"));
	}

	@Test
	public void homePageShowsTheCityCatalogueAndOpensRoutes() throws Exception {
		MainFragmentActivity home = home(new Intent());
		assertTrue(texts(home).containsAll(Arrays.asList("温泉养生", "桂林山水三天游", "元旦出行须知")));
		// 广州's home shows no banner of 深圳's routes.
		assertFalse(texts(home).contains("三亚海岛四天游"));
		// The theme grid's words lie on pictures, a destination without a photo of its own too.
		for (String word : Arrays.asList("温泉养生", "珠海")) {
			final ImageView picture = (ImageView) ((ViewGroup) findText(home.getWindow().getDecorView(), word).getParent()).findViewById(R.id.imageFace);
			waitFor(() -> picture.getDrawable() instanceof BitmapDrawable);
		}
		ListView seasons = (ListView) home.findViewById(R.id.listView1);
		assertTrue(texts(seasons.getAdapter().getView(1, null, seasons)).contains("冬季温泉"));
		View route = findText(home.getWindow().getDecorView(), "珠海长隆两天游");
		((View) route.getParent()).performClick();
		Intent opened = shadowOf(home).getNextStartedActivity();
		assertEquals(JourneyInfoActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("R1004", opened.getStringExtra("travelRouteCode"));
	}

	@Test
	public void splashLogsOutADeletedMemberAndStopsWithoutNetwork() throws Exception {
		JsonObject member = signIn("13500000001");
		server.store.members.remove(member.get("MemberNo").getAsString());
		final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		waitFor(splash::isFinishing);
		assertEquals("", AppState.getMemberNo());
		assertEquals(GuideActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

		ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(network).setActiveNetworkInfo(null);
		final SplashActivity offline = Robolectric.buildActivity(SplashActivity.class).setup().get();
		waitFor(offline::isFinishing);
		assertEquals("亲,当前网络不可用,请检查网络,app运行需要网络支持", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(offline).getNextStartedActivity());
	}
}
