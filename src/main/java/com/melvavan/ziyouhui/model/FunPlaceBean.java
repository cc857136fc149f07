/*
 * Holds one entertainment place record as public string fields and converts it to and from a
 * string-keyed HashMap. SetMap builds a new bean by reading twelve fixed keys through
 * AppState.getMapValueOrEmpty. GetMap writes the same twelve key names back. The highlight flag
 * lives only on the object and never passes through either method.
 */
package com.melvavan.ziyouhui.model;

import com.melvavan.ziyouhui.AppState;

import java.io.Serializable;
import java.util.HashMap;

public class FunPlaceBean implements Serializable {
	/**
	 * Fixed stream version id; changing it makes beans serialized under the old id fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = 198798448936289951L;
	public String FunPlaceAddress;
    public String FunPlaceDesc;
    public String FunPlaceFeature;
    public String FunPlaceID;
    public String RouteFunPlaceID;
    public String FunPlaceName;
    public String FunPlacePhotoFile;
    public String FunPlacePhotoPath;
    /**
     * Coordinates stay as text exactly as read, so any map or distance code must parse them first.
     */
    public String lat;
    public String lng;
    public String contractPhone="";
    /**
     * Neither SetMap nor GetMap touches this flag, so a bean rebuilt from a map always starts with
     * the empty default.
     */
    public String isHightLight = ""; // 是否高亮显示
    /**
     * The "0" default applies only to beans made with new; SetMap replaces it with whatever the
     * lookup returns for the poiStyle key.
     */
    public String poiStyle = "0"; // 地图标识图标的样式
	/**
	 * Creates a fresh bean on every call; the input map is only read, and keys it lacks are left
	 * to getMapValueOrEmpty to resolve.
	 */
	public static FunPlaceBean SetMap(HashMap<String, String> mapData){
		FunPlaceBean bean = new FunPlaceBean();
		bean.FunPlaceAddress = AppState.getMapValueOrEmpty("FunPlaceAddress", mapData);
		bean.FunPlaceDesc = AppState.getMapValueOrEmpty("FunPlaceDesc", mapData);
		bean.FunPlaceFeature = AppState.getMapValueOrEmpty("FunPlaceFeature", mapData);
		bean.FunPlaceID = AppState.getMapValueOrEmpty("FunPlaceID", mapData);
		bean.RouteFunPlaceID = AppState.getMapValueOrEmpty("RouteFunPlaceID", mapData);
		bean.FunPlaceName = AppState.getMapValueOrEmpty("FunPlaceName", mapData);
		bean.FunPlacePhotoFile = AppState.getMapValueOrEmpty("FunPlacePhotoFile", mapData);
		bean.FunPlacePhotoPath = AppState.getMapValueOrEmpty("FunPlacePhotoPath", mapData);
		bean.lat = AppState.getMapValueOrEmpty("lat", mapData);
		bean.lng = AppState.getMapValueOrEmpty("lng", mapData);
		bean.contractPhone = AppState.getMapValueOrEmpty("contractPhone",mapData);
		bean.poiStyle = AppState.getMapValueOrEmpty("poiStyle",mapData);
		return bean;
	}
	/**
	 * Builds a new map on each call; a field that is null is stored as a null value, because
	 * HashMap accepts null values, so readers of the map must allow for it.
	 */
	public HashMap<String, String> GetMap()
	{
		HashMap<String, String> mapData = new HashMap<String, String>();
		mapData.put("FunPlaceAddress",this.FunPlaceAddress);
		mapData.put("FunPlaceDesc",this.FunPlaceDesc);
		mapData.put("FunPlaceFeature",this.FunPlaceFeature);
		mapData.put("FunPlaceID",this.FunPlaceID);
		mapData.put("RouteFunPlaceID",this.RouteFunPlaceID);
		mapData.put("FunPlaceName",this.FunPlaceName);
		mapData.put("FunPlacePhotoFile",this.FunPlacePhotoFile);
		mapData.put("FunPlacePhotoPath",this.FunPlacePhotoPath);
		mapData.put("lat",this.lat);
		mapData.put("lng",this.lng);
		mapData.put("contractPhone",this.contractPhone);
		mapData.put("poiStyle",this.poiStyle);
		return mapData;
	}
}
