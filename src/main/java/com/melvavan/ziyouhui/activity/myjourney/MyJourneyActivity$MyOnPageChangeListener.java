package com.melvavan.ziyouhui.activity.myjourney;

import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * 内容列表页面的切换事件
 */
public class MyJourneyActivity$MyOnPageChangeListener implements
        OnPageChangeListener {

    final MyJourneyActivity activity;

    public MyJourneyActivity$MyOnPageChangeListener(
            MyJourneyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // 滚动动画
        if (activity.tabWidth == 0) {
            // The width is read on the first page switch, after layout, because it would be 0
            // during onCreate.
            activity.tabWidth = activity.subscribedTab.getWidth();
        }
        // Moves the cursor from the old tab's offset to the new one's; with tabs 200 px wide,
        // going from page 0 to page 1 runs from 0 to 200.
        Animation animation = new TranslateAnimation(
                activity.tabWidth * activity.currentPage, activity.tabWidth * position, 0, 0);
        // currentPage must be saved after the animation is built, because the start offset uses
        // the old page.
        activity.currentPage = position;
        // Keeps the cursor at its end position once the animation finishes.
        animation.setFillAfter(true);
        animation.setDuration(300);
        activity.cursorImage.startAnimation(animation);

        activity.updateTabColors(position);
        activity.setCursorWidth(activity.tabWidth);

        if (position == 1) {
            // Shows the hint only once wantOrder and its travelList are loaded and empty.
            if (activity.wantOrder != null && activity.wantOrder.travelList != null
                    && activity.wantOrder.travelList.size() == 0)
                new android.app.AlertDialog.Builder(activity).setTitle("如何收藏").setMessage("在线路详情页面，点击右上角图标，然后在弹出的对话框中，点击我想去").create().show();
        }

        if (position == 1) {
            activity.wantCollectIndicator.setVisibility(View.GONE);
        }
    }

}
