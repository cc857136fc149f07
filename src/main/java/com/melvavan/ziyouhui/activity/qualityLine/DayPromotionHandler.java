/*
 * Decides, after message 1 arrives with promotion info, whether the rush-buy button on
 * EveryDayToRobActivity is live now or must wait on a countdown. It walks the day promotions in
 * list order and compares each promotion date with the activity's startCalendar, reduced through
 * dateFormat. A same-day entry is checked against its start and end times, and a later-dated entry
 * starts a PromotionCountDownTimer running to its start. The first entry that settles the state
 * ends the scan, and earlier-dated entries are passed over. canRob, secondView and payButton are
 * the state shared with the timer.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.model.DayPromotionBean;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

/**
 * Bound to the looper of the thread that creates it, since the implicit no-argument Handler
 * constructor is used.
 */
class DayPromotionHandler extends Handler{
    /**
     * The activity whose calendars, dateFormat, promotionInfo and views this handler reads and
     * writes. The handler holds it for as long as the handler lives.
     */
    final EveryDayToRobActivity activity;

    DayPromotionHandler(EveryDayToRobActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // An exception anywhere, such as a time string with no minute part, is printed and ends
        // the handling of this message, so later entries are not examined.
        try {

            // 每天的促销
            switch (msg.what) {
                // Sent by PromotionInfoCallback once a response with statusCode "1" has been
                // stored in promotionInfo.
                case 1:
                    // Without a Promotion object, nothing is shown and the button state is not
                    // touched.
                    if (activity.promotionInfo.Promotion != null) {
                        // The info is shown before the day entries are examined, even when that
                        // list is absent or empty.
                        activity.showPromotionInfo();
                        // An empty or missing day list leaves canRob and the button as they were.
                        if (activity.promotionInfo.Promotion.DayPromotion != null
                                && activity.promotionInfo.Promotion.DayPromotion
                                .size() > 0) {
                            for (DayPromotionBean dayPromotionBean : activity.promotionInfo.Promotion.DayPromotion) {
                                // Formatting startCalendar and parsing it back keeps only the
                                // fields that dateFormat holds. The current time and the promotion
                                // date are therefore compared at the format's precision, not to
                                // the millisecond.
                                Date date = activity.startCalendar.getTime();
                                String strDate = activity.dateFormat.format(date);
                                try {
                                    // Both calendars are parsed with the same format, so compareTo
                                    // weighs like against like.
                                    activity.nowCalendar.setTime(activity.dateFormat
                                            .parse(strDate));
                                    activity.endCalendar
                                            .setTime(activity.dateFormat
                                                    .parse(dayPromotionBean
                                                            .getPromotionDate()));
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                // Zero means the entry is dated on the current day and positive
                                // means a later date. A negative result matches neither branch, so
                                // the loop moves on to the next entry.
                                int result = activity.endCalendar
                                        .compareTo(activity.nowCalendar);
                                // 当前时间
                                if (result == 0) {

                                    // Only the hour and minute of startCalendar are used; seconds
                                    // play no part in the window test.
                                    int nowHour = activity.startCalendar
                                            .get(Calendar.HOUR_OF_DAY);
                                    int nowMin = activity.startCalendar
                                            .get(Calendar.MINUTE);
                                    String PromotionEndTime = dayPromotionBean
                                            .getPromotionEndTime();
                                    String PromotionStartTime = dayPromotionBean
                                            .getPromotionStartTime();
                                    // Times are split on the colon into hour and minute parts. A
                                    // missing minute part makes a later index-1 read throw, and
                                    // the outer catch absorbs it.
                                    String[] ends = PromotionEndTime
                                            .split(":");
                                    String[] starts = PromotionStartTime
                                            .split(":");
                                    // Splitting an empty end time yields one empty element. This
                                    // check skips that entry instead of letting parseInt fail.
                                    if (!TextUtils.isEmpty(ends[0])) {
                                        // Any hour before the end hour counts as before the end,
                                        // and the end minute is looked at only when the hours are
                                        // equal. Example with start 10:30 and end 18:00: at 09:15
                                        // the start test below fails and a countdown is set, while
                                        // at 12:00 buying is enabled.
                                        if (nowHour < Integer
                                                .parseInt(ends[0])) {
                                            // Inside the window once the start hour and minute are
                                            // reached, so buying is enabled at once.
                                            if (nowHour > Integer
                                                    .parseInt(starts[0])
                                                    || (nowHour == Integer
                                                    .parseInt(starts[0])
                                                    && nowMin >= Integer
                                                    .parseInt(starts[1]))) {
                                                // canRob is shared with PromotionCountDownTimer,
                                                // which sets it false on every tick and true on
                                                // finish.
                                                activity.canRob = true;
                                                // Only the seconds view is reset here; the day, hour
                                                // and minute views keep whatever they last showed.
                                                activity.secondView.setText("00");
                                                activity.payButton.setText("立即抢购");
                                                activity.payButton
                                                        .setBackgroundResource(R.color.bt_pay_normal);
                                            } else {
                                                // Before the start time, the countdown runs up to
                                                // the start time on the promotion date, which must
                                                // have the form yyyy-MM-dd.
                                                String[] date1 = dayPromotionBean
                                                        .getPromotionDate()
                                                        .split("-");
                                                // Builds the start instant on the promotion date, in
                                                // the default time zone, from the split date and the
                                                // start time.
                                                Calendar cd = Calendar
                                                        .getInstance();
                                                cd.set(Calendar.YEAR,
                                                        Integer.parseInt(date1[0]));
                                                // Calendar months count from zero, so a month part
                                                // of 07 becomes 6.
                                                cd.set(Calendar.MONTH,
                                                        Integer.parseInt(date1[1]) - 1); // 注意：date1[1]-1
                                                cd.set(Calendar.DAY_OF_MONTH,
                                                        Integer.parseInt(date1[2]));
                                                cd.set(Calendar.HOUR_OF_DAY,
                                                        Integer.parseInt(starts[0]));
                                                cd.set(Calendar.MINUTE,
                                                        Integer.parseInt(starts[1]));
                                                cd.set(Calendar.SECOND, 0);
                                                // The timer runs for the gap between the start
                                                // instant and startCalendar, ticking once a second.
                                                // With start 10:30 and startCalendar at 09:15 on
                                                // that day, the gap is 75 minutes, which is
                                                // 4,500,000 ms.
                                                PromotionCountDownTimer promotionCountDownTimer = new PromotionCountDownTimer(
                                                        activity,
                                                        cd.getTimeInMillis()
                                                                - activity.startCalendar
                                                                .getTimeInMillis(),
                                                        1000);
                                                // The timer is not kept in a field; it drives the
                                                // views through its activity reference until it
                                                // finishes.
                                                promotionCountDownTimer
                                                        .start();
                                            }
                                            // This break leaves the for loop, not the switch. Only
                                            // the first same-day entry whose end hour has not yet
                                            // come decides the state.
                                            break;
                                        } else if (nowHour == Integer
                                                .parseInt(ends[0])
                                                && nowMin < Integer
                                                .parseInt(ends[1])) {
                                            // Reached in the final hour of the window while the
                                            // minute is still before the end minute. With end
                                            // 18:45 this covers 18:00 to 18:44, and the start test
                                            // and actions match the branch above.
                                            if (nowHour > Integer
                                                    .parseInt(starts[0])
                                                    || (nowHour == Integer
                                                    .parseInt(starts[0])
                                                    && nowMin >= Integer
                                                    .parseInt(starts[1]))) {
                                                activity.canRob = true;
                                                activity.secondView.setText("00");
                                                activity.payButton.setText("立即抢购");
                                                activity.payButton
                                                        .setBackgroundResource(R.color.bt_pay_normal);
                                            } else {
                                                String[] date1 = dayPromotionBean
                                                        .getPromotionDate()
                                                        .split("-");
                                                Calendar cd = Calendar
                                                        .getInstance();
                                                cd.set(Calendar.YEAR,
                                                        Integer.parseInt(date1[0]));
                                                cd.set(Calendar.MONTH,
                                                        Integer.parseInt(date1[1]) - 1); // 注意：date1[1]-1
                                                cd.set(Calendar.DAY_OF_MONTH,
                                                        Integer.parseInt(date1[2]));
                                                cd.set(Calendar.HOUR_OF_DAY,
                                                        Integer.parseInt(starts[0]));
                                                cd.set(Calendar.MINUTE,
                                                        Integer.parseInt(starts[1]));
                                                cd.set(Calendar.SECOND, 0);
                                                PromotionCountDownTimer promotionCountDownTimer = new PromotionCountDownTimer(
                                                        activity,
                                                        cd.getTimeInMillis()
                                                                - activity.startCalendar
                                                                .getTimeInMillis(),
                                                        1000);
                                                promotionCountDownTimer
                                                        .start();
                                            }
                                            // Leaves the loop as above. If the end has already
                                            // passed, neither branch runs and the next entry is
                                            // examined.
                                            break;
                                        }
                                    }
                                } else if (result > 0) {
                                    // 下一天的天促销
                                    System.out.println("++++++++下一天天促销");
                                    // A later-dated entry always gets a countdown to its start
                                    // time, whatever the current hour; the end time plays no part
                                    // here.
                                    int nowHour = activity.startCalendar
                                            .get(Calendar.HOUR_OF_DAY);
                                    String PromotionEndTime = dayPromotionBean
                                            .getPromotionEndTime();
                                    String PromotionStartTime = dayPromotionBean
                                            .getPromotionStartTime();
                                    String[] ends = PromotionEndTime
                                            .split(":");
                                    String[] starts = PromotionStartTime
                                            .split(":");
                                    // The date must split on hyphens into year, month and day
                                    // parts, as in the same-day branch.
                                    String[] date1 = dayPromotionBean
                                            .getPromotionDate().split("-");
                                    Calendar cd = Calendar.getInstance();
                                    cd.set(Calendar.YEAR,
                                            Integer.parseInt(date1[0]));
                                    cd.set(Calendar.MONTH,
                                            Integer.parseInt(date1[1]) - 1); // 注意：date1[1]-1
                                    cd.set(Calendar.DAY_OF_MONTH,
                                            Integer.parseInt(date1[2]));
                                    cd.set(Calendar.HOUR_OF_DAY,
                                            Integer.parseInt(starts[0]));
                                    cd.set(Calendar.MINUTE,
                                            Integer.parseInt(starts[1]));
                                    cd.set(Calendar.SECOND, 0);
                                    // For an entry dated one day later with start 08:00 and
                                    // startCalendar at 20:00, the gap is 12 hours, which is
                                    // 43,200,000 ms. onTick shows that as 0 days and 12 hours.
                                    PromotionCountDownTimer promotionCountDownTimer = new PromotionCountDownTimer(
                                            activity,
                                            cd.getTimeInMillis()
                                                    - activity.startCalendar
                                                    .getTimeInMillis(),
                                            1000);
                                    promotionCountDownTimer.start();
                                    // This also leaves the loop, so only the first later-dated
                                    // entry in list order is counted down to.
                                    break;
                                }
                            }
                        }

                    }
                    // Exits the switch; message codes other than 1 are ignored.
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
