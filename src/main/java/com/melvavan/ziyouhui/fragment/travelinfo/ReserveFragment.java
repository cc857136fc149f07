/*
 * Builds the booking panel inside the travel detail activity. It reads the route's booking data
 * and price calendar from the host activity, then fills in the route text, the day and night
 * counts, the insurance text and the chosen start date, and copies booking values into static
 * fields of Constant. A Handler finishes the work after the build: message 1 wires the
 * order-notice click, and message 3 rewrites the dates on ticket and hotel rows from the shown
 * start date. Quantity steppers change running totals that live as text in the activity's
 * tv_insurance and tv_moneyNumber views, parsing that text back to integers on every click.
 * Confirming a date in the calendar popup updates showdate and posts message 3 again.
 */
package com.melvavan.ziyouhui.fragment.travelinfo;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvavan.ziyouhui.Constant;
import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.activity.qualityLine.TravelInfoNewActivityNewNew;
import com.melvavan.ziyouhui.defineView.MyCustomPopupWindowToBook;
import com.melvavan.ziyouhui.defineView.MyCustomPopupWindowToCalendarNew;
import com.melvavan.ziyouhui.defineview.calendar.CalendarUtil;
import com.melvavan.ziyouhui.model.BookInBean;
import com.melvavan.ziyouhui.model.CalendarJsonBean;
import com.melvavan.ziyouhui.utils.SharePrefUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class ReserveFragment extends Fragment implements OnClickListener {

	/**
	 * These counters bound the row-id searches: first-day ticket rows have id 10+j, first-day
	 * hotel rows 100+j, second-day ticket rows 20+j and second-day hotel rows 200+j.
	 */
	private int UpdatehotelTimeFrist;
	private int UpdatehotelTimeSecond;
	private int updateTicketTimeFrist;
	private int updateTicketTimeSecond;

	private TextView warmPrompt;
	private TextView routeSetID;
	private TextView routeSetDetail;
	private TextView tv_days;
	private TextView tv_night;
	private TextView tv_hotel;
	private TextView tv_scenic;
	private View orderNotice;

	private CheckBox cb_switch_first;
	private TextView tv_switch_first;
	private TextView tv_switch_first1;
	private TextView tv_switch_first2;
	private String bookIn;
	private BookInBean bookInBean;
	private CalendarJsonBean calendarJsonBean;
	private LinearLayout ll_reservefragment;
	private String roomPrice;
	private int ticketHotelTime;
	private TravelInfoNewActivityNewNew travelInfoNewActivityNewNew;
	private MyCustomPopupWindowToCalendarNew calendarPopupWindow;
	private TextView pickdate;
	private TextView showdate;
	private String ticketProductPrice;

	/**
	 * Being static, these fields are reachable without an instance and keep their last value until
	 * the next build assigns them again.
	 */
	public static TextView hotelCountFristDayTextView;
	public static TextView hotelCountSecondDayTextView;
	public static TextView tickedCountFristDayTextView1;
	public static TextView tickedCountFristDayTextView2;
	public static TextView tickedCountSecondDayTextView1;
	public static TextView tickedCountSecondDayTextView2;
	public static TextView tickedCountSecondDayTextView3;
	public static TextView tickedCountSecondDayTextView4;

	/**
	 * Both insurance steppers parse this field's text with Integer.parseInt, so it must always
	 * hold a plain integer.
	 */
	public static TextView tv_number1;

	public static View view;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated view is static and is built once until onDestroyView clears it; later calls
		// reuse it together with all fields filled in during that build.
		if (view == null) {
			// The host must be TravelInfoNewActivityNewNew, or the cast throws ClassCastException;
			// the loop below retries every 10 ms until getActivity returns it.
			travelInfoNewActivityNewNew = (TravelInfoNewActivityNewNew) getActivity();
			while (travelInfoNewActivityNewNew == null) {
				SystemClock.sleep(10);
				travelInfoNewActivityNewNew = (TravelInfoNewActivityNewNew) getActivity();
			}
			// The order matters: initListview binds the views and sets showdate before
			// initListviewData reads them, and cb_switch_first must be bound before initInsurance
			// attaches its listener.
			view = inflater.inflate(R.layout.reservefragment, null);
			initListview(view);
			initListviewData(inflater);
			initInsurance(view);
			getTickedAndHotelCount();
		}
		// The reused static view can still belong to a previous container, so it is detached here;
		// adding a view that already has a parent makes ViewGroup throw IllegalStateException.
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null) {
			parent.removeView(view);
		}
		return view;
	}

	/**
	 * For each index j it scans every child of ll_reservefragment for the id offset+j and keeps
	 * that row's quantity TextView. For example, second-day ticket index 2 matches the child with
	 * id 22 and stores its tv_number in tickedCountSecondDayTextView3. When no child matches, the
	 * static field keeps its earlier value.
	 */
	private void getTickedAndHotelCount() {

		for (int j = 0; j < updateTicketTimeFrist; j++) {
			for (int i = 0; i < ll_reservefragment.getChildCount(); i++) {
				if (ll_reservefragment.getChildAt(i).getId() == j + 10) {
					LinearLayout llLayout = (LinearLayout) ll_reservefragment
							.getChildAt(i);
					if (j == 0) {
						tickedCountFristDayTextView1 = (TextView) llLayout
								.findViewById(R.id.tv_number);	// 第一天第一个门票		
						System.out.println("-------------------第一天门票1");
					}
					if (j == 1) {
						tickedCountFristDayTextView2 = (TextView) llLayout
								.findViewById(R.id.tv_number);
						System.out.println("-------------------第一天门票2");
					}
				}
			}
		}

		// First-day hotel rows keep their count in tv_numberHotel, and only index 0 is stored.
		for (int j = 0; j < UpdatehotelTimeFrist; j++) {
			for (int i = 0; i < ll_reservefragment.getChildCount(); i++) {
				if (ll_reservefragment.getChildAt(i).getId() == j + 100) {
					LinearLayout llLayout = (LinearLayout) ll_reservefragment
							.getChildAt(i);
					if (j == 0) {
						hotelCountFristDayTextView = (TextView) llLayout
								.findViewById(R.id.tv_numberHotel);
						System.out.println("-------------------第一天酒店1");
						if(hotelCountFristDayTextView != null) {
							System.out.println("-------------------第一天酒店1haahaha");
						}
					}
					if (j == 1) {
						System.out.println("-------------------第一天酒店2");
					}
				}
			}
		}

		for (int j = 0; j < updateTicketTimeSecond; j++) {
			System.out.println("-------------------第二天门票景点的个数"+ updateTicketTimeSecond);
			for (int i = 0; i < ll_reservefragment.getChildCount(); i++) {
				System.out.println("-------------------ll_reservefragment.getChildCount()="+ll_reservefragment.getChildCount());
				System.out.println("-------------------j="+j);
				int childId = j + 20;
				System.out.println("-------------------childId=" + childId);
				if (ll_reservefragment.getChildAt(i).getId() == childId) {
					LinearLayout llLayout = (LinearLayout) ll_reservefragment
							.getChildAt(i);
					if (j == 0) {
						tickedCountSecondDayTextView1 = (TextView) llLayout
								.findViewById(R.id.tv_number);
						System.out.println("-------------------第二天门票1");
					}
					if (j == 1) {
						tickedCountSecondDayTextView2 = (TextView) llLayout
								.findViewById(R.id.tv_number);
						System.out.println("-------------------第二天门票2");
					}
					if (j == 2) {
						tickedCountSecondDayTextView3 = (TextView) llLayout
								.findViewById(R.id.tv_number);
						System.out.println("-------------------第二天门票3");
					}
					if (j == 3) {
						tickedCountSecondDayTextView4 = (TextView) llLayout
								.findViewById(R.id.tv_number);
						System.out.println("-------------------第二天门4");
					}
				}
			}
		}

		// Only index 0 is stored, read from that row's tv_number view.
		for (int j = 0; j < UpdatehotelTimeSecond; j++) {
			for (int i = 0; i < ll_reservefragment.getChildCount(); i++) {
				if (ll_reservefragment.getChildAt(i).getId() == j + 200) {
					LinearLayout llLayout = (LinearLayout) ll_reservefragment
							.getChildAt(i);
					if (j == 0) {
						hotelCountSecondDayTextView = (TextView) llLayout
								.findViewById(R.id.tv_number);
						System.out.println("-------------------第二天酒店1");
					}
				}
			}
		}
	}

	/**
	 * Wires the insurance stepper. The count in tv_number1 is kept between 1 and 9, and each real
	 * change adds or subtracts the first insurance entry's ProductPrice, truncated to int, from
	 * the activity's tv_insurance total.
	 */
	private void initInsurance(View view) {
		ImageView iv_decrease1 = (ImageView) view
				.findViewById(R.id.iv_decrease1);
		ImageView iv_add1 = (ImageView) view.findViewById(R.id.iv_add1);
		tv_number1 = (TextView) view.findViewById(R.id.tv_number1);

		iv_decrease1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
			    // parseInt throws NumberFormatException if the field holds anything other than an
			    // integer.
			    int number = Integer.parseInt(tv_number1.getText().toString().trim());
			    int tempNumber = number;
			    if (number > 1) {
					number--;
				} else {
				    Toast.makeText(travelInfoNewActivityNewNew, "至少为1", 0).show();
				}
			    tv_number1.setText(String.valueOf(number));
			    String totalString = travelInfoNewActivityNewNew.tv_insurance.getText().toString().trim();
			    int total = Integer.parseInt(totalString);
			    int temp = total;
			    // tempNumber keeps the count from before the click, so the price is taken off only
			    // when a decrement really happened. Example: count 3, total 90, price 30 gives
			    // count 2 and total 60; at count 1 the total stays the same.
			    if (tempNumber > 1) {
			    	// The cast truncates, so a price of "29.9" counts as 29.
			    	int price = (int)Double.parseDouble(bookInBean.insuranceInfo.get(0).ProductPrice);
			    	total-=price;
				} else {
					total = temp;
				}
			    travelInfoNewActivityNewNew.tv_insurance.setText(String.valueOf(total));
			}
		});
		
		iv_add1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// isClickTrue is true while the insurance switch is unchecked, and adding is
				// blocked then.
				if (isClickTrue != true) {
					int number1 = Integer.parseInt(tv_number1.getText()
							.toString().trim());
					int tempNumber1 = number1;
					// At 9 the toast shows, the same number is written back and the total is not
					// raised.
					if (number1 < 9) {
						number1++;
					} else {
						Toast.makeText(travelInfoNewActivityNewNew,
								"不能超过10个", Toast.LENGTH_SHORT).show();
					}
					tv_number1.setText(String.valueOf(number1));
					String totalString = travelInfoNewActivityNewNew.tv_insurance
							.getText().toString().trim();
					int totalNumber = Integer.parseInt(totalString);
					if (tempNumber1 < 9) {
						int price = (int) Double.parseDouble(bookInBean.insuranceInfo
								.get(0).ProductPrice);
						totalNumber += price;
					}
					travelInfoNewActivityNewNew.tv_insurance.setText(String
							.valueOf(totalNumber));
				}
			}
		});

		// Checking the switch shows the activity's insurance total and plus sign, labels
		// tv_moneyeach as the insurance fee and enables adding. Unchecking hides the total and
		// plus sign and relabels tv_moneyeach, which stays visible.
		cb_switch_first
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {

						if (isChecked == true) {
							travelInfoNewActivityNewNew.tv_insurance
									.setVisibility(View.VISIBLE);
							travelInfoNewActivityNewNew.tv_plusSign
									.setVisibility(View.VISIBLE);
							travelInfoNewActivityNewNew.tv_moneyeach
									.setVisibility(View.VISIBLE);
							travelInfoNewActivityNewNew.tv_moneyeach
									.setText("(保险费)");
							isClickTrue = false;
						} else {
							travelInfoNewActivityNewNew.tv_insurance
									.setVisibility(View.GONE);
							travelInfoNewActivityNewNew.tv_plusSign
									.setVisibility(View.GONE);
							travelInfoNewActivityNewNew.tv_moneyeach
									.setText("起/每份");
							isClickTrue = true;
						}
					}
				});

	}

	/**
	 * Starts false so adding works before the switch is toggled for the first time.
	 */
	public boolean isClickTrue = false;

	private void initListviewData(LayoutInflater inflater) {

		// initData runs first because it is what pulls bookInBean from the activity; the null
		// check after it covers an activity that has no booking data.
		Constant.travelRouteCode = travelInfoNewActivityNewNew.travelRouteCode;

		// 数据处理
		initData(inflater);

		// 处理保险数据
		if (bookInBean == null)
			return;

		// Each pass overwrites the same Constant fields, so after the loop they hold the last
		// insurance entry; the start date is whatever showdate shows at build time.
		for (int i = 0; i < bookInBean.insuranceInfo.size(); i++) {
			Constant.routeSetDetailID4insurance = bookInBean.insuranceInfo
					.get(i).InsuranceID;
			Constant.productTypeCode4insurance = bookInBean.insuranceInfo
					.get(i).productType;
			Constant.travelProductCode4insurance = bookInBean.insuranceInfo
					.get(i).InsuranceCode;
			Constant.travelProductName4insurance = bookInBean.insuranceInfo
					.get(i).InsuranceName;
			Constant.travelProductPrice4insurance = bookInBean.insuranceInfo
					.get(i).InsurancePrice;
			Constant.startUseDate4insurance = showdate.getText().toString();
		}
	}

	/**
	 * The no-argument Handler binds to the Looper of the thread that creates the fragment.
	 * Messages posted during the build therefore run after onCreateView has returned.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg.what == 1) {
				orderNotice.setOnClickListener(ReserveFragment.this);
			} else if (msg.what == 3) {
				// Message 3 rebuilds Constant.startUseDate from empty, one entry per matched row,
				// in this order: first-day tickets, first-day hotels, second-day tickets,
				// second-day hotels.
				Constant.startUseDate.clear();
				for (int j = 0; j < updateTicketTimeFrist; j++) {
					for (int i = 0; i < ll_reservefragment.getChildCount(); i++) {
						if (ll_reservefragment.getChildAt(i).getId() == j + 10) {

							LinearLayout llLayout = (LinearLayout) ll_reservefragment
									.getChildAt(i);
							TextView tv_ticketTime = (TextView) llLayout
									.findViewById(R.id.tv_ticketTime);
							tv_ticketTime.setText(showdate.getText()
									.toString());
							Constant.startUseDate.add(showdate.getText()
									.toString());
						}
					}
				}

				// First-day hotel rows check in on the shown date and leave one day later, but the
				// check-in date is what gets recorded.
				for (int j = 0; j < UpdatehotelTimeFrist; j++) {
					for (int i = 0; i < ll_reservefragment.getChildCount(); i++) {
						if (ll_reservefragment.getChildAt(i).getId() == j + 100) {

							LinearLayout llLayout = (LinearLayout) ll_reservefragment
									.getChildAt(i);

							TextView tv_value = (TextView) llLayout
									.findViewById(R.id.tv_value);
							tv_value.setText(showdate.getText().toString());

							TextView tv_valueLeave = (TextView) llLayout
									.findViewById(R.id.tv_valueLeave);

							// showdate must hold a date in yyyy-MM-dd form; if parsing fails,
							// curDate stays null and setTime(null) throws NullPointerException.
							// GregorianCalendar.add carries over month and year ends, so the last
							// day of a month moves to the first day of the next.
							Calendar calendar = new GregorianCalendar();
							SimpleDateFormat formatter = new SimpleDateFormat(
									"yyyy-MM-dd");
							Date curDate = null;
							try {
								curDate = formatter.parse(showdate.getText()
										.toString());
							} catch (ParseException e) {
								e.printStackTrace();
							}
							calendar.setTime(curDate);
							calendar.add(calendar.DATE, 1);// 把日期往后增加一天.整数往后推,负数往前移动
							curDate = calendar.getTime(); // 这个时间就是日期往后推一天的结果

							String dateString = formatter.format(curDate);
							tv_valueLeave.setText(dateString);

							Constant.startUseDate.add(showdate.getText()
									.toString());
						}
					}
				}

				// Second-day ticket rows show the day after the shown date, and that next-day
				// string is what gets recorded.
				for (int j = 0; j < updateTicketTimeSecond; j++) {
					for (int i = 0; i < ll_reservefragment.getChildCount(); i++) {

						if (ll_reservefragment.getChildAt(i).getId() == j + 20) {
							Calendar calendar = new GregorianCalendar();
							SimpleDateFormat formatter = new SimpleDateFormat(
									"yyyy-MM-dd");
							Date curDate = null;
							try {
								curDate = formatter.parse(showdate.getText()
										.toString());
							} catch (ParseException e) {
								e.printStackTrace();
							}
							calendar.setTime(curDate);
							calendar.add(calendar.DATE, 1);// 把日期往后增加一天.整数往后推,负数往前移动
							curDate = calendar.getTime(); // 这个时间就是日期往后推一天的结果

							String dateString = formatter.format(curDate);

							LinearLayout llLayout = (LinearLayout) ll_reservefragment
									.getChildAt(i);
							TextView tv_ticketTime = (TextView) llLayout
									.findViewById(R.id.tv_ticketTime);
							tv_ticketTime.setText(dateString);
							Constant.startUseDate.add(dateString);
						}
					}
				}

				// Second-day hotel rows show the shown date as check-in and the next day as
				// check-out, and record the next-day string.
				for (int j = 0; j < UpdatehotelTimeSecond; j++) {
					for (int i = 0; i < ll_reservefragment.getChildCount(); i++) {
						if (ll_reservefragment.getChildAt(i).getId() == j + 200) {

							LinearLayout llLayout = (LinearLayout) ll_reservefragment
									.getChildAt(i);

							TextView tv_value = (TextView) llLayout
									.findViewById(R.id.tv_value);
							tv_value.setText(showdate.getText().toString());
							TextView tv_valueLeave = (TextView) llLayout
									.findViewById(R.id.tv_valueLeave);

							Calendar calendar = new GregorianCalendar();
							SimpleDateFormat formatter = new SimpleDateFormat(
									"yyyy-MM-dd");
							Date curDate = null;
							try {
								curDate = formatter.parse(showdate.getText()
										.toString());
							} catch (ParseException e) {
								e.printStackTrace();
							}
							calendar.setTime(curDate);
							calendar.add(calendar.DATE, 1);// 把日期往后增加一天.整数往后推,负数往前移动
							curDate = calendar.getTime(); // 这个时间就是日期往后推一天的结果

							String dateString = formatter.format(curDate);
							tv_valueLeave.setText(dateString);
							Constant.startUseDate.add(dateString);
						}
					}
				}
			}
		}
	};
	
	/**
	 * Takes the booking bean from the activity when there is none and fills the route text. Days
	 * come from the size of productInfoList and nights are one less, so 3 products show 3 days and
	 * 2 nights. It then clears the Constant product lists and posts message 3.
	 */
	private void initData(LayoutInflater inflater) {

		if (bookInBean == null) {
			bookInBean = travelInfoNewActivityNewNew.bookInBean;
		}

		if (bookInBean != null) {
			if (bookInBean.productInfoList.size() > 0) {
				String orderNoticeString = bookInBean.travelRouteSetBaseInfo.OrderNotice;
				// The order-notice popup reads parts 0 to 2, so the notice text needs at least two
				// <br/> separators.
				splitOrderNotice = orderNoticeString.split("<br/>");
				for (int i = 0; i < splitOrderNotice.length; i++) {
					System.out.println("-------------" + splitOrderNotice[i]);
				}
				if(splitOrderNotice.length > 0) {
					mHandler.sendEmptyMessage(1);
				}
				Constant.routeSetID = bookInBean.travelRouteSetBaseInfo.RouteSetID;
				String baseInfoString = bookInBean.travelRouteSetBaseInfo.RouteSetDetail;
				routeSetDetail.setText(baseInfoString);
				routeSetID
						.setText(bookInBean.travelRouteSetBaseInfo.RouteSetID);
				warmPrompt.setText(baseInfoString);

				// 天数
				tv_days.setText(String.valueOf(bookInBean.productInfoList
						.size()));

				System.out.println("------------------"
						+ bookInBean.productInfoList.size());
				// 晚数
				tv_night.setText(String.valueOf(bookInBean.productInfoList
						.size() - 1));
				System.out.println("------------------"
						+ (bookInBean.productInfoList.size() - 1));

				// 酒店数
				int hotels = 0;
				for (int i = 0; i < bookInBean.productInfoList.size(); i++) {
				}
				System.out.println("------------------hotels" + hotels);
			}

			// This step also runs when productInfoList is empty. It needs at least one
			// insuranceInfo entry and a description with three comma-separated parts; for example
			// "a,b,c" fills the three labels in order.
			cb_switch_first.setText(bookInBean.insuranceInfo.get(0).InsuranceName);
			String[] splitInsuranceInfo = bookInBean.insuranceInfo.get(0).InsuranceDescribe
					.split(",");
			tv_switch_first.setText(splitInsuranceInfo[0]);
			tv_switch_first1.setText(splitInsuranceInfo[1]);
			tv_switch_first2.setText(splitInsuranceInfo[2]);

			// Seeds the activity's insurance total with one unit's price; the insurance steppers
			// then move it by that same price.
			int productPrice = (int) Double.parseDouble(bookInBean.insuranceInfo
					.get(0).ProductPrice);
			travelInfoNewActivityNewNew.tv_insurance.setText(String
					.valueOf(productPrice));
		}

		// Cleared on every build so that product entries from an earlier load do not stay in these
		// shared lists.
		Constant.travelActivityCode.clear();
		Constant.routeSetDetailID.clear();
		Constant.productTypeCode.clear();
		Constant.travelProductCode.clear();
		Constant.travelProductName.clear();
		Constant.travelProductPrice.clear();

		// 门票信息
		System.out.println("----------------门票信息");
		String[] days = new String[] { "第一天", "第二天" };
		// Posting the message instead of calling the code directly puts the date rewrite after the
		// current build in the handler's queue.
		mHandler.sendEmptyMessage(3);
	}

	private void bookData(LayoutInflater inflater, int i) {
		System.out.println("----------------门票信息");
	}

	/**
	 * Binds a row's minus and plus buttons to decrease and add, using that row's unit price and
	 * its minimum count.
	 */
	private void payProcess(View viewItem, ImageView iv_decrease,
			ImageView iv_add, final TextView tv_number, final int price,
			final String ticketProductCount) {
		iv_decrease.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				decrease(tv_number, price, ticketProductCount);
			}
		});
		iv_add.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				add(tv_number, price);
			}
		});
	}

	/**
	 * Raises the row count up to 9 and adds the unit price to the tv_moneyNumber total, or 200
	 * when the price is not positive. Example: count 2, total 500, price 150 gives count 3 and
	 * total 650.
	 */
	private void add(TextView tv_number, final int price) {
		int number = Integer.parseInt(tv_number.getText().toString().trim());
		int tempNumber = number;
		if (number < 9) {
			number++;
		} else {
			Toast.makeText(travelInfoNewActivityNewNew, "不能超过10个",
					Toast.LENGTH_SHORT).show();
		}
		tv_number.setText(String.valueOf(number));
		String totalString = travelInfoNewActivityNewNew.tv_moneyNumber
				.getText().toString().trim();
		int total = Integer.parseInt(totalString);
		if (tempNumber < 9) {
			if (price > 0) {
				total = total + price;
			} else {
				total = total + 200;
			}
		}
		travelInfoNewActivityNewNew.tv_moneyNumber.setText(String
				.valueOf(total));
	}

	/**
	 * The lower limit is ticketProductCount parsed as an int. At that limit a toast names the
	 * minimum and the total stays the same; otherwise the price, or 200 when the price is not
	 * positive, is subtracted, mirroring add.
	 */
	private void decrease(TextView tv_number, final int price,
			String ticketProductCount) {
		int number = Integer.parseInt(tv_number.getText().toString().trim());
		int tempNumber = number;
		if (number > Integer.parseInt(ticketProductCount)) {
			number--;
		} else {
			String string = String.format("至少为%s", ticketProductCount);
			Toast.makeText(travelInfoNewActivityNewNew, string, 0).show();
		}
		tv_number.setText(String.valueOf(number));
		String totalString = travelInfoNewActivityNewNew.tv_moneyNumber
				.getText().toString().trim();
		int total = Integer.parseInt(totalString);
		int temp = total;
		if (tempNumber > Integer.parseInt(ticketProductCount)) {
			if (price > 0) {
				total = total - price;
			} else {
				total = total - 200;
			}
		} else {
			total = temp;
		}
		travelInfoNewActivityNewNew.tv_moneyNumber.setText(String
				.valueOf(total));
	}

	/**
	 * Binds the views and takes calendarJsonBean from the activity when it is null. The first
	 * priceList entry must exist, or get(0) throws. Its date becomes the shown start date and
	 * Constant.baseStartUseDate; if that date is empty, both get null.
	 */
	private void initListview(View view) {
		routeSetDetail = (TextView) view.findViewById(R.id.RouteSetDetail);
		routeSetID = (TextView) view.findViewById(R.id.RouteSetID);
		warmPrompt = (TextView) view.findViewById(R.id.warmPrompt);
		tv_days = (TextView) view.findViewById(R.id.tv_days);
		tv_night = (TextView) view.findViewById(R.id.tv_night);
		tv_hotel = (TextView) view.findViewById(R.id.tv_hotel);
		tv_scenic = (TextView) view.findViewById(R.id.tv_scenic);

		orderNotice = view.findViewById(R.id.orderNotice);

		cb_switch_first = (CheckBox) view.findViewById(R.id.cb_switch_first);
		tv_switch_first = (TextView) view.findViewById(R.id.tv_switch_first);
		tv_switch_first1 = (TextView) view.findViewById(R.id.tv_switch_first1);
		tv_switch_first2 = (TextView) view.findViewById(R.id.tv_switch_first2);

		ll_reservefragment = (LinearLayout) view
				.findViewById(R.id.ll_reservefragment);
		pickdate = (TextView) view.findViewById(R.id.pickdate);
		showdate = (TextView) view.findViewById(R.id.showdate);

		if (calendarJsonBean == null) {
			calendarJsonBean = travelInfoNewActivityNewNew.calendarJsonBean;
		}

		String dateString = null;
		if (!TextUtils.isEmpty(calendarJsonBean.priceList.get(0).date)) {
			dateString = calendarJsonBean.priceList.get(0).date;
		}

		showdate.setText(dateString);
		Constant.baseStartUseDate = dateString;
		pickdate.setOnClickListener(this);
	}

	/**
	 * Static, so it survives across instances; initData fills it and onClick reads the first three
	 * parts.
	 */
	private static String[] splitOrderNotice;

	/**
	 * The orderNotice click only reaches here after message 1 has attached the listener; it shows
	 * the first three notice parts in a centered popup with offsets of 100. A pickdate click opens
	 * the calendar popup at the bottom, anchored to the activity's tv_moneyNumber view.
	 */
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.orderNotice:
			MyCustomPopupWindowToBook popupWindowToBook = new MyCustomPopupWindowToBook(
					travelInfoNewActivityNewNew, splitOrderNotice[0],
					splitOrderNotice[1], splitOrderNotice[2]);
			popupWindowToBook.showAtLocation(orderNotice, Gravity.CENTER, 100,
					100);
			break;
		case R.id.pickdate:
			calendarPopupWindow = new MyCustomPopupWindowToCalendarNew(
					travelInfoNewActivityNewNew,
					travelInfoNewActivityNewNew.getApplicationContext(),
					popupClick, calendarJsonBean);
			calendarPopupWindow.showAtLocation(
					(View) travelInfoNewActivityNewNew
							.findViewById(R.id.tv_moneyNumber),
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		}
	}

	/**
	 * Close only dismisses the popup. OK takes the date stored under "calendarSP" in shared
	 * preferences, or today's date from CalendarUtil.getDay when nothing is stored, then posts
	 * message 3 so the rows and Constant.startUseDate follow the new date.
	 */
	private OnClickListener popupClick = new OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.iv_closepopupCalendar:
				calendarPopupWindow.dismiss();
				break;
			case R.id.bt_calendarOk:
				calendarPopupWindow.dismiss();
				String stringCalendar = SharePrefUtil.getString(travelInfoNewActivityNewNew,
						"calendarSP", null);
				if (!TextUtils.isEmpty(stringCalendar)) {
					showdate.setText(stringCalendar);
				} else {
					// The fallback text must be parseable as yyyy-MM-dd, because message 3 parses
					// showdate.
					Calendar calSelected = Calendar.getInstance();
					String message = CalendarUtil.getDay(calSelected);
					showdate.setText(message);
				}
				mHandler.sendEmptyMessage(3);
				break;
			}
		}

	};


	/**
	 * Clearing the static view makes the next onCreateView inflate a new view and bind every field
	 * again.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		view = null;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// -1 is Activity.RESULT_OK. The extras must hold a Calendar under "pickedDate".
		// Calendar.MONTH counts from zero, hence the +1, and month and day are written without
		// zero padding.
		if (resultCode == -1) {
			Calendar localCalendar = ((Calendar) data.getExtras().get(
					"pickedDate"));
			String dateString = localCalendar.get(Calendar.YEAR) + "-"
					+ (localCalendar.get(Calendar.MONTH) + 1) + "-"
					+ localCalendar.get(Calendar.DATE);
			showdate.setText(dateString);
		}
	}

}
