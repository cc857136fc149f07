/*
 * Drives the small-goods shop screens under Robolectric and checks both what they show and what
 * server.store holds afterwards. Each test signs a member in and seeds earlier goods orders where
 * it needs them. It then walks the screens: tapBuy opens a goods page and taps buy, the order page
 * that tap started is picked up, the address and phone screens are filled and their results handed
 * back with returnTo, and the submit is checked against the stored goods order, the pay screen's
 * extras and the order lists. Refusals arrive as toasts, so tapBuy clears ShadowToast before each
 * buy tap.
 */
package com.melvavan.ziyouhui;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.melvavan.ziyouhui.activity.qualityline.WXPayActivityNew;
import com.melvavan.ziyouhui.activity.setting.GoodsOrderFragment;
import com.melvavan.ziyouhui.activity.setting.MyOrderFragmentActivity;
import com.melvavan.ziyouhui.activity.smallGoods.BindPhoneForMemberActivity;
import com.melvavan.ziyouhui.activity.smallGoods.GoodsEditAdress;
import com.melvavan.ziyouhui.activity.smallGoods.SmallGoodsDetailActivity;
import com.melvavan.ziyouhui.activity.smallGoods.SmallGoodsOrderDetailActivity;
import com.melvavan.ziyouhui.activity.smallGoods.SmallGoodsOrderListActivity;
import com.melvavan.ziyouhui.activity.smallGoods.SmallGoodsSubmitOrderActivity;
import com.melvavan.ziyouhui.activity.smallGoods.SmallGoodsSubmitOrderOnlyOneActivity;
import com.melvavan.ziyouhui.utils.SharePrefUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The small-goods shop (detail, can-buy check, order page, address, phone, pay, goods orders, cart). */
@RunWith(RobolectricTestRunner.class)
public class ShopTest extends AppTest {

	/** Opens the goods page and taps buy; the can-buy answer arrives as an order page or a toast. */
	private SmallGoodsDetailActivity tapBuy(String goodsID, final String name) throws Exception {
		// setup() takes the activity through its lifecycle to resumed and visible before any wait
		// starts.
		final SmallGoodsDetailActivity detail = Robolectric.buildActivity(SmallGoodsDetailActivity.class,
				new Intent().putExtra("goodsID", goodsID)).setup().get();
		// Clearing toasts here means the wait below can only be ended by a toast from this buy
		// tap, not by one left from an earlier screen in the same test.
		ShadowToast.reset();
		// Buy is tapped only once the goods name is on screen, that is, after the page has shown
		// the goods it asked for.
		waitFor(() -> texts(detail).contains(name));
		detail.findViewById(R.id.layoutBuy).performClick();
		// peekNextStartedActivity leaves the intent queued, so a caller can still take the started
		// order page afterwards; a refusal shows up as a toast instead.
		waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null || ShadowToast.getTextOfLatestToast() != null);
		return detail;
	}

	/**
	 * Sets the text directly rather than simulating keystrokes; the id must name an EditText, or
	 * the cast throws ClassCastException.
	 */
	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/** Hands the finished screen's result back to the screen that started it for a result. */
	private static void returnTo(Activity caller, Activity callee) {
		// The callee must have called finish; without this check its result would be handed back
		// while it is still open.
		assertTrue(callee.isFinishing());
		// Robolectric finds the request code from the callee's intent, so the callee must be the
		// very screen the caller started for a result.
		shadowOf(caller).receiveResult(callee.getIntent(), shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
	}

	/** A signed-in member with no phone on record (as after a WeChat login). */
	private JsonObject memberWithoutPhone(String phone) {
		// The returned member is checked later for the phone the address screen binds, so it must
		// be the object the backend keeps.
		JsonObject member = signIn(phone);
		member.addProperty("MobilePhone", "");
		// The phone is blanked on the app's side too, so the app and the backend agree that the
		// member has none.
		AppState.currentUser.memberInfo.MobilePhone = "";
		return member;
	}

	/**
	 * Seeds an earlier purchase: its qty counts toward the goods' limit, and orderStatus "0" is
	 * the unpaid state the purchase test also expects.
	 */
	private static JsonObject order(String goodsID, String qty) {
		JsonObject o = new JsonObject();
		o.addProperty("goodsOrderID", "GO1");
		o.addProperty("goodsID", goodsID);
		o.addProperty("qty", qty);
		o.addProperty("orderStatus", "0");
		return o;
	}

	@Test
	public void purchaseStoresAnUnpaidOrderShownInTheGoodsOrders() throws Exception {
		// The member number keys this member's goods orders in the store.
		String memberNo = signIn("13800131001").get("MemberNo").getAsString();
		SmallGoodsDetailActivity detail = tapBuy("G01", "清远鸡礼盒");
		// The can-buy check passed, so the buy tap started the single-item order page.
		final SmallGoodsSubmitOrderOnlyOneActivity page = next(detail, SmallGoodsSubmitOrderOnlyOneActivity.class);
		// One tap of plus takes the quantity from 1 to 2: 2 × 88 (the unit price the order detail
		// shows) + 12 (also on the detail) = 188.
		page.findViewById(R.id.textAdd).performClick();
		// Before an address is chosen the page shows the fill-in prompt, and the phone field
		// starts with the signed-in member's phone.
		assertTrue(texts(page).containsAll(Arrays.asList("2", "¥188", "请填写收货地址", "13800131001")));
		page.findViewById(R.id.layoutAddress).performClick();
		GoodsEditAdress address = next(page, GoodsEditAdress.class);
		type(address, R.id.editReciever, "张三");
		type(address, R.id.editRecieveAddr, "清远市清城区凤城街道1号");
		// This member has a phone on record, so the address screen accepts the name and address
		// without an SMS code, unlike the member without a phone in the later test.
		address.findViewById(R.id.iv_sure).performClick();
		returnTo(page, address);
		// The returned receiver and address are shown joined by one space.
		assertTrue(texts(page).contains("张三 清远市清城区凤城街道1号"));
		// A member with a phone on record sees no code row: the typed phone goes back to the order page.
		page.findViewById(R.id.layoutPhone).performClick();
		// The bind screen's result carries the new phone back to the order page.
		BindPhoneForMemberActivity bind = next(page, BindPhoneForMemberActivity.class);
		type(bind, R.id.editReciever, "张三");
		type(bind, R.id.editPhone, "13900131001");
		bind.findViewById(R.id.iv_sure).performClick();
		returnTo(page, bind);
		assertTrue(texts(page).contains("13900131001"));

		// Submitting closes the order page and starts the pay screen.
		page.findViewById(R.id.btnSubmit).performClick();
		waitFor(() -> page.isFinishing());
		// The member had no goods orders before this test, so the new one is the only entry.
		JsonObject stored = server.store.of("goodsOrders", memberNo).get(0);
		assertEquals("188", stored.get("totalAmt").getAsString());
		assertEquals("0", stored.get("orderStatus").getAsString());
		// The pay screen receives the stored order ID as out_trade_no and the same 188 total.
		Intent pay = shadowOf(page).peekNextStartedActivity();
		assertEquals(stored.get("goodsOrderID").getAsString(), pay.getStringExtra("out_trade_no"));
		assertEquals("188", pay.getStringExtra("travelOrderTotalPrice"));
		next(page, WXPayActivityNew.class);
		// The pay screen has reached the backend once its prepay request shows in the log.
		waitFor(() -> {
			// The lock is held while streaming, so entries that app threads add to the log do not
			// change the list in the middle of the scan.
			synchronized (server.log) {
				return server.log.stream().anyMatch(l -> l.startsWith("WxPay_prepayId.do"));
			}
		});

		MyOrderFragmentActivity orders = Robolectric.buildActivity(MyOrderFragmentActivity.class,
				new Intent().putExtra("idx", 1).putExtra("status", "")).setup().get();
		GoodsOrderFragment goods = null;
		for (Fragment f : orders.getSupportFragmentManager().getFragments()) {
			// Keeps the last GoodsOrderFragment among the attached fragments; if there is none,
			// goods stays null and the next line throws.
			goods = f instanceof GoodsOrderFragment ? (GoodsOrderFragment) f : goods;
		}
		final ListView list = (ListView) goods.getView().findViewById(R.id.lv_myOrderInfo);
		// Exactly one row is expected, the order just stored.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		// getView with a null convertView builds a fresh row whose texts can be read.
		List<String> row = texts(list.getAdapter().getView(0, null, list));
		assertTrue(row.containsAll(Arrays.asList(stored.get("goodsOrderID").getAsString(), "清远鸡礼盒", "待付款")));

		final SmallGoodsOrderDetailActivity shown = Robolectric.buildActivity(SmallGoodsOrderDetailActivity.class,
				new Intent().putExtra("orderId", stored.get("goodsOrderID").getAsString())).setup().get();
		// The unit price line marks the detail as loaded; the other texts are checked only after
		// it.
		waitFor(() -> texts(shown).contains("单价: ¥ 88"));
		assertTrue(texts(shown).containsAll(Arrays.asList("清远鸡礼盒", "12")));
	}

	@Test
	public void quantityStaysWithinWhatIsLeftOfTheLimitAndTheStock() throws Exception {
		String memberNo = signIn("13800131002").get("MemberNo").getAsString();
		// A limit of 2 for G01 (the refusal test buys 2 and is refused) less this 1 leaves 1 to
		// buy.
		server.store.of("goodsOrders", memberNo).add(order("G01", "1"));
		SmallGoodsSubmitOrderOnlyOneActivity page = next(tapBuy("G01", "清远鸡礼盒"), SmallGoodsSubmitOrderOnlyOneActivity.class);
		page.findViewById(R.id.textAdd).performClick();
		// Plus from 1 would pass the 1 left, so the quantity stays at 1 and the limit toast shows.
		waitFor(() -> "该商品限购1个！".equals(ShadowToast.getTextOfLatestToast()));
		page.findViewById(R.id.textSubtraction).performClick();
		// Minus from 1 would reach 0, which is refused, so the quantity still stays 1.
		waitFor(() -> "购买数量不能为0！".equals(ShadowToast.getTextOfLatestToast()));
		// 1 × 88 + 12 = 100.
		assertTrue(texts(page).contains("¥100"));

		// tapBuy clears the toasts again, so the stock toast below cannot be one from the first
		// page.
		page = next(tapBuy("G02", "英德红茶"), SmallGoodsSubmitOrderOnlyOneActivity.class);
		for (int i = 0; i < 3; i++) {
			page.findViewById(R.id.textAdd).performClick();
		}
		// With a stock of 3, two taps reach 3 and the third is refused.
		waitFor(() -> "已到最大库存！".equals(ShadowToast.getTextOfLatestToast()));
		// 3 × 45.5 = 136.5, with nothing added on top.
		assertTrue(texts(page).containsAll(Arrays.asList("3", "¥136.5")));
	}

	@Test
	public void buyingIsRefusedOnceTheMemberHasBoughtTheLimit() throws Exception {
		String memberNo = signIn("13800131003").get("MemberNo").getAsString();
		// The member has already bought 2 of G01, the whole limit.
		server.store.of("goodsOrders", memberNo).add(order("G01", "2"));
		SmallGoodsDetailActivity detail = tapBuy("G01", "清远鸡礼盒");
		waitFor(() -> "已超出限购数量，无法购买".equals(ShadowToast.getTextOfLatestToast()));
		// getNextStartedActivity takes the queued intent; null means the refused buy started no
		// screen.
		assertNull(shadowOf(detail).getNextStartedActivity());
	}

	@Test
	public void addressAndPhoneOfAMemberWithoutPhoneNeedTheSmsCode() throws Exception {
		JsonObject member = memberWithoutPhone("13800131004");
		final GoodsEditAdress address = Robolectric.buildActivity(GoodsEditAdress.class, new Intent()
				.putExtra("reciever", "").putExtra("phone", "").putExtra("recieveAddr", "")).setup().get();
		type(address, R.id.editReciever, "李四");
		type(address, R.id.editPhone, "13900131004");
		type(address, R.id.editRecieveAddr, "广州市天河区体育西路2号");
		address.findViewById(R.id.iv_sure).performClick();
		// Without a code the confirm is refused at once, before any request, so no wait is needed.
		assertEquals("请输入正确的验证码！", ShadowToast.getTextOfLatestToast());
		address.findViewById(R.id.getCheckCode).performClick();
		// The code is read from the backend's record for this phone, as if it had arrived by SMS.
		waitFor(() -> server.smsCodes.containsKey("13900131004"));
		type(address, R.id.checkCode, server.smsCodes.get("13900131004"));
		address.findViewById(R.id.iv_sure).performClick();
		waitFor(() -> address.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(address).getResultCode());
		assertEquals("广州市天河区体育西路2号", shadowOf(address).getResultIntent().getStringExtra("recieveAddr"));
		// Confirming the address also put the new phone on the member.
		assertEquals("13900131004", member.get("MobilePhone").getAsString());
		// The receiver name is saved under addrinfo_name plus the member number, the key the cart
		// test seeds directly.
		assertEquals("李四", SharePrefUtil.getString(address, "addrinfo_name" + member.get("MemberNo").getAsString(), ""));

		memberWithoutPhone("13800131005");
		final BindPhoneForMemberActivity bind = Robolectric.buildActivity(BindPhoneForMemberActivity.class).setup().get();
		// Back on this screen asks with a dialog and does not close it, so a member without a
		// phone cannot leave it unbound this way.
		bind.findViewById(R.id.iv_back).performClick();
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertFalse(bind.isFinishing());
		type(bind, R.id.editReciever, "王五");
		type(bind, R.id.editPhone, "13900131005");
		bind.findViewById(R.id.getCheckCode).performClick();
		waitFor(() -> server.smsCodes.containsKey("13900131005"));
		type(bind, R.id.checkCode, server.smsCodes.get("13900131005"));
		bind.findViewById(R.id.iv_sure).performClick();
		waitFor(() -> bind.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(bind).getResultCode());
		// The bound phone comes back in the memberPhone extra.
		assertEquals("13900131005", shadowOf(bind).getResultIntent().getStringExtra("memberPhone"));
	}

	@Test
	public void cartOrdersTheSelectedGoodsAndTheOrderListShowsThem() throws Exception {
		String memberNo = signIn("13800131006").get("MemberNo").getAsString();
		// Saving the address under the member's keys gives the cart an address without the address
		// screen.
		SharePrefUtil.saveString(RuntimeEnvironment.getApplication(), "addrinfo_name" + memberNo, "赵六");
		SharePrefUtil.saveString(RuntimeEnvironment.getApplication(), "addrinfo_addr" + memberNo, "清远市清新区太和镇3号");
		ArrayList<HashMap<String, String>> goods = new ArrayList<HashMap<String, String>>();
		// Columns: goods ID, name, price, free delivery flag, stock, limit; each row starts at 1
		// item and selected.
		for (String[] g : new String[][] { { "G01", "清远鸡礼盒", "88", "0", "50", "2" }, { "G02", "英德红茶", "45.5", "1", "3", "0" } }) {
			HashMap<String, String> row = new HashMap<String, String>();
			row.put("goodsID", g[0]);
			row.put("goodsName", g[1]);
			row.put("showPrice", g[2]);
			// itemAmt equals the price because each row starts with 1 item.
			row.put("itemAmt", g[2]);
			row.put("isFreeSend", g[3]);
			row.put("qty", g[4]);
			row.put("qtyLimit", g[5]);
			row.put("buyNum", "1");
			row.put("select", "true");
			goods.add(row);
		}
		final SmallGoodsSubmitOrderActivity cart = Robolectric.buildActivity(SmallGoodsSubmitOrderActivity.class,
				new Intent().putExtra("goodsList", goods)).setup().get();
		ListView list = (ListView) cart.findViewById(R.id.listGoods);
		// Row 1 (G02) goes to 2 items, and row 0 (G01) is then deselected: only 2 × 45.5 = 91.0 is
		// left.
		list.getAdapter().getView(1, null, list).findViewById(R.id.textAdd).performClick();
		list.getAdapter().getView(0, null, list).findViewById(R.id.imageSelect).performClick();
		waitFor(() -> texts(cart).contains("¥91.0"));
		cart.findViewById(R.id.btnSubmit).performClick();
		waitFor(() -> cart.isFinishing());
		// The total is passed on as the text 91.0, with its one decimal.
		assertEquals("91.0", shadowOf(cart).getNextStartedActivity().getStringExtra("travelOrderTotalPrice"));

		final SmallGoodsOrderListActivity orders = Robolectric.buildActivity(SmallGoodsOrderListActivity.class).setup().get();
		final ListView rows = (ListView) orders.findViewById(R.id.lv_myOrderInfo);
		waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
		assertTrue(texts(rows.getAdapter().getView(0, null, rows)).containsAll(Arrays.asList("英德红茶", "待付款")));
		// The single stored order is for the selected goods, with the 2 items set in the cart.
		assertEquals("2", server.store.of("goodsOrders", memberNo).get(0).get("qty").getAsString());
	}
}
