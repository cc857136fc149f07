/*
 * One coupon definition, all strings: id, name, usage text, amount, used, sent and total
 * quantities, type, status, limit amount, holiday-use flag and validity period.
 */
package com.melvavan.ziyouhui.model;

public class CouponInfoBean
{
    public String couponID;//": "ff808081511c5cd801511c6aa572001a",
    public String couponName;//": "1折金币兑换体验卡",
    public String couponDescribe;//优惠券使用说明
    public String  couponAmt;//": "500.00",
    public String useQty;//": "1",
    public String couponType;//": "1",
    public String couponStatus;//": "N",
    public String sendQty;//": "1930",
    public String limitAmt;//": "0.00",
    public String  isHolidayUse;//": "Y",
    public String totalQty;//": "2000",
    public String  validityPeriod;//": "0"
}
