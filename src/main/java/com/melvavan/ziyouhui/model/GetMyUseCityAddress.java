/*
 * Response with a status code, a message, and address entries whose coordinates and codes are all
 * strings.
 */
package com.melvavan.ziyouhui.model;

import java.util.List;

public class GetMyUseCityAddress {
	public String statusCode;
	public String msg;
	public List<BackDestList> backDestList;
	
	public static class BackDestList{
		public String destCode;//目的地编码
		public String backAddress;//地址
		public String lng;//经度
		public String lat;//纬度
		public String memberNo;//会员id
		public String travelRouteCode;//路线编码
	}
		
		
}
