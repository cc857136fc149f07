/*
 * Builds and drives a booking screen for one travel route on the date held in
 * TravelInfoSaveBean.selectDate. onCreate finds the header, footer and insurance views, then
 * initData sends one HTTP GET through MyApplication.http and GsonTools parses the reply into
 * bookInBean. onSuccess posts message 4 to mHandler. That message groups the products by day into
 * ticket and hotel lists, inflates one row per product into ll_reservefragment with numeric ids,
 * sets up insurance, collects each row's quantity view, and queues message 3 to rewrite every
 * row's dates from selectDate. The running price lives only as integer text in tv_moneyNumber,
 * which the plus and minus buttons, the insurance controls and the replace-hotel results all parse
 * and rewrite. On commit, the day lists and the collected quantity views become OrderProductDetail
 * entries and insurance totals in static Constant fields before the order or login screen opens.
 */
package com.melvavan.ziyouhui.activity.qualityLine;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.melvavan.ziyouhui.Constant;
import com.melvavan.ziyouhui.MyApplication;
import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.activity.login.LoginActivityNew;
import com.melvavan.ziyouhui.activity.qualityline.CalendarNewActivity;
import com.melvavan.ziyouhui.activity.qualityline.OrderNewActivity;
import com.melvavan.ziyouhui.activity.qualityline.OrderNoticeActivity;
import com.melvavan.ziyouhui.activity.qualityline.QingYuanActivityNew;
import com.melvavan.ziyouhui.model.BookInBean;
import com.melvavan.ziyouhui.model.ProductInfo;
import com.melvavan.ziyouhui.model.CalendarJsonBean;
import com.melvavan.ziyouhui.model.OrderProductDetail;
import com.melvavan.ziyouhui.model.OrderToJsonBean;
import com.melvavan.ziyouhui.model.TravelInfoSaveBean;
import com.melvavan.ziyouhui.utils.GsonTools;
import com.melvavan.ziyouhui.utils.ValidateUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * One onClick serves the back, home, title, order-notice, phone and commit views by switching on
 * the view id. Rows and buttons created at run time get their own anonymous listeners instead.
 */
public class ReserveActivity extends Activity implements OnClickListener {
    private TextView tv_title;
    private View iv_home;
    private ImageView iv_homeIcon;
    private LayoutInflater inflater;
    /**
     * Set in updateDate to the day number (1–7) of the last product in productInfoList whose
     * TravelActivityDay matched a branch. The section loop runs that many times, but only passes
     * 0–4 build rows.
     */
    private int days;
    /**
     * Full order-notice text of the route set; the order-notice click passes it unsplit to
     * OrderNoticeActivity.
     */
    private String orderNoticeString;
    /**
     * Static, so it outlives this instance; it holds the order notice split on "<br/>" and is read
     * by the order-notice click branch to decide whether to open the notice screen.
     */
    private static String[] splitOrderNotice;
    public TextView tv_insurance;
    public TextView tv_plusSign;
    private CheckBox cb_switch_first;
    private TextView tv_travelRouteName;
    private TextView warmPrompt;
    private TextView routeSetID;
    private TextView routeSetDetail;
    private TextView tv_days;// 天
    private TextView tv_night;// 晚
    private TextView tv_hotel;// 酒店
    private TextView tv_scenic;// 景点
    private TextView tv_switch_first;
    private TextView tv_switch_first1;
    private TextView tv_switch_first2;
    private LinearLayout ll_reservefragment;
    /**
     * Day number 1–5 that bookData is currently building. bookData reads it to choose row ids
     * (10·day + k for tickets, 100·day + k for hotels), which per-day counter to raise and which
     * placeholder dates to write, so updateDate sets it before each call.
     */
    private int ticketHotelTime;
    // 第一天
    private int updateTicketTimeFrist;
    /**
     * Count of day-one hotel rows (ids 100, 101, ...); the fields for later days below follow the
     * same pattern with bases 20/200, 30/300, 40/400 and 50/500.
     */
    private int UpdatehotelTimeFrist;

    // 第二天
    private int updateTicketTimeSecond;
    private int UpdatehotelTimeSecond;
    // 第三天
    private int updateTicketTimeThird;
    private int UpdatehotelTimeThird;
    // 第四天
    private int updateTicketTimeFourth;
    private int UpdatehotelTimeFourth;
    // 第五天
    private int updateTicketTimeFifth;
    private int UpdatehotelTimeFifth;
    /**
     * Static insurance-quantity view, set in initInsurance; the commit branch checks it for null
     * because it stays unset when the insurance block never ran.
     */
    public static TextView tv_number1;
    /**
     * Parsed booking reply; null until getJson succeeds, and initData only sends a request while
     * it is null. Every method that message 4 runs dereferences it.
     */
    private BookInBean bookInBean;
    private CalendarJsonBean calendarJsonBean;
    /**
     * Footer total held as plain integer text. Every price change parses it with Integer.parseInt
     * and writes the new sum back, so any non-integer text here makes the next change throw
     * NumberFormatException.
     */
    public TextView tv_moneyNumber;
    public ImageView tv_moneyDetail;
    public TextView tv_moneyeach;

    /**
     * Price string of the ticket row most recently built by bookData; its truncated value goes to
     * TravelInfoSaveBean.ticketAddPrice.
     */
    private String totalPrice;// 票的价格
    /**
     * Price string of the hotel row most recently built; it feeds RoomDefaultPrice and
     * hotelAddPrice.
     */
    private String roomPrice;// 房间价格
    private TextView showdate;
    /**
     * Per-day product lists, recreated in updateDate from TravelActivityDay and ProductType.
     * bookData, the commit branch and ticketProductInfo/hotelProductInfo read only days one to
     * five; the commit checks each for null because they stay null until message 4 has run.
     */
    private List<ProductInfo> ticketInfoFirstLists;
    private List<ProductInfo> hotelInfoFirstLists;
    private List<ProductInfo> ticketInfoSecondLists;
    private List<ProductInfo> hotelInfoSecondLists;
    private List<ProductInfo> ticketInfoThirdLists;
    private List<ProductInfo> hotelInfoThirdLists;
    private List<ProductInfo> hotelInfoFourthLists;
    private List<ProductInfo> ticketInfoFourthLists;
    private List<ProductInfo> hotelInfoFifthLists;
    private List<ProductInfo> ticketInfoFifthLists;
    private List<ProductInfo> hotelInfoSixthLists;
    private List<ProductInfo> ticketInfoSixthLists;
    private List<ProductInfo> hotelInfoSeventhLists;// 第七天酒店
    private List<ProductInfo> ticketInfoSeventhLists;// 第七天门票

    /**
     * Rebuilt on each commit click; its productList is then copied into the shared
     * Constant.orderToJsonBean.
     */
    private OrderToJsonBean orderToJsonBean;

    private TextView tv_hotelProductName;
    private ImageView iv_productPicPath;
    private TextView tv_hotelRoomName;
    /**
     * Product of the last hotel row bookData built. After a replace-hotel or replace-room result
     * its ProductID, ProductName and totalPrice are overwritten, and because hotelProductInfo
     * reads the same object from the day list, the order entry carries the replacement.
     */
    private ProductInfo shownHotel;
    private TextView hotelRoomMode;
    private TextView hotelBedMode;

    private View orderNotice;
    private View ll_commit;
    public LinearLayout ll_orderDetails;// 订单明细
    /**
     * Becomes true at the end of message 4 handling; until then the replace-hotel button ignores
     * clicks.
     */
    protected boolean isClickHotel;
    private View ll_callPhone1;

    /**
     * Quantity views of each day's ticket and hotel rows, appended by getTickedAndHotelCount in
     * row-id order. Position j matches the j-th product of the same day list, which is how
     * ticketProductInfo and hotelProductInfo read the ordered quantity; the lists are never
     * cleared.
     */
    private List<TextView> tickedCountFristDay = new ArrayList<TextView>();
    private List<TextView> hotelCountFristDay = new ArrayList<TextView>();
    private List<TextView> tickedCountSecondDay = new ArrayList<TextView>();
    private List<TextView> hotelCountSecondDay = new ArrayList<TextView>();
    private List<TextView> tickedCountThirdDay = new ArrayList<TextView>();
    private List<TextView> hotelCountThirdDay = new ArrayList<TextView>();
    private List<TextView> tickedCountFourthDay = new ArrayList<TextView>();
    private List<TextView> hotelCountFourthDay = new ArrayList<TextView>();
    private List<TextView> tickedCountFifthDay = new ArrayList<TextView>();
    private List<TextView> hotelCountFifthDay = new ArrayList<TextView>();

    /**
     * Main-thread message loop for the booking flow. Message 4 comes from getJson after parsing;
     * updateDate, running inside message 4, posts messages 1 and 3, so those are handled only
     * after message 4 has finished, when every row already exists.
     */
    private Handler mHandler = new Handler() {
        @Override
        @SuppressLint("SimpleDateFormat")
        public void handleMessage(Message msg) {
            // Message 1: the order-notice view gets its click listener only once the notice text
            // has been split, so an earlier tap cannot reach the onClick branch that reads
            // splitOrderNotice.
            if (msg.what == 1) {
                orderNotice.setOnClickListener(ReserveActivity.this);
            } else if (msg.what == 3) {
                // Message 3 rebuilds Constant.startUseDate from scratch: one entry per ticket row
                // and one check-in date per hotel row, day by day, tickets before hotels. With one
                // ticket and one hotel on each of two days the list becomes selectDate,
                // selectDate, selectDate+1, selectDate+1.
                Constant.startUseDate.clear();

                // 第一天
                for (int j = 0; j < updateTicketTimeFrist; j++) {
                    for (int i = 0; i < ll_reservefragment.getChildCount(); i++) {
                        if (ll_reservefragment.getChildAt(i).getId() == 10 + j) {
                            LinearLayout ll = (LinearLayout) ll_reservefragment
                                    .getChildAt(i);
                            TextView tv_ticketTime = (TextView) ll
                                    .findViewById(R.id.tv_ticketTime);
                            tv_ticketTime
                                    .setText(TravelInfoSaveBean.selectDate);
                            Constant.startUseDate
                                    .add(TravelInfoSaveBean.selectDate);
                        }
                    }
                }

                for (int j = 0; j < UpdatehotelTimeFrist; j++) {
                    for (int i = 0; i < ll_reservefragment.getChildCount(); i++) {
                        if (ll_reservefragment.getChildAt(i).getId() == 100 + j) {
                            LinearLayout ll = (LinearLayout) ll_reservefragment
                                    .getChildAt(i);
                            TextView tv_value = (TextView) ll
                                    .findViewById(R.id.tv_value);
                            // The hotel check-in text is selectDate plus the day offset, and the
                            // check-out text is one day after it.
                            tv_value.setText(TravelInfoSaveBean.selectDate);
                            TextView tv_valueLeave = (TextView) ll
                                    .findViewById(R.id.tv_valueLeave);
                            // dateAddOne(1) is selectDate plus one calendar day, so a stay
                            // checking in on the last day of a month checks out on the first of
                            // the next.
                            String dateString = dateAddOne(1);
                            tv_valueLeave.setText(dateString);
                            Constant.startUseDate
                                    .add(TravelInfoSaveBean.selectDate);
                        }
                    }
                }
                // 第二天

                for (int j = 0; j < updateTicketTimeSecond; j++) {
                    for (int i = 0; i < ll_reservefragment.getChildCount(); i++) {
                        if (ll_reservefragment.getChildAt(i).getId() == 20 + j) {
                            String dateString = dateAddOne(1);
                            LinearLayout ll = (LinearLayout) ll_reservefragment
                                    .getChildAt(i);
                            TextView tv_ticketTime = (TextView) ll
                                    .findViewById(R.id.tv_ticketTime);
                            tv_ticketTime.setText(dateString);
                            Constant.startUseDate.add(dateString);
                        }
                    }
                }

                // Day-two hotels check in on selectDate + 1 and leave on selectDate + 2, and the
                // check-in date is what goes into startUseDate.
                for (int j = 0; j < UpdatehotelTimeSecond; j++) {
                    for (int i = 0; i < ll_reservefragment.getChildCount(); i++) {
                        if (ll_reservefragment.getChildAt(i).getId() == 200 + j) {
                            LinearLayout ll = (LinearLayout) ll_reservefragment
                                    .getChildAt(i);
                            TextView tv_value = (TextView) ll
                                    .findViewById(R.id.tv_value);
                            tv_value.setText(dateAddOne(1));
                            TextView tv_valueLeave = (TextView) ll
                                    .findViewById(R.id.tv_valueLeave);
                            String dateString = dateAddOne(1);
                            tv_valueLeave.setText(dateAddOne(2));
                            Constant.startUseDate.add(dateString);
                        }
                    }
                }
                // 第三天

                for (int j = 0; j < updateTicketTimeThird; j++) {
                    for (int i = 0; i < ll_reservefragment.getChildCount(); i++) {
                        if (ll_reservefragment.getChildAt(i).getId() == 30 + j) {
                            String dateString = dateAddOne(2);
                            LinearLayout ll = (LinearLayout) ll_reservefragment
                                    .getChildAt(i);
                            TextView tv_ticketTime = (TextView) ll
                                    .findViewById(R.id.tv_ticketTime);
                            tv_ticketTime.setText(dateString);
                            Constant.startUseDate.add(dateString);
                        }
                    }
                }

                // Day-three hotels: check-in selectDate + 2, check-out selectDate + 3.
                for (int j = 0; j < UpdatehotelTimeThird; j++) {
                    for (int i = 0; i < ll_reservefragment.getChildCount(); i++) {
                        if (ll_reservefragment.getChildAt(i).getId() == 300 + j) {
                            LinearLayout ll = (LinearLayout) ll_reservefragment
                                    .getChildAt(i);
                            TextView tv_value = (TextView) ll
                                    .findViewById(R.id.tv_value);
                            tv_value.setText(dateAddOne(2));
                            TextView tv_valueLeave = (TextView) ll
                                    .findViewById(R.id.tv_valueLeave);
                            String dateString = dateAddOne(2);
                            tv_valueLeave.setText(dateAddOne(3));
                            Constant.startUseDate.add(dateString);
                        }
                    }
                }
                // 第四天

                for (int j = 0; j < updateTicketTimeFourth; j++) {
                    for (int i = 0; i < ll_reservefragment.getChildCount(); i++) {
                        if (ll_reservefragment.getChildAt(i).getId() == 40 + j) {
                            String dateString = dateAddOne(3);
                            LinearLayout ll = (LinearLayout) ll_reservefragment
                                    .getChildAt(i);
                            TextView tv_ticketTime = (TextView) ll
                                    .findViewById(R.id.tv_ticketTime);
                            tv_ticketTime.setText(dateString);
                            Constant.startUseDate.add(dateString);
                        }
                    }
                }

                // Day-four hotels: check-in selectDate + 3, check-out selectDate + 4.
                for (int j = 0; j < UpdatehotelTimeFourth; j++) {
                    for (int i = 0; i < ll_reservefragment.getChildCount(); i++) {
                        if (ll_reservefragment.getChildAt(i).getId() == 400 + j) {
                            LinearLayout ll = (LinearLayout) ll_reservefragment
                                    .getChildAt(i);
                            TextView tv_value = (TextView) ll
                                    .findViewById(R.id.tv_value);
                            tv_value.setText(dateAddOne(3));
                            TextView tv_valueLeave = (TextView) ll
                                    .findViewById(R.id.tv_valueLeave);
                            String dateString = dateAddOne(3);
                            tv_valueLeave.setText(dateAddOne(4));
                            Constant.startUseDate.add(dateString);
                        }
                    }
                }
                // 第五天

                for (int j = 0; j < updateTicketTimeFifth; j++) {
                    for (int i = 0; i < ll_reservefragment.getChildCount(); i++) {
                        if (ll_reservefragment.getChildAt(i).getId() == 50 + j) {
                            String dateString = dateAddOne(4);
                            LinearLayout ll = (LinearLayout) ll_reservefragment
                                    .getChildAt(i);
                            TextView tv_ticketTime = (TextView) ll
                                    .findViewById(R.id.tv_ticketTime);
                            tv_ticketTime.setText(dateString);
                            Constant.startUseDate.add(dateString);
                        }
                    }
                }

                // Day-five hotels: check-in selectDate + 4, check-out selectDate + 5.
                for (int j = 0; j < UpdatehotelTimeFifth; j++) {
                    for (int i = 0; i < ll_reservefragment.getChildCount(); i++) {
                        if (ll_reservefragment.getChildAt(i).getId() == 500 + j) {
                            LinearLayout ll = (LinearLayout) ll_reservefragment
                                    .getChildAt(i);
                            TextView tv_value = (TextView) ll
                                    .findViewById(R.id.tv_value);
                            tv_value.setText(dateAddOne(4));
                            TextView tv_valueLeave = (TextView) ll
                                    .findViewById(R.id.tv_valueLeave);
                            String dateString = dateAddOne(4);
                            tv_valueLeave.setText(dateAddOne(5));
                            Constant.startUseDate.add(dateString);
                        }
                    }
                }

            } else if (msg.what == 4) {
                // The order matters: updateDate fills the day lists and adds the rows;
                // saveInsurance copies the insurance fields into Constant; initInsurance writes
                // the default insurance total into tv_insurance, which initOrderDate then adds to
                // the footer; only then can getTickedAndHotelCount find the rows by id. Running
                // these before bookInBean is parsed would throw on the null bean.
                updateDate();
                saveInsurance();
                initInsurance();
                initOrderDate();
                isClickHotel = true;
                getTickedAndHotelCount();
            }
        }

        // Adds the insurance total shown in tv_insurance to the footer total and labels it as an
        // insurance fee. With the footer at 500 and insurance at "23" the footer becomes 523; a
        // decimal insurance text is truncated by the int cast.
        private void initOrderDate() {

            double insurancePrice = Double.parseDouble(tv_insurance.getText()
                    .toString());
            int totalPrice = Integer.parseInt(tv_moneyNumber.getText()
                    .toString());
            tv_moneyNumber.setText(((int) insurancePrice + totalPrice) + "");
            tv_insurance.setVisibility(View.VISIBLE);
            tv_moneyeach.setText("(保险费)");
        }

    };
    /**
     * True while the insurance checkbox is unchecked; the insurance plus and minus listeners do
     * nothing while it is set.
     */
    public boolean isClickTrue = false;

    /**
     * Parses selectDate as yyyy-MM-dd, moves it j days with Calendar.add, which carries across
     * month and year ends, and formats it back. j = 0 returns selectDate in normalised form. If
     * the date fails to parse, the exception is printed and the null date then makes cl.setTime
     * throw.
     */
    @SuppressLint("SimpleDateFormat")
    private String dateAddOne(int j) {
        Calendar cl = new GregorianCalendar();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            date = formatter.parse(TravelInfoSaveBean.selectDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        cl.setTime(date);
        cl.add(Calendar.DATE, j);// 把日期往后推j天,整数往后推,负数往前移动
        date = cl.getTime();
        String dateString = formatter.format(date);
        return dateString;
    }

    /**
     * Views must be bound before initListviewData starts the request, because the response path
     * writes to the header, footer and container views found here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reserve_activity);

        inflater = getLayoutInflater();
        // 初始化标题
        initTitle();
        // 底部
        initOrderCommit();
        // 初始化ListView
        initListview();
        // 初始化ListView数据
        initListviewData();
    }

    /**
     * The footer total starts as TravelInfoSaveBean.selectDatePrice; every later change parses it
     * as an int, so that price must be whole-number text.
     */
    private void initOrderCommit() {

        tv_moneyNumber = (TextView) findViewById(R.id.tv_moneyNumber);
        tv_moneyNumber.setText(TravelInfoSaveBean.selectDatePrice);
        tv_moneyeach = (TextView) findViewById(R.id.tv_moneyeach);
        tv_insurance = (TextView) findViewById(R.id.tv_insurance);
        tv_plusSign = (TextView) findViewById(R.id.tv_plusSign);
        tv_moneyDetail = (ImageView) findViewById(R.id.tv_moneyDetail);

        ll_commit = findViewById(R.id.ll_commit);
        ll_commit.setOnClickListener(this);
        ll_callPhone1 = findViewById(R.id.ll_callPhone1);
        ll_callPhone1.setOnClickListener(this);

    }

    /**
     * 初始化Title
     */
    private void initTitle() {
        iv_home = findViewById(R.id.iv_home);
        iv_home.setVisibility(View.VISIBLE);
        iv_home.setOnClickListener(this);
        iv_homeIcon = (ImageView) findViewById(R.id.iv_homeIcon);
        iv_homeIcon.setImageResource(R.drawable.map_listing);
        findViewById(R.id.iv_back).setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("线路-预定");
        tv_title.setOnClickListener(this);
    }

    /**
     * Collects each row's quantity view, walking rows by ordinal so list position j holds the view
     * of the row with id base + j, which bookData built from the j-th product of that day list. It
     * appends without clearing, so it relies on message 4 being handled once.
     */
    private void getTickedAndHotelCount() {
        // 第一天
        for (int j = 0; j < updateTicketTimeFrist; j++) {
            for (int i = 0; i < ll_reservefragment.getChildCount(); i++) {
                if (ll_reservefragment.getChildAt(i).getId() == 10 + j) {
                    LinearLayout ll = (LinearLayout) ll_reservefragment
                            .getChildAt(i);
                    TextView tv_number = (TextView) ll
                            .findViewById(R.id.tv_number);
                    System.out
                            .println("-------------------第一天门票" + 1);
                    tickedCountFristDay.add(tv_number);
                }
            }
        }

        for (int j = 0; j < UpdatehotelTimeFrist; j++) {
            for (int i = 0; i < ll_reservefragment.getChildCount(); i++) {
                if (ll_reservefragment.getChildAt(i).getId() == 100 + j) {
                    LinearLayout ll = (LinearLayout) ll_reservefragment
                            .getChildAt(i);
                    // Hotel rows of every day hold their count in tv_numberHotel.
                    TextView tv_numberHotel = (TextView) ll
                            .findViewById(R.id.tv_numberHotel);
                    System.out
                            .println("-------------------第一天酒店" + 1);
                    hotelCountFristDay.add(tv_numberHotel);
                }
            }
        }
        // 第二天
        for (int j = 0; j < updateTicketTimeSecond; j++) {
            for (int i = 0; i < ll_reservefragment.getChildCount(); i++) {
                // The id searched for is 20 + j, the base for day-two tickets.
                int childId = 20 + j;
                System.out
                        .println("-------------------childId="
                                + childId);
                if (ll_reservefragment.getChildAt(i).getId() == childId) {
                    LinearLayout ll = (LinearLayout) ll_reservefragment
                            .getChildAt(i);
                    TextView tv_number = (TextView) ll
                            .findViewById(R.id.tv_number);
                    System.out
                            .println("-------------------第二天门票" + 1);
                    tickedCountSecondDay.add(tv_number);
                }
            }
        }

        for (int j = 0; j < UpdatehotelTimeSecond; j++) {
            for (int i = 0; i < ll_reservefragment.getChildCount(); i++) {
                if (ll_reservefragment.getChildAt(i).getId() == 200 + j) {
                    LinearLayout ll = (LinearLayout) ll_reservefragment
                            .getChildAt(i);
                    TextView tv_number = (TextView) ll
                            .findViewById(R.id.tv_numberHotel);
                    System.out
                            .println("-------------------第二天酒店" + 1);
                    hotelCountSecondDay.add(tv_number);
                }
            }
        }
        // 第三天
        for (int j = 0; j < updateTicketTimeThird; j++) {
            for (int i = 0; i < ll_reservefragment.getChildCount(); i++) {
                int childId = 30 + j;
                System.out
                        .println("-------------------childId="
                                + childId);
                if (ll_reservefragment.getChildAt(i).getId() == childId) {
                    LinearLayout ll = (LinearLayout) ll_reservefragment
                            .getChildAt(i);
                    TextView tv_number = (TextView) ll
                            .findViewById(R.id.tv_number);
                    tickedCountThirdDay.add(tv_number);
                }
            }
        }

        for (int j = 0; j < UpdatehotelTimeThird; j++) {
            for (int i = 0; i < ll_reservefragment.getChildCount(); i++) {
                if (ll_reservefragment.getChildAt(i).getId() == 300 + j) {
                    LinearLayout ll = (LinearLayout) ll_reservefragment
                            .getChildAt(i);
                    TextView tv_number = (TextView) ll
                            .findViewById(R.id.tv_numberHotel);
                    System.out
                            .println("-------------------第三天酒店" + 1);
                    hotelCountThirdDay.add(tv_number);
                }
            }
        }

        // 第四天
        for (int j = 0; j < updateTicketTimeFourth; j++) {
            for (int i = 0; i < ll_reservefragment.getChildCount(); i++) {
                int childId = 40 + j;
                System.out
                        .println("-------------------childId="
                                + childId);
                if (ll_reservefragment.getChildAt(i).getId() == childId) {
                    LinearLayout ll = (LinearLayout) ll_reservefragment
                            .getChildAt(i);
                    TextView tv_number = (TextView) ll
                            .findViewById(R.id.tv_number);
                    System.out
                            .println("-------------------第四天门票" + 1);
                    tickedCountFourthDay.add(tv_number);
                }
            }
        }

        for (int j = 0; j < UpdatehotelTimeFourth; j++) {
            for (int i = 0; i < ll_reservefragment.getChildCount(); i++) {
                if (ll_reservefragment.getChildAt(i).getId() == 400 + j) {
                    LinearLayout ll = (LinearLayout) ll_reservefragment
                            .getChildAt(i);
                    TextView tv_number = (TextView) ll
                            .findViewById(R.id.tv_numberHotel);
                    System.out
                            .println("-------------------第四天酒店" + 1);
                    hotelCountFourthDay.add(tv_number);
                }
            }
        }

        // 第五天
        for (int j = 0; j < updateTicketTimeFifth; j++) {
            for (int i = 0; i < ll_reservefragment.getChildCount(); i++) {
                int childId = 50 + j;
                System.out
                        .println("-------------------childId="
                                + childId);
                if (ll_reservefragment.getChildAt(i).getId() == childId) {
                    LinearLayout ll = (LinearLayout) ll_reservefragment
                            .getChildAt(i);
                    TextView tv_number = (TextView) ll
                            .findViewById(R.id.tv_number);
                    System.out
                            .println("-------------------第五天门票" + 1);
                    tickedCountFifthDay.add(tv_number);
                }
            }
        }

        for (int j = 0; j < UpdatehotelTimeFifth; j++) {
            for (int i = 0; i < ll_reservefragment.getChildCount(); i++) {
                if (ll_reservefragment.getChildAt(i).getId() == 500 + j) {
                    LinearLayout ll = (LinearLayout) ll_reservefragment
                            .getChildAt(i);
                    TextView tv_number = (TextView) ll
                            .findViewById(R.id.tv_numberHotel);
                    System.out
                            .println("-------------------第五天酒店" + 1);
                    hotelCountFifthDay.add(tv_number);
                }
            }
        }

    }

    /**
     * Runs only when the reply succeeded and has at least one insurance item, and uses the first
     * item. Its unit price is ProductPrice + InsuranceProfit, and the shown total is the default
     * quantity times that unit, truncated: quantity 2 at 10.5 + 1.2 = 11.7 gives 23.4, shown as
     * 23.
     */
    private void initInsurance() {
        final View ll_insurances = findViewById(R.id.ll_insurances);
        final ImageView iv_decrease1 = (ImageView) findViewById(R.id.iv_decrease1);
        ImageView iv_add1 = (ImageView) findViewById(R.id.iv_add1);
        tv_number1 = (TextView) findViewById(R.id.tv_number1);

        // 给保险赋值
        if (bookInBean.statusCode.equals("1") && bookInBean.insuranceInfo.size() > 0) {
            ll_insurances.setVisibility(View.VISIBLE);
            // 默认数量
            String defaultValueString = bookInBean.insuranceInfo
                    .get(0).InsuranceDefaultQty;
            final int defaultValue = Integer.parseInt(defaultValueString);
            final double parseDouble = Double
                    .parseDouble(bookInBean.insuranceInfo.get(0).ProductPrice)
                    + Double.parseDouble(bookInBean.insuranceInfo
                            .get(0).InsuranceProfit);
            int insturancePriceTotal = (int) (defaultValue * parseDouble);
            tv_insurance.setText(String.valueOf(insturancePriceTotal));
            tv_number1.setText(defaultValueString);

            // Minus button: the quantity stops at 0, and the footer changes only when the quantity
            // before the click was above 0.
            iv_decrease1.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!isClickTrue) {
                        int number = Integer.parseInt(tv_number1
                                .getText().toString().trim());
                        int tempNumber = number;
                        if (number > 0)
                            number--;
                        else {
                            Toast.makeText(
                                    ReserveActivity.this
                                            .getApplicationContext(),
                                    " 已为0", Toast.LENGTH_SHORT).show();
                        }
                        tv_number1.setText(String.valueOf(number));
                        // 价格
                        String totalString = tv_insurance.getText()
                                .toString().trim();
                        int total = Integer.parseInt(totalString);
                        if (tempNumber > 0) {
                            // The step is the change in quantity × unit price, truncated the
                            // same way as the initial total above.
                            int price = total - (int) (number * parseDouble);
                            total -= price;
                            int totalPrice = Integer
                                    .parseInt(tv_moneyNumber.getText()
                                            .toString());
                            tv_moneyNumber
                                    .setText(String
                                            .valueOf(totalPrice - price));
                            tv_insurance.setText(String.valueOf(total));
                        } else {
                            Toast.makeText(
                                    ReserveActivity.this
                                            .getApplicationContext(),
                                    "已为0", Toast.LENGTH_SHORT)
                                    .show();
                        }
                    }
                }
            });

            // Plus button: the quantity grows only while it is below 100; each step recomputes the
            // truncated total and moves the footer by the difference.
            iv_add1.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!isClickTrue) {
                        int number = Integer.parseInt(tv_number1
                                .getText().toString().trim());
                        int tempNumber = number;
                        if (number < 100)
                            number++;
                        else {
                            Toast.makeText(
                                    ReserveActivity.this
                                            .getApplicationContext(),
                                    "不能超过10个",
                                    Toast.LENGTH_SHORT).show();
                        }
                        tv_number1.setText(String.valueOf(number));
                        // 价格
                        String totalString = tv_insurance.getText()
                                .toString().trim();
                        int total = Integer.parseInt(totalString);
                        if (tempNumber < 100) {
                            // Worked case with unit 11.7: going from 1 (total 11) to 2 gives (int)
                            // 23.4 = 23, so price = 12 and both the insurance text and the footer
                            // rise by 12.
                            int price = (int) (number * parseDouble) - total;
                            total += price;
                            int totalPrice = Integer
                                    .parseInt(tv_moneyNumber.getText()
                                            .toString());
                            tv_moneyNumber
                                    .setText(String.valueOf(totalPrice + price));

                            tv_insurance.setText(String.valueOf(total));
                        }
                    }
                }
            });

            // The checkbox listener exists only when insurance is offered. Unchecking saves the
            // quantity in TravelInfoSaveBean.insurceNumber, shows 0, blocks plus and minus and
            // subtracts the insurance total from the footer; checking restores the saved quantity
            // and adds the same total back. tv_insurance itself is not changed, so an off–on
            // toggle returns the footer to where it was.
            cb_switch_first
                    .setOnCheckedChangeListener(new OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(
                                CompoundButton buttonView,
                                boolean isChecked) {
                            if (isChecked) {
                                tv_insurance.setVisibility(View.VISIBLE);
                                tv_plusSign.setVisibility(View.VISIBLE);
                                tv_moneyeach.setText("(保险费)");
                                tv_number1.setText(TravelInfoSaveBean.insurceNumber);
                                isClickTrue = false;

                                int totalPrice = Integer.valueOf(tv_moneyNumber
                                        .getText().toString());
                                int insurancePrice = Integer.valueOf(tv_insurance
                                        .getText().toString());
                                tv_moneyNumber.setText(String.valueOf(totalPrice
                                        + insurancePrice));

                            } else {
                                tv_insurance.setVisibility(View.GONE);
                                tv_plusSign.setVisibility(View.GONE);
                                TravelInfoSaveBean.insurceNumber=tv_number1.getText().toString();
                                tv_number1.setText("0");
                                tv_moneyeach.setText("");
                                isClickTrue = true;

                                int totalPrice = Integer.valueOf(tv_moneyNumber
                                        .getText().toString());
                                int insurancePrice = Integer.valueOf(tv_insurance
                                        .getText().toString());
                                tv_moneyNumber.setText(String.valueOf(totalPrice
                                        - insurancePrice));
                            }
                        }
                    });
        } else {
            ll_insurances.setVisibility(View.GONE);
        }

    }

    /**
     * Route code is copied into Constant before the request so later screens see the same route.
     */
    private void initListviewData() {
        Constant.travelRouteCode = TravelInfoSaveBean.travelRouteCode;
        initData();
    }

    /**
     * Copies insurance data into static Constant fields for the order screen. Each pass overwrites
     * the same fields, so with several items the last one is what remains; an empty profit is
     * stored as "". Nothing is written when statusCode is not "1".
     */
    private void saveInsurance() {
        if (bookInBean.statusCode.equals("1")) {
            for (int i = 0; i < bookInBean.insuranceInfo.size(); i++) {
                Constant.routeSetDetailID4insurance = bookInBean.insuranceInfo
                        .get(i).InsuranceID;
                // 保险
                Constant.productTypeCode4insurance = bookInBean.insuranceInfo
                        .get(i).productType;
                Constant.travelProductCode4insurance = bookInBean.insuranceInfo
                        .get(i).InsuranceCode;
                Constant.travelProductName4insurance = bookInBean.insuranceInfo
                        .get(i).InsuranceName;
                Constant.travelProductPrice4insurance = bookInBean.insuranceInfo
                        .get(i).ProductPrice;
                System.out.println("===============+++++++++保险的价格="+Constant.travelProductPrice4insurance);
                String InsuranceProfit = bookInBean.insuranceInfo
                        .get(i).InsuranceProfit;
                if (!TextUtils.isEmpty(InsuranceProfit)) {
                    Constant.InsuranceProfit = InsuranceProfit;
                } else {
                    Constant.InsuranceProfit = "";
                }
                System.out.println("===============+++++++++保险的利润="+Constant.InsuranceProfit);

                Constant.InsuranceStyle = "";
                Constant.insuranceTravelActivityCode = "";
                Constant.startUseDate4insurance = TravelInfoSaveBean.selectDate;
            }
        }
    }

    /**
     * Sends a GET through the shared xUtils HttpUtils. A cancellable progress dialog opens in
     * onStart and is closed on success or failure. On success the JSON becomes bookInBean and
     * message 4 is posted; on failure a toast shows the message and exception code, bookInBean
     * stays null and no rows are built.
     */
    private void getJson(final String url) {
        System.out.println("+++++++++++++++" + url);
        MyApplication.http.send(HttpRequest.HttpMethod.GET, url,
                new RequestCallBack<String>() {
                    private ProgressDialog dialog;

                    @Override
                    public void onLoading(long total, long current,
                            boolean isUploading) {
                        super.onLoading(total, current, isUploading);
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        dialog = new ProgressDialog(ReserveActivity.this);
                        dialog.setMessage("正在加载...");
                        dialog.setCancelable(true);// 设置是否可以通过点击Back取消
                        dialog.setCanceledOnTouchOutside(true);// 设置在点击Dialog外是否取消Dialog进度条
                        dialog.show();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        LogUtils.d("网络数据" + responseInfo.result);
                        String json = responseInfo.result;
                        System.out.println("-------------" + json);
                        // 对json进行解析
                        bookInBean = GsonTools.changeGsonToBean(json,
                                BookInBean.class);
                        mHandler.sendEmptyMessage(4);

                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        LogUtils.d("不能连接网络");
                        System.out.println(url);
                        Toast.makeText(ReserveActivity.this,
                                msg + "  " + error.getExceptionCode(),
                                Toast.LENGTH_SHORT).show();
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                });
    }

    /**
     * The request is made only when no reply is held, so the URL (bookInUrl + route code +
     * "&date=" + selectDate) is fetched at most once per activity instance.
     */
    private void initData() {

        if (bookInBean == null) {
            getJson(Constant.bookInUrl + TravelInfoSaveBean.travelRouteCode
                    + "&date=" + TravelInfoSaveBean.selectDate);
        }

    }

    /**
     * With statusCode "1" and a non-empty product list it fills the route header, sorts products
     * into day lists, fills the counts and insurance texts, then clears the shared Constant lists,
     * builds the day sections and rows, and queues message 3. Any other statusCode only shows
     * bookInBean.msg in a toast.
     */
    private void updateDate() {
        if (bookInBean.statusCode.equals("1")) {
            // 通过线路编码获取数据
            if (bookInBean.productInfoList.size() > 0) {
                orderNoticeString = bookInBean.travelRouteSetBaseInfo.OrderNotice;
                // The notice is split on literal "<br/>" markers; message 1 is sent only when the
                // split yields at least one piece.
                splitOrderNotice = orderNoticeString.split("<br/>");
                for (int i = 0; i < splitOrderNotice.length; i++) {
                    System.out.println("-------------"
                            + splitOrderNotice[i]);
                }
                if (splitOrderNotice.length > 0) {
                    mHandler.sendEmptyMessage(1);
                }
                Constant.routeSetID = bookInBean.travelRouteSetBaseInfo.RouteSetID;
                String s = bookInBean.travelRouteSetBaseInfo.OrderNotice;
                Constant.travelRouteName = bookInBean.travelRouteInfo.TravelRouteName;
                tv_travelRouteName.setText(Constant.travelRouteName);
                routeSetID.setText(bookInBean.travelRouteSetBaseInfo.RouteSetID);
                // 温馨提示
                warmPrompt
                        .setText(bookInBean.travelRouteInfo.routeKindlyTip);
                // 天数 晚数 酒店数 门票数量
                days = 0;
                int hotels = 0;
                int tickets = 0;
                ticketInfoFirstLists = new ArrayList<ProductInfo>();
                hotelInfoFirstLists = new ArrayList<ProductInfo>();

                ticketInfoSecondLists = new ArrayList<ProductInfo>();
                hotelInfoSecondLists = new ArrayList<ProductInfo>();

                ticketInfoThirdLists = new ArrayList<ProductInfo>();
                hotelInfoThirdLists = new ArrayList<ProductInfo>();

                ticketInfoFourthLists = new ArrayList<ProductInfo>();
                hotelInfoFourthLists = new ArrayList<ProductInfo>();

                ticketInfoFifthLists = new ArrayList<ProductInfo>();
                hotelInfoFifthLists = new ArrayList<ProductInfo>();

                ticketInfoSixthLists = new ArrayList<ProductInfo>();
                hotelInfoSixthLists = new ArrayList<ProductInfo>();

                hotelInfoSeventhLists = new ArrayList<ProductInfo>();

                // Products are routed by TravelActivityDay "1"–"7" and ProductType "00" (ticket
                // list) or "11" (hotel list); other types are kept in no list, and every "00" or
                // "11" product adds to the ticket or hotel count whatever its day.
                for (int i = 0; i < bookInBean.productInfoList.size(); i++) {
                    if (bookInBean.productInfoList.get(i).TravelActivityDay
                            .equals("1")) {
                        days = 1;
                        if (bookInBean.productInfoList.get(i).ProductType
                                .equals("00")) {
                            ticketInfoFirstLists
                                    .add(bookInBean.productInfoList.get(i));
                        }
                        if (bookInBean.productInfoList.get(i).ProductType
                                .equals("11")) {
                            hotelInfoFirstLists
                                    .add(bookInBean.productInfoList.get(i));
                        }

                    } else if (bookInBean.productInfoList.get(i).TravelActivityDay
                            .equals("2")) {
                        days = 2;
                        if (bookInBean.productInfoList.get(i).ProductType
                                .equals("00")) {
                            System.out
                                    .println("++++++++++++第二天门票");
                            ticketInfoSecondLists
                                    .add(bookInBean.productInfoList.get(i));
                        }
                        if (bookInBean.productInfoList.get(i).ProductType
                                .equals("11")) {
                            hotelInfoSecondLists
                                    .add(bookInBean.productInfoList.get(i));
                        }
                    } else if (bookInBean.productInfoList.get(i).TravelActivityDay
                            .equals("3")) {
                        days = 3;
                        if (bookInBean.productInfoList.get(i).ProductType
                                .equals("00")) {
                            ticketInfoThirdLists
                                    .add(bookInBean.productInfoList.get(i));
                        }
                        if (bookInBean.productInfoList.get(i).ProductType
                                .equals("11")) {
                            hotelInfoThirdLists
                                    .add(bookInBean.productInfoList.get(i));
                        }
                    } else if (bookInBean.productInfoList.get(i).TravelActivityDay
                            .equals("4")) {
                        days = 4;
                        if (bookInBean.productInfoList.get(i).ProductType
                                .equals("00")) {
                            ticketInfoFourthLists
                                    .add(bookInBean.productInfoList.get(i));
                        }
                        if (bookInBean.productInfoList.get(i).ProductType
                                .equals("11")) {
                            hotelInfoFourthLists
                                    .add(bookInBean.productInfoList.get(i));
                        }
                    } else if (bookInBean.productInfoList.get(i).TravelActivityDay
                            .equals("5")) {
                        days = 5;
                        if (bookInBean.productInfoList.get(i).ProductType
                                .equals("00")) {
                            ticketInfoFifthLists
                                    .add(bookInBean.productInfoList.get(i));
                        }
                        if (bookInBean.productInfoList.get(i).ProductType
                                .equals("11")) {
                            hotelInfoFifthLists
                                    .add(bookInBean.productInfoList.get(i));
                        }
                    } else if (bookInBean.productInfoList.get(i).TravelActivityDay
                            .equals("6")) {
                        days = 6;
                        if (bookInBean.productInfoList.get(i).ProductType
                                .equals("00")) {
                            ticketInfoSixthLists
                                    .add(bookInBean.productInfoList.get(i));
                        }
                        if (bookInBean.productInfoList.get(i).ProductType
                                .equals("11")) {
                            hotelInfoSixthLists
                                    .add(bookInBean.productInfoList.get(i));
                        }
                    } else if (bookInBean.productInfoList.get(i).TravelActivityDay
                            .equals("7")) {
                        days = 7;
                        if (bookInBean.productInfoList.get(i).ProductType
                                .equals("00")) {
                            ticketInfoSeventhLists = new ArrayList<ProductInfo>();
                            ticketInfoSeventhLists
                                    .add(bookInBean.productInfoList.get(i));
                        }
                        if (bookInBean.productInfoList.get(i).ProductType
                                .equals("11")) {
                            hotelInfoSeventhLists
                                    .add(bookInBean.productInfoList.get(i));
                        }

                    }

                    if (bookInBean.productInfoList.get(i).ProductType
                            .equals("00")) {
                        tickets += 1;
                    }

                    if (bookInBean.productInfoList.get(i).ProductType
                            .equals("11")) {
                        hotels += 1;
                    }
                    System.out.println("------------------hotels" + hotels);
                }

                // 天数
                tv_days.setText(hotels+1 + "");
                // 晚数
                tv_night.setText(hotels + "");
                // 酒店数
                tv_hotel.setText(hotels + "");
                // 门票数
                tv_scenic.setText(tickets + "");

                if (bookInBean.RouteStatistics != null) {
                    tv_days.setText(bookInBean.RouteStatistics.TravelRouteDays);
                    tv_night.setText(bookInBean.RouteStatistics.lateNum);
                    tv_hotel.setText(bookInBean.RouteStatistics.hotelNum);
                    tv_scenic.setText(bookInBean.RouteStatistics.scenicNum);
                }

                // 保险
                if (bookInBean.insuranceInfo.size() > 0) {
                    cb_switch_first
                            .setText(bookInBean.insuranceInfo.get(0).InsuranceName);
                    String[] splitInsuranceInfo = bookInBean.insuranceInfo
                            .get(0).InsuranceDescribe.split(",");
                    tv_switch_first.setText(splitInsuranceInfo[0]);
                    tv_switch_first1.setText(splitInsuranceInfo[1]);
                    tv_switch_first2.setText(splitInsuranceInfo[2]);
                    int productPrice = (int) Double
                            .parseDouble(bookInBean.insuranceInfo.get(0).ProductPrice);

                    tv_insurance.setText(String.valueOf(productPrice));

                }
            }

            // 对移除的数据进行清理
            Constant.travelActivityCode.clear();
            Constant.routeSetDetailID.clear();
            Constant.productTypeCode.clear();
            Constant.travelProductCode.clear();
            Constant.travelProductName.clear();
            Constant.travelProductPrice.clear();

            System.out
                    .println("----------------门票信息");
            // Section titles by day index; index 0 is never displayed because day one gets no
            // header.
            String[] strings = { "第一天", "第二天", "第三天", "第四天", "第五天", "第六天",
                    "第七天" };
            // Only indexes 0–4 build anything, so with six or seven days the extra passes add no
            // header and no rows. ticketHotelTime is set to i + 1 before each bookData call
            // because bookData reads it.
            for (int i = 0; i < days; i++) {
                if (i == 0) {
                    ticketHotelTime = 1;
                    bookData(inflater, i);
                } else if (i == 1) {
                    View textView = inflater.inflate(
                            R.layout.reservefragment_listview_section, null);

                    TextView tv_section = (TextView) textView
                            .findViewById(R.id.tv_section);
                    tv_section.setText(strings[i]);
                    ll_reservefragment.addView(textView);
                    ticketHotelTime = 2;
                    bookData(inflater, i);
                } else if (i == 2) {
                    View textView = inflater.inflate(
                            R.layout.reservefragment_listview_section, null);
                    TextView tv_section = (TextView) textView
                            .findViewById(R.id.tv_section);
                    tv_section.setText(strings[i]);
                    ll_reservefragment.addView(textView);
                    ticketHotelTime = 3;
                    bookData(inflater, i);
                } else if (i == 3) {
                    View textView = inflater.inflate(
                            R.layout.reservefragment_listview_section, null);
                    TextView tv_section = (TextView) textView
                            .findViewById(R.id.tv_section);
                    tv_section.setText(strings[i]);
                    ll_reservefragment.addView(textView);
                    ticketHotelTime = 4;
                    bookData(inflater, i);
                } else if (i == 4) {
                    View textView = inflater.inflate(
                            R.layout.reservefragment_listview_section, null);
                    TextView tv_section = (TextView) textView
                            .findViewById(R.id.tv_section);
                    tv_section.setText(strings[i]);
                    ll_reservefragment.addView(textView);
                    ticketHotelTime = 5;
                    bookData(inflater, i);
                }
            }
            // Posted after every row is in ll_reservefragment, so the handler can find the rows by
            // id when it rewrites their dates.
            mHandler.sendEmptyMessage(3);

        } else {
            Toast.makeText(getApplicationContext(), bookInBean.msg,
                    Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Builds the rows for day index i (0–4; updateDate passes nothing else, so both lists are
     * set). Each product adds one entry to each of the five parallel Constant lists, gets an
     * inflated row with its name, unit, notice and quantity, gets plus and minus wiring through
     * payProcess, and is given the id that message 3 and getTickedAndHotelCount search for.
     */
    private void bookData(LayoutInflater inflater, int i) {
        System.out.println("----------------门票信息");
        List<ProductInfo> tempTicketProductInfoLists = null;
        List<ProductInfo> tempHotelProductInfoLists = null;

        if (i == 0) {
            tempTicketProductInfoLists = ticketInfoFirstLists;
            tempHotelProductInfoLists = hotelInfoFirstLists;
        } else if (1 == i) {
            tempTicketProductInfoLists = ticketInfoSecondLists;
            tempHotelProductInfoLists = hotelInfoSecondLists;
        } else if (2 == i) {
            tempTicketProductInfoLists = ticketInfoThirdLists;
            tempHotelProductInfoLists = hotelInfoThirdLists;
        } else if (3 == i) {
            tempTicketProductInfoLists = ticketInfoFourthLists;
            tempHotelProductInfoLists = hotelInfoFourthLists;
        } else if (4 == i) {
            tempTicketProductInfoLists = ticketInfoFifthLists;
            tempHotelProductInfoLists = hotelInfoFifthLists;
        }

        System.out.println("+++++++++++++门票数量"
                + tempTicketProductInfoLists.size());
        if (tempTicketProductInfoLists != null) {
            for (int k = 0; k < tempTicketProductInfoLists.size(); k++) {
                System.out.println("+++++++++++++第二天门票view");
                Constant.travelActivityCode
                        .add(tempTicketProductInfoLists
                                .get(k).TravelActivityCode);
                // 门票
                Constant.productTypeCode
                        .add(tempTicketProductInfoLists.get(k).ProductType);
                Constant.travelProductCode
                        .add(tempTicketProductInfoLists.get(k).ProductID);
                Constant.travelProductName
                        .add(tempTicketProductInfoLists.get(k).ProductName);
                Constant.travelProductPrice
                        .add(tempTicketProductInfoLists.get(k).totalPrice);

                LinearLayout viewItem1 = (LinearLayout) inflater
                        .inflate(R.layout.reservefragment_listview_item, null);
                // 线路订购-门票
                TextView tv_ticketProductName = (TextView) viewItem1
                        .findViewById(R.id.tv_ticketProductName);
                tv_ticketProductName
                        .setText(tempTicketProductInfoLists
                                .get(k).ProductName);
                // 门票类型-成人票\学生票
                TextView tv_productUnit = (TextView) viewItem1
                        .findViewById(R.id.tv_productUnit);
                tv_productUnit
                        .setText(tempTicketProductInfoLists
                                .get(k).ProductUnit);
                // 门票的价格
                totalPrice = tempTicketProductInfoLists
                        .get(k).totalPrice;
                if (!TextUtils.isEmpty(totalPrice)) {
                    int price = (int) Double.parseDouble(totalPrice);
                    TravelInfoSaveBean.ticketAddPrice = price;
                }
                TextView tv_ticketTime = (TextView) viewItem1
                        .findViewById(R.id.tv_ticketTime);
                // Placeholder dates: day one shows selectDate, day two the device date plus one,
                // and later days keep the layout text; message 3 replaces all of them with dates
                // derived from selectDate.
                if (ticketHotelTime == 1) {
                    tv_ticketTime
                            .setText(TravelInfoSaveBean.selectDate);
                } else if (ticketHotelTime == 2) {
                    Date date = new Date();
                    Calendar cl = new GregorianCalendar();
                    cl.setTime(date);
                    cl.add(Calendar.DATE, 1);
                    date = cl.getTime();
                    SimpleDateFormat formatter = new SimpleDateFormat(
                            "yyyy-MM-dd");
                    String dateString = formatter.format(date);
                    tv_ticketTime.setText(dateString);
                }

                TextView tv_orderNotic = (TextView) viewItem1
                        .findViewById(R.id.tv_orderNotic);
                tv_orderNotic
                        .setText(tempTicketProductInfoLists
                                .get(k).OrderNotice);

                // 数量
                String ticketProductCount = tempTicketProductInfoLists
                        .get(k).ProductCount;
                ImageView iv_decrease = (ImageView) viewItem1
                        .findViewById(R.id.iv_decrease);
                ImageView iv_add = (ImageView) viewItem1
                        .findViewById(R.id.iv_add);
                TextView tv_number = (TextView) viewItem1
                        .findViewById(R.id.tv_number);
                // The row starts at the server's ProductCount; for hotels the same string is
                // passed on as the lowest quantity decrease allows.
                tv_number.setText(ticketProductCount);
                payProcess(viewItem1,
                        iv_decrease, iv_add,
                        tv_number, ticketProductCount, 2);
                // 门票更新日期
                if (ticketHotelTime == 1) {
                    // Ids stay distinct while a day has fewer than 10 ticket rows; an eleventh
                    // day-one ticket would get id 20, the id of day two's first ticket.
                    viewItem1.setId(10 + k);
                    updateTicketTimeFrist++;
                } else if (ticketHotelTime == 2) {
                    viewItem1.setId(20 + k);
                    updateTicketTimeSecond++;
                } else if (ticketHotelTime == 3) {
                    viewItem1.setId(30 + k);
                    updateTicketTimeThird++;
                } else if (ticketHotelTime == 4) {
                    viewItem1.setId(40 + k);
                    updateTicketTimeFourth++;
                } else if (ticketHotelTime == 5) {
                    viewItem1.setId(50 + k);
                    updateTicketTimeFifth++;
                }
                ll_reservefragment.addView(viewItem1);

            }
        }
        // 酒店

        if (tempHotelProductInfoLists != null) {
            for (int k = 0; k < tempHotelProductInfoLists.size(); k++) {

                Constant.travelActivityCode
                        .add(tempHotelProductInfoLists
                                .get(k).TravelActivityCode);
                Constant.productTypeCode
                        .add(tempHotelProductInfoLists.get(k).ProductType);
                Constant.travelProductCode
                        .add(tempHotelProductInfoLists.get(k).ProductID);
                Constant.travelProductName
                        .add(tempHotelProductInfoLists.get(k).ProductName);
                Constant.travelProductPrice
                        .add(tempHotelProductInfoLists.get(k).totalPrice);
                LinearLayout viewItem = (LinearLayout) inflater
                        .inflate(
                                R.layout.reservefragment_listview_item_publichourse,
                                null);
                // 酒店名称
                tv_hotelProductName = (TextView) viewItem
                        .findViewById(R.id.tv_hotelProductName);
                tv_hotelProductName
                        .setText(tempHotelProductInfoLists
                                .get(k).ResName);
                TextView tv_hotelProductUnit = (TextView) viewItem
                        .findViewById(R.id.tv_hotelProductUnit);
                tv_hotelProductUnit
                        .setText(tempHotelProductInfoLists
                                .get(k).ProductUnit);
                // 图片
                String hotelPhotofile = tempHotelProductInfoLists
                        .get(k).PhotoFile;
                // PhotoFile is a comma-separated list and only the first name is appended to
                // ProductPicPath for the image.
                String[] splitHotelPhoteFile = hotelPhotofile.split(",");

                // These fields keep the views of the last hotel row built. The replace-hotel and
                // replace-room results update only those views and that row's product.
                iv_productPicPath = (ImageView) viewItem
                        .findViewById(R.id.iv_productPicPath);
                MyApplication.bitmapUtils.display(iv_productPicPath,
                        tempHotelProductInfoLists
                                .get(k).ProductPicPath
                                + splitHotelPhoteFile[0]);
                tv_hotelRoomName = (TextView) viewItem
                        .findViewById(R.id.tv_hotelRoomName);
                tv_hotelRoomName.setText(tempHotelProductInfoLists
                        .get(k).ProductName);

                // Like the ticket price, RoomDefaultPrice and hotelAddPrice are single static
                // values, so after the loop they hold the last hotel's price, and every hotel
                // row's plus and minus use it.
                roomPrice = tempHotelProductInfoLists
                        .get(k).totalPrice;
                if (!TextUtils.isEmpty(roomPrice)) {
                    int price = (int) Double.parseDouble(roomPrice);
                    TravelInfoSaveBean.RoomDefaultPrice = roomPrice;
                    TravelInfoSaveBean.hotelAddPrice = price;
                }

                hotelRoomMode = (TextView) viewItem
                        .findViewById(R.id.tv_hotelRoomMode);
                hotelRoomMode
                        .setText(tempHotelProductInfoLists
                                .get(k).ProductFeature);
                hotelBedMode = (TextView) viewItem
                        .findViewById(R.id.tv_hotelBedMode);
                TextView checkInTime = (TextView) viewItem
                        .findViewById(R.id.tv_value);
                TextView ll_leaveTime = (TextView) viewItem
                        .findViewById(R.id.tv_valueLeave);

                // Placeholder stay dates: day one checks in on selectDate and out on the device
                // date plus one; day two checks in on the device date plus one and, after a
                // further add of 2, out on the device date plus three. Message 3 later rewrites
                // both texts from selectDate.
                if (ticketHotelTime == 1) {
                    checkInTime
                            .setText(TravelInfoSaveBean.selectDate);

                    Date date = new Date();
                    Calendar cl = new GregorianCalendar();
                    cl.setTime(date);
                    cl.add(Calendar.DATE, 1);
                    date = cl.getTime();
                    SimpleDateFormat formatter = new SimpleDateFormat(
                            "yyyy-MM-dd");
                    String dateString = formatter.format(date);
                    ll_leaveTime.setText(dateString);

                } else if (ticketHotelTime == 2) {
                    Date date = new Date();
                    Calendar cl = new GregorianCalendar();
                    cl.setTime(date);
                    cl.add(Calendar.DATE, 1);
                    date = cl.getTime();
                    SimpleDateFormat formatter = new SimpleDateFormat(
                            "yyyy-MM-dd");
                    String dateString = formatter.format(date);
                    checkInTime.setText(dateString);
                    cl.add(Calendar.DATE, 2);
                    date = cl.getTime();
                    SimpleDateFormat formatter1 = new SimpleDateFormat(
                            "yyyy-MM-dd");
                    String dateString1 = formatter1.format(date);
                    ll_leaveTime.setText(dateString1);

                }
                TextView tv_orderNotic = (TextView) viewItem
                        .findViewById(R.id.tv_orderNotic);
                tv_orderNotic.setText(tempHotelProductInfoLists
                        .get(k).OrderNotice);
                // 数量
                String hotelProductCount = tempHotelProductInfoLists
                        .get(k).ProductCount;
                ImageView iv_decrease = (ImageView) viewItem
                        .findViewById(R.id.iv_decrease);
                ImageView iv_add = (ImageView) viewItem
                        .findViewById(R.id.iv_add);
                TextView tv_number = (TextView) viewItem
                        .findViewById(R.id.tv_numberHotel);
                tv_number.setText(hotelProductCount);
                payProcess(viewItem,
                        iv_decrease, iv_add,
                        tv_number, hotelProductCount, 1);

                // These static fields are overwritten per hotel row and end up describing the last
                // hotel built; productDate is selectDate moved by the row's index within its day,
                // so the first hotel of a day gets selectDate itself.
                TravelInfoSaveBean.travelActivityCode = tempHotelProductInfoLists
                        .get(k).TravelActivityCode;
                TravelInfoSaveBean.productDate = dateAddOne(k);
                TravelInfoSaveBean.HotelProductID = tempHotelProductInfoLists
                        .get(k).ProductID;
                shownHotel = tempHotelProductInfoLists.get(k);
                TravelInfoSaveBean.routeSetID = bookInBean.travelRouteSetBaseInfo.RouteSetID;
                TravelInfoSaveBean.routeHotelID = tempHotelProductInfoLists
                        .get(k).RouteProductID;

                TextView tv_replasePublicHouse = (TextView) viewItem
                        .findViewById(R.id.tv_replasePublicHouse);
                tv_replasePublicHouse
                        .setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Replace hotel is ignored until message 4 has completed; its
                                // result is picked out in onActivityResult by result code 1111,
                                // not by request code 1110.
                                if (isClickHotel) {
                                    Intent intent = new Intent(
                                            ReserveActivity.this,
                                            ReplaceHotelActivity.class);

                                    startActivityForResult(intent, 1110);
                                }

                            }

                        });

                TextView tv_replaceRoom = (TextView) viewItem
                        .findViewById(R.id.tv_replaceRoom);
                tv_replaceRoom
                        .setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Replace room has no readiness check; its result arrives as
                                // result code 2222.
                                Intent intent = new Intent(
                                        ReserveActivity.this
                                                .getApplicationContext(),
                                        ReplaceHotelRoomActivity.class);
                                startActivityForResult(intent, 2220);

                            }
                        });
                if (ticketHotelTime == 1) {
                    viewItem.setId(100 + k);
                    UpdatehotelTimeFrist++;
                } else if (ticketHotelTime == 2) {
                    viewItem.setId(200 + k);
                    UpdatehotelTimeSecond++;
                } else if (ticketHotelTime == 3) {
                    viewItem.setId(300 + k);
                    UpdatehotelTimeThird++;
                } else if (ticketHotelTime == 4) {
                    viewItem.setId(400 + k);
                    UpdatehotelTimeFourth++;
                } else if (ticketHotelTime == 5) {
                    viewItem.setId(500 + k);
                    UpdatehotelTimeFifth++;
                }
                ll_reservefragment.addView(viewItem);

            }
        }

    }

    /**
     * Mode 1 marks a hotel row and mode 2 a ticket row. The unit price is read from
     * TravelInfoSaveBean on each click rather than stored when the row is bound, so a later change
     * to hotelAddPrice by onActivityResult affects every subsequent hotel click.
     */
    private void payProcess(View viewItem, ImageView iv_decrease,
            ImageView iv_add, final TextView tv_number,
            final String ticketProductCount, final int mode) {
        iv_decrease.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mode == 1) {
                    decrease(tv_number, TravelInfoSaveBean.hotelAddPrice,
                            ticketProductCount, mode);
                } else if (mode == 2) {
                    decrease(tv_number, TravelInfoSaveBean.ticketAddPrice,
                            ticketProductCount, mode);
                }
            }
        });

        iv_add.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mode == 1) {
                    add(tv_number, TravelInfoSaveBean.hotelAddPrice);
                } else if (mode == 2) {
                    add(tv_number, TravelInfoSaveBean.ticketAddPrice);
                }
                if (mode == 1) {
                    int hotelAddPrice = TravelInfoSaveBean.hotelAddPrice;
                } else if (mode == 2) {
                    int ticketAddPrice = TravelInfoSaveBean.ticketAddPrice;
                }

            }
        });
    }

    /**
     * Raises the row quantity by one while it is below 100 and adds one unit to the footer; a unit
     * price of 0 or less adds 200 instead. With the footer at 800, price 150 gives 950 and price 0
     * gives 1000. At 100 the quantity and footer stay as they are.
     */
    private void add(TextView tv_number, int price) {
        int number = Integer.parseInt(tv_number.getText().toString()
                .trim());
        int tempNumber = number;
        if (number < 100)
            number++;
        else {
            Toast.makeText(getApplicationContext(), "不能超过10个",
                    Toast.LENGTH_SHORT).show();
        }
        tv_number.setText(String.valueOf(number));
        // 价格
        String totalString = tv_moneyNumber.getText().toString()
                .trim();
        int total = Integer.parseInt(totalString);
        if (tempNumber < 100) {
            if (price > 0) {
                total += price;
            } else {
                total += 200;
            }
        }
        tv_moneyNumber.setText(String.valueOf(total));
    }

    /**
     * Lowers the quantity by one down to a floor: the row's initial ProductCount for hotels (so it
     * must parse as an int) and 0 for tickets. The footer drops by one unit, or by 200 when the
     * price is 0 or less, only if the quantity before the click was above the floor. Hotel floor
     * 1, quantity 2, price 300, footer 900: one click gives quantity 1 and 600, a second click
     * only shows a toast.
     */
    private void decrease(TextView tv_number, int price,
            String ticketProductCount, int mode) {
        int number = Integer.parseInt(tv_number.getText().toString()
                .trim());
        int tempNumber = number;
        if (mode == 1) {
            if (number > Integer.parseInt(ticketProductCount))
                number--;
            else {
                String string = String
                        .format("至少为%s",
                                ticketProductCount);
                Toast.makeText(getApplicationContext(),
                        string, Toast.LENGTH_SHORT)
                        .show();
            }
        } else if (mode == 2) {
            if (number > 0)
                number--;
            else {
                String string = String
                        .format("已经为%s", 0 + "");
                Toast.makeText(getApplicationContext(),
                        string, Toast.LENGTH_SHORT)
                        .show();
            }
        }

        tv_number.setText(String.valueOf(number));
        // 价格
        String totalString = tv_moneyNumber.getText().toString()
                .trim();
        int total = Integer.parseInt(totalString);
        // 已经减到最小值时总价不变 (mode 1 酒店, mode 2 门票)
        int temp = total;
        int count = 0;
        if (mode == 1) {
            count = Integer.parseInt(ticketProductCount);
        } else if (mode == 2) {
            count = 0;
        }

        if (tempNumber > count) {
            if (price > 0) {
                total -= price;
            } else {
                total -= 200;
            }
        } else {
            total = temp;
        }

        tv_moneyNumber.setText(String.valueOf(total));
    }

    /**
     * Binds the header, insurance and container views that the response path fills later, and
     * records selectDate as Constant.baseStartUseDate.
     */
    private void initListview() {

        tv_travelRouteName = (TextView) findViewById(R.id.tv_travelRouteName);
        routeSetDetail = (TextView) findViewById(R.id.RouteSetDetail);
        routeSetID = (TextView) findViewById(R.id.RouteSetID);
        warmPrompt = (TextView) findViewById(R.id.warmPrompt);// 温馨提示
        tv_days = (TextView) findViewById(R.id.tv_days);// 天数
        tv_night = (TextView) findViewById(R.id.tv_night);// 晚数
        tv_hotel = (TextView) findViewById(R.id.tv_hotel);// 酒店数
        tv_scenic = (TextView) findViewById(R.id.tv_scenic);// 门票数

        orderNotice = findViewById(R.id.orderNotice);
        // Picking another date opens the calendar screen and finishes this one, so the new date
        // leads to a fresh instance and a fresh request.
        findViewById(R.id.pickdate).setOnClickListener(
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(ReserveActivity.this
                                .getApplicationContext(),
                                CalendarNewActivity.class);
                        startActivity(intent);
                        finish();
                    }
                });

        // 保险说明
        cb_switch_first = (CheckBox) findViewById(R.id.cb_switch_first);
        tv_switch_first = (TextView) findViewById(R.id.tv_switch_first);
        tv_switch_first1 = (TextView) findViewById(R.id.tv_switch_first1);
        tv_switch_first2 = (TextView) findViewById(R.id.tv_switch_first2);
        // 多个门票信息
        ll_reservefragment = (LinearLayout) findViewById(R.id.ll_reservefragment);
        // 日期
        showdate = (TextView) findViewById(R.id.showdate);
        showdate.setText(TravelInfoSaveBean.selectDate);
        Constant.baseStartUseDate = TravelInfoSaveBean.selectDate;
    }

    @Override
    public void onClick(View v) {
        // Any exception thrown by a branch, such as a parse failure in the commit branch, is
        // caught here and only printed, so the click then has no further effect.
        try {
            Intent intent = new Intent();
            switch (v.getId()) {

            case R.id.iv_back:
                intent.setClass(ReserveActivity.this,
                        CalendarNewActivity.class);
                startActivity(intent);
                finish();

                break;
            case R.id.iv_home:// 返回枢纽界面
                intent.setClass(ReserveActivity.this,
                        QingYuanActivityNew.class);
                intent.putExtra("destCode", TravelInfoSaveBean.destCode);
                startActivity(intent);
                finish();
                break;
            case R.id.orderNotice:
                // The notice screen receives the whole unsplit notice string under the key
                // "checkInTitle"; the split array is only used for its length here.
                if (splitOrderNotice.length > 0) {
                    if (splitOrderNotice.length == 1) {
                        String s = splitOrderNotice[0];

                    } else if (splitOrderNotice.length == 2) {
                        String s = splitOrderNotice[0];
                        String s1 = splitOrderNotice[1];
                    } else if (splitOrderNotice.length == 3) {
                        String s = splitOrderNotice[0];
                        String s1 = splitOrderNotice[1];
                        String s2 = splitOrderNotice[2];
                    }
                    Intent intent1 = new Intent(ReserveActivity.this,
                            OrderNoticeActivity.class);
                    intent1.putExtra("checkInTitle", orderNoticeString);
                    startActivity(intent1);

                }
                break;

                // 客服电话 --弹出对话框
            case R.id.ll_callPhone1:
                System.out.println("+++++++++++++++客服电话");
                // The dialog is shown first and its window content is then replaced with the
                // service_call layout, whose confirm button starts a call intent and whose cancel
                // button dismisses the dialog.
                final AlertDialog dialog = new AlertDialog.Builder(this)
                        .create();
                dialog.show();
                View inflate = LayoutInflater.from(getApplicationContext())
                        .inflate(R.layout.service_call, null);
                Button br_ok = (Button) inflate.findViewById(R.id.br_ok);
                br_ok.setBackgroundColor(0xFFFF6D00);
                br_ok.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(Intent.ACTION_CALL,
                                Uri.parse("tel:0000-00000000"));
                        startActivity(intent);
                    }
                });
                Button br_cancel = (Button) inflate
                        .findViewById(R.id.br_cancel);
                br_cancel.setBackgroundColor(0xFF888888);
                br_cancel.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.getWindow().setContentView(inflate);
                break;
            case R.id.ll_commit:
                // The footer text is parsed and formatted again, so leading zeros are dropped
                // ("0530" becomes "530"); non-integer text throws and ends the branch in the catch
                // below.
                String LineMoney = tv_moneyNumber.getText().toString().trim();
                String InsuMoney = tv_insurance.getText().toString().trim();
                Constant.travelOrderTotalPrice= String.valueOf(Integer.parseInt(LineMoney));
                // 保存结果
                orderToJsonBean = new OrderToJsonBean();
                orderToJsonBean.productList = new ArrayList<OrderProductDetail>();
                if (ticketInfoFirstLists != null) {
                    for (int j = 0; j < ticketInfoFirstLists.size(); j++) {
                        ticketProductInfo(j, 1);
                    }
                }
                if (hotelInfoFirstLists != null) {
                    for (int j = 0; j < hotelInfoFirstLists.size(); j++) {
                        hotelProductInfo(j, 1);
                    }
                }
                if (ticketInfoSecondLists != null) {
                    for (int j = 0; j < ticketInfoSecondLists.size(); j++) {
                        ticketProductInfo(j, 2);
                    }
                }
                if (hotelInfoSecondLists != null) {
                    for (int j = 0; j < hotelInfoSecondLists.size(); j++) {
                        hotelProductInfo(j, 2);
                    }
                }
                if (ticketInfoThirdLists != null) {
                    for (int j = 0; j < ticketInfoThirdLists.size(); j++) {
                        ticketProductInfo(j, 3);
                    }
                }
                if (hotelInfoThirdLists != null) {
                    for (int j = 0; j < hotelInfoThirdLists.size(); j++) {
                        hotelProductInfo(j, 3);
                    }
                }
                if (ticketInfoFourthLists != null) {
                    for (int j = 0; j < ticketInfoFourthLists.size(); j++) {
                        ticketProductInfo(j, 4);
                    }
                }
                if (hotelInfoFourthLists != null) {
                    for (int j = 0; j < hotelInfoFourthLists.size(); j++) {
                        hotelProductInfo(j, 4);
                    }
                }

                if (ticketInfoFifthLists != null) {
                    for (int j = 0; j < ticketInfoFifthLists.size(); j++) {
                        ticketProductInfo(j, 5);
                    }
                }
                if (hotelInfoFifthLists != null) {
                    for (int j = 0; j < hotelInfoFifthLists.size(); j++) {
                        hotelProductInfo(j, 5);
                    }
                }
                // Constant.orderToJsonBean gets a new list holding the same entries, so later
                // edits to this activity's list do not change the shared list.
                Constant.orderToJsonBean.productList = new ArrayList<OrderProductDetail>();
                Constant.orderToJsonBean.productList
                        .addAll(ReserveActivity.this.orderToJsonBean.productList);
                
                // ************************保险开始******************************
                System.out.println("===================");
                Constant.productAmt.clear();
                // Insurance totals and navigation happen only when bookData put at least one
                // ticket or hotel into the Constant lists; with none, the click builds the list
                // and stops there.
                if (Constant.travelProductPrice.size() > 0) {
                    if (tv_number1 != null) {
                        String number = tv_number1.getText().toString()
                                .trim();
                        Constant.travelProductOrderQty4insurance = number;
                    }
                    // 下单时保险的总价格
                    double parseDouble = 0;
                    if (!TextUtils
                            .isEmpty(Constant.travelProductPrice4insurance)) {
                        parseDouble = Double
                                .parseDouble(Constant.travelProductPrice4insurance);
                    }

                    int parseInt = 0;
                    if (!TextUtils
                            .isEmpty(Constant.travelProductOrderQty4insurance)) {

                        parseInt = Integer
                                .parseInt(Constant.travelProductOrderQty4insurance);
                    }

                    // Insurance amount is quantity × ProductPrice and profit is quantity ×
                    // InsuranceProfit, both as double strings: quantity 2 at price 10.5 and profit
                    // 1.2 gives "21.0" and "2.4". An empty price, profit or quantity counts as 0.
                    Constant.productAmt4insurance = String
                            .valueOf(parseInt
                                    * parseDouble);
                    //下单保险总利润
                    double doubleProfit = 0;
                    if (!TextUtils.isEmpty(Constant.InsuranceProfit)) {
                        doubleProfit = Double
                                .parseDouble(Constant.InsuranceProfit);
                    }
                    Constant.InsuranceTotalProfit=String.valueOf(parseInt*doubleProfit);
                    
                    
                    // 1.先判断用户是否已经登陆
                    if (ValidateUtil.validateLogin(ReserveActivity.this)) {
                        Intent intent1 = new Intent(
                                ReserveActivity.this,
                                OrderNewActivity.class);
                        startActivity(intent1);

                    } else {
                        Intent intent1 = new Intent(
                                ReserveActivity.this,
                                LoginActivityNew.class);
                        intent1.putExtra("login", "order");
                        startActivity(intent1);
                    }
                }
                
                // ************************保险结束******************************
                break;
            default:
                break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the order entry for ticket i of day k (1–5). The quantity comes from the view at the
     * same position in that day's collected list and the start date is selectDate plus k − 1 days.
     * The amount is price × quantity as a double string ("120" × "3" gives "360.0"), or "" when
     * either is empty.
     */
    private void ticketProductInfo(int i, int k) {
        OrderProductDetail ticketProduct = new OrderProductDetail();
        List<ProductInfo> tempTicketProductInfoLists = null;
        if (1 == k) {
            tempTicketProductInfoLists = ticketInfoFirstLists;
        } else if (2 == k) {
            tempTicketProductInfoLists = ticketInfoSecondLists;
        } else if (3 == k) {
            tempTicketProductInfoLists = ticketInfoThirdLists;
        } else if (4 == k) {
            tempTicketProductInfoLists = ticketInfoFourthLists;
        } else if (5 == k) {
            tempTicketProductInfoLists = ticketInfoFifthLists;
        }

        if (tempTicketProductInfoLists != null) {
            ticketProduct.travelActivityCode = tempTicketProductInfoLists
                    .get(i).TravelActivityCode;
            ticketProduct.productType = tempTicketProductInfoLists.get(i).ProductType;
            ticketProduct.productID = tempTicketProductInfoLists.get(i).ProductID;
            ticketProduct.travelProductName = tempTicketProductInfoLists
                    .get(i).ProductName;
            ticketProduct.travelProductStyle = "";
            ticketProduct.ProviderID = "";
            ticketProduct.travelProductPrice = tempTicketProductInfoLists
                    .get(i).totalPrice;
            ticketProduct.travelProductProfit = tempTicketProductInfoLists
                    .get(i).productProfit;
            ticketProduct.productUnit = tempTicketProductInfoLists.get(i).ProductUnit;
            if (k == 1) {
                // If fewer quantity views were collected than the day has products, get(i) throws
                // IndexOutOfBoundsException, which the onClick catch absorbs.
                ticketProduct.travelProductOrderQty = tickedCountFristDay
                        .get(i).getText().toString().trim();
                ticketProduct.startUseDate = TravelInfoSaveBean.selectDate;
            } else if (k == 2) {
                ticketProduct.travelProductOrderQty = tickedCountSecondDay
                        .get(i).getText().toString().trim();
                ticketProduct.startUseDate = dateAddOne(1);
            } else if (k == 3) {
                ticketProduct.travelProductOrderQty = tickedCountThirdDay
                        .get(i).getText().toString().trim();
                ticketProduct.startUseDate = dateAddOne(2);
            } else if (k == 4) {
                ticketProduct.travelProductOrderQty = tickedCountFourthDay
                        .get(i).getText().toString().trim();
                ticketProduct.startUseDate = dateAddOne(3);
            } else if (k == 5) {
                ticketProduct.travelProductOrderQty = tickedCountFifthDay
                        .get(i).getText().toString().trim();
                ticketProduct.startUseDate = dateAddOne(4);
            }

            if (!TextUtils.isEmpty(ticketProduct.travelProductPrice)
                    && !TextUtils
                            .isEmpty(ticketProduct.travelProductOrderQty)) {
                double totalPrice = Double
                        .parseDouble(ticketProduct.travelProductPrice)
                        * Double.parseDouble(ticketProduct.travelProductOrderQty);
                ticketProduct.productAmt = String.valueOf(totalPrice);
            } else {
                ticketProduct.productAmt = "";
            }
            orderToJsonBean.productList.add(ticketProduct);
        }

    }

    /**
     * Hotel counterpart of ticketProductInfo: the same fields, the quantity from the day's
     * collected hotel count views, the start date selectDate plus k − 1 days, and amount = price ×
     * quantity. Because shownHotel is one of the list entries, a replaced hotel or room shows up
     * here with its new id, name and price.
     */
    private void hotelProductInfo(int i, int k) {

        OrderProductDetail hotelProduct = new OrderProductDetail();

        List<ProductInfo> tempHotelProductInfoLists = null;

        if (1 == k) {
            tempHotelProductInfoLists = hotelInfoFirstLists;
        } else if (2 == k) {
            tempHotelProductInfoLists = hotelInfoSecondLists;
        } else if (3 == k) {
            tempHotelProductInfoLists = hotelInfoThirdLists;
        } else if (4 == k) {
            tempHotelProductInfoLists = hotelInfoFourthLists;
        } else if (5 == k) {
            tempHotelProductInfoLists = hotelInfoFifthLists;
        }

        if (tempHotelProductInfoLists != null) {
            hotelProduct.travelActivityCode = tempHotelProductInfoLists
                    .get(i).TravelActivityCode;
            hotelProduct.productType = tempHotelProductInfoLists.get(i).ProductType;
            hotelProduct.productID = tempHotelProductInfoLists.get(i).ProductID;
            hotelProduct.travelProductName = tempHotelProductInfoLists
                    .get(i).ProductName;
            hotelProduct.travelProductStyle = "";
            hotelProduct.ProviderID = "";
            hotelProduct.travelProductPrice = tempHotelProductInfoLists
                    .get(i).totalPrice;
            hotelProduct.travelProductProfit = tempHotelProductInfoLists
                    .get(i).productProfit;
            hotelProduct.productUnit = tempHotelProductInfoLists.get(i).ProductUnit;
            if (k == 1) {
                hotelProduct.travelProductOrderQty = hotelCountFristDay.get(i)
                        .getText().toString().trim();
                hotelProduct.startUseDate = TravelInfoSaveBean.selectDate;
            } else if (k == 2) {
                hotelProduct.travelProductOrderQty = hotelCountSecondDay
                        .get(i).getText().toString().trim();
                hotelProduct.startUseDate = dateAddOne(1);
            } else if (k == 3) {
                hotelProduct.travelProductOrderQty = hotelCountThirdDay
                        .get(i).getText().toString().trim();
                hotelProduct.startUseDate = dateAddOne(2);
            } else if (k == 4) {
                hotelProduct.travelProductOrderQty = hotelCountFourthDay
                        .get(i).getText().toString().trim();
                hotelProduct.startUseDate = dateAddOne(3);
            } else if (k == 5) {
                hotelProduct.travelProductOrderQty = hotelCountFifthDay
                        .get(i).getText().toString().trim();
                hotelProduct.startUseDate = dateAddOne(4);
            }

            if (!TextUtils.isEmpty(hotelProduct.travelProductPrice)
                    && !TextUtils
                            .isEmpty(hotelProduct.travelProductOrderQty)) {
                double totalPrice = Double
                        .parseDouble(hotelProduct.travelProductPrice)
                        * Double.parseDouble(hotelProduct.travelProductOrderQty);
                hotelProduct.productAmt = String.valueOf(totalPrice);
            } else {
                hotelProduct.productAmt = "";
            }
            orderToJsonBean.productList.add(hotelProduct);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            Bundle localBundle = data.getExtras();
            // The picked date is read from the "pickedDate" Calendar extra; the month is stored
            // from zero, hence the + 1, and no part is zero-padded.
            Calendar localCalendar = (Calendar) localBundle.get("pickedDate");
            StringBuilder localStringBuilder = new StringBuilder().append(
                    localCalendar.get(Calendar.YEAR)).append("-")
                    .append(localCalendar.get(Calendar.MONTH) + 1).append("-");
            String str2 = localStringBuilder
                    .append(localCalendar.get(Calendar.DAY_OF_MONTH))
                    .toString();

        }// 更换酒店
        else if (resultCode == 1111) {
            // 价格变化
            System.out.println("+++++++++++++++++接收到返回结果!");
            // 获取的不是最原始的
            String currentPriceString = tv_moneyNumber.getText().toString()
                    .trim();
            int newPrice = Integer.parseInt(currentPriceString)
                    + TravelInfoSaveBean.roomPriceDifference;
            tv_moneyNumber.setText(String.valueOf(newPrice));
            // 初始话原始价格
            TravelInfoSaveBean.hotelAddPrice += TravelInfoSaveBean.roomPriceDifference;
            MyApplication.bitmapUtils.display(iv_productPicPath,
                    TravelInfoSaveBean.roomIconUrl);
            hotelRoomMode.setText(TravelInfoSaveBean.RoomModel);
            hotelBedMode.setText(TravelInfoSaveBean.BedModel);
            tv_hotelRoomName
                    .setText(TravelInfoSaveBean.hotelProductName);

            tv_hotelProductName
                    .setText(TravelInfoSaveBean.HotelName);

        } else if (resultCode == 2222) {
            // 更换房间
            System.out.println("+++++++++++++++++接收到返回结果!");
            String currentPriceString = tv_moneyNumber.getText().toString()
                    .trim();
            int newPrice = Integer.parseInt(currentPriceString)
                    + TravelInfoSaveBean.roomPriceDifference;
            tv_moneyNumber.setText(String.valueOf(newPrice));
            TravelInfoSaveBean.hotelAddPrice += TravelInfoSaveBean.roomPriceDifference;
            MyApplication.bitmapUtils.display(iv_productPicPath,
                    TravelInfoSaveBean.roomIconUrl);
            hotelRoomMode.setText(TravelInfoSaveBean.RoomModel);
            hotelBedMode.setText(TravelInfoSaveBean.BedModel);
            tv_hotelRoomName
                    .setText(TravelInfoSaveBean.hotelProductName);

        }
        // Writes the replacement into the shared product object so the commit branch sends the new
        // id, name and default room price instead of the original hotel's.
        if (resultCode == 1111 || resultCode == 2222) {
            shownHotel.ProductID = TravelInfoSaveBean.HotelProductID;
            shownHotel.ProductName = TravelInfoSaveBean.hotelProductName;
            shownHotel.totalPrice = TravelInfoSaveBean.RoomDefaultPrice;
        }
    }

}
