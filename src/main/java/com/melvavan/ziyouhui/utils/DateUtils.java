/*
 * Formats and parses dates with a caller-given pattern in the China locale, shifts a date by whole
 * days, and compares a date string with today by its text.
 */
package com.melvavan.ziyouhui.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date text in a given pattern, day arithmetic and comparison with today.
 */
public class DateUtils {

	public static String date2String(String format) {
		return date2String(format, new Date());
	}

	public static String date2String(String format, Date date) {
		return new SimpleDateFormat(format, Locale.CHINA).format(date);
	}

	public static Date string2Datetime(String format, String dateString) {
		try {
			return new SimpleDateFormat(format, Locale.CHINA).parse(dateString);
		} catch (ParseException e) {
			e.printStackTrace();
			// Unparseable text gives null, which callers have to check.
			return null;
		}
	}

	public static Date nextDays(Date date, int days) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		// Adding to DAY_OF_MONTH rolls over month and year ends, and negative days move back.
		calendar.add(Calendar.DAY_OF_MONTH, days);
		return calendar.getTime();
	}

	/**
	 * 1 when the day (yyyy-MM-dd) is after today, 0 today, -1 before.
	 */
	public static int CompareDate(String date) {
		String today = date2String("yyyy-MM-dd");
		// Zero-padded yyyy-MM-dd text sorts the same way as the days it names, so string order
		// gives day order; a longer value with a time part is cut to its first ten characters.
		int result = date.substring(0, Math.min(10, date.length())).compareTo(today);
		return result > 0 ? 1 : (result < 0 ? -1 : 0);
	}
}
