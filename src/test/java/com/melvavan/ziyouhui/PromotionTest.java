/*
 * Exercises the promotion screens: daily coins earned by sharing, flash sales and their countdown,
 * raffles with their join records and payment, and presale route lists. Each test signs in a
 * member, builds activities with Robolectric and drives them with clicks. It also feeds them
 * simulated WeChat answers, activity results and EventBus posts. It then checks the rendered texts
 * together with what the server store recorded for that member. WXAPIFactory.lastReq is a static
 * field, so tests that wait on it clear it first.
 */
package com.melvavan.ziyouhui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.melvavan.ziyouhui.activity.mainfragment.MainFragmentActivity;
import com.melvavan.ziyouhui.activity.presale.PreSaleActivity;
import com.melvavan.ziyouhui.activity.presale.PreSaleListActivity;
import com.melvavan.ziyouhui.activity.qualityline.BonusToGoldActivity;
import com.melvavan.ziyouhui.activity.qualityline.CalendarNewActivity;
import com.melvavan.ziyouhui.activity.qualityline.EveryDayPromotionActivity;
import com.melvavan.ziyouhui.activity.qualityline.EveryDayToRobActivity;
import com.melvavan.ziyouhui.activity.qualityline.LotteryActivity;
import com.melvavan.ziyouhui.activity.qualityline.LotteryResultActivity;
import com.melvavan.ziyouhui.activity.qualityline.LotteryWinnersListWebActivity;
import com.melvavan.ziyouhui.activity.qualityline.OrderDetailActivity;
import com.melvavan.ziyouhui.activity.qualityline.ReserveAllForPackageActivity;
import com.melvavan.ziyouhui.activity.qualityline.WXPayActivityNew;
import com.melvavan.ziyouhui.activity.setting.JoinRecordActivity;
import com.melvavan.ziyouhui.defineview.FlakeView;
import com.melvavan.ziyouhui.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Daily coins, flash sales, raffle and records, presale. */
@RunWith(RobolectricTestRunner.class)
public class PromotionTest extends AppTest {

	/** WeChat answers a share: "sent" (the stand-in turns the extras into the answer). */
	private static WXEntryActivity wechatAnswersShare() {
		// errCode 0 marks the share as sent. setup runs the entry activity's creation, so the
		// answer has been handled by the time this returns.
		Intent answer = new Intent().putExtra("errCode", 0).putExtra("_wxapi_command_type", 2);
		return Robolectric.buildActivity(WXEntryActivity.class, answer).setup().get();
	}

	/** Whether some dialog shown so far shows the text. */
	private static boolean dialogShows(String text) {
		// getShownDialogs also returns dialogs that were shown and later dismissed; the isShowing
		// check skips those.
		for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
			if (d.isShowing() && texts(d.getWindow().getDecorView()).contains(text)) {
				return true;
			}
		}
		return false;
	}

	private static View row(ListView list, int position) {
		// Builds a fresh view with a null convertView on every call, so a view taken before a data
		// change does not show that change; callers call row again after each change.
		return list.getAdapter().getView(position, null, list);
	}

	@Test
	public void dailyCoinsAreCreditedOnceForAShare() throws Exception {
		// Gives every data source an empty MediaInfo, so a MediaPlayer in the tested screens gets
		// info instead of failing under Robolectric.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		// Cleared so that the wait below is met only by this test's share request.
		WXAPIFactory.lastReq = null;
		JsonObject member = signIn("13700002701");
		final BonusToGoldActivity coins = Robolectric.buildActivity(BonusToGoldActivity.class).setup().get();
		final ListView list = (ListView) coins.findViewById(R.id.lv_bonusToGold);
		// The member starts at zero coins with two earnable items; the can-get total shown is 15.
		waitFor(() -> list.getAdapter().getCount() == 2 && texts(coins).contains("金币：0"));
		assertEquals("15", ((TextView) coins.findViewById(R.id.textCanGetGold)).getText().toString());
		assertTrue(texts(row(list, 0)).containsAll(java.util.Arrays.asList("分享清远温泉两天游", "得5金币")));

		// Clicking the first row sends a WeChat share request whose title matches the row's text.
		row(list, 0).findViewById(R.id.ll_bonusToGold).performClick();
		waitFor(() -> WXAPIFactory.lastReq != null);
		assertEquals("分享清远温泉两天游", ((SendMessageToWX.Req) WXAPIFactory.lastReq).message.title);
		// After the sent answer, a FlakeView is added for the coin animation, and the balance
		// rises by the row's 5 both on screen and in the member's stored goldCoinQty.
		wechatAnswersShare();
		assertTrue(((LinearLayout) coins.findViewById(R.id.ll_animGold)).getChildAt(0) instanceof FlakeView);
		waitFor(() -> texts(coins).contains("金币：5"));
		assertEquals("5", server.store.members.get(member.get("MemberNo").getAsString()).get("goldCoinQty").getAsString());

		// A second answer for the same item is refused by the stand-in, and the total stays.
		EventBus.getDefault().post("AnimGold");
		waitFor(() -> "该项金币已领取".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(texts(coins).contains("金币：5"));
		// A fresh activity shows 5 as already earned, so the credit was stored and not just drawn
		// on screen.
		final BonusToGoldActivity again = Robolectric.buildActivity(BonusToGoldActivity.class).setup().get();
		waitFor(() -> "5".equals(((TextView) again.findViewById(R.id.textGetGold)).getText().toString()));
	}

	/** From the home's flash-sale banner to the booking of the promotion's own route at the promotion price. */
	@Test
	public void flashSaleOfTheCurrentSlotOpensAndBuys() throws Exception {
		String memberNo = signIn("13700002801").get("MemberNo").getAsString();
		final MainFragmentActivity home = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
		// The banner text is found first; its parent is the view that takes the click.
		waitFor(() -> findText(home.getWindow().getDecorView(), "每日限时抢") != null);
		((View) findText(home.getWindow().getDecorView(), "每日限时抢").getParent()).performClick();
		final EveryDayPromotionActivity sales = next(home, EveryDayPromotionActivity.class);
		final ListView list = (ListView) sales.findViewById(R.id.lv_promotionList);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		// Exactly one promotion is expected in the current slot.
		assertEquals(1, list.getAdapter().getCount());
		assertTrue(texts(row(list, 0)).containsAll(java.util.Arrays.asList("清远温泉限时抢", "399", "已抢购25%")));
		assertTrue(texts(sales).containsAll(java.util.Arrays.asList("正在抢购", "即将开抢")));

		list.performItemClick(row(list, 0), 0, 0);
		final EveryDayToRobActivity rob = next(sales, EveryDayToRobActivity.class);
		// The one-per-person dialog is already shown when the rob screen opens.
		assertTrue(dialogShows("每人限抢一份"));
		waitFor(() -> texts(rob).contains("立即抢购"));
		assertTrue(texts(rob).contains("清远温泉限时抢"));
		rob.findViewById(R.id.bt_pay).performClick();
		// peek leaves the intent queued so that next can still open the calendar, and the intent
		// is kept as the request the calendar's result answers.
		Intent asked = shadowOf(rob).peekNextStartedActivityForResult().intent;
		final CalendarNewActivity calendar = next(rob, CalendarNewActivity.class);
		assertEquals("R1001P1", calendar.getIntent().getStringExtra("travelRouteCode"));
		// Gives the calendar a caller, as when it is started for a result, so its result intent is
		// recorded for receiveResult below.
		shadowOf(calendar).setCallingActivity(asked.getComponent());
		waitFor(() -> findText(calendar.getWindow().getDecorView(), "¥399") != null);
		((View) findText(calendar.getWindow().getDecorView(), "¥399").getParent()).performClick();
		calendar.findViewById(R.id.bt_calendarOk).performClick();
		// Hands the calendar's result to the rob screen as a return would, after picking the ¥399
		// day and confirming; the rob screen then opens the reservation.
		shadowOf(rob).receiveResult(asked, Activity.RESULT_OK, shadowOf(calendar).getResultIntent());
		final ReserveAllForPackageActivity reserve = next(rob, ReserveAllForPackageActivity.class);
		final TextView total = (TextView) reserve.findViewById(R.id.tv_totalPay);
		waitFor(() -> texts(reserve).contains("清远温泉限时抢") && "399".equals(total.getText().toString()));
		assertEquals("R1001P1", reserve.getIntent().getStringExtra("travelRouteCode"));
		((EditText) reserve.findViewById(R.id.et_contactName)).setText("张三");
		((EditText) reserve.findViewById(R.id.et_name)).setText("张三");
		// Commit needs the contact and traveller names filled above, and opens the order detail;
		// submitting that stores the order.
		reserve.findViewById(R.id.ll_commit).performClick();
		final OrderDetailActivity order = next(reserve, OrderDetailActivity.class);
		waitFor(() -> texts(order).contains("清远温泉限时抢"));
		order.findViewById(R.id.bt_submitNew).performClick();
		waitFor(() -> !server.store.of("orders", memberNo).isEmpty());
		// The stored total is a string, so it is parsed and compared as a double within 0.001 of
		// 399.
		assertEquals(399, Double.parseDouble(server.store.of("orders", memberNo).get(0).get("travelOrderTotalPrice").getAsString()), 0.001);
	}

	@Test
	public void flashSaleCountdownEndsInTheBuyState() throws Exception {
		signIn("13700002802");
		// P2 has not started yet, so the screen waits and refuses the buy click with a toast.
		Intent intent = new Intent().putExtra("promoteID", "P2").putExtra("msg", "整点开抢");
		final EveryDayToRobActivity rob = Robolectric.buildActivity(EveryDayToRobActivity.class, intent).setup().get();
		waitFor(() -> texts(rob).contains("等待抢购"));
		rob.findViewById(R.id.bt_pay).performClick();
		assertEquals("亲！还没到抢购时间", ShadowToast.getTextOfLatestToast());
		// Advancing the main looper clock by 61 minutes runs the countdown's delayed posts. After
		// that the button is in the buy state and starts the booking for route R1002P2.
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMinutes(61));
		assertTrue(texts(rob).contains("立即抢购"));
		rob.findViewById(R.id.bt_pay).performClick();
		assertEquals("R1002P2", shadowOf(rob).getNextStartedActivity().getStringExtra("travelRouteCode"));
	}

	@Test
	public void raffleJoinShareAndRecords() throws Exception {
		// Cleared so that the share URL checked below comes from this test.
		WXAPIFactory.lastReq = null;
		signIn("13700002901");
		Intent intent = new Intent().putExtra("raffleActivityID", "RA1").putExtra("raffleID", "RF1");
		final LotteryActivity raffle = Robolectric.buildActivity(LotteryActivity.class, intent).setup().get();
		waitFor(() -> texts(raffle).contains("一元抽三亚双人游"));
		// The count text is kept to work out the expected count after joining.
		String members = ((TextView) raffle.findViewById(R.id.textJoinNum)).getText().toString();
		assertTrue(members.matches("已有\\d+人参与"));

		raffle.findViewById(R.id.layoutButton).performClick();
		waitFor(() -> texts(raffle).contains("不独食，分享攒人品"));
		AlertDialog joined = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(((TextView) joined.findViewById(R.id.textMsg)).getText().toString().startsWith("参与成功"));
		// The share button opens a popup, and the friend-share button in it sends a WeChat request
		// whose URL carries raffleID=RF1.
		joined.findViewById(R.id.layoutShare).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.share_friendster).performClick();
		assertTrue(((SendMessageToWX.Req) WXAPIFactory.lastReq).message.mediaObject.webpageUrl.contains("raffleID=RF1"));

		// The sent answer leads to the result screen, which reports two codes.
		final LotteryResultActivity result = next(wechatAnswersShare(), LotteryResultActivity.class);
		waitFor(() -> texts(result).contains("恭喜获得2次兑奖码"));
		// Two codes, one member: the count goes up by one.
		final LotteryActivity again = Robolectric.buildActivity(LotteryActivity.class, intent).setup().get();
		// Strips non-digits and adds one; for example, a count text holding 12 expects the text
		// for 13.
		final String more = "已有" + (Integer.parseInt(members.replaceAll("\\D", "")) + 1) + "人参与";
		waitFor(() -> more.equals(((TextView) again.findViewById(R.id.textJoinNum)).getText().toString()));
		// The records list one entry per code, so two entries, both not yet drawn; clicking one
		// starts a screen with raffleID RF1.
		result.findViewById(R.id.layoutRecord).performClick();
		final JoinRecordActivity records = next(result, JoinRecordActivity.class);
		final ListView list = (ListView) records.findViewById(R.id.lv_joinRecord);
		waitFor(() -> list.getAdapter() != null);
		assertEquals(2, list.getAdapter().getCount());
		assertTrue(texts(row(list, 0)).containsAll(java.util.Arrays.asList("一元抽三亚双人游", "未开奖")));
		list.performItemClick(row(list, 0), 0, 0);
		assertEquals("RF1", shadowOf(records).getNextStartedActivity().getStringExtra("raffleID"));
	}

	@Test
	public void raffleJoinNeedsABoundPhone() throws Exception {
		JsonObject member = signIn("13700002902");
		// The phone is removed both from the stored member and from the in-app user, so joining
		// first asks the member to bind a phone.
		member.remove("MobilePhone");
		AppState.currentUser.memberInfo.MobilePhone = null;
		final String memberNo = member.get("MemberNo").getAsString();
		final LotteryActivity raffle = Robolectric.buildActivity(LotteryActivity.class).setup().get();
		waitFor(() -> texts(raffle).contains("一元抽三亚双人游"));
		raffle.findViewById(R.id.layoutButton).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		((EditText) dialog.findViewById(R.id.editPhone)).setText("13700002999");
		// Requesting a code records it in server.smsCodes under the entered number.
		dialog.findViewById(R.id.textCode).performClick();
		waitFor(() -> server.smsCodes.containsKey("13700002999"));
		((EditText) dialog.findViewById(R.id.editCode)).setText("0000");
		dialog.findViewById(R.id.layoutSubmit).performClick();
		waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(server.store.of("raffleJoins", memberNo).isEmpty());

		((EditText) dialog.findViewById(R.id.editCode)).setText(server.smsCodes.get("13700002999"));
		dialog.findViewById(R.id.layoutSubmit).performClick();
		waitFor(() -> server.store.of("raffleJoins", memberNo).size() == 1);
		assertEquals("13700002999", AppState.getMobilePhone());
		waitFor(() -> texts(raffle).contains("不独食，分享攒人品"));
	}

	@Test
	public void paidRaffleJoinStaysUnpaidAndIsPaidFromTheRecords() throws Exception {
		signIn("13700002903");
		// Without any joins, the records screen only shows the no-records dialog.
		Robolectric.buildActivity(JoinRecordActivity.class).setup().get();
		waitFor(() -> dialogShows("亲！没有抽奖纪录"));

		final LotteryWinnersListWebActivity web = Robolectric.buildActivity(LotteryWinnersListWebActivity.class).setup().get();
		waitFor(() -> "1".equals(((TextView) web.findViewById(R.id.textAmount)).getText().toString()));
		// page reads the web view's last loaded URL; the assertion message prints that content
		// when the check fails.
		String winners = page(shadowOf((android.webkit.WebView) web.findViewById(R.id.webView1)).getLastLoadedUrl());
		assertTrue(winners, winners.contains("<h1>中奖名单</h1><p>一元抽三亚双人游：已有") && winners.contains("2027-01-31开奖，尚无中奖名单"));
		// The first click creates an unpaid join record and asks for payment of 1; the second
		// click starts WXPayActivityNew with that record's id as out_trade_no.
		web.findViewById(R.id.buttonJoin).performClick();
		waitFor(() -> dialogShows("参与记录已生成，请支付1元"));
		web.findViewById(R.id.buttonJoin).performClick();
		waitFor(() -> shadowOf(web).peekNextStartedActivity() != null);
		Intent pay = shadowOf(web).getNextStartedActivity();
		assertEquals(WXPayActivityNew.class.getName(), pay.getComponent().getClassName());
		String joinRecordID = pay.getStringExtra("out_trade_no");

		final JoinRecordActivity records = Robolectric.buildActivity(JoinRecordActivity.class).setup().get();
		final ListView list = (ListView) records.findViewById(R.id.lv_joinRecord);
		waitFor(() -> list.getAdapter() != null);
		// Paying from the records row starts payment for the same out_trade_no at price 1, so the
		// earlier join was not charged twice.
		row(list, 0).findViewById(R.id.tv_play).performClick();
		pay = shadowOf(records).getNextStartedActivity();
		assertEquals(joinRecordID, pay.getStringExtra("out_trade_no"));
		assertEquals("1", pay.getStringExtra("travelOrderTotalPrice"));
	}

	@Test
	public void presaleRoutesOfTheStartCityCollectAndOpenTheirDetail() throws Exception {
		final String memberNo = signIn("13700003001").get("MemberNo").getAsString();
		// The list shows only presale routes of the start city given by these extras.
		Intent intent = new Intent().putExtra("startCity", "深圳").putExtra("startCityCode", "3211");
		final PreSaleListActivity presale = Robolectric.buildActivity(PreSaleListActivity.class, intent).setup().get();
		final ListView list = (ListView) presale.findViewById(R.id.lv_lineinfo);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		assertEquals(1, list.getAdapter().getCount());
		assertTrue(texts(row(list, 0)).containsAll(java.util.Arrays.asList("韶关丹霞山三天游", "丹霞地貌徒步", " 1099", "起/1人")));
		// The collect count is kept so the re-rendered row can be checked for exactly one more.
		final String collects = ((TextView) row(list, 0).findViewById(R.id.p_travelline_pNumber1)).getText().toString();
		row(list, 0).findViewById(R.id.ll_collect).performClick();
		waitFor(() -> !collects.equals(((TextView) row(list, 0).findViewById(R.id.p_travelline_pNumber1)).getText().toString()));
		assertEquals(Integer.parseInt(collects) + 1, Integer.parseInt(((TextView) row(list, 0).findViewById(R.id.p_travelline_pNumber1)).getText().toString()));
		assertFalse(texts(row(list, 0)).contains("collected"));
		// Collecting also stores route R1002 as the member's first favourite.
		assertEquals("R1002", server.store.of("favourites", memberNo).get(0).get("TravelRouteCode").getAsString());
		list.performItemClick(row(list, 0), 0, 0);
		final PreSaleActivity route = next(presale, PreSaleActivity.class);
		assertEquals("R1002", route.getIntent().getStringExtra("travelRouteCode"));
		waitFor(() -> texts(route).contains("¥899"));
		assertTrue(texts(route).containsAll(java.util.Arrays.asList("韶关丹霞山三天游", "丹霞地貌徒步", "起/1人")));
		// getNextStartedActivity removes the calendar intent, so the result below is fed by hand
		// with tomorrow's date and price 899.
		route.findViewById(R.id.layoutOrderBottom).performClick();
		Intent asked = shadowOf(route).getNextStartedActivity();
		assertEquals(CalendarNewActivity.class.getName(), asked.getComponent().getClassName());
		assertEquals("S1002A", asked.getStringExtra("routeSetId"));
		String day = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(System.currentTimeMillis() + 86400000L));
		shadowOf(route).receiveResult(asked, Activity.RESULT_OK, new Intent().putExtra("selectDate", day).putExtra("selectDatePrice", "899"));
		final ReserveAllForPackageActivity reserve = next(route, ReserveAllForPackageActivity.class);
		waitFor(() -> texts(reserve).contains("韶关丹霞山三天游"));

		HashMap<String, String> city = new HashMap<String, String>();
		city.put("cityCode", "3201");
		city.put("startCity", "广州");
		// Posting a city map straight to onEvent switches the same list to that start city's
		// single route.
		presale.onEvent(city);
		waitFor(() -> list.getAdapter().getCount() == 1 && texts(row(list, 0)).contains("桂林山水三天游"));

		// A city without presale routes says so and closes the list.
		intent = new Intent().putExtra("startCity", "清远").putExtra("startCityCode", "3218");
		final PreSaleListActivity empty = Robolectric.buildActivity(PreSaleListActivity.class, intent).setup().get();
		waitFor(() -> dialogShows("未找到相关线路,正在规划中!"));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> empty.isFinishing());
		assertFalse(presale.isFinishing());
	}
}
