/*
 * Holds a product entry as public string fields, with no accessors and no Serializable.
 * ProductInfo repeats every field here and adds flags, prices, profit, order id, remark and total.
 */
package com.melvavan.ziyouhui.model;

public class ProductInfoBean {
	public String TravelRouteCode;
	public String ProductCount;
	public String TravelActivityCode;
	public String TravelActivityName;
	public String TravelActivityOrder;
	public String TravelActivityDay;
	public String ProductID;
	public String ProductName;
	public String ProductType ;
	public String ProductFeature;
	public String ticketType;
	public String StartUseDate;
	public String ValidityPeriod;
	public String ProductUnit;
	public String OrderNotice;
	public String ProductNights;
	public String Parkaway;
	public String ResID;
	public String ResName;
	public String RouteProductID;
	public String PhotoFile;
	public String ProductPicPath ;
	public String defaultProductPrice;
	public String defaultProfit;
	public String lat;
	public String lng;
	public String ProductDescribe;
	public String otherProducts;
}
