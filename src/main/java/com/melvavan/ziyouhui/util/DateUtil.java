package com.melvavan.ziyouhui.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Chat dates: parsing "yyyy-MM-dd HH:mm:ss" and showing a date relative to today.
 */
public class DateUtil {

	/**
	 * Returns null when the text does not parse as "yyyy-MM-dd HH:mm:ss". Each call makes its own
	 * formatter because SimpleDateFormat is not thread-safe.
	 */
	public static Date strToDateCN_yyyy_MM_dd_HH_mm_ss(String str) {
		try {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(str);
		} catch (ParseException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 今天 "HH:mm", 昨天 "昨天 HH:mm", 今年 "MM-dd HH:mm", 其他 "yyyy-MM-dd HH:mm".
	 */
	public static String formatChatDateCompareNow(Date date) {
		if (date == null) {
			return "";
		}
		Calendar now = Calendar.getInstance();
		Calendar then = Calendar.getInstance();
		then.setTime(date);
		String time = new SimpleDateFormat("HH:mm", Locale.CHINA).format(date);
		// A different year is handled first, so the day-of-year difference below only compares
		// days within one year. Dec 31 seen on Jan 1 shows the full date, not "昨天".
		if (now.get(Calendar.YEAR) != then.get(Calendar.YEAR)) {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(date);
		}
		// A future date gives a negative difference and falls through to "MM-dd HH:mm".
		int days = now.get(Calendar.DAY_OF_YEAR) - then.get(Calendar.DAY_OF_YEAR);
		if (days == 0) {
			return time;
		} else if (days == 1) {
			return "昨天 " + time;
		}
		return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(date);
	}
}
