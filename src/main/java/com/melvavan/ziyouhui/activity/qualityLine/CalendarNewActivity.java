/*
 * Shows a scrollable month-by-month calendar of a travel route's daily prices and lets the user
 * pick a departure date. onCreate reads the route code and optional package id, getJson fetches
 * the price list (falling back to the cached JSON), and a message to mHandler then runs
 * initCalendar, addCalendar and initButton in that order on the UI thread. addCalendar builds the
 * grid from today through the end of the range and tags each day cell with its epoch millis.
 * Tapping a cell shows its date and price and stores them in TravelInfoSaveBean's static fields,
 * which the confirm button returns to a caller or passes on to the reservation screen.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import static com.melvavan.ziyouhui.defineView.calendar.Constants.HOLIDAYS;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.util.LogUtils;
import com.melvavan.ziyouhui.Constant;
import com.melvavan.ziyouhui.MyApplication;
import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.activity.qualityLine.ReserveActivity;
import com.melvavan.ziyouhui.defineView.calendar.DateTimeUtils;
import com.melvavan.ziyouhui.defineView.calendar.DatepickerParam;
import com.melvavan.ziyouhui.defineView.calendar.ScreenUtil;
import com.melvavan.ziyouhui.defineview.calendar.CalendarUtil;
import com.melvavan.ziyouhui.defineView.materiallibrary.ButtonRectangle;
import com.melvavan.ziyouhui.model.CalendarJsonBean;
import com.melvavan.ziyouhui.model.RoutePriceBean;
import com.melvavan.ziyouhui.model.TravelInfoSaveBean;
import com.melvavan.ziyouhui.utils.GsonTools;
import com.melvavan.ziyouhui.utils.SharePrefUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * The activity is its own click listener for the title bar and the confirm button; day cells use
 * the separate calendarClick listener.
 */
public class CalendarNewActivity extends Activity implements OnClickListener{
	private CalendarJsonBean calendarJsonBean;
	private DatepickerParam mDatepickerParam;
	private TextView tv_title;
	private TextView tv_goDateinfo;
	private LinearLayout ll_goDate;
	private TextView tv_goDate;
	private TextView tv_weekCalendar;
	private TextView tv_price;
	private LinearLayout ll_calendarOk;
	private ButtonRectangle bt_calendarOk;
	/**
	 * Every price cell built by addCalendar is added here, so calendarClick can select the tapped
	 * one and deselect the others. Cells are only appended, never cleared.
	 */
	private List<RelativeLayout> viewLists;
	/**
	 * Either empty or "&routeSetId=" plus the id. It is appended both to the request URL and to
	 * the cache key, so each package gets its own cache entry.
	 */
	private String routeSetQuery = "";
	/**
	 * Framework state attributes shared by the background and text-colour state lists below.
	 */
	int pressed = android.R.attr.state_pressed;
	int enabled = android.R.attr.state_enabled;
	int selected = android.R.attr.state_selected;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.calendar_popup_new_activity);
		viewLists = new ArrayList<RelativeLayout>();
		// The route code lives in a static field, so when the extra is absent the code from an
		// earlier screen is reused.
		if (getIntent().getStringExtra("travelRouteCode") != null) TravelInfoSaveBean.travelRouteCode = getIntent().getStringExtra("travelRouteCode");
		if (getIntent().getBooleanExtra("useRouteSetId", false)) routeSetQuery = "&routeSetId=" + getIntent().getStringExtra("routeSetId");
		initTitle();
		// The title bar is wired first; the grid and buttons are built only once price data
		// arrives.
		getCalendarData();//获取界面日历上展示的价格
	}
	//加载标题栏
	private void initTitle() {
		findViewById(R.id.iv_back).setOnClickListener(this);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("请选择出游日期");
		tv_title.setOnClickListener(this);
	}
	// 初始化日历数据
	@SuppressLint("SimpleDateFormat")
	void initCalendar() {
		// Derives the visible range from the price list. The grid always starts at today, so the
		// range must reach the last priced day.
		mDatepickerParam = new DatepickerParam();
		// priceList must hold at least one entry, because get(0) throws on an empty list; the
		// callers check that it is not empty. Its first date decides whether the visible range needs
		// one extra day.
		Calendar firstDate = DateTimeUtils.getCalendar(calendarJsonBean.priceList.get(0).date);
		Calendar secondDate = DateTimeUtils.getCurrentDateTime();
		mDatepickerParam.startDate = secondDate;
		// 界面显示日历天数
		int calendarDay = calendarJsonBean.priceList.size();
		System.out.println("++++++++++++++++++显示的日历天数="+calendarDay);
		// compareCal returns 1 when the first price date is after today. Example: prices start
		// tomorrow with 30 entries, so the range is 31 days and the grid ends today + 30, the last
		// priced day. Otherwise the range equals the entry count.
		if (compareCal(firstDate,secondDate) == 0) {
			mDatepickerParam.dateRange = calendarDay;
		} else if (compareCal(firstDate,secondDate) == 1) {
			mDatepickerParam.dateRange = calendarDay+1;
		}else{
			mDatepickerParam.dateRange = calendarDay;
		}
		// The preselected day is parsed from a fixed string; a cell is marked selected only when
		// that day falls inside the grid.
		mDatepickerParam.selectedDay = DateTimeUtils.getCalendar("2015-2-27");
	}
	//获取界面日历上展示的价格
	private void getCalendarData() {
		// The calendar data is cached per route code (and package). The network is always used,
		// and the cached copy is used only when the request fails.
		getJson(Constant.calendarUrl + TravelInfoSaveBean.travelRouteCode + routeSetQuery);
		System.out.println("-------------日历url" + Constant.calendarUrl
				+ TravelInfoSaveBean.travelRouteCode);
	}

	/**
	 * The xUtils callback either hands valid data to mHandler or, on failure, replays the cached
	 * JSON through parseCalendarJson. Neither path builds the grid for an empty or missing price
	 * list.
	 */
	private void getJson(final String url) {
		MyApplication.http.send(HttpMethod.GET, url,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						LogUtils.d("网络数据" + responseInfo.result);
						String result = responseInfo.result;
						System.out.println("-------------日历数据==="+responseInfo.result);
						// The raw response is cached once it parses into a usable price list, so
						// it can be read from the cache when a later request fails.
						try {
							calendarJsonBean = GsonTools.changeGsonToBean(
									responseInfo.result, CalendarJsonBean.class);
						} catch (Exception e) {
							calendarJsonBean = null;
						}
						if (calendarJsonBean != null && calendarJsonBean.priceList!=null
								&& !calendarJsonBean.priceList.isEmpty()) {
							SharePrefUtil.saveString(getApplicationContext(),
									Constant.calendarInfo
											+ TravelInfoSaveBean.travelRouteCode + routeSetQuery,
									responseInfo.result);
							// Grid building runs through the handler, not directly in the
							// callback, so it happens on the handler's UI thread.
							mHandler.sendEmptyMessage(1);
						}
					}
					@Override
					public void onFailure(HttpException error, String msg) {
						LogUtils.d("不能连接网络");
						System.out.println(url);
						String data = SharePrefUtil.getString(getApplicationContext(), Constant.calendarInfo
								+ TravelInfoSaveBean.travelRouteCode + routeSetQuery, null);
						// With no cached copy for this key, the screen keeps only its title bar.
						if (!TextUtils.isEmpty(data)) {
							parseCalendarJson(data);
						}
					}
				});
	}
	/**
	 * Created during field initialisation, so it is bound to the looper of the thread that builds
	 * the activity. Message 1 is the only one handled, and it means calendarJsonBean holds a
	 * non-empty price list.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				initCalendar();
				addCalendar();
				initButton();
			}
		};
	};
	/**
	 * Finds the summary views that calendarClick writes to. The date summary stays hidden until a
	 * day is tapped.
	 */
	void initButton() {
		ll_calendarOk = (LinearLayout) findViewById(R.id.ll_calendarOk);
		bt_calendarOk = (ButtonRectangle) findViewById(R.id.bt_calendarOk);
		bt_calendarOk.setOnClickListener(this);
		tv_goDateinfo = (TextView) findViewById(R.id.tv_goDateinfo);
		tv_goDateinfo.setVisibility(View.VISIBLE); 
		tv_goDate = (TextView) findViewById(R.id.tv_goDate);
		tv_weekCalendar = (TextView) findViewById(R.id.tv_weekCalendar);
		tv_price = (TextView) findViewById(R.id.tv_price);
		ll_goDate = (LinearLayout) findViewById(R.id.ll_goDate);
		ll_goDate.setVisibility(View.GONE) ; 
	}

	@SuppressLint("SimpleDateFormat")
	void addCalendar() {
		LinearLayout ll_calendarContain = (LinearLayout) findViewById(R.id.ll_calendarContain);
		Calendar startDate = (Calendar) mDatepickerParam.startDate.clone();
		Calendar startCal = (Calendar) startDate.clone();
		Calendar selectedCal = (Calendar) mDatepickerParam.selectedDay.clone();
		int sYear = startDate.get(Calendar.YEAR);
		int sMonth = startDate.get(Calendar.MONTH);
		// dateRange counts today, hence the - 1 below: a range of 1 ends today.
		int dateCount =mDatepickerParam.dateRange;
		Calendar endDate = (Calendar) mDatepickerParam.startDate.clone();
		// 一直计算到日历的范围结束时间
		endDate.add(Calendar.DATE, dateCount - 1);
		int eYear = endDate.get(Calendar.YEAR);
		int endMonth = endDate.get(Calendar.MONTH);
		int countYear = eYear - sYear;
		// Month difference across years. Example: start in December and end in January of the next
		// year gives countYear 1 and countMonth -11, so 12 - 11 + 1 = 2 months.
		int countMonth = endMonth - sMonth;
		// 日历一共跨越的月数
		int gapMonth = countYear * 12 + countMonth + 1;
		// 一层嵌套循环所有得月数添加到界面
		for (int monthIndex = 0; monthIndex < gapMonth; monthIndex++) {
			LinearLayout oneMonthView = (LinearLayout) View.inflate(this,
					R.layout.date_pick_head, null);
			ll_calendarContain.addView(oneMonthView, LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
			TextView tv_cal_year = (TextView) oneMonthView
					.findViewById(R.id.tv_cal_year);
			TextView tv_cal_month = (TextView) oneMonthView
					.findViewById(R.id.tv_cal_month);
			// Adding months to a clone of today keeps startCal unchanged for later iterations. The
			// day is reset to 1 before any per-day use.
			Calendar yearCal = (Calendar) startCal.clone();
			yearCal.add(Calendar.MONTH, monthIndex);
			tv_cal_year.setText(new StringBuilder().append(yearCal.get(Calendar.YEAR)).append("年"));

			Calendar monthCal = (Calendar) startCal.clone();
			monthCal.add(Calendar.MONTH, monthIndex);

			tv_cal_month.setText(new StringBuilder().append((monthCal
					.get(Calendar.MONTH) + 1)).append("月"));

			monthCal.set(Calendar.DAY_OF_MONTH, 1);
			// DAY_OF_WEEK is 1 for Sunday through 7 for Saturday, so columns start on Sunday and
			// space is the count of blank leading cells.
			int space = monthCal.get(Calendar.DAY_OF_WEEK) - 1;// 本月的第一天是星期几（用来空留空格）
			int dayCount = monthCal.getActualMaximum(Calendar.DATE);// 本月有几天
			// 本月占几行
			int lineNumber = (int) Math.ceil((space + dayCount) / 7f);

			// Shares today's instance, so calendarNow and startCal are the same object; it is only
			// read below.
			Calendar calendarNow = startCal;
			int startDayOfMonth = startCal.get(Calendar.DAY_OF_MONTH);
			for (int i = 0; i < lineNumber; i++) {
				LinearLayout oneLinearLayout = getOneLineDayLinearLayout();
				if (i == 0) {// 如果是第一行

					for (int index = 0; index < 7; index++) {
						
						// These child indices depend on the order in which
						// getOneLineDayLinearLayout adds the views: the outer cell holds the plain
						// day label at 0 and the price cell at 1, and the price cell holds the
						// date label at 0 and the price label at 1.
						TextView tv_dayTextView = (TextView) ((RelativeLayout) oneLinearLayout.getChildAt(index)).getChildAt(0);

						RelativeLayout localRela=(RelativeLayout) oneLinearLayout.getChildAt(index);
						
						RelativeLayout localSelectedRela=(RelativeLayout) localRela.getChildAt(1);
						TextView selectedTextView = (TextView)localSelectedRela.getChildAt(0);
						TextView selectedPriceTextView = (TextView)localSelectedRela.getChildAt(1);
						if (index >= space) {

							// Cells before index space stay blank; with space 3, index 3 becomes
							// day 1.
							int date = index - space + 1;
							//日期中的字号大小颜色等属性设置
							tv_dayTextView.setText(String.valueOf(date));
							selectedTextView.setText(String.valueOf(date));
							// The price label starts out showing the day number and keeps it when
							// no price entry matches this day.
							selectedPriceTextView.setText(String.valueOf(date));
							Calendar nowCal = (Calendar) monthCal.clone();
							nowCal.set(Calendar.DAY_OF_MONTH, date);
							// Holiday key with unpadded month and day (month 3, day 5 gives
							// year-3-5). The price lookup further down uses the zero-padded
							// yyyy-MM-dd form instead.
							String md = new StringBuilder()
									.append(nowCal.get(Calendar.YEAR))
									.append("-")
									.append((nowCal.get(Calendar.MONTH) + 1))
									.append("-")
									.append(nowCal.get(Calendar.DAY_OF_MONTH))
									.toString();
							tv_dayTextView.setTag(nowCal.getTimeInMillis());
							localSelectedRela.setTag(nowCal.getTimeInMillis());
							// Casting the millis to int keeps only the low 32 bits. calendarClick
							// matches the tapped view to its cell by this id.
							localSelectedRela.setId((Integer.valueOf((int) nowCal.getTimeInMillis())));
							viewLists.add(localSelectedRela);
							System.out.println("------------------localSelectedRelagetTag==="+localSelectedRela.getTag());
							//日历上展示的日期与系统当前日期比较
							//若当前系统日期晚于日历上展示的日期（表示已经过去的日子）
							if (compareCal(nowCal, calendarNow) == -1) {
								tv_dayTextView.setText(String.valueOf(date));
								tv_dayTextView
								.setTextColor(getResources().getColor(
										R.color.calendar_color_gray));
								tv_dayTextView.setEnabled(false);
							}
							//若日历上展示的日期晚于当前系统日期（表示还没有到的日期，有价格显示）
							if (compareCal(nowCal, calendarNow) == 1) {
									tv_dayTextView.setVisibility(View.GONE) ;
									localSelectedRela.setVisibility(View.VISIBLE) ;
									tv_dayTextView.setEnabled(false);
									selectedTextView.setText(String.valueOf(date));
									//区分不同的价格时的界面显示
									//先由系统Calendar格式的日期转化成普通的String
									Date utilDate = nowCal.getTime();
									// Formatted with the default time zone, matching the local
									// Calendar fields used to build nowCal.
									SimpleDateFormat fmt =new SimpleDateFormat("yyyy-MM-dd");
									String dateString = fmt.format(utilDate);
									System.out.println("-------------dateString = "+dateString);
									//然后和服务器返回的价格中日期比较后设置(是否置灰)
									for (RoutePriceBean price : calendarJsonBean.priceList) {
										if (dateString.equals(price.date)) {
											//判断有无价格出现
											if (Double.parseDouble(price.routePrice)==0) { 
												//无价格时日历置灰
												tv_dayTextView.setVisibility(View.VISIBLE) ;
												localSelectedRela.setVisibility(View.GONE) ;
												tv_dayTextView.setTextColor(getResources().getColor(R.color.calendar_color_gray));
											}else {
									//有价格日历上显示价格的即localSelectedRela，将价格赋值给它。
												double dd = Double.parseDouble(price.routePrice);
												// The cast drops the fraction, so 199.9 is shown as
												// ¥199. The "¥" prefix is what calendarClick strips
												// when it reads the price back.
												int ii = (int)dd;
												selectedPriceTextView.setText("¥"+ii);
											}
										}
									}
							}
							// A holiday name replaces the day number on both labels. Calling
							// setTextColor with a ColorStateList gives the plain label green text
							// while enabled.
							if (HOLIDAYS.get(md) != null) {
								tv_dayTextView.setText(HOLIDAYS.get(md));
								selectedTextView.setText(HOLIDAYS.get(md));
								tv_dayTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP,14f);
								selectedTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP,14f);
								tv_dayTextView.setTextColor(getTextColorGreen());
							}
							// Today is shown as a disabled "今天" label with no price, overriding
							// any price or holiday set above.
							if (compareCal(nowCal, calendarNow) == 0) {
								//若日历上的日期是今天，日历上不显示价格，日历中日期变为“今天”，黑色显示。
								localSelectedRela.setVisibility(View.INVISIBLE) ;
								tv_dayTextView.setVisibility(View.VISIBLE) ;
								tv_dayTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP,16f);
								tv_dayTextView.setText("今天");
								tv_dayTextView
										.setTextColor(getResources().getColor(
												R.color.calendar_color_black));
								tv_dayTextView.setEnabled(false);
							}
					//若日历上选中
							if (compareCal(nowCal, selectedCal) == 0) {
								tv_dayTextView.setVisibility(View.GONE) ;
								localSelectedRela.setVisibility(View.VISIBLE) ;
							    localSelectedRela.setSelected(true);
								this_LinearLayoutSelected = oneMonthView;
							}
							// Days after endDate in the last month stay gray and show no price,
							// whatever was set above.
							if (compareCal(nowCal, endDate) == 1) {
								localSelectedRela.setVisibility(View.INVISIBLE) ;
								tv_dayTextView.setVisibility(View.VISIBLE) ;
								tv_dayTextView
										.setTextColor(getResources().getColor(
												R.color.calendar_color_gray));
								tv_dayTextView.setEnabled(false);
							}
						} else {
							tv_dayTextView.setVisibility(View.INVISIBLE);
						}
					}

				} else if (i == lineNumber - 1) {// 如果是最后一行
					// 多余出来的几天
					int surplusDay=dayCount-(lineNumber-2)*7-(7-space);
					// 最后一行
					for (int index = 0; index < 7; index++) {
							TextView this_dayTextView=(TextView) ((RelativeLayout) oneLinearLayout.getChildAt(index)).getChildAt(0);
							RelativeLayout localRela=(RelativeLayout) oneLinearLayout.getChildAt(index);
							RelativeLayout localSelectedRela=(RelativeLayout) localRela.getChildAt(1);
							TextView selectedTextView = (TextView)localSelectedRela.getChildAt(0);
							TextView selectedPriceTextView = (TextView)localSelectedRela.getChildAt(1);
							if (index < surplusDay) {
							// Days before this row are the first row's 7 - space days plus 7 for
							// each middle row. With space 3 and i = 4 this gives 4 + 21 + index +
							// 1, that is 26 + index.
							int date=7-space+(i-1)*7+index+1;
							this_dayTextView.setText(String.valueOf(date));
							selectedTextView.setText(String.valueOf(date));
							selectedPriceTextView.setText(String.valueOf(date));
							Calendar nowCal = (Calendar) monthCal.clone();
							nowCal.set(Calendar.DAY_OF_MONTH, date);
							String md = new StringBuilder()
									.append(nowCal.get(Calendar.YEAR))
									.append("-")
									.append((nowCal.get(Calendar.MONTH) + 1))
									.append("-")
									.append(nowCal.get(Calendar.DAY_OF_MONTH))
									.toString();
							this_dayTextView.setTag(nowCal.getTimeInMillis());
							localSelectedRela.setTag(nowCal.getTimeInMillis());
							localSelectedRela.setId((Integer.valueOf((int) nowCal.getTimeInMillis())));
							viewLists.add(localSelectedRela);
							System.out.println("------------------localSelectedRelagetTag==="+localSelectedRela.getTag());
							//若当前系统日期晚于日期时
							if (compareCal(nowCal, calendarNow) == -1) {
								this_dayTextView
								.setTextColor(getResources().getColor(
										R.color.calendar_color_gray));
								this_dayTextView.setEnabled(false);
							}
							//若日历上展示的日期晚于当前系统日期
							if (compareCal(nowCal, calendarNow) == 1) {
									this_dayTextView.setVisibility(View.GONE) ;
									localSelectedRela.setVisibility(View.VISIBLE) ;
									this_dayTextView.setEnabled(false);
									selectedTextView.setText(String.valueOf(date));
									//区分不同的价格
									Date utilDate = nowCal.getTime();
									SimpleDateFormat fmt =new SimpleDateFormat("yyyy-MM-dd");
									String dateString = fmt.format(utilDate);
									System.out.println("-------------dateString = "+dateString);
									for (RoutePriceBean price : calendarJsonBean.priceList) {
										if (dateString.equals(price.date)) {
											//判断有无价格出现
											if (Double.parseDouble(price.routePrice)==0) {
												
												this_dayTextView.setVisibility(View.VISIBLE) ;
												localSelectedRela.setVisibility(View.GONE) ;
												this_dayTextView
												.setTextColor(getResources().getColor(
														R.color.calendar_color_gray));
											//有价格
										     }else {
										    	 double dd = Double.parseDouble(price.routePrice);
												int ii = (int)dd;
												selectedPriceTextView.setText("¥"+ii);
											}
										}
									}
							}
							if (HOLIDAYS.get(md) != null) {
								this_dayTextView.setText(HOLIDAYS.get(md));
								selectedTextView.setText(HOLIDAYS.get(md));
								this_dayTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP,14f);
								selectedTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP,14f);
								this_dayTextView.setTextColor(getTextColorGreen());
							}
							if (compareCal(nowCal, calendarNow) == 0) {
								localSelectedRela.setVisibility(View.INVISIBLE) ;
								this_dayTextView.setVisibility(View.VISIBLE) ;
								this_dayTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP,16f);
								this_dayTextView.setText("今天");
								this_dayTextView
										.setTextColor(getResources().getColor(
												R.color.calendar_color_black));
								this_dayTextView.setEnabled(false);
							}
							if (compareCal(nowCal, selectedCal) == 0) {
								this_dayTextView.setVisibility(View.INVISIBLE) ;
								localSelectedRela.setVisibility(View.VISIBLE) ;
								localSelectedRela.setSelected(true);
								this_LinearLayoutSelected = oneMonthView;
							}
							if (compareCal(nowCal, endDate) == 1) {
								localSelectedRela.setVisibility(View.INVISIBLE) ;
								this_dayTextView.setVisibility(View.VISIBLE) ;
								this_dayTextView
										.setTextColor(getResources().getColor(
												R.color.calendar_color_gray));
								this_dayTextView.setEnabled(false);
							}
						
								} else {
									this_dayTextView.setVisibility(View.INVISIBLE);
								}

					}
				} else {// 最后一行前的行
					// 中间的行
					for (int index = 0; index < 7; index++) {
						TextView this_dayTextView=(TextView) ((RelativeLayout) oneLinearLayout.getChildAt(index)).getChildAt(0);
						RelativeLayout localRela=(RelativeLayout) oneLinearLayout.getChildAt(index);
						RelativeLayout localSelectedRela=(RelativeLayout) localRela.getChildAt(1);
						TextView selectedTextView = (TextView)localSelectedRela.getChildAt(0);
						TextView selectedPriceTextView = (TextView)localSelectedRela.getChildAt(1);
						// Middle rows are always full. With space 3, row 1 holds days 5 to 11.
						int date=7-space+(i-1)*7+index+1;
							this_dayTextView.setText(String.valueOf(date));
							selectedTextView.setText(String.valueOf(date));
							selectedPriceTextView.setText(String.valueOf(date));
							Calendar nowCal = (Calendar) monthCal.clone();
							nowCal.set(Calendar.DAY_OF_MONTH, date);
							String md = new StringBuilder()
									.append(nowCal.get(Calendar.YEAR))
									.append("-")
									.append((nowCal.get(Calendar.MONTH) + 1))
									.append("-")
									.append(nowCal.get(Calendar.DAY_OF_MONTH))
									.toString();
							this_dayTextView.setTag(nowCal.getTimeInMillis());
							localSelectedRela.setTag(nowCal.getTimeInMillis());
							localSelectedRela.setId((Integer.valueOf((int) nowCal.getTimeInMillis())));
							viewLists.add(localSelectedRela);
							System.out.println("------------------localSelectedRelagetTag==="+localSelectedRela.getTag());
							//若当前系统日期晚于日期时
							if (compareCal(nowCal, calendarNow) == -1) {
								this_dayTextView
								.setTextColor(getResources().getColor(
										R.color.calendar_color_gray));
								this_dayTextView.setEnabled(false);
							} 
							//若日历上展示的日期晚于当前系统日期
							if (compareCal(nowCal, calendarNow) == 1) {
									this_dayTextView.setVisibility(View.GONE) ;
									localSelectedRela.setVisibility(View.VISIBLE) ;
									this_dayTextView.setEnabled(false);
									selectedTextView.setText(String.valueOf(date));
									//区分不同的价格
									Date utilDate = nowCal.getTime();
									SimpleDateFormat fmt =new SimpleDateFormat("yyyy-MM-dd");
									String dateString = fmt.format(utilDate);
									System.out.println("-------------dateString = "+dateString);
									for (RoutePriceBean price : calendarJsonBean.priceList) {
										if (dateString.equals(price.date)) {
											//判断有无价格出现
											if (Double.parseDouble(price.routePrice)==0) {
												this_dayTextView.setVisibility(View.VISIBLE) ;
												localSelectedRela.setVisibility(View.GONE) ;
												this_dayTextView
												.setTextColor(getResources().getColor(
														R.color.calendar_color_gray));
											//有价格
										     }else {
										    	 double dd = Double.parseDouble(price.routePrice);
												int ii = (int)dd;
												selectedPriceTextView.setText("¥"+ii);	
											}
										}
									}
							}
							if (HOLIDAYS.get(md) != null) {
								this_dayTextView.setText(HOLIDAYS.get(md));
								selectedTextView.setText(HOLIDAYS.get(md));
								this_dayTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP,14f);
								selectedTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP,14f);
								this_dayTextView.setTextColor(getTextColorGreen());
							}
							if (compareCal(nowCal, calendarNow) == 0) {
								localSelectedRela.setVisibility(View.INVISIBLE) ;
								this_dayTextView.setVisibility(View.VISIBLE) ;
								this_dayTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP,16f);
								this_dayTextView.setText("今天");
								this_dayTextView
										.setTextColor(getResources().getColor(
												R.color.calendar_color_black));
								this_dayTextView.setEnabled(false);
							}
							if (compareCal(nowCal, selectedCal) == 0) {
								this_dayTextView.setVisibility(View.INVISIBLE) ;
								localSelectedRela.setVisibility(View.VISIBLE) ;
								localSelectedRela.setSelected(true);
								this_LinearLayoutSelected = oneMonthView;
							}
							if (compareCal(nowCal, endDate) == 1) {
								localSelectedRela.setVisibility(View.INVISIBLE) ;
								this_dayTextView.setVisibility(View.VISIBLE) ;
								this_dayTextView
										.setTextColor(getResources().getColor(
												R.color.calendar_color_gray));
								this_dayTextView.setEnabled(false);
							}
					}
				}
				// Rows are appended under their month header because that header was added to the
				// container before the rows.
				ll_calendarContain.addView(oneLinearLayout);
			}
		}
	}
	/**
	 * Set to the month view holding the preselected cell, if that day appears in the grid.
	 */
	private LinearLayout this_LinearLayoutSelected;
	/**
	 * 创建日历中一行（七天）的界面
	 */
	@SuppressLint("NewApi")
	private LinearLayout getOneLineDayLinearLayout() {
		// Builds one row of seven equal-weight cells. addCalendar and calendarClick rely on the
		// child order created here.
		LinearLayout oneLineDayLinearLayout = new LinearLayout(this);
		oneLineDayLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
		oneLineDayLinearLayout.setLayoutParams(new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		for (int index = 0; index < 7; index++) {
			// Cell height is the screen width minus two dip2px margins, divided by seven, so cells
			// track the column width.
			float itemHeight = (ScreenUtil.getScreenWidth(this)
					- ScreenUtil.dip2px(this, 10) - ScreenUtil.dip2px(this, 9)) / 7;
			LinearLayout.LayoutParams outLayoutParams = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, (int) itemHeight, 1);
			RelativeLayout outRelativeLayout = new RelativeLayout(this);
			outRelativeLayout.setLayoutParams(outLayoutParams);
			// One LayoutParams object is shared by the outer cell, the plain label and the price
			// cell. Margins set after setLayoutParams still apply because the object is shared,
			// not copied.
			outLayoutParams.setMargins(ScreenUtil.dip2px(this, 1.5f),// 左
					ScreenUtil.dip2px(this, 1.5f),// 上
					ScreenUtil.dip2px(this, 1.5f),// 右
					ScreenUtil.dip2px(this, 1.5f));// 底
			
			//日历界面数字日期的属性设置
			TextView this_dayTextView = new TextView(this);
			this_dayTextView.setLayoutParams(outLayoutParams);
			this_dayTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			this_dayTextView.setBackgroundDrawable(getBackGroundDrawable());
			this_dayTextView.setTextColor(getTextColorBlack());
			this_dayTextView.setGravity(Gravity.CENTER);
			this_dayTextView.setOnClickListener(calendarClick);
			this_dayTextView.setVisibility(View.VISIBLE);
			outRelativeLayout.addView(this_dayTextView,0);
			RelativeLayout localRela = new RelativeLayout(this);
			localRela.setLayoutParams(outLayoutParams);
			localRela.setOnClickListener(calendarClick);
			localRela.setBackgroundDrawable(getBackGroundDrawable());
			TextView selectedTextView = new TextView(this);
			selectedTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			// The fixed id 1 is the anchor for the price label's BELOW rule; it is unique only
			// inside this price cell.
			selectedTextView.setId(1);
			selectedTextView.setTextColor(getTextColorBlack());
			
			TextView selectedPriceTextView = new TextView(this);
			selectedPriceTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
			selectedPriceTextView.setTextColor(Color.RED);
			selectedPriceTextView.setText("价格");
			
			RelativeLayout.LayoutParams selectedTextViewLayoutParams = new RelativeLayout.LayoutParams(
			LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			selectedTextViewLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);//水平居中
			selectedTextViewLayoutParams.topMargin = ScreenUtil.dip2px(this, 4);
			localRela.addView(selectedTextView, 0,selectedTextViewLayoutParams); 
			RelativeLayout.LayoutParams selectedPriceTextViewLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
			LayoutParams.WRAP_CONTENT);
			selectedPriceTextViewLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);//水平居中
			selectedPriceTextViewLayoutParams.addRule(RelativeLayout.BELOW,1);//底下
			localRela.addView(selectedPriceTextView, 1,selectedPriceTextViewLayoutParams); 
			// Price cells start hidden; addCalendar shows them only for future days.
			localRela.setVisibility(View.INVISIBLE) ;
			outRelativeLayout.addView(localRela,1);
			oneLineDayLinearLayout.addView(outRelativeLayout, index);
		}
		return oneLineDayLinearLayout;
	}

	/**
	 * 比较日历
	 * 
	 * @param calendar1
	 * @param calendar2
	 * @return 1:大于；0：等于 ；-1：小于
	 */
	private int compareCal(Calendar calendar1, Calendar calendar2) {
		int result = 0;
		if (calendar1.get(Calendar.YEAR) > calendar2.get(Calendar.YEAR)) {
			result = 1;
		} else if (calendar1.get(Calendar.YEAR) < calendar2
				.get(Calendar.YEAR)) {
			result = -1;
		} else {
			if (calendar1.get(Calendar.MONTH) > calendar2.get(Calendar.MONTH)) {
				result = 1;
			} else if (calendar1.get(Calendar.MONTH) < calendar2
					.get(Calendar.MONTH)) {
				result = -1;
			} else {
				if (calendar1.get(Calendar.DATE) > calendar2
						.get(Calendar.DATE)) {
					result = 1;
				} else if (calendar1.get(Calendar.DATE) < calendar2
						.get(Calendar.DATE)) {
					result = -1;
				}
			}
		}
		return result;
	}

	/**
	 * 单元格选中状态
	 */
	private StateListDrawable getBackGroundDrawable() {
		// A StateListDrawable uses the first state set that matches, so this order matters. A
		// pressed enabled cell or a selected cell is green, and every other state is transparent;
		// the empty set at the end catches everything else.
		StateListDrawable backDrawable = new StateListDrawable();
		ColorDrawable transparentDrawable = new ColorDrawable(getResources()
				.getColor(android.R.color.transparent));
		ColorDrawable blueDrawable = new ColorDrawable(getResources()
				.getColor(R.color.green));
		ColorDrawable blankDrawable = new ColorDrawable(getResources()
				.getColor(android.R.color.transparent));
		backDrawable.addState(new int[] { pressed, enabled}, blueDrawable);
		backDrawable.addState(new int[] { selected},blueDrawable);
		backDrawable.addState(new int[] { enabled }, transparentDrawable);
		backDrawable.addState(new int[] {}, blankDrawable);
		return backDrawable;
	}

	/**
	 * 日期文字颜色：按下或选中时白色，可点击时黑色，其余状态白色
	 */
	private ColorStateList getTextColorBlack() {
		// Pressed or selected enabled text is white and enabled text is black. Later
		// setTextColor(int) calls on past, today and unpriced days replace this whole list with a
		// single colour.
		ColorStateList colorStateList = new ColorStateList(new int[][] {
				new int[] { pressed, enabled },
				new int[] { selected, enabled},
				new int[] { enabled },
				new int[] {} },

				new int[] {
						Color.WHITE,
						Color.WHITE,
					getResources().getColor(R.color.calendar_color_black),
					getResources().getColor(R.color.calendar_color_white)
				}
		);
		return colorStateList;
	}

	private ColorStateList getTextColorRed() {
		ColorStateList colorStateList = new ColorStateList(new int[][] {
				new int[] { pressed, enabled},
				new int[] { selected, enabled},
				new int[] { enabled},
				new int[] {}   },
				new int[] {
						Color.WHITE, 
						Color.WHITE, 
						getResources().getColor(R.color.calendar_color_orange),
						getResources().getColor(R.color.calendar_color_white)
				}
				);
		return colorStateList;
	}
	private ColorStateList getTextColorGreen() {
		// Same state mapping as getTextColorBlack but with green for enabled text; it is used for
		// holiday labels.
		ColorStateList colorStateList = new ColorStateList(new int[][] {
				new int[] { pressed, enabled},
				new int[] { selected, enabled},
				new int[] { enabled},
				new int[] {}   },
				new int[] {
						Color.WHITE, 
						Color.WHITE, 
						getResources().getColor(R.color.calendar_color_green),
						getResources().getColor(R.color.calendar_color_white)
				}
				);
		return colorStateList;
	}

	//日子的单击事件
	private View.OnClickListener calendarClick = new View.OnClickListener() {

		@SuppressLint("SimpleDateFormat")
		@Override
		public void onClick(View v) {
			// Only day cells built by addCalendar carry a Long millis tag; taps on views without a
			// tag do nothing.
			if (v.getTag()!=null) {
				Calendar nowClikCalendar = Calendar.getInstance() ;  
				nowClikCalendar.setTimeInMillis((Long)v.getTag());
				String weekStr = CalendarUtil.getWeek(nowClikCalendar);
				
				tv_goDateinfo.setVisibility(View.GONE);
				ll_goDate.setVisibility(View.VISIBLE);
				String dayStr = CalendarUtil.getDay(nowClikCalendar);
				tv_goDate.setText(dayStr);
				tv_weekCalendar.setText(weekStr);
		
				//保存选中的日期
				SharePrefUtil.saveString(getApplicationContext(),"calendarSP", dayStr);
			
				TravelInfoSaveBean.selectDate=dayStr;
				for (int i = 0; i < viewLists.size(); i++) {
					RelativeLayout relativeLayout = viewLists.get(i);
					
					// Only the cell whose truncated-millis id equals the tapped view's id is
					// selected; all other cells are deselected, so at most one stays highlighted
					// when ids differ.
					if (relativeLayout.getId()==v.getId()) {
						relativeLayout.setSelected(true);
						TextView tv =(TextView) relativeLayout.getChildAt(1);
						tv_price.setText(tv.getText());
						String selectDataPrice = tv.getText().toString();
						
						// Drops the first character, which is the "¥" written by addCalendar for a
						// priced day.
						String selectDataPrice2 = selectDataPrice.substring(1);//去掉价格前的¥符号
						TravelInfoSaveBean.selectDatePrice=selectDataPrice2;
						// The confirm row appears only after a cell has been matched.
						ll_calendarOk.setVisibility(View.VISIBLE);
					}else {
						relativeLayout.setSelected(false);
					}
				}
	   		}
		}
	} ;
	
	/**
	 * Returns the static selection to the activity that started this one for a result.
	 */
	void returnSelection() {
		setResult(RESULT_OK, new Intent().putExtra("selectDate", TravelInfoSaveBean.selectDate)
				.putExtra("selectDatePrice", TravelInfoSaveBean.selectDatePrice));
		finish();
	}

	/**
	 * Used for the cached JSON from onFailure. It applies the same non-empty price list check as
	 * onSuccess before triggering the grid build.
	 */
	void parseCalendarJson(String json) {
		calendarJsonBean = GsonTools.changeGsonToBean(json, CalendarJsonBean.class);
		if (calendarJsonBean != null && calendarJsonBean.priceList != null
				&& !calendarJsonBean.priceList.isEmpty()) {
			mHandler.sendEmptyMessage(1);
		}
	}

	//监听事件
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			switch (v.getId()) {
			case R.id.iv_back:{
				// getCallingActivity is non-null only when started for a result; the break inside
				// the block then leaves the switch and skips the new-screen navigation.
				if (getCallingActivity() != null) {
					finish();
					break;
				}
				intent.setClass(CalendarNewActivity.this, TravelInfoNoReserveActivityNew.class);
				startActivity(intent);
				CalendarNewActivity.this.finish();
			}
				break;
			case R.id.iv_home:{
				intent.setClass(CalendarNewActivity.this, QingYuanActivityNew.class);
				intent.putExtra("destCode", TravelInfoSaveBean.destCode);
				startActivity(intent);
				CalendarNewActivity.this.finish();
			}
				break;
			case R.id.bt_calendarOk:{
				// When started for a result, the chosen date and price are handed back; otherwise
				// the flow moves forward to ReserveActivity, and the choice remains in
				// TravelInfoSaveBean's static fields.
				if (getCallingActivity() != null) {
					returnSelection();
					break;
				}
				intent.setClass(CalendarNewActivity.this, ReserveActivity.class);
				startActivity(intent);
				CalendarNewActivity.this.finish();
				}
				break;
	    	default:
				break;
			}
		}

	}
