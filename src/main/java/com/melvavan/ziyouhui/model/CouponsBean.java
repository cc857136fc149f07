/*
 * Member coupon response: status, goldCoinQty, goldCoinToYuan and a list of CouponsMemberBean
 * entries.
 */
package com.melvavan.ziyouhui.model;

import java.util.List;

public class CouponsBean
{
    public String statusCode;// ;//": "1",
    public String goldCoinQty;//": "3223.00",
    public String goldCoinToYuan;//":"100.00",
    public List<CouponsMemberBean> couponsData;
}
