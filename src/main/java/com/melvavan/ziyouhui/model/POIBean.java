/*
 * Holds one point of interest as public string fields, with its coordinates kept as text.
 */
package com.melvavan.ziyouhui.model;

public class POIBean {
	public String poiId;
	public String poiName;
	public String poiDesc;
	public String address;
	public String cityName;
	public String lat;
	public String lng;
	public String poiType;
	public String contractPhone;
	public String poiPic;
}
