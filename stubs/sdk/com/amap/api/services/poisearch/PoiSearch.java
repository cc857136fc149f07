// Stand-in for the AMap search SDK: place search over the stand-in data (keyword, type codes, radius), nearest first, paged; results on the main looper.
package com.amap.api.services.poisearch;

import android.content.Context;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiData;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;

import java.util.ArrayList;
import java.util.List;

/**
 * No detail search by id exists, so onPoiItemDetailSearched is never called.
 */
public class PoiSearch {
	public interface OnPoiSearchListener {
		void onPoiSearched(PoiResult result, int rCode);

		void onPoiItemDetailSearched(PoiItemDetail detail, int rCode);
	}

	public static class Query {
		private final String query, category, city;
		private int pageSize = 20;
		private int pageNum;

		public Query(String query, String category, String city) {
			this.query = query;
			this.category = category;
			this.city = city;
		}

		public String getQueryString() { return query; }
		public String getCategory() { return category; }
		public String getCity() { return city; }
		public void setPageSize(int pageSize) { this.pageSize = pageSize; }
		public int getPageSize() { return pageSize; }
		public void setPageNum(int pageNum) { this.pageNum = pageNum; }
		public int getPageNum() { return pageNum; }

		@Override
		public boolean equals(Object o) {
			if (!(o instanceof Query)) return false;
			Query q = (Query) o;
			return same(query, q.query) && same(category, q.category) && same(city, q.city)
					&& pageSize == q.pageSize && pageNum == q.pageNum;
		}

		@Override
		public int hashCode() {
			return (String.valueOf(query) + "|" + category + "|" + city).hashCode() * 31 + pageNum;
		}

		private static boolean same(String a, String b) {
			return a == null ? b == null : a.equals(b);
		}
	}

	public static class SearchBound {
		private final LatLonPoint center;
		private final int radius;

		/**
		 * isDistanceSort is ignored: with a centre, results always come nearest first.
		 */
		public SearchBound(LatLonPoint center, int radiusInMeters, boolean isDistanceSort) {
			this.center = center;
			this.radius = radiusInMeters;
		}

		public LatLonPoint getCenter() { return center; }
		public int getRange() { return radius; }
	}

	private final Query query;
	private SearchBound bound;
	private OnPoiSearchListener listener;

	public PoiSearch(Context context, Query query) {
		this.query = query;
	}

	public void setOnPoiSearchListener(OnPoiSearchListener listener) {
		this.listener = listener;
	}

	public void setBound(SearchBound bound) {
		this.bound = bound;
	}

	public void searchPOIAsyn() {
		final Query q = query;
		final SearchBound b = bound;
		final OnPoiSearchListener l = listener;
		PoiData.post(new Runnable() {
			public void run() {
				if (l == null) return;
				List<PoiItem> all = PoiData.search(q.getQueryString(), q.getCategory(), q.getCity(),
						b == null ? null : b.getCenter(), b == null ? 0 : b.getRange());
				int from = Math.min(all.size(), q.getPageNum() * q.getPageSize());
				List<PoiItem> page = new ArrayList<PoiItem>(all.subList(from, Math.min(all.size(), from + q.getPageSize())));
				List<SuggestionCity> cities = all.isEmpty() && b == null
						? PoiData.suggestionCities(q.getQueryString(), q.getCategory()) : new ArrayList<SuggestionCity>();
				l.onPoiSearched(new PoiResult(q, page, cities), 0);
			}
		});
	}
}
