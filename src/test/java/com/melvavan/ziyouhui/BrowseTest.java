/*
 * Robolectric tests that drive the browsing screens through their views: destinations, the
 * start-city picker, theme and hot route lists, keyword and condition search, favourites and
 * booked trips. Each test builds activities, taps views as a user would, waits for the server's
 * answers to show as text, then checks the screens and the records in server.store and server.log.
 * Helpers find shown rows and dialogs by their text, count requests per endpoint and fake a
 * pull-down gesture. Tests that swap a server endpoint or edit a shared route record put it back
 * in a finally block so later tests see the usual data.
 */
package com.melvavan.ziyouhui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.melvavan.ziyouhui.activity.login.LoginActivityNew;
import com.melvavan.ziyouhui.activity.mainfragment.CollectFragment;
import com.melvavan.ziyouhui.activity.mainfragment.MainFragmentActivity;
import com.melvavan.ziyouhui.activity.mainfragment.MyJourneyFragment;
import com.melvavan.ziyouhui.activity.qualityline.CityLocationActivityNew;
import com.melvavan.ziyouhui.activity.qualityline.JourneyInfoActivity;
import com.melvavan.ziyouhui.activity.qualityline.JourneyInfoBoughtActivity;
import com.melvavan.ziyouhui.activity.qualityline.MoreHotRoutesActivity;
import com.melvavan.ziyouhui.activity.qualityline.QingYuanActivityNew;
import com.melvavan.ziyouhui.activity.qualityline.RouteConditionActivity;
import com.melvavan.ziyouhui.activity.qualityline.SearchRouteListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import backend.TravelServer;
import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Destinations, start city, route list, hot routes, search, favourites, my trips. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class BrowseTest extends AppTest {

	/**
	 * Returns only after a route name from the server shows, so each caller starts from a loaded
	 * home screen.
	 */
	private MainFragmentActivity home() throws Exception {
		final MainFragmentActivity home = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
		waitFor(() -> texts(home).contains("珠海长隆两天游"));
		return home;
	}

	/** The shown row of the list (or grid) that shows the text, clicked as a user taps it. */
	private static View clickRow(AdapterView<?> list, String text) throws Exception {
		// The wait comes first because row only sees rows the list has laid out, which happens
		// after the data arrives.
		waitFor(() -> row(list, text) != null);
		View row = row(list, text);
		// performItemClick goes through the list's item-click listener with the row's real adapter
		// position and id, as a tap does; the row is returned so callers can check what it shows.
		int position = list.getPositionForView(row);
		list.performItemClick(row, position, list.getItemIdAtPosition(position));
		return row;
	}

	private static View row(AdapterView<?> list, String text) {
		// Searches laid-out children only, so a row outside the shown area gives null; the first
		// child containing the text wins.
		for (int i = 0; i < list.getChildCount(); i++) {
			if (findText(list.getChildAt(i), text) != null) {
				return list.getChildAt(i);
			}
		}
		return null;
	}

	private static void pullDown(View view) {
		long t = SystemClock.uptimeMillis();
		// One drag at a fixed x from y 10 down to 400 within 60 ms (down, two moves, up), the
		// gesture the hot routes test uses to trigger a reload.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, 100, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, 100, 400, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 100, 400, 0));
	}

	private int requests(String endpoint) {
		int n = 0;
		// Matching the endpoint plus '?' counts only requests to that exact endpoint, not to
		// another whose name merely starts the same; the loop holds the log's monitor while
		// walking it.
		synchronized (server.log) {
			for (String line : server.log) {
				n += line.startsWith(endpoint + "?") ? 1 : 0;
			}
		}
		return n;
	}

	/** The shown dialog that shows the text, or null. */
	private static AlertDialog dialog(String text) {
		for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
			// Only dialogs still showing count, and the text may sit anywhere in the dialog's
			// window, title, message or buttons.
			if (d.isShowing() && d instanceof AlertDialog && texts(d.getWindow().getDecorView()).contains(text)) {
				return (AlertDialog) d;
			}
		}
		return null;
	}

	/** The list of the home's tab fragment of the given class. */
	private static ListView tabList(MainFragmentActivity home, Class<?> tab) {
		for (android.support.v4.app.Fragment f : home.getSupportFragmentManager().getFragments()) {
			// A tab fragment has a view only once it has been shown, so this gives null until then
			// and callers wait for a non-null list.
			if (tab.isInstance(f) && f.getView() != null) {
				return (ListView) f.getView().findViewById(R.id.listView1);
			}
		}
		return null;
	}

	private static JsonObject favourite(String routeCode) {
		JsonObject f = new JsonObject();
		// For route R1003 the record gets collect id CR1003 and the route code itself.
		f.addProperty("TravelRouteCollectID", "C" + routeCode);
		f.addProperty("TravelRouteCode", routeCode);
		return f;
	}

	@Test
	public void destinationsTabOpensTheRoutesOfAnArea() throws Exception {
		final MainFragmentActivity home = home();
		// Opening the destinations tab lists the areas; picking 广西 fills listDest, whose only text
		// is its route count.
		home.findViewById(R.id.layoutDest).performClick();
		waitFor(() -> home.findViewById(R.id.listArea) != null);
		clickRow((ListView) home.findViewById(R.id.listArea), "广西");
		final ListView dests = (ListView) home.findViewById(R.id.listDest);
		waitFor(() -> texts(dests).equals(java.util.Arrays.asList("1条线路")));
		dests.getChildAt(0).findViewById(R.id.layoutImageFrame).performClick();
		waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
		// The route list opened for the area carries the area's title and its route, and leaves
		// out routes of other areas.
		final QingYuanActivityNew list = next(home, QingYuanActivityNew.class);
		waitFor(() -> texts(list).contains("桂林山水三天游"));
		assertEquals("桂林", ((android.widget.TextView) list.findViewById(R.id.tv_title)).getText().toString());
		assertFalse(texts(list).contains("清远漂流一天游"));
	}

	@Test
	public void startCityPickerListsFiltersAndHandsThePickToTheSearch() throws Exception {
		// isRequesting is a static field of the picker; setting it to false first makes the picker
		// start from that state whatever an earlier activity left in it.
		java.lang.reflect.Field requesting = CityLocationActivityNew.class.getDeclaredField("isRequesting");
		requesting.setAccessible(true);
		requesting.set(null, false);
		final RouteConditionActivity search = Robolectric.buildActivity(RouteConditionActivity.class,
				new Intent().putExtra("cityCode", "3211").putExtra("cityName", "深圳")).setup().get();
		waitFor(() -> texts(search).contains("韶关"));
		search.findViewById(R.id.layoutStartCity).performClick();
		final CityLocationActivityNew picker = next(search, CityLocationActivityNew.class);
		final ListView provinces = (ListView) picker.findViewById(R.id.lv_province);
		waitFor(() -> texts(provinces).contains("湖南"));
		List<String> shown = texts(provinces);
		// Provinces are grouped under letter headers, so 广东 sits between G and H; with no earlier
		// pick the history row stays hidden.
		assertTrue(shown.indexOf("G") < shown.indexOf("广东") && shown.indexOf("广东") < shown.indexOf("H"));
		assertEquals(View.GONE, picker.findViewById(R.id.ll_historyCity).getVisibility());
		EditText filter = (EditText) picker.findViewById(R.id.filter_edit);
		// Filtering by hu hides 广东; clearing the filter brings the full list back.
		filter.setText("hu");
		waitFor(() -> !texts(provinces).contains("广东"));
		filter.setText("");
		waitFor(() -> texts(provinces).contains("广东"));
		// Each province row holds its own grid of cities, so the click goes to 湖南's grid; picking
		// 长沙 closes the picker and replaces 韶关 on the search screen.
		clickRow((GridView) row(provinces, "湖南").findViewById(R.id.gv_gridview), "长沙");
		assertTrue(picker.isFinishing());
		waitFor(() -> texts(search).contains("长沙") && !texts(search).contains("韶关"));

		// Opening the picker again shows the located city and a history row that now holds 长沙;
		// tapping the located city sets start city code 3201 and the search screen then shows 广州
		// and 珠海.
		search.findViewById(R.id.layoutStartCity).performClick();
		final CityLocationActivityNew again = next(search, CityLocationActivityNew.class);
		final android.widget.TextView located = (android.widget.TextView) again.findViewById(R.id.tv_lng_city);
		waitFor(() -> "广州市".equals(located.getText().toString()));
		assertEquals(View.VISIBLE, again.findViewById(R.id.ll_historyCity).getVisibility());
		assertTrue(texts(again.findViewById(R.id.gv_historyCity)).contains("长沙"));
		located.performClick();
		waitFor(() -> texts(search).containsAll(java.util.Arrays.asList("广州", "珠海")));
		assertEquals("3201", AppState2.startCityCode);
	}

	@Test
	public void themeRouteListCollectsAndOpensARoute() throws Exception {
		Intent theme = new Intent().putExtra("themeName", "山水观光").putExtra("ddicCode", "T03").putExtra("isTheme", true)
				.putExtra("destCode", "").putExtra("startCityCode", "3201").putExtra("seasonIdUsed", false);
		final QingYuanActivityNew list = Robolectric.buildActivity(QingYuanActivityNew.class, theme).setup().get();
		final ListView rows = (ListView) list.findViewById(R.id.lv_lineinfo);
		waitFor(() -> row(rows, "清远漂流一天游") != null);
		assertTrue(texts(list).contains("桂林山水三天游"));
		// While signed out, collecting a route sends the user to the login screen instead.
		row(rows, "桂林山水三天游").findViewById(R.id.ll_collect).performClick();
		assertEquals(LoginActivityNew.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());

		final JsonObject member = signIn("13700000501");
		// Signed in, the same tap marks the row with 已, stores R1005 as the member's first
		// favourite and shows the toast, while the other row stays unmarked.
		row(rows, "桂林山水三天游").findViewById(R.id.ll_collect).performClick();
		waitFor(() -> texts(row(rows, "桂林山水三天游")).contains("已"));
		assertEquals("R1005", server.store.of("favourites", member.get("MemberNo").getAsString()).get(0).get("TravelRouteCode").getAsString());
		assertEquals("您已收藏新路线，您可以到收藏中查看", ShadowToast.getTextOfLatestToast());
		assertFalse(texts(row(rows, "清远漂流一天游")).contains("已"));

		// Tapping a row opens its journey page with that row's route code as the extra.
		clickRow(rows, "清远漂流一天游");
		Intent opened = shadowOf(list).getNextStartedActivity();
		assertEquals(JourneyInfoActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("R1006", opened.getStringExtra("travelRouteCode"));
	}

	@Test
	public void hotRoutesListBySalesAndPullToRefreshReloads() throws Exception {
		JsonObject member = signIn("13700000701");
		final MoreHotRoutesActivity hot = Robolectric.buildActivity(MoreHotRoutesActivity.class,
				new Intent().putExtra("cityCode", "3211").putExtra("cityName", "深圳")).setup().get();
		final ListView rows = (ListView) hot.findViewById(R.id.listView1);
		waitFor(() -> row(rows, "清远温泉两天游") != null);
		List<String> shown = texts(rows);
		// Rows come in sales order, 三亚 before 清远, and 韶关 is not among them; two rows in all.
		assertTrue(shown.indexOf("三亚海岛四天游") < shown.indexOf("清远温泉两天游"));
		assertFalse(shown.contains("韶关丹霞山三天游"));
		assertEquals(2, rows.getAdapter().getCount());
		final int first = requests("TravelRoute_moreHotRoutes.do");
		// A lone ACTION_UP after the list has settled is not a pull, so no new request goes out.
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
		long t = SystemClock.uptimeMillis();
		hot.findViewById(R.id.pullDownListView).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 300, 0));
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
		assertEquals(first, requests("TravelRoute_moreHotRoutes.do"));

		// A favourite added on the server only shows after the pull-down reloads; the count stays
		// 2, so the reload replaces the rows instead of appending them.
		server.store.of("favourites", member.get("MemberNo").getAsString()).add(favourite("R1003"));
		pullDown(hot.findViewById(R.id.pullDownListView));
		waitFor(() -> requests("TravelRoute_moreHotRoutes.do") == first + 1 && row(rows, "三亚海岛四天游") != null
				&& texts(row(rows, "三亚海岛四天游")).contains("已"));
		assertEquals(2, rows.getAdapter().getCount());
	}

	@Test
	public void hotRoutesOfACityWithoutRoutesShowTheCodesMessage() throws Exception {
		final MoreHotRoutesActivity hot = Robolectric.buildActivity(MoreHotRoutesActivity.class,
				new Intent().putExtra("cityCode", "3218").putExtra("cityName", "清远")).setup().get();
		waitFor(() -> dialog("未找到相关线路,正在规划中!") != null);
		// City 3218 has no hot routes: the message dialog appears and its positive button closes
		// the screen.
		dialog("未找到相关线路,正在规划中!").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> hot.isFinishing());
	}

	@Test
	public void searchByKeywordConditionsAndTripModeSortsAndCollectsTheTappedRow() throws Exception {
		JsonObject member = signIn("13700000801");
		final RouteConditionActivity search = Robolectric.buildActivity(RouteConditionActivity.class,
				new Intent().putExtra("cityCode", "3211").putExtra("cityName", "深圳")).setup().get();
		waitFor(() -> texts(search).contains("飞机游"));
		// The condition screen first shows the start city and the options of each condition group.
		assertTrue(texts(search).containsAll(java.util.Arrays.asList("深圳出发", "韶关", "海岛度假", "1-2天", "1000元以下")));

		((EditText) search.findViewById(R.id.editCondition)).setText("温泉");
		// The keyword search opens a list holding the single matching route.
		search.findViewById(R.id.tvSearch).performClick();
		waitFor(() -> shadowOf(search).peekNextStartedActivity() != null);
		final SearchRouteListActivity byKey = next(search, SearchRouteListActivity.class);
		waitFor(() -> texts(byKey).contains("清远温泉两天游"));
		assertEquals(1, ((ListView) byKey.findViewById(R.id.lv_lineinfo)).getAdapter().getCount());

		// A theme tap only selects a condition; layoutSearch then opens the list.
		clickRow((GridView) search.findViewById(R.id.gridViewTheme), "海岛度假");
		search.findViewById(R.id.layoutSearch).performClick();
		waitFor(() -> shadowOf(search).peekNextStartedActivity() != null);
		final SearchRouteListActivity byTheme = next(search, SearchRouteListActivity.class);
		final ListView rows = (ListView) byTheme.findViewById(R.id.lv_lineinfo);
		waitFor(() -> row(rows, "海口骑楼老街两天游") != null);
		final int asked = requests("TravelRoute_searchRoutes.do");
		// Tapping the price sort sends exactly one more search and reorders the same two rows, 海口
		// before 三亚.
		byTheme.findViewById(R.id.layoutPrice).performClick();
		waitFor(() -> requests("TravelRoute_searchRoutes.do") == asked + 1 && rows.getAdapter().getCount() == 2
				&& texts(rows).indexOf("海口骑楼老街两天游") < texts(rows).indexOf("三亚海岛四天游"));
		row(rows, "三亚海岛四天游").findViewById(R.id.ll_collect).performClick();
		waitFor(() -> texts(row(rows, "三亚海岛四天游")).contains("已"));
		assertFalse(texts(row(rows, "海口骑楼老街两天游")).contains("已"));
		assertEquals("R1003", server.store.of("favourites", member.get("MemberNo").getAsString()).get(0).get("TravelRouteCode").getAsString());

		// A travel mode tap opens its list straight away, without layoutSearch, showing both
		// flight routes.
		clickRow((GridView) search.findViewById(R.id.gridViewTravelMode), "飞机游");
		waitFor(() -> shadowOf(search).peekNextStartedActivity() != null);
		final SearchRouteListActivity byMode = next(search, SearchRouteListActivity.class);
		waitFor(() -> texts(byMode).contains("三亚海岛四天游"));
		assertTrue(texts(byMode).containsAll(java.util.Arrays.asList("飞机游", "海口骑楼老街两天游")));
		assertEquals(2, ((ListView) byMode.findViewById(R.id.lv_lineinfo)).getAdapter().getCount());
	}

	@Test
	public void searchMistakesShowTheCodesMessages() throws Exception {
		final RouteConditionActivity search = Robolectric.buildActivity(RouteConditionActivity.class,
				new Intent().putExtra("cityCode", "3211").putExtra("cityName", "深圳")).setup().get();
		waitFor(() -> texts(search).contains("飞机游"));
		// An empty keyword is refused with a toast; a keyword with no match shows a dialog and
		// opens no list.
		search.findViewById(R.id.tvSearch).performClick();
		assertEquals("搜索的内容不能为空", ShadowToast.getTextOfLatestToast());
		((EditText) search.findViewById(R.id.editCondition)).setText("长隆");
		search.findViewById(R.id.tvSearch).performClick();
		waitFor(() -> dialog("没有符合条件的线路") != null);
		assertNull(shadowOf(search).getNextStartedActivity());
	}

	@Test
	public void favouritesTabShowsTheMembersRoutesAndTogglesThem() throws Exception {
		AppState.logout(RuntimeEnvironment.getApplication());
		MainFragmentActivity guest = home();
		// Logged out, the favourites tab sends the guest to login.
		guest.findViewById(R.id.layoutCollect).performClick();
		assertEquals(LoginActivityNew.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());

		final JsonObject member = signIn("13700000901");
		final MainFragmentActivity home = home();
		Intent theme = new Intent().putExtra("themeName", "海岛度假").putExtra("ddicCode", "T02").putExtra("isTheme", true)
				.putExtra("destCode", "").putExtra("startCityCode", "3201");
		final QingYuanActivityNew list = Robolectric.buildActivity(QingYuanActivityNew.class, theme).setup().get();
		final ListView routes = (ListView) list.findViewById(R.id.lv_lineinfo);
		waitFor(() -> row(routes, "珠海长隆两天游") != null);
		// Collecting from a separate route list raises the home badge to 1, and opening the
		// favourites tab hides it again.
		row(routes, "珠海长隆两天游").findViewById(R.id.ll_collect).performClick();
		waitFor(() -> "1".equals(((android.widget.TextView) home.findViewById(R.id.textCollectNum)).getText().toString()));
		assertEquals(View.VISIBLE, home.findViewById(R.id.textCollectNum).getVisibility());

		home.findViewById(R.id.layoutCollect).performClick();
		waitFor(() -> tabList(home, CollectFragment.class) != null);
		final ListView rows = tabList(home, CollectFragment.class);
		waitFor(() -> row(rows, "珠海长隆两天游") != null);
		assertEquals(View.GONE, home.findViewById(R.id.textCollectNum).getVisibility());
		assertTrue(texts(row(rows, "珠海长隆两天游")).contains("已"));
		// Tapping the marked row's toggle removes the favourite: the row shows 0, the toast
		// confirms and the member has no favourites left on the server.
		row(rows, "珠海长隆两天游").findViewById(R.id.ll_collect).performClick();
		waitFor(() -> texts(row(rows, "珠海长隆两天游")).contains("0"));
		assertEquals("您已取消收藏该路线", ShadowToast.getTextOfLatestToast());
		assertTrue(server.store.of("favourites", member.get("MemberNo").getAsString()).isEmpty());
	}

	@Test
	public void favouriteWithoutAPriceOpensItsRoute() throws Exception {
		JsonObject member = signIn("13700000902");
		server.store.of("favourites", member.get("MemberNo").getAsString()).add(favourite("R1006"));
		final MainFragmentActivity home = home();
		// A route whose price is not set yet: the favourites list gives it an empty price.
		JsonObject route = server.find("routes", "TravelRouteCode", "R1006");
		String price = route.get("RouteSetPrice").getAsString();
		// The price is blanked on the shared route record itself, so finally puts the old value
		// back for later tests.
		route.addProperty("RouteSetPrice", "");
		try {
			home.findViewById(R.id.layoutCollect).performClick();
			waitFor(() -> tabList(home, CollectFragment.class) != null);
			// The row still opens its journey page with its route code despite the empty price.
			clickRow(tabList(home, CollectFragment.class), "清远漂流一天游");
			Intent opened = shadowOf(home).getNextStartedActivity();
			assertEquals(JourneyInfoActivity.class.getName(), opened.getComponent().getClassName());
			assertEquals("R1006", opened.getStringExtra("travelRouteCode"));
		} finally {
			route.addProperty("RouteSetPrice", price);
		}
	}

	@Test
	public void myTripsListBookedRoutesOpenTheBoughtJourneyAndWorkOffline() throws Exception {
		JsonObject member = signIn("13700001001");
		// The order starts today, so the trips row and the bought journey both show today's date
		// as yyyy-MM-dd.
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		JsonObject order = new JsonObject();
		order.addProperty("travelOrderID", "TO9001");
		order.addProperty("travelOrderStatus", "2");
		order.addProperty("paid", true);
		order.addProperty("travelRouteCode", "R1003");
		order.addProperty("travelRouteName", "三亚海岛四天游");
		order.addProperty("startUseDate", today);
		order.addProperty("routeSetID", "S1003A");
		// Stored under the member number of the signed-in member, whose trips tab then lists it.
		server.store.of("orders", member.get("MemberNo").getAsString()).add(order);

		final MainFragmentActivity home = home();
		home.findViewById(R.id.layoutMyJourney).performClick();
		waitFor(() -> tabList(home, MyJourneyFragment.class) != null);
		final ListView rows = tabList(home, MyJourneyFragment.class);
		View row = clickRow(rows, "三亚海岛四天游");
		assertTrue(texts(row).contains(today));
		final JourneyInfoBoughtActivity bought = next(home, JourneyInfoBoughtActivity.class);
		assertTrue(texts(bought).contains("已付款  出发日期: " + today));
		waitFor(() -> texts(bought).containsAll(java.util.Arrays.asList("三亚湾酒店", "身份证")));
		// A login marks the trips stale; the next visit reloads them, the server refuses, and the shown rows still open.
		TravelServer.Endpoint trips = server.endpoints.put("TravelOrder_reserveTravelOrder.do", r -> TravelServer.fail("系统繁忙"));
		try {
			// The dialog shown so far is kept so the wait can tell the reload's own progress
			// dialog apart from it.
			final Dialog loaded = ShadowDialog.getLatestDialog();
			// Posting updateHome and leaving the tab and coming back makes it reload; the wait
			// ends once a new progress dialog has been dismissed.
			EventBus.getDefault().post("updateHome");
			home.findViewById(R.id.layoutTheme).performClick();
			home.findViewById(R.id.layoutMyJourney).performClick();
			waitFor(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog && ShadowDialog.getLatestDialog() != loaded
					&& !ShadowDialog.getLatestDialog().isShowing());
		} finally {
			// put returns the endpoint it replaced, which goes back here so later requests succeed
			// again.
			server.endpoints.put("TravelOrder_reserveTravelOrder.do", trips);
		}
		// Rows shown before the failed reload still open their order.
		clickRow(rows, "三亚海岛四天游");
		assertEquals("TO9001", shadowOf(home).getNextStartedActivity().getStringExtra("TravelOrderID"));

		ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, a fresh home activity still lists the trip while the request
		// count stays the same.
		shadowOf(network).setActiveNetworkInfo(null);
		int asked = requests("TravelOrder_reserveTravelOrder.do");
		final MainFragmentActivity offline = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
		offline.findViewById(R.id.layoutMyJourney).performClick();
		waitFor(() -> tabList(offline, MyJourneyFragment.class) != null);
		final ListView cached = tabList(offline, MyJourneyFragment.class);
		waitFor(() -> row(cached, "三亚海岛四天游") != null);
		assertEquals(asked, requests("TravelOrder_reserveTravelOrder.do"));
	}
}
