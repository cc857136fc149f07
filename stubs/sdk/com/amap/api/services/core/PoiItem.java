// Stand-in for the AMap search SDK: one place found by a search.
package com.amap.api.services.core;

import java.io.Serializable;

/**
 * Serializable, whereas AMap's PoiItem is Parcelable; the type code can be set but, unlike AMap,
 * not read back.
 */
public class PoiItem implements Serializable {
	private final String poiId;
	private final LatLonPoint point;
	private final String title;
	private final String snippet;
	private int distance = -1;
	private String typeCode, typeDes, tel, cityName, cityCode, adName, adCode;

	public PoiItem(String poiId, LatLonPoint point, String title, String snippet) {
		this.poiId = poiId;
		this.point = point;
		this.title = title;
		this.snippet = snippet;
	}

	public String getPoiId() { return poiId; }
	public LatLonPoint getLatLonPoint() { return point; }
	public String getTitle() { return title; }
	public String getSnippet() { return snippet; }
	public int getDistance() { return distance; }
	public void setDistance(int distance) { this.distance = distance; }
	public void setTypeCode(String typeCode) { this.typeCode = typeCode; }
	public String getTypeDes() { return typeDes; }
	public void setTypeDes(String typeDes) { this.typeDes = typeDes; }
	public String getTel() { return tel; }
	public void setTel(String tel) { this.tel = tel; }
	public String getCityName() { return cityName; }
	public void setCityName(String cityName) { this.cityName = cityName; }
	public String getCityCode() { return cityCode; }
	public void setCityCode(String cityCode) { this.cityCode = cityCode; }
	public String getAdName() { return adName; }
	public void setAdName(String adName) { this.adName = adName; }
	public String getAdCode() { return adCode; }
	public void setAdCode(String adCode) { this.adCode = adCode; }

	@Override
	public String toString() {
		return title;
	}
}
