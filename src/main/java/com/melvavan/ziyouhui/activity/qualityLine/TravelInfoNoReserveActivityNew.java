/*
 * Shows one travel route's detail screen: a ViewPager with travel notes, itinerary and comment
 * pages, plus a price bar, booking, share and customer-phone actions. For each kind of data it
 * first parses any JSON cached in SharePrefUtil under a key ending in travelRouteCode, then sends
 * a GET through MyApplication.http. onSuccess routes each reply by its exact request URL,
 * re-caches it and calls parseJson with a flag. parseJson fills a bean field and posts a message
 * to handler, which builds the matching fragment into fragmentsList; the pager is set up only
 * after all three pages exist. Constant.productInfoEnter selects the start page and request form,
 * and TravelInfoSaveBean's static fields carry route, comment and share data to and from other
 * screens.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.melvavan.ziyouhui.Constant;
import com.melvavan.ziyouhui.MyApplication;
import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.activity.login.LoginActivityNew;
import com.melvavan.ziyouhui.activity.setting.CommentActivity;
import com.melvavan.ziyouhui.defineview.MyCustomPopupWindowToShare;
import com.melvavan.ziyouhui.defineView.materiallibrary.ButtonFloat;
import com.melvavan.ziyouhui.fragment.travelinfo.CommentTravelInfoNoReserveFragmentNewNew;
import com.melvavan.ziyouhui.fragment.travelinfo.JourneyFragmentForLinearlayoutNewNew;
import com.melvavan.ziyouhui.fragment.travelinfo.YouJiFragmentNew;
import com.melvavan.ziyouhui.model.BookInBean;
import com.melvavan.ziyouhui.model.CalendarJsonBean;
import com.melvavan.ziyouhui.model.CommentInfoBean;
import com.melvavan.ziyouhui.model.JourneyBean;
import com.melvavan.ziyouhui.model.QualityLineDetailBean;
import com.melvavan.ziyouhui.model.TravelInfoSaveBean;
import com.melvavan.ziyouhui.model.TravelShareBean;
import com.melvavan.ziyouhui.utils.GsonTools;
import com.melvavan.ziyouhui.utils.SharePrefUtil;
import com.melvavan.ziyouhui.utils.ValidateUtil;

/**
 * The activity itself is the click listener for the back, share, booking, price-detail and phone
 * views, so one onClick switch on view id handles them all.
 */
public class TravelInfoNoReserveActivityNew extends FragmentActivity implements
        OnClickListener {

    private TextView tv_title;
    private MyFragmentPagerAdapter adapter;
    private YouJiFragmentNew youJiFragment;
    private JourneyFragmentForLinearlayoutNewNew journeyFragment;
    private RadioButton tvTabActivity;
    public RadioButton tvTabGroups;
    private RadioButton tvTabFriends;
    /**
     * Three slots: 0 travel notes, 1 itinerary, 2 comments. Handler messages 3, 4 and 5 fill them,
     * and the adapter reads them by index. A slot stays null until its message arrives.
     */
    private Fragment[] fragmentsList;
    private ViewPager mPager;
    private QualityLineDetailBean qualityLineDetailBean;
    private CommentInfoBean commentInfoBean;
    private CommentTravelInfoNoReserveFragmentNewNew commentFragment;
    /**
     * Static, so its value is shared by every instance of this screen. It is set to 1 just before
     * the first comment request and cleared by the first matching reply and by onDestroy, so
     * onSuccess caches and parses a comment reply only while it is 1.
     */
    private static int isHasComment = 0;
    /**
     * This flag and the two below are set by handler cases 3, 4 and 5 while no adapter exists;
     * InitViewPager acts only when all three are true.
     */
    private boolean isYouji;
    private boolean isXingCheng;
    private boolean isPingLun;
    boolean[] fragmentsUpdateFlag = new boolean[3];
    /**
     * Gates the float-button changes in onPageSelected. While it is false, page changes leave
     * buttonFloat's visibility as it was.
     */
    private boolean isComment;
    private ButtonFloat buttonFloat;

    private JourneyBean journeyBean;
    public BookInBean bookInBean;

    /**
     * 1 while a member-specific journey request is outstanding. onSuccess uses it to route the
     * member-specific journey reply.
     */
    private int isHasMemberNo = 0;
    /**
     * Every progress dialog created in a request's onStart is added here, so onDestroy can dismiss
     * dialogs of requests still in flight when the screen closes.
     */
    private final List<ProgressDialog> progressDialogs = new ArrayList<ProgressDialog>();
    /**
     * Set in onDestroy; onFailure checks it so no Toast is shown for a finished activity.
     */
    private boolean destroyed;
    private String memberNoString;// 会员编号（为空的时候表示没有登录）
    public String travelRouteCode;// 线路编号
    private TravelShareBean travelShareBean;// 分享内容实体
    public CalendarJsonBean calendarJsonBean;

    private View ll_commit1;
    public LinearLayout ll_orderDetails;
    private View iv_home;
    public TextView tv_moneyNumber, tv_moneyeach, tv_insurance, tv_plusSign;
    public ImageView tv_moneyDetail;
    public View ll_callPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: InitTextView allocates fragmentsList and finds the tabs the handler later
        // uses, and initOrderCommit finds tv_moneyNumber, which initDetailData writes. Both must
        // run before initDetailData.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_travelinfonoreserve_new);
        initTitle();
        InitTextView();
        initOrderCommit();
        initDetailData();// 请求网络数据

    }

    /**
     * 订单提交界面和客服电话界面初始化
     */
    private void initOrderCommit() {
        tv_moneyNumber = (TextView) findViewById(R.id.tv_moneyNumber);
        tv_moneyeach = (TextView) findViewById(R.id.tv_moneyeach);
        tv_insurance = (TextView) findViewById(R.id.tv_insurance);
        tv_plusSign = (TextView) findViewById(R.id.tv_plusSign);// 显示加号
        tv_moneyDetail = (ImageView) findViewById(R.id.tv_moneyDetail);
        // 预约
        ll_commit1 = findViewById(R.id.ll_commit2);
        // The same view is also the anchor used to place the share popup in onClick.
        ll_commit1.setOnClickListener(this);
        // 查看支付明细
        ll_orderDetails = (LinearLayout) findViewById(R.id.ll_orderDetails);
        ll_orderDetails.setOnClickListener(this);

        // 电话点击查看
        ll_callPhone = findViewById(R.id.ll_callPhone);
        ll_callPhone.setOnClickListener(this);
    }

    /**
     * 初始化 viewpager界面
     */
    private void InitViewPager() {
        // 游记、行程、评论都创建后才初始化
        if (isYouji && isXingCheng && isPingLun) {

            adapter = new MyFragmentPagerAdapter(getSupportFragmentManager());
            if (mPager == null) {
                mPager = (ViewPager) findViewById(R.id.vPager);
            }
            if (mPager != null) {
                mPager.setAdapter(adapter);
            }

            // 判断行程入口
            if (Constant.productInfoEnter.equals("2")) {
                mPager.setCurrentItem(1);
                initBottonMark(1);
                // 判断评论入口
            } else if (Constant.productInfoEnter.equals("3")) {
                mPager.setCurrentItem(1);
                initBottonMark(1);
                // 日历
            } else if (Constant.productInfoEnter.equals("4")) {
                mPager.setCurrentItem(0);
                initBottonMark(0);
                // 最近预订
            } else if (Constant.productInfoEnter.equals("5")) {
                mPager.setCurrentItem(1);
                initBottonMark(1);

            } else {
                mPager.setCurrentItem(0);
                initBottonMark(0);
            }
            // The listener is attached after the first setCurrentItem, so it does not fire for the
            // start page. That is why initBottonMark marks the start tab directly above.
            mPager.setOnPageChangeListener(new MyOnPageChangeListener());
        }

    }

    // 改变底部标记颜色
    private void initBottonMark(int rbAmbitus) {
        // Sets the tab backgrounds so only the chosen tab has the current-page flag. Any value
        // other than 0, 1 or 2 changes nothing.
        switch (rbAmbitus) {
            case 0:
                this.tvTabActivity.setBackgroundResource(R.drawable.cur_flag);
                tvTabGroups.setBackgroundResource(R.drawable.nocur_flay);
                tvTabFriends.setBackgroundResource(R.drawable.nocur_flay);
                break;
            case 1:
                tvTabActivity.setBackgroundResource(R.drawable.nocur_flay);
                tvTabGroups.setBackgroundResource(R.drawable.cur_flag);
                tvTabFriends.setBackgroundResource(R.drawable.nocur_flay);
                break;
            case 2:
                tvTabActivity.setBackgroundResource(R.drawable.nocur_flay);
                tvTabGroups.setBackgroundResource(R.drawable.nocur_flay);
                tvTabFriends.setBackgroundResource(R.drawable.cur_flag);
                break;
        }
    }

    // 标题选项卡
    private void InitTextView() {
        tvTabActivity = (RadioButton) findViewById(R.id.tv_tab_activity);
        tvTabGroups = (RadioButton) findViewById(R.id.tv_tab_groups);
        tvTabFriends = (RadioButton) findViewById(R.id.tv_tab_friends);

        // Each tab passes a fixed page index. MyOnClickListener only moves the pager, and
        // onPageSelected then updates the tab marks.
        tvTabActivity.setOnClickListener(new MyOnClickListener(0));
        tvTabGroups.setOnClickListener(new MyOnClickListener(1));
        tvTabFriends.setOnClickListener(new MyOnClickListener(2));
        mPager = (ViewPager) findViewById(R.id.vPager);

        fragmentsList = new Fragment[3];

        buttonFloat = (ButtonFloat) findViewById(R.id.buttonFloat);
        buttonFloat.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Logged-in users go straight to CommentActivity. Anyone else is sent to
                // LoginActivityNew with extra "login" set to "comment".
                if (ValidateUtil.validateLogin(getApplicationContext())) {
                    Intent intent = new Intent(getApplicationContext(),
                            CommentActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getApplicationContext(),
                            LoginActivityNew.class);
                    intent.putExtra("login", "comment");
                    startActivity(intent);
                }
            }
        });
    }

    // 标题栏
    private void initTitle() {
        View iv_back = findViewById(R.id.iv_back);
        iv_home = findViewById(R.id.iv_home);
        // The home slot is reused as the share button with a share icon. Its click listener is
        // only attached by handler message 10, after valid share data arrives, so tapping it
        // earlier does nothing.
        iv_home.setVisibility(View.VISIBLE);

        ImageView iv_homeIcon = (ImageView) findViewById(R.id.iv_homeIcon);

        iv_homeIcon.setImageResource(R.drawable.share_normal_new);

        findViewById(R.id.ll_goto).setVisibility(View.GONE);
        iv_back.setOnClickListener(this);

        tv_title = (TextView) findViewById(R.id.tv_title);

        // The title comes from the static TravelInfoSaveBean.travelRouteName, not from the network
        // replies.
        tv_title.setText(TravelInfoSaveBean.travelRouteName);

    }

    /**
     * 网络数据
     */
    private void initDetailData() {

        // Every request URL and cache key below is built from this code, and onSuccess rebuilds
        // the same strings to recognise replies.
        travelRouteCode = TravelInfoSaveBean.travelRouteCode;
        System.out.println("+++++++++++++travelRouteCode=" + travelRouteCode);

        // The calendar reply is only cached under Constant.calendarInfo plus the route code;
        // nothing in this class fills calendarJsonBean from it.
        getCalendarData();

        // 先判断会员是否登录
        if (Constant.userInfoBean == null) {
            memberNoString = "";
        } else {
            memberNoString = Constant.userInfoBean.memberInfo.MemberNo;
        }

        // 第一次请求游记
        String strs = SharePrefUtil.getString(TravelInfoNoReserveActivityNew.this, Constant.routeAndTravel + travelRouteCode, null);
        if (!TextUtils.isEmpty(strs)) {
            parseJson(strs, 1);
        }
        getJson(Constant.qualityLineDetailUrl + travelRouteCode);

        // 行程
        String journeyStr = SharePrefUtil.getString(TravelInfoNoReserveActivityNew.this, Constant.journeyInfo + travelRouteCode, null);
        if (!TextUtils.isEmpty(journeyStr)) {
            parseJson(journeyStr, 2);
        }

        // 第一次请求行程信息
        System.out.println("++++++++++++行程入口=" + Constant.productInfoEnter);
        // Entries "2", "3" and "5" hide ll_pay and request the member-specific itinerary. "4"
        // keeps the pay bar, shows the price and also requests it. All four read
        // Constant.userInfoBean.memberInfo.MemberNo, so a user must be stored before this screen
        // opens with those entries.
        if (Constant.productInfoEnter.equals("2")) {
            System.out.println("++++入口2");
            isHasMemberNo = 1;
            this.findViewById(R.id.ll_pay).setVisibility(View.GONE);
            getJson(Constant.journeyUrl + travelRouteCode + "&memberNO="
                    + Constant.userInfoBean.memberInfo.MemberNo);
        } else if (Constant.productInfoEnter.equals("3")) {
            System.out.println("++++入口3");
            isHasMemberNo = 1;
            this.findViewById(R.id.ll_pay).setVisibility(View.GONE);
            isComment = false;
            getJson(Constant.journeyUrl + travelRouteCode + "&memberNO="
                    + Constant.userInfoBean.memberInfo.MemberNo);
        } else if (Constant.productInfoEnter.equals("4")) {
            System.out.println("++++入口4");
            isHasMemberNo = 1;
            tv_moneyNumber.setText(TravelInfoSaveBean.travelRoutePrice);
            getJson(Constant.journeyUrl + travelRouteCode + "&memberNO="
                    + Constant.userInfoBean.memberInfo.MemberNo);
        } else if (Constant.productInfoEnter.equals("5")) {
            System.out.println("++++入口5");
            isHasMemberNo = 1;
            this.findViewById(R.id.ll_pay).setVisibility(View.GONE);
            isComment = false;
            getJson(Constant.journeyUrl + travelRouteCode + "&memberNO="
                    + Constant.userInfoBean.memberInfo.MemberNo);
        } else {
            // A plain journey URL with the flag at 0; onSuccess matches this reply with its
            // exact-URL journey branch.
            isHasMemberNo = 0;
            tv_moneyNumber.setText(TravelInfoSaveBean.travelRoutePrice);
            getJson(Constant.journeyUrl + travelRouteCode);
        }

        // 第一次请求评论信息
        String ss = SharePrefUtil.getString(TravelInfoNoReserveActivityNew.this, Constant.commentInfo + travelRouteCode, null);
        if (!TextUtils.isEmpty(ss)) {
            parseJson(ss, 3);
        }
        // Must be set before the request: onSuccess accepts a comment reply only while this is 1.
        // A later request for the same URL, such as from handler message 2, is parsed only if the
        // flag is set to 1 again first.
        isHasComment = 1;
        // The URL joins route code, page and limit with "&&". onSuccess compares against the same
        // string, so any change here must be made there too.
        getJson(Constant.commentUrl + travelRouteCode + "&&" + Constant.page
                + "&&" + Constant.limit);

        // 分享信息
        String shareStr=SharePrefUtil.getString(TravelInfoNoReserveActivityNew.this, Constant.shareInfo + travelRouteCode, null);
        if(!TextUtils.isEmpty(shareStr)){
            parseJson(shareStr, 10);
        }
        
        getJson(Constant.travelShareUrl + "?travelRouteCode="
                        + travelRouteCode);

    }

    private void getCalendarData() {

        // 行程日历
        getJson(Constant.calendarUrl + travelRouteCode);
        System.out.println("-------------日历url" + Constant.calendarUrl
                + travelRouteCode);

    }

    /**
     * Created during construction on the main thread, so messages run there. Message 2 refetches
     * comments, 3, 4 and 5 build the notes, itinerary and comment fragments, and 10 enables
     * sharing. Posting a message means the fragment is built after parseJson has returned.
     */
    private Handler handler = new Handler() {
        private boolean isJourneyList;

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 2:// 评论
                    getJson(Constant.commentUrl + travelRouteCode + "&&"
                            + Constant.page + "&&" + Constant.limit);
                    break;

                case 3:
                    // A new fragment is built on every message 3, so a cached parse and a network
                    // parse each make one. Without expertTravel the bundle has no "html" entry.
                    youJiFragment = new YouJiFragmentNew();
                    System.out.println("+++++++++++++++创建了游记");

                    Bundle bundle = new Bundle();
                    if (qualityLineDetailBean != null) {
                        if (qualityLineDetailBean.expertTravel != null) {
                            bundle.putString("html", qualityLineDetailBean.expertTravel.ExpertTravelsContent);
                        }
                        youJiFragment.setArguments(bundle);
                        fragmentsList[0] = youJiFragment;
                    }

                    // The first time, the page's ready flag is set and InitViewPager is tried.
                    // Once the adapter exists, notifyDataSetChanged is enough, because
                    // getItemPosition returns POSITION_NONE.
                    if (adapter == null) {
                        isYouji = true;
                        InitViewPager();
                    } else {
                        adapter.notifyDataSetChanged();
                    }

                    break;
                case 4:
                    // No arguments are given here. The parsed journeyBean is exposed through
                    // bkJourney().
                    journeyFragment = new JourneyFragmentForLinearlayoutNewNew();
                    System.out.println("+++++++++++++++创建了行程");
                    fragmentsList[1] = journeyFragment;
                    // Same first-time and refresh handling as the notes page above.
                    if (adapter == null) {
                        isXingCheng = true;
                        InitViewPager();
                    } else {
                        adapter.notifyDataSetChanged();
                    }

                    break;

                case 5:

                    commentFragment = new CommentTravelInfoNoReserveFragmentNewNew();
                    System.out.println("+++++++++++++++创建了评论");
                    // Comment data reaches this page through the static
                    // TravelInfoSaveBean.commentInfoBean, which parseJson sets before it posts
                    // message 5.
                    fragmentsList[2] = commentFragment;
                    if (adapter == null) {
                        isPingLun = true;
                        InitViewPager();
                    } else {
                        adapter.notifyDataSetChanged();

                    }
                    break;

                case 10:// 分享信息
                    // Sharing becomes clickable only here, after parseJson has accepted share data
                    // whose statusCode is "1".
                    iv_home.setOnClickListener(TravelInfoNoReserveActivityNew.this);
                    break;

            }
        }

    };

    /**
     * flag selects the target: 1 route detail, 2 journey, 3 comments, 4 nothing, 5 booking, 6
     * calendar, 10 share. Flags 1, 2, 3 and 10 post a handler message when the result is usable; 5
     * and 6 only fill public fields.
     */
    private void parseJson(String strs, int flag) {

        Gson gson = new Gson();
        if (flag == 1) {
            qualityLineDetailBean = gson.fromJson(strs,
                    QualityLineDetailBean.class);
            if (qualityLineDetailBean != null) {
                handler.sendEmptyMessage(3);
            }
            System.out.println("+++++++++++开启默认游记");
        } else if (flag == 2) {
            journeyBean = gson.fromJson(strs, JourneyBean.class);
            if (journeyBean != null) {
                handler.sendEmptyMessage(4);

            }
            System.out.println("+++++++++++开启默认行程");
        } else if (flag == 3) {
            // The print lines below call commentList.size(), so a parsed comment reply must carry
            // a non-null commentList.
            commentInfoBean = gson.fromJson(strs, CommentInfoBean.class);
            if (commentInfoBean != null) {
                System.out
                        .println("+++++++++++TravelInfoSaveBean.commentInfoBean不为空");
                // Stored statically before message 5 is sent, so it is in place when the comment
                // fragment is created.
                TravelInfoSaveBean.commentInfoBean = commentInfoBean;
                System.out.println("+++++++++++commentInfoBean不为空"
                        + commentInfoBean.commentList.size());
                System.out.println("+++++++++++TravelInfoSaveBean.commentInfoBean不为空"
                        + TravelInfoSaveBean.commentInfoBean.commentList.size());
                handler.sendEmptyMessage(5);
            }
            System.out.println("+++++++++++开启默认评论");
        } else if (flag == 4) {

        } else if (flag == 5) {// 预约信息
            // These two flags set the public bookInBean and calendarJsonBean fields and post no
            // message.
            bookInBean = GsonTools.changeGsonToBean(strs, BookInBean.class);
            LogUtils.d("-------------------评论信息解析成功");

        } else if (flag == 6) {// 日历信息
            calendarJsonBean = GsonTools.changeGsonToBean(strs,
                    CalendarJsonBean.class);
            LogUtils.d("-------------------日历信息解析成功");

        } else if (flag == 10) {// 分享信息
            travelShareBean = GsonTools.changeGsonToBean(strs,
                    TravelShareBean.class);
            // A share reply that does not parse, or lacks a status code, posts nothing.
            if (travelShareBean != null && "1".equals(travelShareBean.statusCode)) {
                handler.sendEmptyMessage(10);
                // The share data is also kept in TravelInfoSaveBean.travelShareBean, next to this
                // screen's own field that onClick passes to the popup.
                TravelInfoSaveBean.travelShareBean = travelShareBean;
            }
        }
    }

    /**
     * Each call gets its own callback. The final url is captured so onSuccess can tell which
     * request a reply answers. Requests sent together each show their own dialog.
     */
    private void getJson(final String url) {
        System.out.println(url);
        // 创建请求对象
        MyApplication.http.send(HttpRequest.HttpMethod.GET, url,
                new RequestCallBack<String>() {
                    // One dialog per request, created in onStart and dismissed by this same
                    // callback on success or failure.
                    private ProgressDialog dialog;

                    @Override
                    public void onLoading(long total, long current,
                                          boolean isUploading) {
                        super.onLoading(total, current, isUploading);
                    }

                    @Override
                    // 开始连接网络
                    public void onStart() {
                        super.onStart();
                        dialog = new ProgressDialog(
                                TravelInfoNoReserveActivityNew.this);
                        dialog.setMessage("正在加载...");
                        dialog.setCancelable(true);
                        dialog.setCanceledOnTouchOutside(true);
                        // Registered so onDestroy can dismiss it if the reply never comes back
                        // before the screen closes.
                        progressDialogs.add(dialog);
                        dialog.show();

                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        if (dialog != null) {

                            dialog.dismiss();
                        }
                        LogUtils.d("网络数据" + responseInfo.result);

                        String strs = responseInfo.result;
                        // Replies are routed by comparing the request URL with rebuilt URL
                        // strings, in order. Example: for route code R1 and member M9,
                        // journeyUrl+"R1&memberNO=M9" fails the exact journey check, then passes
                        // the prefix check only while isHasMemberNo is 1.
                        if (url.equals(Constant.qualityLineDetailUrl + travelRouteCode)) {
                            System.out.println("---------" + Constant.qualityLineDetailUrl + travelRouteCode);
                            // Saved before parsing, so the next opening of this route shows this
                            // reply first.
                            SharePrefUtil.saveString(
                                    TravelInfoNoReserveActivityNew.this.getApplicationContext(),
                                    Constant.routeAndTravel + travelRouteCode,
                                    responseInfo.result);
                            parseJson(strs, 1);
                        } else if (url.equals(Constant.journeyUrl
                                + travelRouteCode)) {
                            SharePrefUtil.saveString(
                                    TravelInfoNoReserveActivityNew.this.getApplicationContext(),
                                    Constant.journeyInfo + travelRouteCode,
                                    responseInfo.result);
                            parseJson(strs, 2);
                        } else if (isHasMemberNo == 1 && url.startsWith(Constant.journeyUrl
                                + travelRouteCode + "&memberNO=")) {
                            // The flag is cleared on the first response that reaches this branch,
                            // so only one member-specific journey reply is ever parsed per request
                            // round. Only the member-specific journey reply is routed here;
                            // other replies fall through to the checks below.
                            isHasMemberNo = 0;
                            System.out.println("+++++++++++第一次获取行程信息");
                            // 保存行程个人信息
                            // 先判断会员是否登录
                            if (!ValidateUtil
                                    .validateLogin(TravelInfoNoReserveActivityNew.this)) {
                                // 未登录时直接解析行程
                                parseJson(strs, 2);
                            } else if (url.equals(Constant.journeyUrl
                                    + travelRouteCode + "&memberNO="
                                    + Constant.userInfoBean.memberInfo.MemberNo)) {
                                SharePrefUtil
                                        .saveString(
                                                TravelInfoNoReserveActivityNew.this.getApplicationContext(),
                                                Constant.journeyInfo
                                                        + travelRouteCode,
                                                responseInfo.result);
                                parseJson(strs, 2);
                            }
                        } else if (url.equals(Constant.commentUrl
                                + travelRouteCode + "&&" + Constant.page + "&&"
                                + Constant.limit) && isHasComment == 1) {
                            // Cleared so that any later reply for the same URL skips this branch.
                            isHasComment = 0;
                            System.out
                                    .println("+++++++++++++第一次从网络获取评论数据="
                                            + Constant.commentUrl
                                            + travelRouteCode + "&&"
                                            + Constant.page + "&&"
                                            + Constant.limit);
                            SharePrefUtil.saveString(
                                    TravelInfoNoReserveActivityNew.this.getApplicationContext(),
                                    Constant.commentInfo + travelRouteCode,
                                    responseInfo.result);
                            System.out.println("+++评论数据=" + strs);
                            parseJson(responseInfo.result, 3);

                        } else if (url
                                .equals(Constant.travelRouteBaseInfoUrl
                                        + travelRouteCode
                                        + "&memberNo="
                                        + memberNoString)) {
                            // Cached under the route base-info key; flag 4 parses nothing in
                            // parseJson.
                            SharePrefUtil.saveString(
                                    TravelInfoNoReserveActivityNew.this.getApplicationContext(),
                                    Constant.travelRouteBaseInfo
                                            + travelRouteCode,
                                    responseInfo.result);
                            parseJson(strs, 4);
                        } else if (url.equals(Constant.bookInUrl
                                + travelRouteCode + "&date=2015-03-06")) {

                            // The booking reply is only cached; bookInBean is not filled from it
                            // here.
                            SharePrefUtil.saveString(
                                    TravelInfoNoReserveActivityNew.this.getApplicationContext(),
                                    Constant.bookInInfo + travelRouteCode,
                                    responseInfo.result);
                            System.out.println("-------------"
                                    + responseInfo.result);
                            System.out.println("-------------"
                                    + Constant.bookInInfo + travelRouteCode);

                        } else if (url.equals(Constant.calendarUrl
                                + travelRouteCode)) {
                            System.out.println("-------------日历数据==="
                                    + responseInfo.result);

                            // As with booking, the calendar reply is only cached, for later use
                            // under this key.
                            SharePrefUtil.saveString(
                                    TravelInfoNoReserveActivityNew.this.getApplicationContext(),
                                    Constant.calendarInfo + travelRouteCode,
                                    responseInfo.result);

                            System.out.println("-------------日历数据"
                                    + Constant.calendarInfo + travelRouteCode);

                        } else if (url.equals(Constant.travelShareUrl
                                + "?travelRouteCode=" + travelRouteCode)) {
                            System.out.println("-------------分享数据==="
                                    + responseInfo.result);
                            SharePrefUtil.saveString(
                                    TravelInfoNoReserveActivityNew.this.getApplicationContext(),
                                    Constant.shareInfo + travelRouteCode,
                                    responseInfo.result);
                            
                            // parseJson posts message 10 only when the reply parses and its
                            // statusCode is "1"; otherwise the share button stays inactive.
                            parseJson(responseInfo.result, 10);
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        LogUtils.d("不能连接网络");
                        System.out.println(url);
                        // The Toast shows the library message followed by the exception code.
                        if (!destroyed) {
                            Toast.makeText(TravelInfoNoReserveActivityNew.this,
                                    msg + "  " + error.getExceptionCode(),
                                    Toast.LENGTH_SHORT).show();
                        }

                        // Dismissed on failure as well, so a failed request does not leave its
                        // loading dialog open.
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                });
    }

    /**
     * Returns the latest parsed journey, or null before any cached or network journey reply has
     * been parsed.
     */
    public JourneyBean bkJourney() {
        return journeyBean != null ? journeyBean : null;
    }

    /**
     * Never returns null: an empty or null static route code gives "".
     */
    public String bkTravelRouteCode() {
        return !TextUtils.isEmpty(TravelInfoSaveBean.travelRouteCode) ? TravelInfoSaveBean.travelRouteCode
                : "";
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.iv_back:
                // 行程入口
                if (Constant.productInfoEnter.equals("2")) {
                    finish();

                } // 判断评论入口
                else if (Constant.productInfoEnter.equals("3")) {

                    finish();
                    // 查看日历
                } else if (Constant.productInfoEnter.equals("4")) {
                    finish();
                    // 最近预订
                } else if (Constant.productInfoEnter.equals("5")) {

                    finish();
                } // 最近预订:购买详情界面
                else if (Constant.productInfoEnter.equals("6")) {
                    finish();
                } else {
                    intent.setClass(this, QingYuanActivityNew.class);
                    intent.putExtra("destCode", TravelInfoSaveBean.destCode);
                    System.out.println("++++++++++++++++TravelInfoSaveBean.destName="
                            + TravelInfoSaveBean.destName);
                    startActivity(intent);

                    finish();
                }
                break;
            case R.id.iv_home:// 分享
                // This listener exists only after handler message 10, so travelShareBean has
                // parsed with statusCode "1" by the time it runs.
                MyCustomPopupWindowToShare popupWindowToShare = new MyCustomPopupWindowToShare(
                        this, travelShareBean);
                // Shown at the bottom of the window that holds ll_commit1, with no offset.
                popupWindowToShare.showAtLocation(ll_commit1, Gravity.BOTTOM, 0, 0);
                break;

            case R.id.ll_commit2:// 点击进入日历
                intent = new Intent(this, CalendarNewActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_callPhone:// 客服电话
                System.out.println("+++++++++++++++客服电话");
                final AlertDialog dialog = new android.app.AlertDialog.Builder(this).create();
                // The dialog is shown before its content is replaced below, because AlertDialog
                // installs its own layout when first shown and would overwrite a view set earlier.
                dialog.show();
                View inflate = LayoutInflater.from(getApplicationContext()).inflate(R.layout.service_call, null);
                Button br_ok = (Button) inflate.findViewById(R.id.br_ok);
                br_ok.setBackgroundColor(0xFFFF6D00);// 设置颜色
                br_ok.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // ACTION_CALL places the call directly rather than opening the dialer,
                        // which requires the CALL_PHONE permission.
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "0000-00000000"));

                        TravelInfoNoReserveActivityNew.this.startActivity(intent);
                        dialog.dismiss();
                    }
                });
                Button br_cancel = (Button) inflate.findViewById(R.id.br_cancel);
                br_cancel.setBackgroundColor(0xFF888888);// 设置颜色
                br_cancel.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        dialog.dismiss();
                    }
                });
                // Replaces the whole dialog window content with the inflated service_call layout,
                // whose buttons were wired above.
                dialog.getWindow().setContentView(inflate);

                break;
        }

    }

    /**
     * 填充ViewPager页面的适配器
     */
    private class MyFragmentPagerAdapter extends FragmentPagerAdapter {

        private FragmentManager fManager;

        public MyFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
            this.fManager = fm;

        }

        @Override
        public int getCount() {
            // Always 3, because the array has a fixed length. The adapter is created only after
            // all three slots are filled.
            return fragmentsList.length;// 页面的个数
        }

        @Override
        public Fragment getItem(int position) {
            // The modulo keeps any non-negative position inside 0..2; for example, position 4
            // would map to slot 1.
            Fragment fragment = fragmentsList[position
                    % fragmentsList.length];
            Log.i("ziyouhu", "getItem:position=" + position + ",fragment:"
                    + fragment.getClass().getName() + ",fragment.tag="
                    + fragment.getTag());

            return fragmentsList[position % fragmentsList.length];
        }

        @Override
        public int getItemPosition(Object object) {
            // Marking every page as changed makes notifyDataSetChanged remove and re-instantiate
            // all pages instead of keeping the current ones.
            return PagerAdapter.POSITION_NONE;
        }

    }

    public class MyOnClickListener implements OnClickListener
    // OnClickListener 设置观察鼠标点击事件的一个事件监听器，这个接口的处理包含一个单独的回调 onClick(View)
    // 当一个View被点击时被调用，如果实现接口中的onClick(View)方法
    {
        /**
         * The fixed page index this tab moves the pager to; 0, 1 or 2 as passed in InitTextView.
         */
        private int index = 0;

        public MyOnClickListener(int position) {
            index = position;
        }

        @Override
        public void onClick(View v) {

            TravelInfoNoReserveActivityNew.this.mPager.setCurrentItem(index);

        }

    }

    public class MyOnPageChangeListener implements OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int arg0) {
            // Applies the same tab marking as initBottonMark. When isComment is true, buttonFloat
            // is shown only on page 2; pages 0 and 1 hide it.
            switch (arg0) {
                // 详情
                case 0:
                    TravelInfoNoReserveActivityNew.this.tvTabActivity.setBackgroundResource(R.drawable.cur_flag);
                    tvTabGroups.setBackgroundResource(R.drawable.nocur_flay);
                    tvTabFriends.setBackgroundResource(R.drawable.nocur_flay);
                    // 评论标识
                    if (isComment) {
                        buttonFloat.setVisibility(View.GONE);
                    }
                    break;
                // 行程
                case 1:
                    tvTabActivity.setBackgroundResource(R.drawable.nocur_flay);
                    tvTabGroups.setBackgroundResource(R.drawable.cur_flag);
                    tvTabFriends.setBackgroundResource(R.drawable.nocur_flay);
                    // 评论标识
                    if (isComment) {
                        buttonFloat.setVisibility(View.GONE);
                    }
                    break;
                case 2:
                    tvTabActivity.setBackgroundResource(R.drawable.nocur_flay);
                    tvTabGroups.setBackgroundResource(R.drawable.nocur_flay);
                    tvTabFriends.setBackgroundResource(R.drawable.cur_flag);

                    // 评论标识
                    if (isComment) {
                        buttonFloat.setVisibility(View.VISIBLE);
                        buttonFloat.setAnimationCacheEnabled(true);
                    }
                    break;
                default:
                    break;
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing both flags means replies still in flight skip the comment and member-journey
        // branches. Replies matched by exact URL, such as detail, plain journey and share, can
        // still be processed after this point.
        isHasComment = 0;
        isHasMemberNo = 0;
        destroyed = true;
        // Dismisses every dialog made by this screen's requests, including ones whose replies are
        // still pending.
        for (ProgressDialog d : progressDialogs) {
            d.dismiss();
        }
        progressDialogs.clear();
        TravelInfoSaveBean.thumbBmp = null;// 清空分享缩略图
    }

}
