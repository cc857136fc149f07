// Stand-in for the AMap/Baidu search services: the place data (classpath resource /amap_pois.json) and the search over it.
package com.amap.api.services.core;

import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMapUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Replaces AMap's server search with a linear scan over places read once from the resource; the
 * search, suggestion and nearest methods share its keyword, type and city tests.
 */
public class PoiData {
	private static List<JSONObject> places;

	static synchronized List<JSONObject> places() {
		// The list is created before loading, so a missing or broken resource leaves it empty for
		// good and every search then quietly finds nothing.
		if (places == null) {
			places = new ArrayList<JSONObject>();
			try {
				InputStream in = PoiData.class.getResourceAsStream("/amap_pois.json");
				if (in != null) {
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					byte[] buf = new byte[8192];
					for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
					in.close();
					JSONArray all = new JSONArray(out.toString("UTF-8"));
					for (int i = 0; i < all.length(); i++) places.add(all.getJSONObject(i));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return places;
	}

	public static void post(Runnable r) {
		new Handler(Looper.getMainLooper()).post(r);
	}

	public static PoiItem toItem(JSONObject p) {
		PoiItem item = new PoiItem(p.optString("id"), new LatLonPoint(p.optDouble("lat"), p.optDouble("lng")),
				p.optString("name"), p.optString("address"));
		item.setTypeCode(p.optString("type"));
		item.setTypeDes(p.optString("typeDes"));
		item.setTel(p.optString("tel"));
		item.setCityName(p.optString("city"));
		item.setCityCode(p.optString("cityCode"));
		item.setAdName(p.optString("adName"));
		item.setAdCode(p.optString("adCode"));
		return item;
	}

	static boolean matchesKeyword(JSONObject p, String keyword) {
		if (keyword == null || keyword.trim().length() == 0) return true;
		String k = keyword.trim();
		return p.optString("name").contains(k) || p.optString("typeDes").contains(k)
				|| p.optString("tags").contains(k) || p.optString("address").contains(k);
	}

	static boolean matchesTypes(JSONObject p, String types) {
		if (types == null || types.trim().length() == 0) return true;
		for (String t : types.split("\\|")) {
			if (t.trim().equals(p.optString("type"))) return true;
		}
		return false;
	}

	static boolean matchesCity(JSONObject p, String city) {
		if (city == null || city.length() == 0) return true;
		String name = p.optString("city");
		return name.startsWith(city) || city.startsWith(name) || city.equals(p.optString("cityCode")) || city.equals(p.optString("adCode"));
	}

	/** Places matching the keyword and types; within radius metres of (lat, lng) when a centre is given (distance set,
	 * nearest first), else in the city. */
	public static List<PoiItem> search(String keyword, String types, String city, LatLonPoint centre, int radius) {
		List<PoiItem> found = new ArrayList<PoiItem>();
		for (JSONObject p : places()) {
			if (!matchesKeyword(p, keyword) || !matchesTypes(p, types)) continue;
			PoiItem item = toItem(p);
			if (centre != null) {
				double d = AMapUtils.distance(centre.getLatitude(), centre.getLongitude(), p.optDouble("lat"), p.optDouble("lng"));
				if (d > radius) continue;
				item.setDistance((int) Math.round(d));
			} else if (!matchesCity(p, city)) {
				continue;
			}
			found.add(item);
		}
		Collections.sort(found, new Comparator<PoiItem>() {
			public int compare(PoiItem a, PoiItem b) {
				// Without a centre all distances stay -1, so the stable sort keeps file order.
				return a.getDistance() - b.getDistance();
			}
		});
		return found;
	}

	/** Cities holding places that match the keyword and types. */
	public static List<SuggestionCity> suggestionCities(String keyword, String types) {
		List<SuggestionCity> cities = new ArrayList<SuggestionCity>();
		List<String> names = new ArrayList<String>();
		for (JSONObject p : places()) {
			if (!matchesKeyword(p, keyword) || !matchesTypes(p, types)) continue;
			String name = p.optString("city");
			int at = names.indexOf(name);
			if (at < 0) {
				names.add(name);
				cities.add(new SuggestionCity(name, p.optString("cityCode"), p.optString("adCode"), 1));
			} else {
				SuggestionCity c = cities.get(at);
				cities.set(at, new SuggestionCity(name, c.getCityCode(), c.getAdCode(), c.getSuggestionNum() + 1));
			}
		}
		return cities;
	}

	/** The place nearest to a point, its distance set (null when there is no data). */
	public static PoiItem nearest(double lat, double lng) {
		PoiItem best = null;
		for (JSONObject p : places()) {
			int d = (int) Math.round(AMapUtils.distance(lat, lng, p.optDouble("lat"), p.optDouble("lng")));
			if (best == null || d < best.getDistance()) {
				best = toItem(p);
				best.setDistance(d);
			}
		}
		return best;
	}
}
