/*
 * Scrolls the horizontal scroll view so the selected package's child view in packageBodyLayout
 * sits at the left edge.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import com.melvavan.ziyouhui.defineview.MyHorizontalScrollView;

class ScrollToPositionRunnable implements Runnable {
    final ReserveAllForPackageActivity activity;
    private final MyHorizontalScrollView scrollView;

    ScrollToPositionRunnable(ReserveAllForPackageActivity activity2, MyHorizontalScrollView scrollView2) {
        activity = activity2;
        scrollView = scrollView2;
    }

    @Override
    public void run() {
        // selectedPackageIndex is one-based: an index of 1 scrolls to child 0. An index of 0, or
        // one past the child count, gives a null child and throws.
        scrollView.scrollTo((int) activity.packageBodyLayout.getChildAt(activity.selectedPackageIndex - 1).getX(), 0);
    }
}
