package com.melvavan.ziyouhui.model;

import java.util.List;

/**
 * Response listing hotels, each with its own list of room products.
 */
public class ReplaceHotelBean {
		public String statusCode;
		public String msg;
		public List<HotelList> hotelList;
		
	
	/**
	 * Coordinates are strings, and the field order is latitude first, then longitude.
	 */
	public static class HotelList{
		public String RouteHotelID;//路线酒店ID
		public String HotelID;//酒店ID	
		public String HotelName;//酒店名称	
		public String HotelPhotoPath;//酒店照片路径	
		public String HotelPhotoFile;//酒店照片文件	 
		public String HotelAddress;//酒店地址	
		public String HotelPhone;	//酒店电话
		public String HotelFeature;	//酒店特色
		public String HotelDesc;	//酒店简要描述	
		public String HotelDetail;//酒店详细描述	 
		public String PositionPhotoURL;//位置图网址	 
		public String OrderNotice;//预定介绍	
		public String HotelLat;	//酒店纬度
		public String HotelLng;	//酒店经度
		public String TravelActivityCode;//活动编码	
		public List<HotelProductList> hotelProductList;
		
		/**
		 * The price, margin and total are kept as strings, so any arithmetic on them needs parsing
		 * first.
		 */
		public static class HotelProductList{
			public String ProductID;
			public String ProductName;
			public String ProductPicPath;//产品照片路径	
			public String PhotoFile;//产品照片文件	 
			public String ProductType;//产品类型	
			public String ProductFeature;	//产品卖点
			public String productPrice;	//酒店价格
			public String productProfit;	//酒店差价
			public String totalPrice;	//酒店总价
			public String PriceDate;	//路线日期
			public String RouteHotelProductID;//路线酒店产品ID	 
		}
	}
}
