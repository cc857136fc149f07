/*
 * Holds one recommended route's code, name, cover file and path, sale count and two prices, all as
 * strings.
 */
package com.melvavan.ziyouhui.model;

public class RecommendRoutesBean {
	public String TravelRouteCode;
	public String TravelRouteName;
	public String TravelRouteCoverFile;
	public String  TravelRouteCoverPath;
	public String SaleCount;
	public String setOrigPrice;
	public String RouteSetPrice;
}
