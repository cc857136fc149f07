/*
 * Shows the member's booked trips and wished-for trips on two swipeable pages, with a tab row and
 * a sliding cursor above them. onCreate sets the layout and starts loading order data before it
 * builds the pager, tabs and pages. Each list is fetched from the server when its AppState loaded
 * flag is still false; otherwise it is parsed from JSON cached in shared preferences, and the
 * handler is sent message 1 for booked or 2 for wanted. Tab clicks move the pager, and page
 * changes animate the cursor, recolor the tabs and hide the new-favourite indicator.
 */
package com.melvavan.ziyouhui.activity.myjourney;

import android.app.Activity;
import android.content.Context;
import android.graphics.Matrix;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.melvavan.ziyouhui.AppConfig;
import com.melvavan.ziyouhui.AppState;
import com.melvavan.ziyouhui.MyApplication;
import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.adapter.MyPagerAdapter;
import com.melvavan.ziyouhui.model.AreadlyOrderLineBean;
import com.melvavan.ziyouhui.utils.GsonTools;
import com.melvavan.ziyouhui.utils.SharePrefUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的行程
 */
public class MyJourneyActivity extends Activity implements View.OnClickListener {
    // 头部标题栏
    private TextView titleView;

    // 内容分页控件
    ViewPager viewPager;
    // 内容分页视图列表
    private List<View> pageViews;
    // 第一页和第二页内容视图
    private View firstPage, secondPage;

    // 两页的列表控件
    ListView firstListView, secondListView;

    // 两页的列表控件父布局
    private LinearLayout firstListLayout, secondListLayout;

    // 已预订和想去的Tab控件
    TextView subscribedTab;
    private TextView wantToGoTab;
    // 当前Tab的指示控件
    ImageView cursorImage;
    // 总Tab的父布局
    private LinearLayout tabLayout;

    boolean subscribedFlag, wantFlag;

    // 想去的收藏夹的标志
    ImageView wantCollectIndicator;

    // Tab宽度
    int tabWidth = 0;
    // 当前页码
    int currentPage = 0;

    // 已预订和想去的订单列表数据
    AreadlyOrderLineBean subscribedOrder, wantOrder;

    // 已定行程适配器
    MyListviewTravelAdapter travelAdapter;
    // 我想去适配器
    MyListviewWantAdapter wantAdapter;

    /** 重置Tab指示游标位置至已定行程 */
    private void resetCursor() {
        // A new Matrix is identity, and a (0, 0) translation leaves it there, so the cursor image
        // is drawn from its left edge under the first tab.
        Matrix matrix = new Matrix();
        matrix.postTranslate(0, 0);
        cursorImage.setImageMatrix(matrix);
    }

    /**
     * loadOrderData sends this handler message 1 after subscribedOrder is filled from the cache,
     * and message 2 after wantOrder is filled.
     */
    Handler handler = new MyJourneyHandler(this);

    boolean isWant;

    /**
     * 某个行程被收藏/取消收藏时，发送请求到服务端进行保存
     */
    void requestTravelRoute(String travelRouteCode) {
        // The member number comes from AppState.currentUser, so this needs a logged-in member; the
        // collect button checks login before calling.
        String url = AppConfig.collectRouteUrl + "?memberNo="
                + AppState.currentUser.memberInfo.MemberNo + "&travelRouteCode="
                + travelRouteCode;
        System.out.println("+++++++++" + url);
        // The callback gets the activity so it can act on the collect or uncollect response.
        MyApplication.http.send(HttpMethod.POST, url,
                new CollectRequestCallBack(this));
    }

    /**
     * 请求数据，结果交给回调处理
     *
     * @param url 地址
     * @param key 键值
     */
    private void postRequest(String url, final String key) {
        System.out.println("+++++++++" + url);
        // With no active network, only a toast is shown and no request is sent; the Toast duration
        // 1 is Toast.LENGTH_LONG.
        ConnectivityManager mConnectivity = (ConnectivityManager) this
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = mConnectivity.getActiveNetworkInfo();
        if (info == null) {
            Toast.makeText(MyJourneyActivity.this, R.string.networkFailed, 1)
                    .show();
        } else {
            // The key passed along is the same AppConfig key that loadOrderData uses to read
            // cached JSON on later visits.
            MyApplication.http.send(HttpMethod.POST, url,
                    new OrderRequestCallBack(this, url, key));
        }
    }

    /** 初始化游标、Tab父布局和内容分页控件 */
    private void initPagerViews() {
        cursorImage = (ImageView) findViewById(R.id.cursor);
        tabLayout = (LinearLayout) findViewById(R.id.linearLayout1);
        viewPager = (ViewPager) findViewById(R.id.pvr_user_pager);
        // With only two pages, a limit of 2 keeps both page views alive, so neither list is torn
        // down while swiping.
        viewPager.setOffscreenPageLimit(2);
    }

    /** 更新顶部Tab颜色 */
    final void updateTabColors(final int i) {
        // Index 0 is the booked tab and 1 is the want-to-go tab; the active tab turns red
        // (0xffc80000) and the other grey. Any other index leaves both colors unchanged.
        if (i == 0) {
            subscribedTab.setTextColor(0xffc80000);
            wantToGoTab.setTextColor(0xff969696);
        } else if (i == 1) {
            subscribedTab.setTextColor(0xff969696);
            wantToGoTab.setTextColor(0xffc80000);
        }
    }

    /** 初始化Tabs */
    private void initTabs() {
        subscribedTab = (TextView) findViewById(R.id.tv_subscribed);
        wantToGoTab = (TextView) findViewById(R.id.bt_wantToGo);
        // Each tab carries its page index, so a click simply selects that pager page.
        subscribedTab.setOnClickListener(new MyOnClickListener(this, 0));
        wantToGoTab.setOnClickListener(new MyOnClickListener(this, 1));

        // 有新收藏时显示想去收藏夹的提示，显示后重置标志
        wantCollectIndicator = (ImageView) findViewById(R.id.iv_wantCollectIndicates);
        // The hint flag is used up here: it is shown once and reset to 0, so the next visit hides
        // the indicator unless the flag is set to 1 again.
        if (AppState.wantCollectHint == 1) {
            wantCollectIndicator.setVisibility(View.VISIBLE);
            AppState.wantCollectHint = 0;
        } else {
            wantCollectIndicator.setVisibility(View.GONE);
        }
    }

    /** 初始化两页页面 */
    private void initPages() {
        pageViews = new ArrayList<View>();
        LayoutInflater inflater = getLayoutInflater();
        // Both pages inflate the same layout, so the ids layout1 and mylistview appear twice;
        // initListViews looks them up inside each page rather than through the activity.
        firstPage = inflater.inflate(R.layout.myjourney_list, null);
        secondPage = inflater.inflate(R.layout.myjourney_list, null);
        pageViews.add(firstPage);
        pageViews.add(secondPage);
        viewPager.setAdapter(new MyPagerAdapter(pageViews));
        // 初始化时显示预约行程
        viewPager.setCurrentItem(0);
        viewPager.setOnPageChangeListener(new MyOnPageChangeListener(this));

        // 初始化页面中的列表
        initListViews();
    }

    /** 初始化页面中的列表 */
    private void initListViews() {
        firstListLayout = (LinearLayout) firstPage.findViewById(R.id.layout1);
        secondListLayout = (LinearLayout) secondPage.findViewById(R.id.layout1);

        firstListView = (ListView) firstPage.findViewById(R.id.mylistview);
        // Page 0 item clicks go to the booked-item listener, and page 1 clicks go to the want-item
        // listener.
        firstListView.setOnItemClickListener(new SubscribedItemClickListener(this));

        secondListView = (ListView) secondPage.findViewById(R.id.mylistview);
        secondListView.setOnItemClickListener(new WantItemClickListener(this));
    }

    /** 加载数据 */
    private void loadOrderData() {
        // The flag is set to true before the request goes out. For example, on the first visit the
        // booked list comes from the network; on a later visit it is parsed from the cached string
        // stored under subscribedOrderKey.
        if (AppState.subscribedOrderLoaded == false) {
            AppState.subscribedOrderLoaded = true;
            // The URL is built from AppState.currentUser.memberInfo, so this needs a logged-in
            // member.
            postRequest(AppConfig.subscribedOrderUrl + "?memberNo="
                    + AppState.currentUser.memberInfo.MemberNo, AppConfig.subscribedOrderKey);
            System.out.println("+++++++++++从网络获取已预订信息");

        } else {
            String json = SharePrefUtil.getString(
                    MyJourneyActivity.this.getApplicationContext(),
                    AppConfig.subscribedOrderKey, null);
            // If the cache is missing or empty, no object is built and no message is sent.
            if (!TextUtils.isEmpty(json)) {
                // 返回json字串不为空的话，处理字符创，并更新界面
                subscribedOrder = GsonTools.changeGsonToBean(json,
                        AreadlyOrderLineBean.class);
                System.out.println("+++++++++++读取本地的已预订信息");

                handler.sendEmptyMessage(1);
            }
        }

        if (AppState.wantOrderLoaded == false) {
            AppState.wantOrderLoaded = true;
            postRequest(AppConfig.wantOrderUrl + "?memberNo="
                    + AppState.currentUser.memberInfo.MemberNo, AppConfig.wantOrderKey);
        } else {
            String json = SharePrefUtil.getString(
                    MyJourneyActivity.this.getApplicationContext(),
                    AppConfig.wantOrderKey, null);
            if (!TextUtils.isEmpty(json)) {
                // 返回json字串不为空的话，处理字符创，并更新界面
                wantOrder = GsonTools.changeGsonToBean(json,
                        AreadlyOrderLineBean.class);
                handler.sendEmptyMessage(2);
            }
        }
    }

    /** 初始化标题栏 */
    private void initTitleBar() {
        // Both the back icon and the title register this activity as their click listener.
        findViewById(R.id.iv_back).setOnClickListener(this);

        titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText("我的行程");
        titleView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the back icon finishes the activity; a title click falls through to default and
        // does nothing.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }

    /** 设置指示条的宽度 */
    void setCursorWidth(int width) {
        // Layout params are replaced only when the width actually differs, which avoids a relayout
        // on every page change with the same width.
        if (width != cursorImage.getWidth()) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) cursorImage.getLayoutParams();
            params.width = width;
            cursorImage.setLayoutParams(params);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registers this activity with the application's activity list.
        MyApplication.getInstance().addActivity(this);

        setContentView(R.layout.activity_myjourney);

        initTitleBar();
        // Loading runs before the views are found, so loaded results reach the lists only through
        // the handler and the request callbacks.
        loadOrderData();

        initPagerViews();
        initTabs();
        initPages();

        // Places the cursor under the booked tab, which matches page 0 selected in initPages.
        resetCursor();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 顶部Tab点击事件
     */
    static class MyOnClickListener implements View.OnClickListener {
        final MyJourneyActivity activity;

        private int index = 0;

        public MyOnClickListener(MyJourneyActivity activity,
                final int index) {
            this.activity = activity;
            this.index = index;
        }

        public void onClick(View v) {
            activity.viewPager.setCurrentItem(this.index);
        }
    }

    /**
     * 内容列表页面的切换事件
     */
    public static class MyOnPageChangeListener implements
            OnPageChangeListener {

        final MyJourneyActivity activity;

        public MyOnPageChangeListener(
                MyJourneyActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // 滚动动画
            if (activity.tabWidth == 0) {
                activity.tabWidth = activity.subscribedTab.getWidth();
            }
            // The cursor slides from the old page's offset to the new one. For example, with
            // tabWidth 360, going from page 0 to 1 translates x from 0 to 360.
            Animation animation = new TranslateAnimation(
                    activity.tabWidth * activity.currentPage, activity.tabWidth * position, 0, 0);
            // currentPage must be updated only after the start offset has been computed from its
            // old value.
            activity.currentPage = position;
            // fillAfter keeps the cursor drawn at the end offset, because a TranslateAnimation
            // does not move the view itself.
            animation.setFillAfter(true);
            animation.setDuration(300);
            activity.cursorImage.startAnimation(animation);

            activity.updateTabColors(position);
            // Stretches the cursor to the measured tab width so it spans exactly one tab.
            activity.setCursorWidth(activity.tabWidth);

            // On the want-to-go page, a dialog explains how to add a favourite when the loaded
            // wanted list has no trips.
            if (position == 1) {
                // Shows the hint only once wantOrder and its travelList are loaded and empty.
                if (activity.wantOrder != null && activity.wantOrder.travelList != null
                        && activity.wantOrder.travelList.size() == 0)
                    new android.app.AlertDialog.Builder(activity).setTitle("如何收藏").setMessage("在线路详情页面，点击右上角图标，然后在弹出的对话框中，点击我想去").create().show();
            }

            // Visiting the want-to-go page counts as seeing the new favourite, so the indicator is
            // hidden.
            if (position == 1) {
                activity.wantCollectIndicator.setVisibility(View.GONE);
            }
        }

    }
}
