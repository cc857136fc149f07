/*
 * Holds one restaurant on a route and converts it to and from a string map keyed by field name.
 * SetMap builds a fresh bean from fourteen keys through AppState.getMapValueOrEmpty, and GetMap
 * writes those same fourteen keys. A bean can therefore be passed around as a HashMap and rebuilt.
 * isHightLight is left out of both methods, so a rebuilt bean always has it as "".
 */
package com.melvavan.ziyouhui.model;

import com.melvavan.ziyouhui.AppState;

import java.io.Serializable;
import java.util.HashMap;

// 餐厅
public class RestaurantBean implements Serializable{

	/**
	 * Keep this version id fixed, because changing it stops restaurants serialized earlier from
	 * deserializing.
	 */
	private static final long serialVersionUID = -3399726641887204011L;
	public String RouteRestaurantID;
	public String RestaurantDesc;
	public String RestaurantAddress;
	public String RestaurantID;
	public String Recommend;
	public String Consumption;
	public String RestaurantPhotoFile;
	public String RestaurantFeature;
	public String RestaurantName;
	public String RestaurantPhotoPath;// 图片路径
	public String lat;
	public String lng;
	/**
	 * These start with values only for beans made with new and then filled by hand. SetMap
	 * replaces contractPhone and poiStyle with the lookup result, so a missing poiStyle key does
	 * not keep "0".
	 */
	public String contractPhone = "";
	public String isHightLight = "";
	public String poiStyle = "0";
	
	/**
	 * Reads every key exactly as spelled here, since HashMap keys are case sensitive. A writer
	 * that spells a key differently leaves that field with whatever the lookup returns for an
	 * absent key.
	 */
	public static RestaurantBean SetMap(HashMap<String, String> map){
		RestaurantBean bean = new RestaurantBean();
		bean.Consumption = AppState.getMapValueOrEmpty("Consumption",map);
		bean.Recommend = AppState.getMapValueOrEmpty("Recommend",map);
		bean.RestaurantAddress = AppState.getMapValueOrEmpty("RestaurantAddress",map);
		bean.RestaurantDesc = AppState.getMapValueOrEmpty("RestaurantDesc",map);
		bean.RestaurantFeature = AppState.getMapValueOrEmpty("RestaurantFeature",map);
		bean.RestaurantID = AppState.getMapValueOrEmpty("RestaurantID",map);
		bean.RouteRestaurantID = AppState.getMapValueOrEmpty("RouteRestaurantID",map);
		bean.RestaurantName = AppState.getMapValueOrEmpty("RestaurantName",map);
		bean.RestaurantPhotoFile = AppState.getMapValueOrEmpty("RestaurantPhotoFile",map);
		bean.RestaurantPhotoPath = AppState.getMapValueOrEmpty("RestaurantPhotoPath",map);
		bean.lat = AppState.getMapValueOrEmpty("lat",map);
		bean.lng =  AppState.getMapValueOrEmpty("lng",map);
		bean.contractPhone =  AppState.getMapValueOrEmpty("contractPhone",map);
		bean.poiStyle =  AppState.getMapValueOrEmpty("poiStyle",map);
		return bean;
	}
	
	/**
	 * Copies fields without checks, so a null field becomes a null map value. The key set must
	 * stay identical to the one SetMap reads; for example, adding a field here without a matching
	 * read in SetMap drops it on rebuild.
	 */
	public HashMap<String, String> GetMap(){
		HashMap<String, String> map = new HashMap<String,String>();
		map.put("Consumption", this.Consumption);
		map.put("Recommend", this.Recommend);
		map.put("RestaurantAddress", this.RestaurantAddress);
		map.put("RestaurantDesc", this.RestaurantDesc);
		map.put("RestaurantFeature", this.RestaurantFeature);
		map.put("RestaurantID", this.RestaurantID);
		map.put("RouteRestaurantID", this.RouteRestaurantID);
		map.put("RestaurantName", this.RestaurantName);
		map.put("RestaurantPhotoFile", this.RestaurantPhotoFile);
		map.put("RestaurantPhotoPath", this.RestaurantPhotoPath);
		map.put("lat", this.lat);
		map.put("lng", this.lng);
		map.put("contractPhone", this.contractPhone);
		map.put("poiStyle", this.poiStyle);
		return map;
	}
	
}
