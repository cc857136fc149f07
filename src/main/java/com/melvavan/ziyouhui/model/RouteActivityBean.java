/*
 * Holds one activity of a route: type, destination, timing, description, center coordinates,
 * links, travel options, resIDs and its list of POIBean points. It implements Serializable with a
 * fixed version id.
 */
package com.melvavan.ziyouhui.model;

import java.io.Serializable;
import java.util.List;

public class RouteActivityBean implements Serializable {
	private static final long serialVersionUID = -4481686944430951776L;
	public String TravelActivityTypeName;
	public String TravelActivityCode;
	public String TravelActivityTypeCode;
	public String TravelActivityName;
	public String TravelActivityDestCode;
	public String TravelActivityDestName;
	public String TravelActivityTimeArea;
	public String TravelActivityDesc;
	public String TravelActivityCoverPath;
	public String TravelActivityCenterLat;
	public String TravelActivityCenterLng;
	public String TravelActivityTimeLen;
	public String TravelActivityBeginTime;
	public String TravelActivityDay;
	public String TravelActivityURL;
	public String ActivityInfoUrl;
	public String KindlyTip;
	/**
	 * Walk, drive and transit each have an isCan flag plus distance and time strings. The flag
	 * strings are not checked here, so callers decide which values mean the mode is available.
	 */
	public String isCanWalk;
	public String walkDistance;
	public String walkTimelen;

	public String isCanDrive;
	public String isCanTransit;
	public String driveTimelen;
	public String driveDistance;
	public String transitDistance;
	public String transitTimelen;

	public String resIDs;

	public List<POIBean> pois;
}
