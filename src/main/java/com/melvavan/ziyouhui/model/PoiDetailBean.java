/*
 * Holds one activity's details and its list of PoiListBean points as public fields. Field names
 * mix lower and upper camel case, so each must be spelled exactly as declared.
 */
package com.melvavan.ziyouhui.model;

import java.util.List;

public class PoiDetailBean {
	public String travelActivityCode;
	public String activityDetail;
	public String TravelActivityName;
	public String TravelActivityTypeCode;
	public String TravelRouteCode;
	public String TravelActivityCenterLat;
	public String TravelActivityCenterLng;
	public String TravelActivityCoverPath;
	public String ActivityInfoUrl;
	public String resIDs;
	public List<PoiListBean> poiList;
}
