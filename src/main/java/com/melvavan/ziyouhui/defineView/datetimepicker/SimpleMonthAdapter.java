/*
 * Holds a day of the date picker as year, month and day fields.
 */
package com.melvavan.ziyouhui.defineView.datetimepicker;

import java.util.Calendar;

/**
 * Day values of the date picker.
 */
class SimpleMonthAdapter {

	static class CalendarDay {
		int year;
		int month;
		int day;

		CalendarDay(Calendar calendar) {
			year = calendar.get(Calendar.YEAR);
			// Calendar.MONTH is zero-based, so January is stored as 0.
			month = calendar.get(Calendar.MONTH);
			day = calendar.get(Calendar.DAY_OF_MONTH);
		}
	}
}
