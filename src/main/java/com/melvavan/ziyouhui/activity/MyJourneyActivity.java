/*
 * Shows the signed-in member's journeys on two swipeable pages: booked lines and want-to-go lines,
 * each a list of travel routes. onCreate requests both lists over HTTP with the member number.
 * Each raw JSON reply is cached in shared preferences and parsed into an AreadlyOrderLineBean, and
 * a message is then posted to mHandler, which attaches the list adapter and picks the starting
 * page. Two tab labels and a sliding cursor image follow the ViewPager through
 * MyOnPageChangeListener. Tapping a row copies that route's fields into static TravelInfoSaveBean
 * fields and Constant.productInfoEnter, then opens the route detail screen.
 */
package com.melvavan.ziyouhui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Matrix;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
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
import com.melvavan.ziyouhui.activity.my.MyOrderActivity;
import com.melvavan.ziyouhui.activity.qualityline.TravelInfoNoReserveActivityNew;
import com.melvavan.ziyouhui.adapter.MyPagerAdapter;
import com.melvavan.ziyouhui.defineview.CustomGridViewNoClick;
import com.melvavan.ziyouhui.model.AreadlyOrderLineBean;
import com.melvavan.ziyouhui.model.TravelInfoSaveBean;
import com.melvavan.ziyouhui.utils.GsonTools;
import com.melvavan.ziyouhui.utils.SharePrefUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的行程
 */

public class MyJourneyActivity extends Activity implements View.OnClickListener {

    /**
     * Booked routes, parsed from the getBookUrl reply or from its cached JSON. mHandler,
     * MyListviewAdapter and the first list's click listener all read it, and it stays null until
     * one of those parses has run.
     */
    private AreadlyOrderLineBean areadlyOrderData;// 已预定
    /**
     * Want-to-go routes, filled the same way from the getWantUrl reply or its cache. The second
     * list's adapter and click listener index its travelList by row position.
     */
    private AreadlyOrderLineBean wantToGoData;// 我想去

    private TextView tv_title, tv_subscribed, bt_wantToGo;
    /**
     * imageView is the cursor bar that slides under the selected tab label.
     * iv_wantCollectIndicates is the marker on the want-to-go tab, driven by
     * TravelInfoSaveBean.addCollectRed.
     */
    private ImageView imageView, iv_wantCollectIndicates;

    private View view1, view2, ll_goto;

    ViewPager mViewPager; // viewpager
    /**
     * The two inflated pages in tab order: index 0 is booked and index 1 is want-to-go.
     * MyOnClickListener, mHandler and onPageSelected all use these same indexes.
     */
    private List<View> listViews;

    private LinearLayout linearLayout1;

    private ListView listview1, listview2;

    private TextView tv_homeText;

    /**
     * Width in pixels of the booked tab label. It is read lazily in onPageSelected because a view
     * reports 0 before layout, and each page step slides the cursor by this many pixels.
     */
    private int textViewW = 0;// 文字宽度
    /**
     * Page the cursor currently sits under, used as the start point of the next slide animation.
     */
    private int currIndex = 0;

    private MyListviewAdapter adapter;
    private MyListviewWantAdapter adapter1;

    // 这里要保证只执行一遍
    private boolean isCollect;// 我想去有没有数据
    /**
     * Set to true by mHandler once the booked list has an adapter. isCollect is set the same way
     * for the want-to-go list.
     */
    private boolean isYuding;// 已预定有没有数据
    /**
     * Set before the first booked request, so initData fetches from the network only while this
     * flag is false. Once it is set, initData rebuilds the list from the JSON cached under
     * Constant.areadlyOrder.
     */
    private boolean isOrder;// 标识有没有请求过已预定
    /**
     * Same guard for the want-to-go request and its cache key Constant.wantToGoInfo.
     */
    private boolean isLoveTo;// 标识有没有请求过收藏

    /**
     * Root layouts found inside each page by the same id R.id.layout1, one from view1 and one from
     * view2.
     */
    private LinearLayout layout1, layout2;

    /**
     * Created while the activity is built on the main thread, so its messages run on the main
     * thread. Code 1 attaches the booked list, code 2 attaches the want-to-go list, and code 3
     * chooses which page to show.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                // Booked data ready. A non-empty list gets a fresh adapter.
                if (areadlyOrderData.travelList != null && areadlyOrderData.travelList.size() > 0) {
                    adapter = new MyListviewAdapter(areadlyOrderData);
                    listview1.setAdapter(adapter);
                    isYuding = true;
                } else if (areadlyOrderData.travelList == null) {
                    mHandler.sendEmptyMessage(3);
                }
            } else if (msg.what == 2) {
                // Want-to-go data ready. An empty list adds no adapter and sends no code 3.
                if (wantToGoData.travelList.size() > 0) {
                    adapter1 = new MyListviewWantAdapter(wantToGoData);
                    listview2.setAdapter(adapter1);
                    isCollect = true;
                    // Both lists may now be present, so code 3 picks the page after the want-to-go
                    // list is bound.
                    mHandler.sendEmptyMessage(3);
                }

            } else if (msg.what == 3) {
                // Page 0 is chosen only when booked routes exist. For example, 0 booked and 2
                // want-to-go routes select page 1.
                if (areadlyOrderData != null && areadlyOrderData.travelList != null
                        && areadlyOrderData.travelList.size() > 0) {
                    mViewPager.setCurrentItem(0);
                } else {
                    mViewPager.setCurrentItem(1);// 跳到第2个页面
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The call order matters. initControl binds mViewPager and imageView, which initViewPager
        // and InitImageView need, and initViewPager inflates the pages that initList searches.
        // initData runs first, but its results arrive through mHandler, whose messages cannot run
        // until onCreate returns, so the lists exist by then.
        setContentView(R.layout.activity_myjourney);
        initTitle();
        initData();
        initControl();
        InitTextView();
        initViewPager();
        InitImageView();

    }

    /**
     * 初始化滑动图片
     */
    private void InitImageView() {

        // A matrix translated by (0, 0) keeps the cursor image at its left edge, under the first
        // tab.
        Matrix matrix = new Matrix();
        matrix.postTranslate(0, 0);
        imageView.setImageMatrix(matrix);// 设置动画初始位置
    }

    private void initControl() {
        imageView = (ImageView) this.findViewById(R.id.cursor);
        linearLayout1 = (LinearLayout) this.findViewById(R.id.linearLayout1);
        mViewPager = (ViewPager) findViewById(R.id.pvr_user_pager);
        // There are only two pages, so a limit of 2 keeps both list pages attached while swiping
        // and neither list is rebuilt.
        mViewPager.setOffscreenPageLimit(2);

    }

    private void InitTextView() {
        tv_subscribed = (TextView) findViewById(R.id.tv_subscribed);
        bt_wantToGo = (TextView) findViewById(R.id.bt_wantToGo);

        tv_subscribed.setOnClickListener(new MyOnClickListener(0));
        bt_wantToGo.setOnClickListener(new MyOnClickListener(1));

        iv_wantCollectIndicates = (ImageView) findViewById(R.id.iv_wantCollectIndicates);
        // The static flag is consumed here. The marker shows once for each time addCollectRed is
        // set to 1, then resets to 0.
        if (TravelInfoSaveBean.addCollectRed == 1) {
            iv_wantCollectIndicates.setVisibility(View.VISIBLE);
            TravelInfoSaveBean.addCollectRed = 0;
        } else {
            iv_wantCollectIndicates.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化viewpager
     */
    private void initViewPager() {
        listViews = new ArrayList<View>();

        LayoutInflater mInflater = getLayoutInflater();

        // Both pages inflate the same layout, so their child ids repeat. Lookups must go through
        // view1 or view2, as initList does, rather than the activity.
        view1 = mInflater.inflate(R.layout.myjourney_list, null);// 已预定

        view2 = mInflater.inflate(R.layout.myjourney_list, null);// 我想去

        listViews.add(view1);
        listViews.add(view2);

        mViewPager.setAdapter(new MyPagerAdapter(listViews));
        // The page is set before the change listener is registered, so this first selection does
        // not run onPageSelected and the cursor stays where InitImageView put it.
        mViewPager.setCurrentItem(0);
        mViewPager.setOnPageChangeListener(new MyOnPageChangeListener());

        // initlistview1 和initlistview2
        initList();

    }

    /**
     * 初始化listview
     */
    private void initList() {
        layout1 = (LinearLayout) view1.findViewById(R.id.layout1);
        layout2 = (LinearLayout) view2.findViewById(R.id.layout1);

        // The booked list lives in the first page.
        listview1 = (ListView) view1.findViewById(R.id.mylistview);
        listview1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                    long id) {

                Intent intent = new Intent();
                intent.setClass(MyJourneyActivity.this,
                        TravelInfoNoReserveActivityNew.class);
                // Route details reach the detail screen through static TravelInfoSaveBean fields,
                // not intent extras. The row position indexes areadlyOrderData.travelList, the
                // same bean MyListviewAdapter was built from, so rows and data line up.
                TravelInfoSaveBean.travelRouteCode = areadlyOrderData.travelList
                        .get(position).TravelRouteCode;
                TravelInfoSaveBean.travelRouteDays = areadlyOrderData.travelList
                        .get(position).TravelRouteDays;
                TravelInfoSaveBean.travelRouteName = areadlyOrderData.travelList
                        .get(position).TravelRouteName;
                
                // Booked rows set the entry marker "3" and want-to-go rows set "4". This path does
                // not write travelRoutePrice, so that field keeps whatever value it last held.
                Constant.productInfoEnter = "3";
                startActivity(intent);

            }
        });

        // The want-to-go list lives in the second page and is found by the same id inside view2.
        listview2 = (ListView) view2.findViewById(R.id.mylistview);
        listview2.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                    long id) {

                Intent intent = new Intent();
                intent.setClass(MyJourneyActivity.this,
                        TravelInfoNoReserveActivityNew.class);
                // Same hand-off as the booked list, but read from wantToGoData.
                TravelInfoSaveBean.travelRouteCode = wantToGoData.travelList
                        .get(position).TravelRouteCode;
                TravelInfoSaveBean.travelRouteDays = wantToGoData.travelList
                        .get(position).TravelRouteDays;
                TravelInfoSaveBean.travelRouteName = wantToGoData.travelList
                        .get(position).TravelRouteName;
                // The price is truncated toward zero, for example "1299.8" becomes 1299. An empty
                // price is passed on as empty text.
                String routePrice = wantToGoData.travelList.get(position).price;
                if (!TextUtils.isEmpty(routePrice)) {
                    // A price that is not numeric makes Double.parseDouble throw
                    // NumberFormatException inside this click handler.
                    int intPrice = (int) Double.parseDouble(routePrice);
                    TravelInfoSaveBean.travelRoutePrice = String.valueOf(intPrice);
                } else {
                    TravelInfoSaveBean.travelRoutePrice = "";
                }
                Constant.productInfoEnter = "4";
                startActivity(intent);

            }
        });
    }

    /**
     * 设置滑动条的宽度
     * 
     * @param width
     */
    private void setImageViewWidth(int width) {
        // The layout is only reassigned when the width changes, which avoids a relayout on every
        // page switch.
        if (width != imageView.getWidth()) {
            LinearLayout.LayoutParams laParams = (LinearLayout.LayoutParams) imageView
                    .getLayoutParams();
            laParams.width = width;
            imageView.setLayoutParams(laParams);
        }
    }

    /**
     * 滑动到选中的位置，文字变色
     * 
     * @param index
     */
    private void setTextTitleSelectedColor(int index) {
        // ARGB colors: opaque red for the selected tab and opaque grey for the other. Any index
        // other than 0 or 1 leaves both colors as they are.
        int color_selected = 0xffC80000;
        int color_normal = 0xff969696;
        if (index == 0) {
            tv_subscribed.setTextColor(color_selected);
            bt_wantToGo.setTextColor(color_normal);

        } else if (index == 1) {
            tv_subscribed.setTextColor(color_normal);
            bt_wantToGo.setTextColor(color_selected);

        }
    }

    /**
     * 初始化listview的数据 (网络请求所有数据)
     */
    private void initData() {

        // Each list is fetched once per flag lifetime. Within this method the network branch sets
        // its flag before the request starts.
        if (isOrder == false) {
            isOrder = true;
            // The URL is the base plus "?memberNo=" plus the member number. onSuccess rebuilds
            // this exact string to tell the two replies apart, so any change to the format must be
            // made in both places.
            getJson(Constant.getBookUrl + "?memberNo="
                    + Constant.userInfoBean.memberInfo.MemberNo, Constant.areadlyOrder);
            System.out.println("+++++++++++从网络获取已预订信息");
        } else {
            // Cached branch: it parses the JSON saved by an earlier reply and posts code 1 without
            // checking statusCode. A missing or empty cache does nothing.
            String areadlyOrderString = SharePrefUtil.getString(
                    getApplicationContext(), Constant.areadlyOrder, null);
            if (!TextUtils.isEmpty(areadlyOrderString)) {
                areadlyOrderData = GsonTools.changeGsonToBean(areadlyOrderString,
                        AreadlyOrderLineBean.class);
                System.out.println("+++++++++++读取本地的已预订信息");
                mHandler.sendEmptyMessage(1);
            }
        }
        // 获取用户收藏信息
        if (isLoveTo == false) {
            isLoveTo = true;
            // Same pattern for the want-to-go list, cached under Constant.wantToGoInfo.
            getJson(Constant.getWantUrl + "?memberNo="
                    + Constant.userInfoBean.memberInfo.MemberNo, Constant.wantToGoInfo);
        } else {
            String collectString = SharePrefUtil.getString(getApplicationContext(),
                    Constant.wantToGoInfo, null);
            if (!TextUtils.isEmpty(collectString)) {
                wantToGoData = GsonTools.changeGsonToBean(collectString,
                        AreadlyOrderLineBean.class);
                // Cached want-to-go data goes straight to code 2.
                mHandler.sendEmptyMessage(2);
            }
        }
    }

    /**
     * Issues one GET for url and, on success, stores the raw body in shared preferences under
     * spName. The handling branch is chosen by comparing url with the booked and want-to-go URLs,
     * then a handler message is sent.
     */
    private void getJson(final String url, final String spName) {
        // 如果网络可用,就发送网络请求,获取数据
        System.out.println("+++++++++" + url);
        // 可以得到系统的服务,检查当前网络状况的
        ConnectivityManager conn = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // 可以得到当前网络的状态
        NetworkInfo info = conn.getActiveNetworkInfo();
        // With no active network only a toast is shown. No request is made, no dialog appears and
        // the list stays without an adapter.
        if (info == null) {// 没网络
            Toast.makeText(this, R.string.no_active_network, Toast.LENGTH_LONG)
                    .show();
        } else {// 有网络
                // httpUtil工具类是xutils 中的
            MyApplication.http
                    .send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {

                        // Each callback has its own dialog, so the two requests started by
                        // initData can each show a loading dialog at the same time.
                        private ProgressDialog dialog;

                        @Override
                        public void onLoading(long total, long current,
                                boolean isUploading) {
                            super.onLoading(total, current, isUploading);

                        }

                        // 开始连接网络,弹出加载对话框
                        @Override
                        public void onStart() {
                            super.onStart();
                            dialog = new ProgressDialog(MyJourneyActivity.this);
                            dialog.setMessage("正在加载...");
                            // Back or a tap outside closes the dialog. That does not cancel the
                            // HTTP request, whose callbacks still run.
                            dialog.setCancelable(true);
                            dialog.setCanceledOnTouchOutside(true);
                            dialog.show();
                        }

                        // 访问网络成功后的回掉方法
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            // The dialog field can be null if the result arrives without onStart
                            // having created it.
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            System.out.println("---------------"
                                    + responseInfo.result);
                            // 请求成功,将数据保存在本地
                            if (url.equals(Constant.getBookUrl + "?memberNo="
                                    + Constant.userInfoBean.memberInfo.MemberNo)) {
                                // The raw body is saved before its statusCode is checked, so the
                                // cache holds whatever the server returned, including non-success
                                // replies.
                                SharePrefUtil.saveString(MyJourneyActivity.this, spName,
                                        responseInfo.result);

                                areadlyOrderData = GsonTools.changeGsonToBean(
                                        responseInfo.result,
                                        AreadlyOrderLineBean.class);
                                // The booked list is shown only when statusCode is "1". The
                                // want-to-go branch below makes the same check.
                                if (areadlyOrderData.statusCode.equals("1")) {
                                    mHandler.sendEmptyMessage(1);
                                }
                            } else if (url.equals(Constant.getWantUrl
                                    + "?memberNo="
                                    + Constant.userInfoBean.memberInfo.MemberNo)) {
                                // Saved under the want-to-go key passed in by initData.
                                SharePrefUtil.saveString(MyJourneyActivity.this, spName,
                                        responseInfo.result);
                                wantToGoData = GsonTools.changeGsonToBean(
                                        responseInfo.result,
                                        AreadlyOrderLineBean.class);
                                // The constant-first comparison means a missing statusCode simply
                                // skips code 2.
                                if ("1".equals(wantToGoData.statusCode)) {
                                    mHandler.sendEmptyMessage(2);
                                }
                            }

                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            // Failure logs both the exception and the message, tells the user, and
                            // closes this request's dialog. Nothing is cached, so the list remains
                            // unbound.
                            LogUtils.d("下载失败！error=" + error);
                            LogUtils.d("下载失败！msg=" + msg);
                            // The toast text is the message, two spaces, then the exception code.
                            // For example, a message "timeout" with code 0 shows "timeout  0".
                            Toast.makeText(
                                    MyJourneyActivity.this,
                                    "" + msg + "  " + error.getExceptionCode(),
                                    Toast.LENGTH_SHORT).show();
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        }
                    });
        }
    }

    private void initTitle() {
        // The back icon and the title both route to this activity's onClick. Only the back icon
        // has a case there, so tapping the title does nothing.
        findViewById(R.id.iv_back).setOnClickListener(this);
        tv_title = (TextView) this.findViewById(R.id.tv_title);
        tv_title.setText("我的行程");
        tv_title.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        // Dispatches on view id. The intent is created first so the ll_goto case can fill it.
        switch (v.getId()) {
        case R.id.iv_back:
            this.finish();
            break;

        // Opens the member's order list.
        case R.id.ll_goto:
            intent.setClass(this, MyOrderActivity.class);
            startActivity(intent);
            break;

        }

    }

    @Override
    protected void onDestroy() {

        super.onDestroy();

    }

    /**
     * Grid adapter for one booked row's labels. It always reports 5 cells, so labels beyond the
     * fifth are never shown and missing ones leave blank cells.
     */
    class MyGridViewAdapter extends BaseAdapter {

        private String[] splitLable;

        public MyGridViewAdapter(String[] splitLable) {
            this.splitLable = splitLable;
        }

        @Override
        public int getCount() {
            // The cell count is fixed. With labels {"A","B"}, cells 0 and 1 show text and cells 2
            // to 4 are inflated but invisible.
            return 5;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A new cell is inflated on every call and convertView is not reused.
            View view = LayoutInflater.from(getApplicationContext()).inflate(
                    R.layout.gridview_item_mark_linelist, null);

            TextView tv_gridview_mark = (TextView) view
                    .findViewById(R.id.tv_gridview_mark);
            // Positions past the label array hide their text, yet the cell keeps its space in the
            // grid.
            if (position < splitLable.length) {
                tv_gridview_mark.setText(splitLable[position]);
            } else {
                tv_gridview_mark.setVisibility(View.INVISIBLE);
            }

            return view;
        }
    }

    /**
     * Same five-cell label grid, used by MyListviewWantAdapter for want-to-go rows.
     */
    class MyGridViewAdapter1 extends BaseAdapter {

        private String[] splitLable;

        public MyGridViewAdapter1(String[] splitLable) {
            this.splitLable = splitLable;
        }

        @Override
        public int getCount() {
            return 5;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            View view = LayoutInflater.from(getApplicationContext()).inflate(
                    R.layout.gridview_item_mark_linelist, null);

            TextView tv_gridview_mark = (TextView) view
                    .findViewById(R.id.tv_gridview_mark);
            if (position < splitLable.length) {
                tv_gridview_mark.setText(splitLable[position]);
            } else {
                tv_gridview_mark.setVisibility(View.INVISIBLE);
            }

            return view;
        }
    }

    /**
     * 已预订ListView适配器
     */
    class MyListviewAdapter extends BaseAdapter {

        /**
         * The bean whose travelList backs the rows. Its size is the row count and its index is the
         * row position.
         */
        private AreadlyOrderLineBean data;

        public MyListviewAdapter(AreadlyOrderLineBean areadlyOrderData) {
            this.data = areadlyOrderData;
        }

        @Override
        public int getCount() {
            return data.travelList.size();
        }

        @Override
        public Object getItem(int position) {

            return data.travelList.get(position);
        }

        @Override
        public long getItemId(int position) {

            return position;
        }

        // 读取数据,去填充listview (互联网请求数据)
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = null;
            ViewHolder holder = null;
            // Recycles a row only when convertView is a RelativeLayout, taking its ViewHolder from
            // the tag. Any other view is discarded and a fresh row is inflated.
            if (convertView != null
                    && convertView instanceof RelativeLayout) {
                view = convertView;
                holder = (ViewHolder) view.getTag();

            } else {
                view = View.inflate(getApplicationContext(),
                        R.layout.list_item_travelline_journey_new, null);
                holder = new ViewHolder();

                holder.p_travelline_pic = (ImageView) view
                        .findViewById(R.id.p_travelline_pic);

                holder.iv_wantIcon = (ImageView) view
                        .findViewById(R.id.iv_wantIcon);

                holder.p_travelline_state = (ImageView) view
                        .findViewById(R.id.p_travelline_state);

                holder.p_travelline_title = (TextView) view
                        .findViewById(R.id.p_travelline_title);

                holder.p_travelline_price = (TextView) view
                        .findViewById(R.id.p_travelline_price);

                holder.p_travelline_day = (TextView) view
                        .findViewById(R.id.p_travelline_day);

                holder.p_travelline_journey = (TextView) view
                        .findViewById(R.id.p_travelline_journey);

                holder.p_travelline_desc = (TextView) view
                        .findViewById(R.id.p_travelline_desc);

                holder.p_travelline_pNumber = (TextView) view
                        .findViewById(R.id.p_travelline_pNumber1);

                holder.tv_startDate = (TextView) view
                        .findViewById(R.id.tv_startDate);

                holder.tv_startStatus = (TextView) view
                        .findViewById(R.id.tv_startStatus);

                holder.ll_DDICName = (CustomGridViewNoClick) view
                        .findViewById(R.id.ll_DDICName);

                // The label grid is turned off for clicks, pressed state and enabled state while
                // the holder is built.
                holder.ll_DDICName.setClickable(false);  
                holder.ll_DDICName.setPressed(false);  
                holder.ll_DDICName.setEnabled(false);  

                // The holder is stored on the row so later reuse skips every findViewById.
                view.setTag(holder);
            }
            // The cover image URL is the cover path directly followed by the file name, with no
            // separator added.
            MyApplication.bitmapUtils.display(
                    holder.p_travelline_pic,
                    data.travelList.get(position).TravelRouteCoverPath
                            + data.travelList.get(position).TravelRouteCoverFile);
            // Boolean.parseBoolean returns true only for "true" in any letter case. null or any
            // other text hides the traveling badge.
            if (Boolean
                    .parseBoolean(data.travelList.get(position).isTraveling) == true) {
                holder.p_travelline_state
                        .setVisibility(View.VISIBLE);
            } else {
                holder.p_travelline_state
                        .setVisibility(View.GONE);
            }
            holder.p_travelline_title
                    .setText(data.travelList.get(position).TravelRouteName);

            // 实际线路开始时间
            holder.tv_startDate
                    .setText(data.travelList.get(position).startUseDate);

            // 订单状态为3时显示已确认
            if (data.travelList.get(position).TravelOrderStatus
                    .equals("3")) {
                holder.tv_startStatus.setText("已确认");
            } else {
                holder.tv_startStatus.setText("待确认");
            }

            holder.p_travelline_day
                    .setText(data.travelList.get(position).TravelRouteDays);

            String lableString = data.travelList.get(position).TravelRoutePassName;
            // Stops are split on commas first. If that gives fewer than two parts, the text is
            // split on spaces instead. For example, "Beijing Xian" gives one comma part, then two
            // space parts.
            String[] splitLable = lableString.split(",");
            if (splitLable.length < 2) {
                System.out.println("+++++++++++++lable以空格区分");
                splitLable = lableString.split(" ");
            }

            String newString = "";
            // Parts are joined with " → " between them and none after the last. "A,B,C" becomes "A
            // → B → C" and a single part stays as it is.
            for (int i = 0; i < splitLable.length; i++) {
                newString = newString + splitLable[i];

                if (splitLable.length != i + 1) {// 不是最后一个，都加箭头
                    newString = newString + " → ";
                }

            }
            holder.p_travelline_journey.setText(newString);

            holder.p_travelline_desc
                    .setText(data.travelList.get(position).ExpertTravelsName);

            holder.p_travelline_pNumber
                    .setText(data.travelList.get(position).CollectCount);

            // 是否收藏
            if (Boolean
                    .parseBoolean(data.travelList.get(position).isCollect) == true) {
                // The icon is only changed when isCollect is true. There is no branch that sets a
                // different icon.
                holder.iv_wantIcon.setImageResource(R.drawable.star_press);
            }

            // 填充标注
            String lableNameString = data.travelList.get(position).TravelRouteLabelName;
            // An empty or null label string leaves the grid's current adapter in place. Otherwise
            // a new five-cell adapter is built from the comma-split labels.
            if (!TextUtils.isEmpty(lableNameString)) {
                String splitLable1[] = lableNameString.split(",");
                MyGridViewAdapter gridViewAdapter = new MyGridViewAdapter(
                        splitLable1);
                holder.ll_DDICName.setAdapter(gridViewAdapter);

            }

            return view;

        }

    }

    /**
     * 我想去ListView适配器
     */
    class MyListviewWantAdapter extends BaseAdapter {

        /**
         * The want-to-go bean. Both its list size and positions drive the rows.
         */
        private AreadlyOrderLineBean data;

        public MyListviewWantAdapter(AreadlyOrderLineBean areadlyOrderData) {
            this.data = areadlyOrderData;
        }

        @Override
        public int getCount() {
            return data.travelList.size();
        }

        @Override
        public Object getItem(int position) {
            return data.travelList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            View view = null;
            ViewHolderWant holder = null;
            // Same recycling rule as the booked adapter, but with ViewHolderWant and the
            // want-to-go row layout.
            if (convertView != null
                    && convertView instanceof RelativeLayout) {
                view = convertView;
                holder = (ViewHolderWant) view.getTag();

            } else {
                view = View.inflate(getApplicationContext(),
                        R.layout.list_item_travelline_journey_want_new, null);
                holder = new ViewHolderWant();

                holder.p_travelline_pic = (ImageView) view
                        .findViewById(R.id.p_travelline_pic);

                holder.iv_wantIcon = (ImageView) view
                        .findViewById(R.id.iv_wantIcon);

                holder.p_travelline_state = (ImageView) view
                        .findViewById(R.id.p_travelline_state);

                holder.p_travelline_title = (TextView) view
                        .findViewById(R.id.p_travelline_title);

                holder.p_travelline_price = (TextView) view
                        .findViewById(R.id.p_travelline_price);

                holder.p_travelline_day = (TextView) view
                        .findViewById(R.id.p_travelline_day);
                holder.p_travelline_journey = (TextView) view
                        .findViewById(R.id.p_travelline_journey);

                holder.p_travelline_desc = (TextView) view
                        .findViewById(R.id.p_travelline_desc);

                holder.p_travelline_pNumber = (TextView) view
                        .findViewById(R.id.p_travelline_pNumber1);

                // Order count view, only present in the want-to-go row.
                holder.tv_orderNumber1 = (TextView) view
                        .findViewById(R.id.tv_orderNumber1);

                holder.ll_DDICName = (CustomGridViewNoClick) view
                        .findViewById(R.id.ll_DDICName);

                // The label grid is switched off for interaction here too.
                holder.ll_DDICName.setClickable(false);  
                holder.ll_DDICName.setPressed(false);  
                holder.ll_DDICName.setEnabled(false);  

                view.setTag(holder);
            }
            MyApplication.bitmapUtils.display(
                    holder.p_travelline_pic,
                    data.travelList.get(position).TravelRouteCoverPath
                            + data.travelList.get(position).TravelRouteCoverFile);
            if (Boolean
                    .parseBoolean(data.travelList.get(position).isTraveling) == true) {
                holder.p_travelline_state
                        .setVisibility(View.VISIBLE);
            } else {
                holder.p_travelline_state
                        .setVisibility(View.GONE);
            }
            holder.p_travelline_title
                    .setText(data.travelList.get(position).TravelRouteName);

            holder.p_travelline_day
                    .setText(data.travelList.get(position).TravelRouteDays);

            // Stops are built with the same comma-then-space split and arrow join as the booked
            // rows.
            String lableString = data.travelList.get(position).TravelRoutePassName;
            String[] splitLable = lableString.split(",");
            if (splitLable.length < 2) {
                System.out.println("+++++++++++++lable以空格区分");
                splitLable = lableString.split(" ");
            }

            String newString = "";
            for (int i = 0; i < splitLable.length; i++) {
                newString = newString + splitLable[i];

                if (splitLable.length != i + 1) {// 不是最后一个，都加箭头
                    newString = newString + " → ";
                }

            }
            holder.p_travelline_journey.setText(newString);

            // The price is shown as a leading space plus the truncated integer, so "560.9" appears
            // as " 560". An empty or null price leaves the view's existing text.
            if (!TextUtils.isEmpty(data.travelList.get(position).price)) {
                int intPrice = (int) Double.parseDouble(data.travelList.get(
                        position).price);
                holder.p_travelline_price.setText(" " + intPrice);
            }

            holder.p_travelline_desc
                    .setText(data.travelList.get(position).ExpertTravelsName);

            holder.p_travelline_pNumber
                    .setText(data.travelList.get(position).CollectCount);

            // The row's order count text comes straight from orderNums.
            holder.tv_orderNumber1
                    .setText(data.travelList.get(position).orderNums);

            // 是否收藏
            if (Boolean
                    .parseBoolean(data.travelList.get(position).isCollect) == true) {
                holder.iv_wantIcon.setImageResource(R.drawable.star_press);
            }

            // 填充标注
            String lableNameString = data.travelList.get(position).TravelRouteLabelName;
            // Labels are filled as in the booked adapter, but through MyGridViewAdapter1.
            if (!TextUtils.isEmpty(lableNameString)) {
                String splitLable1[] = lableNameString.split(",");
                MyGridViewAdapter1 gridViewAdapter = new MyGridViewAdapter1(
                        splitLable1);
                holder.ll_DDICName.setAdapter(gridViewAdapter);

            }

            return view;

        }
    }

    /**
     * Caches a booked row's child views, found once when the row is inflated and reused through
     * the view tag.
     */
    static class ViewHolder {

        ImageView p_travelline_pic;// 图片
        ImageView iv_wantIcon;// 收藏图标
        ImageView p_travelline_state;// 图片状态
        TextView p_travelline_title;// 线路标题
        TextView p_travelline_price;// 价格
        TextView p_travelline_day;// 出游天数
        TextView p_travelline_desc;// 线路描述
        TextView p_travelline_journey;// 行程
        TextView p_travelline_pNumber;// 收藏人数
        TextView tv_startDate;// 实际线路开始时间
        TextView tv_startStatus;// 订单状态
        CustomGridViewNoClick ll_DDICName;
    }

    /**
     * Same cache for a want-to-go row, with an order count view in place of the booked row's
     * status view.
     */
    static class ViewHolderWant {

        ImageView p_travelline_pic;// 图片
        ImageView iv_wantIcon;// 收藏图标
        ImageView p_travelline_state;// 图片状态
        TextView p_travelline_title;// 线路标题
        TextView p_travelline_price;// 价格
        TextView p_travelline_day;// 出游天数
        TextView p_travelline_desc;// 线路描述
        TextView p_travelline_journey;// 行程
        TextView p_travelline_pNumber;// 收藏人数
        TextView tv_orderNumber1;// 订单数
        TextView tv_startDate;
        CustomGridViewNoClick ll_DDICName;
    }

    /********************************** viewpager *************************************************/

    /**
     * 点击选中的标题
     */
    private class MyOnClickListener implements View.OnClickListener {
        /**
         * Page index this tab label selects: 0 for booked, 1 for want-to-go.
         */
        private int index = 0;

        public MyOnClickListener(int i) {
            index = i;
        }

        @Override
        public void onClick(View v) {
            // Only moves the pager. The cursor animation and tab colors follow through
            // onPageSelected.
            mViewPager.setCurrentItem(index);
        }
    }

    /**
     * 页卡切换监听
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageSelected(int i) {

            // Width is captured on the first selection after layout and reused after that. Both
            // tabs are assumed to be this wide.
            if (textViewW == 0) {
                textViewW = tv_subscribed.getWidth();
            }
            // The cursor slides from the old page's offset to the new one. With a label width of
            // 360, going from page 0 to page 1 moves it from x=0 to x=360.
            Animation animation = new TranslateAnimation(currIndex
                    * textViewW, i * textViewW, 0, 0);
            // currIndex is updated right after building the animation, so the next slide starts
            // from this page.
            currIndex = i;

            // fillAfter keeps the cursor drawn at the end offset once the 300 ms slide finishes.
            animation.setFillAfter(true);
            animation.setDuration(300);
            imageView.startAnimation(animation);
            setTextTitleSelectedColor(i);// 设置title选中文字颜色
            // Matches the cursor bar to the label width so it spans exactly one tab.
            setImageViewWidth(textViewW);

            // Opening the want-to-go tab with an empty list shows how to collect a line.
            // It is skipped while wantToGoData or its list is not set.
            if (i == 1 && wantToGoData != null && wantToGoData.travelList != null
                    && wantToGoData.travelList.size() == 0) {
                AlertDialog.Builder builder = new AlertDialog.Builder(
                        MyJourneyActivity.this);
                builder.setTitle("如何收藏");
                builder.setMessage("在线路详情页面，点击右上角图标，然后在弹出的对话框中，点击我想去");
                builder.create().show();
            }
            // Viewing the want-to-go page hides its marker, whether or not the list has routes.
            if (i == 1) {
                iv_wantCollectIndicates.setVisibility(View.GONE);
            }
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    }

}
