package com.melvavan.ziyouhui.model;

/**
 * Share data of a route; field names follow the JSON keys.
 */
public class TravelShareBean {
    public String statusCode;
    public String msg;
    public String ShareType;
    /**
     * This response carries its own ShareUrl, apart from TravelRouteInfoBean's.
     */
    public String ShareUrl;
    public String TravelRouteName;
    public String TravelRouteDesc;
    public String TravelRouteCoverPath;
    public String TravelRouteCoverFile;
}
