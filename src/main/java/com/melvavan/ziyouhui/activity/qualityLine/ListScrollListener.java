package com.melvavan.ziyouhui.activity.qualityline;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AbsListView;

/**
 * Fades the title bar in as the list header scrolls away: transparent at the top, opaque once the
 * header is gone.
 */
class ListScrollListener implements AbsListView.OnScrollListener {
    final QualityLineActivityNewXlistViewAndViewflow activity;

    ListScrollListener(QualityLineActivityNewXlistViewAndViewflow activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        Drawable background = activity.titleBar.getBackground();
        View first = view.getChildAt(0);
        if (background == null || first == null) {
            return;
        }
        // Item 0 is the XListView's refresh header, item 1 the ads and themes header.
        int alpha = firstVisibleItem > 1 ? 255 : firstVisibleItem == 0 ? 0
                : Math.min(255, -first.getTop() * 255 / Math.max(1, first.getHeight()));
        // mutate() keeps the alpha change from affecting other views that share this drawable's
        // state.
        background.mutate().setAlpha(alpha);
    }
}
