package com.melvavan.ziyouhui.model;

/**
 * One route order of the member; field names follow the JSON keys.
 */
public class TravelOrderInfoBean {
    public String travelOrderID;
    public String travelOrderCode;
    /**
     * Status and total price are Strings; compare the status as text, not as a number.
     */
    public String travelOrderStatus;
    public String travelOrderTotalPrice;
    public String travelRouteName;
    public String travelRouteCoverPath;
    public String travelRouteCoverFile;
    public String OrderMark;
    public String OrderSubmitTime;
    public String TravelRouteCommentID;
    public String MapJson;
}
