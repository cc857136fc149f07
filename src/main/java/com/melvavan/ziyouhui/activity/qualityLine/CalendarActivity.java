package com.melvavan.ziyouhui.activity.qualityline;

import android.content.Intent;

import com.melvavan.ziyouhui.defineView.calendar.DateTimeUtils;
import com.melvavan.ziyouhui.model.TravelInfoSaveBean;

/**
 * The departure-date calendar for callers that also read the picked day as a Calendar
 * ("pickedDate").
 */
public class CalendarActivity extends CalendarNewActivity {
	@Override
	void returnSelection() {
		setResult(RESULT_OK, new Intent().putExtra("selectDate", TravelInfoSaveBean.selectDate)
				.putExtra("selectDatePrice", TravelInfoSaveBean.selectDatePrice)
				.putExtra("pickedDate", DateTimeUtils.getCalendar(TravelInfoSaveBean.selectDate)));
		finish();
	}
}
