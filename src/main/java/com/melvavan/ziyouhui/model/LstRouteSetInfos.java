/*
 * Holds one price-set option of a route: its IDs and code, insurance defaults, price and people
 * count as text, and lists of products, prices, add-ons, map activities and days. Each field is
 * public and also has a getter and setter, so both paths reach the same value. setData fills this
 * object from another instance through those accessors.
 */
package com.melvavan.ziyouhui.model;

import java.io.Serializable;
import java.util.List;

public class LstRouteSetInfos implements Serializable{
    
	/**
	 * Fixed so data serialized from an instance with a compatible field layout still loads;
	 * changing it makes such data fail with InvalidClassException. Serializing also writes the six
	 * lists, so their elements must be serializable for it to succeed.
	 */
	private static final long serialVersionUID = 6144694522370997748L;
	
	/** 收费标准ID */
	public String RouteSetID;
	/** 收费标准唯一代码 */
	public String RouteSetCode;
	/** 包团费用包含 */
	public String RouteSetDetail;
	/**  成年小孩是否需要证件号 */
	public String isNeedCardid;
	/** 商品组合ID */
	public String activityGroupID;
	/** 保险是否默认购买 */
	public String IsDefault;
	/** 默认份数 */
	public String InsuranceDefaultQty;
	/** 出行人数 */
	public String peopleCount;
	/**  保险产品ID */
	public String InsuranceID;
	/** 商品组合价格	 */
	public String SetOrigPrice;
	/**  景点门票产品数据和行程安排   */
	public List<ProductInfo> productInfoList;
	//行程安排   
	public List<ProductInfo> productInfoListMerge;
	
	//产品价格表 		
	public List<RoutePriceBean> priceList;
	//增值产品
  	public List<OtherProductBean> lstOtherProducts;
	/** 产品地图数据 景点和路线 */	
	public List<RouteXcdActivityBean> lstMapRouteActivity;
	
	/***  行程安排 */
	public List<ActivityDestBean> lstDay;
	
	public String getActivityGroupID() {
        return activityGroupID;
    }
	
	public String getInsuranceDefaultQty() {
        return InsuranceDefaultQty;
    }
	
	public String getInsuranceID() {
        return InsuranceID;
    }
	
	public String getIsDefault() {
        return IsDefault;
    }
	
	public String getIsNeedCardid() {
        return isNeedCardid;
    }
	
	public List<ActivityDestBean> getLstDay() {
        return lstDay;
    }
	
	public List<RouteXcdActivityBean> getLstMapRouteActivity() {
        return lstMapRouteActivity;
    }
	
	/**
	 * Reads lstOtherProducts; this getter and setOtherProducts are the only accessor pair here
	 * whose name differs from its field, and setData relies on them.
	 */
	public List<OtherProductBean> getOtherProducts() {
        return lstOtherProducts;
    }
	
	public String getPeopleCount() {
        return peopleCount;
    }
	
	public List<RoutePriceBean> getPriceList() {
        return priceList;
    }
	
	public List<ProductInfo> getProductInfoList() {
        return productInfoList;
    }
	
	public List<ProductInfo> getProductInfoListMerge() {
        return productInfoListMerge;
    }
	
	public String getRouteSetCode() {
        return RouteSetCode;
    }
	
	public String getRouteSetDetail() {
        return RouteSetDetail;
    }
	
	public String getRouteSetID() {
        return RouteSetID;
    }
	
	public String getSetOrigPrice() {
        return SetOrigPrice;
    }
	
	public void setActivityGroupID(String activityGroupID) {
        this.activityGroupID = activityGroupID;
    }
	
	/**
	 * Copies all sixteen fields from the given set by pairing each getter with its setter. Strings
	 * are immutable, but the six lists are assigned by reference, so adding to or clearing a list
	 * on either object changes what the other sees. A null argument throws NullPointerException at
	 * the first getter, before any field here changes. A field added to the class must also be
	 * added here, or setData leaves it at its old value.
	 */
	public void setData(LstRouteSetInfos mLstRouteSetInfo) {
		setRouteSetID(mLstRouteSetInfo.getRouteSetID());
		setRouteSetCode(mLstRouteSetInfo.getRouteSetCode());
		setRouteSetDetail(mLstRouteSetInfo.getRouteSetDetail());
		setIsDefault(mLstRouteSetInfo.getIsDefault());
		setInsuranceID(mLstRouteSetInfo.getInsuranceID());
		setActivityGroupID(mLstRouteSetInfo.getActivityGroupID());
		setInsuranceDefaultQty(mLstRouteSetInfo.getInsuranceDefaultQty());
	
		setSetOrigPrice(mLstRouteSetInfo.getSetOrigPrice());
		setPeopleCount(mLstRouteSetInfo.getPeopleCount());
		setIsNeedCardid(mLstRouteSetInfo.getIsNeedCardid());
		setProductInfoList(mLstRouteSetInfo.getProductInfoList());
		setProductInfoListMerge(mLstRouteSetInfo.getProductInfoListMerge()); 
		setPriceList(mLstRouteSetInfo.getPriceList()); 
		setOtherProducts(mLstRouteSetInfo.getOtherProducts()); 
		setLstMapRouteActivity(mLstRouteSetInfo.getLstMapRouteActivity()); 
		setLstDay(mLstRouteSetInfo.getLstDay());
	}

	public void setInsuranceDefaultQty(String insuranceDefaultQty) {
        InsuranceDefaultQty = insuranceDefaultQty;
    }

	public void setInsuranceID(String insuranceID) {
        InsuranceID = insuranceID;
    }

	public void setIsDefault(String isDefault) {
        IsDefault = isDefault;
    }

	public void setIsNeedCardid(String isNeedCardid) {
        this.isNeedCardid = isNeedCardid;
    }

	public void setLstDay(List<ActivityDestBean> lstDay) {
        this.lstDay = lstDay;
    }

	public void setLstMapRouteActivity(List<RouteXcdActivityBean> lstMapRouteActivity) {
        this.lstMapRouteActivity = lstMapRouteActivity;
    }

	public void setOtherProducts(List<OtherProductBean> otherProducts) {
        this.lstOtherProducts = otherProducts;
    }

	public void setPeopleCount(String peopleCount) {
        this.peopleCount = peopleCount;
    }

	public void setPriceList(List<RoutePriceBean> priceList) {
        this.priceList = priceList;
    }

	public void setProductInfoList(List<ProductInfo> productInfoList) {
        this.productInfoList = productInfoList;
    }

	public void setProductInfoListMerge(List<ProductInfo> productInfoListMerge) {
        this.productInfoListMerge = productInfoListMerge;
    }

	public void setRouteSetCode(String routeSetCode) {
        RouteSetCode = routeSetCode;
    }

	public void setRouteSetDetail(String routeSetDetail) {
        RouteSetDetail = routeSetDetail;
    }

	public void setRouteSetID(String routeSetID) {
        RouteSetID = routeSetID;
    }

	public void setSetOrigPrice(String setOrigPrice) {
        SetOrigPrice = setOrigPrice;
    }
	
}
