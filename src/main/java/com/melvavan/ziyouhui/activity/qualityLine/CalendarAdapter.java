/*
 * Pages months for a calendar ViewPager. Each page is inflated from calendar_item, filled by a
 * CalendarBodyHolder given its page index, and cached in pageViews so later visits reuse it. The
 * package-visible helpers supply colors, day strings and price labels for cells from the shared
 * fields, and several of them switch behavior on hasAdjacentMonths.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.defineview.calendar.CalendarUtil;
import com.melvavan.ziyouhui.model.RoutePriceBean;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 日历视图Adapter
 */
public class CalendarAdapter  extends PagerAdapter{
	private ArrayList<View> pageViews;

	private int pageCount;
	
	private List<RoutePriceBean> routePrices;

	Handler handler;
	
	LayoutInflater inflater;

	int selectedDay;

	int year;

	int month;

	String currentDate;

	String selectedDate;

	LinearLayout layout;

	boolean hasAdjacentMonths;

	public CalendarAdapter(Context context, int pageCount, List<RoutePriceBean> routePrices) {
		this.inflater = LayoutInflater.from(context);
		this.pageCount = pageCount;
		this.routePrices = routePrices;
		this.pageViews = new ArrayList<View>();
	}

	public void destroyItem(ViewGroup viewGroup, int i, Object obj) {
		// With a single page, its view is never removed. Otherwise a cached page is detached, but
		// it stays in pageViews for reuse.
		if (pageCount != 1 && i < pageViews.size()) {
			((ViewPager) viewGroup).removeView(pageViews.get(i));
		}
	}

	public int getCount() {
		return pageCount;
	}

	public Object instantiateItem(View viewGroup, int i) {
		// Pages are built in index order up to i, so asking for page 3 first also builds pages 0
		// to 2.
		if (pageViews.size() <= i) {
			for (int j = pageViews.size(); j < i + 1; j++) {
				pageViews.add(createPageView(j));
			}
		}

		((ViewPager) viewGroup).addView(pageViews.get(i));

		return pageViews.get(i);
	}

	public boolean isViewFromObject(View view, Object obj) {
		// instantiateItem returns the page view itself, so an identity comparison is enough.
		return view == obj;
	}

	/**
	 * 获取一个月中的天数
	 */
	public int getDaysInMonth(int pYear, int pMonth) {
		Calendar c = (Calendar) Calendar.getInstance().clone();

		// Moves to day 1, jumps to the first day of the month after pMonth, then steps back one
		// day. pMonth is zero-based like Calendar.MONTH, so pMonth 1 in a non-leap year gives 28.
		c.add(Calendar.DAY_OF_MONTH, 1 - c.get(Calendar.DAY_OF_MONTH));
		c.add(Calendar.YEAR, pYear - c.get(Calendar.YEAR));
		c.add(Calendar.MONTH, pMonth - c.get(Calendar.MONTH) + 1);
		c.add(Calendar.DAY_OF_MONTH, -1);
		return c.get(Calendar.DAY_OF_MONTH);
	}

	/**
	 * 获取一周的起始日期
	 */
	public int getWeekStartDay(Calendar pCalendar) {
		Calendar c = (Calendar) pCalendar.clone();
		// Finds the Monday on or before the date. On Wednesday (4) the offset is 1-4+1 = -2. On
		// Sunday (1) it would be +1, so 7 is subtracted to go back 6 days. The result may fall in
		// the previous month.
		int offset = c.getActualMinimum(Calendar.DAY_OF_WEEK) - c.get(Calendar.DAY_OF_WEEK) + 1;
		if (offset > 0) {
			offset -= 7;
		}
		c.add(Calendar.DAY_OF_WEEK, offset);
		return c.get(Calendar.DAY_OF_MONTH);
	}

	final int getDefaultTextColor() {
		int color = Color.parseColor("#A1A1A1");

		// Pages that show adjacent months use gray for both the default and the highlight color.
		if (hasAdjacentMonths) {
			return color;
		}
		
		color = Color.parseColor("#4d4d4d");
		
		return color;
	}

	final int getHighlightColor() {
		
		int color = Color.parseColor("#A1A1A1");
		
		if (hasAdjacentMonths) {
			return color;
		}
		
		
		color = Color.parseColor("#FF0000");
		return color;
		
	}
	
	private View createPageView(int pageIndex) {
		View view = inflater.inflate(R.layout.calendar_item, null);

		CalendarBodyHolder holder = new CalendarBodyHolder(this, view);

		holder.setMonth(pageIndex);

		return view;
	}
	
	String formatRoutePrice(String date) {
		String routePrice = "";
		for (int i = 0; i < routePrices.size(); i++) {
			// The first bean with the same date wins. With no match the result is an empty string.
			if (date.equals(routePrices.get(i).date)) {
				routePrice = routePrices.get(i).routePrice;
				
				// A zero price shows nothing. A price containing ".00" loses its last three
				// characters, so "120.00" becomes "¥120", while "99.5" becomes "¥99.5". A
				// non-numeric price throws NumberFormatException.
				if (0.00 == Double.parseDouble(routePrice)) {
					routePrice = "";
				} else {
					routePrice = routePrice.contains(".00") ? "¥"
							+ routePrice.substring(0, routePrice.length() - 3)
							: "¥" + routePrice;
				}

				break;
			}
		}
		
		return routePrice;
	}
	
	final int getViewTypeForPage(int position) {
		
		if (hasAdjacentMonths) {
			// With adjacent months, the first page is type 0 and every other page is type 2.
			// Otherwise every page is type 1.
			return ((position == 0) ? 0 : 2);
		}
		
		return 1;
	}
	
	final String getDateForCell(Calendar now, int dayOfMonth, int position) {

		Calendar cell = (Calendar) now.clone();

		// Position 0 shifts one month back, and any other position shifts one month forward.
		if (hasAdjacentMonths) {
			switch (position) {
			case 0:
				cell.add(Calendar.MONTH, -1);
				break;
			default:
				cell.add(Calendar.MONTH, 1);
				break;
			}
		}

		// Sets the day by adding its difference from the current day: day 20 with dayOfMonth 5
		// adds -15. A dayOfMonth past the month's end rolls into the next month.
		cell.add(Calendar.DAY_OF_MONTH, dayOfMonth - cell.get(Calendar.DAY_OF_MONTH));
		
		return CalendarUtil.getDay(cell);
	}

}
