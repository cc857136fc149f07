/*
 * Holds one point on a route as string fields. It is like POIBean, but it has routePoiId and
 * navigationName and has no cityName.
 */
package com.melvavan.ziyouhui.model;

public class PoiListBean{
	public String poiId;
	public String poiName;
	public String poiDesc;
	public String address;
	public String lat;
	public String lng;
	public String poiType;
	public String contractPhone;
	public String poiPic;
	public String routePoiId;
	public String navigationName;
}
