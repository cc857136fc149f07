// Part of the backend stand-in: the endpoints of maps and navigation. The guide abroad calls Google's directions and
// nearby-places services over http; they are answered here from the place data (amap_pois.json), routes as straight lines.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

class MapEndpoints {
	static void register(final TravelServer s) {
		final JsonArray places = JsonParser.parseReader(new InputStreamReader(
				MapEndpoints.class.getResourceAsStream("/amap_pois.json"), StandardCharsets.UTF_8)).getAsJsonArray();
		// No API key is checked here, whereas Google's services answer REQUEST_DENIED without a
		// valid one.
		s.endpoints.put("json", r -> r.path.contains("/directions/") ? directions(places, r) : nearby(places, r));
	}

	/** Directions: distance and time along the straight line (walk 1.2 m/s up to 100 km, car 40 km/h). */
	static JsonObject directions(JsonArray places, TravelServer.Request r) {
		double[] a = point(r.get("origin")), b = point(r.get("destination"));
		// A missing mode, or any mode other than driving, walks here, while Google's directions
		// service defaults to driving.
		boolean walk = !"driving".equals(r.get("mode"));
		double d = distance(a[0], a[1], b[0], b[1]);
		JsonObject o = new JsonObject();
		JsonArray routes = new JsonArray();
		o.add("routes", routes);
		if (walk && d > 100000) {
			o.addProperty("status", "ZERO_RESULTS");
			return o;
		}
		o.addProperty("status", "OK");
		JsonObject leg = new JsonObject();
		// Only value is given here, while Google also gives a text form of each distance and
		// duration.
		leg.add("distance", value(Math.round(d)));
		leg.add("duration", value(Math.round(d / (walk ? 1.2 : 40 / 3.6))));
		String from = nearest(places, a), to = nearest(places, b);
		leg.addProperty("start_address", from);
		leg.addProperty("end_address", to);
		JsonArray steps = new JsonArray();
		steps.add(step("从<b>" + from + "</b>出发，向<b>" + orientation(a, b) + "</b>" + (walk ? "步行" : "行驶")
				+ String.format("%.1f", d / 1000) + "公里"));
		steps.add(step("到达<b>" + to + "</b>"));
		leg.add("steps", steps);
		JsonObject route = new JsonObject();
		JsonArray legs = new JsonArray();
		legs.add(leg);
		route.add("legs", legs);
		routes.add(route);
		return o;
	}

	/** Nearby places of a type (restaurant, tourist_attraction) within the radius, nearest first. */
	static JsonObject nearby(JsonArray places, TravelServer.Request r) {
		final double[] at = point(r.get("location"));
		int radius = TravelServer.toInt(r.get("radius"), 2000);
		String tag = "restaurant".equals(r.get("type")) ? "餐饮" : "tourist_attraction".equals(r.get("type")) ? "景点" : "";
		java.util.List<JsonObject> found = new java.util.ArrayList<JsonObject>();
		for (JsonElement e : places) {
			JsonObject p = e.getAsJsonObject();
			if (p.get("tags").getAsString().contains(tag) && distanceTo(p, at) <= radius) {
				found.add(p);
			}
		}
		// Results come nearest first here, while Google's nearby search ranks by prominence unless
		// asked to rank by distance.
		found.sort((p, q) -> Double.compare(distanceTo(p, at), distanceTo(q, at)));
		JsonArray results = new JsonArray();
		for (JsonObject p : found) {
			JsonObject place = new JsonObject();
			place.addProperty("name", p.get("name").getAsString());
			place.addProperty("vicinity", p.get("address").getAsString());
			results.add(place);
		}
		JsonObject o = new JsonObject();
		o.addProperty("status", results.size() > 0 ? "OK" : "ZERO_RESULTS");
		o.add("results", results);
		return o;
	}

	static double[] point(String text) {
		String[] parts = text.split(",");
		return new double[] {Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())};
	}

	static JsonObject value(long v) {
		JsonObject o = new JsonObject();
		o.addProperty("value", v);
		return o;
	}

	static JsonObject step(String html) {
		JsonObject o = new JsonObject();
		o.addProperty("html_instructions", html);
		return o;
	}

	static double distanceTo(JsonObject p, double[] at) {
		return distance(p.get("lat").getAsDouble(), p.get("lng").getAsDouble(), at[0], at[1]);
	}

	/** The name of the place within 1 km of the point, else the point itself. */
	static String nearest(JsonArray places, double[] at) {
		JsonObject best = null;
		for (JsonElement e : places) {
			if (best == null || distanceTo(e.getAsJsonObject(), at) < distanceTo(best, at)) {
				best = e.getAsJsonObject();
			}
		}
		return best != null && distanceTo(best, at) <= 1000 ? best.get("name").getAsString() : at[0] + "," + at[1];
	}

	static String orientation(double[] a, double[] b) {
		double dx = (b[1] - a[1]) * Math.cos(Math.toRadians(a[0])), dy = b[0] - a[0];
		String[] names = {"北", "东北", "东", "东南", "南", "西南", "西", "西北"};
		return names[(int) Math.round(((Math.toDegrees(Math.atan2(dx, dy)) + 360) % 360) / 45) % 8];
	}

	/** Great-circle distance in metres. */
	static double distance(double lat1, double lng1, double lat2, double lng2) {
		double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
		double h = Math.pow(Math.sin((p2 - p1) / 2), 2) + Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
		return 2 * 6371000 * Math.asin(Math.sqrt(h));
	}
}
