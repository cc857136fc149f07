// Stand-in for the AMap search SDK: the details of a place (deep information is absent in the stand-in data).
package com.amap.api.services.poisearch;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

public class PoiItemDetail extends PoiItem {
	public enum DeepType { DINING, HOTEL, CINEMA, SCENIC, UNKNOWN }

	public PoiItemDetail(String poiId, LatLonPoint point, String title, String snippet) {
		super(poiId, point, title, snippet);
	}

	public DeepType getDeepType() { return DeepType.UNKNOWN; }
	public Dining getDining() { return null; }
	public Hotel getHotel() { return null; }
	public Cinema getCinema() { return null; }
	public Scenic getScenic() { return null; }
	public List<Groupbuy> getGroupbuys() { return new ArrayList<Groupbuy>(); }
	public List<Discount> getDiscounts() { return new ArrayList<Discount>(); }
}
