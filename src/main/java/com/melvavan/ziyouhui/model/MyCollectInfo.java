/*
 * Holds one collected travel route as public strings: its collect ID, code, name, days, cover file
 * and path, labels, destinations, trip mode, status, counts, price, people count, and coupon and
 * coin flags. No field has a default, so each is null until assigned, and numeric values such as
 * price and counts are kept as text.
 */
package com.melvavan.ziyouhui.model;

public class MyCollectInfo{
     
    public String TravelRouteCollectID;
    public String TravelRouteCode;
    public String TravelRouteName;
    public String TravelRouteDays;
    public String TravelRouteCoverFile;
    public String TravelRouteCoverPath;
    public String JoinCount;
    public String ExpertTravelsName;
    public String TravelRouteLabel;
    public String TravelRouteDesc;
    public String TravelRouteMainDestName;
    public String TravelRoutePassName;
    public String TravelRouteLabelName;
    public String TravelRouteTripModeName;
    public String TravelRouteTripModeCode;
    public String TravelRouteStatus;
    public String CollectCount;
    public String price;
    public String peopleCount;
    public String couponAmt;
    public String isCanUseCoin;
    public String isCanUseCoupon;
    public String isCollect;
    public String routeCollect;
    public String setOrigPrice;/*价格*/
    public String destDistances;/*距离*/
    public String orderNums;/*订单数*/
    
   
}
