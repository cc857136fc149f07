/*
 * Holds one rest place on a route and converts it to and from a string map keyed by field name.
 * SetMap builds a new bean by reading each key through AppState.getMapValueOrEmpty. GetMap writes
 * the same eleven keys back, so a bean can travel as a HashMap and be rebuilt. isHightLight takes
 * part in neither direction and resets to "" on rebuild.
 */
package com.melvavan.ziyouhui.model;

import com.melvavan.ziyouhui.AppState;

import java.io.Serializable;
import java.util.HashMap;

// 娱乐场所
public class RestPlaceBean implements Serializable {

	/**
	 * Keep this version id fixed, because changing it stops instances serialized earlier from
	 * deserializing.
	 */
	private static final long serialVersionUID = -8922692005494529757L;
	public String LocalSpecialty;
	public String ResrPlaceDesc;
	public String RestPlaceFile;
	public String RestPlaceID;
	public String RouteRestPlaceID;
	public String RestPlaceName; // 娱乐场所名
	public String RestPlacePath; // 娱乐场所图片路径
	public String lat;
	public String lng;
	/**
	 * These three fields start with values, but SetMap overwrites contractPhone and poiStyle with
	 * whatever the lookup yields. The "0" poiStyle default therefore survives only on beans not
	 * built by SetMap.
	 */
	public String contractPhone = "";
	public String isHightLight = "";
	public String poiStyle = "0";
	
	public static RestPlaceBean SetMap(HashMap<String, String> map){
		RestPlaceBean bean = new RestPlaceBean();
		bean.LocalSpecialty = AppState.getMapValueOrEmpty("LocalSpecialty",map);
		bean.ResrPlaceDesc = AppState.getMapValueOrEmpty("ResrPlaceDesc",map);
		bean.RestPlaceFile = AppState.getMapValueOrEmpty("RestPlaceFile",map);
		bean.RestPlaceID = AppState.getMapValueOrEmpty("RestPlaceID",map);
		bean.RouteRestPlaceID = AppState.getMapValueOrEmpty("RouteRestPlaceID",map);
		bean.RestPlaceName = AppState.getMapValueOrEmpty("RestPlaceName",map);
		bean.RestPlacePath = AppState.getMapValueOrEmpty("RestPlacePath",map);
		bean.lat = AppState.getMapValueOrEmpty("lat",map);
		bean.lng = AppState.getMapValueOrEmpty("lng",map);
		bean.contractPhone =  AppState.getMapValueOrEmpty("contractPhone",map);
		bean.poiStyle =  AppState.getMapValueOrEmpty("poiStyle",map);
		return bean;
	}
	
	/**
	 * Puts each field as it is, so unset fields go in as null values, which HashMap allows. Each
	 * key must match a key SetMap reads, or its value is lost on the way back.
	 */
	public HashMap<String, String> GetMap(){
		HashMap<String, String> map = new HashMap<String,String>();
		map.put("LocalSpecialty", this.LocalSpecialty);
		map.put("ResrPlaceDesc", this.ResrPlaceDesc);
		map.put("RestPlaceFile", this.RestPlaceFile);
		map.put("RestPlaceID", this.RestPlaceID);
		map.put("RouteRestPlaceID", this.RouteRestPlaceID);
		map.put("RestPlaceName", this.RestPlaceName);
		map.put("RestPlacePath", this.RestPlacePath);
		map.put("lat", this.lat);
		map.put("lng", this.lng);
		map.put("contractPhone", this.contractPhone);
		map.put("poiStyle", this.poiStyle);
		return map;
	}
}
