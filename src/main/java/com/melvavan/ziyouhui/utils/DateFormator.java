package com.melvavan.ziyouhui.utils;

/**
 * Holds shared date-pattern strings for SimpleDateFormat-style formatting, plus a "-" separator;
 * interface fields are implicitly static.
 */
public interface DateFormator {
    public final String SPLIT_CHAR = "-";
    public final String YEAR_MONTH = "yyyy-MM";
    public final String MONTH_DAY = "MM-dd";
    public final String YEAR_MONTH_DAY = "yyyy-MM-dd";
    public final String YEAR_MONTH_DAY_HH_MM_SS = "yyyy-MM-dd HH:mm:ss";
    public final String YEARMONTHDAY = "yyyyMMdd";
    /**
     * The compact patterns have no separators; this one yields 14 digits.
     */
    public final String yearMonthDayHHMMss = "yyyyMMddHHmmss";
    public final String yearMonthDayHHMMssSSS = "yyyyMMddHHmmssSSS";
}
