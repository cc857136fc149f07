/*
 * Sorts keys in ascending order by the integer before the first underscore; anything after it is
 * ignored, so "2_a" and "2_b" compare as equal.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import java.util.Comparator;

/**
 * 按下划线前的数字升序排列
 */
class RouteKeyComparator implements Comparator {
    final ReserveAllActivity activity;

    RouteKeyComparator(final ReserveAllActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        String[] lk = lhs.toString().split("_");// 这里只比较第一个元素
        String[] rk = rhs.toString().split("_");
        int flag = 0;
        // The comparison is numeric: "10_x" against "9_y" returns 1. A non-numeric prefix throws
        // NumberFormatException.
        if (Integer.parseInt(lk[0]) > Integer.parseInt(rk[0])) {
            flag = 1;
        } else if (Integer.parseInt(lk[0]) != Integer.parseInt(rk[0])) {
            flag = -1;
        } else {
            flag = 0;
        }
        return flag;
    }
}
