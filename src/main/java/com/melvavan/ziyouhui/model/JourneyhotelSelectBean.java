package com.melvavan.ziyouhui.model;

import java.util.List;

/**
 * Response for choosing a hotel.
 */
public class JourneyhotelSelectBean {
		public String msg;
		public String statusCode;// 状态码
		public List<HoteList> hoteList;
		
		/**
		 * Same fields as HotelBean apart from the highlight and poiStyle fields.
		 */
		public static class HoteList{
			public String HotelID;//酒店ID  
			public String RouteHotelID;//行程中住宿ID  
			public String HotelDesc;//酒店描述  
			public String HotelFeature;//酒店特色  
			public String HotelName;//酒店名称 
			public String SortOrder;//排序  
			public String HotelPhotoFile;//缩列图文件名  
			public String HotelPhotoPath;//缩列图路径 
			public String lat;
			public String lng;
			public String HaveProductFlag;
			public String OrderNotice;
			public String TravelActivityCode;
			public String contractPhone="";
		}
}
