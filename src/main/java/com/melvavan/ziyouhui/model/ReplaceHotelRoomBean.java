/*
 * Response with a status code, a message and a list of hotel room products described entirely by
 * string fields.
 */
package com.melvavan.ziyouhui.model;

import java.util.List;

public class ReplaceHotelRoomBean {
		public String statusCode;
		public String msg;
		public List<HotelProductList> hotelProductList;
		
	
		/**
		 * Has the same fields as ReplaceHotelBean's nested HotelProductList but is a separate
		 * type, so values of one cannot be assigned to the other.
		 */
		public static class HotelProductList{
			public String ProductID;
			public String ProductName;
			public String ProductPicPath;//产品照片路径	
			public String PhotoFile;//产品照片文件	 
			public String ProductType;//产品类型	
			public String ProductFeature;	//产品卖点
			/**
			 * Prices are strings and must be parsed before any arithmetic.
			 */
			public String productPrice;	//酒店价格
			public String productProfit;	//酒店差价
			public String totalPrice;	//酒店总价
			public String PriceDate;	//路线日期
			public String RouteHotelProductID;//路线酒店产品ID	 
		}
	}
