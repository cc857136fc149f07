/*
 * Builds one month page of the calendar from six week rows and fills them for a month offset from
 * today. The constructor inflates the rows once and tags each with a CalendarLineViewHolder.
 * setMonth works out the weekday of the 1st and the month length. It then passes the day number
 * returned by each row into the next, so rows must be filled top to bottom.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.view.View;
import android.widget.LinearLayout;

import com.melvavan.ziyouhui.R;

import java.util.Calendar;

class CalendarBodyHolder {

    private int month;
    private LinearLayout body;
    private Calendar calendar;

    final CalendarAdapter adapter;

    public CalendarBodyHolder(CalendarAdapter adapter, View convertView) {
        this.adapter = adapter;
        this.body = (LinearLayout) convertView.findViewById(R.id.layoutCalendarBody);
        for (int i = 0; i < 6; i++) {
            LinearLayout lineLayout = (LinearLayout) this.adapter.inflater.inflate(R.layout.calendar_item_line, null);
            lineLayout.setTag(new CalendarLineViewHolder(adapter, lineLayout));
            this.body.addView(lineLayout);
        }
    }

    public void setMonth(int whichPage) {
        this.month = whichPage;
        Calendar hasToday = Calendar.getInstance();
        // The clone is moved to the 1st of the current month before whichPage months are added, so
        // the month shift never starts from a day such as the 31st that the target month lacks.
        this.calendar = (Calendar) Calendar.getInstance().clone();
        int hasThisMonth = calendar.get(Calendar.DATE);
        calendar.add(Calendar.DAY_OF_MONTH, 1 - hasThisMonth);
        calendar.add(Calendar.MONTH, whichPage);
        // Calendar numbers Sunday as 1, and this remaps the days to Monday 1 through Sunday 7. For
        // example, a 1st on Wednesday (4) gives idleDays 3, so the first row's first two cells
        // hold the previous month.
        int idleDays = calendar.get(Calendar.DAY_OF_WEEK);
        if (idleDays == 1) {
            idleDays = 7;
        } else {
            idleDays = idleDays - 1;
        }
        int startDay = adapter.getWeekStartDay(calendar);
        int dayMax = adapter.getDaysInMonth(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH));
        // Only page 0 passes today's date; -1 never equals a day number, so other pages show no 今天
        // cell.
        int hasDate = whichPage == 0 ? hasToday.get(Calendar.DATE) : -1;
        // hasAdjacentMonths starts true whenever the first cell's day number is not 1, and
        // fillDays clears it once it reaches this month's cells.
        if (startDay != 1) {
            adapter.hasAdjacentMonths = true;
        } else {
            adapter.hasAdjacentMonths = false;
        }
        // adapter.year and adapter.month hold the colours fillDays uses for day text and price
        // text, and are reset here before each page is drawn.
        adapter.year = adapter.getDefaultTextColor();
        adapter.month = adapter.getHighlightColor();
        for (int i = 0; i < 6; i++) {
            LinearLayout lineLayout = (LinearLayout) body.getChildAt(i);
            CalendarLineViewHolder viewHolder = (CalendarLineViewHolder) lineLayout.getTag();
            startDay = viewHolder.fillDays(i, startDay, dayMax, idleDays, hasDate, calendar);
        }
    }
}
