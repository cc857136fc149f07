/*
 * Drives the route detail screen, the screens it opens, the departure calendar and the package
 * booking screen under Robolectric, against the TravelServer that AppTest starts before each test.
 * Each test builds its activities straight from intents and runs the main looper through waitFor
 * until the server's answers reach the screen. It then checks the shown texts, the started intents
 * and the records in server.store. changeAnswer lets one test edit an endpoint's JSON answer;
 * replaced keeps the first handler for each name, and restoreAnswers puts those handlers back
 * after the test. Booking runs in a fixed order: route detail, calendar result, booking screen,
 * order detail, pay.
 */
package com.melvavan.ziyouhui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.melvavan.ziyouhui.activity.qualityline.CalendarNewActivity;
import com.melvavan.ziyouhui.activity.qualityline.CommentListActivity;
import com.melvavan.ziyouhui.activity.qualityline.CouponSelectActivity;
import com.melvavan.ziyouhui.activity.qualityline.JourneyActivity;
import com.melvavan.ziyouhui.activity.qualityline.JourneyInfoActivity;
import com.melvavan.ziyouhui.activity.qualityline.JourneyInfoDetailActivity;
import com.melvavan.ziyouhui.activity.qualityline.JourneyItemWebActivity;
import com.melvavan.ziyouhui.activity.qualityline.LinkActivity;
import com.melvavan.ziyouhui.activity.qualityline.OrderDetailActivity;
import com.melvavan.ziyouhui.activity.qualityline.OrderNoticeActivity;
import com.melvavan.ziyouhui.activity.qualityline.OtherProductInfoActivity;
import com.melvavan.ziyouhui.activity.qualityline.ReadyToGoNewActivity;
import com.melvavan.ziyouhui.activity.qualityline.ReserveAllForPackageActivity;
import com.melvavan.ziyouhui.activity.qualityline.WXPayActivityNew;
import com.melvavan.ziyouhui.activity.qualityline.WebActivity;
import com.melvavan.ziyouhui.activity.setting.MyOrderDetailActivity;
import com.melvavan.ziyouhui.activity.setting.MyOrderFragmentActivity;
import com.melvavan.ziyouhui.model.UserInfoBean;
import com.melvavan.ziyouhui.utils.SharePrefUtil;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

import backend.TravelServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Route detail, its item pages, the departure calendar, and booking to an unpaid order. */
@RunWith(RobolectricTestRunner.class)
public class BookingTest extends AppTest {

	/**
	 * Takes the route detail through create, start and resume; it returns before any server answer
	 * arrives, so callers wait for the texts they need.
	 */
	private static JourneyInfoActivity detail(String code) {
		Intent intent = new Intent().putExtra("travelRouteCode", code).putExtra("travelRouteName", "").putExtra("destDistances", "");
		return Robolectric.buildActivity(JourneyInfoActivity.class, intent).setup().get();
	}

	/**
	 * Endpoint name mapped to the handler it had before this test first changed it.
	 */
	private final Map<String, TravelServer.Endpoint> replaced = new HashMap<String, TravelServer.Endpoint>();

	/** For this test the stand-in answers the endpoint as before, changed by the edit (as when the server's data changes). */
	private void changeAnswer(String name, Consumer<JsonObject> edit) {
		final TravelServer.Endpoint old = server.endpoints.get(name);
		// putIfAbsent keeps the first handler seen, so a second change to the same endpoint stacks
		// on the first, yet the restore still brings back the unedited one.
		replaced.putIfAbsent(name, old);
		server.endpoints.put(name, r -> {
			// The cast means only endpoints that answer a JSON object can be changed this way; the
			// edit works on that object in place before it is returned.
			JsonObject o = (JsonObject) old.handle(r);
			edit.accept(o);
			return o;
		});
	}

	/**
	 * Runs after every test, so edits made through changeAnswer hold for one test only; endpoints
	 * that were never changed are not in the map and stay as they are.
	 */
	@After
	public void restoreAnswers() {
		server.endpoints.putAll(replaced);
	}

	@Test
	public void routeDetailShowsPackagesTripNoticesAndPagedComments() throws Exception {
		final JourneyInfoActivity detail = detail("R1001");
		waitFor(() -> texts(detail).contains("温泉家庭套餐"));
		assertTrue(texts(detail).containsAll(Arrays.asList("清远温泉两天游", "泡温泉、赏山景", "清远", "温泉双人套餐",
				"含一晚温泉酒店双床房及两张温泉门票", "￥599/2人", "古龙峡温泉", "请于出发前一天18点前预订，儿童须由成人陪同。", "评论 (12)")));
		LinearLayout packages = (LinearLayout) detail.findViewById(R.id.layoutPackageBody);
		// Row 1 of the package list is the second package; picking it replaces the shown price and
		// description with its own, 799 for 3 people.
		packages.getChildAt(1).findViewById(R.id.layoutPackageItemBody).performClick();
		assertTrue(texts(detail).containsAll(Arrays.asList("￥799/3人", "含一晚温泉酒店家庭房及三张温泉门票")));

		final ListView comments = (ListView) detail.findViewById(R.id.listComment);
		// Opening the comments loads the first page of 10 of the 12; the more button loads the
		// remaining 2 and then hides itself, since nothing is left.
		detail.findViewById(R.id.layoutComment).performClick();
		waitFor(() -> comments.getAdapter().getCount() == 10);
		detail.findViewById(R.id.layoutMoreComment).performClick();
		waitFor(() -> comments.getAdapter().getCount() == 12);
		assertEquals(View.GONE, detail.findViewById(R.id.layoutMoreComment).getVisibility());
		assertTrue(texts(comments.getAdapter().getView(0, null, comments)).containsAll(Arrays.asList("138*****111", "温泉很舒服，下次还来", "谢谢您的支持！")));

		// An unknown code gets the route-missing toast instead of a filled detail.
		detail("R9999");
		waitFor(() -> "该线路不存在或已下架".equals(ShadowToast.getTextOfLatestToast()));

		ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network the route must still show, while the count of route requests must
		// not grow, so this second open of R1001 is served without asking the server.
		shadowOf(network).setActiveNetworkInfo(null);
		int asked = routeRequests();
		final JourneyInfoActivity offline = detail("R1001");
		waitFor(() -> texts(offline).contains("温泉家庭套餐"));
		assertEquals(asked, routeRequests());
	}

	/** A package priced 0 hides the order bar and phone; picking a priced package after it shows them again. */
	@Test
	public void pricedPackageAfterAZeroOneCanBeBooked() throws Exception {
		// Sets every day price of the second package (index 1) to "0".
		changeAnswer("TravelRoute_routeAllInfo5.do", o -> o.getAsJsonObject("routeSetInfo").getAsJsonArray("lstRouteSetInfos").get(1)
				.getAsJsonObject().getAsJsonArray("priceList").forEach(p -> p.getAsJsonObject().addProperty("routePrice", "0")));
		final JourneyInfoActivity detail = detail("R1001");
		waitFor(() -> texts(detail).contains("温泉家庭套餐"));
		LinearLayout packages = (LinearLayout) detail.findViewById(R.id.layoutPackageBody);
		packages.getChildAt(1).findViewById(R.id.layoutPackageItemBody).performClick();
		// A zero-priced package hides the order bar with INVISIBLE, which keeps its space; picking
		// the first package brings back the bar, the phone row and the book button.
		assertEquals(View.INVISIBLE, detail.findViewById(R.id.ll_orderDetails).getVisibility());
		packages.getChildAt(0).findViewById(R.id.layoutPackageItemBody).performClick();
		assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_orderDetails).getVisibility());
		assertEquals(View.VISIBLE, detail.findViewById(R.id.layoutPhone).getVisibility());
		assertTrue(texts(detail).contains("我要预订"));
	}

	/**
	 * Counts the logged requests whose text begins with the route endpoint's name, holding the
	 * log's lock for the whole loop.
	 */
	private int routeRequests() {
		int n = 0;
		synchronized (server.log) {
			for (String request : server.log) {
				n += request.startsWith("TravelRoute_routeAllInfo5.do") ? 1 : 0;
			}
		}
		return n;
	}

	@Test
	public void routeDetailOpensProductLinksPreparationAndTripItems() throws Exception {
		// R1007 has a product list, so its bottom bar opens the list of linked products, where
		// R1001's opens the calendar.
		final JourneyInfoActivity linked = detail("R1007");
		waitFor(() -> texts(linked).contains("产品清单"));
		linked.findViewById(R.id.layoutOrderBottom).performClick();
		// next() fails at once when no start is recorded yet, so the test waits for one first.
		waitFor(() -> shadowOf(linked).peekNextStartedActivity() != null);
		LinkActivity links = next(linked, LinkActivity.class);
		ListView list = (ListView) links.findViewById(R.id.listView1);
		assertTrue(texts(list.getAdapter().getView(0, null, list)).contains("骑楼客栈"));
		shadowOf(list).performItemClick(0);
		WebActivity page = next(links, WebActivity.class);
		assertEquals("http://m.travel-app.example/product/P7001", shadowOf((WebView) page.findViewById(R.id.webView1)).getLastLoadedUrl());

		JsonObject member = signIn("13700004444");
		final JourneyInfoActivity detail = detail("R1001");
		waitFor(() -> texts(detail).contains("古龙峡温泉"));
		// Favouriting is done as a signed-in member; the test waits for a view reading 已 and then
		// finds R1001 as the member's first stored favourite.
		detail.findViewById(R.id.ll_collect).performClick();
		waitFor(() -> texts(detail).contains("已"));
		assertEquals("R1001", server.store.of("favourites", member.get("MemberNo").getAsString()).get(0).get("TravelRouteCode").getAsString());
		detail.findViewById(R.id.layoutXingChengPre).performClick();
		ReadyToGoNewActivity ready = next(detail, ReadyToGoNewActivity.class);
		String readyUrl = shadowOf((WebView) ready.findViewById(R.id.webview)).getLastLoadedUrl();
		// The preparation page is opened with the title bar hidden and the route code in its
		// query; page() fetches that same URL to check its HTML.
		assertTrue(readyUrl.endsWith("readysetout.html?hidetitlebar=1&routeCode=R1001"));
		assertTrue(page(readyUrl).contains("<h1>清远温泉两天游 出行准备</h1><p>请准备：身份证、泳衣、防晒霜</p>"));
		// findText returns the name's TextView; the click target layoutMainInfo lives in the row
		// that is its parent.
		View row = (View) findText(detail.findViewById(R.id.listXingCheng), "古龙峡温泉").getParent();
		row.findViewById(R.id.layoutMainInfo).performClick();
		final JourneyInfoDetailActivity item = next(detail, JourneyInfoDetailActivity.class);
		// The item screen shows its phone only after its own request returns, hence the wait; its
		// web view's URL is then fetched to check that day's description.
		waitFor(() -> texts(item).contains("电话:0763-5000001"));
		assertTrue(texts(item).contains("古龙峡温泉"));
		String itemPage = page(shadowOf((WebView) item.findViewById(R.id.webView1)).getLastLoadedUrl());
		assertTrue(itemPage.contains("<h1>古龙峡温泉</h1><p>第1天：峡谷温泉，泡汤赏景</p>"));
	}

	@Test
	public void itemPagesShowTheirData() throws Exception {
		// The comment list takes the route code and the total count as extras and pages to 10 and
		// then 12, as the route detail does; onLoadMore is called directly instead of through a
		// scroll.
		Intent intent = new Intent().putExtra("travelRouteCode", "R1001").putExtra("commentCount", "12");
		final CommentListActivity comments = Robolectric.buildActivity(CommentListActivity.class, intent).setup().get();
		final ListView list = (ListView) comments.findViewById(R.id.listView1);
		waitFor(() -> list.getAdapter().getCount() == 10);
		comments.onLoadMore();
		waitFor(() -> list.getAdapter().getCount() == 12);

		intent = new Intent().putExtra("title", "温泉自助晚餐").putExtra("setOtherProductID", "O1001");
		OtherProductInfoActivity other = Robolectric.buildActivity(OtherProductInfoActivity.class, intent).setup().get();
		final ShadowWebView otherPage = shadowOf((WebView) other.findViewById(R.id.webView1));
		// The extra product's text reaches the web view as data with a base URL, not as a URL, so
		// the check reads the last loaded data.
		waitFor(() -> otherPage.getLastLoadDataWithBaseURL() != null);
		assertTrue(otherPage.getLastLoadDataWithBaseURL().data.contains("晚餐时间 17:30-21:00"));
		assertTrue(texts(other).contains("温泉自助晚餐"));

		// These three screens are checked only against what their intents carry, so no wait is
		// needed.
		intent = new Intent().putExtra("checkInTitle", "请于出发前一天18点前预订");
		assertTrue(texts(Robolectric.buildActivity(OrderNoticeActivity.class, intent).setup().get()).contains("请于出发前一天18点前预订"));
		intent = new Intent().putExtra("AdUrl", "http://m.travel-app.example/ad/a1").putExtra("AdName", "三亚海岛四天游");
		JourneyActivity ad = Robolectric.buildActivity(JourneyActivity.class, intent).setup().get();
		assertTrue(texts(ad).contains("三亚海岛四天游"));
		assertEquals("http://m.travel-app.example/ad/a1", shadowOf((WebView) ad.findViewById(R.id.webView1)).getLastLoadedUrl());
		intent = new Intent().putExtra("url", "http://m.travel-app.example/poi/1").putExtra("phone", "0763-5000002").putExtra("journeyType", "2");
		// journeyType "2" gives the page the hotel title; the call button starts an intent whose
		// data is tel: followed by the phone extra.
		JourneyItemWebActivity web = Robolectric.buildActivity(JourneyItemWebActivity.class, intent).setup().get();
		assertTrue(texts(web).contains("酒店详情"));
		web.findViewById(R.id.ll_callPhone).performClick();
		assertEquals("tel:0763-5000002", shadowOf(web).getNextStartedActivity().getData().toString());
	}

	/** The calendar shows the package's prices per day and returns the picked day to the route detail. */
	@Test
	public void calendarReturnsTheDayAndPriceToBooking() throws Exception {
		signIn("13700001111");
		final JourneyInfoActivity detail = detail("R1001");
		waitFor(() -> texts(detail).contains("温泉家庭套餐"));
		LinearLayout packages = (LinearLayout) detail.findViewById(R.id.layoutPackageBody);
		packages.getChildAt(1).findViewById(R.id.layoutPackageItemBody).performClick();
		detail.findViewById(R.id.layoutOrderBottom).performClick();
		// The calendar is started for a result; its request intent is kept so that receiveResult
		// can later match the result to that request.
		Intent asked = shadowOf(detail).peekNextStartedActivityForResult().intent;
		final CalendarNewActivity calendar = next(detail, CalendarNewActivity.class);
		// next() builds the calendar as a plain start, so the calling activity that a start for
		// result would record is set by hand.
		shadowOf(calendar).setCallingActivity(asked.getComponent());
		waitFor(() -> priceCell(calendar.getWindow().getDecorView()) != null);
		TextView price = priceCell(calendar.getWindow().getDecorView());
		assertTrue(price.getText().toString(), Arrays.asList("¥799", "¥899").contains(price.getText().toString()));
		// OK shows only once a day is picked.
		assertFalse(calendar.findViewById(R.id.bt_calendarOk).isShown());
		((View) price.getParent()).performClick();
		assertTrue(calendar.findViewById(R.id.bt_calendarOk).isShown());
		calendar.findViewById(R.id.bt_calendarOk).performClick();
		assertTrue(calendar.isFinishing());
		// Picking the first priced cell returns tomorrow's date, so that cell is tomorrow's.
		assertEquals(tomorrow(), shadowOf(calendar).getResultIntent().getStringExtra("selectDate"));
		// Handing the result to the route detail makes it start booking at once with the date, the
		// price without its ¥ sign (¥799 gives 799) and the second package's id S1001B.
		shadowOf(detail).receiveResult(asked, Activity.RESULT_OK, shadowOf(calendar).getResultIntent());
		Intent booking = shadowOf(detail).getNextStartedActivity();
		assertEquals(ReserveAllForPackageActivity.class.getName(), booking.getComponent().getClassName());
		assertEquals(tomorrow(), booking.getStringExtra("selectDate"));
		assertEquals(price.getText().toString().substring(1), booking.getStringExtra("selectDatePrice"));
		assertEquals("S1001B", booking.getStringExtra("routeSetId"));

		// Opened again after the package's prices changed on the server, it shows the new prices.
		changeAnswer("TravelRoute_getCalendar.do", o -> o.getAsJsonArray("priceList").forEach(p -> p.getAsJsonObject().addProperty("routePrice", "999")));
		// A new calendar built from the same request fetches its prices again; the edited answer
		// sets every day to 999, so the first cell reads ¥999 and not a price from the first
		// calendar.
		final CalendarNewActivity again = Robolectric.buildActivity(CalendarNewActivity.class, asked).setup().get();
		waitFor(() -> priceCell(again.getWindow().getDecorView()) != null);
		assertEquals("¥999", priceCell(again.getWindow().getDecorView()).getText().toString());
	}

	/** The first priced day cell of the calendar. */
	private static TextView priceCell(View view) {
		// Matches a TextView holding only the ¥ sign and digits, such as ¥799, but not ￥599/2人
		// with its full-width sign and suffix; it and its direct parent must be visible, and
		// ancestors above that are not checked. The search is depth first, so the first cell in
		// layout order wins.
		if (view instanceof TextView && ((TextView) view).getText().toString().matches("¥\\d+") && view.getVisibility() == View.VISIBLE
				&& ((View) view.getParent()).getVisibility() == View.VISIBLE) {
			return (TextView) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				TextView found = priceCell(((ViewGroup) view).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static String tomorrow() {
		// Tomorrow is now plus 24 hours, formatted as yyyy-MM-dd in the default time zone, which
		// is the form selectDate is compared in.
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 86400000L));
	}

	/** The booking screen for a package and tomorrow, as the route detail starts it. */
	private static ReserveAllForPackageActivity booking(String routeSetId, String price) throws Exception {
		Intent intent = new Intent().putExtra("selectDate", tomorrow()).putExtra("selectDatePrice", price).putExtra("isProductList", false)
				.putExtra("travelRouteCode", "R1001").putExtra("routeSetId", routeSetId).putExtra("useRouteSetId", true);
		// Uses the extras the route detail passes after a calendar pick; waiting for the route
		// name means the route's data has reached the screen.
		final ReserveAllForPackageActivity reserve = Robolectric.buildActivity(ReserveAllForPackageActivity.class, intent).setup().get();
		waitFor(() -> texts(reserve).contains("清远温泉两天游"));
		return reserve;
	}

	private static String weekdayPrice(String weekday, String weekend) {
		// Tomorrow's day of the week picks the price: Saturday or Sunday gives the weekend one, so
		// weekdayPrice("599", "699") returns "699" when tomorrow is a Sunday.
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DATE, 1);
		int d = day.get(Calendar.DAY_OF_WEEK);
		return d == Calendar.SATURDAY || d == Calendar.SUNDAY ? weekend : weekday;
	}

	/**
	 * Price x count less coupon and gold, plus two extra dinners and the invoice fee, contacts, submit, the order
	 * stored with the same total and the coins typed spent, pay unpaid; the order's detail shows its package and extras.
	 */
	@Test
	public void bookingStoresTheOrderAndPaymentLeavesItUnpaid() throws Exception {
		JsonObject member = signIn("13700002222");
		String memberNo = member.get("MemberNo").getAsString();
		// The coins and an unused, unexpired 80 coupon are put on the stored member before the
		// booking screen is opened.
		member.addProperty("goldCoinQty", 5000);
		JsonObject coupon = new JsonObject();
		coupon.addProperty("memberCouponID", "C9001");
		coupon.addProperty("couponAmt", "80");
		coupon.addProperty("isHaveUse", "0");
		coupon.addProperty("isExpire", "0");
		server.store.of("coupons", memberNo).add(coupon);
		String price = weekdayPrice("599", "699");
		final ReserveAllForPackageActivity reserve = booking("S1001A", price);
		final TextView total = (TextView) reserve.findViewById(R.id.tv_totalPay);
		final int one = Integer.parseInt(price);
		// The total opens at one price less 50, which matches the member's 5000 coins at the rate
		// that the later 800 coins for 8 shows; with 599 it reads 549, and 1148 after the second
		// person.
		waitFor(() -> Double.parseDouble(total.getText().toString()) == one - 50);
		reserve.findViewById(R.id.image_add).performClick();
		assertEquals(2 * one - 50, Double.parseDouble(total.getText().toString()), 0.001);
		reserve.findViewById(R.id.rl_coupons).performClick();
		Intent asked = shadowOf(reserve).peekNextStartedActivityForResult().intent;
		CouponSelectActivity coupons = next(reserve, CouponSelectActivity.class);
		shadowOf((ListView) coupons.findViewById(R.id.lv_couponSelect)).performItemClick(0);
		coupons.findViewById(R.id.ll_goto).performClick();
		// The coupon choice comes back as a result and is delivered by hand, as with the calendar;
		// with 599 the total becomes 1148 - 80 = 1068.
		shadowOf(reserve).receiveResult(asked, Activity.RESULT_OK, shadowOf(coupons).getResultIntent());
		assertEquals(2 * one - 80 - 50, Double.parseDouble(total.getText().toString()), 0.001);
		View dinner = ((LinearLayout) reserve.findViewById(R.id.layoutOtherBody)).getChildAt(0);
		// Two taps add two extra dinners at 88 each (the 176 shown later in the order detail), and
		// the invoice switch adds a fee of 10.
		dinner.findViewById(R.id.imageProduct_add).performClick();
		dinner.findViewById(R.id.imageProduct_add).performClick();
		reserve.findViewById(R.id.imageInvoice).performClick();
		// An emptied coin field counts as 0 for the minus and plus buttons.
		EditText gold = (EditText) reserve.findViewById(R.id.et_goldNumber);
		gold.setText("");
		reserve.findViewById(R.id.iv_decreaseGold).performClick();
		assertEquals("0", gold.getText().toString());
		gold.setText("");
		reserve.findViewById(R.id.iv_addGold).performClick();
		assertEquals("1", gold.getText().toString());
		((EditText) reserve.findViewById(R.id.et_goldNumber)).setText("800");
		// With 599: 1198 - 80 - 8 + 176 + 10 = 1296, where the 800 coins typed take 8 off.
		final int paid = 2 * one - 80 - 8 + 2 * 88 + 10;
		assertEquals(paid, Double.parseDouble(total.getText().toString()), 0.001);
		((EditText) reserve.findViewById(R.id.et_invoice)).setText("清远市清城区1号");
		((EditText) reserve.findViewById(R.id.et_invoiceTitle)).setText("示例公司");
		((EditText) reserve.findViewById(R.id.et_invoice_contant)).setText("张三");
		((EditText) reserve.findViewById(R.id.et_invoice_contantPhone)).setText("13700002222");

		((EditText) reserve.findViewById(R.id.et_contactName)).setText("张三");
		((EditText) reserve.findViewById(R.id.et_name)).setText("张三");
		reserve.findViewById(R.id.ll_commit).performClick();
		// The first commit is refused because the one guest row has no name yet; the contact and
		// booker names alone are not enough.
		assertEquals("入住人姓名不能为空", ShadowToast.getTextOfLatestToast());
		LinearLayout guests = (LinearLayout) reserve.findViewById(R.id.ll_contacterParent);
		((EditText) guests.getChildAt(0).findViewById(R.id.et_nameChild)).setText("李四");
		reserve.findViewById(R.id.ll_commit).performClick();
		final OrderDetailActivity order = next(reserve, OrderDetailActivity.class);
		waitFor(() -> texts(order).contains("张三"));
		assertTrue(texts(order).containsAll(Arrays.asList("清远温泉两天游", tomorrow(), "13700002222")));
		// Submitting the order detail starts payment. Once that start is recorded, the store holds
		// the order with the same total, the coupon object handed to the store is marked used, and
		// the member's coins have fallen by the 800 typed, from 5000 to 4200.
		order.findViewById(R.id.bt_submitNew).performClick();
		waitFor(() -> shadowOf(order).peekNextStartedActivity() != null);
		JsonObject stored = server.store.of("orders", memberNo).get(0);
		assertEquals(paid, Double.parseDouble(stored.get("travelOrderTotalPrice").getAsString()), 0.001);
		assertEquals("1", coupon.get("isHaveUse").getAsString());
		assertEquals(4200, member.get("goldCoinQty").getAsInt());

		// The pay screen finishes by itself; the last pay request has no prepay id, and the order
		// stays in status 1 and unpaid.
		final WXPayActivityNew pay = next(order, WXPayActivityNew.class);
		waitFor(() -> pay.isFinishing());
		assertNull(((PayReq) WXAPIFactory.lastReq).prepayId);
		assertEquals("1", stored.get("travelOrderStatus").getAsString());
		assertFalse(stored.get("paid").getAsBoolean());
		Intent list = new Intent().putExtra("status", "").putExtra("idx", 0);
		final MyOrderFragmentActivity orders = Robolectric.buildActivity(MyOrderFragmentActivity.class, list).setup().get();
		// An unpaid order in the list shows the pay button 去付款.
		waitFor(() -> texts(orders).contains("去付款"));
		assertTrue(texts(orders).contains("清远温泉两天游"));
		ListView rows = (ListView) orders.findViewById(R.id.lv_myOrderInfo);
		rows.performItemClick(rows.getChildAt(0), 0, 0);
		// The row click only records a start intent, so the detail screen is built from it by
		// hand; its texts include the item, the extra dinners' 176 and the invoice fee ￥10.
		final MyOrderDetailActivity detail = Robolectric.buildActivity(MyOrderDetailActivity.class, shadowOf(orders).getNextStartedActivity()).setup().get();
		waitFor(() -> texts(detail).contains("温泉双人套餐"));
		assertTrue(texts(detail).toString(), texts(detail).containsAll(Arrays.asList("古龙峡温泉", "温泉自助晚餐", "176", "￥10")));
	}

	/** A member without a phone must bind one with the SMS code before the order goes on; a day without price is refused. */
	@Test
	public void checkCodeAndPricedDayGuardTheSubmit() throws Exception {
		// signIn would throw here: it takes the last four characters of the phone for the name,
		// and this phone is empty. So the stored member, the saved user and isLogin are set
		// directly, as signIn sets them.
		JsonObject member = server.store.addMember("", "", "微信会员");
		AppState.currentUser = new Gson().fromJson(server.store.userInfo(member), UserInfoBean.class);
		SharePrefUtil.saveObjToShare(RuntimeEnvironment.getApplication(), "userInfoBean", AppState.currentUser);
		SharePrefUtil.saveBoolean(RuntimeEnvironment.getApplication(), "isLogin", true);
		ReserveAllForPackageActivity reserve = booking("S1001A", "0");
		reserve.findViewById(R.id.ll_commit).performClick();
		// A price of "0" means there is no route on that day: the commit is refused at once with a
		// toast, before any check code is asked for.
		assertEquals("所选套餐当前日期没有线路，请选择其他日期", ShadowToast.getTextOfLatestToast());

		reserve = booking("S1001A", weekdayPrice("599", "699"));
		// The member has no phone, so the booking screen shows the check-code row and requires a
		// code.
		assertEquals(View.VISIBLE, reserve.findViewById(R.id.ll_isCheckcode).getVisibility());
		((EditText) reserve.findViewById(R.id.et_contactName)).setText("王五");
		((EditText) reserve.findViewById(R.id.et_name)).setText("王五");
		((EditText) reserve.findViewById(R.id.et_mobile)).setText("13700003333");
		reserve.findViewById(R.id.ll_commit).performClick();
		// An empty code is refused at once, with no request; the wrong code below needs the
		// server's answer and is awaited.
		assertEquals("请输入正确的验证码！", ShadowToast.getTextOfLatestToast());
		reserve.findViewById(R.id.getCheckCode).performClick();
		waitFor(() -> server.smsCodes.containsKey("13700003333"));
		String code = server.smsCodes.get("13700003333");
		((EditText) reserve.findViewById(R.id.checkCode)).setText(code.equals("0000") ? "1111" : "0000");
		reserve.findViewById(R.id.ll_commit).performClick();
		waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		((EditText) reserve.findViewById(R.id.checkCode)).setText(code);
		reserve.findViewById(R.id.ll_commit).performClick();
		// reserve is reassigned above, so the lambda needs a final copy.
		final ReserveAllForPackageActivity bound = reserve;
		waitFor(() -> shadowOf(bound).peekNextStartedActivity() != null);
		assertEquals(OrderDetailActivity.class.getName(), shadowOf(bound).getNextStartedActivity().getComponent().getClassName());
		// The correct code binds the typed number to the stored member and lets the order go on to
		// its detail.
		assertEquals("13700003333", member.get("MobilePhone").getAsString());
	}
}
