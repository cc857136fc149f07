/*
 * Defines string constants naming the fields of a travel-journal record, such as its ID, cover
 * photo, destinations, publish time, day count, name, photo count, unique identifier and statuses,
 * plus one static counter.
 */
package com.melvavan.ziyouhui.service;

public class MyHomeService {
	public static final String Travels_ID = "TravelsID";								//游记ID
	public static final String Travels_Photo = "TravelsCoverPhoto";						//游记图片
	public static final String Travels_Dest = "DestList";//目的地
	public static final String Travels_Date = "PublishTime";							//日期
	public static final String Travels_Cover = "TravelsCover";							//封面图
	public static final String Travels_Days = "TravelsTime";							//天数
	public static final String Travels_Name = "TravelsName";							//游记名称
	public static final String PhotoCount = "PhotoCount";								//游记图片数量
	public static final String UniqueID = "UniqueID";                                   //游记的唯一标识符
	public static final String Travels_Status = "TravelStatus";							//游记状态
	public static final String UploadStatus = "UploadStatus";                           //上传状态
	/**
	 * The counter is static and mutable, so all users of the class share one count, which starts
	 * at 0.
	 */
	public static int totalItems = 0;

}
