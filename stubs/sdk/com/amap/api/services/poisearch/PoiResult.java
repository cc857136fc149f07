// Stand-in for the AMap search SDK: one page of a place search.
package com.amap.api.services.poisearch;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;

import java.util.List;

/**
 * No page count or suggestion keywords, which AMap's PoiResult provides.
 */
public class PoiResult {
	private final PoiSearch.Query query;
	private final List<PoiItem> pois;
	private final List<SuggestionCity> cities;

	PoiResult(PoiSearch.Query query, List<PoiItem> pois, List<SuggestionCity> cities) {
		this.query = query;
		this.pois = pois;
		this.cities = cities;
	}

	public PoiSearch.Query getQuery() { return query; }
	public List<PoiItem> getPois() { return pois; }
	public List<SuggestionCity> getSearchSuggestionCitys() { return cities; }
}
