// Part of the backend stand-in: the older generation's route detail and booking GETs (notes,
// itinerary and its POI lookups, comments, share info, route base info, book-in data, hotel and
// room swaps), its order commit (stored in the member's orders, unpaid) and WeChat v2 pay, which
// is billing: a token is handed out, but the prepay answers unpaid. Packages, activities and
// comments come from booking.json; prices, hotels, insurance and notes from oldbooking.json.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class OldBookingEndpoints {
	static final String[] AREAS = { "上午", "中午", "下午", "晚上" };

	static void register(final TravelServer s) {
		final JsonObject booking = TravelServer.load("booking.json");
		final JsonObject data = TravelServer.load("oldbooking.json");
		final Set<String> wxTokens = new HashSet<String>();
		s.endpoints.put("TravelRoute_getRouteAndTravel.do", r -> {
			JsonObject route = s.find("routes", "TravelRouteCode", r.get("travelRouteCode"));
			if (route == null || !data.getAsJsonObject("notes").has(r.get("travelRouteCode"))) {
				return TravelServer.fail("该线路不存在或已下架");
			}
			JsonObject travel = new JsonObject();
			travel.addProperty("TravelRouteCode", r.get("travelRouteCode"));
			travel.addProperty("TravelRouteName", route.get("TravelRouteName").getAsString());
			travel.addProperty("ExpertTravelsContent", data.getAsJsonObject("notes").get(r.get("travelRouteCode")).getAsString());
			JsonObject o = TravelServer.ok();
			o.add("expertTravel", travel);
			return o;
		});
		s.endpoints.put("TravelRoute_getJourney.do", r -> {
			JsonObject extra = BookingEndpoints.routeData(booking, r.get("travelRouteCode"));
			if (extra == null) {
				return TravelServer.fail("该线路不存在或已下架");
			}
			JsonArray pre = new JsonArray();
			for (JsonElement e : extra.getAsJsonArray("pre")) {
				JsonObject p = new JsonObject();
				p.addProperty("TravelRoutePreName", e.getAsString());
				p.addProperty("TravelRoutePreDesc", e.getAsString());
				p.addProperty("TravelRoutePreDescType", "1");
				pre.add(p);
			}
			List<JsonObject> all = new ArrayList<JsonObject>();
			Map<String, Integer> seenPerDay = new HashMap<String, Integer>();
			for (JsonElement e : defaultPackage(extra).getAsJsonArray("activities")) {
				JsonObject a = e.getAsJsonObject().deepCopy();
				String type = a.get("TravelActivityTypeCode").getAsString(), day = a.get("TravelActivityDay").getAsString();
				int n = seenPerDay.containsKey(day) ? seenPerDay.get(day) : 0;
				String area = type.equals("2") ? "晚上" : type.equals("1") ? "中午" : n == 0 ? "上午" : "下午";
				seenPerDay.put(day, n + (type.equals("2") || type.equals("1") ? 0 : 1));
				a.remove("pois");
				a.addProperty("TravelActivityTimeArea", area);
				a.addProperty("TravelActivityTypeName", "吃住行游购娱休".substring(Integer.parseInt(type) - 1, Integer.parseInt(type)));
				a.addProperty("ActivityInfoUrl", "RouteInfo_activityPage.do?id={0}");
				all.add(a);
			}
			// Rows are built by day, then by time of day; the app indexes this list in that order.
			all.sort((a, b) -> {
				int byDay = Integer.parseInt(a.get("TravelActivityDay").getAsString()) - Integer.parseInt(b.get("TravelActivityDay").getAsString());
				return byDay != 0 ? byDay : areaIndex(a) - areaIndex(b);
			});
			JsonArray activities = new JsonArray();
			for (JsonObject a : all) {
				activities.add(a);
			}
			JsonObject o = TravelServer.ok();
			o.add("routePre", pre);
			o.add("activitys", activities);
			return o;
		});
		s.endpoints.put("MemberComment_getRouteComment.do", r -> {
			Map<String, String> params = new HashMap<String, String>();
			params.put("routeCode", r.get("travelRouteCode"));
			params.put("page", String.valueOf(TravelServer.toInt(r.get("page"), 0) + 1));
			params.put("pageNo", r.get("limit"));
			return s.endpoints.get("MemberComment_commentList.do").handle(new TravelServer.Request(r.path, params, r.headers));
		});
		s.endpoints.put("TravelRoute_getTravelShare.do", r -> {
			JsonObject route = s.find("routes", "TravelRouteCode", r.get("travelRouteCode"));
			if (route == null) {
				return TravelServer.fail("该线路不存在或已下架");
			}
			JsonObject o = TravelServer.ok();
			o.addProperty("ShareType", "1");
			o.addProperty("ShareUrl", data.get("shareUrl").getAsString() + r.get("travelRouteCode"));
			for (String key : new String[] { "TravelRouteName", "TravelRouteDesc", "TravelRouteCoverPath", "TravelRouteCoverFile" }) {
				o.add(key, route.get(key));
			}
			return o;
		});
		s.endpoints.put("TravelRoute_getTravelRouteBaseInfo.do", r -> {
			JsonObject route = s.find("routes", "TravelRouteCode", r.get("travelRouteCode"));
			JsonObject extra = BookingEndpoints.routeData(booking, r.get("travelRouteCode"));
			if (route == null || extra == null) {
				return TravelServer.fail("该线路不存在或已下架");
			}
			JsonObject info = new JsonObject();
			for (String key : new String[] { "TravelRouteCode", "TravelRouteName", "TravelRouteDesc", "TravelRouteDays", "TravelRouteCoverPath", "TravelRouteCoverFile", "RouteSetPrice" }) {
				info.add(key, route.get(key));
			}
			info.add("routeKindlyTip", extra.get("routeKindlyTip"));
			List<String> labels = new ArrayList<String>(), passed = new ArrayList<String>();
			for (JsonElement t : route.getAsJsonArray("themes")) {
				labels.add(s.find("themes", "DDICCode", t.getAsString()).get("DDICName").getAsString());
			}
			for (JsonElement a : defaultPackage(extra).getAsJsonArray("activities")) {
				passed.add(a.getAsJsonObject().get("TravelActivityName").getAsString());
			}
			int praised = 0;
			for (JsonElement c : extra.getAsJsonArray("comments")) {
				praised += Integer.parseInt(c.getAsJsonArray().get(3).getAsString()) >= 4 ? 1 : 0;
			}
			info.addProperty("TravelRouteLabel", route.getAsJsonArray("themes").get(0).getAsString());
			info.addProperty("TravelRouteLabelName", String.join(",", labels));
			info.addProperty("TravelRoutePassName", String.join(",", passed));
			info.addProperty("PraiseCount", String.valueOf(praised));
			JsonObject o = TravelServer.ok();
			o.add("travelRouteInfo", info);
			return o;
		});
		s.endpoints.put("TravelRoute_getBookIn.do", r -> {
			JsonObject route = s.find("routes", "TravelRouteCode", r.get("travelRouteCode"));
			JsonObject extra = BookingEndpoints.routeData(booking, r.get("travelRouteCode"));
			if (route == null || extra == null) {
				return TravelServer.fail("该线路不存在或已下架");
			}
			JsonObject pkg = defaultPackage(extra);
			String price = BookingEndpoints.price(pkg, r.get("date"));
			if (price == null) {
				return TravelServer.fail("所选日期没有线路，请选择其他日期");
			}
			JsonArray products = new JsonArray();
			int hotels = 0, tickets = 0;
			for (JsonElement e : pkg.getAsJsonArray("products")) {
				JsonObject p = e.getAsJsonObject().deepCopy();
				String id = p.get("ProductID").getAsString();
				JsonObject priced = data.getAsJsonObject("products").getAsJsonObject(id);
				p.addProperty("TravelRouteCode", r.get("travelRouteCode"));
				p.addProperty("RouteSetID", pkg.get("RouteSetID").getAsString());
				p.addProperty("RouteProductID", id);
				p.addProperty("TravelActivityName", p.get("ResName").getAsString());
				p.addProperty("StartUseDate", addDays(r.get("date"), Integer.parseInt(p.get("TravelActivityDay").getAsString()) - 1));
				p.addProperty("ProductUnit", priced.get("unit").getAsString());
				for (String key : new String[] { "productPrice", "defaultProductPrice", "totalPrice" }) {
					p.addProperty(key, priced.get("price").getAsString());
				}
				p.addProperty("productProfit", priced.get("profit").getAsString());
				p.addProperty("defaultProfit", priced.get("profit").getAsString());
				p.addProperty("IsDefault", "1");
				p.addProperty("ProductPicPath", "http://img.travel-app.example/product/");
				p.addProperty("PhotoFile", id.toLowerCase() + ".jpg");
				p.addProperty("ProductFeature", p.get("ProductName").getAsString());
				p.addProperty("OrderNotice", extra.get("OrderNotice").getAsString());
				hotels += p.get("ProductType").getAsString().equals("11") ? 1 : 0;
				tickets += p.get("ProductType").getAsString().equals("00") ? 1 : 0;
				products.add(p);
			}
			JsonObject set = new JsonObject();
			set.addProperty("date", r.get("date"));
			set.addProperty("RouteSetID", pkg.get("RouteSetID").getAsString());
			set.addProperty("OrderNotice", extra.get("OrderNotice").getAsString());
			set.addProperty("RouteSetPrice", price);
			set.addProperty("RouteSetDetail", pkg.get("RouteSetDetail").getAsString());
			JsonObject info = new JsonObject();
			info.add("TravelRouteCode", route.get("TravelRouteCode"));
			info.add("TravelRouteName", route.get("TravelRouteName"));
			info.add("routeKindlyTip", extra.get("routeKindlyTip"));
			int days = Integer.parseInt(route.get("TravelRouteDays").getAsString());
			JsonObject stats = new JsonObject();
			stats.addProperty("TravelRouteDays", String.valueOf(days));
			stats.addProperty("lateNum", String.valueOf(days - 1));
			stats.addProperty("hotelNum", String.valueOf(hotels));
			stats.addProperty("scenicNum", String.valueOf(tickets));
			JsonArray insurance = new JsonArray();
			for (JsonElement e : data.getAsJsonArray("insurance")) {
				JsonObject i = e.getAsJsonObject().deepCopy();
				i.addProperty("TravelProductOrderQty", String.valueOf(days));
				insurance.add(i);
			}
			JsonObject o = TravelServer.ok();
			o.addProperty("isPromotion", "N");
			o.add("travelRouteSetBaseInfo", set);
			o.add("travelRouteInfo", info);
			o.add("RouteStatistics", stats);
			o.add("productInfoList", products);
			o.add("insuranceInfo", insurance);
			return o;
		});
		s.endpoints.put("TravelRoute_travelRouteSetDetail.do", r -> {
			Map<String, String> params = new HashMap<String, String>(r.params);
			params.put("travelRouteCode", r.get("routeCode"));
			return s.endpoints.get("TravelRoute_getBookIn.do").handle(new TravelServer.Request(r.path, params, r.headers));
		});
		s.endpoints.put("TravelRoute_travelRouteSetDetail2.do", s.endpoints.get("TravelRoute_routeDetail.do"));
		s.endpoints.put("TravelRoute_getReplaceHotel.do", r -> {
			JsonElement hotels = data.getAsJsonObject("hotels").get(r.get("travelActivityCode"));
			if (hotels == null) {
				return TravelServer.fail("该住宿没有可替换的酒店");
			}
			JsonArray list = new JsonArray();
			for (JsonElement e : hotels.getAsJsonArray()) {
				JsonObject h = hotel(data, e.getAsJsonObject(), r.get("productDate"));
				h.addProperty("TravelActivityCode", r.get("travelActivityCode"));
				list.add(h);
			}
			JsonObject o = TravelServer.ok();
			o.add("hotelList", list);
			return o;
		});
		s.endpoints.put("TravelRoute_getReplaceHotelRoom.do", r -> {
			JsonElement hotels = data.getAsJsonObject("hotels").get(r.get("travelActivityCode"));
			for (JsonElement e : hotels == null ? new JsonArray() : hotels.getAsJsonArray()) {
				if (e.getAsJsonObject().get("rooms").toString().contains("\"" + r.get("routeHotelID") + "\"")) {
					JsonObject o = TravelServer.ok();
					o.add("hotelProductList", hotel(data, e.getAsJsonObject(), r.get("productDate")).get("hotelProductList"));
					return o;
				}
			}
			return TravelServer.fail("该酒店没有可替换的房型");
		});
		String[][] poiLists = { { "RouteInfo_getRestaurantList.do", "restaurantList", "Restaurant" }, { "RouteInfo_getHotles.do", "hoteList", "Hotel" },
				{ "RouteInfo_getScenicspotsList.do", "scenicList", "Scenic" }, { "RouteInfo_getShopPlaceList.do", "shopPlaceList", "ShopPlace" },
				{ "RouteInfo_getFunPlaceList.do", "funPlaceList", "FunPlace" }, { "RouteInfo_getRestPlaceList.do", "restPlaceList", "RestPlace" } };
		for (final String[] kind : poiLists) {
			s.endpoints.put(kind[0], r -> {
				String code = r.get("TravelActivityCode");
				JsonArray pois = new JsonArray();
				for (JsonElement route : routes(booking)) {
					for (JsonElement p : route.getAsJsonObject().getAsJsonArray("packages")) {
						for (JsonElement a : p.getAsJsonObject().getAsJsonArray("activities")) {
							if (a.getAsJsonObject().get("TravelActivityCode").getAsString().equals(code) && pois.size() == 0) {
								pois.addAll(a.getAsJsonObject().getAsJsonArray("pois"));
							}
						}
					}
				}
				if (data.getAsJsonObject("pois").has(code)) {
					pois.addAll(data.getAsJsonObject("pois").getAsJsonArray(code));
				}
				JsonArray list = new JsonArray();
				for (JsonElement e : pois) {
					JsonObject p = e.getAsJsonObject(), item = new JsonObject();
					item.add(kind[2] + "ID", p.get("poiId"));
					item.add("Route" + kind[2] + "ID", p.get("poiId"));
					item.add(kind[2] + "Name", p.get("poiName"));
					item.add(kind[2] + "Address", p.get("address"));
					item.add("lat", p.get("lat"));
					item.add("lng", p.get("lng"));
					item.add("contractPhone", p.get("contractPhone"));
					item.addProperty("TravelActivityCode", code);
					list.add(item);
				}
				JsonObject o = TravelServer.ok();
				o.add(kind[1], list);
				return o;
			});
		}
		s.endpoints.put("TravelOrder_commitOrder.do", r -> {
			JsonObject order = r.params.containsKey("orderInfo") ? JsonParser.parseString(r.get("orderInfo")).getAsJsonObject() : flatOrder(r);
			String memberNo = text(order, "memberNo");
			JsonObject route = s.find("routes", "TravelRouteCode", text(order, "travelRouteCode"));
			JsonObject extra = BookingEndpoints.routeData(booking, text(order, "travelRouteCode"));
			if (!s.store.members.containsKey(memberNo)) {
				return TravelServer.fail("请先登录");
			}
			if (route == null || extra == null || !"1".equals(extra.get("TravelRouteStatus").getAsString())) {
				return TravelServer.fail("该线路已经下架，不能预订");
			}
			JsonObject pkg = defaultPackage(extra);
			String base = BookingEndpoints.price(pkg, text(order, "startUseDate"));
			if (base == null || !order.has("productList")) {
				return TravelServer.fail("所选日期没有线路，请选择其他日期");
			}
			BigDecimal total = new BigDecimal(base);
			for (JsonElement e : order.getAsJsonArray("productList")) {
				total = total.add(extraCost(data, pkg, e.getAsJsonObject()));
			}
			String id = s.store.nextId("TO");
			String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
			JsonObject stored = new JsonObject();
			stored.addProperty("travelOrderID", id);
			stored.addProperty("travelOrderCode", "D" + now.substring(0, 10).replace("-", "") + id.substring(2));
			stored.addProperty("travelOrderStatus", "1");
			stored.addProperty("paid", false);
			stored.addProperty("travelOrderTotalPrice", total.stripTrailingZeros().toPlainString());
			for (String key : new String[] { "TravelRouteCode", "TravelRouteName", "TravelRouteCoverPath", "TravelRouteCoverFile" }) {
				stored.add(Character.toLowerCase(key.charAt(0)) + key.substring(1), route.get(key));
			}
			stored.addProperty("startUseDate", text(order, "startUseDate"));
			stored.addProperty("routeSetID", pkg.get("RouteSetID").getAsString());
			stored.addProperty("routeSetQty", "1");
			stored.addProperty("OrderMark", "0");
			stored.addProperty("OrderSubmitTime", now);
			stored.addProperty("TravelRouteCommentID", "");
			stored.addProperty("out_trade_no", id + System.currentTimeMillis());
			stored.add("orderInfo", order);
			s.store.of("orders", memberNo).add(0, stored);
			JsonObject o = TravelServer.ok();
			for (String key : new String[] { "travelOrderID", "travelOrderCode", "travelOrderTotalPrice", "out_trade_no" }) {
				o.add(key, stored.get(key));
			}
			return o;
		});
		s.endpoints.put("WxPay_token.do", r -> {
			// Any request gets a token here. WeChat's token call needs the app's id and secret,
			// and its tokens lapse after expires_in seconds. Tokens here stay valid for the
			// server's whole life.
			String token = java.util.UUID.randomUUID().toString();
			wxTokens.add(token);
			JsonObject o = new JsonObject();
			o.addProperty("access_token", token);
			o.addProperty("expires_in", 7200);
			return o;
		});
		// Billing: no payment is taken; with a good token the prepay answers unpaid (no prepayid).
		s.endpoints.put("WxPay_prepay.do", r -> {
			JsonObject o = new JsonObject();
			o.addProperty("errcode", wxTokens.contains(r.get("access_token")) ? 1 : 40001);
			o.addProperty("errmsg", wxTokens.contains(r.get("access_token")) ? "订单未支付" : "access_token无效");
			return o;
		});
	}

	static JsonArray routes(JsonObject booking) {
		JsonArray out = new JsonArray();
		for (Map.Entry<String, JsonElement> e : booking.getAsJsonObject("routes").entrySet()) {
			out.add(e.getValue());
		}
		return out;
	}

	static JsonObject defaultPackage(JsonObject extra) {
		return extra.getAsJsonArray("packages").get(0).getAsJsonObject();
	}

	static int areaIndex(JsonObject a) {
		return java.util.Arrays.asList(AREAS).indexOf(a.get("TravelActivityTimeArea").getAsString());
	}

	static String addDays(String date, int days) throws Exception {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		Calendar day = Calendar.getInstance();
		day.setTime(format.parse(date));
		day.add(Calendar.DATE, days);
		return format.format(day.getTime());
	}

	/** One hotel of the swap list with its rooms priced for the day. */
	static JsonObject hotel(JsonObject data, JsonObject h, String productDate) {
		JsonObject out = new JsonObject();
		for (String key : new String[] { "HotelID", "HotelName", "HotelAddress" }) {
			out.add(key, h.get(key));
		}
		out.add("RouteHotelID", h.get("HotelID"));
		out.add("HotelDesc", h.get("HotelAddress"));
		out.add("HotelFeature", h.get("HotelFeature"));
		out.addProperty("HotelPhotoPath", "http://img.travel-app.example/hotel/");
		out.addProperty("HotelPhotoFile", h.get("HotelID").getAsString().toLowerCase() + ".jpg");
		JsonArray rooms = new JsonArray();
		for (JsonElement e : h.getAsJsonArray("rooms")) {
			String id = e.getAsJsonArray().get(0).getAsString();
			JsonObject priced = data.getAsJsonObject("products").getAsJsonObject(id), room = new JsonObject();
			room.addProperty("ProductID", id);
			room.addProperty("ProductName", e.getAsJsonArray().get(1).getAsString());
			room.addProperty("ProductType", "11");
			room.addProperty("ProductPicPath", "http://img.travel-app.example/product/" + id.toLowerCase() + ".jpg");
			room.addProperty("ProductFeature", e.getAsJsonArray().get(1).getAsString());
			room.addProperty("productPrice", priced.get("price").getAsString());
			room.addProperty("productProfit", priced.get("profit").getAsString());
			room.addProperty("totalPrice", priced.get("price").getAsString());
			room.addProperty("PriceDate", productDate);
			room.addProperty("RouteHotelProductID", h.get("HotelID").getAsString() + "-" + id);
			rooms.add(room);
		}
		out.add("hotelProductList", rooms);
		return out;
	}

	/**
	 * What one ordered product adds to the package price: units beyond the package's count at the
	 * unit price; a room swapped in for the package's room of that activity, the difference per
	 * unit; insurance (type 13), its price and profit per unit.
	 */
	static BigDecimal extraCost(JsonObject data, JsonObject pkg, JsonObject item) {
		int qty = TravelServer.toInt(text(item, "travelProductOrderQty"), 0);
		JsonObject priced = data.getAsJsonObject("products").getAsJsonObject(text(item, "productID"));
		if ("13".equals(text(item, "productType"))) {
			for (JsonElement e : data.getAsJsonArray("insurance")) {
				if (text(e.getAsJsonObject(), "InsuranceCode").equals(text(item, "productID"))) {
					BigDecimal unit = new BigDecimal(text(e.getAsJsonObject(), "ProductPrice")).add(new BigDecimal(text(e.getAsJsonObject(), "InsuranceProfit")));
					return unit.multiply(new BigDecimal(qty));
				}
			}
			return BigDecimal.ZERO;
		}
		if (priced == null) {
			return BigDecimal.ZERO;
		}
		BigDecimal unit = new BigDecimal(priced.get("price").getAsString());
		for (JsonElement e : pkg.getAsJsonArray("products")) {
			JsonObject p = e.getAsJsonObject();
			if (p.get("TravelActivityCode").getAsString().equals(text(item, "travelActivityCode"))) {
				int included = TravelServer.toInt(p.get("ProductCount").getAsString(), 0);
				if (p.get("ProductID").getAsString().equals(text(item, "productID"))) {
					return unit.multiply(new BigDecimal(Math.max(qty - included, 0)));
				}
				BigDecimal replaced = new BigDecimal(data.getAsJsonObject("products").getAsJsonObject(p.get("ProductID").getAsString()).get("price").getAsString());
				return unit.subtract(replaced).multiply(new BigDecimal(included)).add(unit.multiply(new BigDecimal(Math.max(qty - included, 0))));
			}
		}
		return unit.multiply(new BigDecimal(qty));
	}

	/** The order of OrderActivity's flat form: one product per comma-separated position. */
	static JsonObject flatOrder(TravelServer.Request r) {
		JsonObject order = new JsonObject();
		order.addProperty("memberNo", r.get("memberNo"));
		order.addProperty("travelRouteCode", r.get("travelRouteCode"));
		order.addProperty("startUseDate", r.get("baseStartUseDate"));
		order.addProperty("orderContacts", r.get("memberName"));
		order.addProperty("contactsPhone", r.get("mobilePhone"));
		JsonArray products = new JsonArray();
		String[] ids = r.get("travelProductCode").split(","), qty = r.get("travelProductOrderQty").split(","),
				activities = r.get("travelActivityCode").split(","), types = r.get("productTypeCode").split(",");
		for (int i = 0; i < ids.length && !ids[i].isEmpty(); i++) {
			JsonObject p = new JsonObject();
			p.addProperty("productID", ids[i]);
			p.addProperty("travelProductOrderQty", i < qty.length ? qty[i] : "0");
			p.addProperty("travelActivityCode", i < activities.length ? activities[i] : "");
			p.addProperty("productType", i < types.length ? types[i] : "");
			products.add(p);
		}
		if (!r.get("travelProductCode4insurance").isEmpty()) {
			JsonObject p = new JsonObject();
			p.addProperty("productID", r.get("travelProductCode4insurance"));
			p.addProperty("productType", "13");
			p.addProperty("travelProductOrderQty", r.get("travelProductOrderQty4insurance"));
			products.add(p);
		}
		order.add("productList", products);
		return order;
	}

	private static String text(JsonObject o, String key) {
		return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
	}
}
