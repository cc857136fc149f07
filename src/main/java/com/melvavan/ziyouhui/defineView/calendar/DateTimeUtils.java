package com.melvavan.ziyouhui.defineView.calendar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Calendar values for the date picker.
 */
public class DateTimeUtils {

	/**
	 * Parses "yyyy-M-d" (zero padding optional); an unparsable text gives today.
	 */
	public static Calendar getCalendar(String date) {
		Calendar calendar = Calendar.getInstance();
		try {
			// A lenient pattern also reads "2020-1-5". Only ParseException is caught, so a null
			// text throws.
			calendar.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return calendar;
	}

	public static Calendar getCurrentDateTime() {
		return Calendar.getInstance();
	}
}
