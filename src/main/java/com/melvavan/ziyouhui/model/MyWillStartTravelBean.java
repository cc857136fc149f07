/*
 * Wraps the list of upcoming trips with a status code and message.
 */
package com.melvavan.ziyouhui.model;

import java.util.List;

/** 我的即将开始订单 */
public class MyWillStartTravelBean {
    /** 信息描述 */
    public String msg;
    public String statusCode;
    /** 行程信息数组 */
    public List<MyTravelInfo> travelList;
}
