// Part of the backend stand-in: the endpoints of browsing (start cities, route lists by destination,
// theme, hot, keyword, conditions or trip mode, with sort and paging), favourites and my trips.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.Collator;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

class BrowseEndpoints {
	private static final JsonObject DATA = TravelServer.load("browse.json");

	static void register(final TravelServer s) {
		s.endpoints.put("Destination_listStartCitysRoutes.do", r -> {
			List<JsonObject> provinces = new ArrayList<JsonObject>();
			for (JsonElement e : DATA.getAsJsonArray("startProvinces")) {
				JsonObject p = new JsonObject();
				JsonArray citys = new JsonArray();
				for (JsonElement code : e.getAsJsonObject().getAsJsonArray("cities")) {
					JsonObject city = s.find("startCities", "cityCode", code.getAsString()), c = new JsonObject();
					c.addProperty("DestName", city.get("cityName").getAsString());
					c.addProperty("DestCode", code.getAsString());
					citys.add(c);
				}
				p.addProperty("provinceDestName", e.getAsJsonObject().get("provinceDestName").getAsString());
				p.add("citys", citys);
				provinces.add(p);
			}
			final Collator pinyin = Collator.getInstance(Locale.CHINA);
			provinces.sort(Comparator.comparing(p -> p.get("provinceDestName").getAsString(), pinyin));
			JsonObject o = TravelServer.ok();
			JsonArray list = new JsonArray();
			provinces.forEach(list::add);
			o.add("provinces", list);
			return o;
		});
		s.endpoints.put("TravelRoute_themeDestRoutes.do", r -> {
			boolean theme = "1".equals(r.get("isTheme"));
			String code = theme || r.get("destCode").isEmpty() ? r.get("ddicCode") : r.get("destCode");
			List<JsonObject> found = new ArrayList<JsonObject>();
			for (JsonElement e : CoreEndpoints.routesFrom(s, r.get("startCityCode"))) {
				JsonObject route = e.getAsJsonObject();
				if (theme ? hasTheme(route, code) : route.get("destCode").getAsString().equals(code)) {
					found.add(route);
				}
			}
			return routePage(s, r, found, 20);
		});
		s.endpoints.put("TravelRoute_moreHotRoutes.do", r -> {
			List<JsonObject> found = new ArrayList<JsonObject>();
			for (JsonElement e : CoreEndpoints.routesFrom(s, r.get("startCityCode"))) {
				if (e.getAsJsonObject().get("hot").getAsBoolean()) {
					found.add(e.getAsJsonObject());
				}
			}
			found.sort(Comparator.comparingInt(route -> -TravelServer.toInt(route.get("SaleCount").getAsString(), 0)));
			return routePage(s, r, found, 20);
		});
		s.endpoints.put("TravelRoute_routeCondition.do", r -> {
			JsonObject o = TravelServer.ok();
			JsonArray dests = new JsonArray(), themes = new JsonArray();
			JsonArray routes = CoreEndpoints.routesFrom(s, r.get("cityCode"));
			for (JsonElement e : s.list("dests")) {
				String code = e.getAsJsonObject().get("DestCode").getAsString();
				int count = 0;
				for (JsonElement route : routes) {
					count += route.getAsJsonObject().get("destCode").getAsString().equals(code) ? 1 : 0;
				}
				if (count > 0) {
					JsonObject d = new JsonObject();
					d.addProperty("destCode", code);
					d.addProperty("destName", e.getAsJsonObject().get("DestName").getAsString());
					d.addProperty("hot", String.valueOf(dests.size() + 1));
					d.addProperty("parentCode", "00");
					d.addProperty("routeCount", String.valueOf(count));
					dests.add(d);
				}
			}
			JsonObject any = new JsonObject();
			any.addProperty("DDICCode", "");
			any.addProperty("DDICName", "不限");
			themes.add(any);
			themes.addAll(s.list("themes"));
			o.add("lstHotDests", dests);
			o.add("lstRouteThemes", themes);
			o.add("lstTripDays", DATA.get("tripDays"));
			o.add("lstBudgets", DATA.get("budgets"));
			o.add("lstTripMode", DATA.get("tripModes"));
			return o;
		});
		TravelServer.Endpoint byKey = r -> {
			String key = r.get("keyWord").trim();
			List<JsonObject> found = new ArrayList<JsonObject>();
			for (JsonElement e : CoreEndpoints.routesFrom(s, r.get("startCityCode"))) {
				JsonObject route = route(s, e.getAsJsonObject(), r.memberNo());
				String text = route.get("TravelRouteName").getAsString() + route.get("TravelRouteDesc").getAsString()
						+ route.get("TravelRouteMainDestName").getAsString() + route.get("TravelRouteLabelName").getAsString();
				if (!key.isEmpty() && text.contains(key)) {
					found.add(e.getAsJsonObject());
				}
			}
			return routePage(s, r, found, 20);
		};
		TravelServer.Endpoint byConditions = r -> {
			List<JsonObject> found = new ArrayList<JsonObject>();
			for (JsonElement e : CoreEndpoints.routesFrom(s, r.get("startCityCode"))) {
				JsonObject route = e.getAsJsonObject();
				int days = TravelServer.toInt(route.get("TravelRouteDays").getAsString(), 0);
				double price = Double.parseDouble(route.get("RouteSetPrice").getAsString());
				if ((r.get("routeTheme").isEmpty() || hasTheme(route, r.get("routeTheme")))
						&& days >= TravelServer.toInt(r.get("minDay"), 0) && days <= TravelServer.toInt(r.get("maxDay"), Integer.MAX_VALUE)
						&& price >= TravelServer.toInt(r.get("minBudget"), 0) && price <= TravelServer.toInt(r.get("maxBudget"), Integer.MAX_VALUE)) {
					found.add(route);
				}
			}
			return routePage(s, r, found, 20);
		};
		TravelServer.Endpoint byTripMode = r -> {
			List<JsonObject> found = new ArrayList<JsonObject>();
			for (JsonElement e : CoreEndpoints.routesFrom(s, r.get("startCityCode"))) {
				if (r.get("tripMode").equals(tripMode(e.getAsJsonObject()))) {
					found.add(e.getAsJsonObject());
				}
			}
			return routePage(s, r, found, 20);
		};
		s.endpoints.put("TravelRoute_keywordSearch.do", byKey);
		s.endpoints.put("TravelRoute_searchRoutesByKey.do", byKey);
		s.endpoints.put("TravelRoute_conditionSearch.do", byConditions);
		s.endpoints.put("TravelRoute_searchRoutes.do", byConditions);
		s.endpoints.put("TravelRoute_tripModeSearch.do", byTripMode);
		s.endpoints.put("TravelRoute_searchRoutesByTripmode.do", byTripMode);
		s.endpoints.put("MemberCollect_travelRouteCollect.do", r -> {
			if (!s.store.members.containsKey(r.memberNo())) {
				return TravelServer.fail("请先登录");
			}
			JsonObject route = s.find("routes", "TravelRouteCode", r.get("travelRouteCode"));
			if (route == null) {
				return TravelServer.fail("线路不存在");
			}
			List<JsonObject> favourites = s.store.of("favourites", r.memberNo());
			JsonObject o = TravelServer.ok();
			for (JsonObject f : favourites) {
				if (f.get("TravelRouteCode").getAsString().equals(r.get("travelRouteCode"))) {
					favourites.remove(f);
					o.addProperty("msg", "已取消收藏");
					return o;
				}
			}
			JsonObject f = new JsonObject();
			f.addProperty("TravelRouteCollectID", s.store.nextId("C"));
			f.addProperty("TravelRouteCode", r.get("travelRouteCode"));
			favourites.add(0, f);
			o.addProperty("msg", "收藏成功");
			return o;
		});
		s.endpoints.put("MemberCollect_getTravelRouteCollect.do", r -> {
			if (!s.store.members.containsKey(r.memberNo())) {
				return TravelServer.fail("请先登录");
			}
			JsonArray list = new JsonArray();
			for (JsonObject f : s.store.of("favourites", r.memberNo())) {
				JsonObject route = route(s, s.find("routes", "TravelRouteCode", f.get("TravelRouteCode").getAsString()), r.memberNo());
				route.addProperty("TravelRouteCollectID", f.get("TravelRouteCollectID").getAsString());
				route.addProperty("price", route.get("RouteSetPrice").getAsString());
				route.addProperty("TravelRouteStatus", "1");
				list.add(route);
			}
			JsonObject o = TravelServer.ok();
			o.add("travelList", list);
			return o;
		});
		s.endpoints.put("TravelOrder_reserveTravelOrder.do", r -> {
			if (!s.store.members.containsKey(r.memberNo())) {
				return TravelServer.fail("请先登录");
			}
			SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
			String today = day.format(Calendar.getInstance().getTime());
			JsonArray list = new JsonArray();
			for (JsonObject order : s.store.of("orders", r.memberNo())) {
				String id = field(order, "travelOrderID", "TravelOrderID");
				JsonObject route = s.find("routes", "TravelRouteCode", field(order, "TravelRouteCode", "travelRouteCode"));
				if (route == null || !r.get("TravelOrderID").isEmpty() && !r.get("TravelOrderID").equals(id)) {
					continue;
				}
				JsonObject trip = route(s, route, r.memberNo());
				String start = field(order, "startUseDate", "StartUseDate");
				Calendar end = Calendar.getInstance();
				end.setTime(day.parse(start));
				end.add(Calendar.DATE, TravelServer.toInt(route.get("TravelRouteDays").getAsString(), 1) - 1);
				String status = field(order, "travelOrderStatus", "TravelOrderStatus");
				trip.addProperty("TravelOrderID", id);
				trip.addProperty("TravelOrderStatus", status.isEmpty() ? (order.has("paid") && order.get("paid").getAsBoolean() ? "2" : "1") : status);
				trip.addProperty("RouteSetID", field(order, "RouteSetID", "routeSetID"));
				trip.addProperty("startUseDate", start);
				trip.addProperty("isTraveling", String.valueOf(start.compareTo(today) <= 0 && day.format(end.getTime()).compareTo(today) >= 0));
				trip.addProperty("isWillStart", String.valueOf(start.compareTo(today) > 0));
				list.add(trip);
			}
			JsonObject o = TravelServer.ok();
			o.add("travelList", list);
			return o;
		});
	}

	/** A catalogue route in the shape of the app's route beans, as the member sees it. */
	static JsonObject route(TravelServer s, JsonObject route, String memberNo) {
		JsonObject o = route.deepCopy();
		JsonObject dest = s.find("dests", "DestCode", route.get("destCode").getAsString());
		List<String> labels = new ArrayList<String>();
		for (JsonElement t : route.getAsJsonArray("themes")) {
			labels.add(s.find("themes", "DDICCode", t.getAsString()).get("DDICName").getAsString());
		}
		JsonObject mode = null;
		for (JsonElement m : DATA.getAsJsonArray("tripModes")) {
			mode = m.getAsJsonObject().get("DDICCode").getAsString().equals(tripMode(route)) ? m.getAsJsonObject() : mode;
		}
		String code = route.get("TravelRouteCode").getAsString();
		int collects = 0;
		for (String member : s.store.members.keySet()) {
			collects += isCollected(s, member, code) ? 1 : 0;
		}
		o.addProperty("TravelRouteMainDestCode", dest.get("DestCode").getAsString());
		o.addProperty("TravelRouteMainDestName", dest.get("DestName").getAsString());
		o.addProperty("TravelRoutePassName", dest.get("DestName").getAsString());
		o.addProperty("TravelRouteLabelName", String.join(",", labels));
		o.addProperty("TravelRouteTripModeCode", mode.get("DDICCode").getAsString());
		o.addProperty("TravelRouteTripModeName", mode.get("DDICName").getAsString());
		o.addProperty("CollectCount", String.valueOf(collects));
		o.addProperty("isCollect", String.valueOf(isCollected(s, memberNo, code)));
		o.addProperty("routeCollect", String.valueOf(isCollected(s, memberNo, code)));
		o.addProperty("orderNums", route.get("SaleCount").getAsString());
		o.addProperty("destDistances", String.format(Locale.US, "%.0fkm", distance(route.get("startCityCode").getAsString(), dest)));
		return o;
	}

	static boolean isCollected(TravelServer s, String memberNo, String routeCode) {
		for (JsonObject f : s.store.of("favourites", memberNo)) {
			if (f.get("TravelRouteCode").getAsString().equals(routeCode)) {
				return true;
			}
		}
		return false;
	}

	/** Sorts the routes by the request's orderStyle/order and answers the asked page with the total. */
	private static JsonObject routePage(TravelServer s, TravelServer.Request r, List<JsonObject> routes, int size) {
		Comparator<JsonObject> by = null;
		if ("1".equals(r.get("orderStyle"))) {
			by = Comparator.comparingInt(o -> TravelServer.toInt(o.get("SaleCount").getAsString(), 0));
		} else if ("2".equals(r.get("orderStyle"))) {
			by = Comparator.comparingDouble(o -> Double.parseDouble(o.get("RouteSetPrice").getAsString()));
		} else if ("3".equals(r.get("orderStyle"))) {
			by = Comparator.comparingDouble(o -> distance(o.get("startCityCode").getAsString(),
					s.find("dests", "DestCode", o.get("destCode").getAsString())));
		}
		if (by != null) {
			routes.sort("1".equals(r.get("order")) ? by.reversed() : by);
		}
		JsonArray all = new JsonArray();
		for (JsonObject route : routes) {
			all.add(route(s, route, r.memberNo()));
		}
		JsonObject o = TravelServer.ok();
		o.addProperty("total", String.valueOf(all.size()));
		o.add("destRoutes", TravelServer.page(all, r.get("page"), r.get("limit"), size));
		return o;
	}

	private static boolean hasTheme(JsonObject route, String theme) {
		for (JsonElement t : route.getAsJsonArray("themes")) {
			if (t.getAsString().equals(theme)) {
				return true;
			}
		}
		return false;
	}

	private static String tripMode(JsonObject route) {
		return DATA.getAsJsonObject("routeTripModes").get(route.get("TravelRouteCode").getAsString()).getAsString();
	}

	/** Great-circle distance in km from the start city's centre to the destination's. */
	private static double distance(String cityCode, JsonObject dest) {
		JsonArray from = DATA.getAsJsonObject("cityCenters").getAsJsonArray(cityCode);
		double lat1 = Math.toRadians(from.get(0).getAsDouble()), lng1 = Math.toRadians(from.get(1).getAsDouble());
		double lat2 = Math.toRadians(dest.get("DestCenterLat").getAsDouble()), lng2 = Math.toRadians(dest.get("DestCenterLng").getAsDouble());
		double h = Math.pow(Math.sin((lat2 - lat1) / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin((lng2 - lng1) / 2), 2);
		return 2 * 6371 * Math.asin(Math.sqrt(h));
	}

	private static String field(JsonObject o, String... names) {
		for (String name : names) {
			if (o.has(name) && !o.get(name).isJsonNull()) {
				return o.get(name).getAsString();
			}
		}
		return "";
	}
}
