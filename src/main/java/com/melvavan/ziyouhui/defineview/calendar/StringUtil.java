package com.melvavan.ziyouhui.defineview.calendar;

/**
 * String checks and price texts.
 */
public class StringUtil {

	public static boolean isNullOrEmpty(String s) {
		// Whitespace-only text and the literal text "null" also count as empty.
		return s == null || s.trim().length() == 0 || "null".equals(s);
	}

	/**
	 * Drops trailing zeros of a decimal number and then a trailing dot: "120.00" gives "120",
	 * "99.50" gives "99.5".
	 */
	public static String subZeroAndDot(String s) {
		// Only a dot after the first character triggers trimming, so "100" keeps its zeros.
		if (s != null && s.indexOf('.') > 0) {
			s = s.replaceAll("0+$", "");
			s = s.replaceAll("[.]$", "");
		}
		return s;
	}
}
