/*
 * Holds one product of a travel route as public string fields, and each field also has a plain
 * getter and setter. It implements Serializable. It carries every ProductInfoBean field, plus
 * fields for free and default flags, route set, prices, profit, order id, remark and total. No
 * field has an initial value, so each starts null. Numbers, prices, dates and coordinates all stay
 * as unparsed text.
 */
package com.melvavan.ziyouhui.model;

import java.io.Serializable;

public class ProductInfo implements Serializable {

	/**
	 * Keep this version id when fields change in compatible ways. Changing it makes ProductInfo
	 * objects serialized earlier fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = -6756583414807769931L;
	public String TravelRouteCode;
	public String ProductCount;
	public String TravelActivityCode;
	public String TravelActivityName;
	public String TravelActivityOrder;
	public String TravelActivityDay;
	public String ProductID;
	public String ProductName;
	public String ProductType;
	public String ProductFeature;
	public String ticketType;
	public String StartUseDate;
	public String ValidityPeriod;
	public String ProductUnit;
	public String OrderNotice;
	public String ProductNights;
	public String Parkaway;
	public String IsFree;
	public String ProductDescribe;

	/**
	 * RouteSetID, IsDefault, productPrice, productProfit and TravelOrderID in this block have no
	 * counterpart in ProductInfoBean, and neither does IsFree above. They stay null unless they
	 * are set on this class itself.
	 */
	public String RouteSetID;
	public String ResID;
	public String ResName;
	public String IsDefault;
	public String RouteProductID;
	public String PhotoFile;
	public String ProductPicPath;
	/**
	 * productPrice and productProfit sit beside defaultProductPrice and defaultProfit below. All
	 * four are strings, so any sum or comparison must parse them first and must handle null.
	 */
	public String productPrice;
	public String productProfit;
	public String TravelOrderID;

	/**
	 * These coordinates are text. Double.parseDouble throws NullPointerException on null and
	 * NumberFormatException on empty or malformed text, so check them before converting.
	 */
	public String lat;
	public String lng;
	public String defaultProductPrice;
	public String defaultProfit;
	public String addProductRemark;
	
	/**
	 * otherProducts and totalPrice are single strings, and nothing here enforces a format or keeps
	 * totalPrice consistent with the other prices.
	 */
	public String otherProducts;
	public String totalPrice;
	
	/**
	 * Each getter and setter only reads or writes its public field, with no check or conversion. A
	 * value written through a field or through a setter is seen by the other path.
	 */
	public String getAddProductRemark() {
		return addProductRemark;
	}
	public String getDefaultProductPrice() {
		return defaultProductPrice;
	}
	public String getDefaultProfit() {
		return defaultProfit;
	}
	public String getIsDefault() {
		return IsDefault;
	}
	public String getIsFree() {
		return IsFree;
	}
	public String getLat() {
		return lat;
	}
	public String getLng() {
		return lng;
	}
	public String getOrderNotice() {
		return OrderNotice;
	}
	public String getParkaway() {
		return Parkaway;
	}
	public String getPhotoFile() {
		return PhotoFile;
	}
	public String getProductCount() {
		return ProductCount;
	}
	public String getProductDescribe() {
		return ProductDescribe;
	}
	public String getProductFeature() {
		return ProductFeature;
	}
	public String getProductID() {
		return ProductID;
	}
	public String getProductName() {
		return ProductName;
	}
	public String getProductNights() {
		return ProductNights;
	}
	public String getProductPicPath() {
		return ProductPicPath;
	}
	public String getProductPrice() {
		return productPrice;
	}
	public String getProductProfit() {
		return productProfit;
	}
	public String getProductType() {
		return ProductType;
	}
	public String getProductUnit() {
		return ProductUnit;
	}
	public String getResID() {
		return ResID;
	}
	public String getResName() {
		return ResName;
	}
	public String getRouteProductID() {
		return RouteProductID;
	}
	public String getRouteSetID() {
		return RouteSetID;
	}
	public String getStartUseDate() {
		return StartUseDate;
	}
	public String getTicketType() {
		return ticketType;
	}
	public String getTotalPrice() {
		return totalPrice;
	}
	public String getTravelActivityCode() {
		return TravelActivityCode;
	}
	public String getTravelActivityDay() {
		return TravelActivityDay;
	}
	public String getTravelActivityName() {
		return TravelActivityName;
	}
	public String getTravelActivityOrder() {
		return TravelActivityOrder;
	}
	public String getTravelOrderID() {
		return TravelOrderID;
	}
	public String getTravelRouteCode() {
		return TravelRouteCode;
	}
	public String getValidityPeriod() {
		return ValidityPeriod;
	}
	public void setAddProductRemark(String addProductRemark) {
		this.addProductRemark = addProductRemark;
	}
	public void setDefaultProductPrice(String defaultProductPrice) {
		this.defaultProductPrice = defaultProductPrice;
	}
	public void setDefaultProfit(String defaultProfit) {
		this.defaultProfit = defaultProfit;
	}
	/**
	 * Fields with an initial capital take parameters in lower camel case, so the bare assignment
	 * reaches the field. If a parameter is renamed to match its field exactly, it needs a this.
	 * prefix, or it assigns the parameter to itself.
	 */
	public void setIsDefault(String isDefault) {
		IsDefault = isDefault;
	}
	public void setIsFree(String isFree) {
		IsFree = isFree;
	}
	public void setLat(String lat) {
		this.lat = lat;
	}
	public void setLng(String lng) {
		this.lng = lng;
	}
	public void setOrderNotice(String orderNotice) {
		OrderNotice = orderNotice;
	}
	public void setParkaway(String parkaway) {
		Parkaway = parkaway;
	}
	public void setPhotoFile(String photoFile) {
		PhotoFile = photoFile;
	}
	public void setProductCount(String productCount) {
		ProductCount = productCount;
	}
	public void setProductDescribe(String productDescribe) {
		ProductDescribe = productDescribe;
	}
	public void setProductFeature(String productFeature) {
		ProductFeature = productFeature;
	}
	public void setProductID(String productID) {
		ProductID = productID;
	}
	public void setProductName(String productName) {
		ProductName = productName;
	}
	public void setProductNights(String productNights) {
		ProductNights = productNights;
	}
	public void setProductPicPath(String productPicPath) {
		ProductPicPath = productPicPath;
	}
	public void setProductPrice(String productPrice) {
		this.productPrice = productPrice;
	}
	public void setProductProfit(String productProfit) {
		this.productProfit = productProfit;
	}
	public void setProductType(String productType) {
		ProductType = productType;
	}
	public void setProductUnit(String productUnit) {
		ProductUnit = productUnit;
	}
	public void setResID(String resID) {
		ResID = resID;
	}
	public void setResName(String resName) {
		ResName = resName;
	}
	public void setRouteProductID(String routeProductID) {
		RouteProductID = routeProductID;
	}
	public void setRouteSetID(String routeSetID) {
		RouteSetID = routeSetID;
	}
	public void setStartUseDate(String startUseDate) {
		StartUseDate = startUseDate;
	}
	public void setTicketType(String ticketType) {
		this.ticketType = ticketType;
	}
	public void setTotalPrice(String totalPrice) {
		this.totalPrice = totalPrice;
	}
	public void setTravelActivityCode(String travelActivityCode) {
		TravelActivityCode = travelActivityCode;
	}
	public void setTravelActivityDay(String travelActivityDay) {
		TravelActivityDay = travelActivityDay;
	}
	public void setTravelActivityName(String travelActivityName) {
		TravelActivityName = travelActivityName;
	}
	public void setTravelActivityOrder(String travelActivityOrder) {
		TravelActivityOrder = travelActivityOrder;
	}
	public void setTravelOrderID(String travelOrderID) {
		TravelOrderID = travelOrderID;
	}
	public void setTravelRouteCode(String travelRouteCode) {
		TravelRouteCode = travelRouteCode;
	}
	public void setValidityPeriod(String validityPeriod) {
		ValidityPeriod = validityPeriod;
	}
	/**
	 * The otherProducts accessors come after the alphabetical run but behave like every other
	 * pair.
	 */
	public String getOtherProducts() {
		return otherProducts;
	}
	public void setOtherProducts(String otherProducts) {
		this.otherProducts = otherProducts;
	}

}
