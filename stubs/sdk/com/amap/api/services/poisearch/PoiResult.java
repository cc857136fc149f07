// Stand-in for the AMap search SDK: one page of a place search.
package com.amap.api.services.poisearch;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;

import java.util.List;

public class PoiResult {
	private final PoiSearch.Query query;
	private final PoiSearch.SearchBound bound;
	private final List<PoiItem> pois;
	private final int pageCount;
	private final List<SuggestionCity> cities;

	PoiResult(PoiSearch.Query query, PoiSearch.SearchBound bound, List<PoiItem> pois, int pageCount, List<SuggestionCity> cities) {
		this.query = query;
		this.bound = bound;
		this.pois = pois;
		this.pageCount = pageCount;
		this.cities = cities;
	}

	public PoiSearch.Query getQuery() { return query; }
	public PoiSearch.SearchBound getBound() { return bound; }
	public List<PoiItem> getPois() { return pois; }
	public int getPageCount() { return pageCount; }
	public List<SuggestionCity> getSearchSuggestionCitys() { return cities; }
}
