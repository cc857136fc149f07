/*
 * One member coupon as strings that converts to and from a string map whose keys match the field
 * names. SetMap reads nine keys through AppState.getMapValueOrEmpty, and GetMap writes the same
 * nine keys back. A map put through SetMap and then GetMap therefore gives the same nine entries,
 * except that keys missing at the start come back as "".
 */
package com.melvavan.ziyouhui.model;

import com.melvavan.ziyouhui.AppState;

import java.util.HashMap;

public class CouponsMemberBean
{
    public String memberCouponID;//": "f23496634c6811e4951600163e00174a",
    public String memberNo;//会员编码
    public String couponID;//": "ff808081510aa1be01510b1616540002",
    public String canBuyType;
    public String couponAmt;//": "1000.00",
    public String receiveFrom;//优惠券来源
    public String isHaveUse;//": "1",
    public String isExpire;//": "0",
    public String expireDate;
    /**
     * Builds a bean from a map; a missing key gives "".
     */
    public static CouponsMemberBean SetMap(HashMap<String, String> hashMap)
    {
        // Each field is filled separately, so an absent key affects only its own field. For
        // example, a map with only couponAmt "500.00" gives couponAmt "500.00" and "" for the
        // other eight fields.
        CouponsMemberBean coupons = new CouponsMemberBean();
        coupons.canBuyType = AppState.getMapValueOrEmpty("canBuyType",hashMap);
        coupons.couponAmt = AppState.getMapValueOrEmpty("couponAmt",hashMap);
        coupons.couponID = AppState.getMapValueOrEmpty("couponID",hashMap);
        coupons.expireDate = AppState.getMapValueOrEmpty("expireDate",hashMap);
        coupons.isExpire = AppState.getMapValueOrEmpty("isExpire",hashMap);
        coupons.isHaveUse = AppState.getMapValueOrEmpty("isHaveUse",hashMap);
        coupons.memberCouponID = AppState.getMapValueOrEmpty("memberCouponID",hashMap);
        coupons.memberNo = AppState.getMapValueOrEmpty("memberNo",hashMap);
        coupons.receiveFrom = AppState.getMapValueOrEmpty("receiveFrom",hashMap);
        return coupons;
    }
    /**
     * Every field is put under its own name, nulls included. A bean built with new and never
     * filled gives nine keys that all map to null.
     */
    public HashMap<String, String> GetMap()
    {
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("canBuyType",canBuyType);
        hashMap.put("couponAmt",couponAmt);
        hashMap.put("couponID",couponID);
        hashMap.put("expireDate",expireDate);
        hashMap.put("isExpire",isExpire);
        hashMap.put("isHaveUse",isHaveUse);
        hashMap.put("memberCouponID",memberCouponID);
        hashMap.put("memberNo",memberNo);
        hashMap.put("receiveFrom",receiveFrom);
        return hashMap;
    }
}
