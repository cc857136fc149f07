/*
 * Response holding CouponInfoBean coupons with a status code and message.
 */
package com.melvavan.ziyouhui.model;

import java.util.List;

public class CouponBean
{
    public List<CouponInfoBean> couponList;
    public String statusCode;
    public String msg;
}
