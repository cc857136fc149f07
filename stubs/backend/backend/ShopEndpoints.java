// Part of the backend stand-in: the small-goods shop (goods from stubs/data/shop.json, the per-member
// buying limit, goods orders kept in store.of("goodsOrders", memberNo); a new order is unpaid, "0").
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

class ShopEndpoints {
	static void register(final TravelServer s) {
		final JsonArray goods = TravelServer.load("shop.json").getAsJsonArray("goods");
		s.endpoints.put("Goods_goodsDetail.do", r -> {
			JsonObject g = find(goods, r.get("goodsId"));
			if (g == null) {
				return TravelServer.fail("商品不存在");
			}
			JsonObject o = TravelServer.ok();
			o.add("goodsInfo", g);
			return o;
		});
		s.endpoints.put("Goods_goodsLimitInfo.do", r -> {
			JsonObject g = find(goods, r.get("goodsID"));
			if (g == null || !s.store.members.containsKey(r.memberNo())) {
				return TravelServer.fail(g == null ? "商品不存在" : "请先登录");
			}
			int left = left(s, g, r.memberNo());
			JsonObject o = TravelServer.ok();
			o.addProperty("canBuy", left != 0 ? "1" : "0");
			o.addProperty("qtyLimit", String.valueOf(Math.max(left, 0)));
			return o;
		});
		s.endpoints.put("Goods_goodsOrderSubmit.do", r -> {
			String memberNo = r.memberNo();
			if (!s.store.members.containsKey(memberNo)) {
				return TravelServer.fail("请先登录");
			}
			if (r.get("reciever").isEmpty() || r.get("recieveAddr").isEmpty() || !r.get("phone").matches("1\\d{10}")) {
				return TravelServer.fail("请填写完整的收货信息");
			}
			List<String> ids = Arrays.asList(r.get("goodsID").split(",")), qtys = Arrays.asList(r.get("qty").split(","));
			List<JsonObject> lines = new ArrayList<JsonObject>();
			String id = s.store.nextId("GO"), date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
			for (int i = 0; i < ids.size(); i++) {
				JsonObject g = find(goods, ids.get(i));
				int qty = TravelServer.toInt(i < qtys.size() ? qtys.get(i) : "", 0), left = g == null ? 0 : left(s, g, memberNo);
				if (g == null || "0".equals(g.get("goodsStatus").getAsString())) {
					return TravelServer.fail("商品已下架，无法购买");
				}
				if (qty < 1 || qty > g.get("qty").getAsInt() || (left >= 0 && qty > left)) {
					return TravelServer.fail(g.get("goodsName").getAsString() + "购买数量超出限制");
				}
				BigDecimal total = new BigDecimal(g.get("price").getAsString()).multiply(new BigDecimal(qty));
				if ("0".equals(g.get("isFreeSend").getAsString())) {
					total = total.add(new BigDecimal(g.get("postage").getAsString()));
				}
				JsonObject order = new JsonObject();
				order.addProperty("goodsOrderID", id);
				for (String field : new String[] { "goodsID", "goodsName", "goodsProp", "price", "postage", "goodsSaleType", "coverPicUrl", "goodsStyle" }) {
					order.add(field, g.get(field));
				}
				order.addProperty("qty", String.valueOf(qty));
				order.addProperty("totalAmt", total.toPlainString());
				order.addProperty("receiver", r.get("reciever"));
				order.addProperty("phoneNo", r.get("phone"));
				order.addProperty("receiveAddress", r.get("recieveAddr"));
				order.addProperty("orderDate", date);
				order.addProperty("orderStatus", "0");
				lines.add(order);
			}
			s.store.of("goodsOrders", memberNo).addAll(0, lines);
			JsonObject o = TravelServer.ok();
			o.addProperty("goodsOrderId", id);
			return o;
		});
		s.endpoints.put("Goods_goodOrderList.do", r -> {
			List<String> status = Arrays.asList(r.get("status").split(","));
			JsonArray list = new JsonArray();
			for (JsonObject order : s.store.of("goodsOrders", r.memberNo())) {
				if (r.get("status").isEmpty() || status.contains(order.get("orderStatus").getAsString())) {
					list.add(order);
				}
			}
			JsonObject o = TravelServer.ok();
			o.addProperty("total", String.valueOf(list.size()));
			o.add("goodsOrderList", TravelServer.page(list, r.get("page"), r.get("limit"), 10));
			return o;
		});
		s.endpoints.put("Goods_goodsOrderInfo.do", r -> {
			for (JsonObject order : s.store.of("goodsOrders", r.memberNo())) {
				if (order.get("goodsOrderID").getAsString().equals(r.get("goodsOrderID"))) {
					JsonObject o = TravelServer.ok();
					o.add("goodsOrderInfo", order);
					return o;
				}
			}
			return TravelServer.fail("订单不存在");
		});
	}

	private static JsonObject find(JsonArray goods, String id) {
		for (JsonElement e : goods) {
			if (e.getAsJsonObject().get("goodsID").getAsString().equals(id)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	/** How many more of the goods the member may buy: -1 without a limit (expired orders do not count). */
	private static int left(TravelServer s, JsonObject g, String memberNo) {
		int limit = g.get("qtyLimit").getAsInt();
		if (limit == 0) {
			return -1;
		}
		for (JsonObject order : s.store.of("goodsOrders", memberNo)) {
			if (order.get("goodsID").getAsString().equals(g.get("goodsID").getAsString()) && !"-1".equals(order.get("orderStatus").getAsString())) {
				limit -= TravelServer.toInt(order.get("qty").getAsString(), 0);
			}
		}
		return Math.max(limit, 0);
	}
}
