/*
 * Holds home-page counts, a status code and message, and two lists that start empty, so reading
 * them needs no null check unless they are replaced.
 */
package com.melvavan.ziyouhui.model;

import java.util.ArrayList;
import java.util.List;

public class HomeDataBean {
	public String myJourneyOrderNumber;
	public String myJourneyCollectNumber;
	public String routeTotalNum;// 行程总条数
	public String routeAddNum;
	public String msg;
	public String statusCode;
	public List<MyTravelInfo> travelList = new ArrayList<MyTravelInfo>();// 编辑中的行程列表
	public List<Collect> collect = new ArrayList<Collect>();// 预定行程列表
}
