/*
 * Tests features that cut across screens under Robolectric, using the test server from AppTest:
 * sharing a route, the update check and download, the language list, route error reports and the
 * destination picker. The tests keep apart on the server's store by signing in distinct numbers,
 * and they undo changes to releases and endpoints in finally blocks.
 */
package com.melvavan.ziyouhui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.google.gson.JsonObject;
import com.melvavan.ziyouhui.activity.asr.LanguageActivity;
import com.melvavan.ziyouhui.activity.feedback.FeedBackActivity;
import com.melvavan.ziyouhui.activity.login.LoginActivityNew;
import com.melvavan.ziyouhui.activity.mainfragment.MainFragmentActivity;
import com.melvavan.ziyouhui.activity.qualityline.JourneyInfoActivity;
import com.melvavan.ziyouhui.activity.setting.DestinationActivity;
import com.melvavan.ziyouhui.utils.SharePrefUtil;
import com.melvavan.ziyouhui.utils.ValidateUtil;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.TravelServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Share / want-to-go popup, app update, translate languages, route error report and destination picker. */
@RunWith(RobolectricTestRunner.class)
public class AcrossTest extends AppTest {

	private static PopupWindow openShare(JourneyInfoActivity detail) {
		detail.findViewById(R.id.layoutMenu).performClick();
		// Each tap builds a new popup, so every share step opens it again and reads the latest
		// one.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	@Test
	public void sharePopupSharesAndAddsWantToGoAfterLogin() throws Exception {
		Intent intent = new Intent().putExtra("travelRouteCode", "R1001").putExtra("travelRouteName", "").putExtra("destDistances", "");
		// Saving isLogin as false makes the want-to-go tap send the user to login first.
		SharePrefUtil.saveBoolean(RuntimeEnvironment.getApplication(), "isLogin", false);
		final JourneyInfoActivity detail = Robolectric.buildActivity(JourneyInfoActivity.class, intent).setup().get();
		waitFor(() -> texts(detail).contains("清远温泉两天游"));
		openShare(detail).getContentView().findViewById(R.id.share_friendster).performClick();
		SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.lastReq;
		// This item shares to the WeChat timeline, with the route name as title.
		assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
		assertEquals("清远温泉两天游", req.message.title);
		openShare(detail).getContentView().findViewById(R.id.share_qq).performClick();
		// The QQ share carries the same title.
		assertEquals("清远温泉两天游", Tencent.lastShare.getString("title"));

		openShare(detail).getContentView().findViewById(R.id.share_collect).performClick();
		// While logged out, the tap opens login with the login extra set to linedefine.
		assertEquals("linedefine", next(detail, LoginActivityNew.class).getIntent().getStringExtra("login"));
		// The list is fetched before the second tap and checked after it, so the store has to
		// append to this same list.
		final List<JsonObject> wants = server.store.of("wants", signIn("13800000351").get("MemberNo").getAsString());
		openShare(detail).getContentView().findViewById(R.id.share_collect).performClick();
		waitFor(() -> wants.size() == 1);
		assertEquals("R1001", wants.get(0).get("TravelRouteCode").getAsString());
	}

	private static AlertDialog shownDialog(String message) {
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			// String.valueOf turns a missing message into the text null, so such a dialog fails
			// the compare instead of throwing.
			if (dialog instanceof AlertDialog && message.equals(String.valueOf(shadowOf((AlertDialog) dialog).getMessage()))) {
				return (AlertDialog) dialog;
			}
		}
		return null;
	}

	@Test
	public void updateCheckOffersTheNewerVersionAndDownloadsIt() throws Exception {
		// External storage is marked mounted for the download.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		List<JsonObject> releases = server.store.of("releases", "android");
		JsonObject release = new JsonObject();
		release.addProperty("verCode", "2");
		// A version name with two dots, newer than the app's 1.0.
		release.addProperty("verName", "1.0.1");
		release.addProperty("msg", "新增翻译功能");
		releases.add(release);
		// The release is removed in finally, so later tests find no update waiting.
		try {
			// Opening home runs the update check, which shows a dialog with the release's message.
			Robolectric.buildActivity(MainFragmentActivity.class).setup();
			waitFor(() -> shownDialog("新增翻译功能") != null);
			// Accepting starts the download.
			shownDialog("新增翻译功能").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			// The stand-in serves no signed package, so the app's signature check refuses it.
			waitFor(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
			// The server log shows that the package file was requested.
			assertTrue(server.log.toString().contains("MelvaVan_ziyouhui.apk"));
		} finally {
			releases.remove(release);
		}
	}

	@Test
	public void languageScreenListsTheLanguages() {
		LanguageActivity screen = Robolectric.buildActivity(LanguageActivity.class).setup().get();
		ListView list = (ListView) screen.findViewById(R.id.lv_language);
		// The language list has 21 rows, and row 2 shows 英语.
		assertEquals(21, list.getAdapter().getCount());
		assertTrue(texts(list.getAdapter().getView(2, null, list)).contains("英语"));
	}

	private static FeedBackActivity feedback() throws Exception {
		Intent intent = new Intent().putExtra("travelRouteCode", "R1001").putExtra("resID", "R1001").putExtra("feedbackType", "1");
		final FeedBackActivity screen = Robolectric.buildActivity(FeedBackActivity.class, intent).setup().get();
		final ListView items = (ListView) screen.findViewById(R.id.listView1);
		// Five feedback items from the server mark the screen as loaded.
		waitFor(() -> items.getAdapter().getCount() == 5);
		return screen;
	}

	private static void pick(ListView list, int row) {
		// The row view comes fresh from the adapter, and position and id are both the row index.
		list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
	}

	@Test
	public void routeErrorReportIsSubmittedThenUpdated() throws Exception {
		final List<JsonObject> stored = server.store.of("feedback", signIn("13800000352").get("MemberNo").getAsString());
		final FeedBackActivity first = feedback();
		first.findViewById(R.id.layoutSubmit).performClick();
		// Submitting with no item and no text is refused with a toast.
		assertEquals("没有报错内容，请填写", ShadowToast.getTextOfLatestToast());
		pick((ListView) first.findViewById(R.id.listView1), 0);
		((EditText) first.findViewById(R.id.editText1)).setText("价格已上涨");
		first.findViewById(R.id.layoutSubmit).performClick();
		waitFor(() -> first.isFinishing());
		// The name of row 0's item is stored with the report.
		assertEquals("价格有误", stored.get(0).get("feedbackItems").getAsString());

		final FeedBackActivity second = feedback();
		final EditText content = (EditText) second.findViewById(R.id.editText1);
		// Reopening fills in the text of the member's earlier report, which shows that it was
		// loaded.
		waitFor(() -> "价格已上涨".equals(content.getText().toString()));
		pick((ListView) second.findViewById(R.id.listView1), 2);
		second.findViewById(R.id.layoutSubmit).performClick();
		waitFor(() -> second.isFinishing());
		assertEquals(1, stored.size());
		// Only one report exists and it now lists codes 1 and 3, so row 0 stayed selected from
		// before and the report was updated, not added.
		assertEquals("1|3", stored.get(0).get("feedbackItemCodes").getAsString());
	}

	@Test
	public void routeErrorReportIsSentWhenTheItemsDidNotLoad() throws Exception {
		final List<JsonObject> stored = server.store.of("feedback", signIn("13800000354").get("MemberNo").getAsString());
		// put returns the previous handler, which is kept to be restored in finally.
		TravelServer.Endpoint items = server.endpoints.put("Feedback_feedbackItems.do", r -> TravelServer.fail("系统繁忙"));
		try {
			Intent intent = new Intent().putExtra("travelRouteCode", "R1001").putExtra("resID", "R1001").putExtra("feedbackType", "1");
			final FeedBackActivity screen = Robolectric.buildActivity(FeedBackActivity.class, intent).setup().get();
			// The server's error text is shown as a toast.
			waitFor(() -> "系统繁忙".equals(ShadowToast.getTextOfLatestToast()));
			((EditText) screen.findViewById(R.id.editText1)).setText("景点已关闭");
			screen.findViewById(R.id.layoutSubmit).performClick();
			waitFor(() -> screen.isFinishing());
			// With no items loaded, free text alone is still sent and stored.
			assertEquals("景点已关闭", stored.get(0).get("feedbackContent").getAsString());
		} finally {
			server.endpoints.put("Feedback_feedbackItems.do", items);
		}
	}

	private static DestinationActivity searchDest(Intent intent, String text) throws Exception {
		DestinationActivity screen = Robolectric.buildActivity(DestinationActivity.class, intent).setup().get();
		final ListView list = (ListView) screen.findViewById(R.id.search_result_list);
		// More than 40 entries means the full list has loaded before filtering.
		waitFor(() -> list.getAdapter().getCount() > 40);
		((EditText) screen.findViewById(R.id.et_search_text)).setText(text);
		// The typed text narrows the list to a single match, which is then picked.
		waitFor(() -> list.getAdapter().getCount() == 1);
		pick(list, 0);
		return screen;
	}

	@Test
	public void destinationPickerReturnsThePickAndSavesTheHomeCity() throws Exception {
		DestinationActivity picker = searchDest(new Intent(), "清");
		// Without needSaveDest the picker hands the pick back to its caller with result code 400
		// and code 3218.
		assertEquals(400, shadowOf(picker).getResultCode());
		assertEquals("3218", shadowOf(picker).getResultIntent().getStringExtra("DestCode"));

		JsonObject member = signIn("13800000353");
		// The picker reads the member number from ValidateUtil.userMode, so it is set to the
		// signed-in member.
		ValidateUtil.userMode.setMemberNo(member.get("MemberNo").getAsString());
		final DestinationActivity saver = searchDest(new Intent().putExtra("needSaveDest", true), "SHE");
		waitFor(() -> saver.isFinishing());
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		// With needSaveDest the pick is saved on the server as the member's destCode, and the
		// screen closes with a success toast.
		assertEquals("3211", member.get("destCode").getAsString());
	}
}
