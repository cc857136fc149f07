/*
 * Drives the account screens under Robolectric against the test server from AppTest, seeding
 * members and SMS codes in its store and checking the screens' toasts and dialogs together with
 * the login state the app keeps. Each test starts and ends with the app's preferences and login
 * flag cleared, and clicks go through a helper that spaces them past the app's double-click guard.
 * Flows move from screen to screen with next and wait on a condition rather than asserting at
 * once, since the screens change only after the server answers.
 */
package com.melvavan.ziyouhui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.melvavan.ziyouhui.activity.login.FindPwdByPhoneActivity;
import com.melvavan.ziyouhui.activity.login.LoginActivityNew;
import com.melvavan.ziyouhui.activity.login.RegisterActivity;
import com.melvavan.ziyouhui.activity.login.WXLoginActivity;
import com.melvavan.ziyouhui.activity.mainfragment.MainFragmentActivity;
import com.melvavan.ziyouhui.activity.setting.AboutAPPInfoActivity;
import com.melvavan.ziyouhui.activity.setting.ModifyPasswordActivity;
import com.melvavan.ziyouhui.activity.setting.SettingActivity;
import com.melvavan.ziyouhui.utils.SharePrefUtil;
import com.melvavan.ziyouhui.utils.ValidateUtil;
import com.melvavan.ziyouhui.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.AccountEndpoints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Login, register, password reset, WeChat login, set password, settings and logout. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends AppTest {

	/**
	 * Time of the last helper click, shared by all tests in the class; it starts at zero, so the
	 * first click does not wait.
	 */
	private static long lastClick;

	/** Clicks as a user does, not within 0.8 s of the last click (the screens ignore faster double clicks). */
	private static void click(View view) throws Exception {
		// 850 ms leaves a 50 ms margin over the app's 800 ms window.
		waitFor(() -> System.currentTimeMillis() - lastClick > 850);
		view.performClick();
		// Stamped after the click, so the next gap is measured from when this one finished.
		lastClick = System.currentTimeMillis();
	}

	private static void type(android.app.Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	private static void waitForToast(String text) throws Exception {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Before
	@After
	public void loggedOut() {
		// The app keeps its preferences in a static field: clear what this or an earlier test left there.
		SharePrefUtil.clear(RuntimeEnvironment.getApplication());
		// The login flag in AppState2 is another static that would carry over between tests, so it
		// is reset here as well.
		AppState2.loginFlag = "0";
	}

	/** The shown dialog of the new member's coupon (other screens' progress dialogs may come later). */
	private static Dialog couponDialog() {
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			// The shown list keeps dialogs after they close, so isShowing drops the ones from
			// earlier steps.
			if (d.isShowing() && d.findViewById(R.id.textMsg) != null) {
				return d;
			}
		}
		return null;
	}

	private static AlertDialog logoutDialog() {
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			// The logout confirmation is told apart by its negative button reading 退出, which is
			// also the button the tests press to log out.
			if (d.isShowing() && d instanceof AlertDialog && ((AlertDialog) d).getButton(AlertDialog.BUTTON_NEGATIVE) != null
					&& "退出".equals(((AlertDialog) d).getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString())) {
				return (AlertDialog) d;
			}
		}
		return null;
	}

	private static LoginActivityNew loginScreen() {
		// setup runs the activity through create, start and resume, so the screen is ready for
		// typing.
		return Robolectric.buildActivity(LoginActivityNew.class, new Intent().putExtra("login", "")).setup().get();
	}

	private static boolean loggedIn() {
		// Uses the same check as the app, so the assertions follow the app's own idea of being
		// logged in.
		return ValidateUtil.validateLogin(RuntimeEnvironment.getApplication());
	}

	private MainFragmentActivity meTab() throws Exception {
		final MainFragmentActivity home = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
		// A route title in the home feed shows its data has loaded before the tab is switched.
		waitFor(() -> texts(home).contains("珠海长隆两天游"));
		home.findViewById(R.id.layoutMySet).performClick();
		// Idling the main looper runs the work the tab click posted, so the tab is shown before
		// returning.
		shadowOf(Looper.getMainLooper()).idle();
		return home;
	}

	@Test
	public void passwordLoginChecksThePasswordAndShowsTheMember() throws Exception {
		server.store.addMember("13800001111", "abc123", "会员1111");
		final MainFragmentActivity home = meTab();
		assertTrue(texts(home).contains("登录/注册"));
		// findText gives the caption view, and the tap goes to its parent.
		click((View) findText(home.getWindow().getDecorView(), "登录/注册").getParent());
		final LoginActivityNew login = next(home, LoginActivityNew.class);
		type(login, R.id.account, "13800001111");
		// A wrong password for an existing number gives a toast and leaves the app logged out.
		type(login, R.id.password, "abc999");
		click(login.findViewById(R.id.ll_submit));
		waitForToast("账号或密码错误");
		assertFalse(loggedIn());
		type(login, R.id.password, "abc123");
		click(login.findViewById(R.id.ll_submit));
		// The login screen closes once the server accepts, and the home tab then swaps the login
		// caption for the member's name.
		waitFor(() -> login.isFinishing());
		assertTrue(loggedIn());
		assertEquals("13800001111", AppState.getMobilePhone());
		waitFor(() -> texts(home).contains("会员1111") && !texts(home).contains("登录/注册"));
	}

	@Test
	public void registerChecksTheSmsCodeAndCreatesTheMember() throws Exception {
		LoginActivityNew login = loginScreen();
		type(login, R.id.account, "13800002222");
		click(login.findViewById(R.id.layoutRegist));
		final RegisterActivity register = next(login, RegisterActivity.class);
		click(register.findViewById(R.id.getCheckCode));
		waitForToast("验证码已发送");
		final TextView count = (TextView) register.findViewById(R.id.textTimeCount);
		// The label turns into a +N秒 count once the code request succeeds, which shows the
		// countdown has started.
		waitFor(() -> count.getText().toString().matches("\\+\\d+秒"));
		String code = server.smsCodes.get("13800002222");
		// Picks a code that differs from the one sent: 0000, or 1111 when the sent code is 0000.
		type(register, R.id.checkCode, code.equals("0000") ? "1111" : "0000");
		click(register.findViewById(R.id.submit));
		waitForToast("验证码错误");
		// A refused code must not create the member on the server.
		assertEquals(null, server.store.memberByPhone("13800002222"));
		type(register, R.id.checkCode, code);
		click(register.findViewById(R.id.submit));
		waitFor(() -> couponDialog() != null);
		Dialog dialog = couponDialog();
		// The coupon message for the new member ends with 50.
		assertTrue(((TextView) dialog.findViewById(R.id.textMsg)).getText().toString().endsWith("50"));
		JsonObject member = server.store.memberByPhone("13800002222");
		assertNotNull(member);
		assertTrue(loggedIn());
		assertEquals(member.get("MemberNo").getAsString(), AppState.getMemberNo());
		// Closing the coupon dialog also finishes the register screen.
		dialog.findViewById(R.id.textClose).performClick();
		assertTrue(register.isFinishing());
	}

	@Test
	public void resetPasswordWithSmsCodeThenLoginWithIt() throws Exception {
		server.store.addMember("13800003333", "old111", "会员3333");
		LoginActivityNew login = loginScreen();
		type(login, R.id.account, "13800003333");
		click(login.findViewById(R.id.forgetpwd));
		final FindPwdByPhoneActivity reset = next(login, FindPwdByPhoneActivity.class);
		click(reset.findViewById(R.id.getCheckCode));
		waitForToast("验证码已发送");
		// The countdown thread ends the wait and gives the button its label back.
		final TextView count = (TextView) reset.findViewById(R.id.textTimeCount);
		waitFor(() -> "获取验证码".equals(count.getText().toString()));
		// After the wait a second tap sends a new code.
		server.smsCodes.remove("13800003333");
		click(reset.findViewById(R.id.getCheckCode));
		// No throttle toast appears for the second request.
		assertNotEquals("请不要在两分钟内频繁申请验证码！", ShadowToast.getTextOfLatestToast());
		waitFor(() -> server.smsCodes.containsKey("13800003333"));
		type(reset, R.id.phone_code, server.smsCodes.get("13800003333"));
		// A refused password leaves the code good for the next try.
		type(reset, R.id.password, "new");
		click(reset.findViewById(R.id.submit));
		waitForToast("密码须为6-16位字母、数字或@.");
		type(reset, R.id.password, "new222");
		click(reset.findViewById(R.id.submit));
		waitFor(() -> reset.isFinishing());
		assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
		// A fresh login screen proves the changed password is accepted by the server.
		final LoginActivityNew again = loginScreen();
		type(again, R.id.account, "13800003333");
		type(again, R.id.password, "new222");
		click(again.findViewById(R.id.ll_submit));
		waitFor(() -> again.isFinishing());
		assertEquals("会员3333", AppState.getMemberName());
	}

	@Test
	public void weixinLoginExchangesTheCodeAndSignsTheMemberIn() throws Exception {
		LoginActivityNew login = loginScreen();
		click(login.findViewById(R.id.login_wx));
		final WXLoginActivity wx = next(login, WXLoginActivity.class);
		// The request sent to WeChat asks for the snsapi_userinfo scope.
		assertEquals("snsapi_userinfo", ((SendAuth.Req) WXAPIFactory.lastReq).scope);
		// The screen finishes right after sending the request, and the reply arrives through a
		// separate activity.
		waitFor(() -> wx.isFinishing());
		// WeChat answers the request: its user agreed, and it hands the app a code.
		Intent answer = new Intent().putExtra("_wxapi_command_type", 1).putExtra("errCode", 0)
				.putExtra("code", AccountEndpoints.weixinCode("旅行的猫")).putExtra("state", "ziyouhui_sdk_demo_test");
		Robolectric.buildActivity(WXEntryActivity.class, answer).setup();
		// Both the saved login and the in-memory user have to be set before the member's name is
		// read.
		waitFor(() -> loggedIn() && AppState.currentUser != null);
		assertEquals("旅行的猫", AppState.getMemberName());
		assertEquals(1, AppState.currentUser.loginType);
		// The coupon dialog appears after this sign-in too.
		waitFor(() -> couponDialog() != null);
	}

	@Test
	public void logoutWithoutPasswordOpensSetPassword() throws Exception {
		// signIn hands back the server's member record, so changing it changes what the server
		// holds.
		JsonObject member = signIn("13800004444");
		// The server now holds no password for the member, matching hasSetPwd 0 on the saved user
		// below.
		member.addProperty("password", "");
		AppState.currentUser.memberInfo.hasSetPwd = "0";
		// Saving the changed user under userInfoBean makes the preferences copy carry the changed
		// flag as well.
		SharePrefUtil.saveObjToShare(RuntimeEnvironment.getApplication(), "userInfoBean", AppState.currentUser);
		final MainFragmentActivity home = meTab();
		click(home.findViewById(R.id.layoutSetting));
		SettingActivity setting = next(home, SettingActivity.class);
		click(setting.findViewById(R.id.layoutLoginout));
		// The negative button confirms logout, and idling then runs the navigation it posted.
		logoutDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(loggedIn());
		// Logging out without a password opens the set-password screen from home.
		final ModifyPasswordActivity modify = next(home, ModifyPasswordActivity.class);
		type(modify, R.id.et_new_password, "abc123");
		type(modify, R.id.et_new_password2, "abc124");
		click(modify.findViewById(R.id.create));
		// The mismatch is reported on the screen itself, so the toast is checked at once with no
		// wait.
		assertEquals(modify.getString(R.string.validate_newpassword_fail), ShadowToast.getTextOfLatestToast());
		type(modify, R.id.et_new_password2, "abc123");
		click(modify.findViewById(R.id.create));
		waitFor(() -> modify.isFinishing());
		// The server record and the saved user both show the password as set.
		assertEquals("abc123", member.get("password").getAsString());
		assertEquals("1", AppState.currentUser.memberInfo.hasSetPwd);
	}

	@Test
	public void settingsLogoutReturnsTheHomeToLoggedOutAndShowsAbout() throws Exception {
		signIn("13800005555");
		final MainFragmentActivity home = meTab();
		waitFor(() -> texts(home).contains("会员5555"));
		click(home.findViewById(R.id.layoutSetting));
		SettingActivity setting = next(home, SettingActivity.class);
		click(setting.findViewById(R.id.layoutAboutUs));
		AboutAPPInfoActivity about = next(setting, AboutAPPInfoActivity.class);
		// The about page's address is read from the last URL loaded into its WebView.
		String aboutUrl = shadowOf((WebView) about.findViewById(R.id.webView)).getLastLoadedUrl();
		assertEquals(AppState.baseUrl + "about.html", aboutUrl);
		page(aboutUrl);
		click(setting.findViewById(R.id.layoutLoginout));
		logoutDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(loggedIn());
		// Confirming logout closes settings, and the home tab is back to the login caption without
		// the member's name.
		assertTrue(setting.isFinishing());
		assertTrue(texts(home).contains("登录/注册"));
		assertFalse(texts(home).contains("会员5555"));
	}
}
