/*
 * Lists each priced day of the route as "date ¥price" in a single-choice list. Tapping a row saves
 * its date under "calendarSP" at once. The close image and confirm button carry fixed ids and
 * forward their clicks to the caller's listener, which tells them apart by id. The popup is full
 * width, half the screen tall and white.
 */
package com.melvavan.ziyouhui.defineView;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.model.CalendarJsonBean;
import com.melvavan.ziyouhui.model.RoutePriceBean;
import com.melvavan.ziyouhui.utils.SharePrefUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Date picker popup listing the route's priced days: the tapped day is stored in the
 * "calendarSP" preference; the close (iv_closepopupCalendar) and confirm (bt_calendarOk)
 * buttons go to the caller's listener.
 */
public class MyCustomPopupWindowToCalendarNew extends PopupWindow {

	public MyCustomPopupWindowToCalendarNew(Activity activity, final Context context,
			View.OnClickListener itemsOnClick, CalendarJsonBean calendarJsonBean) {
		super(activity);
		LinearLayout body = new LinearLayout(activity);
		body.setOrientation(LinearLayout.VERTICAL);
		ImageView close = new ImageView(activity);
		// The fixed ids let the shared click listener tell close from confirm.
		close.setId(R.id.iv_closepopupCalendar);
		close.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
		close.setOnClickListener(itemsOnClick);
		body.addView(close, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		// days and rows are filled together, so a row's position is also its date's index.
		final List<String> days = new ArrayList<String>();
		List<String> rows = new ArrayList<String>();
		// A null bean or a null price list gives an empty list.
		if (calendarJsonBean != null && calendarJsonBean.priceList != null) {
			for (RoutePriceBean price : calendarJsonBean.priceList) {
				days.add(price.date);
				rows.add(price.date + "    ¥" + price.routePrice);
			}
		}
		ListView list = new ListView(activity);
		list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_single_choice, rows));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The choice is saved when the row is tapped, through the context parameter. The
				// confirm button only calls the listener.
				SharePrefUtil.saveString(context, "calendarSP", days.get(position));
			}
		});
		// Height 0 with weight 1 makes the list fill the space between the close image and the
		// confirm button.
		body.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		Button ok = new Button(activity);
		ok.setId(R.id.bt_calendarOk);
		ok.setText("确定");
		ok.setOnClickListener(itemsOnClick);
		body.addView(ok, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		setContentView(body);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(activity.getResources().getDisplayMetrics().heightPixels / 2);
		setFocusable(true);
		setBackgroundDrawable(new ColorDrawable(Color.WHITE));
	}
}
