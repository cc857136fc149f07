/*
 * Holds one destination entry as text: its center coordinates, code, kind, name, photo file and
 * path, parent code and name, and counts.
 */
package com.melvavan.ziyouhui.model;

/** 选择目的地 */
public class LstDestDataBean {
	
	public String DestCenterLat;  //纬度
	public String DestCenterLng;  //经度
	public String DestCode;
	public String DestFlag;   //目的地路书数量
	public String DestKind;
	public String DestName;
	public String DestPhotoFile;
	public String DestPhotoPath;
	public String ParentDestCode;
	public String ParentDestName;
	public String IsCapital; // 是否是省会 0不是，1是
	public String routeCount;  //路线数量
}
