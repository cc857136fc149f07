/*
 * Robolectric tests of the older detail, booking and payment screens. These screens take their
 * input from static fields of TravelInfoSaveBean and Constant, so each test sets those fields as
 * the screen before it would, then drives the views and checks text, started intents, toasts and
 * what server.store and server.log hold. The booking test runs the chain from the reserve screen
 * through room and hotel swaps, the order form and the confirm screen to the payment start; other
 * tests cover the flat and package forms, the detail tabs and the payment screen.
 */
package com.melvavan.ziyouhui;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.melvavan.ziyouhui.activity.qualityLine.OrderActivity;
import com.melvavan.ziyouhui.activity.qualityLine.ReplaceHotelActivity;
import com.melvavan.ziyouhui.activity.qualityLine.ReplaceHotelRoomActivity;
import com.melvavan.ziyouhui.activity.qualityLine.ReserveActivity;
import com.melvavan.ziyouhui.activity.qualityline.OrderDetailActivity;
import com.melvavan.ziyouhui.activity.qualityline.OrderNewActivity;
import com.melvavan.ziyouhui.activity.qualityline.ReserveAllActivity;
import com.melvavan.ziyouhui.activity.qualityline.WXPayActivity;
import com.melvavan.ziyouhui.activity.qualityline.JourneyRestaurantSelectLists;
import com.melvavan.ziyouhui.activity.qualityline.TravelInfoNoReserveActivityNew;
import com.melvavan.ziyouhui.activity.qualityLine.TravelInfoNewActivityNewNew;
import com.melvavan.ziyouhui.activity.qualityLine.TravelInfoNoReserveActivity;
import com.melvavan.ziyouhui.activity.qualityline.NavigationModeSelectGDMapActivityNew;
import com.melvavan.ziyouhui.fragment.travelinfo.YouJiFragmentNew;
import com.melvavan.ziyouhui.model.TravelInfoSaveBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

import backend.TravelServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older generation's route detail tabs, its booking chain and the old WeChat payment start. */
@RunWith(RobolectricTestRunner.class)
public class OldBookingTest extends AppTest {

	@Test
	public void detailTabsShowNotesItineraryAndComments() throws Exception {
		// As QingYuanActivityNew's row click leaves them.
		TravelInfoSaveBean.travelRouteCode = "R1001";
		TravelInfoSaveBean.travelRouteDays = "2";
		TravelInfoSaveBean.travelRoutePrice = "599";
		Constant.productInfoEnter = "0";
		// The pager gets its adapter once the route data arrives, and 飞来峡 showing means the
		// itinerary has loaded.
		final TravelInfoNoReserveActivityNew detail = Robolectric.buildActivity(TravelInfoNoReserveActivityNew.class).setup().get();
		final ViewPager pager = (ViewPager) detail.findViewById(R.id.vPager);
		waitFor(() -> pager.getAdapter() != null && texts(detail).contains("飞来峡"));
		// Fragment 0 is the notes tab; its web view must hold the notes HTML with the image scaled
		// to full width.
		WebView notes = (WebView) ((YouJiFragmentNew) detail.getSupportFragmentManager().getFragments().get(0)).getView().findViewById(R.id.webview);
		assertTrue(shadowOf(notes).getLastLoadDataWithBaseURL().data.contains("<img src=\"http://img.travel-app.example/notes/r1001.jpg\" style=\"width:100%\">"));
		// Itinerary: day rows with their activities; a scenic spot with several places opens the pick list,
		// one with a single place opens its page.
		assertTrue(texts(detail).containsAll(Arrays.asList("第一天", "古龙峡温泉", "清远温泉酒店", "第二天", "身份证")));
		((View) findText(detail.getWindow().getDecorView(), "飞来峡").getParent()).performClick();
		waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
		assertEquals(JourneyRestaurantSelectLists.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
		// The spot's places reach the pick list through the static journeyScenicSelectBean, in the
		// order the server sent them.
		assertEquals(Arrays.asList("飞来峡码头", "飞来寺"), Arrays.asList(TravelInfoSaveBean.journeyScenicSelectBean.scenicList.get(0).ScenicName,
				TravelInfoSaveBean.journeyScenicSelectBean.scenicList.get(1).ScenicName));
		((View) findText(detail.getWindow().getDecorView(), "古龙峡温泉").getParent()).performClick();
		waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
		Intent page = shadowOf(detail).getNextStartedActivity();
		// The single-place spot opens a page whose url is Constant.testBaseUrl plus the
		// activity-page endpoint and the place id, with the place's phone as an extra.
		assertEquals(Constant.testBaseUrl + "RouteInfo_activityPage.do?id=POI1001", page.getStringExtra("url"));
		assertEquals("0763-5000001", page.getStringExtra("phone"));
		// Comments tab.
		detail.findViewById(R.id.tv_tab_friends).performClick();
		final ListView comments = (ListView) detail.findViewById(R.id.lv_comment);
		waitFor(() -> comments != null && comments.getAdapter() != null);
		// The comments tab shows the route's score and comment count; its first row shows the
		// commenter's number, the text and the time.
		assertTrue(texts(detail).containsAll(Arrays.asList("4.33", "12")));
		assertEquals(Arrays.asList("13800001111", "温泉很舒服，下次还来", "2026-11-30 20:10"), texts(comments.getAdapter().getView(0, null, comments)));
		// The other detail's booking tab starts on the calendar's first day.
		final TravelInfoNewActivityNewNew other = Robolectric.buildActivity(TravelInfoNewActivityNewNew.class).setup().get();
		// The wait ends once the calendar answer has been parsed into calendarJsonBean.
		waitFor(() -> other.calendarJsonBean != null);
		// An answer that arrives later redraws the default notes tab (message 4): tap the booking tab again, as a user would.
		final String firstDay = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 86400000L));
		// Each poll taps the booking tab again while the date is missing, because a later answer
		// can switch the view back to notes.
		waitFor(() -> {
			if (!texts(other).contains(firstDay)) {
				other.findViewById(R.id.rb_season).performClick();
			}
			return texts(other).contains(firstDay);
		});
	}

	@Test
	public void journeyTabOpenedAgainStillNavigatesToTheReturnPlace() throws Exception {
		// As QingYuanNewActivity's row click leaves them.
		TravelInfoSaveBean.travelRouteCode = "R1001";
		TravelInfoSaveBean.travelRouteDays = "2";
		final TravelInfoNoReserveActivity detail = Robolectric.buildActivity(TravelInfoNoReserveActivity.class).setup().get();
		waitFor(() -> detail.bkJourney() != null);
		// Theme, destination, theme: the journey tab is opened twice, and its ll_leftright footer
		// is absent while the other tab shows.
		detail.findViewById(R.id.rb_theme).performClick();
		waitFor(() -> detail.findViewById(R.id.ll_leftright) != null);
		detail.findViewById(R.id.rb_destination).performClick();
		waitFor(() -> detail.findViewById(R.id.ll_leftright) == null);
		// The tab's new fragment shows the list and footer that the first one built.
		detail.findViewById(R.id.rb_theme).performClick();
		waitFor(() -> detail.findViewById(R.id.ll_leftright) != null);
		// As the return-place picker's answer leaves it.
		Constant.backTrackingLat = 23.7;
		// With the latitude set, the tap opens the navigation mode screen; finally resets the
		// field to 0 so later tests start without it.
		try {
			detail.findViewById(R.id.ll_leftright).performClick();
		} finally {
			Constant.backTrackingLat = 0;
		}
		assertEquals(NavigationModeSelectGDMapActivityNew.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void olderDetailShowsEachCommentInItsCommentTab() throws Exception {
		TravelInfoSaveBean.travelRouteCode = "R1001";
		Constant.productInfoEnter = "0";
		ActivityController<TravelInfoNewActivityNewNew> opened = Robolectric.buildActivity(TravelInfoNewActivityNewNew.class).setup();
		final TravelInfoNewActivityNewNew detail = opened.get();
		waitFor(() -> detail.bkComment() != null);
		// The comments tab is rb_ambitus; its list gets an adapter only after the comments have
		// loaded.
		detail.findViewById(R.id.rb_ambitus).performClick();
		waitFor(() -> detail.findViewById(R.id.lv_comment) != null && ((ListView) detail.findViewById(R.id.lv_comment)).getAdapter() != null);
		ListView comments = (ListView) detail.findViewById(R.id.lv_comment);
		assertEquals(Arrays.asList("13800001111", "温泉很舒服，下次还来"), texts(comments.getAdapter().getView(0, null, comments)));
		// The first detail is torn down before the static route code is changed for the next one.
		opened.pause().stop().destroy();
		// Another route whose comments never arrive (the request fails): its comment tab opens empty.
		TravelInfoSaveBean.travelRouteCode = "R1003";
		// The comments endpoint throws for this route so the request fails; finally restores the
		// usual handler.
		TravelServer.Endpoint routeComments = server.endpoints.put("MemberComment_getRouteComment.do", r -> {
			throw new IllegalStateException("busy");
		});
		try {
			final TravelInfoNewActivityNewNew other = Robolectric.buildActivity(TravelInfoNewActivityNewNew.class).setup().get();
			other.findViewById(R.id.rb_ambitus).performClick();
			waitFor(() -> other.findViewById(R.id.lv_comment) != null && ((ListView) other.findViewById(R.id.lv_comment)).getAdapter() != null);
			// The tab still gets an adapter, with no rows.
			assertEquals(0, ((ListView) other.findViewById(R.id.lv_comment)).getAdapter().getCount());
		} finally {
			server.endpoints.put("MemberComment_getRouteComment.do", routeComments);
		}
	}

	@Test
	public void bookInSwapsTheHotelAndCommitsTheOrder() throws Exception {
		String no = oldSignIn("13800001301").get("MemberNo").getAsString();
		// As CalendarNewActivity leaves them: a weekday with the package's weekday price.
		String date = weekday();
		TravelInfoSaveBean.travelRouteCode = "R1001";
		TravelInfoSaveBean.selectDate = date;
		TravelInfoSaveBean.selectDatePrice = "599";
		final ReserveActivity reserve = Robolectric.buildActivity(ReserveActivity.class).setup().get();
		waitFor(() -> texts(reserve).contains("清远温泉两天游"));
		// 624 is the 599 date price plus 25, the same sum the package form shows with its
		// insurance.
		assertTrue(texts(reserve).containsAll(Arrays.asList("624", "S1001A", "温泉门票", "清远温泉酒店", "双床房", date)));
		// Swap the room for the hotel's other room (40 more), then the hotel.
		reserve.findViewById(R.id.tv_replaceRoom).performClick();
		ShadowActivity.IntentForResult room = shadowOf(reserve).getNextStartedActivityForResult();
		// The room picker is built from the exact intent the reserve screen started for a result,
		// and its result code is fed back with no data.
		final ReplaceHotelRoomActivity rooms = Robolectric.buildActivity(ReplaceHotelRoomActivity.class, room.intent).setup().get();
		final ListView roomList = (ListView) rooms.findViewById(R.id.lv_replaceRoomList);
		waitFor(() -> roomList.getAdapter() != null);
		View bigBed = roomList.getAdapter().getView(1, null, roomList);
		assertTrue(texts(bigBed).contains("大床房"));
		// Row 1 is the big-bed room; choosing it raises the total by 40, from 624 to 664.
		shadowOf(roomList).performItemClick(1);
		shadowOf(reserve).receiveResult(room.intent, shadowOf(rooms).getResultCode(), null);
		assertTrue(texts(reserve).containsAll(Arrays.asList("664", "大床房")));
		// Swap the hotel: the lake-view room costs 40 more than the big-bed room.
		reserve.findViewById(R.id.tv_replasePublicHouse).performClick();
		ShadowActivity.IntentForResult swap = shadowOf(reserve).getNextStartedActivityForResult();
		final ReplaceHotelActivity hotels = Robolectric.buildActivity(ReplaceHotelActivity.class, swap.intent).setup().get();
		final ExpandableListView list = (ExpandableListView) hotels.findViewById(R.id.el_replacePublicHouse);
		waitFor(() -> list.getExpandableListAdapter() != null);
		list.expandGroup(1);
		View lakeRoom = list.getExpandableListAdapter().getChildView(1, 0, false, null, list);
		assertTrue(texts(lakeRoom).containsAll(Arrays.asList("湖景房", "+", "40")));
		// With group 1 expanded and group 0 closed, flat positions run group 0 = 0, group 1 = 1,
		// its first child = 2, hence position 2 for the lake-view room.
		list.performItemClick(lakeRoom, 2, 0);
		assertTrue(hotels.isFinishing());
		shadowOf(reserve).receiveResult(swap.intent, shadowOf(hotels).getResultCode(), null);
		// Another 40 on top of 664 gives 704, with the new hotel and room shown.
		assertTrue(texts(reserve).containsAll(Arrays.asList("704", "狮子湖度假酒店", "湖景房")));
		reserve.findViewById(R.id.ll_commit).performClick();
		final OrderNewActivity form = next(reserve, OrderNewActivity.class);
		// The form checks the contact before the mobile number, so an empty form gives the contact
		// message.
		form.findViewById(R.id.bt_submit).performClick();
		assertEquals("联系人不能为空", ShadowToast.getTextOfLatestToast());
		((EditText) form.findViewById(R.id.et_name)).setText("张三");
		// A number one digit too long is refused.
		((EditText) form.findViewById(R.id.et_mobile)).setText("138000013010");
		form.findViewById(R.id.bt_submit).performClick();
		assertEquals("请填写正确的手机号码！", ShadowToast.getTextOfLatestToast());
		((EditText) form.findViewById(R.id.et_mobile)).setText("13800001301");
		// An 11-digit number passes, and the confirm screen shows the total, date, products,
		// insurance and contact.
		form.findViewById(R.id.bt_submit).performClick();
		final OrderDetailActivity confirm = next(form, OrderDetailActivity.class);
		assertTrue(texts(confirm).containsAll(Arrays.asList("704", date, "温泉门票", "旅游意外险", "张三", "13800001301")));
		confirm.findViewById(R.id.bt_submitNew).performClick();
		waitFor(() -> shadowOf(confirm).peekNextStartedActivity() != null);
		JsonObject order = server.store.of("orders", no).get(0);
		// The stored order must match: Constant.travelOrderId is its id, the total is 704, route,
		// date and contact agree, and paid is still false.
		assertEquals(Arrays.asList(order.get("travelOrderID").getAsString(), "704", "R1001", date, "张三", "false"), Arrays.asList(Constant.travelOrderId,
				order.get("travelOrderTotalPrice").getAsString(), order.get("travelRouteCode").getAsString(), order.get("startUseDate").getAsString(),
				order.getAsJsonObject("orderInfo").get("orderContacts").getAsString(), order.get("paid").getAsString()));
		assertEquals(WXPayActivity.class.getName(), shadowOf(confirm).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void flatOrderFormCommitsForPayment() throws Exception {
		String no = oldSignIn("13800001302").get("MemberNo").getAsString();
		// As TravelInfoNewActivityNewNew leaves them (the package's products only).
		Constant.travelRouteCode = "R1001";
		Constant.baseStartUseDate = weekday();
		Constant.travelOrderTotalPrice = "599";
		// Cleared so the last assertion sees the id this commit sets, not one left by another
		// test.
		Constant.travelOrderId = null;
		final OrderActivity form = Robolectric.buildActivity(OrderActivity.class).setup().get();
		((EditText) form.findViewById(R.id.et_name)).setText("李四");
		((EditText) form.findViewById(R.id.et_mobile)).setText("1380000130");
		((EditText) form.findViewById(R.id.et_email)).setText("lisi@example.com");
		form.findViewById(R.id.invoice_without).performClick();
		// A number one digit short is refused before anything is saved or sent.
		form.findViewById(R.id.bt_submit).performClick();
		assertEquals("请填写正确的手机号码！", ShadowToast.getTextOfLatestToast());
		((EditText) form.findViewById(R.id.et_mobile)).setText("13800001302");
		// With 11 digits the form commits, stores the order and opens the payment screen.
		form.findViewById(R.id.bt_submit).performClick();
		waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);
		assertEquals(WXPayActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
		assertEquals(server.store.of("orders", no).get(0).get("travelOrderID").getAsString(), Constant.travelOrderId);
	}

	@Test
	public void packageFormLoadsWithInsuranceAndInvoiceFee() throws Exception {
		oldSignIn("13800001303");
		Intent start = new Intent(RuntimeEnvironment.getApplication(), ReserveAllActivity.class)
				.putExtra("travelRouteCode", "R1001").putExtra("selectDate", weekday()).putExtra("selectDatePrice", "599");
		final ReserveAllActivity all = Robolectric.buildActivity(ReserveAllActivity.class, start).setup().get();
		// (保险费) appears once the package data has loaded.
		waitFor(() -> texts(all).contains("(保险费)"));
		// 599 and the insurance (25), with the invoice fee of 10 shown.
		assertTrue(texts(all).containsAll(Arrays.asList("624", "25", "10")));
		// The contact's name is copied to the resident's name field, whose own check does not copy it back.
		((EditText) all.findViewById(R.id.et_contactName)).setText("张三");
		assertEquals("张三", ((EditText) all.findViewById(R.id.et_name)).getText().toString());
	}

	/**
	 * Gives a date at least three days ahead that falls on a weekday, as yyyy-MM-dd; if today plus
	 * 3 is a Saturday, the loop moves on two days to Monday.
	 */
	static String weekday() {
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DATE, 3);
		while (day.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY || day.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
			day.add(Calendar.DATE, 1);
		}
		return new SimpleDateFormat("yyyy-MM-dd").format(day.getTime());
	}

	@Test
	public void paymentStartsAndStaysUnpaid() throws Exception {
		// As the order commit leaves them (OrderDetailActivity, ReserveActivity).
		Constant.travelOrderId = "TO9001";
		Constant.travelOrderTotalPrice = "704";
		Constant.travelRouteName = "清远温泉两天游";
		final WXPayActivity pay = Robolectric.buildActivity(WXPayActivity.class).setup().get();
		// The payment screen sends the prepay request, then finishes with a toast saying the order
		// is unpaid.
		waitFor(() -> pay.isFinishing());
		assertEquals("订单未支付", ShadowToast.getTextOfLatestToast());
		String prepay;
		synchronized (server.log) {
			// Takes the last prepay line in the log, or the empty string when none was logged.
			prepay = server.log.stream().filter(l -> l.startsWith("WxPay_prepay.do?")).reduce((a, b) -> b).orElse("");
		}
		// The request carries the order id and the total 704 scaled by 100.
		assertTrue(prepay, prepay.contains("out_trade_no=TO9001") && prepay.contains("total_fee=70400"));
	}
}
