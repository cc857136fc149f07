/*
 * Counts down to a promotion's start on EveryDayToRobActivity. Each second it splits the remaining
 * time into the day, hour, minute and second views, and it keeps the pay button grey with canRob
 * false. On finish it enables buying and restyles the button, matching the live state that
 * DayPromotionHandler sets.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.graphics.Color;
import android.os.CountDownTimer;

import com.melvavan.ziyouhui.R;

class PromotionCountDownTimer extends CountDownTimer {
    final EveryDayToRobActivity activity;

    public PromotionCountDownTimer(EveryDayToRobActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        activity.secondView.setText("0");
        activity.payButton.setText("立即抢购");
        activity.payButton.setBackgroundResource(R.color.bt_pay_normal);
        activity.canRob = true;
    }

    @Override
    public void onTick(long millisUntilFinished) {

        // 除法得到相差的秒数
        long mSec = millisUntilFinished / 1000;
        // Example: 93,784,000 ms left gives mSec 93,784, which is 1 day, then a remainder of 7,384
        // gives 2 hours, then 184 gives 3 minutes and 4 seconds.
        long day = (mSec / (24 * 60 * 60));
        long hour = ((mSec % (24 * 60 * 60)) / (60 * 60));
        long minute = ((mSec % (24 * 60 * 60)) % (60 * 60)) / 60;
        long second = ((mSec % (24 * 60 * 60)) % (60 * 60)) % 60;
        activity.dayView.setText(String.valueOf(day));
        activity.hourView.setText(String.valueOf(hour));
        activity.minutesView.setText(String.valueOf(minute));
        activity.secondView.setText(String.valueOf(second));
        activity.payButton.setText("等待抢购");
        activity.payButton.setBackgroundColor(Color.GRAY);
        activity.canRob = false;
    }
}
