// Part of the backend stand-in: route detail and booking (packages, prices per day, trip days,
// notices, comments, product links, the route's web pages, coupons and gold, order submit; WeChat's
// unified order is billing and answers unpaid). Route data beyond the catalogue is in
// stubs/data/booking.json; each promotion's own route is there too, priced at the promotion price.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

class BookingEndpoints {
	static final int PRICED_DAYS = 60;

	static void register(final TravelServer s) {
		final JsonObject data = TravelServer.load("booking.json");
		s.endpoints.put("TravelRoute_routeAllInfo5.do", r -> {
			JsonObject route = s.find("routes", "TravelRouteCode", r.get("routeCode"));
			JsonObject extra = routeData(data, r.get("routeCode"));
			if (route == null || extra == null) {
				return TravelServer.fail("该线路不存在或已下架");
			}
			JsonObject o = TravelServer.ok();
			o.addProperty("commentCount", String.valueOf(extra.getAsJsonArray("comments").size()));
			o.add("travelrouteinfo", routeInfo(s, route, extra, r.memberNo()));
			JsonObject set = new JsonObject();
			set.addProperty("hasRouteSet", extra.has("hasRouteSet") ? extra.get("hasRouteSet").getAsString() : "1");
			set.addProperty("OrderNotice", extra.get("OrderNotice").getAsString());
			set.add("lstRouteSetInfos", packages(route, extra));
			o.add("routeSetInfo", set);
			return o;
		});
		s.endpoints.put("TravelRoute_routeDetail.do", r -> {
			JsonObject route = s.find("routes", "TravelRouteCode", r.get("routeCode"));
			JsonObject extra = routeData(data, r.get("routeCode"));
			if (route == null || extra == null) {
				return TravelServer.fail("该线路不存在或已下架");
			}
			JsonObject o = TravelServer.ok();
			JsonObject products = new JsonObject();
			products.addProperty("OrderNotice", extra.get("OrderNotice").getAsString());
			products.addProperty("invoidFee", extra.get("invoidFee").getAsString());
			products.addProperty("isPromotion", "0");
			products.add("lstRouteSetInfos", packages(route, extra));
			o.add("productInfoList", products);
			JsonArray info = new JsonArray();
			info.add(routeInfo(s, route, extra, r.memberNo()));
			o.add("travelRouteInfo", info);
			// The same route in the presale page's fields (RouteAllInfoBean).
			JsonObject first = extra.getAsJsonArray("packages").get(0).getAsJsonObject();
			JsonObject header = info.get(0).getAsJsonObject().deepCopy();
			header.add("peopleCount", first.get("peopleCount"));
			o.add("travelrouteinfo", header);
			JsonObject expert = new JsonObject();
			for (String key : new String[] { "TravelRouteCode", "TravelRouteName", "TravelRouteDesc", "TravelRouteDays",
					"TravelRouteCoverPath", "TravelRouteCoverFile", "TravelRouteMainDestName" }) {
				expert.add(key, header.get(key));
			}
			expert.addProperty("ExpertTravelsContent", "");
			o.add("expertTravel", expert);
			JsonObject detail = new JsonObject();
			detail.add("lstRouteSetInfos", products.get("lstRouteSetInfos"));
			detail.add("setOrigPrice", route.get("setOrigPrice"));
			o.add("routeDetailInfo", detail);
			o.add("routeActivitys", routeActivitys(s, route, extra, first));
			o.addProperty("commentCount", String.valueOf(extra.getAsJsonArray("comments").size()));
			return o;
		});
		s.endpoints.put("TravelRoute_getCalendar.do", r -> {
			JsonObject route = s.find("routes", "TravelRouteCode", r.get("travelRouteCode"));
			JsonObject extra = routeData(data, r.get("travelRouteCode"));
			if (route == null || extra == null) {
				return TravelServer.fail("该线路不存在或已下架");
			}
			JsonObject pkg = findPackage(extra, r.get("routeSetId"));
			JsonObject o = TravelServer.ok();
			o.addProperty("routeCode", r.get("travelRouteCode"));
			o.add("priceList", priceList(pkg == null ? extra.getAsJsonArray("packages").get(0).getAsJsonObject() : pkg));
			return o;
		});
		TravelServer.Endpoint comments = r -> {
			JsonObject extra = routeData(data, r.get("routeCode"));
			if (extra == null) {
				return TravelServer.fail("该线路不存在或已下架");
			}
			JsonArray all = new JsonArray();
			BigDecimal sum = BigDecimal.ZERO;
			for (JsonElement e : extra.getAsJsonArray("comments")) {
				JsonArray c = e.getAsJsonArray();
				JsonObject comment = new JsonObject();
				comment.addProperty("TravelRouteCode", r.get("routeCode"));
				comment.addProperty("memberName", c.get(0).getAsString());
				comment.addProperty("CommentContent", c.get(1).getAsString());
				comment.addProperty("commentTime", c.get(2).getAsString());
				comment.addProperty("CommentScore", c.get(3).getAsString());
				JsonArray reply = new JsonArray();
				if (!c.get(4).getAsString().isEmpty()) {
					JsonObject answer = new JsonObject();
					answer.addProperty("memberName", "客服");
					answer.addProperty("CommentContent", c.get(4).getAsString());
					reply.add(answer);
				}
				comment.add("Reply", reply);
				all.add(comment);
				sum = sum.add(new BigDecimal(c.get(3).getAsString()));
			}
			JsonObject o = TravelServer.ok();
			o.addProperty("score", all.size() == 0 ? "0" : sum.divide(new BigDecimal(all.size()), 2, BigDecimal.ROUND_HALF_UP).toPlainString());
			o.addProperty("total", String.valueOf(all.size()));
			o.addProperty("realTotal", String.valueOf(all.size()));
			o.add("commentList", TravelServer.page(all, r.get("page"), r.get("pageNo"), 10));
			return o;
		};
		s.endpoints.put("MemberComment_commentList.do", comments);
		s.endpoints.put("MemberComment_travelRouteCommentList.do", comments);
		s.endpoints.put("TravelRoute_routeProductLinks.do", r -> {
			JsonObject extra = routeData(data, r.get("routeCode"));
			if (extra == null) {
				return TravelServer.fail("该线路不存在或已下架");
			}
			JsonObject o = TravelServer.ok();
			o.add("lstRouteProductLinks", extra.getAsJsonArray("links"));
			return o;
		});
		s.endpoints.put("TravelRoute_routeActivitys.do", r -> {
			JsonObject route = s.find("routes", "TravelRouteCode", r.get("routeCode"));
			JsonObject extra = routeData(data, r.get("routeCode"));
			if (route == null || extra == null) {
				return TravelServer.fail("该线路不存在或已下架");
			}
			JsonObject pkg = findPackage(extra, r.get("routeSetId"));
			JsonObject o = routeActivitys(s, route, extra, pkg == null ? extra.getAsJsonArray("packages").get(0).getAsJsonObject() : pkg);
			o.addProperty("statusCode", "1");
			return o;
		});
		s.endpoints.put("TravelRoute_otherProductInfo.do", r -> {
			for (java.util.Map.Entry<String, JsonElement> route : data.getAsJsonObject("routes").entrySet()) {
				for (JsonElement pkg : route.getValue().getAsJsonObject().getAsJsonArray("packages")) {
					for (JsonElement other : pkg.getAsJsonObject().getAsJsonArray("others")) {
						if (other.getAsJsonObject().get("setOtherProductID").getAsString().equals(r.get("setOtherProductID"))) {
							JsonObject info = new JsonObject();
							info.addProperty("otherProductInfo", other.getAsJsonObject().get("info").getAsString());
							JsonObject o = TravelServer.ok();
							o.addProperty("otherProductInfo", info.toString());
							return o;
						}
					}
				}
			}
			return TravelServer.fail("该产品不存在");
		});
		// The route's web pages: its preparation notes, one trip item, the shared route and its map.
		s.endpoints.put("readysetout.html", r -> {
			JsonObject route = s.find("routes", "TravelRouteCode", r.get("routeCode"));
			JsonObject extra = routeData(data, r.get("routeCode"));
			if (route == null || extra == null) {
				return TravelServer.html("出行准备", Arrays.asList("该线路不存在或已下架"));
			}
			List<String> notes = new ArrayList<String>();
			List<String> things = new ArrayList<String>();
			for (JsonElement e : extra.getAsJsonArray("pre")) {
				things.add(e.getAsString());
			}
			notes.add(things.isEmpty() ? "无需特别准备" : "请准备：" + String.join("、", things));
			if (!text(extra, "routeKindlyTip").isEmpty()) {
				notes.add("温馨提示：" + text(extra, "routeKindlyTip"));
			}
			return TravelServer.html(route.get("TravelRouteName").getAsString() + " 出行准备", notes);
		});
		s.endpoints.put("routeActivityDetail.html", r -> {
			for (java.util.Map.Entry<String, JsonElement> route : data.getAsJsonObject("routes").entrySet()) {
				for (JsonElement pkg : route.getValue().getAsJsonObject().getAsJsonArray("packages")) {
					for (JsonElement e : pkg.getAsJsonObject().getAsJsonArray("activities")) {
						JsonObject a = e.getAsJsonObject();
						if (a.get("TravelActivityCode").getAsString().equals(r.get("activityCode"))) {
							List<String> lines = new ArrayList<String>();
							lines.add("第" + text(a, "TravelActivityDay") + "天：" + text(a, "TravelActivityDesc"));
							if (!text(a, "TravelActivityTimeLen").isEmpty()) {
								lines.add("游玩时长：约" + text(a, "TravelActivityTimeLen") + "小时");
							}
							for (JsonElement poi : a.getAsJsonArray("pois")) {
								JsonObject p = poi.getAsJsonObject();
								lines.add(text(p, "poiName") + "：" + text(p, "address") + " 电话 " + text(p, "contractPhone"));
							}
							return TravelServer.html(a.get("TravelActivityName").getAsString(), lines);
						}
					}
				}
			}
			return TravelServer.html("行程详情", Arrays.asList("该行程不存在"));
		});
		s.endpoints.put("routeDetail.html", r -> {
			JsonObject route = s.find("routes", "TravelRouteCode", r.get("routeCode"));
			if (route == null) {
				return TravelServer.html("线路详情", Arrays.asList("该线路不存在或已下架"));
			}
			return TravelServer.html(route.get("TravelRouteName").getAsString(), Arrays.asList(route.get("TravelRouteDesc").getAsString(),
					route.get("TravelRouteDays").getAsString() + "天，¥" + route.get("RouteSetPrice").getAsString() + "起"));
		});
		s.endpoints.put("routemap.html", r -> {
			JsonObject route = s.find("routes", "TravelRouteCode", r.get("routeCode"));
			JsonObject extra = routeData(data, r.get("routeCode"));
			if (route == null || extra == null) {
				return TravelServer.html("线路地图", Arrays.asList("该线路不存在或已下架"));
			}
			List<String> stops = new ArrayList<String>();
			for (JsonElement e : extra.getAsJsonArray("packages").get(0).getAsJsonObject().getAsJsonArray("activities")) {
				JsonObject a = e.getAsJsonObject();
				stops.add("第" + text(a, "TravelActivityDay") + "天 " + text(a, "TravelActivityName") + "（" + text(a, "TravelActivityCenterLat")
						+ "，" + text(a, "TravelActivityCenterLng") + "）");
			}
			return TravelServer.html(route.get("TravelRouteName").getAsString() + " 线路地图", stops);
		});
		s.endpoints.put("MemberCoupons_memberCoupons.do", r -> {
			JsonObject member = s.store.members.get(r.memberNo());
			if (member == null) {
				return TravelServer.fail("会员不存在");
			}
			JsonObject o = TravelServer.ok();
			o.addProperty("goldCoinQty", String.valueOf(coins(member)));
			o.addProperty("goldCoinToYuan", data.get("goldCoinToYuan").getAsString());
			JsonArray usable = new JsonArray();
			for (JsonObject c : s.store.of("coupons", r.memberNo())) {
				if (usable(c)) {
					usable.add(c);
				}
			}
			o.add("couponsData", usable);
			return o;
		});
		s.endpoints.put("TravelOrder_submitTravelOrder.do", r -> submit(s, data, JsonParser.parseString(r.get("orderInfo")).getAsJsonObject()));
		// Billing: no payment is ever taken here; the unified order answers unpaid (no prepay_id).
		s.endpoints.put("WxPay_prepayId.do", r -> "<xml><return_code>SUCCESS</return_code><result_code>FAIL</result_code>"
				+ "<err_code>NOTPAY</err_code><err_code_des>订单未支付</err_code_des></xml>");
	}

	static JsonObject routeData(JsonObject data, String code) {
		JsonElement e = data.getAsJsonObject("routes").get(code);
		return e == null ? null : e.getAsJsonObject();
	}

	/** A package's trip (activities with their destination) and the route's preparation list. */
	static JsonObject routeActivitys(TravelServer s, JsonObject route, JsonObject extra, JsonObject pkg) {
		JsonObject o = new JsonObject();
		JsonArray activitys = activities(route, pkg);
		JsonObject dest = s.find("dests", "DestCode", route.get("destCode").getAsString());
		for (JsonElement a : activitys) {
			a.getAsJsonObject().addProperty("TravelActivityDestName", dest.get("DestName").getAsString());
		}
		o.add("activitys", activitys);
		JsonArray pre = new JsonArray();
		for (JsonElement e : extra.getAsJsonArray("pre")) {
			JsonObject p = new JsonObject();
			p.addProperty("TravelRoutePreName", e.getAsString());
			pre.add(p);
		}
		o.add("routePre", pre);
		return o;
	}

	static JsonObject findPackage(JsonObject extra, String routeSetId) {
		for (JsonElement e : extra.getAsJsonArray("packages")) {
			if (e.getAsJsonObject().get("RouteSetID").getAsString().equals(routeSetId)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	/** The route's header: catalogue fields, booking fields, destination and the member's favourite flag. */
	static JsonObject routeInfo(TravelServer s, JsonObject route, JsonObject extra, String memberNo) {
		JsonObject info = new JsonObject();
		for (String key : new String[] { "TravelRouteCode", "TravelRouteName", "TravelRouteDesc", "TravelRouteDays",
				"TravelRouteCoverPath", "TravelRouteCoverFile", "RouteSetPrice", "setOrigPrice" }) {
			info.add(key, route.get(key));
		}
		for (String key : new String[] { "TravelRouteStatus", "isCanUseCoin", "isCanUseCoupon", "couponAmt", "isCanInvoice", "routeKindlyTip" }) {
			info.add(key, extra.get(key));
		}
		JsonObject dest = s.find("dests", "DestCode", route.get("destCode").getAsString());
		info.addProperty("TravelRouteMainDestName", dest == null ? "" : dest.get("DestName").getAsString());
		info.addProperty("orderNums", route.get("SaleCount").getAsString());
		info.addProperty("ShareUrl", "http://m.travel-app.example/route?routeCode=" + route.get("TravelRouteCode").getAsString());
		int collects = 0;
		boolean mine = false;
		for (String key : s.store.members.keySet()) {
			for (JsonObject f : s.store.of("favourites", key)) {
				String code = f.has("TravelRouteCode") ? f.get("TravelRouteCode").getAsString() : text(f, "travelRouteCode");
				if (code.equals(route.get("TravelRouteCode").getAsString())) {
					collects++;
					mine |= key.equals(memberNo);
				}
			}
		}
		info.addProperty("CollectCount", String.valueOf(collects));
		info.addProperty("isCollect", String.valueOf(mine));
		return info;
	}

	/** The route's packages in the app's LstRouteSetInfos shape, priced for the coming days. */
	static JsonArray packages(JsonObject route, JsonObject extra) {
		JsonArray out = new JsonArray();
		for (JsonElement e : extra.getAsJsonArray("packages")) {
			JsonObject pkg = e.getAsJsonObject(), set = new JsonObject();
			for (String key : new String[] { "RouteSetID", "RouteSetCode", "RouteSetDetail", "peopleCount", "SetOrigPrice" }) {
				set.add(key, pkg.get(key));
			}
			set.addProperty("isNeedCardid", "0");
			set.addProperty("IsDefault", out.size() == 0 ? "1" : "0");
			JsonArray products = new JsonArray();
			for (JsonElement p : pkg.getAsJsonArray("products")) {
				JsonObject product = p.getAsJsonObject().deepCopy();
				product.addProperty("TravelRouteCode", route.get("TravelRouteCode").getAsString());
				product.addProperty("RouteSetID", pkg.get("RouteSetID").getAsString());
				products.add(product);
			}
			set.add("productInfoList", products);
			set.add("productInfoListMerge", products);
			set.add("priceList", priceList(pkg));
			JsonArray others = new JsonArray();
			for (JsonElement o : pkg.getAsJsonArray("others")) {
				JsonObject other = o.getAsJsonObject().deepCopy();
				other.remove("info");
				others.add(other);
			}
			set.add("lstOtherProducts", others);
			set.add("lstMapRouteActivity", activities(route, pkg));
			JsonArray days = new JsonArray();
			Set<String> seen = new LinkedHashSet<String>();
			for (JsonElement a : pkg.getAsJsonArray("activities")) {
				seen.add(a.getAsJsonObject().get("TravelActivityDay").getAsString());
			}
			for (String day : seen) {
				JsonObject d = new JsonObject();
				d.addProperty("routeDay", Integer.parseInt(day));
				d.addProperty("routeDestName", "第" + day + "天");
				d.addProperty("strCitys", cities(pkg, day));
				days.add(d);
			}
			set.add("lstDay", days);
			out.add(set);
		}
		return out;
	}

	private static String cities(JsonObject pkg, String day) {
		StringBuilder names = new StringBuilder();
		for (JsonElement a : pkg.getAsJsonArray("activities")) {
			if (a.getAsJsonObject().get("TravelActivityDay").getAsString().equals(day)) {
				names.append(names.length() == 0 ? "" : "-").append(a.getAsJsonObject().get("TravelActivityName").getAsString());
			}
		}
		return names.toString();
	}

	/** The trip's activities, in the fields of both RouteXcdActivityBean and the detail page's PoiDetailBean. */
	static JsonArray activities(JsonObject route, JsonObject pkg) {
		JsonArray out = new JsonArray();
		java.util.Map<String, Integer> perDay = new java.util.HashMap<String, Integer>();
		for (JsonElement e : pkg.getAsJsonArray("activities")) {
			JsonObject a = e.getAsJsonObject().deepCopy();
			String code = a.get("TravelActivityCode").getAsString();
			// The day's activities in order take the morning, the afternoon, then the evening.
			int nth = perDay.merge(a.get("TravelActivityDay").getAsString(), 1, Integer::sum) - 1;
			a.addProperty("TravelActivityTimeArea", new String[] { "上午", "下午", "晚上" }[Math.min(nth, 2)]);
			a.addProperty("TravelActivityCoverPath", "http://img.travel-app.example/activity/" + code + ".jpg");
			a.addProperty("travelActivityCode", code);
			a.addProperty("TravelRouteCode", route.get("TravelRouteCode").getAsString());
			a.addProperty("activityDetail", a.get("TravelActivityDesc").getAsString());
			a.addProperty("ActivityInfoUrl", "http://m.travel-guide.example/interface/routeActivityDetail.html?activityCode={0}");
			a.add("poiList", a.get("pois"));
			out.add(a);
		}
		return out;
	}

	/** Prices for the coming days from today: the weekday price, or the weekend price on Saturdays and Sundays. */
	static JsonArray priceList(JsonObject pkg) {
		JsonArray out = new JsonArray();
		Calendar day = Calendar.getInstance();
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		for (int i = 0; i < PRICED_DAYS; i++) {
			day.add(Calendar.DATE, 1);
			int weekday = day.get(Calendar.DAY_OF_WEEK);
			JsonObject p = new JsonObject();
			p.addProperty("date", format.format(day.getTime()));
			p.addProperty("routePrice", pkg.get(weekday == Calendar.SATURDAY || weekday == Calendar.SUNDAY ? "weekendPrice" : "price").getAsString());
			p.addProperty("setProfit", pkg.get("setProfit").getAsString());
			out.add(p);
		}
		return out;
	}

	static String price(JsonObject pkg, String date) {
		for (JsonElement e : priceList(pkg)) {
			if (e.getAsJsonObject().get("date").getAsString().equals(date)) {
				return e.getAsJsonObject().get("routePrice").getAsString();
			}
		}
		return null;
	}

	/**
	 * Stores the order with its total from the catalogue: the date's package price times the
	 * count, less the coupon (capped per package) and the gold coins' value, plus the invoice fee
	 * and the other products. The coins used are spent. The order starts unpaid.
	 */
	static Object submit(TravelServer s, JsonObject data, JsonObject order) {
		String memberNo = text(order, "memberNo");
		JsonObject member = s.store.members.get(memberNo);
		if (member == null) {
			return TravelServer.fail("请先登录");
		}
		JsonObject route = s.find("routes", "TravelRouteCode", text(order, "travelRouteCode"));
		JsonObject extra = routeData(data, text(order, "travelRouteCode"));
		JsonObject pkg = extra == null ? null : findPackage(extra, text(order, "routeSetID"));
		if (route == null || pkg == null || !"1".equals(extra.get("TravelRouteStatus").getAsString())) {
			return TravelServer.fail("该线路已经下架，不能预订");
		}
		String price = price(pkg, text(order, "startUseDate"));
		int count = TravelServer.toInt(text(order, "routeSetQty"), 0);
		if (price == null || count < 1) {
			return TravelServer.fail("所选套餐当前日期没有线路，请选择其他日期");
		}
		BigDecimal total = new BigDecimal(price).multiply(new BigDecimal(count));
		BigDecimal off = BigDecimal.ZERO, fee = BigDecimal.ZERO, others = BigDecimal.ZERO;
		JsonObject coupon = null;
		if (!text(order, "memberCouponID").isEmpty() && "1".equals(extra.get("isCanUseCoupon").getAsString())) {
			for (JsonObject c : s.store.of("coupons", memberNo)) {
				if (c.get("memberCouponID").getAsString().equals(text(order, "memberCouponID")) && usable(c)) {
					coupon = c;
				}
			}
			if (coupon == null) {
				return TravelServer.fail("代金券不可用");
			}
			off = new BigDecimal(coupon.get("couponAmt").getAsString());
			BigDecimal cap = new BigDecimal(extra.get("couponAmt").getAsString()).multiply(new BigDecimal(count));
			off = cap.signum() > 0 ? off.min(cap) : off;
			total = total.subtract(off).max(BigDecimal.ZERO);
		}
		int coins = TravelServer.toInt(text(order, "goldcoinQty"), 0);
		int held = coins(member), spent = 0;
		if ("1".equals(extra.get("isCanUseCoin").getAsString()) && coins > 0) {
			BigDecimal rate = new BigDecimal(data.get("goldCoinToYuan").getAsString());
			BigDecimal value = new BigDecimal(Math.min(coins, held)).multiply(rate).min(total);
			spent = value.divide(rate, 0, BigDecimal.ROUND_UP).intValue();
			total = total.subtract(value);
		}
		if (!text(order, "invoiceTitle").isEmpty()) {
			fee = new BigDecimal(extra.get("invoidFee").getAsString());
			total = total.add(fee);
		}
		if (order.has("otherProductList")) {
			for (JsonElement e : order.getAsJsonArray("otherProductList")) {
				for (JsonElement o : pkg.getAsJsonArray("others")) {
					if (o.getAsJsonObject().get("setOtherProductID").getAsString().equals(text(e.getAsJsonObject(), "setOtherProductID"))) {
						others = others.add(new BigDecimal(o.getAsJsonObject().get("otherProductPrice").getAsString())
								.multiply(new BigDecimal(TravelServer.toInt(text(e.getAsJsonObject(), "orderOtherQty"), 0))));
					}
				}
			}
		}
		total = total.add(others);
		String id = s.store.nextId("TO");
		String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		JsonObject stored = new JsonObject();
		stored.addProperty("travelOrderID", id);
		stored.addProperty("travelOrderCode", "D" + now.substring(0, 10).replace("-", "") + id.substring(2));
		stored.addProperty("travelOrderStatus", "1");
		stored.addProperty("paid", false);
		stored.addProperty("travelOrderTotalPrice", total.stripTrailingZeros().toPlainString());
		stored.addProperty("travelRouteCode", route.get("TravelRouteCode").getAsString());
		stored.addProperty("travelRouteName", route.get("TravelRouteName").getAsString());
		stored.addProperty("travelRouteCoverPath", route.get("TravelRouteCoverPath").getAsString());
		stored.addProperty("travelRouteCoverFile", route.get("TravelRouteCoverFile").getAsString());
		stored.addProperty("startUseDate", text(order, "startUseDate"));
		stored.addProperty("routeSetID", pkg.get("RouteSetID").getAsString());
		stored.addProperty("routeSetQty", String.valueOf(count));
		stored.addProperty("routeSetPrice", price);
		stored.addProperty("totalAmt", new BigDecimal(price).multiply(new BigDecimal(count)).add(fee).add(others).toPlainString());
		stored.addProperty("couponAmt", off.toPlainString());
		stored.addProperty("invoiceFee", fee.toPlainString());
		stored.addProperty("goldcoinQty", String.valueOf(spent));
		stored.addProperty("OrderMark", "0");
		stored.addProperty("OrderSubmitTime", now);
		stored.addProperty("TravelRouteCommentID", "");
		stored.addProperty("out_trade_no", id + System.currentTimeMillis());
		JsonObject map = new JsonObject();
		map.addProperty("travelOrderID", id);
		map.addProperty("TravelRouteCode", route.get("TravelRouteCode").getAsString());
		map.addProperty("travelRouteName", route.get("TravelRouteName").getAsString());
		stored.addProperty("MapJson", map.toString());
		stored.add("orderInfo", order);
		if (coupon != null) {
			coupon.addProperty("isHaveUse", "1");
		}
		member.addProperty("goldCoinQty", String.valueOf(held - spent));
		s.store.of("orders", memberNo).add(0, stored);
		JsonObject o = TravelServer.ok();
		o.addProperty("travelOrderID", id);
		o.addProperty("out_trade_no", stored.get("out_trade_no").getAsString());
		o.addProperty("travelOrderTotalPrice", stored.get("travelOrderTotalPrice").getAsString());
		return o;
	}

	static int coins(JsonObject member) {
		return member.has("goldCoinQty") ? (int) member.get("goldCoinQty").getAsDouble() : 0;
	}

	/** An unused coupon whose expiry date (if any) is not past. */
	static boolean usable(JsonObject coupon) {
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		return "0".equals(text(coupon, "isHaveUse")) && (text(coupon, "expireDate").isEmpty() || text(coupon, "expireDate").compareTo(today) >= 0);
	}

	private static String text(JsonObject o, String key) {
		JsonElement e = o.get(key);
		return e == null || e.isJsonNull() ? "" : e.getAsString();
	}
}
