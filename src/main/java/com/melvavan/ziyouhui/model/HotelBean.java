/*
 * Holds one hotel record as public string fields and converts it to and from a string-keyed
 * HashMap. SetMap builds a new bean by reading fifteen fixed keys through
 * AppState.getMapValueOrEmpty. GetMap writes the same fifteen key names back. The highlight flag
 * stays on the object only and is carried by neither method.
 */
package com.melvavan.ziyouhui.model;

import com.melvavan.ziyouhui.AppState;

import java.io.Serializable;
import java.util.HashMap;

public class HotelBean implements Serializable {
	/**
	 * Fixed stream version id; changing it makes previously serialized hotel beans unreadable.
	 */
	private static final long serialVersionUID = 5580566418985542831L;
	public String HaveProductFlag;
	public String HotelDesc;
	public String HotelFeature;
	public String HotelID;
	public String HotelName;
	public String HotelPhotoFile;
	public String HotelPhotoPath;
	public String OrderNotice;
	public String RouteHotelID;
	/**
	 * Kept as text, so numeric ordering needs parsing: compared as strings, "10" sorts before "9".
	 */
	public String SortOrder;
	public String TravelActivityCode;
	public String lat;
	public String lng;
	public String contractPhone="";
	/**
	 * SetMap and GetMap both skip this flag, so it is lost on a round trip through the map.
	 */
	public String isHightLight = ""; // 是否高亮显示
	/**
	 * The "0" default holds only for beans made with new; SetMap overwrites it with the result of
	 * looking up poiStyle.
	 */
	public String poiStyle = "0"; // 地图标识图标的样式
	/**
	 * Returns a new bean on every call and only reads the map; how absent keys are resolved is
	 * left to getMapValueOrEmpty.
	 */
	public static HotelBean SetMap(HashMap<String, String> mapData){
		HotelBean bean = new HotelBean();
		bean.HaveProductFlag = AppState.getMapValueOrEmpty("HaveProductFlag", mapData);
		bean.HotelDesc = AppState.getMapValueOrEmpty("HotelDesc", mapData);
		bean.HotelFeature = AppState.getMapValueOrEmpty("HotelFeature", mapData);
		bean.HotelID = AppState.getMapValueOrEmpty("HotelID", mapData);
		bean.HotelName = AppState.getMapValueOrEmpty("HotelName", mapData);
		bean.HotelPhotoFile = AppState.getMapValueOrEmpty("HotelPhotoFile", mapData);
		bean.HotelPhotoPath = AppState.getMapValueOrEmpty("HotelPhotoPath", mapData);
		bean.OrderNotice = AppState.getMapValueOrEmpty("OrderNotice", mapData);
		bean.RouteHotelID = AppState.getMapValueOrEmpty("RouteHotelID", mapData);
		bean.SortOrder = AppState.getMapValueOrEmpty("SortOrder", mapData);
		bean.TravelActivityCode = AppState.getMapValueOrEmpty("TravelActivityCode", mapData);
		bean.lat = AppState.getMapValueOrEmpty("lat", mapData);
		bean.lng = AppState.getMapValueOrEmpty("lng", mapData);
		bean.contractPhone = AppState.getMapValueOrEmpty("contractPhone",mapData);
		bean.poiStyle = AppState.getMapValueOrEmpty("poiStyle",mapData);
		return bean;
	}
	/**
	 * Allocates a fresh map each time; null fields become null values, which HashMap allows, so
	 * consumers must handle them.
	 */
	public HashMap<String, String> GetMap()
	{
		HashMap<String, String> mapData = new HashMap<String, String>();
		mapData.put("HaveProductFlag", this.HaveProductFlag);
		mapData.put("HotelDesc", this.HotelDesc);
		mapData.put("HotelFeature", this.HotelFeature);
		mapData.put("HotelID", this.HotelID);
		mapData.put("HotelName", this.HotelName);
		mapData.put("HotelPhotoFile", this.HotelPhotoFile);
		mapData.put("HotelPhotoPath", this.HotelPhotoPath);
		mapData.put("OrderNotice", this.OrderNotice);
		mapData.put("RouteHotelID", this.RouteHotelID);
		mapData.put("SortOrder", this.SortOrder);
		mapData.put("TravelActivityCode", this.TravelActivityCode);
		mapData.put("lat", this.lat);
		mapData.put("lng", this.lng);
		mapData.put("contractPhone", this.contractPhone);
		mapData.put("poiStyle", this.poiStyle);
		return mapData;
	}
}
