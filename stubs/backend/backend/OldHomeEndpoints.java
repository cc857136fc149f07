// Part of the backend stand-in: the older generation's home and route-list GETs (route counts, ads and
// hot cities, the member's journey counts, coming trip, booked routes and want-to-go list). The
// want-to-go list is the one MemberCollect_wantToGo.do (AcrossEndpoints) fills.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;

class OldHomeEndpoints {
	static void register(final TravelServer s) {
		final JsonObject listed = TravelServer.load("oldhome.json").getAsJsonObject("listedDates");
		s.endpoints.put("TravelRoute_getRouteTotalNum.do", r -> {
			Calendar monthAgo = Calendar.getInstance();
			monthAgo.add(Calendar.DATE, -30);
			String since = new SimpleDateFormat("yyyy-MM-dd").format(monthAgo.getTime());
			int added = 0;
			for (JsonElement e : CoreEndpoints.listed(s)) {
				JsonElement date = listed.get(e.getAsJsonObject().get("TravelRouteCode").getAsString());
				added += date != null && date.getAsString().compareTo(since) >= 0 ? 1 : 0;
			}
			JsonObject o = TravelServer.ok();
			o.addProperty("routeTotalNum", String.valueOf(CoreEndpoints.listed(s).size()));
			o.addProperty("routeAddNum", String.valueOf(added));
			return o;
		});
		s.endpoints.put("Advertisment_getAds.do", r -> {
			JsonObject o = TravelServer.ok();
			o.add("ads", s.list("ads"));
			return o;
		});
		s.endpoints.put("Destination_getHotCities.do", r -> {
			JsonObject o = TravelServer.ok();
			o.add("hotCitys", hotCities(s, CoreEndpoints.listed(s)));
			return o;
		});
		s.endpoints.put("Advertisment_getAdsAndHotCity.do", r -> {
			JsonObject o = TravelServer.ok();
			o.add("ads", s.list("ads"));
			o.add("hotCitys", hotCities(s, CoreEndpoints.listed(s)));
			return o;
		});
		s.endpoints.putIfAbsent("TravelRoute_adsAndHotCity.do", r -> {
			JsonObject city = s.find("startCities", "cityCode", r.get("cityCode"));
			JsonObject o = TravelServer.ok();
			o.addProperty("currCityStatus", city == null ? "0" : "1");
			if (city == null) {
				city = s.list("startCities").get(0).getAsJsonObject();
				o.addProperty("currCityMsg", r.get("cityName") + "暂未开通，已为您切换到" + city.get("cityName").getAsString());
			}
			o.addProperty("cityName", city.get("cityName").getAsString());
			o.addProperty("cityCode", city.get("cityCode").getAsString());
			o.add("ads", s.list("ads"));
			o.add("hotCitys", hotCities(s, CoreEndpoints.routesFrom(s, city.get("cityCode").getAsString())));
			o.add("themeList", s.list("themes"));
			return o;
		});
		s.endpoints.put("TravelOrder_getMyJourneyNumber.do", r -> {
			if (!s.store.members.containsKey(r.memberNo())) {
				return TravelServer.fail("请先登录");
			}
			JsonObject o = TravelServer.ok();
			o.addProperty("myJourneyOrderNumber", String.valueOf(s.store.of("orders", r.memberNo()).size()));
			o.addProperty("myJourneyCollectNumber", String.valueOf(s.store.of("wants", r.memberNo()).size()));
			return o;
		});
		s.endpoints.put("TravelOrder_getMyWillStartTravel.do", r -> {
			JsonObject o = (JsonObject) s.endpoints.get("TravelOrder_myWillStartTravel.do").handle(r);
			JsonArray trips = new JsonArray();
			for (JsonElement e : o.getAsJsonArray("travelList")) {
				JsonObject trip = e.getAsJsonObject().deepCopy();
				trips.add(trip);
				String code = trip.has("TravelRouteCode") ? trip.get("TravelRouteCode").getAsString() : trip.get("travelRouteCode").getAsString();
				JsonObject route = s.find("routes", "TravelRouteCode", code);
				trip.addProperty("TravelRouteCode", code);
				trip.addProperty("TravelRouteName", route.get("TravelRouteName").getAsString());
				trip.addProperty("TravelRouteDays", route.get("TravelRouteDays").getAsString());
			}
			o.add("travelList", trips);
			return o;
		});
		TravelServer.Endpoint routeList = r -> {
			JsonArray all = new JsonArray();
			for (JsonElement e : CoreEndpoints.listed(s)) {
				JsonObject route = e.getAsJsonObject();
				boolean place = r.get("destCode").isEmpty() ? route.getAsJsonArray("themes").contains(new com.google.gson.JsonPrimitive(r.get("themeCode")))
						: route.get("destCode").getAsString().equals(r.get("destCode"));
				if (place && (r.get("startCityCode").isEmpty() || route.get("startCityCode").getAsString().equals(r.get("startCityCode")))) {
					JsonObject item = BrowseEndpoints.route(s, route, r.memberNo());
					item.addProperty("routeCollect", wanted(s, r.memberNo(), route) ? "1" : "0");
					all.add(item);
				}
			}
			JsonObject o = TravelServer.ok();
			o.addProperty("total", String.valueOf(all.size()));
			o.add("destRoutes", TravelServer.page(all, r.get("page"), r.get("limit"), 10));
			return o;
		};
		s.endpoints.putIfAbsent("TravelRoute_getQualityLineInfo.do", routeList);
		s.endpoints.put("TravelRoute_routeList.do", routeList);
		s.endpoints.put("TravelOrder_getBookOrder.do", r -> s.endpoints.get("TravelOrder_reserveTravelOrder.do").handle(r));
		s.endpoints.put("MemberCollect_getWantToGo.do", r -> {
			if (!s.store.members.containsKey(r.memberNo())) {
				return TravelServer.fail("请先登录");
			}
			JsonArray list = new JsonArray();
			for (JsonObject w : s.store.of("wants", r.memberNo())) {
				list.add(BrowseEndpoints.route(s, s.find("routes", "TravelRouteCode", w.get("TravelRouteCode").getAsString()), r.memberNo()));
			}
			JsonObject o = TravelServer.ok();
			o.add("travelList", list);
			return o;
		});
	}

	private static boolean wanted(TravelServer s, String memberNo, JsonObject route) {
		for (JsonObject w : s.store.of("wants", memberNo)) {
			if (w.get("TravelRouteCode").getAsString().equals(route.get("TravelRouteCode").getAsString())) {
				return true;
			}
		}
		return false;
	}

	/** Every destination that the routes go to, with its route count and summed sales, most sold first. */
	private static JsonArray hotCities(TravelServer s, JsonArray routes) {
		java.util.List<JsonObject> cities = new java.util.ArrayList<JsonObject>();
		for (JsonElement e : s.list("dests")) {
			JsonObject dest = e.getAsJsonObject();
			int total = 0, hot = 0;
			for (JsonElement route : routes) {
				if (route.getAsJsonObject().get("destCode").getAsString().equals(dest.get("DestCode").getAsString())) {
					total++;
					hot += TravelServer.toInt(route.getAsJsonObject().get("SaleCount").getAsString(), 0);
				}
			}
			if (total > 0) {
				JsonObject city = new JsonObject();
				city.addProperty("destCode", dest.get("DestCode").getAsString());
				city.addProperty("destName", dest.get("DestName").getAsString());
				city.addProperty("routeHot", String.valueOf(hot));
				city.addProperty("routeTotal", String.valueOf(total));
				city.addProperty("coverPath", dest.get("DestPhotoPath").getAsString());
				city.addProperty("coverFile", dest.get("DestPhotoFile").getAsString());
				cities.add(city);
			}
		}
		cities.sort(java.util.Comparator.comparingInt(c -> -Integer.parseInt(c.get("routeHot").getAsString())));
		JsonArray out = new JsonArray();
		cities.forEach(out::add);
		return out;
	}
}
