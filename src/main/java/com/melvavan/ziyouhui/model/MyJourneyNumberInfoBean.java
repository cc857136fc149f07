/*
 * Carries the collect and order counts as text with a status code and message.
 */
package com.melvavan.ziyouhui.model;

/** 我的行程页面，收藏数目和订单数目 */
public class MyJourneyNumberInfoBean {
    public String msg;
    public String myJourneyCollectNumber;
    public String myJourneyOrderNumber;
    public String statusCode;

}
