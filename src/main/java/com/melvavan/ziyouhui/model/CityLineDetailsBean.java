/*
 * Detail response for one route: score and totals, comments, activities, prices, people count,
 * price date and expert travel info. The lists and expertTravel start as empty objects, so they
 * are non-null until reassigned.
 */
package com.melvavan.ziyouhui.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 线路详情对应的bean
 */
public class CityLineDetailsBean {
    public String statusCode;// ;//": "1",
    public String score;// ;//": "0.00",    //评论得分
    public String total;
    public String realTotal;

    public String msg;// ;//": "成功",
    public List<CommentBean> commentList = new ArrayList<CommentBean>();
    public List<RouteActivityBean> activitys = new ArrayList<RouteActivityBean>();
    public List<RoutePriceBean > priceList  = new ArrayList<RoutePriceBean>();

    public String  peopleCount;//": "367",
    public String PriceDate;//": "2014-11-21"
    public TravelRouteInfoBean expertTravel  =   new TravelRouteInfoBean();

}
