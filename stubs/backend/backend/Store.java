// Part of the backend stand-in: the server's in-memory state (members, tokens, and per-member lists
// such as orders, favourites, messages and coupons, kept by kind).
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Store {
	/** memberNo -> member (the app's memberInfo fields, plus "password"). */
	public final Map<String, JsonObject> members = new LinkedHashMap<String, JsonObject>();
	public final Set<String> tokens = new HashSet<String>();
	private final Map<String, List<JsonObject>> lists = new HashMap<String, List<JsonObject>>();
	private int sequence = 1000;

	/** The member's list of one kind ("orders", "favourites", "messages", ...), made on first use. */
	public List<JsonObject> of(String kind, String memberNo) {
		List<JsonObject> list = lists.get(kind + "/" + memberNo);
		if (list == null) {
			list = new ArrayList<JsonObject>();
			lists.put(kind + "/" + memberNo, list);
		}
		return list;
	}

	public String nextId(String prefix) {
		return prefix + (++sequence);
	}

	/** Creates a member (as registration does) and returns it. */
	public JsonObject addMember(String phone, String password, String name) {
		JsonObject m = new JsonObject();
		m.addProperty("MemberNo", nextId("M"));
		m.addProperty("MobilePhone", phone);
		m.addProperty("MemberName", name);
		m.addProperty("atk", java.util.UUID.randomUUID().toString());
		m.addProperty("hasSetPwd", password.isEmpty() ? "0" : "1");
		m.addProperty("password", password);
		members.put(m.get("MemberNo").getAsString(), m);
		return m;
	}

	/** The login answer for a member: the app's UserInfoBean shape, without the password. */
	public JsonObject userInfo(JsonObject member) {
		JsonObject info = member.deepCopy();
		info.remove("password");
		JsonObject o = new JsonObject();
		o.addProperty("statusCode", "1");
		o.addProperty("msg", "登录成功");
		o.add("memberInfo", info);
		return o;
	}

	public JsonObject memberByPhone(String phone) {
		for (JsonObject m : members.values()) {
			if (m.has("MobilePhone") && m.get("MobilePhone").getAsString().equals(phone)) {
				return m;
			}
		}
		return null;
	}
}
