/*
 * Holds one order's trip as public strings: order ID, route code and name, set ID, cover, days,
 * labels, destinations, trip mode, counts and status, the start date, the collect, traveling and
 * will-start flags, plus price, people, distance and order count.
 */
package com.melvavan.ziyouhui.model;

public class MyTravelInfo{
    public String TravelOrderID;
    public String TravelRouteCode;
    public String TravelRouteName;
    public String RouteSetID;
    public String TravelRouteCoverFile;
    public String TravelRouteCoverPath;
    public String TravelRouteDays;
    public String JoinCount;
    public String ExpertTravelsName;
    public String TravelRouteLabel;
    public String TravelRouteDesc;
    public String TravelRouteMainDestName;
    public String TravelRoutePassName;
    public String TravelRouteLabelName;
    public String TravelRouteTripModeCode;
    public String CollectCount;
    public String TravelOrderStatus;
    public String startUseDate;
    public String isCollect;
    public String isTraveling;
    public String isWillStart;
    /*价格*/
    public String price;
    /*出行人*/
    public String peopleCount;
    /*要走的距离*/
    public String destDistances;
    /*订单数量*/
    public String orderNums;
    
}
