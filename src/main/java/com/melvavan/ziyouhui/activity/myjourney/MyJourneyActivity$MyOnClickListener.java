package com.melvavan.ziyouhui.activity.myjourney;

import android.view.View;

/**
 * 顶部Tab点击事件
 */
class MyJourneyActivity$MyOnClickListener implements View.OnClickListener {
    final MyJourneyActivity activity;

    /**
     * Page index of this tab: 0 is the subscribed tab, 1 is the want-to-go tab.
     */
    private int index = 0;

    public MyJourneyActivity$MyOnClickListener(MyJourneyActivity activity,
            final int index) {
        this.activity = activity;
        this.index = index;
    }

    public void onClick(View v) {
        // Tab colors and the cursor update in the page change listener, not here.
        activity.viewPager.setCurrentItem(this.index);
    }
}
