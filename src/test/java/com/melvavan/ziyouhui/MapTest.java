/*
 * Robolectric tests that drive the map screens end to end. They cover nearby-place search by
 * category and keyword, the walk, drive and bus chooser with the screens it opens, the bus plan
 * list, the trip map for a list of stops, the return-point picker, and the guide for a place
 * abroad. Each test builds an activity, waits on conditions that its asynchronous searches settle,
 * and then follows each started intent into the next activity. Small static helpers read marker
 * titles from an AMap, read the first text of each list row, and find a ListView inside a dialog.
 */
package com.melvavan.ziyouhui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.melvavan.ziyouhui.activity.natived.GaoDePoiDefineActivity;
import com.melvavan.ziyouhui.activity.natived.GaodeMapActivity;
import com.melvavan.ziyouhui.activity.natived.GoogleGuideActivity;
import com.melvavan.ziyouhui.activity.qualityline.BusListForSdkActivity;
import com.melvavan.ziyouhui.activity.qualityline.GDMapSelectPositionActivityNew;
import com.melvavan.ziyouhui.activity.qualityline.JourneyTripMapActivity;
import com.melvavan.ziyouhui.activity.qualityline.NavigationModeBusGDActivity;
import com.melvavan.ziyouhui.activity.qualityline.NavigationModeBusGDActivityNew;
import com.melvavan.ziyouhui.activity.qualityline.NavigationModeSelectGDMapActivityNew;
import com.melvavan.ziyouhui.activity.qualityline.SimpleNaviActivity;
import com.melvavan.ziyouhui.utils.GPSLatLagUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Nearby places, navigation, trip map, return point and guide abroad. */
@RunWith(RobolectricTestRunner.class)
public class MapTest extends AppTest {

	/**
	 * Runs after every test. It clears the location override that the abroad test sets, so that
	 * override cannot carry into the next test.
	 */
	@After
	public void inChina() {
		System.clearProperty("amap.location");
	}

	/**
	 * Collects the title of every marker now on screen, in the order the map returns them, so
	 * assertions can compare places by name. A marker without a title adds null.
	 */
	static List<String> titles(AMap map) {
		List<String> out = new ArrayList<String>();
		for (Marker m : map.getMapScreenMarkers()) {
			out.add(m.getTitle());
		}
		return out;
	}

	/**
	 * Returns the first on-screen marker whose title equals the given one; a null argument throws
	 * NullPointerException from equals. If nothing matches, it fails with an AssertionError that
	 * lists every title shown, so a missing place is readable in the report.
	 */
	static Marker marker(AMap map, String title) {
		for (Marker m : map.getMapScreenMarkers()) {
			if (title.equals(m.getTitle())) {
				return m;
			}
		}
		throw new AssertionError("no marker " + title + " in " + titles(map));
	}

	/**
	 * Builds each row through the adapter with no recycled view and keeps the first string texts()
	 * finds in it. This reads every row the adapter holds, including rows the ListView has not
	 * laid out, which getChildAt would miss.
	 */
	static List<String> rowTitles(ListView rows) {
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < rows.getAdapter().getCount(); i++) {
			out.add(texts(rows.getAdapter().getView(i, null, rows)).get(0));
		}
		return out;
	}

	/**
	 * A wrong id or a view that is not a MapView fails here with NullPointerException or
	 * ClassCastException instead of inside an assertion.
	 */
	static AMap map(Activity activity, int id) {
		return ((MapView) activity.findViewById(id)).getMap();
	}

	@Test
	public void nearbyPlacesByCategoryAndKeywordOpenTheListAndNavigation() throws Exception {
		// setup() takes the activity through create, start, resume and visible, so the map and its
		// first searches are already running when the test starts waiting.
		final GaodeMapActivity nearby = Robolectric.buildActivity(GaodeMapActivity.class).setup().get();
		final AMap map = map(nearby, R.id.map);
		// After the silent chain over every category, the restaurants within 10 km are drawn.
		waitFor(() -> titles(map).contains("点都德(天河城店)") && titles(map).contains("我的位置"));
		// Places in range are drawn, and the next line checks that a farther place with the same
		// category stays off the map.
		assertTrue(titles(map).containsAll(Arrays.asList("广州酒家(文昌路总店)", "必胜客(正佳广场店)")));
		assertFalse(titles(map).contains("清远鸡农家菜馆"));
		// The own-position window is opened first and the place's window second, so the latest
		// popup below belongs to the place.
		marker(map, "我的位置").showInfoWindow();
		marker(map, "星巴克(天河城店)").showInfoWindow();
		View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		// The place's popup shows its title together with a distance text of 0.0.
		assertTrue(texts(popup).containsAll(Arrays.asList("星巴克(天河城店)", "0.0")));

		// Switching the category tab starts a new search whose results are drawn on the same map.
		nearby.findViewById(R.id.radio_expert1).performClick();
		waitFor(() -> titles(map).contains("太古汇"));
		assertTrue(titles(map).contains("华润万家(体育西路店)"));
		nearby.findViewById(R.id.iv_home).performClick();
		// The list screen is taken from the intent that the home button started.
		final GaoDePoiDefineActivity list = next(nearby, GaoDePoiDefineActivity.class);
		ListView rows = (ListView) list.findViewById(R.id.lv_lineinfo);
		assertTrue(texts(rows.getAdapter().getView(0, null, rows)).containsAll(Arrays.asList("天河城", "0.0公里")));
		assertEquals(View.VISIBLE, list.findViewById(R.id.radio_index1).getVisibility());
		// The rows keep the order checked here, so a change in sorting breaks this assertion.
		assertEquals(Arrays.asList("天河城", "正佳广场", "太古汇", "华润万家(体育西路店)"), rowTitles(rows));
		// Switching category inside the list reloads the rows. The wait compares the whole ordered
		// list, so it ends only once the new results have replaced the old ones.
		list.findViewById(R.id.radio_query1).performClick();
		waitFor(() -> rowTitles(rows).equals(Arrays.asList("招商银行(体育东路支行)", "中国银行(天河支行)", "中国工商银行(珠江新城支行)")));
		// Tapping position 1 hands the second row's coordinates to the mode chooser, and the
		// latitude assertion confirms it was that row's.
		rows.performItemClick(null, 1, 0);
		Intent navigate = shadowOf(list).getNextStartedActivity();
		assertEquals(NavigationModeSelectGDMapActivityNew.class.getName(), navigate.getComponent().getClassName());
		assertEquals(23.1348, navigate.getDoubleExtra("lat", 0), 1e-6);

		nearby.findViewById(R.id.radio_index1).performClick();
		waitFor(() -> true);
		// With the keyword box still empty, the search only shows a toast.
		nearby.findViewById(R.id.geocode).performClick();
		assertEquals("搜索内容为空", ShadowToast.getTextOfLatestToast());
		((EditText) nearby.findViewById(R.id.geocodekey)).setText("加油站");
		nearby.findViewById(R.id.geocode).performClick();
		// The keyword search draws matching places in range; a farther match for the same word
		// must stay absent.
		waitFor(() -> titles(map).contains("中国石油加油站(广园东路)"));
		assertFalse(titles(map).contains("中国石化清远大道加油站"));
		// The list opened on the keyword tab searches the first keyword typed there.
		nearby.findViewById(R.id.iv_home).performClick();
		GaoDePoiDefineActivity custom = next(nearby, GaoDePoiDefineActivity.class);
		final ListView found = (ListView) custom.findViewById(R.id.lv_lineinfo);
		waitFor(() -> true);
		((EditText) custom.findViewById(R.id.geocodekey)).setText("天河城");
		// This search runs from the list screen's own keyword box, and the rows are compared in
		// order.
		custom.findViewById(R.id.geocode).performClick();
		waitFor(() -> rowTitles(found).equals(Arrays.asList("星巴克(天河城店)", "天河城", "点都德(天河城店)")));
	}

	@Test
	public void navigationComparesWalkDriveAndBusToThePassedPlace() throws Exception {
		// The chooser reads the destination from the double extras lat and lng.
		Intent toBaiyun = new Intent().putExtra("lat", 23.18503).putExtra("lng", 113.29987);
		final NavigationModeSelectGDMapActivityNew modes = Robolectric.buildActivity(NavigationModeSelectGDMapActivityNew.class, toBaiyun).setup().get();
		final TextView walk = (TextView) modes.findViewById(R.id.tv_meterWalk);
		// The labels fill only after the route searches return, so the wait is on the walk label's
		// text. All three modes show 6.5 here, so the assertions check that each mode got a
		// result, not which mode is shortest.
		waitFor(() -> walk.getText().length() > 0);
		assertEquals("6.5", walk.getText().toString());
		assertEquals("6.5", ((TextView) modes.findViewById(R.id.tv_meterDriving)).getText().toString());
		assertEquals("6.5", ((TextView) modes.findViewById(R.id.tv_meterBus)).getText().toString());

		// Choosing bus raises an alert. Pressing its negative button leads the chooser to start
		// the bus route screen, which the following wait detects.
		modes.findViewById(R.id.rl_bus).performClick();
		AlertDialog noApp = ShadowAlertDialog.getLatestAlertDialog();
		noApp.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		waitFor(() -> shadowOf(modes).peekNextStartedActivity() != null);
		// The started intent is built into an activity by hand, and its controller is kept so that
		// the screen's lifecycle can be ended below.
		ActivityController<NavigationModeBusGDActivity> bus = Robolectric.buildActivity(NavigationModeBusGDActivity.class,
				shadowOf(modes).getNextStartedActivity()).setup();
		final AMap busMap = map(bus.get(), R.id.simple_route_map);
		waitFor(() -> !busMap.getMapScreenMarkers().isEmpty());
		assertTrue(titles(busMap).toString(), titles(busMap).contains("白云山风景名胜区站"));
		// Back from the bus screen: it destroys the shared navigation instance.
		bus.pause().stop().destroy();

		// Driving goes through the same alert, and the screen it starts shows one summary with the
		// total distance and time.
		modes.findViewById(R.id.rl_driving).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		waitFor(() -> shadowOf(modes).peekNextStartedActivity() != null);
		SimpleNaviActivity navi = next(modes, SimpleNaviActivity.class);
		assertEquals("全程6.5公里，约9分钟", ((TextView) navi.findViewById(R.id.tv_naviSummary)).getText().toString());
	}

	@Test
	public void busPlansListOpenTheChosenPlan() throws Exception {
		// The one-element array lets the anonymous listener hand its result out to the test; only
		// the bus callback stores anything.
		final BusRouteResult[] found = new BusRouteResult[1];
		RouteSearch search = new RouteSearch(RuntimeEnvironment.getApplication());
		search.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
			public void onBusRouteSearched(BusRouteResult result, int rCode) { found[0] = result; }
			public void onDriveRouteSearched(DriveRouteResult result, int rCode) { }
			public void onWalkRouteSearched(WalkRouteResult result, int rCode) { }
		});
		LatLonPoint from = new LatLonPoint(23.13171, 113.32701), to = new LatLonPoint(23.106414, 113.324553);
		// BusRouteQuery takes the from-and-to pair, mode 0, the city the search runs in, and night
		// flag 0.
		search.calculateBusRouteAsyn(new RouteSearch.BusRouteQuery(new RouteSearch.FromAndTo(from, to), 0, "广州市", 0));
		waitFor(() -> found[0] != null);
		// The search result and both points are Parcelable, so they go into the intent under the
		// keys the plan list reads.
		Intent intent = new Intent().putExtra("gdCity", "广州市").putExtra("busRouteResult", (Parcelable) found[0])
				.putExtra("startPoint", (Parcelable) from).putExtra("endPoint", (Parcelable) to);
		BusListForSdkActivity plans = Robolectric.buildActivity(BusListForSdkActivity.class, intent).setup().get();
		ListView rows = (ListView) plans.findViewById(R.id.lv_bus_list_select);
		// The first plan row shows its fare; the message argument prints that row's texts if the
		// check fails.
		assertTrue(texts(rows.getAdapter().getView(0, null, rows)).toString(), texts(rows.getAdapter().getView(0, null, rows)).contains("2.0元"));
		// Tapping the first plan opens its step-by-step screen, which the wait below checks for
		// the final alighting instruction.
		rows.performItemClick(null, 0, 0);
		final NavigationModeBusGDActivityNew plan = next(plans, NavigationModeBusGDActivityNew.class);
		waitFor(() -> texts(plan).contains("广州塔站下车"));
	}

	@Test
	public void tripMapDrawsTheStopsAndTheDriveRoute() throws Exception {
		// The stops are passed in visiting order as a Serializable list of maps.
		ArrayList<HashMap<String, Object>> stops = new ArrayList<HashMap<String, Object>>();
		stops.add(stop("广州塔", 23.106414, 113.324553));
		stops.add(stop("越秀公园", 23.13956, 113.26735));
		stops.add(stop("白云山", 23.18503, 113.29987));
		Intent intent = new Intent().putExtra("data", (Serializable) stops);
		final JourneyTripMapActivity trip = Robolectric.buildActivity(JourneyTripMapActivity.class, intent).setup().get();
		final AMap map = map(trip, R.id.mapView1);
		// The wait ends once exactly one polyline, the route through all the stops, has been
		// drawn.
		waitFor(() -> map.getPolylines().size() == 1);
		assertEquals(3, map.getMapScreenMarkers().size());
		// The polyline's second and fourth points carry the second and third stops' own latitudes,
		// so the line passes through the stop coordinates at those positions.
		assertEquals(23.13956, map.getPolylines().get(0).getPoints().get(1).latitude, 1e-6);
		assertEquals(23.18503, map.getPolylines().get(0).getPoints().get(3).latitude, 1e-6);
		// Marker 1 starts hidden, and moving the pager to page 2 makes it visible.
		assertFalse(map.getMapScreenMarkers().get(1).isVisible());
		((ViewPager) trip.findViewById(R.id.vPager)).setCurrentItem(2);
		assertTrue(map.getMapScreenMarkers().get(1).isVisible());
	}

	/**
	 * Builds one stop with the keys the trip map reads. The coordinates are stored as strings, and
	 * the cover path is empty.
	 */
	static HashMap<String, Object> stop(String name, double lat, double lng) {
		HashMap<String, Object> stop = new HashMap<String, Object>();
		stop.put("TravelActivityName", name);
		stop.put("TravelActivityCoverPath", "");
		stop.put("TravelActivityCenterLat", String.valueOf(lat));
		stop.put("TravelActivityCenterLng", String.valueOf(lng));
		return stop;
	}

	@Test
	public void returnPointPickerHandsBackThePickedPlace() throws Exception {
		final GDMapSelectPositionActivityNew picker = Robolectric.buildActivity(GDMapSelectPositionActivityNew.class,
				new Intent().putExtra("travelRouteCode", "R1001")).setup().get();
		((EditText) picker.findViewById(R.id.et_searchPosition)).setText("广州塔");
		picker.findViewById(R.id.bt_searchPosition).performClick();
		// The place search answers with a dialog, so the test waits until a dialog exists and is
		// showing.
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		Dialog places = ShadowDialog.getLatestDialog();
		// The dialog's list is found by walking its decor view, because the test knows no id for
		// it.
		ListView rows = findList(places.getWindow().getDecorView());
		rows.performItemClick(null, 0, 0);
		// Picking the first place fills the address label at once, before any wait.
		assertEquals("广州市海珠区", ((TextView) picker.findViewById(R.id.tv_selectAddress)).getText().toString());
		waitFor(() -> true);
		// Confirming finishes the picker with RESULT_OK and puts the picked latitude in
		// backTrackingLat.
		picker.findViewById(R.id.tv_confirmPosition).performClick();
		assertTrue(picker.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
		assertEquals(23.106414, shadowOf(picker).getResultIntent().getDoubleExtra("backTrackingLat", 0), 1e-6);
	}

	/**
	 * Depth-first search that counts the view itself and checks children in index order. It
	 * returns the first ListView found, or null when the tree has none.
	 */
	static ListView findList(View view) {
		if (view instanceof ListView) {
			return (ListView) view;
		}
		if (view instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
				ListView found = findList(((android.view.ViewGroup) view).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	@Test
	public void placesAbroadOpenTheGuideWithRouteAndNearbyPlaces() throws Exception {
		// A bare Activity acts as the caller, so the intent that StartGPS starts can be read from
		// its shadow.
		Activity from = Robolectric.buildActivity(Activity.class).setup().get();
		// StartGPS takes the longitude first and the latitude second. For this point, with the
		// default location, it starts the mode chooser.
		GPSLatLagUtil.StartGPS(113.324553, 23.106414, from);
		assertEquals(NavigationModeSelectGDMapActivityNew.class.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
		// The property puts the current location abroad, and the same call for a destination there
		// opens the guide instead of the chooser.
		System.setProperty("amap.location", "13.7563,100.5018,曼谷");
		GPSLatLagUtil.StartGPS(100.49134, 13.75003, from);
		final GoogleGuideActivity guide = next(from, GoogleGuideActivity.class);
		final TextView summary = (TextView) guide.findViewById(R.id.tv_googleSummary);
		// The walking summary arrives first, and the steps then include the arrival line.
		waitFor(() -> summary.getText().toString().startsWith("步行全程"));
		assertTrue(texts(guide).toString(), texts(guide).contains("到达大皇宫"));
		// The scenic tab replaces the summary with a count of nearby places; each row joins a name
		// and a street with a newline.
		guide.findViewById(R.id.rb_googleScenic).performClick();
		waitFor(() -> summary.getText().toString().equals("目的地附近的景点（3个）"));
		assertTrue(texts(guide).contains("大皇宫\nNa Phra Lan Rd"));
	}
}
