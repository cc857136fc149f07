// Part of the backend stand-in: the older generation's member endpoints: its order list, detail,
// delete and viewed mark (by order id alone, over every member's orders), the journey variant's
// booked/want lists, nickname change, email/phone binding (answers {status, result}), and the
// old hosts' forms of the shared code and login answers.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class OldMemberEndpoints {
	static void register(final TravelServer s) {
		final JsonObject booking = TravelServer.load("booking.json");
		s.endpoints.put("TravelOrder_getMyOrder.do", r -> s.endpoints.get("TravelOrder_travelOrderList.do").handle(r));
		s.endpoints.put("TravelOrder_subscribedOrder.do", r -> s.endpoints.get("TravelOrder_getBookOrder.do").handle(r));
		s.endpoints.put("MemberCollect_wantOrder.do", r -> s.endpoints.get("MemberCollect_getWantToGo.do").handle(r));
		s.endpoints.put("TravelOrder_getMyOrderDetail.do", r -> {
			JsonObject order = order(s, r.get("travelOrderID"));
			JsonObject o = MemberEndpoints.detail(s, order);
			JsonObject extra = order == null ? null : BookingEndpoints.routeData(booking, MemberEndpoints.routeCode(order));
			JsonObject pkg = extra == null ? null : BookingEndpoints.findPackage(extra, MemberEndpoints.str(order, "routeSetID"));
			if (pkg == null) {
				return o;
			}
			String start = MemberEndpoints.str(order, "startUseDate");
			int sets = TravelServer.toInt(MemberEndpoints.or(MemberEndpoints.str(order, "routeSetQty"), "1"), 1);
			JsonArray products = new JsonArray();
			for (JsonElement e : pkg.getAsJsonArray("products")) {
				JsonObject p = e.getAsJsonObject(), row = new JsonObject();
				row.add("ProductType", p.get("ProductType"));
				row.addProperty("ProductName", MemberEndpoints.str(p, "ResName") + MemberEndpoints.str(p, "ProductName"));
				row.addProperty("ProductCount", String.valueOf(TravelServer.toInt(MemberEndpoints.str(p, "ProductCount"), 1) * sets));
				row.addProperty("StartUseDate", OldBookingEndpoints.addDays(start, TravelServer.toInt(MemberEndpoints.str(p, "TravelActivityDay"), 1) - 1));
				products.add(row);
			}
			o.add("productInfoList", products);
			return o;
		});
		s.endpoints.put("TravelOrder_deleteMyOrder.do", r -> {
			for (String no : s.store.members.keySet()) {
				if (s.store.of("orders", no).remove(order(s, r.get("travelOrderID")))) {
					return TravelServer.ok();
				}
			}
			return TravelServer.fail("订单不存在");
		});
		s.endpoints.put("TravelOrder_updateOrderRedStatus.do", r -> {
			JsonObject order = order(s, r.get("travelOrderID"));
			if (order == null) {
				return TravelServer.fail("订单不存在");
			}
			order.addProperty("OrderMark", "0");
			return TravelServer.ok();
		});
		s.endpoints.put("Memberinfo_changeNickName.do", r -> {
			JsonObject member = s.store.members.get(r.memberNo());
			if (member == null) {
				return answer("fail", "会员不存在");
			}
			member.addProperty("MemberName", r.get("memberName"));
			return answer("success", "昵称修改成功");
		});
		s.endpoints.put("Memberinfo_modifyMemberEmailOrPhone.do", r -> {
			JsonObject member = s.store.members.get(r.memberNo());
			if (member == null) {
				return answer("fail", "会员不存在");
			}
			if (!r.get("memberEmail").isEmpty()) {
				member.addProperty("MemberEmail", r.get("memberEmail"));
				return answer("success", "邮箱地址绑定成功");
			}
			if (!r.get("code").equals(s.smsCodes.get(r.get("mobilePhone")))) {
				return answer("fail", "验证码错误");
			}
			member.addProperty("MobilePhone", r.get("mobilePhone"));
			return answer("success", "手机绑定成功");
		});
		// The old generation's hosts: its binding host reads {status, result}; its login reads
		// statusCode "0" as a server fault, so a refused login answers "2" there.
		final TravelServer.Endpoint sendCode = s.endpoints.get("Memberinfo_sendPhoneMessageCode.do");
		s.endpoints.put("Memberinfo_sendPhoneMessageCode.do", r -> {
			JsonObject o = (JsonObject) sendCode.handle(r);
			if (!String.valueOf(r.headers.get("host")).startsWith("app.travelclub.example")) {
				return o;
			}
			return answer("1".equals(o.get("statusCode").getAsString()) ? "success" : "fail", o.get("msg").getAsString());
		});
		final TravelServer.Endpoint login = s.endpoints.get("Memberinfo_memberLogin.do");
		s.endpoints.put("Memberinfo_memberLogin.do", r -> {
			JsonObject o = (JsonObject) login.handle(r);
			if (String.valueOf(r.headers.get("host")).startsWith("app.holiday-demo.example") && "0".equals(o.get("statusCode").getAsString())) {
				o.addProperty("statusCode", "2");
			}
			return o;
		});
	}

	static JsonObject answer(String status, String result) {
		JsonObject o = new JsonObject();
		o.addProperty("status", status);
		o.addProperty("result", result);
		return o;
	}

	/** The order with this id, whoever's it is, or null. */
	static JsonObject order(TravelServer s, String id) {
		for (String no : s.store.members.keySet()) {
			for (JsonObject order : s.store.of("orders", no)) {
				if (MemberEndpoints.str(order, "travelOrderID").equals(id)) {
					return order;
				}
			}
		}
		return null;
	}
}
