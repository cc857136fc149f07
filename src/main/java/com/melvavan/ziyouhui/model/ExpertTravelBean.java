/*
 * A route together with an expert travel note, all as strings: the route's code, days, name,
 * description, main destination, trip mode and cover path and file, and the note's code, name and
 * content.
 */
package com.melvavan.ziyouhui.model;

public class ExpertTravelBean {
    public String TravelRouteDays; //": "4",
    public String TravelRouteCode;// ;//": "XTLNQ77175464302SC",
    public String TravelRouteMainDestName; //": "三亚",
    public String TravelRouteCoverPath;//": "travelsSolution/pictrueList/69475674.jpg",
    public String ExpertTravelsContent; //": "<p>此处省略INSERT INTO一长串....</p>",
    public String ExpertTravelsName; //达人游记名称
    public String TravelRouteName;// ;//": "2690三亚拍婚纱照4日游·婚纱追伴",
    public String TravelRouteCoverFile; //": "",
    public String TravelRouteDesc;
    public String ExpertTravelsCode; //": "294B4828D393403BA8CFD24F6BEEF178",
    public String TravelRouteTripModeName; //": "双飞五日游",
    public String TravelRouteMainDestCode; //": "SEW",
    public String TravelRouteTripModeCode;// ;//": "2OT"
}
