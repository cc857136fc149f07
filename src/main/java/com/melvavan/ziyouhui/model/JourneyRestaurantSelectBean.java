package com.melvavan.ziyouhui.model;

import java.util.List;

/**
 * Response listing restaurants; every value, including the coordinates, is a string.
 */
public class JourneyRestaurantSelectBean {
		public String statusCode;
		public String msg;
		public List<RestaurantList> restaurantList;
		
	public static class RestaurantList{
//	RouteRestaurantID: 路线餐厅ID	 
//	RestaurantID: 餐厅ID	 
//	RestaurantName: 餐厅名称	 
//	RestaurantPhotoPath:	餐厅图片路径	 
//	RestaurantPhotoFile:	餐厅图片文件	 
//	RestaurantAddress:	餐厅地址	 
//	RestaurantDesc:	餐厅描述	 
	public String RouteRestaurantID;
	public String RestaurantID;
	public String RestaurantName;
	public String RestaurantPhotoPath;
	public String RestaurantPhotoFile;
	public String RestaurantAddress;
	public String RestaurantDesc;
	public String Recommend;//推荐指数
	public String Consumption;//人均消费
	public String RestaurantFeature;//特色菜
	/**
	 * contractPhone starts as an empty string, so it is not null when missing.
	 */
	public String contractPhone="";//联系方式
	public String lng;//经度
	public String lat;//纬度
	}
}
