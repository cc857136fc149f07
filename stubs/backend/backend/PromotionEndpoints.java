// Part of the backend stand-in: promotions. Daily coins (items from stubs/data/promotion.json, each
// credited once per member, kept in store.of("coins", memberNo) and the member's "goldCoinQty"),
// flash sales (time slots computed from the clock), raffles (the catalogue's "raffles"; joins kept
// in store.of("raffleJoins", memberNo); a free join needs a bound phone, a paid join is unpaid, "0";
// the winners page) and presale routes per start city.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

class PromotionEndpoints {
	static void register(final TravelServer s) {
		final JsonObject data = TravelServer.load("promotion.json");
		final JsonArray coinItems = data.getAsJsonArray("coinItems");
		s.endpoints.put("Goldcoin_coinItemList.do", r -> {
			List<JsonObject> got = s.store.of("coins", r.memberNo());
			JsonArray items = new JsonArray();
			for (JsonElement e : coinItems) {
				JsonObject item = e.getAsJsonObject().deepCopy();
				item.addProperty("isCanTransmit", credit(got, item.get("goldCoinItemID").getAsString()) == null ? "1" : "0");
				item.addProperty("recordNum", String.valueOf(got.size()));
				items.add(item);
			}
			JsonObject o = TravelServer.ok();
			o.addProperty("unGetDays", got.isEmpty() ? "0" : String.valueOf(daysSince(got.get(got.size() - 1).get("date").getAsString())));
			o.add("coinItemList", items);
			return o;
		});
		s.endpoints.put("Goldcoin_saveGoldcoinToMemberAlt.do", r -> {
			JsonObject member = s.store.members.get(r.memberNo());
			JsonObject item = find(coinItems, "goldCoinItemID", r.get("goldCoinItemID"));
			if (member == null || item == null) {
				return TravelServer.fail(member == null ? "请先登录" : "金币项目不存在");
			}
			List<JsonObject> got = s.store.of("coins", r.memberNo());
			if (credit(got, r.get("goldCoinItemID")) != null) {
				return TravelServer.fail("该项金币已领取");
			}
			JsonObject c = new JsonObject();
			c.addProperty("goldCoinItemID", r.get("goldCoinItemID"));
			c.addProperty("coinQty", item.get("coinNum").getAsString());
			c.addProperty("date", day(new Date()));
			got.add(c);
			int total = member.has("goldCoinQty") ? (int) member.get("goldCoinQty").getAsDouble() : 0;
			member.addProperty("goldCoinQty", String.valueOf(total + item.get("coinNum").getAsInt()));
			JsonObject o = TravelServer.ok();
			o.addProperty("msg", "金币已存入账户");
			return o;
		});

		s.endpoints.put("Promotion_promotionList.do", r -> {
			Calendar hour = thisHour();
			JsonArray bar = new JsonArray(), list = new JsonArray();
			int last = 0;
			for (JsonElement e : data.getAsJsonArray("promotions")) {
				last = Math.max(last, e.getAsJsonObject().get("slot").getAsInt() + e.getAsJsonObject().get("hours").getAsInt());
				list.add(promotion(e.getAsJsonObject(), hour));
			}
			SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			for (int i = 0; i <= last; i++) {
				Calendar c = (Calendar) hour.clone();
				c.add(Calendar.HOUR_OF_DAY, i);
				bar.add(f.format(c.getTime()));
			}
			JsonObject o = TravelServer.ok();
			o.addProperty("serverTime", f.format(new Date()));
			o.add("timeBarList", bar);
			o.add("promotionList", list);
			return o;
		});
		s.endpoints.put("Promotion_promotionInfo.do", r -> {
			JsonObject p = find(data.getAsJsonArray("promotions"), "RoutePromotionID", r.get("routePromotionID"));
			if (p == null) {
				return TravelServer.fail("促销不存在");
			}
			JsonObject o = TravelServer.ok();
			o.add("Promotion", promotion(p, thisHour()));
			return o;
		});

		final JsonObject activities = data.getAsJsonObject("raffleActivities");
		TravelServer.Endpoint raffle = r -> {
			JsonObject rf = r.get("raffleID").isEmpty() ? latest(s) : s.find("raffles", "raffleID", r.get("raffleID"));
			if (rf == null) {
				return TravelServer.fail("抽奖活动不存在");
			}
			JsonObject info = activities.getAsJsonObject(rf.get("raffleActivityID").getAsString()).deepCopy();
			for (String k : new String[] {"raffleActivityID", "raffleName", "startDatetime", "endDatetime", "rafflePicUrls"}) {
				info.add(k, rf.get(k));
			}
			JsonArray raffles = new JsonArray();
			raffles.add(rf);
			String id = rf.get("raffleID").getAsString();
			JsonObject o = TravelServer.ok();
			o.addProperty("isJoin", joins(s.store.of("raffleJoins", r.memberNo()), id).isEmpty() ? "0" : "1");
			o.addProperty("totalJoinQty", String.valueOf(TravelServer.toInt(rf.get("joinQty").getAsString(), 0) + joiners(s, id)));
			o.add("winMemberName", info.remove("winMemberName"));
			o.add("raffleActivityInfo", info);
			o.add("raffleInfos", raffles);
			return o;
		};
		s.endpoints.put("Raffle_lastRaffle.do", raffle);
		s.endpoints.put("Raffle_raffle2.do", raffle);
		s.endpoints.put("Raffle_insertRaffleFreeJoin.do", r -> {
			JsonObject member = s.store.members.get(r.memberNo());
			JsonObject rf = s.find("raffles", "raffleID", r.get("raffleID"));
			if (member == null || rf == null) {
				return TravelServer.fail(member == null ? "请先登录" : "抽奖活动不存在");
			}
			if (!member.has("MobilePhone") || member.get("MobilePhone").getAsString().isEmpty()) {
				return TravelServer.fail("请先绑定手机号");
			}
			if (!joins(s.store.of("raffleJoins", r.memberNo()), r.get("raffleID")).isEmpty()) {
				return TravelServer.fail("您已参与过该抽奖");
			}
			JsonObject j = join(s, r.memberNo(), rf, "1", "0");
			JsonObject o = TravelServer.ok();
			o.addProperty("joinRecordID", j.get("joinRecordID").getAsString());
			o.addProperty("eachAmt", "0");
			o.addProperty("msg", "参与成功，您的兑奖码：" + j.get("getRaffleNo").getAsString());
			return o;
		});
		s.endpoints.put("Raffle_insertRaffleJoin.do", r -> {
			JsonObject rf = s.find("raffles", "raffleID", r.get("raffleID"));
			if (!s.store.members.containsKey(r.memberNo()) || rf == null) {
				return TravelServer.fail(rf == null ? "抽奖活动不存在" : "请先登录");
			}
			String amt = activities.getAsJsonObject(rf.get("raffleActivityID").getAsString()).get("eachAmt").getAsString();
			JsonObject j = join(s, r.memberNo(), rf, "0", amt);
			JsonObject o = TravelServer.ok();
			o.addProperty("joinRecordID", j.get("joinRecordID").getAsString());
			o.addProperty("msg", "参与记录已生成，请支付" + amt + "元");
			return o;
		});
		// After a share of the raffle: the first share of a member gives one more code.
		s.endpoints.put("Raffle_raffleLikeInfo.do", r -> {
			JsonObject rf = s.find("raffles", "raffleID", r.get("raffleID"));
			List<JsonObject> mine = s.store.of("raffleJoins", r.memberNo());
			if (!s.store.members.containsKey(r.memberNo()) || rf == null) {
				return TravelServer.fail(rf == null ? "抽奖活动不存在" : "请先登录");
			}
			boolean shared = false;
			for (JsonObject j : joins(mine, r.get("raffleID"))) {
				shared |= j.has("shared");
			}
			if (!shared) {
				join(s, r.memberNo(), rf, "1", "0").addProperty("shared", true);
			}
			int liked = 0;
			for (String no : s.store.members.keySet()) {
				for (JsonObject j : joins(s.store.of("raffleJoins", no), r.get("raffleID"))) {
					liked += j.has("shared") ? 1 : 0;
				}
			}
			JsonObject info = activities.getAsJsonObject(rf.get("raffleActivityID").getAsString()).deepCopy();
			info.add("raffleName", rf.get("raffleName"));
			JsonObject o = TravelServer.ok();
			o.addProperty("clickLiked", String.valueOf(liked));
			o.addProperty("joinTimes", String.valueOf(joins(mine, r.get("raffleID")).size()));
			o.add("raffleInfo", info);
			return o;
		});
		// The winners page: each raffle with its draw date, its winners and the asking member's codes.
		s.endpoints.put("lotteryWinnersList.html", r -> {
			List<String> lines = new java.util.ArrayList<String>();
			for (JsonElement e : s.list("raffles")) {
				JsonObject rf = e.getAsJsonObject();
				JsonArray winners = activities.getAsJsonObject(rf.get("raffleActivityID").getAsString()).getAsJsonArray("winMemberName");
				List<String> names = new java.util.ArrayList<String>(), codes = new java.util.ArrayList<String>();
				winners.forEach(w -> names.add(w.getAsString()));
				for (JsonObject j : joins(s.store.of("raffleJoins", r.memberNo()), rf.get("raffleID").getAsString())) {
					codes.add(j.get("getRaffleNo").getAsString());
				}
				int joined = TravelServer.toInt(rf.get("joinQty").getAsString(), 0) + joiners(s, rf.get("raffleID").getAsString());
				String drawn = names.isEmpty() ? rf.get("endDatetime").getAsString().substring(0, 10) + "开奖，尚无中奖名单" : "中奖会员：" + String.join("、", names);
				lines.add(rf.get("raffleName").getAsString() + "：已有" + joined + "人参与，" + drawn);
				if (!codes.isEmpty()) {
					lines.add("您的兑奖码：" + String.join("、", codes));
				}
			}
			return TravelServer.html("中奖名单", lines);
		});
		s.endpoints.put("Raffle_joinRecordList.do", r -> {
			List<JsonObject> mine = s.store.of("raffleJoins", r.memberNo());
			if (mine.isEmpty()) {
				return TravelServer.fail("没有抽奖纪录");
			}
			JsonArray list = new JsonArray();
			for (int i = mine.size() - 1; i >= 0; i--) {
				list.add(mine.get(i));
			}
			JsonObject o = TravelServer.ok();
			o.add("data", list);
			return o;
		});

		s.endpoints.put("TravelRoute_preSaleRouteList.do", r -> {
			JsonArray all = new JsonArray();
			for (JsonElement e : s.list("routes")) {
				JsonObject route = e.getAsJsonObject();
				if (route.get("presale").getAsBoolean() && route.get("startCityCode").getAsString().equals(r.get("startCityCode"))) {
					all.add(presaleRow(s, route, r.memberNo()));
				}
			}
			JsonObject o = TravelServer.ok();
			o.addProperty("total", String.valueOf(all.size()));
			o.add("destRoutes", TravelServer.page(all, r.get("page"), r.get("limit"), 10));
			return o;
		});
	}

	/** A promotion with its day entry: it starts "slot" hours after this hour and lasts "hours" (its end may pass 24:00). */
	private static JsonObject promotion(JsonObject p, Calendar hour) {
		JsonObject o = p.deepCopy();
		Calendar start = (Calendar) hour.clone();
		start.add(Calendar.HOUR_OF_DAY, o.remove("slot").getAsInt());
		SimpleDateFormat time = new SimpleDateFormat("HH:mm");
		JsonObject d = new JsonObject();
		d.addProperty("PromotionDate", day(start.getTime()));
		d.addProperty("PromotionStartTime", time.format(start.getTime()));
		d.addProperty("PromotionEndTime", String.format("%02d:00", start.get(Calendar.HOUR_OF_DAY) + o.remove("hours").getAsInt()));
		d.add("DayPermitQty", o.remove("DayPermitQty"));
		d.add("curQty", o.remove("curQty"));
		JsonArray days = new JsonArray();
		days.add(d);
		o.add("DayPromotion", days);
		return o;
	}

	/**
	 * A presale row: the browse area's route row (collect state, pass names, order count) and the presale fields, taken
	 * from the route's booking data as its presale and booking pages are (people of its first package, coin and coupon use).
	 */
	private static JsonObject presaleRow(TravelServer s, JsonObject route, String memberNo) {
		JsonObject o = BrowseEndpoints.route(s, route, memberNo);
		JsonObject extra = BookingEndpoints.routeData(MemberEndpoints.BOOKING, route.get("TravelRouteCode").getAsString());
		o.add("ExpertTravelsName", route.get("TravelRouteDesc"));
		o.add("peopleCount", extra.getAsJsonArray("packages").get(0).getAsJsonObject().get("peopleCount"));
		o.add("isCanUseCoin", extra.get("isCanUseCoin"));
		o.add("isCanUseCoupon", extra.get("isCanUseCoupon"));
		return o;
	}

	private static JsonObject join(TravelServer s, String memberNo, JsonObject rf, String status, String amt) {
		JsonObject j = new JsonObject();
		j.addProperty("joinRecordID", s.store.nextId("J"));
		for (String k : new String[] {"raffleActivityID", "raffleID", "raffleName"}) {
			j.add(k, rf.get(k));
		}
		j.addProperty("memberNo", memberNo);
		j.addProperty("recordStatus", status);
		j.addProperty("payAmt", amt);
		j.addProperty("openPrizeDate", rf.get("endDatetime").getAsString().substring(0, 10));
		j.addProperty("joinDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		j.addProperty("getRaffleNo", String.format("%08d", (memberNo + j.get("joinRecordID").getAsString()).hashCode() & 0x7ffffff));
		s.store.of("raffleJoins", memberNo).add(j);
		return j;
	}

	/** The members who joined the raffle (each counted once, however often it joined). */
	private static int joiners(TravelServer s, String raffleID) {
		int n = 0;
		for (String no : s.store.members.keySet()) {
			n += joins(s.store.of("raffleJoins", no), raffleID).isEmpty() ? 0 : 1;
		}
		return n;
	}

	/** The member's joins of one raffle. */
	private static List<JsonObject> joins(List<JsonObject> all, String raffleID) {
		List<JsonObject> out = new java.util.ArrayList<JsonObject>();
		for (JsonObject j : all) {
			if (j.get("raffleID").getAsString().equals(raffleID)) {
				out.add(j);
			}
		}
		return out;
	}

	/** The raffle that started last. */
	private static JsonObject latest(TravelServer s) {
		JsonObject last = null;
		for (JsonElement e : s.list("raffles")) {
			if (last == null || e.getAsJsonObject().get("startDatetime").getAsString().compareTo(last.get("startDatetime").getAsString()) > 0) {
				last = e.getAsJsonObject();
			}
		}
		return last;
	}

	private static JsonObject credit(List<JsonObject> got, String itemID) {
		for (JsonObject c : got) {
			if (c.get("goldCoinItemID").getAsString().equals(itemID)) {
				return c;
			}
		}
		return null;
	}

	private static JsonObject find(JsonArray list, String field, String value) {
		for (JsonElement e : list) {
			if (e.getAsJsonObject().get(field).getAsString().equals(value)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	private static Calendar thisHour() {
		Calendar c = Calendar.getInstance();
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c;
	}

	private static String day(Date d) {
		return new SimpleDateFormat("yyyy-MM-dd").format(d);
	}

	private static long daysSince(String day) throws Exception {
		return (System.currentTimeMillis() - new SimpleDateFormat("yyyy-MM-dd").parse(day).getTime()) / 86400000L;
	}
}
