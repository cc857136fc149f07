/*
 * Drives the older home screen and its route-list screens under Robolectric. Each test seeds the
 * server store or static fields, builds an activity, clicks views and checks three things: which
 * activity starts next, what the list rows render, and which static fields of TravelInfoSaveBean
 * and AppState end up set. Some tests clear static fields before they wait on them, because a
 * value left by an earlier test would satisfy the wait at once. The rows helper turns each adapter
 * row into the string form of its texts, and the list assertions compare against those strings.
 */
package com.melvavan.ziyouhui;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.melvavan.ziyouhui.activity.MainActivity;
import com.melvavan.ziyouhui.activity.MyJourneyActivity;
import com.melvavan.ziyouhui.activity.NativeActivityNew;
import com.melvavan.ziyouhui.activity.NativeActivityNewGD;
import com.melvavan.ziyouhui.activity.my.MyActivity;
import com.melvavan.ziyouhui.activity.natived.GaodeMapActivity;
import com.melvavan.ziyouhui.activity.setting.SetMainActivity;
import com.melvavan.ziyouhui.activity.QualityLineActivityNewXlistViewAndViewflow;
import com.melvavan.ziyouhui.activity.qualityline.JourneyListActivity;
import com.melvavan.ziyouhui.activity.QualityLineActivityNewForListView;
import com.melvavan.ziyouhui.activity.qualityLine.QingYuanActivity;
import com.melvavan.ziyouhui.activity.qualityLine.QingYuanNewActivity;
import com.melvavan.ziyouhui.defineView.waterfall.WaterFallBaseNew;
import com.melvavan.ziyouhui.defineView.waterfall.libviews.StaggeredGridView;
import com.melvavan.ziyouhui.activity.qualityline.TravelInfoNoReserveActivityNew;
import com.melvavan.ziyouhui.fragment.nativebaidu.GaoDeAllFragment;
import com.melvavan.ziyouhui.model.TravelInfoSaveBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older generation's home, its route-list variants, the local tabs and the route list. */
@RunWith(RobolectricTestRunner.class)
public class OldHomeTest extends AppTest {

	/**
	 * Renders every position through getView with a null convertView, so each row is a freshly
	 * built view. The null-adapter check in the loop condition yields an empty list before an
	 * adapter is set, so waitFor can poll this without it throwing.
	 */
	private static java.util.List<String> rows(ListView list) {
		java.util.List<String> out = new java.util.ArrayList<String>();
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			out.add(texts(list.getAdapter().getView(i, null, list)).toString());
		}
		return out;
	}

	@Test
	public void homeShowsCountsAndOpensTheComingTrip() throws Exception {
		// The member number keys the per-member order and want stores seeded below.
		String no = oldSignIn("13800001201").get("MemberNo").getAsString();
		JsonObject order = new JsonObject();
		order.addProperty("TravelOrderID", "O1");
		order.addProperty("TravelRouteCode", "R1005");
		// The start date is three days from now (86400000 ms per day times 3), formatted as
		// yyyy-MM-dd, so the paid order lies in the future.
		order.addProperty("startUseDate", new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 86400000L * 3)));
		order.addProperty("paid", true);
		server.store.of("orders", no).add(order);
		JsonObject want = new JsonObject();
		want.addProperty("TravelRouteCode", "R1001");
		server.store.of("wants", no).add(want);
		// MainActivity.onDestroy ends the process, so the home is never destroyed here.
		final MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Clicking before the current-trip image has a listener would start nothing, and
		// getNextStartedActivity below would then return null.
		waitFor(() -> texts(home).containsAll(Arrays.asList("7", "1")) && home.findViewById(R.id.iv_currentJourney).hasOnClickListeners());
		assertEquals(View.VISIBLE, home.findViewById(R.id.ll_orderAndCollectNumber).getVisibility());
		home.findViewById(R.id.iv_currentJourney).performClick();
		assertEquals(TravelInfoNoReserveActivityNew.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		// The name and day count belong to route R1005 of the seeded order and are read from
		// static fields after the click.
		assertEquals("桂林山水三天游", TravelInfoSaveBean.travelRouteName);
		assertEquals("3", TravelInfoSaveBean.travelRouteDays);
		// These are parallel arrays: button i must start targets[i]. getNextStartedActivity
		// removes the intent it returns, so each check sees only the start caused by its own
		// click.
		int[] buttons = { R.id.tb_setting, R.id.tb_my, R.id.tb_native, R.id.tb_journey };
		Class<?>[] targets = { SetMainActivity.class, MyActivity.class, GaodeMapActivity.class, MyJourneyActivity.class };
		for (int i = 0; i < buttons.length; i++) {
			home.findViewById(buttons[i]).performClick();
			assertEquals(targets[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		}
		home.findViewById(R.id.tb_line).performClick();
		final QualityLineActivityNewXlistViewAndViewflow lines = next(home, QualityLineActivityNewXlistViewAndViewflow.class);
		// Hot cities, most sold first, with their route counts.
		waitFor(() -> lines.findViewById(R.id.list).getVisibility() == View.VISIBLE);
		final ListView list = (ListView) lines.findViewById(R.id.list);
		// Slicing starts at the first hot-city row, so any rows above it are ignored. Example: if
		// indexOf gives k, subList(k, k + 6) must equal the six expected rows in order.
		waitFor(() -> rows(list).contains("[三亚, 1]"));
		assertEquals(Arrays.asList("[三亚, 1]", "[桂林, 1]", "[清远, 2]", "[珠海, 1]", "[韶关, 1]", "[海口, 1]"),
				rows(list).subList(rows(list).indexOf("[三亚, 1]"), rows(list).indexOf("[三亚, 1]") + 6));
	}

	@Test
	public void listVariantsShowHotCitiesAndOpenTheirRoutes() throws Exception {
		final WaterFallBaseNew waterfall = Robolectric.buildActivity(WaterFallBaseNew.class).setup().get();
		final StaggeredGridView grid = (StaggeredGridView) waterfall.findViewById(R.id.staggeredGridView1);
		// The grid is expected to hold six hot-city cells.
		waitFor(() -> grid.getAdapter().getCount() == 6);
		assertEquals("[三亚    热度：310]", texts(grid.getAdapter().getView(0, null, grid)).toString());
		// Clicking the picture in the third cell (position 2) stores destination 4418 and opens
		// QingYuanActivity.
		grid.getAdapter().getView(2, null, grid).findViewById(R.id.news_pic).performClick();
		assertEquals("4418", TravelInfoSaveBean.destCode);
		next(waterfall, QingYuanActivity.class);
		final QualityLineActivityNewForListView rows = Robolectric.buildActivity(QualityLineActivityNewForListView.class).setup().get();
		final ListView list = (ListView) rows.findViewById(R.id.lv_qualityLine);
		// The null check keeps getCount from being called before the adapter exists.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		assertTrue(rows(list).get(0).equals("[三亚, 桂林, 清远, 珠海]"));
		// The first row lists four cities; clicking its left-most city image opens
		// QingYuanNewActivity, whose route list is expected to hold two rows.
		list.getAdapter().getView(0, null, list).findViewById(R.id.iv_cityLeft1).performClick();
		final QingYuanNewActivity qingyuan = next(rows, QingYuanNewActivity.class);
		final ListView routes = (ListView) qingyuan.findViewById(R.id.lv_lineinfo);
		waitFor(() -> rows(routes).size() == 2);
		assertTrue(texts(qingyuan).contains("清远") && rows(routes).get(1).contains("清远漂流一天游"));
	}

	@Test
	public void nativeTabsSearchAroundTheFixAndSwitch() throws Exception {
		// Both results are cleared so that the later non-null waits can only be met by this test's
		// own searches.
		TravelInfoSaveBean.searchPoiGaode = null;
		TravelInfoSaveBean.searchPoi = null;
		final NativeActivityNewGD local = Robolectric.buildActivity(NativeActivityNewGD.class).setup().get();
		waitFor(() -> texts(local).stream().anyMatch(t -> t.startsWith("找到")));
		// radio_index is clicked last, so the fragment tagged index is the one checked below.
		for (int id : new int[] { R.id.radio_solution, R.id.radio_more, R.id.radio_monotor, R.id.radio_index }) {
			local.findViewById(id).performClick();
			waitFor(() -> true);
		}
		assertTrue(local.getSupportFragmentManager().findFragmentByTag("index") instanceof GaoDeAllFragment);
		waitFor(() -> texts(local).contains("搜索"));
		// Searching with an empty key only shows a toast.
		local.findViewById(R.id.geocode).performClick();
		assertEquals("搜索内容为空", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		((EditText) local.findViewById(R.id.geocodekey)).setText("商场");
		local.findViewById(R.id.geocode).performClick();
		waitFor(() -> TravelInfoSaveBean.searchPoiGaode != null);
		// The same search on NativeActivityNew fills searchPoi rather than searchPoiGaode.
		final NativeActivityNew baidu = Robolectric.buildActivity(NativeActivityNew.class).setup().get();
		waitFor(() -> texts(baidu).stream().anyMatch(t -> t.startsWith("找到")));
		baidu.findViewById(R.id.radio_index).performClick();
		waitFor(() -> texts(baidu).contains("搜索"));
		((EditText) baidu.findViewById(R.id.geocodekey)).setText("商场");
		baidu.findViewById(R.id.geocode).performClick();
		waitFor(() -> TravelInfoSaveBean.searchPoi != null);
		assertEquals("天河城", TravelInfoSaveBean.searchPoi.get(0).name);
	}

	@Test
	public void routeListsShowTheDestinationsRoutes() throws Exception {
		// These static fields are set before setup so that creation of the list already sees them.
		AppState.isTheme = false;
		AppConfig.dataUpdated = false;
		AppState.destCode = "4418";
		AppState.destName = "清远";
		AppState.startCityCode = "3201";
		final JourneyListActivity journeys = Robolectric.buildActivity(JourneyListActivity.class).setup().get();
		waitFor(() -> texts(journeys).contains("清远漂流一天游"));
		// Only the rafting route is listed for this destination; the hot-spring route is not.
		assertTrue(!texts(journeys).contains("清远温泉两天游"));
		((ListView) journeys.findViewById(R.id.lv_lineinfo)).performItemClick(null, 0, 0);
		assertEquals(TravelInfoNoReserveActivityNew.class.getName(), shadowOf(journeys).getNextStartedActivity().getComponent().getClassName());
		assertEquals("R1006", AppState.travelRouteCode);
		// QingYuanActivity takes its destination from TravelInfoSaveBean, and it lists the
		// hot-spring route first.
		TravelInfoSaveBean.destCode = "4418";
		TravelInfoSaveBean.destName = "清远";
		final QingYuanActivity qingyuan = Robolectric.buildActivity(QingYuanActivity.class, new Intent()).setup().get();
		final ListView routes = (ListView) qingyuan.findViewById(R.id.lv_lineinfo);
		waitFor(() -> rows(routes).size() == 2);
		assertTrue(texts(qingyuan).contains("清远"));
		assertTrue(rows(routes).get(0).contains("清远温泉两天游") && rows(routes).get(1).contains("清远漂流一天游"));
		// 想去 on both rows stores both routes.
		String no = oldSignIn("13800001202").get("MemberNo").getAsString();
		for (int i = 0; i < 2; i++) {
			routes.getAdapter().getView(i, null, routes).findViewById(R.id.ll_wangToGo).performClick();
		}
		// The wait ends once both clicks have stored a want, so the count is exactly 2.
		waitFor(() -> server.store.of("wants", no).size() == 2);
	}
}
