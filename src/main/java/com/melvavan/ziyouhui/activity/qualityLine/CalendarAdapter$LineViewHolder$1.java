package com.melvavan.ziyouhui.activity.qualityline;

import android.view.View;

/**
 * Cell click handler. Cells with content are always selectable; empty cells are selectable only
 * when flag is not 1.
 */
class CalendarAdapter$LineViewHolder$1 implements View.OnClickListener {
    final CalendarLineViewHolder holder;
    private final String content;
    private final int dayOffset;
    private final int flag;
    private final int rowIndex;

    CalendarAdapter$LineViewHolder$1(CalendarLineViewHolder calendarLineViewHolder, String str, int i, int i2, int i3) {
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
