/*
 * A route's price list by date with status and promotion flag. remainQty starts as "0.00" until a
 * value is assigned.
 */
package com.melvavan.ziyouhui.model;

import java.util.List;

/**
 * 某个日期价格model
 */
public class CalendarJsonBean {

    public String routeCode; //": "EWLEQ94146440900SC",
    public String statusCode; //": 1,
    public String msg; //": "成功",
    public String isPromotion; //": "Y"  //门市价为Y则是促销价
    public List<RoutePriceBean> priceList;
    public String remainQty = "0.00";

}
