// Part of the backend stand-in: the endpoints of the start, the home shell (with its statistics
// page) and the home page (ads and notices of the asked city).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

class CoreEndpoints {

	static void register(final TravelServer s) {
		s.endpoints.put("Memberinfo_retDefaultStr.do", r -> {
			JsonObject o = TravelServer.ok();
			String token = UUID.randomUUID().toString();
			s.store.tokens.add(token);
			o.addProperty("atk", token);
			return o;
		});
		s.endpoints.put("Memberinfo_isUserExist.do", r -> {
			JsonObject o = TravelServer.ok();
			o.addProperty("isExist", s.store.members.containsKey(r.memberNo()) ? "1" : "0");
			return o;
		});
		s.endpoints.put("Destination_codeByName.do", r -> {
			String name = r.get("cityName").replace("市", "");
			JsonObject city = s.find("startCities", "cityName", name);
			if (city == null) {
				return TravelServer.fail("暂未开通" + r.get("cityName") + "出发的线路");
			}
			JsonObject o = TravelServer.ok();
			o.addProperty("destCode", city.get("cityCode").getAsString());
			return o;
		});
		s.endpoints.put("TravelRoute_homeAllInfos2.do", r -> {
			String cityCode = r.get("startCityCode");
			JsonObject city = s.find("startCities", "cityCode", cityCode);
			if (city == null) {
				return TravelServer.fail("当前城市暂未开通");
			}
			JsonObject o = TravelServer.ok();
			o.addProperty("currCityMsg", city.get("cityName").getAsString() + "出发");
			o.addProperty("isShowPromotion", "1");
			JsonArray seasons = new JsonArray();
			for (JsonElement e : s.list("seasonThemes")) {
				JsonObject t = e.getAsJsonObject().deepCopy();
				t.addProperty("startCityCode", cityCode);
				seasons.add(t);
			}
			o.add("seasonThemeList", seasons);
			o.add("noticeList", ofCity(s.list("notices"), cityCode));
			o.add("raffleList", s.list("raffles"));
			o.add("adList", ofCity(s.list("ads"), cityCode));
			JsonArray themeDest = new JsonArray();
			for (JsonElement e : s.list("themes")) {
				JsonObject t = e.getAsJsonObject(), d = new JsonObject();
				d.addProperty("recommendType", "0");
				d.addProperty("themeOrDestID", t.get("DDICCode").getAsString());
				d.addProperty("title", t.get("DDICName").getAsString());
				d.addProperty("coverPic", "http://img.travel-app.example/theme/" + t.get("DDICCode").getAsString() + ".png");
				themeDest.add(d);
			}
			for (JsonElement e : routesFrom(s, cityCode)) {
				JsonObject dest = s.find("dests", "DestCode", e.getAsJsonObject().get("destCode").getAsString());
				if (dest != null && !contains(themeDest, dest.get("DestCode").getAsString())) {
					JsonObject d = new JsonObject();
					d.addProperty("recommendType", "1");
					d.addProperty("themeOrDestID", dest.get("DestCode").getAsString());
					d.addProperty("title", dest.get("DestName").getAsString());
					String photo = dest.get("DestPhotoPath").getAsString() + dest.get("DestPhotoFile").getAsString();
					// A destination without a photo of its own is covered by its grid picture.
					d.addProperty("coverPic", photo.isEmpty() ? "http://img.travel-app.example/dest/" + dest.get("DestCode").getAsString() + ".png" : photo);
					themeDest.add(d);
				}
			}
			o.add("themeDestList", themeDest);
			JsonArray recommended = new JsonArray();
			for (JsonElement e : routesFrom(s, cityCode)) {
				if (e.getAsJsonObject().get("recommend").getAsBoolean()) {
					recommended.add(e);
				}
			}
			o.add("recommendRoutesList", recommended);
			return o;
		});
		s.endpoints.put("Destination_listDest.do", r -> {
			String cityCode = r.get("startCityCode");
			JsonArray routes = routesFrom(s, cityCode);
			JsonArray areas = new JsonArray();
			for (JsonElement a : s.list("areas")) {
				JsonArray data = new JsonArray();
				for (JsonElement code : a.getAsJsonObject().getAsJsonArray("dests")) {
					int count = 0;
					for (JsonElement route : routes) {
						count += route.getAsJsonObject().get("destCode").getAsString().equals(code.getAsString()) ? 1 : 0;
					}
					if (count > 0) {
						JsonObject dest = s.find("dests", "DestCode", code.getAsString()).deepCopy();
						dest.addProperty("routeCount", count + "条线路");
						data.add(dest);
					}
				}
				if (data.size() > 0) {
					JsonObject area = new JsonObject();
					area.addProperty("title", a.getAsJsonObject().get("title").getAsString());
					area.add("data", data);
					areas.add(area);
				}
			}
			JsonObject o = TravelServer.ok();
			o.addProperty("startCityCode", cityCode);
			o.add("lstDestResult", areas);
			return o;
		});
		s.endpoints.put("TravelOrder_myWillStartTravel.do", r -> {
			JsonArray list = new JsonArray();
			String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
			for (JsonObject order : s.store.of("orders", r.memberNo())) {
				if (order.has("paid") && order.get("paid").getAsBoolean()
						&& order.get("startUseDate").getAsString().compareTo(today) >= 0) {
					list.add(order);
				}
			}
			JsonObject o = TravelServer.ok();
			o.add("travelList", list);
			return o;
		});
		// Shared by registration, password reset, phone binding and addresses: the code is kept, not sent.
		s.endpoints.put("Memberinfo_sendPhoneMessageCode.do", r -> {
			String phone = r.get("mobilePhone");
			if (!phone.matches("1\\d{10}")) {
				return TravelServer.fail("手机号码格式不正确");
			}
			s.smsCodes.put(phone, String.format("%04d", new java.util.Random().nextInt(10000)));
			JsonObject o = TravelServer.ok();
			o.addProperty("msg", "验证码已发送");
			o.addProperty("result", "1");
			return o;
		});
		s.endpoints.put("Memberinfo_bindMemberPhone.do", r -> {
			JsonObject member = s.store.members.get(r.memberNo());
			if (member == null) {
				return TravelServer.fail("会员不存在");
			}
			if (!r.get("code").equals(s.smsCodes.get(r.get("mobilePhone")))) {
				JsonObject o = TravelServer.fail("验证码错误");
				o.addProperty("result", "0");
				return o;
			}
			member.addProperty("MobilePhone", r.get("mobilePhone"));
			JsonObject o = s.store.userInfo(member);
			o.addProperty("result", "1");
			return o;
		});
		// The home's statistics page (a hidden web view loads it): the visits counted so far.
		s.endpoints.put("helloworld.html", r -> {
			int visits = 0;
			synchronized (s.log) {
				for (String request : s.log) {
					visits += request.startsWith("helloworld.html?") ? 1 : 0;
				}
			}
			return TravelServer.html("访问统计", java.util.Collections.singletonList("第" + visits + "次访问"));
		});
		s.endpoints.put("MemberMessage_msgAndOrderNumber.do", r -> {
			int unread = 0, unpaid = 0;
			for (JsonObject m : s.store.of("messages", r.memberNo())) {
				unread += "0".equals(m.get("MessageStatus").getAsString()) ? 1 : 0;
			}
			for (JsonObject order : s.store.of("orders", r.memberNo())) {
				unpaid += order.has("paid") && order.get("paid").getAsBoolean() ? 0 : 1;
			}
			JsonObject o = TravelServer.ok();
			o.addProperty("msgNum", String.valueOf(unread));
			o.addProperty("orderNum", String.valueOf(unpaid));
			return o;
		});
	}

	/** The items for the city: those the data gives that city, and those it gives none. */
	private static JsonArray ofCity(JsonArray items, String cityCode) {
		JsonArray out = new JsonArray();
		for (JsonElement e : items) {
			JsonElement city = e.getAsJsonObject().get("startCityCode");
			if (city == null || city.getAsString().equals(cityCode)) {
				out.add(e);
			}
		}
		return out;
	}

	/** The catalogue's routes that lists show: all but each promotion's own route. */
	static JsonArray listed(TravelServer s) {
		JsonArray out = new JsonArray();
		for (JsonElement e : s.list("routes")) {
			if (!e.getAsJsonObject().has("promotion")) {
				out.add(e);
			}
		}
		return out;
	}

	/** The catalogue's listed routes that start from the city. */
	static JsonArray routesFrom(TravelServer s, String cityCode) {
		JsonArray out = new JsonArray();
		for (JsonElement e : listed(s)) {
			if (e.getAsJsonObject().get("startCityCode").getAsString().equals(cityCode)) {
				out.add(e);
			}
		}
		return out;
	}

	private static boolean contains(JsonArray themeDest, String id) {
		for (JsonElement e : themeDest) {
			if (e.getAsJsonObject().get("themeOrDestID").getAsString().equals(id)) {
				return true;
			}
		}
		return false;
	}
}
