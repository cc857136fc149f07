/*
 * Pages through the activity's pageViews list, using each View as its own page key.
 * instantiateItem adds the view for a position to the pager and returns it. destroyItem removes
 * that view again.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

class TripMapPagerAdapter extends PagerAdapter {

    final JourneyTripMapActivity activity;

    TripMapPagerAdapter(JourneyTripMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.pageViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ((ViewPager) container).addView(activity.pageViews.get(position));

        return activity.pageViews.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // With a single page, the view is never removed, so it stays attached to the pager. The
        // position check below also skips indexes the list no longer holds.
        if (activity.pageViews.size() == 1) {
            return;
        }
        if (position < activity.pageViews.size()) {
            ((ViewPager) container).removeView(activity.pageViews.get(position));
        }
    }
}
