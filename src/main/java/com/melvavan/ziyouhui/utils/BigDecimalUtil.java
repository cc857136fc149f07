/*
 * Performs exact decimal arithmetic on numbers given as strings by parsing each operand into a
 * BigDecimal and returning the result's toString(), so no value passes through a binary
 * floating-point type; only divide and multiply guard their inputs.
 */
package com.melvavan.ziyouhui.utils;

import android.text.TextUtils;

import java.math.BigDecimal;

/**
 * 高精度数字计算
 *
 */
public class BigDecimalUtil {

    /**
     * 高精度数据相加
     */
    public static String NumberAdd(String v1, String v2) {

        BigDecimal b1 = new BigDecimal(v1);
        BigDecimal b2 = new BigDecimal(v2);

        return b1.add(b2).toString();
    }

    /**
     * 高精度数据相减
     */
    public static String NumberSubtract(String v1, String v2) {

        BigDecimal b1 = new BigDecimal(v1);
        BigDecimal b2 = new BigDecimal(v2);

        return b1.subtract(b2).toString();
    }

    /**
     * 高精度数据相除，除数为0时返回"0"，无法整除时保留两位小数
     */
    public static String NumberDivide(String v1, String v2) {

        // The zero test parses as a double, so "0", "0.00" and "-0" all return "0" before any
        // BigDecimal is built.
        if (Double.parseDouble(v2) == 0) {
            return "0";
        }

        BigDecimal b1 = new BigDecimal(v1);
        BigDecimal b2 = new BigDecimal(v2);

        BigDecimal num;
        try {
            // Exact division throws ArithmeticException when the quotient never terminates, e.g. 1
            // / 3; the fallback then rounds to two places half-even, giving "0.33".
            num = b1.divide(b2);
        } catch (Exception ex) {
            num = b1.divide(b2, 2, BigDecimal.ROUND_HALF_EVEN);
        }
        return num.toString();
    }

    /**
     * 高精度数据相乘，任一参数为空时返回"0"
     */
    public static String NumberMultiply(String v1, String v2) {

        // TextUtils.isEmpty covers both null and "", so either case yields "0".
        if (TextUtils.isEmpty(v1) || TextUtils.isEmpty(v2)) {
            return "0";
        }

        BigDecimal b1 = new BigDecimal(v1);
        BigDecimal b2 = new BigDecimal(v2);

        return String.valueOf(b1.multiply(b2).toString());
    }

    public static int NumberGetInt(String v1) {
        // 截去小数部分
        int index = v1.indexOf(".");
        // Cuts at the first dot without rounding: "12.7" gives 12 and "-3.9" gives -3.
        if (index > 0)
            v1 = v1.substring(0, index);
        return Integer.parseInt(v1);
    }


}
