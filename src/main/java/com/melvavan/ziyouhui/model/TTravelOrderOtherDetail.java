/*
 * Holds one added product line of an order as private string fields. Every field is a String,
 * including price, profit, quantity and amount, so any arithmetic needs parsing first. Most fields
 * have only a setter; only the name, price and quantity have getters.
 */
package com.melvavan.ziyouhui.model;

/**
 * One added product of an order; sent to and read from the server as JSON by field name.
 */
public class TTravelOrderOtherDetail {
    /**
     * Setters write the field named in the method, and every field name stays as written, since
     * the existing comment ties JSON keys to these names.
     */
    private String validityPeriod;
    private String setOtherProductID;
    private String otherProviderID;
    private String otherProductUrl;
    private String otherProductUnit;
    private String otherProductType;
    private String otherProductName;
    private String otherProductDesc;
    private String otherProductProfit;
    private String otherProductConst;
    /**
     * Has a getter but no setter, so it is filled only through field access, such as reading JSON
     * by field name.
     */
    private String otherProductPrice;
    private String orderOtherQty;
    /**
     * Set through setOrderOrderAmt; there is no getter for it.
     */
    private String orderOrderAmt;
    private String clientIDCard;
    private String clientName;

    public void setValidityPeriod(String validityPeriod) {
        this.validityPeriod = validityPeriod;
    }

    public void setSetOtherProductID(String setOtherProductID) {
        this.setOtherProductID = setOtherProductID;
    }

    public void setOtherProviderID(String otherProviderID) {
        this.otherProviderID = otherProviderID;
    }

    public void setOtherProductUrl(String otherProductUrl) {
        this.otherProductUrl = otherProductUrl;
    }

    public void setOtherProductUnit(String otherProductUnit) {
        this.otherProductUnit = otherProductUnit;
    }

    public void setOtherProductType(String otherProductType) {
        this.otherProductType = otherProductType;
    }

    public String getOtherProductName() {
        return otherProductName;
    }

    public void setOtherProductName(String otherProductName) {
        this.otherProductName = otherProductName;
    }

    public void setOtherProductDesc(String otherProductDesc) {
        this.otherProductDesc = otherProductDesc;
    }

    public void setOtherProductProfit(String otherProductProfit) {
        this.otherProductProfit = otherProductProfit;
    }

    public void setOtherProductConst(String otherProductConst) {
        this.otherProductConst = otherProductConst;
    }

    public String getOtherProductPrice() {
        return otherProductPrice;
    }

    /**
     * Returns the quantity as text; callers parse it before using it as a number.
     */
    public String getOrderOtherQty() {
        return orderOtherQty;
    }

    public void setOrderOtherQty(String orderOtherQty) {
        this.orderOtherQty = orderOtherQty;
    }

    public void setOrderOrderAmt(String orderOrderAmt) {
        this.orderOrderAmt = orderOrderAmt;
    }

    public void setClientIDCard(String clientIDCard) {
        this.clientIDCard = clientIDCard;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }
}
