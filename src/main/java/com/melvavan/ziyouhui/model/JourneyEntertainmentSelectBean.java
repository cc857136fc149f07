/*
 * Models an entertainment-selection response: status, message and a list of FunPlaceList entries
 * that stays null until assigned. The nested class is static, so entries need no outer instance.
 */
package com.melvavan.ziyouhui.model;

import java.util.List;

public class JourneyEntertainmentSelectBean {
		public String msg;
		public String statusCode;// 状态码
		public List<FunPlaceList> funPlaceList;
		
		/**
		 * Carries most of FunPlaceBean's fields but has no map conversion.
		 */
		public static class FunPlaceList{
			public String FunPlaceID;//娱乐ID
			public String RouteFunPlaceID;//行程中娱乐ID
			public String FunPlaceDesc;//娱乐描述
			public String FunPlaceFeature;//娱乐特色
			public String FunPlaceName;//娱乐名称
			public String FunPlacePhotoFile;//缩列图文件名
			public String FunPlacePhotoPath;//缩列图路径
			public String lat;//纬度
			public String lng;//经度
			public String FunPlaceAddress;
			public String contractPhone="";
		}
}
