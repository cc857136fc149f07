// Part of the backend stand-in: want-to-go, the app's version answer and package, route
// error reports (feedback kept in store.of("feedback", memberNo)) and the member's home destination.
// Releases live in store.of("releases", "android") (from across.json; the newest last). It holds no
// real package: the download is a placeholder body, which the app's signature check refuses.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

class AcrossEndpoints {
	static final String APK_URL = "http://app.holiday-demo.example/androidAPK/MelvaVan_ziyouhui.apk";

	static void register(final TravelServer s) {
		final JsonObject data = TravelServer.load("across.json");
		for (JsonElement e : data.getAsJsonArray("releases")) {
			s.store.of("releases", "android").add(e.getAsJsonObject());
		}
		s.endpoints.put("MemberCollect_wantToGo.do", r -> {
			if (!s.store.members.containsKey(r.memberNo())) {
				return TravelServer.fail("请先登录");
			}
			if (s.find("routes", "TravelRouteCode", r.get("travelRouteCode")) == null) {
				return TravelServer.fail("线路不存在");
			}
			List<JsonObject> wants = s.store.of("wants", r.memberNo());
			JsonObject o = TravelServer.ok();
			o.addProperty("msg", "已加入想去");
			for (JsonObject w : wants) {
				if (w.get("TravelRouteCode").getAsString().equals(r.get("travelRouteCode"))) {
					return o;
				}
			}
			JsonObject w = new JsonObject();
			w.addProperty("TravelRouteCode", r.get("travelRouteCode"));
			wants.add(0, w);
			return o;
		});
		// util.ApkUpdateUtil asks with a "Charset" header and reads an array; utils.ApkUpdateUtilNew
		// (xUtils 2) sends none and reads one object.
		s.endpoints.put("AppInfo_checkUpdate.do", r -> {
			List<JsonObject> releases = s.store.of("releases", "android");
			JsonObject latest = releases.get(releases.size() - 1);
			String apk = APK_URL;
			if (r.headers.containsKey("charset")) {
				JsonObject o = latest.deepCopy();
				o.addProperty("downloadUrl", apk);
				JsonArray a = new JsonArray();
				a.add(o);
				return a;
			}
			JsonObject o = new JsonObject();
			o.addProperty("version", latest.get("verName").getAsString());
			o.addProperty("description", latest.get("msg").getAsString());
			o.addProperty("apkurl", apk);
			return o;
		});
		s.endpoints.put("MelvaVan_ziyouhui.apk", r -> {
			List<JsonObject> releases = s.store.of("releases", "android");
			return "MelvaVan_ziyouhui " + releases.get(releases.size() - 1).get("verName").getAsString();
		});
		s.endpoints.put("Feedback_feedbackItems.do", r -> {
			JsonObject o = TravelServer.ok();
			o.add("feedbackAllItems", data.getAsJsonArray("feedbackItems"));
			return o;
		});
		s.endpoints.put("Feedback_feedbackInfo.do", r -> {
			for (JsonObject f : s.store.of("feedback", r.memberNo())) {
				if (f.get("travelRouteCode").getAsString().equals(r.get("travelRouteCode"))
						&& f.get("resID").getAsString().equals(r.get("resID"))
						&& f.get("feedbackType").getAsString().equals(r.get("feedbackType"))) {
					JsonObject o = TravelServer.ok();
					o.add("feedback", f);
					return o;
				}
			}
			return TravelServer.fail("没有报错信息");
		});
		s.endpoints.put("Feedback_saveFeedback.do", r -> {
			if (!s.store.members.containsKey(r.memberNo())) {
				return TravelServer.fail("请先登录");
			}
			JsonObject f = new JsonObject();
			f.addProperty("feedbackID", s.store.nextId("F"));
			s.store.of("feedback", r.memberNo()).add(fill(f, r));
			return TravelServer.ok();
		});
		s.endpoints.put("Feedback_updateFeedback.do", r -> {
			for (JsonObject f : s.store.of("feedback", r.memberNo())) {
				if (f.get("feedbackID").getAsString().equals(r.get("feedbackID"))) {
					fill(f, r);
					return TravelServer.ok();
				}
			}
			return TravelServer.fail("报错信息不存在");
		});
		s.endpoints.put("Memberinfo_modifyMemberDest.do", r -> {
			JsonObject member = s.store.members.get(r.get("memberNO"));
			JsonObject o = new JsonObject();
			o.addProperty("status", member == null ? "FAIL" : "OK");
			if (member != null) {
				member.addProperty("destCode", r.get("destCode"));
			}
			return o;
		});
	}

	private static JsonObject fill(JsonObject f, TravelServer.Request r) {
		for (String field : new String[] {"travelRouteCode", "resID", "feedbackType", "feedbackItemCodes", "feedbackItems", "feedbackContent"}) {
			f.addProperty(field, r.get(field));
		}
		return f;
	}
}
