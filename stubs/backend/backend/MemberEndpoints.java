// Part of the backend stand-in: the member's own services (my info counts, coupons and coins, messages,
// route orders with detail, delete, viewed mark, pay number and comment, and the member's extra info).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

class MemberEndpoints {
	/** An unpaid order may be paid within this many minutes. */
	static final int PAY_MINUTES = 30;
	/** Route data beyond the catalogue (packages with their products and other products). */
	static final JsonObject BOOKING = TravelServer.load("booking.json");
	static final String[] EXTRA_COLUMNS = { "nameAndIdcard", "receiveInfo", "invoiceInfo", "checkinpersons",
			"orderContactsInfo", "idcardInfo" };

	static void register(final TravelServer s) {
		final JsonArray coinItems = TravelServer.load("promotion.json").getAsJsonArray("coinItems");
		s.endpoints.put("Memberinfo_myInfo.do", r -> {
			JsonObject member = s.store.members.get(r.memberNo());
			if (member == null) {
				return TravelServer.fail("会员不存在");
			}
			JsonObject o = coupons(s, member);
			JsonArray usable = new JsonArray();
			for (JsonElement c : o.getAsJsonArray("couponsData")) {
				JsonObject coupon = c.getAsJsonObject();
				if ("0".equals(str(coupon, "isHaveUse")) && "0".equals(str(coupon, "isExpire"))) {
					usable.add(coupon);
				}
			}
			o.add("couponsData", usable);
			int canGet = 0;
			for (JsonElement item : coinItems) {
				boolean got = false;
				for (JsonObject c : s.store.of("coins", r.memberNo())) {
					got |= str(c, "goldCoinItemID").equals(str(item.getAsJsonObject(), "goldCoinItemID"));
				}
				canGet += got ? 0 : TravelServer.toInt(str(item.getAsJsonObject(), "coinNum"), 0);
			}
			o.addProperty("canGetCoinQty", String.valueOf(canGet));
			int unread = 0, unpaid = 0;
			for (JsonObject m : s.store.of("messages", r.memberNo())) {
				unread += "0".equals(str(m, "MessageStatus")) ? 1 : 0;
			}
			for (JsonObject order : s.store.of("orders", r.memberNo())) {
				unpaid += "1".equals(str(order, "travelOrderStatus")) ? 1 : 0;
			}
			o.addProperty("unReadMsgQty", String.valueOf(unread));
			o.addProperty("unReadOrderNum", String.valueOf(unpaid));
			return o;
		});
		s.endpoints.put("MemberCoupons_memberAllCoupons.do", r -> {
			JsonObject member = s.store.members.get(r.memberNo());
			return member == null ? TravelServer.fail("会员不存在") : coupons(s, member);
		});
		s.endpoints.put("MemberMessage_myInfomationNotify.do", r -> {
			JsonArray list = new JsonArray();
			List<JsonObject> messages = s.store.of("messages", r.memberNo());
			for (int i = messages.size() - 1; i >= 0; i--) {
				list.add(messages.get(i));
			}
			JsonObject o = TravelServer.ok();
			o.add("NotifyList", list);
			return o;
		});
		s.endpoints.put("MemberMessage_updateMessageStatus.do", r -> {
			List<String> ids = Arrays.asList(r.get("SysMessgeID").split(","));
			int marked = 0;
			for (JsonObject m : s.store.of("messages", r.memberNo())) {
				if (ids.contains(str(m, "SysMessgeID"))) {
					m.addProperty("MessageStatus", "1");
					marked++;
				}
			}
			return marked == 0 ? TravelServer.fail("消息不存在") : TravelServer.ok();
		});
		s.endpoints.put("TravelOrder_travelOrderList.do", r -> {
			List<String> statuses = Arrays.asList(r.get("travelOrderStatus").split(","));
			JsonArray all = new JsonArray();
			List<JsonObject> orders = s.store.of("orders", r.memberNo());
			for (int i = 0; i < orders.size(); i++) {
				expire(orders.get(i));
				if (r.get("travelOrderStatus").isEmpty() || statuses.contains(str(orders.get(i), "travelOrderStatus"))) {
					JsonObject row = orders.get(i).deepCopy(), map = new JsonObject();
					map.addProperty("c", routeCode(row));
					map.addProperty("id", str(row, "travelOrderID"));
					row.addProperty("MapJson", map.toString());
					all.add(row);
				}
			}
			JsonObject o = TravelServer.ok();
			o.addProperty("total", String.valueOf(all.size()));
			o.add("travelOrderList", TravelServer.page(all, r.get("page"), r.get("limit"), 10));
			if (all.size() == 0) {
				o.addProperty("msg", "您还没有相关订单");
			}
			return o;
		});
		s.endpoints.put("TravelOrder_deleteMyOrderInfo.do", r -> {
			for (Iterator<JsonObject> it = s.store.of("orders", r.memberNo()).iterator(); it.hasNext();) {
				if (str(it.next(), "travelOrderID").equals(r.get("travelOrderID"))) {
					it.remove();
					return TravelServer.ok();
				}
			}
			return TravelServer.fail("订单不存在");
		});
		s.endpoints.put("TravelOrder_updateTravelOrderMark.do", r -> {
			JsonObject order = order(s, r);
			if (order == null) {
				return TravelServer.fail("订单不存在");
			}
			order.addProperty("OrderMark", "0");
			return TravelServer.ok();
		});
		s.endpoints.put("TravelOrder_queryOrderStatus.do", r -> {
			JsonObject order = order(s, r);
			if (order == null) {
				return TravelServer.fail("订单不存在");
			}
			expire(order);
			JsonObject o = TravelServer.ok();
			o.addProperty("travelOrderStatus", str(order, "travelOrderStatus"));
			return o;
		});
		s.endpoints.put("TravelOrder_outTradeNoByOrderId.do", r -> {
			JsonObject order = order(s, r);
			if (order == null) {
				return TravelServer.fail("订单不存在");
			}
			if (expire(order)) {
				JsonObject o = TravelServer.fail("订单已超过" + PAY_MINUTES + "分钟未支付，已过期");
				o.addProperty("statusCode", "10010");
				o.addProperty("orderStatus", str(order, "travelOrderStatus"));
				return o;
			}
			if (!"1".equals(str(order, "travelOrderStatus"))) {
				return TravelServer.fail("该订单不需要支付");
			}
			order.addProperty("out_trade_no", s.store.nextId(str(order, "travelOrderCode") + "T"));
			JsonObject o = TravelServer.ok();
			o.addProperty("out_trade_no", str(order, "out_trade_no"));
			return o;
		});
		s.endpoints.put("TravelOrder_travelOrderDetail.do", r -> detail(s, order(s, r)));
		s.endpoints.put("TravelOrder_routeInfoByOrderId.do", r -> {
			JsonObject order = order(s, r);
			if (order == null) {
				return TravelServer.fail("订单不存在");
			}
			JsonObject info = new JsonObject();
			info.addProperty("TravelRouteCode", routeCode(order));
			info.addProperty("TravelRouteName", str(order, "travelRouteName"));
			JsonObject o = TravelServer.ok();
			o.add("info", info);
			return o;
		});
		s.endpoints.put("MemberComment_comment.do", r -> {
			JsonObject order = order(s, r);
			int score = TravelServer.toInt(r.get("commentScore"), 0);
			if (order == null || !"10".equals(str(order, "travelOrderStatus"))) {
				return TravelServer.fail("该订单不能评论");
			}
			if (!str(order, "TravelRouteCommentID").isEmpty()) {
				return TravelServer.fail("该订单已评论");
			}
			if (r.get("commetContent").trim().isEmpty() || score < 1 || score > 5) {
				return TravelServer.fail("请填写评论内容并评分");
			}
			JsonObject comment = new JsonObject();
			comment.addProperty("commentId", s.store.nextId("C"));
			comment.addProperty("memberNo", r.memberNo());
			comment.addProperty("travelOrderID", r.get("travelOrderID"));
			comment.addProperty("commentContent", r.get("commetContent").trim());
			comment.addProperty("commentScore", String.valueOf(score));
			comment.addProperty("commentTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
			s.store.of("comments", routeCode(order)).add(comment);
			order.addProperty("TravelRouteCommentID", str(comment, "commentId"));
			JsonObject o = TravelServer.ok();
			o.addProperty("commentId", str(comment, "commentId"));
			return o;
		});
		s.endpoints.put("Memberinfo_memberExtraInfo.do", r -> {
			JsonObject o = TravelServer.ok();
			o.add("memberExtraInfo", extraInfo(s, r.memberNo()));
			return o;
		});
		s.endpoints.put("Memberinfo_saveMemberExtraInfo.do", r -> {
			JsonObject info = extraInfo(s, r.memberNo());
			if (!str(info, "memberExtraInfoID").equals(r.get("memberExtraInfoID"))) {
				return TravelServer.fail("信息不存在");
			}
			for (String column : EXTRA_COLUMNS) {
				if (!r.get(column).isEmpty()) {
					info.addProperty(column, r.get(column));
				}
			}
			return TravelServer.ok();
		});
		s.endpoints.put("Memberinfo_updateMemberExtraInfo.do", r -> {
			JsonObject info = extraInfo(s, r.memberNo());
			String column = r.get("columnName");
			if (!str(info, "memberExtraInfoID").equals(r.get("memberExtraInfoID"))
					|| !Arrays.asList(EXTRA_COLUMNS).contains(column)) {
				return TravelServer.fail("信息不存在");
			}
			info.addProperty(column, r.get(column));
			return TravelServer.ok();
		});
	}

	/** The member's coupons (expired by date) and coins, in the app's CouponsBean shape. */
	static JsonObject coupons(TravelServer s, JsonObject member) {
		JsonArray list = new JsonArray();
		for (JsonObject coupon : s.store.of("coupons", str(member, "MemberNo"))) {
			coupon.addProperty("isExpire", str(coupon, "expireDate").compareTo(today()) < 0 ? "1" : "0");
			list.add(coupon);
		}
		double coins = member.has("goldCoinQty") ? member.get("goldCoinQty").getAsDouble() : 0;
		JsonObject o = TravelServer.ok();
		o.addProperty("goldCoinQty", String.format("%.2f", coins));
		o.addProperty("goldCoinToYuan", String.format("%.2f", coins / 100));
		o.add("couponsData", list);
		return o;
	}

	/** An unpaid order past its pay time turns expired ("-4"); answers whether it is expired. */
	static boolean expire(JsonObject order) {
		if ("1".equals(str(order, "travelOrderStatus"))) {
			try {
				Date submitted = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(str(order, "OrderSubmitTime"));
				if (System.currentTimeMillis() - submitted.getTime() > PAY_MINUTES * 60000L) {
					order.addProperty("travelOrderStatus", "-4");
				}
			} catch (Exception e) {
				return false;
			}
		}
		return "-4".equals(str(order, "travelOrderStatus"));
	}

	static JsonObject detail(TravelServer s, JsonObject order) {
		if (order == null) {
			return TravelServer.fail("订单不存在");
		}
		JsonObject route = s.find("routes", "TravelRouteCode", routeCode(order));
		JsonObject info = new JsonObject();
		String total = str(order, "travelOrderTotalPrice");
		info.addProperty("travelOrderID", str(order, "travelOrderID"));
		info.addProperty("TravelOrderCode", str(order, "travelOrderCode"));
		info.addProperty("TravelOrderStatus", str(order, "travelOrderStatus"));
		info.addProperty("TravelOrderTotalPrice", total);
		info.addProperty("couponAmt", or(str(order, "couponAmt"), "0"));
		info.addProperty("totalAmt", or(str(order, "totalAmt"), total));
		info.addProperty("invoiceFee", or(str(order, "invoiceFee"), "0"));
		info.addProperty("routeSetQty", or(str(order, "routeSetQty"), "1"));
		info.addProperty("OrderSubmitTime", str(order, "OrderSubmitTime"));
		info.addProperty("TravelRouteCode", routeCode(order));
		info.addProperty("TravelRouteName", str(order, "travelRouteName"));
		info.addProperty("TravelRouteCoverPath", str(order, "travelRouteCoverPath"));
		info.addProperty("TravelRouteCoverFile", str(order, "travelRouteCoverFile"));
		// The package the order booked (routeSetID), with its contents, and the other products ordered.
		JsonObject extra = route == null ? null : BookingEndpoints.routeData(BOOKING, routeCode(order));
		JsonObject pkg = extra == null ? null : BookingEndpoints.findPackage(extra, str(order, "routeSetID"));
		JsonArray contents = new JsonArray(), others = new JsonArray();
		if (pkg != null) {
			for (JsonElement e : BookingEndpoints.packages(route, extra)) {
				if (str(e.getAsJsonObject(), "RouteSetID").equals(str(pkg, "RouteSetID"))) {
					contents = e.getAsJsonObject().getAsJsonArray("productInfoList");
				}
			}
		}
		info.addProperty("RouteSetCode", pkg == null ? "" : str(pkg, "RouteSetCode"));
		JsonObject submitted = order.has("orderInfo") ? order.getAsJsonObject("orderInfo") : order;
		if (pkg != null && submitted.has("otherProductList")) {
			for (JsonElement e : submitted.getAsJsonArray("otherProductList")) {
				for (JsonElement o : pkg.getAsJsonArray("others")) {
					if (str(o.getAsJsonObject(), "setOtherProductID").equals(str(e.getAsJsonObject(), "setOtherProductID"))) {
						JsonObject other = e.getAsJsonObject().deepCopy();
						other.add("otherProductName", o.getAsJsonObject().get("otherProductName"));
						other.add("otherProductPrice", o.getAsJsonObject().get("otherProductPrice"));
						others.add(other);
					}
				}
			}
		}
		for (String field : new String[] { "OrderContacts", "ContactsPhone", "ContactsEmail", "InvoiceAddress" }) {
			info.addProperty(field, or(str(order, field), str(submitted, Character.toLowerCase(field.charAt(0)) + field.substring(1))));
		}
		JsonArray infos = new JsonArray();
		infos.add(info);
		JsonObject set = new JsonObject();
		set.addProperty("RouteSetPrice", or(str(order, "routeSetPrice"), route == null ? "" : str(route, "RouteSetPrice")));
		set.addProperty("date", str(order, "startUseDate"));
		JsonObject product = new JsonObject();
		product.addProperty("StartUseDate", str(order, "startUseDate"));
		JsonArray products = new JsonArray();
		products.add(product);
		JsonObject o = TravelServer.ok();
		o.add("travelRouteInfo", infos);
		o.add("travelRouteSetBaseInfo", set);
		o.add("productInfoList", products);
		o.add("productInfoListMerge", contents);
		o.add("insuranceInfo", order.has("insuranceInfo") ? order.get("insuranceInfo") : new JsonArray());
		o.add("otherProductInfoList", others);
		return o;
	}

	/** The member's order named by travelOrderID, or null. */
	static JsonObject order(TravelServer s, TravelServer.Request r) {
		for (JsonObject order : s.store.of("orders", r.memberNo())) {
			if (str(order, "travelOrderID").equals(r.get("travelOrderID"))) {
				return order;
			}
		}
		return null;
	}

	/** The order's route code: its own field, else the "c" of its MapJson. */
	static String routeCode(JsonObject order) {
		if (!str(order, "travelRouteCode").isEmpty()) {
			return str(order, "travelRouteCode");
		}
		try {
			return str(com.google.gson.JsonParser.parseString(str(order, "MapJson")).getAsJsonObject(), "c");
		} catch (Exception e) {
			return "";
		}
	}

	/** The member's one record of extra info, made empty on first use. */
	static JsonObject extraInfo(TravelServer s, String memberNo) {
		List<JsonObject> list = s.store.of("extraInfo", memberNo);
		if (list.isEmpty()) {
			JsonObject info = new JsonObject();
			info.addProperty("memberExtraInfoID", s.store.nextId("X"));
			for (String column : EXTRA_COLUMNS) {
				info.addProperty(column, "");
			}
			list.add(info);
		}
		return list.get(0);
	}

	static String str(JsonObject o, String field) {
		return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
	}

	static String or(String value, String otherwise) {
		return value.isEmpty() ? otherwise : value;
	}

	static String today() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}
}
