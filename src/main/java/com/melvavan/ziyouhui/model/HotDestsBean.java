package com.melvavan.ziyouhui.model;

/**
 * Hot destination parsed from the hotdest element shown below; every value, the sort rank
 * included, stays a string.
 */
public class HotDestsBean {
//	<hotdest>
//	<destcode>CITY121416</destcode>  目的地城市编号
//	<destname>香港</destname> 目的地城市名称
//	<hot>1</hot> 热门目的地排序
//	<parentcode>01</parentcode> 所属国内国外标识（00国内，01国外）
//	<routecount>13</routecount>  对应城市的行程数
//	</hotdest>
	public String destCode;
	public String destName;
	public String hot;
	/**
	 * "00" means domestic and "01" means abroad, so compare as two-character text.
	 */
	public String parentCode;
	public String routeCount;
	

}
