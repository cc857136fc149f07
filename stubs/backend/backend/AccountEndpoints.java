// Part of the backend stand-in: the account endpoints (login, register, password reset and change,
// WeChat login), the About page, and a plain stand-in for WeChat's sign-in web API
// (api.weixin.qq.com: code exchange and user info). That API is https, which the JVM's http proxy
// setting can't carry, so its host alone is sent here over http; every other https URL keeps the
// JVM's own handler.
package backend;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class AccountEndpoints {
	/** Amount of the coupon a new member gets. */
	static final String WELCOME_COUPON = "50";
	/** WeChat's side: its users by nickname, sign-in codes not yet exchanged, and access tokens. */
	static final Map<String, JsonObject> weixinUsers = new ConcurrentHashMap<String, JsonObject>();
	static final Map<String, JsonObject> weixinCodes = new ConcurrentHashMap<String, JsonObject>();
	static final Map<String, JsonObject> weixinTokens = new ConcurrentHashMap<String, JsonObject>();

	/** Plays the WeChat app: its user (by nickname) agrees to sign in; returns the code WeChat hands the app. */
	public static String weixinCode(String nickname) {
		JsonObject user = weixinUsers.get(nickname);
		if (user == null) {
			user = new JsonObject();
			user.addProperty("openid", "o" + UUID.randomUUID().toString().replace("-", ""));
			user.addProperty("unionid", "u" + UUID.randomUUID().toString().replace("-", ""));
			user.addProperty("nickname", nickname);
			user.addProperty("headimgurl", "http://img.travel-app.example/wx/" + user.get("openid").getAsString() + ".png");
			weixinUsers.put(nickname, user);
		}
		String code = UUID.randomUUID().toString().replace("-", "");
		weixinCodes.put(code, user);
		return code;
	}

	static void register(final TravelServer s) {
		routeWeixinApi();
		s.endpoints.put("Memberinfo_memberLogin.do", r -> {
			JsonObject member = s.store.members.containsKey(r.get("memberID")) ? s.store.members.get(r.get("memberID"))
					: s.store.memberByPhone(r.get("memberID"));
			if (member == null) {
				return TravelServer.fail("账号不存在");
			}
			if (r.get("memberPwd").isEmpty() || !r.get("memberPwd").equals(member.get("password").getAsString())) {
				return TravelServer.fail("账号或密码错误");
			}
			return s.store.userInfo(member);
		});
		s.endpoints.put("Memberinfo_memberReg.do", r -> {
			String phone = r.get("memberID");
			if (!checkCode(s, phone, r.get("code"))) {
				return TravelServer.fail("验证码错误");
			}
			if (s.store.memberByPhone(phone) != null) {
				return TravelServer.fail("该手机号码已注册");
			}
			JsonObject member = s.store.addMember(phone, "", "会员" + phone.substring(phone.length() - 4));
			return welcome(s, member);
		});
		s.endpoints.put("Memberinfo_findMemberPassword.do", r -> {
			JsonObject member = s.store.memberByPhone(r.get("mobilePhone"));
			if (member == null) {
				return TravelServer.fail("该手机号码未注册");
			}
			if (r.get("code").isEmpty() || !r.get("code").equals(s.smsCodes.get(r.get("mobilePhone")))) {
				return TravelServer.fail("验证码错误");
			}
			JsonObject o = setPassword(s, member, r.get("memberPwd"));
			if ("1".equals(o.get("statusCode").getAsString())) {
				s.smsCodes.remove(r.get("mobilePhone"));
			}
			return o;
		});
		// The app's password change (ModifyPasswordActivity) posts here.
		s.endpoints.put("Memberinfo_resetPasswrod.do", r -> {
			JsonObject member = s.store.members.get(r.memberNo());
			return member == null ? TravelServer.fail("会员不存在") : setPassword(s, member, r.get("memberPwd"));
		});
		s.endpoints.put("Memberinfo_weixinAppLogin.do", r -> {
			for (JsonObject m : s.store.members.values()) {
				if (m.has("unionid") && m.get("unionid").getAsString().equals(r.get("unionid"))) {
					return s.store.userInfo(m);
				}
			}
			if (r.get("unionid").isEmpty()) {
				return TravelServer.fail("微信授权失败");
			}
			JsonObject member = s.store.addMember("", "", r.get("name"));
			member.remove("MobilePhone");
			member.addProperty("unionid", r.get("unionid"));
			member.addProperty("openid", r.get("openid"));
			return welcome(s, member);
		});
		s.endpoints.put("about.html", r -> TravelServer.html("关于自由行", java.util.Arrays.asList("自由行", "版本 1.0")));
		// WeChat's own sign-in API (the stand-in of api.weixin.qq.com).
		s.endpoints.put("access_token", r -> {
			JsonObject user = "authorization_code".equals(r.get("grant_type")) ? weixinCodes.remove(r.get("code")) : null;
			if (user == null) {
				return weixinError(40029, "invalid code");
			}
			String token = UUID.randomUUID().toString().replace("-", "");
			weixinTokens.put(token, user);
			JsonObject o = new JsonObject();
			o.addProperty("access_token", token);
			o.addProperty("expires_in", 7200);
			o.addProperty("openid", user.get("openid").getAsString());
			o.addProperty("scope", "snsapi_userinfo");
			o.addProperty("unionid", user.get("unionid").getAsString());
			return o;
		});
		s.endpoints.put("userinfo", r -> {
			JsonObject user = weixinTokens.get(r.get("access_token"));
			if (user == null || !user.get("openid").getAsString().equals(r.get("openid"))) {
				return weixinError(40001, "invalid credential");
			}
			return user;
		});
	}

	/** A code is good once: the last one sent to the phone. */
	private static boolean checkCode(TravelServer s, String phone, String code) {
		return !code.isEmpty() && code.equals(s.smsCodes.get(phone)) && s.smsCodes.remove(phone) != null;
	}

	private static JsonObject setPassword(TravelServer s, JsonObject member, String password) {
		if (!password.matches("[\\w@.]{6,16}")) {
			return TravelServer.fail("密码须为6-16位字母、数字或@.");
		}
		member.addProperty("password", password);
		member.addProperty("hasSetPwd", "1");
		return s.store.userInfo(member);
	}

	/** A new member's answer: the member, and the welcome coupon put in the member's coupons. */
	private static JsonObject welcome(TravelServer s, JsonObject member) {
		String memberNo = member.get("MemberNo").getAsString();
		JsonObject coupon = new JsonObject();
		coupon.addProperty("memberCouponID", s.store.nextId("C"));
		coupon.addProperty("couponAmt", WELCOME_COUPON);
		coupon.addProperty("expireDate", java.time.LocalDate.now().plusDays(90).toString());
		coupon.addProperty("isHaveUse", "0");
		coupon.addProperty("isExpire", "0");
		s.store.of("coupons", memberNo).add(coupon);
		JsonObject o = s.store.userInfo(member);
		o.addProperty("couponAmt", WELCOME_COUPON);
		return o;
	}

	private static JsonObject weixinError(int code, String msg) {
		JsonObject o = new JsonObject();
		o.addProperty("errcode", code);
		o.addProperty("errmsg", msg);
		return o;
	}

	/** Sends https://api.weixin.qq.com/... over http (so through the proxy setting to this stand-in); once per JVM. */
	private static void routeWeixinApi() {
		try {
			final URL https = new URL("https://localhost/");
			URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
				protected URLConnection openConnection(URL u) throws IOException {
					return openConnection(u, null);
				}

				protected URLConnection openConnection(URL u, Proxy proxy) throws IOException {
					URL to = "api.weixin.qq.com".equals(u.getHost()) ? new URL("http", u.getHost(), u.getFile())
							: new URL(https, u.toExternalForm());
					return proxy == null ? to.openConnection() : to.openConnection(proxy);
				}
			});
		} catch (Throwable alreadySet) {
		}
	}
}
