package com.melvavan.ziyouhui.defineView.calendar;

import java.util.HashMap;
import java.util.Map;

/**
 * Fixed-date holidays shown in the calendar cells, keyed by "yyyy-M-d" without zero padding.
 */
public class Constants {

	public static final Map<String, String> HOLIDAYS = new HashMap<String, String>();

	static {
		String[][] days = { { "1-1", "元旦" }, { "2-14", "情人节" }, { "3-8", "妇女节" }, { "5-1", "劳动节" },
				{ "6-1", "儿童节" }, { "10-1", "国庆节" }, { "12-25", "圣诞节" } };
		// Keys exist only for 2015 to 2035, such as "2020-10-1". Other years show no holidays.
		for (int year = 2015; year <= 2035; year++) {
			for (String[] day : days) {
				HOLIDAYS.put(year + "-" + day[0], day[1]);
			}
		}
	}
}
