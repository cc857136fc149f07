/*
 * Describes one product line of an order: product, type, provider, unit, activity code, quantity,
 * profit, style, start date, name, price and amount, all as text. Most fields have a public getter
 * and setter, and because the fields are public they can also be set directly.
 */
package com.melvavan.ziyouhui.model;

import java.io.Serializable;

public class OrderProductDetail implements Serializable{
    
    /**
     * Fixed so data serialized from a compatible field layout still loads; OrderToJsonBean keeps
     * these in its productList, so that bean's serialization depends on this class staying
     * serializable.
     */
    private static final long serialVersionUID = 4749376182643630238L;
    /**
        "productID":"D000001KF4U8JX54GI8", //商品ID	
        "productType":"1",				//产品类型
        "ProviderID":"T000001KETEVP4UAIOC",			//供货商ID
        "productUnit":"0",				//单位
        
        "travelActivityCode":"",		
        "travelProductOrderQty":"2",	//订购数量
   "travelProductProfit":"12.00",	//每位代客推广价
            "travelProductStyle": '2',//景点接送标识
        "startUseDate":"2015-01-01",	//开始使用日期
        "travelProductName": '1280',//商品名称
    */
    public String productID;

    
    public String productType;

    
    public String ProviderID;

    
    public String productUnit;

    
    public String travelActivityCode;

    
    /**
     * Kept as text; nothing here checks that it is a number, so a caller doing arithmetic must
     * parse it and handle a bad value.
     */
    public String travelProductOrderQty;

    
    public String travelProductProfit;

    
    public String travelProductStyle;

    
    public String startUseDate;
    
    public String travelProductName;

    /**
     * travelProductPrice and productAmt, unlike the fields above, have no getter or setter and are
     * read and written only as public fields.
     */
    public String travelProductPrice;

    public String productAmt;

    public String getProductID() {
        return productID;
    }

    public String getProductType() {
        return productType;
    }

    public String getProductUnit() {
        return productUnit;
    }

    public String getProviderID() {
        return ProviderID;
    }

    public String getStartUseDate() {
        return startUseDate;
    }

    public String getTravelActivityCode() {
        return travelActivityCode;
    }

    public String getTravelProductName() {
        return travelProductName;
    }

    public String getTravelProductOrderQty() {
        return travelProductOrderQty;
    }

    public String getTravelProductProfit() {
        return travelProductProfit;
    }

    public String getTravelProductStyle() {
        return travelProductStyle;
    }

    public void setProductID(String productID) {
        this.productID = productID;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public void setProductUnit(String productUnit) {
        this.productUnit = productUnit;
    }

    /**
     * Assigns the capitalized ProviderID field; the parameter differs in case, so no this
     * qualifier is needed.
     */
    public void setProviderID(String providerID) {
        ProviderID = providerID;
    }

    public void setStartUseDate(String startUseDate) {
        this.startUseDate = startUseDate;
    }

    public void setTravelActivityCode(String travelActivityCode) {
        this.travelActivityCode = travelActivityCode;
    }

    public void setTravelProductName(String travelProductName) {
        this.travelProductName = travelProductName;
    }

    public void setTravelProductOrderQty(String travelProductOrderQty) {
        this.travelProductOrderQty = travelProductOrderQty;
    }

    public void setTravelProductProfit(String travelProductProfit) {
        this.travelProductProfit = travelProductProfit;
    }

    public void setTravelProductStyle(String travelProductStyle) {
        this.travelProductStyle = travelProductStyle;
    }

    
}
