/*
 * Zero-pads an int to at least two digits: 7 gives 07, 123 stays 123.
 */
package com.melvavan.ziyouhui.defineView.calendarNew;

import java.text.DecimalFormat;

public class NumberHelper {

    public static String LeftPad_Tow_Zero(int source) {
	DecimalFormat format = new DecimalFormat("00");
	return format.format(source);
    }

}
