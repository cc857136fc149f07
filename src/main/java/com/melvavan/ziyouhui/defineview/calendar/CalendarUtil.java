package com.melvavan.ziyouhui.defineview.calendar;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Date texts of the booking calendars: the day as "yyyy-MM-dd" (the form of the price dates)
 * and the weekday in Chinese.
 */
public class CalendarUtil {

	private static final String[] WEEKS = { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };

	public static String getDay(Calendar calendar) {
		return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(calendar.getTime());
	}

	public static String getWeek(Calendar calendar) {
		// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so index 0 of WEEKS is Sunday.
		return WEEKS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
	}
}
