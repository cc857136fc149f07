/*
 * Orders objects by the integer before the first "_" in their toString. For example, "2_b" sorts
 * before "10_a", and "3_x" and "3_y" compare as equal.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import java.util.Comparator;

class PrefixNumberComparator implements Comparator {
    final ReserveAllForPackageActivity activity;

    PrefixNumberComparator(ReserveAllForPackageActivity activity2) {
        activity = activity2;
    }

    @Override
    public int compare(Object o1, Object o2) {
        String[] ss1 = o1.toString().split("_");
        String[] ss2 = o2.toString().split("_");
        // A prefix that is not an integer throws NumberFormatException, which breaks the sort.
        if (Integer.parseInt(ss1[0]) > Integer.parseInt(ss2[0])) {
            return 1;
        }
        if (Integer.parseInt(ss1[0]) == Integer.parseInt(ss2[0])) {
            return 0;
        }
        return -1;
    }
}
