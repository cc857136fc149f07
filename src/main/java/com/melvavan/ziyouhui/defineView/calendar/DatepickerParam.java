/*
 * Plain serializable holder for a date picker's selected day, start date, range and title.
 */
package com.melvavan.ziyouhui.defineView.calendar;

import java.io.Serializable;
import java.util.Calendar;

public class DatepickerParam implements Serializable {
	public Calendar selectedDay = null;
	public Calendar startDate = null;
	/** 开始时间范围 */
	public int dateRange = 0;
	public String title = "出发日期";

}
