/*
 * Drives the older member screens under Robolectric against the in-process backend held in
 * `server`. Each test seeds members, orders or wants in `server.store`, builds an activity, clicks
 * its views, and waits until a toast, a list adapter or a stored JSON field changes. It then
 * asserts on the rendered texts or on the stored member object. The checks can see the server's
 * changes because the store hands back the same `JsonObject`s the tests hold. Tests that need a
 * signed-in member call `oldSignIn` before building any screen.
 */
package com.melvavan.ziyouhui;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.melvavan.ziyouhui.activity.MyActivityNew;
import com.melvavan.ziyouhui.activity.login.FindPwdByPhoneActivity;
import com.melvavan.ziyouhui.activity.login.LoginActivity;
import com.melvavan.ziyouhui.activity.my.FootprintActivity;
import com.melvavan.ziyouhui.activity.my.MyActivity;
import com.melvavan.ziyouhui.activity.my.MyMessageActivity;
import com.melvavan.ziyouhui.activity.my.MyOrderActivity;
import com.melvavan.ziyouhui.activity.my.MyOrderDetailActivity;
import com.melvavan.ziyouhui.activity.setting.AboutAPPInfoActivity;
import com.melvavan.ziyouhui.activity.setting.BindingEmailActivity;
import com.melvavan.ziyouhui.activity.setting.BindingMobileActivity;
import com.melvavan.ziyouhui.activity.setting.CouponAndIntegralActivity;
import com.melvavan.ziyouhui.activity.setting.ModifyMemberinfoActivityNew;
import com.melvavan.ziyouhui.activity.setting.PrivateDetailActivity;
import com.melvavan.ziyouhui.activity.setting.SetMainActivity;
import com.melvavan.ziyouhui.activity.setting.SetNormalActivity;
import com.melvavan.ziyouhui.service.QQService;
import com.melvavan.ziyouhui.util.Constants;
import com.melvavan.ziyouhui.utils.SharePrefUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older generation's member screens. */
@RunWith(RobolectricTestRunner.class)
public class OldMemberTest extends AppTest {

	/**
	 * Builds an order on route R1001 and appends it to the member's "orders" list in the store. It
	 * returns that same object, so a test can watch the server change it. The code is "D2026" plus
	 * the id, so TO9001 gives D2026TO9001.
	 */
	private JsonObject order(String memberNo, String id) {
		JsonObject order = new JsonObject();
		order.addProperty("travelOrderID", id);
		order.addProperty("travelOrderCode", "D2026" + id);
		order.addProperty("travelOrderStatus", "1");
		order.addProperty("travelOrderTotalPrice", "599");
		order.addProperty("travelRouteCode", "R1001");
		order.addProperty("travelRouteName", "清远温泉两天游");
		order.addProperty("startUseDate", "2030-01-10");
		order.addProperty("routeSetID", "S1001A");
		order.addProperty("routeSetQty", "2");
		// Starts at "1"; the detail test waits for it to turn "0" once the order is opened.
		order.addProperty("OrderMark", "1");
		order.addProperty("OrderSubmitTime", "2026-12-01 10:00:00");
		server.store.of("orders", memberNo).add(order);
		return order;
	}

	/**
	 * Renders each row afresh through `getView` with no recycled view, then flattens its texts to
	 * one string. The loop re-checks the adapter, so an unset adapter yields an empty list instead
	 * of failing.
	 */
	private static List<String> rows(ListView list) {
		List<String> out = new ArrayList<String>();
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			out.add(texts(list.getAdapter().getView(i, null, list)).toString());
		}
		return out;
	}

	/**
	 * Covers a wrong password, then the forgotten-password popup, then a correct login that lands
	 * on MyActivity, then the QQ button.
	 */
	@Test
	public void oldLoginChecksThePasswordAndOpensTheAskedScreen() throws Exception {
		JsonObject member = server.store.addMember("13800001401", "123456", "老会员");
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent().putExtra("login", "my")).setup().get();
		((EditText) login.findViewById(R.id.account)).setText("13800001401");
		((EditText) login.findViewById(R.id.password)).setText("654321");
		login.findViewById(R.id.ll_submit).performClick();
		// The login endpoint answers this message when the password is empty or differs from the
		// stored one.
		waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		// The forgotten-password menu's phone choice opens the reset by phone for the account typed.
		login.findViewById(R.id.forgetpwd).performClick();
		// The menu is a popup window, so it is reached through the application shadow's latest
		// popup rather than the activity's views.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.popmenu_phone).performClick();
		FindPwdByPhoneActivity reset = next(login, FindPwdByPhoneActivity.class);
		assertEquals("13800001401", ((EditText) reset.findViewById(R.id.et_account)).getText().toString());
		((EditText) login.findViewById(R.id.password)).setText("123456");
		login.findViewById(R.id.ll_submit).performClick();
		waitFor(login::isFinishing);
		// A successful login fills the app-wide `Constant.userInfoBean` with the member the store
		// created.
		assertEquals(member.get("MemberNo").getAsString(), Constant.userInfoBean.memberInfo.MemberNo);
		MyActivity my = next(login, MyActivity.class);
		assertTrue(texts(my).contains("老会员"));
		// A fresh login screen is needed because the previous one has finished.
		login = Robolectric.buildActivity(LoginActivity.class, new Intent().putExtra("login", "my")).setup().get();
		login.findViewById(R.id.login_qq).performClick();
		assertNotNull(QQService.getQQService().getmTencent());
	}

	@Test
	public void myPageOpensItsRowsAndTheOrderDetail() throws Exception {
		String no = oldSignIn("13800001402").get("MemberNo").getAsString();
		JsonObject order = order(no, "TO9001");
		MyActivity my = Robolectric.buildActivity(MyActivity.class).setup().get();
		// The expected name is "会员" plus the phone's last four digits, as the register endpoint
		// names new members: 13800001402 gives 会员1402.
		assertTrue(texts(my).contains("会员1402"));
		my.findViewById(R.id.ll_message).performClick();
		next(my, MyMessageActivity.class);
		my.findViewById(R.id.ll_foot).performClick();
		next(my, FootprintActivity.class);
		my.findViewById(R.id.ll_order).performClick();
		MyOrderActivity orders = next(my, MyOrderActivity.class);
		final ListView list = (ListView) orders.findViewById(R.id.lv_myOrderInfo);
		// Waits for exactly one row, the order seeded above.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		assertTrue(rows(list).get(0).contains("清远温泉两天游"));
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		// Reads the stored order object, so a change made by the server while opening the order
		// shows here.
		waitFor(() -> "0".equals(order.get("OrderMark").getAsString()));
		final MyOrderDetailActivity detail = next(orders, MyOrderDetailActivity.class);
		waitFor(() -> texts(detail).contains("D2026TO9001"));
		// The package's products times the sets ordered, under their day; the hotel shows its leave date.
		assertTrue(texts(detail).containsAll(java.util.Arrays.asList("第一天", "古龙峡温泉温泉门票", "4", "清远温泉酒店双床房", "2030-01-11")));
		// The newer "my" page must show the same member name.
		MyActivityNew page = Robolectric.buildActivity(MyActivityNew.class).setup().get();
		assertTrue(texts(page).contains("会员1402"));
	}

	@Test
	public void settingsOpenTheirScreensAndSaveChanges() throws Exception {
		JsonObject member = oldSignIn("13800001403");
		SetMainActivity set = Robolectric.buildActivity(SetMainActivity.class).setup().get();
		set.findViewById(R.id.more_common_settings).performClick();
		SetNormalActivity normal = next(set, SetNormalActivity.class);
		((CheckBox) normal.findViewById(R.id.cb_messagePush)).performClick();
		// START_PUSH is the default, so the assertion only passes if the click stored STOP_PUSH.
		assertEquals(Constants.STOP_PUSH, SharePrefUtil.getInt(normal, Constants.MESSAGE_PUSH, Constants.START_PUSH));
		set.findViewById(R.id.more_about_laoma).performClick();
		next(set, AboutAPPInfoActivity.class);
		set.findViewById(R.id.more_check_update).performClick();
		waitFor(() -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
		set.findViewById(R.id.more_upload_queue).performClick();
		ModifyMemberinfoActivityNew modify = next(set, ModifyMemberinfoActivityNew.class);
		assertTrue(texts(modify).contains("13800001403"));
		((EditText) modify.findViewById(R.id.et_nickName)).setText("");
		modify.findViewById(R.id.sure).performClick();
		assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
		((EditText) modify.findViewById(R.id.et_nickName)).setText("山水客");
		modify.findViewById(R.id.sure).performClick();
		waitFor(modify::isFinishing);
		// `member` is the stored object, so the saved nickname appears in it after the screen
		// finishes.
		assertEquals("山水客", member.get("MemberName").getAsString());
		set.findViewById(R.id.my_feedback).performClick();
		PrivateDetailActivity chat = next(set, PrivateDetailActivity.class);
		chat.findViewById(R.id.private_send_button).performClick();
		// Sending empty feedback is refused before any request.
		assertEquals("请输反馈内容", ShadowToast.getTextOfLatestToast());
		((EditText) chat.findViewById(R.id.private_send_text)).setText("订单能改日期吗");
		chat.findViewById(R.id.private_send_button).performClick();
		// The sent text must be the chat list's first row right after the click.
		assertTrue(rows((ListView) chat.findViewById(R.id.private_detail_listView)).get(0).contains("订单能改日期吗"));
		CouponAndIntegralActivity coupons = Robolectric.buildActivity(CouponAndIntegralActivity.class).setup().get();
		assertTrue(texts(coupons).contains("积分与优惠"));
	}

	@Test
	public void bindingScreensBindEmailAndPhone() throws Exception {
		JsonObject member = oldSignIn("13800001404");
		ModifyMemberinfoActivityNew modify = Robolectric.buildActivity(ModifyMemberinfoActivityNew.class).setup().get();
		modify.findViewById(R.id.layoutEmail).performClick();
		BindingEmailActivity email = next(modify, BindingEmailActivity.class);
		((EditText) email.findViewById(R.id.et_email)).setText("old@example");
		email.findViewById(R.id.sure).performClick();
		assertEquals(email.getString(R.string.validate_email_fail), ShadowToast.getTextOfLatestToast());
		((EditText) email.findViewById(R.id.et_email)).setText("old@travel.example");
		email.findViewById(R.id.sure).performClick();
		waitFor(email::isFinishing);
		assertEquals("old@travel.example", member.get("MemberEmail").getAsString());
		modify.findViewById(R.id.layoutMobile).performClick();
		final BindingMobileActivity phone = next(modify, BindingMobileActivity.class);
		((EditText) phone.findViewById(R.id.et_mobile)).setText("13900001404");
		phone.findViewById(R.id.button_sendvalidatecode).performClick();
		// The bind button becomes usable only after a code has been requested.
		waitFor(() -> phone.findViewById(R.id.button_bindingmobile).isEnabled());
		((EditText) phone.findViewById(R.id.et_validatecode)).setText("x");
		phone.findViewById(R.id.button_bindingmobile).performClick();
		waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		((EditText) phone.findViewById(R.id.et_validatecode)).setText(server.smsCodes.get("13900001404"));
		phone.findViewById(R.id.button_bindingmobile).performClick();
		waitFor(phone::isFinishing);
		assertEquals("13900001404", member.get("MobilePhone").getAsString());
	}

	/** The journey screens' two lists (booked, wanted), in page order. */
	private static List<ListView> journeyLists(View view, List<ListView> out) {
		// A matching ListView is collected without searching inside it; other groups are walked
		// depth-first, so lists come out in layout order.
		if (view instanceof ListView && view.getId() == R.id.mylistview) {
			out.add((ListView) view);
		} else if (view instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
				journeyLists(((android.view.ViewGroup) view).getChildAt(i), out);
			}
		}
		return out;
	}

	/** The first row's title of the booked list, then of the other one. */
	private static List<String> firstTitles(List<ListView> lists, String booked) {
		// Finds which list is the booked one by its first row. If list 0's first row names the
		// booked route, `first` is 0 and the titles come from list 0, then list 1. Otherwise the
		// order is reversed. The title is the first text of each row.
		int first = rows(lists.get(0)).get(0).contains(booked) ? 0 : 1;
		return java.util.Arrays.asList(texts(lists.get(first).getAdapter().getView(0, null, lists.get(first))).get(0),
				texts(lists.get(1 - first).getAdapter().getView(0, null, lists.get(1 - first))).get(0));
	}

	@Test
	public void journeysListBookedAndWantedRoutesAndToggleTheCollect() throws Exception {
		String no = oldSignIn("13800001405").get("MemberNo").getAsString();
		order(no, "TO9002");
		JsonObject want = new JsonObject();
		want.addProperty("TravelRouteCode", "R1002");
		// One wanted route, R1002, beside the booked route R1001 from the order.
		server.store.of("wants", no).add(want);
		// The route names come from the server's route table, so the expected titles follow its
		// data.
		String booked = server.find("routes", "TravelRouteCode", "R1001").get("TravelRouteName").getAsString();
		String wanted = server.find("routes", "TravelRouteCode", "R1002").get("TravelRouteName").getAsString();
		com.melvavan.ziyouhui.activity.MyJourneyActivity old = Robolectric.buildActivity(com.melvavan.ziyouhui.activity.MyJourneyActivity.class).setup().get();
		final List<ListView> oldLists = journeyLists(old.getWindow().getDecorView(), new ArrayList<ListView>());
		// Both lists must have adapters before their rows are read.
		waitFor(() -> oldLists.get(0).getAdapter() != null && oldLists.get(1).getAdapter() != null);
		assertEquals(java.util.Arrays.asList(booked, wanted), firstTitles(oldLists, booked));
		// Both flags are cleared so the newer journey screen starts with neither list marked
		// loaded.
		AppState.subscribedOrderLoaded = AppState.wantOrderLoaded = false;
		com.melvavan.ziyouhui.activity.myjourney.MyJourneyActivity journey = Robolectric.buildActivity(com.melvavan.ziyouhui.activity.myjourney.MyJourneyActivity.class).setup().get();
		final List<ListView> lists = journeyLists(journey.getWindow().getDecorView(), new ArrayList<ListView>());
		waitFor(() -> lists.get(0).getAdapter() != null && lists.get(1).getAdapter() != null);
		assertEquals(java.util.Arrays.asList(booked, wanted), firstTitles(lists, booked));
		// The wanted list is chosen by its content, because the layout order is not assumed.
		ListView wants = rows(lists.get(0)).toString().contains(wanted) ? lists.get(0) : lists.get(1);
		View row = wants.getAdapter().getView(0, null, wants);
		row.findViewById(R.id.ll_collect).performClick();
		// Clicking collect on the wanted row must add exactly one favourite, for R1002, and set
		// the collect hint to 1.
		waitFor(() -> server.store.of("favourites", no).size() == 1);
		assertEquals("R1002", server.store.of("favourites", no).get(0).get("TravelRouteCode").getAsString());
		assertEquals(1, AppState.wantCollectHint);
	}

	@Test
	public void settingsOrderListAsksOnePagePerLoad() throws Exception {
		String no = oldSignIn("13800001406").get("MemberNo").getAsString();
		order(no, "TO9003");
		com.melvavan.ziyouhui.activity.setting.MyOrderActivity orders = Robolectric.buildActivity(com.melvavan.ziyouhui.activity.setting.MyOrderActivity.class).setup().get();
		final ListView list = (ListView) orders.findViewById(R.id.lv_myOrderInfo);
		waitFor(() -> rows(list).toString().contains("清远温泉两天游"));
		// The condition turns true only on its sixth evaluation, so the wait runs several extra
		// rounds; any further page requests get time to reach the log.
		final int[] rounds = { 0 };
		waitFor(() -> ++rounds[0] > 5);
		int asked = 0;
		// The log is read under its own lock, since the server may still be appending to it.
		synchronized (server.log) {
			for (String line : server.log) {
				// Counts order-list requests for this member only; exactly one is expected for the
				// single load.
				asked += line.startsWith("TravelOrder_travelOrderList.do?") && line.contains(no) ? 1 : 0;
			}
		}
		assertEquals(1, asked);
	}
}
