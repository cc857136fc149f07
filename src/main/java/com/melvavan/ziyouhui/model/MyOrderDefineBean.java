/*
 * Holds one order's full detail: insurance entries, product lists, the set base info, order route
 * entries, add-on products, and a status code and message. The nested TravelRouteInfo describes an
 * order's route, contacts, invoice, set and amounts, all as text.
 */
package com.melvavan.ziyouhui.model;

import java.util.List;

public class MyOrderDefineBean {
    /** 保险信息表 */
    public List<InsuranceInfo> insuranceInfo;
    public String msg;
    /**  行程订单产品信息集合 */
    public List<ProductInfo> productInfoList;
    /**  兼容 ipad 将组合合并用于地图显示 */
    public List<ProductInfo> productInfoListMerge;
  
    /** 行程订单套餐基本信息 */
    public TravelRouteSetBaseInfo travelRouteSetBaseInfo;
    /** 行程订单基本信息 */
    public List<TravelRouteInfo> travelRouteInfo;
    public String statusCode;
    /** 订单增值产品信息  */
    public List<TTravelOrderOtherDetail> otherProductInfoList;

    /**
     * TravelRouteInfo is a non-static inner class, so each instance needs an enclosing
     * MyOrderDefineBean; code that builds objects through a no-argument constructor alone cannot
     * create it, because its constructor takes the enclosing instance.
     */
    public class TravelRouteInfo{
        public String ContactsEmail;
        public String ContactsPhone;
        public String InvoiceAddress;
        public String InvoiceAmt;
        public String InvoiceTitle;
        public String OrderContacts;
        public String TravelOrderStatus;
        public String OrderSubmitTime;
        public String OrderPayTime;
        public String travelOrderID;
        public String TravelOrderCode;
        public String TravelOrderTotalPrice;
        public String TravelRouteCode;
        public String TravelRouteCoverFile;
        public String TravelRouteCoverPath;
        public String TravelRouteDays;
        public String TravelRouteDesc;
        public String TravelRouteLabel;
        public String TravelRouteMainDestCode;
        public String TravelRouteMainDestName;
        public String TravelRouteName;
        public String TravelRoutePassName;
        public String TravelRouteTripModeCode;
        public String RouteSetCode;
        public String RouteSetDetail;
        public String RouteSetPrice;
        public String OrderNotice;//出团贴士
        public String RouteSetTip;
        public String TravelRouteLabelName;
        public String TravelRouteTripModeName;
        public String PraiseCount;
        public String invoiceFee;
        public String couponAmt;
        public String totalAmt;
        public String date;
        public String routeSetQty;
        
    }
    
}
