/*
 * Robolectric tests for the member area: the Me tab counters and phone binding, coupons and gold,
 * the order list with paging, deletion and detail, payment and expiry, comments, the message
 * centre, frequent contacts and addresses, and invite sharing. Helpers seed the shared server
 * store with orders, coupons and messages, keyed by member number, before an activity is built, so
 * the screens load that data through their own requests. Tests click views, wait on conditions and
 * follow started intents. Where a screen was started for a result, its result is handed back with
 * receiveResult. The asked field carries one such request from edit to save, so edit must run
 * before save.
 */
package com.melvavan.ziyouhui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.melvavan.ziyouhui.activity.contacts.ContactsMainActivity;
import com.melvavan.ziyouhui.activity.contacts.EditAddressActivity;
import com.melvavan.ziyouhui.activity.contacts.EditIDCardActivity;
import com.melvavan.ziyouhui.activity.mainfragment.MainFragmentActivity;
import com.melvavan.ziyouhui.activity.qualityline.BonusToGoldActivity;
import com.melvavan.ziyouhui.activity.qualityline.WXPayActivityNew;
import com.melvavan.ziyouhui.activity.setting.AcceptFriendsMainActivity;
import com.melvavan.ziyouhui.activity.setting.CommentActivity;
import com.melvavan.ziyouhui.activity.setting.CouponsActivity;
import com.melvavan.ziyouhui.activity.setting.InformationNotifyActivity;
import com.melvavan.ziyouhui.activity.setting.MyOrderDetailActivity;
import com.melvavan.ziyouhui.activity.setting.MyOrderFragmentActivity;
import com.melvavan.ziyouhui.defineview.PullDownListView;
import com.melvavan.ziyouhui.utils.SharePrefUtil;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.connect.share.QQShare;
import com.tencent.tauth.Tencent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Me tab, coupons and gold, orders, the message centre, frequent info, invite friends. */
@RunWith(RobolectricTestRunner.class)
public class MemberTest extends AppTest {

	/**
	 * Formats the current time minus the given milliseconds as yyyy-MM-dd HH:mm:ss in the default
	 * time zone. The payment test passes 60000 and 3600000 to make one order a minute old and
	 * another an hour old.
	 */
	private static String time(long agoMillis) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - agoMillis));
	}

	/** A route order as the booking stores it. */
	private JsonObject order(JsonObject member, String id, String status, long agoMillis) {
		// The store list is chosen by the member's number. The same object is returned, so a test
		// can watch fields the server rewrites on it, as it does with OrderMark.
		JsonObject o = new JsonObject();
		o.addProperty("travelOrderID", id);
		o.addProperty("travelOrderCode", "NO" + id);
		o.addProperty("travelOrderStatus", status);
		o.addProperty("travelOrderTotalPrice", "1198.00");
		o.addProperty("travelRouteName", "清远温泉两天游");
		o.addProperty("travelRouteCode", "R1001");
		o.addProperty("travelRouteCoverPath", "http://img.travel-app.example/route/");
		o.addProperty("travelRouteCoverFile", "r1001.jpg");
		// OrderMark 1 keeps the row's unread indicator shown; viewing the order sets it to 0 and
		// hides the indicator.
		o.addProperty("OrderMark", "1");
		// The submit time is what the payment test ages to get an order refused as expired.
		o.addProperty("OrderSubmitTime", time(agoMillis));
		o.addProperty("startUseDate", "2027-01-20");
		o.addProperty("OrderContacts", "张三");
		server.store.of("orders", member.get("MemberNo").getAsString()).add(o);
		return o;
	}

	private JsonObject coupon(JsonObject member, String amount, String used, String expireDate) {
		JsonObject c = new JsonObject();
		// Each coupon gets a fresh id from nextId with the MC prefix. isHaveUse "1" means used,
		// "0" unused, and a past expireDate makes a coupon expired.
		c.addProperty("memberCouponID", server.store.nextId("MC"));
		c.addProperty("couponAmt", amount);
		c.addProperty("isHaveUse", used);
		c.addProperty("expireDate", expireDate);
		server.store.of("coupons", member.get("MemberNo").getAsString()).add(c);
		return c;
	}

	private JsonObject message(JsonObject member, String id, String type, String content) {
		JsonObject m = new JsonObject();
		m.addProperty("SysMessgeID", id);
		// Status 0 marks the message unread; opening it or marking all read sets it to 1.
		m.addProperty("MessageStatus", "0");
		m.addProperty("MessageContent", content);
		m.addProperty("MessageTime", time(0));
		m.addProperty("MessageTargetType", type);
		// This JSON reaches the comment screen unchanged as the mapJson extra.
		m.addProperty("MapJson", "{\"c\":\"R1001\",\"id\":\"O9\"}");
		server.store.of("messages", member.get("MemberNo").getAsString()).add(m);
		return m;
	}

	/** A signed-in member whose account has no phone bound yet. */
	private JsonObject signInWithoutPhone(String phone) {
		// The phone is removed from the server record and from the signed-in user. The user is
		// then saved under userInfoBean, so screens that reread preferences also find no phone.
		JsonObject member = signIn(phone);
		member.remove("MobilePhone");
		AppState.currentUser.memberInfo.MobilePhone = null;
		SharePrefUtil.saveObjToShare(RuntimeEnvironment.getApplication(), "userInfoBean", AppState.currentUser);
		return member;
	}

	private static void type(View root, int id, String text) {
		((EditText) root.findViewById(id)).setText(text);
	}

	/** Fills the bind-phone dialog: asks for a code (checking the wait label outlasts a tick and a second tap asks for none), then binds. */
	private void bindPhone(String phone) throws Exception {
		// The latest alert is the bind dialog, which the click made just before this call opened.
		final AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		type(dialog.getWindow().getDecorView(), R.id.editPhone, phone);
		dialog.findViewById(R.id.textCode).performClick();
		waitFor(() -> server.smsCodes.containsKey(phone));
		// Waiting more than 1.6 s after the code is sent lets at least one countdown tick pass,
		// and the label must still read as waiting.
		final long sent = System.currentTimeMillis();
		waitFor(() -> System.currentTimeMillis() - sent > 1600);
		assertEquals("请等待...", ((TextView) dialog.findViewById(R.id.textCode)).getText().toString());
		// A second tap while the countdown runs asks for no second code.
		dialog.findViewById(R.id.textCode).performClick();
		// A wrong code is tried first and must be refused with a toast while the dialog stays
		// open.
		type(dialog.getWindow().getDecorView(), R.id.editCode, "0000");
		dialog.findViewById(R.id.layoutSubmit).performClick();
		waitFor(() -> "验证码错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
		// The code the server recorded for this phone then binds it and closes the dialog.
		type(dialog.getWindow().getDecorView(), R.id.editCode, server.smsCodes.get(phone));
		dialog.findViewById(R.id.layoutSubmit).performClick();
		waitFor(() -> !dialog.isShowing());
		// The log is read under its own lock. Exactly one send-code request for this phone proves
		// that the second tap sent nothing.
		synchronized (server.log) {
			assertEquals(1, server.log.stream().filter(l -> l.startsWith("Memberinfo_sendPhoneMessageCode.do?") && l.contains(phone)).count());
		}
	}

	/**
	 * Waits until some activity start is recorded, storing it through the array because the lambda
	 * cannot assign a local, then fails if the class differs. getNextStartedActivity removes the
	 * entry it returns.
	 */
	private static Intent waitForStart(final Activity from, Class<?> type) throws Exception {
		final Intent[] started = new Intent[1];
		waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
		assertEquals(type.getName(), started[0].getComponent().getClassName());
		return started[0];
	}

	@Test
	public void meTabShowsCountsAndBindsPhoneBeforeCoupons() throws Exception {
		JsonObject member = signInWithoutPhone("13900000021");
		// Seeds the counters the Me tab reads: a coin balance, one collected coin item, one unused
		// and one used coupon, one unread message, and two orders with different statuses.
		member.addProperty("goldCoinQty", 120);
		JsonObject collected = new JsonObject();
		collected.addProperty("goldCoinItemID", "G1");
		server.store.of("coins", member.get("MemberNo").getAsString()).add(collected);
		coupon(member, "50.00", "0", "2099-12-31");
		coupon(member, "30.00", "1", "2099-12-31");
		message(member, "S1", "1", "欢迎");
		order(member, "O1", "1", 0);
		order(member, "O2", "2", 0);
		final MainFragmentActivity home = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
		home.findViewById(R.id.layoutMySet).performClick();
		waitFor(() -> texts(home).contains("您有1个未读订单"));
		List<String> shown = texts(home);
		assertTrue(shown.contains("120.00"));
		assertTrue(shown.contains("今天可领30金币"));
		// Only the unused coupon is counted.
		assertEquals("1", ((TextView) home.findViewById(R.id.textDaiJinQuan)).getText().toString());
		assertEquals("1", ((TextView) home.findViewById(R.id.textMsgTip)).getText().toString());

		// With no phone bound, the coupon entry starts nothing and opens the bind dialog instead.
		home.findViewById(R.id.layoutDaiJinQuan).performClick();
		assertNull(shadowOf(home).getNextStartedActivity());
		bindPhone("13900000121");
		// Binding writes the new phone back into the member's server record; only then is the
		// coupon screen started.
		assertEquals("13900000121", member.get("MobilePhone").getAsString());
		Intent coupons = waitForStart(home, CouponsActivity.class);
		assertEquals(1, coupons.getIntExtra("type", 0));

		home.findViewById(R.id.layoutUnpay).performClick();
		// The unpaid entry opens the order list filtered on status 1.
		assertEquals("1", waitForStart(home, MyOrderFragmentActivity.class).getStringExtra("status"));
		home.findViewById(R.id.layoutPinfen).performClick();
		// Rating the app starts a market URI for the app's own package.
		assertEquals("market://details?id=com.melvavan.ziyouhui", shadowOf(home).getNextStartedActivity().getDataString());
	}

	@Test
	public void couponsShowTheirStateAndGoldOpensTheCoinsScreen() throws Exception {
		JsonObject member = signIn("13900000022");
		member.addProperty("goldCoinQty", 250);
		coupon(member, "50.00", "0", "2099-12-31");
		coupon(member, "30.00", "1", "2099-12-31");
		coupon(member, "20.00", "0", "2020-01-01");
		Intent intent = new Intent().putExtra("type", 0).putExtra("title", "代金券/金币");
		final CouponsActivity coupons = Robolectric.buildActivity(CouponsActivity.class, intent).setup().get();
		final ListView list = (ListView) coupons.findViewById(R.id.lv_couponsList);
		waitFor(() -> list.getAdapter() != null);
		// Row 1 is built fresh, and row 0 is then built reusing row 1's view as convertView. This
		// checks that the adapter resets the used state instead of leaving it on the recycled
		// view.
		View used = list.getAdapter().getView(1, null, list);
		assertTrue(texts(used).contains("已使用"));
		assertTrue(texts(list.getAdapter().getView(2, null, list)).contains("已过期"));
		View usable = list.getAdapter().getView(0, used, list);
		assertTrue(texts(usable).containsAll(java.util.Arrays.asList("¥50.00", "可使用", "立即使用")));
		// The gold balance is shown with a plus sign and two decimals.
		assertTrue(texts(coupons).contains("+250.00"));
		coupons.findViewById(R.id.layoutGold).performClick();
		assertEquals(BonusToGoldActivity.class.getName(), shadowOf(coupons).getNextStartedActivity().getComponent().getClassName());
	}

	/**
	 * Sends one touch at (10,10) stamped with the current uptime, then recycles the event back to
	 * the pool after dispatch.
	 */
	private static void touch(View view, int action) {
		MotionEvent e = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 10, 10, 0);
		view.dispatchTouchEvent(e);
		e.recycle();
	}

	@Test
	public void orderListPagesDeletesMarksViewedAndOpensTheDetail() throws Exception {
		JsonObject member = signIn("13900000023");
		// Twelve orders give one full first page of 10 and a second page of 2.
		for (int i = 1; i <= 12; i++) {
			order(member, "O" + i, "2", 0);
		}
		Intent intent = new Intent().putExtra("status", "").putExtra("idx", 0);
		final MyOrderFragmentActivity orders = Robolectric.buildActivity(MyOrderFragmentActivity.class, intent).setup().get();
		final ListView list = (ListView) orders.findViewById(R.id.lv_myOrderInfo);
		waitFor(() -> list.getAdapter() != null && list.getCount() == 10);
		assertEquals("NOO1", ((TextView) list.getChildAt(0).findViewById(R.id.tv_travelOrderCode)).getText().toString());
		// Selecting the last row and idling the main looper lays out the bottom of the list, so
		// the pull gesture below can load more.
		list.setSelection(9);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		PullDownListView pull = (PullDownListView) orders.findViewById(R.id.pullDownListView);
		// One down/up on the pull view loads the next page and brings the count to 12.
		touch(pull, MotionEvent.ACTION_DOWN);
		touch(pull, MotionEvent.ACTION_UP);
		waitFor(() -> list.getCount() == 12);
		// A second pull after everything is loaded must not add rows.
		touch(pull, MotionEvent.ACTION_DOWN);
		touch(pull, MotionEvent.ACTION_UP);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(12, list.getCount());

		list.setSelection(0);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		// Each row's second child holds its menu, and that menu's first child deletes the order.
		ViewGroup menu = (ViewGroup) ((ViewGroup) list.getChildAt(0)).getChildAt(1);
		menu.getChildAt(0).performClick();
		waitFor(() -> list.getCount() == 11);
		assertEquals("订单删除成功", ShadowToast.getTextOfLatestToast());
		// The deletion also removes the order from the server store, not only from the list.
		assertEquals(11, server.store.of("orders", member.get("MemberNo").getAsString()).size());

		View row = list.getChildAt(0);
		// After O1 is deleted, the first row is O2, and clicking it starts the detail screen with
		// that id.
		list.performItemClick(row, 0, 0);
		Intent detail = shadowOf(orders).getNextStartedActivity();
		assertEquals("O2", detail.getStringExtra("travelOrderID"));
		// Store index 0 is now O2, whose OrderMark flips to 0 once it is viewed; the row's
		// indicator then hides.
		final JsonObject viewed = server.store.of("orders", member.get("MemberNo").getAsString()).get(0);
		waitFor(() -> "0".equals(viewed.get("OrderMark").getAsString()));
		waitFor(() -> row.findViewById(R.id.iv_orderIndicates).getVisibility() == View.GONE);
		final MyOrderDetailActivity page = Robolectric.buildActivity(MyOrderDetailActivity.class, detail).setup().get();
		waitFor(() -> texts(page).contains("清远温泉两天游"));
		// The detail shows the paid status title, the id, the price, the use date, the contact and
		// a further figure of 599.
		assertTrue(texts(page).containsAll(java.util.Arrays.asList("订单信息 (已付款)", "O2", "￥1198.00", "2027-01-20", "张三", "599")));
		// A paid order has no pay button.
		assertEquals(View.GONE, page.findViewById(R.id.layoutPay).getVisibility());
	}

	@Test
	public void emptyFilterShowsTheEmptyNotice() throws Exception {
		signIn("13900000024");
		// No seeded order has status 7, so the list shows the empty notice. The request log
		// confirms the filter was sent.
		Intent intent = new Intent().putExtra("status", "7").putExtra("idx", 0);
		final MyOrderFragmentActivity orders = Robolectric.buildActivity(MyOrderFragmentActivity.class, intent).setup().get();
		waitFor(() -> orders.findViewById(R.id.textEmpty).getVisibility() == View.VISIBLE);
		assertTrue(server.log.toString().contains("travelOrderStatus=7"));
	}

	@Test
	public void unpaidOrderPaysThroughWeChatAndAnExpiredOrderIsRefused() throws Exception {
		JsonObject member = signIn("13900000025");
		// P1 is one minute old and still payable; P2 is one hour old and is refused as expired.
		order(member, "P1", "1", 60000);
		order(member, "P2", "1", 3600000);
		Intent intent = new Intent().putExtra("travelOrderID", "P1").putExtra("strStatus", "去付款").putExtra("isCanPay", true);
		final MyOrderDetailActivity page = Robolectric.buildActivity(MyOrderDetailActivity.class, intent).setup().get();
		waitFor(() -> texts(page).contains("清远温泉两天游"));
		page.findViewById(R.id.layoutPay).performClick();
		Intent pay = waitForStart(page, WXPayActivityNew.class);
		// The trade number starts with the order code followed by T.
		assertTrue(pay.getStringExtra("out_trade_no").startsWith("NOP1T"));
		assertEquals("1", pay.getStringExtra("customOrderType"));
		assertEquals("1198.00", pay.getStringExtra("travelOrderTotalPrice"));

		// The same intent is reused with only the order id changed.
		intent.putExtra("travelOrderID", "P2");
		final MyOrderDetailActivity expired = Robolectric.buildActivity(MyOrderDetailActivity.class, intent).setup().get();
		waitFor(() -> texts(expired).contains("清远温泉两天游"));
		expired.findViewById(R.id.layoutPay).performClick();
		// Tapping pay on the old order retitles it as expired and shows an alert saying so, and no
		// payment screen starts.
		waitFor(() -> texts(expired).contains("订单信息 (订单过期)"));
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("已过期"));
		assertNull(shadowOf(expired).getNextStartedActivity());
	}

	@Test
	public void commentIsStoredAndTheRowTurnsComplete() throws Exception {
		JsonObject member = signIn("13900000026");
		// Status 10 lists the order under the to-comment filter, and the returned object later
		// shows the comment id written back.
		JsonObject done = order(member, "C1", "10", 0);
		Intent intent = new Intent().putExtra("status", "10").putExtra("idx", 0);
		final MyOrderFragmentActivity orders = Robolectric.buildActivity(MyOrderFragmentActivity.class, intent).setup().get();
		final ListView list = (ListView) orders.findViewById(R.id.lv_myOrderInfo);
		waitFor(() -> list.getAdapter() != null && list.getChildCount() == 1);
		list.getChildAt(0).findViewById(R.id.tv_play).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		// The comment screen is started for a result, so its result must be passed back with
		// receiveResult.
		ShadowActivity.IntentForResult asked = shadowOf(orders).getNextStartedActivityForResult();
		final CommentActivity comment = Robolectric.buildActivity(CommentActivity.class, asked.intent).setup().get();
		waitFor(() -> texts(comment).contains("清远温泉两天游"));
		comment.findViewById(R.id.iv_home).performClick();
		// Saving with empty content only shows a toast.
		assertTrue(ShadowToast.showedToast("亲！评论内容不能为空"));
		type(comment.getWindow().getDecorView(), R.id.et_commentContent, "温泉很舒服");
		((RatingBar) comment.findViewById(R.id.ratingBar1)).setRating(4);
		comment.findViewById(R.id.iv_home).performClick();
		waitFor(comment::isFinishing);
		assertEquals("温泉很舒服", server.store.of("comments", "R1001").get(0).get("commentContent").getAsString());
		assertEquals("4", server.store.of("comments", "R1001").get(0).get("commentScore").getAsString());
		// Handing the comment result back makes the list show the row as complete.
		shadowOf(orders).receiveResult(asked.intent, shadowOf(comment).getResultCode(), shadowOf(comment).getResultIntent());
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertTrue(texts(list).contains("交易完成"));
		assertFalse(done.get("TravelRouteCommentID").getAsString().isEmpty());
	}

	@Test
	public void messageCentreOpensTargetsMarksReadAndBindsPhone() throws Exception {
		JsonObject member = signInWithoutPhone("13900000027");
		final JsonObject coupons = message(member, "S2", "8", "送您一张代金券");
		final JsonObject comment = message(member, "S1", "5", "请点评您的行程");
		final InformationNotifyActivity centre;
		// The stand-in answers once the store is free: mark-all-read is tapped before the list has loaded.
		synchronized (server.store) {
			centre = Robolectric.buildActivity(InformationNotifyActivity.class).setup().get();
			centre.findViewById(R.id.lv_setAll).performClick();
		}
		final ListView list = (ListView) centre.findViewById(R.id.lv_lineinfoComment);
		waitFor(() -> list.getAdapter() != null && list.getChildCount() == 2);
		// Row 0 is the comment message, although it was seeded second. Its indicator is still
		// shown, so the early mark-all did not mark it.
		assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.iv_notifyIndicates).getVisibility());
		// Opening a message starts its target screen and marks it read on the server and in the
		// row.
		list.getChildAt(0).findViewById(R.id.rl_infomation_notify).performClick();
		assertEquals("{\"c\":\"R1001\",\"id\":\"O9\"}", waitForStart(centre, CommentActivity.class).getStringExtra("mapJson"));
		waitFor(() -> "1".equals(comment.get("MessageStatus").getAsString()));
		waitFor(() -> list.getChildAt(0).findViewById(R.id.iv_notifyIndicates).getVisibility() == View.GONE);

		// The coupon message needs a bound phone, so it opens the bind dialog before starting the
		// coupon screen.
		list.getChildAt(1).findViewById(R.id.rl_infomation_notify).performClick();
		bindPhone("13900000127");
		assertEquals(1, waitForStart(centre, CouponsActivity.class).getIntExtra("type", 0));

		// A new unread message is seeded, and mark-all then sets the coupon message read and hides
		// its indicator.
		message(member, "S3", "1", "新消息");
		centre.findViewById(R.id.lv_setAll).performClick();
		waitFor(() -> "1".equals(coupons.get("MessageStatus").getAsString()));
		waitFor(() -> list.getChildAt(1).findViewById(R.id.iv_notifyIndicates).getVisibility() == View.GONE);
	}

	/**
	 * The request from the last edit call, used by save to hand the editor's result back.
	 */
	private ShadowActivity.IntentForResult asked;

	/** Runs the editor the main screen asked for. */
	private <T extends Activity> T edit(ContactsMainActivity main, Class<T> type) {
		// This consumes the pending for-result start, so each edit call matches the next screen
		// main opened.
		asked = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(type.getName(), asked.intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, asked.intent).setup().get();
	}

	/** Saves in the editor and hands its result back to the main screen. */
	private void save(ContactsMainActivity main, Activity editor) throws Exception {
		editor.findViewById(R.id.iv_save).performClick();
		// The wait ends only once the editor is finishing, so its result code and intent are set
		// before they are passed back.
		waitFor(editor::isFinishing);
		shadowOf(main).receiveResult(asked.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	/**
	 * Walks up the parents until it reaches a ListView. A view with no ListView above it reaches a
	 * null parent and throws NullPointerException.
	 */
	private static ListView listOf(View view) {
		while (!(view instanceof ListView)) {
			view = (View) view.getParent();
		}
		return (ListView) view;
	}

	@Test
	public void frequentInfoAddsAndDeletesRecords() throws Exception {
		JsonObject member = signIn("13900000028");
		final ContactsMainActivity main = Robolectric.buildActivity(ContactsMainActivity.class).setup().get();
		// Before any record exists, the list area is hidden and a notice asks the member to add
		// one.
		waitFor(() -> main.findViewById(R.id.layoutListItem).getVisibility() == View.GONE);
		assertTrue(texts(main).contains("您还没有常用人信息,请快添加吧!"));
		main.findViewById(R.id.layoutAdd).performClick();
		EditIDCardActivity idCard = edit(main, EditIDCardActivity.class);
		type(idCard.getWindow().getDecorView(), R.id.editChnName, "李四");
		type(idCard.getWindow().getDecorView(), R.id.editPhone, "13800000000");
		type(idCard.getWindow().getDecorView(), R.id.editIDCard, "110105194912310021");
		idCard.findViewById(R.id.iv_save).performClick();
		// The first ID number is refused by the ID check, and the next line's value is accepted.
		assertEquals("请输入正确的身份证号码！", ShadowToast.getTextOfLatestToast());
		type(idCard.getWindow().getDecorView(), R.id.editIDCard, "11010519491231002X");
		save(main, idCard);
		JsonObject info = server.store.of("extraInfo", member.get("MemberNo").getAsString()).get(0);
		// The record is stored on the server as name, phone and ID number joined by commas.
		assertEquals("李四,13800000000,11010519491231002X", info.get("nameAndIdcard").getAsString());
		assertTrue(texts(main).contains("李四"));

		main.findViewById(R.id.textAddress).performClick();
		((View) findText(main.getWindow().getDecorView(), "增加常用地址").getParent()).performClick();
		EditAddressActivity address = edit(main, EditAddressActivity.class);
		type(address.getWindow().getDecorView(), R.id.editChnName, "张三");
		type(address.getWindow().getDecorView(), R.id.editPhone, "13800000001");
		type(address.getWindow().getDecorView(), R.id.editAddress, "广州市天河路1号");
		save(main, address);
		assertEquals("张三,13800000001,广州市天河路1号", info.get("receiveInfo").getAsString());

		ListView addresses = listOf(findText(main.getWindow().getDecorView(), "张三"));
		// The address row's menu is laid out like an order row's, with delete as the first child,
		// and the alert must be confirmed.
		ViewGroup menu = (ViewGroup) ((ViewGroup) addresses.getChildAt(0)).getChildAt(1);
		menu.getChildAt(0).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> texts(main).contains("您还没有常用的地址,请快添加吧!"));
		// Deleting the address empties only receiveInfo and leaves the ID record as it was.
		assertEquals("", info.get("receiveInfo").getAsString());
		assertEquals("李四,13800000000,11010519491231002X", info.get("nameAndIdcard").getAsString());
	}

	@Test
	public void inviteSharesThroughWeChatAndQQ() throws Exception {
		signIn("13900000029");
		AcceptFriendsMainActivity invite = Robolectric.buildActivity(AcceptFriendsMainActivity.class).setup().get();
		invite.findViewById(R.id.layoutQQ).performClick();
		// The QQ share is read back from Tencent.lastShare.
		assertTrue(Tencent.lastShare.getString(QQShare.SHARE_TO_QQ_TITLE).startsWith("亲，推荐一款旅游APP"));
		// Clearing lastReq makes the wait below end only on the request from this click.
		WXAPIFactory.lastReq = null;
		invite.findViewById(R.id.layoutWeixin).performClick();
		waitFor(() -> WXAPIFactory.lastReq != null);
		SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.lastReq;
		// The WeChat share goes to a chat session and carries the download page as its web page.
		assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
		String shared = req.message.mediaObject.webpageUrl;
		assertEquals("http://app.tripshare.example/down.html", shared);
	}
}
