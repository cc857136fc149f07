/*
 * Fills one week row of the calendar page and handles taps on it. fillDays writes a day number, a
 * price label and a date tag into each cell. As it crosses month ends it wraps the day numbers,
 * toggles the adapter's shared hasAdjacentMonths flag and resets the text colours, then returns
 * the next row's first day number. selectCell moves the single highlighted cell, stored on the
 * adapter, and reports the choice to the adapter's handler. CellClickListener wraps the same
 * selection call behind a check on its content string.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;

class CalendarLineViewHolder {

    private int childCount, lastMode;
    private TextView[] dayTexts, lunarTexts;
    private LinearLayout[] dayLayouts;

    final CalendarAdapter adapter;

    public CalendarLineViewHolder(CalendarAdapter adapter, LinearLayout lineLayout) {
        this.adapter = adapter;
        // The cell count comes from the inflated row layout. Each cell is expected to be a
        // LinearLayout whose first two children are the day and price TextViews.
        this.childCount = lineLayout.getChildCount();
        dayTexts = new TextView[childCount];
        lunarTexts = new TextView[childCount];
        dayLayouts = new LinearLayout[childCount];
        for (int i = 0; i < childCount; i++) {
            dayLayouts[i] = (LinearLayout) lineLayout.getChildAt(i);
            dayTexts[i] = (TextView) dayLayouts[i].getChildAt(0);
            lunarTexts[i] = (TextView) dayLayouts[i].getChildAt(1);
        }
    }

    /**
     * 填充日期
     */
    public int fillDays(int mode, int startDay, int dayMax, int idleDays, int hasToday, Calendar calendar) {
        // mode is the row index. Row 0 counts previous-month cells up from startDay until idleDays
        // - 1 cells are used, then restarts at 1; later rows count up from startDay and wrap past
        // dayMax. For example, idleDays 3 and startDay 30 give 30, 31, 1, 2, 3, 4, 5 and return 6.
        int dayNum = 1;
        lastMode = mode;
        for (int i = 0; i < childCount; i++) {
            if (mode == 0) {// 第一行(含上个月)
                if (i < idleDays - 1) {
                    dayNum = startDay + i;
                } else {
                    dayNum = i + 1 - (idleDays - 1);
                    // Crossing into the current month clears the flag and resets both colours, at
                    // most once per row.
                    if (adapter.hasAdjacentMonths) {
                        adapter.hasAdjacentMonths = false;
                        adapter.year = adapter.getDefaultTextColor();
                        adapter.month = adapter.getHighlightColor();
                    }
                }
            } else {// 当月或下个月
                if ((startDay + i) <= dayMax) {
                    dayNum = startDay + i;
                } else {
                    // Past dayMax the count restarts. For example, startDay 27 with dayMax 30
                    // gives 27 to 30, then 1, 2, 3, and the cells after the wrap are marked as
                    // outside this month.
                    dayNum = startDay + i - dayMax;
                    if (!adapter.hasAdjacentMonths) {
                        adapter.hasAdjacentMonths = true;
                        adapter.year = adapter.getDefaultTextColor();
                        adapter.month = adapter.getHighlightColor();
                    }
                }
            }
            // Today is marked only while the flag says the cell is in this month, so the same day
            // number in a neighbouring month stays plain.
            if (dayNum == hasToday && !adapter.hasAdjacentMonths) {
                dayTexts[i].setTextColor(Color.parseColor("#FF8000"));
                dayTexts[i].setText("今天");
            } else {
                dayTexts[i].setTextColor(adapter.year);
                dayTexts[i].setText("" + dayNum);
            }
            // The adapter builds the date string, which is kept as the cell's tag; selectCell
            // reads it back as selectedDate.
            String date = adapter.getDateForCell(calendar, dayNum, mode);
            String text = adapter.formatRoutePrice(date);
            // Cells without a price hide the second line, and their click listener returns at
            // once, so only priced cells can be selected from here.
            if (text.isEmpty()) {
                lunarTexts[i].setVisibility(View.GONE);
            } else {
                lunarTexts[i].setTextColor(adapter.month);
                lunarTexts[i].setText(text);
                lunarTexts[i].setVisibility(View.VISIBLE);
            }
            dayLayouts[i].setTag(date);
            final int position = i;
            // The view type is read once per cell and passed as selectCell's third argument.
            final int type = adapter.getViewTypeForPage(mode);
            dayLayouts[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (text.isEmpty()) return;
                    selectCell(mode, position, type);
                }
            });
        }
        // The last cell's number plus one is the next row's start, and it wraps if it passes
        // dayMax. For example, a row ending on day 30 of 30 returns 1 and sets the flag, so the
        // next row is treated as next month.
        dayNum++;
        if (dayNum > dayMax) {
            dayNum = dayNum - dayMax;
            if (!adapter.hasAdjacentMonths) {
                adapter.hasAdjacentMonths = true;
                adapter.year = adapter.getDefaultTextColor();
            }
        }
        return dayNum;
    }

    /**
     * 选择单元
     */
    public void selectCell(int day, int whichChild, int page) {
        // Types 0 and 2 only notify the handler, with the type as arg1, and leave the highlight
        // unchanged.
        if (page == 0 || page == 2) {
            if (adapter.handler != null)
                adapter.handler.sendMessage(adapter.handler.obtainMessage(adapter.selectedDay, page, 0));
        } else {
            // Otherwise the previously highlighted cell, kept in adapter.layout, is reset before
            // the new one is highlighted, so one highlighted cell is tracked at a time.
            if (adapter.layout != null) {
                adapter.layout.setBackgroundColor(Color.parseColor("#FFFFFF"));
                TextView dateText = (TextView) adapter.layout.getChildAt(0);
                TextView priceText = (TextView) adapter.layout.getChildAt(1);
                dateText.setTextColor(Color.parseColor("#4d4d4d"));
                priceText.setTextColor(Color.parseColor("#FF0000"));
            }
            dayLayouts[whichChild].setBackgroundColor(Color.parseColor("#FF8000"));
            TextView dateText = (TextView) dayLayouts[whichChild].getChildAt(0);
            TextView priceText = (TextView) dayLayouts[whichChild].getChildAt(1);
            dateText.setTextColor(Color.parseColor("#FFFFFF"));
            priceText.setTextColor(Color.parseColor("#FFFFFF"));
            adapter.layout = dayLayouts[whichChild];
            adapter.selectedDate = (String) dayLayouts[whichChild].getTag();
            // currentDate keeps the price text without its first character; an empty price would
            // throw here, which the click guard in fillDays avoids.
            adapter.currentDate = priceText.getText().toString().substring(1);
            if (adapter.handler != null)
                adapter.handler.sendMessage(adapter.handler.obtainMessage(adapter.selectedDay, page, 0));
        }
    }

    /**
     * Unlike the inline listener in fillDays, this one also selects cells with empty content,
     * unless flag is 1.
     */
    static class CellClickListener implements View.OnClickListener {
        final CalendarLineViewHolder holder;
        private final String content;
        private final int dayOffset;
        private final int flag;
        private final int rowIndex;

        /**
         * The arguments map in order to content, rowIndex, dayOffset and flag; rowIndex and
         * dayOffset become selectCell's first two arguments.
         */
        CellClickListener(CalendarLineViewHolder calendarLineViewHolder, String str, int i, int i2, int i3) {
            this.holder = calendarLineViewHolder;
            this.content = str;
            this.rowIndex = i;
            this.dayOffset = i2;
            this.flag = i3;
        }

        public void onClick(View v) {
            if (!this.content.isEmpty()) {
                this.holder.selectCell(this.rowIndex, this.dayOffset, this.flag);
            } else if (this.flag != 1) {
                this.holder.selectCell(this.rowIndex, this.dayOffset, this.flag);
            }
        }
    }
}
