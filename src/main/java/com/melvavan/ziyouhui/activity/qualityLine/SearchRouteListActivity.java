/*
 * Shows a paged, sortable list of travel routes for a search started elsewhere. onCreate reads the
 * search kind and filters from the Intent, sets up the title bar, sort bar and pull-down list,
 * then parses the first results passed in the "data" extra. A pull-down refresh or a sort change
 * clears the list and requests page 1, while load-more requests the page held in pageNo. The
 * request method is chosen by type: "2" is a keyword search, "1" a trip-mode search, anything else
 * the day, budget and theme filter. Parsed routes accumulate in routes, list updates go out as
 * handler messages, and a "MainFragment" string event closes the page.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.melvavan.ziyouhui.AppState;
import com.melvavan.ziyouhui.MyApplication;
import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.defineview.PullDownListView;
import com.melvavan.ziyouhui.defineview.PullDownListView.OnRefreshListioner;
import com.melvavan.ziyouhui.model.QualityLineInfoBean;
import com.melvavan.ziyouhui.model.TravelRouteInfoBean;
import com.melvavan.ziyouhui.utils.HttpUtilsBase;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 首页搜索列表
 */
public class SearchRouteListActivity extends Activity implements View.OnClickListener, OnRefreshListioner {

    private View homeImage, homeStart;
    private TextView homeCity;
    /**
     * These are the handler message codes: 1 is sent after a non-empty parse, and 4 carries a text
     * message when nothing matched.
     */
    private final int refreshType = 1;
    private final int loadType = 4;

    private LinearLayout layoutDef;
    private TextView textDef;

    private LinearLayout layoutPrice;
    private TextView textPrice;
    private ImageView imagePrice;

    private LinearLayout layoutSaleNum;
    private TextView textSaleNum;
    private ImageView imageSaleNum;

    private LinearLayout layoutDistance;
    private TextView textDistance;
    private ImageView imageDistance;

    ListView listView;

    PullDownListView pullDownListView;
    /**
     * Holds routes accumulated across pages. onRefresh clears it, parseRouteList appends to it,
     * and openRouteDetail indexes it by list position.
     */
    List<TravelRouteInfoBean> routes = new ArrayList<TravelRouteInfoBean>();
    private boolean hasPending = false;
    int selectedIndex = 0;
    /**
     * Starts at 2 while the results from the "data" extra are shown, and onRefresh resets it to 1.
     * It is sent as the page parameter of every request, and refreshAdapter scrolls to the top
     * only while it equals 2.
     */
    int pageNo = 2;
    /**
     * onRefresh and onLoadMore send requests only while this is false.
     */
    boolean initialized = false;
    int total = 0; // 产品总数
    private RouteListAdapter adapter;
    private TextView title;

    private final String sortDefault = "0"; // 默认
    private final String sortSaleNum = "1"; // 销量
    private final String sortPrice = "2"; // 价格
    private final String sortDistance = "3"; //距离

    private final String orderAsc = "0"; // 升序
    private final String orderDesc = "1"; // 降序
    private String orderValue = "0"; // 排序规则，0表示正序，默认为0；1表示逆序
    private String orderStyle = "0"; // 排序类型1：按销量排序、2：按价格排序、3：按目的地距离排序、

    boolean stateFlag = false;
    Handler handler = new SearchRouteHandler(this);

    /**
     * 从Intent中取出传入的参数
     */
    private void loadArguments() {
        // type decides both the title and which request runs. Because initTitleBar and the refresh
        // methods call type.equals, a missing extra throws there.
        type = getIntent().getStringExtra("type");
        keyword = getIntent().getStringExtra("keyword");
        // JSON of the first result list, parsed by loadCachedData.
        data = getIntent().getStringExtra("data");

        minDay = getIntent().getStringExtra("minDay");
        maxDay = getIntent().getStringExtra("maxDay");
        minBudget = getIntent().getStringExtra("minBudget");
        maxBudget = getIntent().getStringExtra("maxBudget");
        routeTheme = getIntent().getStringExtra("routeTheme");

        startCityCode = getIntent().getStringExtra("startCityCode");
        startCityName = getIntent().getStringExtra("startCityName");

        // ddicCode is sent as tripMode, and ddicName becomes the title when type is "1".
        ddicCode = getIntent().getStringExtra("ddicCode");
        ddicName = getIntent().getStringExtra("ddicName");
    }

    /**
     * 打开一条线路的详情
     */
    void openRouteDetail(int position) {
        // Any failure, such as a non-numeric price or a position outside routes, is only logged,
        // and no page opens.
        try {
            Intent in = null;
            in = new Intent(this, JourneyInfoActivity.class);
            String flag = routes.get(position).isCanUseCoupon;
            if (TextUtils.isEmpty(flag)) {

            } else {

            }
            // The price is passed as a whole number with the fraction cut off: "1299.8" parses to
            // 1299.8 and becomes "1299". An empty price leaves this extra out.
            if (!TextUtils.isEmpty(routes.get(position).RouteSetPrice)) {
                in.putExtra(
                        "travelRoutePrice",
                        String.valueOf((int) Double
                                .parseDouble(routes.get(position).RouteSetPrice)));
            }
            in.putExtra("travelRouteName",
                    routes.get(position).TravelRouteName);
            in.putExtra("travelRouteCode",
                    routes.get(position).TravelRouteCode);
            in.putExtra("routecollect", routes.get(position).routeCollect); // 线路是否被收藏
            in.putExtra("destDistances", routes.get(position).destDistances);

            in.putExtra("productInfoEnter", "0");
            startActivity(in);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 处理更新后的列表数据
     */
    void parseRouteList(String jsonData) {
        // Any exception is swallowed, so a malformed response sends no message and routes keeps
        // whatever was appended before the failure.
        try {

            Gson gson = new Gson();
            QualityLineInfoBean qualityLineInfoBean = gson.fromJson(jsonData,
                    QualityLineInfoBean.class);
            // total is a string in the bean. It is stored even when it is 0, so loadCachedData's
            // size check sees the new value.
            total = Integer.parseInt(qualityLineInfoBean.total);
            if (total > 0) {
                // Routes are appended, not replaced, so a new query needs routes cleared first;
                // onRefresh does that before sending its request.
                for (TravelRouteInfoBean route : qualityLineInfoBean.destRoutes) {
                    routes.add(route);
                }
                this.handler.sendMessage(this.handler.obtainMessage(refreshType, "")); // 更新数据列表
            } else {
                // An empty result sends message 4 with the text "no matching routes" instead of
                // refreshing the list.
                handler.sendMessage(handler.obtainMessage(loadType, "没有符合条件的线路"));
            }
        } catch (Exception e) {
        }
    }

    /**
     * 根据排序设置，改变view的状态
     */
    private void updateSortHighlight(boolean attached) {
        // Acts on whichever column orderStyle names at the time of the call. For that reason,
        // onSortSelected calls this with false before changing orderStyle, to grey the old column,
        // and with true afterwards. A highlighted column has orange text with a down arrow for
        // descending or an up arrow for ascending; the default column changes text colour only.
        switch (orderStyle) {
            case sortSaleNum:
                if (attached) {
                    textSaleNum.setTextColor(Color.parseColor("#FF8800"));
                    if (orderValue.equals(orderDesc)) {
                        imageSaleNum.setImageResource(R.drawable.icon_select_down);
                    } else {
                        imageSaleNum.setImageResource(R.drawable.icon_select_up);
                    }
                } else {
                    textSaleNum.setTextColor(Color.parseColor("#666666"));
                    imageSaleNum.setImageResource(R.drawable.icon_unselect_down);
                }
                break;

            case sortPrice:
                if (attached) {
                    textPrice.setTextColor(Color.parseColor("#FF8800"));
                    if (orderValue.equals(orderDesc)) {
                        imagePrice.setImageResource(R.drawable.icon_select_down);
                    } else {
                        imagePrice.setImageResource(R.drawable.icon_select_up);
                    }
                } else {
                    textPrice.setTextColor(Color.parseColor("#666666"));
                    imagePrice.setImageResource(R.drawable.icon_unselect_up);
                }
                break;

            case sortDistance:
                if (attached) {
                    textDistance.setTextColor(Color.parseColor("#FF8800"));
                    if (orderValue.equals(orderDesc)) {
                        imageDistance.setImageResource(R.drawable.icon_select_down);
                    } else {
                        imageDistance.setImageResource(R.drawable.icon_select_up);
                    }
                } else {
                    textDistance.setTextColor(Color.parseColor("#666666"));
                    imageDistance.setImageResource(R.drawable.icon_unselect_up);
                }
                break;

            case sortDefault:
                if (attached) {
                    textDef.setTextColor(Color.parseColor("#FF8800"));
                } else {
                    textDef.setTextColor(Color.parseColor("#666666"));
                }
                break;
        }
    }

    /**
     * Each of the four sort columns sends its clicks to onClick, which maps the layout id to a
     * sort code.
     */
    private void bindViews() {
        layoutDef = (LinearLayout) findViewById(R.id.layoutDef);
        textDef = (TextView) findViewById(R.id.textDef);

        layoutPrice = (LinearLayout) findViewById(R.id.layoutPrice);
        textPrice = (TextView) findViewById(R.id.textPrice);
        imagePrice = (ImageView) findViewById(R.id.imagePrice);

        layoutSaleNum = (LinearLayout) findViewById(R.id.layoutSaleNum);
        textSaleNum = (TextView) findViewById(R.id.textSaleNum);
        imageSaleNum = (ImageView) findViewById(R.id.imageSaleNum);

        layoutDistance = (LinearLayout) findViewById(R.id.layoutDistance);
        textDistance = (TextView) findViewById(R.id.textDistance);
        imageDistance = (ImageView) findViewById(R.id.imageDistance);

        layoutDef.setOnClickListener(this);
        layoutPrice.setOnClickListener(this);
        layoutSaleNum.setOnClickListener(this);
        layoutDistance.setOnClickListener(this);
    }

    /**
     * 当选择了一种排序
     *
     * @param sortType
     */
    private void onSortSelected(String sortType) {
        // Tapping the active column flips its order; for example, price ascending becomes price
        // descending and the list reloads. Tapping default while it is already active does
        // nothing.
        if (orderStyle.equals(sortType)) { // 如果选择的是同一种，则改变排序规则
            if (!orderStyle.equals(this.sortDefault)) {
                if (orderValue.equals(orderDesc)) {
                    orderValue = orderAsc;
                } else {
                    orderValue = orderDesc;
                }

                updateSortHighlight(true);
                onRefresh();
            }
        } else { // 如果选择了该种排序
            updateSortHighlight(false);

            orderStyle = sortType;

            // A newly chosen column gets its starting order here: sales start descending, while
            // price and distance start ascending. For example, moving from price to sales gives
            // orderStyle "1" and orderValue "1".
            if (orderStyle.equals(this.sortSaleNum)) {
                orderValue = orderDesc;
            } else {
                orderValue = orderAsc;
            }
            updateSortHighlight(true);
            onRefresh();
        }
    }

    private void initListView() {
        pullDownListView = (PullDownListView) findViewById(R.id.pullDownListView);
        pullDownListView.setRefreshListioner(this);
        pullDownListView.setAutoLoadMore(true);

        listView = (ListView) findViewById(R.id.lv_lineinfo);
        listView.setDividerHeight(0);
        listView.setOnItemClickListener(new SearchRouteItemClickListener(this));
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onClick(View v) {
        Intent in = new Intent();
        try {
            switch (v.getId()) {
                case R.id.iv_back:
                    finish();
                    break;

                case R.id.iv_home:
                    // The home button posts the "MainFragment" string on EventBus. This activity
                    // is registered as well, so its own onEvent closes it.
                    EventBus.getDefault().post("MainFragment");
                    break;

                case R.id.layoutPrice:
                    onSortSelected(sortPrice);
                    break;

                case R.id.layoutDef:
                    onSortSelected(sortDefault);
                    break;

                case R.id.layoutSaleNum:
                    onSortSelected(sortSaleNum);
                    break;

                case R.id.layoutDistance:
                    onSortSelected(sortDistance);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     * 显示消息
     */
    final void showMessage(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setNeutralButton("关闭", new DialogInterface.OnClickListener() { // 关闭
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setMessage(message);
        builder.show();
    }

    private String type;
    private String keyword;
    private String data;

    private String minDay;
    private String maxDay;
    private String minBudget;
    private String maxBudget;
    private String routeTheme;

    private String startCityCode;
    private String startCityName;

    private String ddicCode;
    private String ddicName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quality_line);
        MyApplication.getInstance().addActivity(this);
        try {
            // Order matters here. Arguments must be read before initTitleBar uses type, and views
            // must be bound before loadCachedData touches pullDownListView.
            loadArguments();
            initTitleBar();
            bindViews();
            initListView();
            loadCachedData();

            // Registration comes last, so if any step above throws, this page never receives the
            // "MainFragment" event.
            EventBus.getDefault().register(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 加载自动搜索列表
     */
    private void loadCachedData() {
        // Parsing runs synchronously, so routes and total are already updated when the next line
        // compares them. For example, 20 routes of a total of 45 leaves load-more on, 45 of 45
        // turns it off, and a failed or empty parse (total 0) also turns it off.
        parseRouteList(data);
        this.pullDownListView.setHasMore(this.routes.size() < this.total);
    }

    /**
     * 刷新ListView控件
     */
    final void refreshAdapter() {
        // The adapter is created on the first refresh and reused after that.
        if (adapter == null) {
            adapter = new RouteListAdapter(this);
            listView.setAdapter(adapter);
        }
        adapter.notifyDataSetChanged();
        // onRefresh calls this after setting pageNo to 1, so that call skips the scroll to the
        // top.
        if (pageNo == 2) {
            listView.setSelection(0);
        }
    }

    /**
     * 请求当前主题线路数据
     */
    private void requestThemeRoutes() {
        // Sends the start city, theme, and day and budget ranges together with the current sort,
        // asking for page pageNo with 20 results per page.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("memberNo", AppState.getMemberNo());
        params.put("startCityCode", startCityCode);
        params.put("routeTheme", routeTheme);
        params.put("minDay", minDay);
        params.put("maxDay", maxDay);
        params.put("minBudget", minBudget);
        params.put("maxBudget", maxBudget);
        params.put("order", orderValue); // 排序规则，0表示正序，默认为0；1表示逆序
        params.put("orderStyle", orderStyle); // 排序类型1：按销量排序、2：按价格排序、3：按目的地距离排序
        params.put("page", "" + pageNo);
        params.put("limit", "20");

        long time = System.currentTimeMillis();
        // tick is the current time in milliseconds, so no two requests carry identical parameters.
        params.put("tick", "" + time);

        HttpUtilsBase.httpPostProgress(AppState.searchRoutesUrl, params,
                new RouteListLoadCallback(this));
    }

    /**
     * 请求当前关键字线路数据
     */
    private void requestKeywordRoutes() {
        // Sends keyWord in place of the filter fields; paging and sort match the other two
        // searches.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("memberNo", AppState.getMemberNo());
        params.put("startCityCode", startCityCode);
        params.put("keyWord", keyword);
        params.put("order", orderValue); // 排序规则，0表示正序，默认为0；1表示逆序
        params.put("orderStyle", orderStyle); // 排序类型1：按销量排序、2：按价格排序、3：按目的地距离排序
        params.put("page", "" + pageNo);
        params.put("limit", "20");

        long time = System.currentTimeMillis();
        params.put("tick", "" + time);

        HttpUtilsBase.httpPostProgress(AppState.searchRoutesByKeyUrl, params,
                new RouteListRefreshCallback(this));
    }

    /**
     * 请求出行方式筛选的线路数据
     */
    private void requestTripModeRoutes() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("memberNo", AppState.getMemberNo());
        params.put("startCityCode", startCityCode);
        params.put("tripMode", ddicCode);
        params.put("order", orderValue); // 排序规则，0表示正序，默认为0；1表示逆序
        params.put("orderStyle", orderStyle); // 排序类型1：按销量排序、2：按价格排序、3：按目的地距离排序
        params.put("page", "" + pageNo);
        params.put("limit", "20");

        long time = System.currentTimeMillis();
        params.put("tick", "" + time);
        HttpUtilsBase.httpPostProgress(AppState.searchRoutesByTripmodeUrl,
                params, new RouteListPagingCallback(this));
    }

    private void initTitleBar() {
        homeStart = findViewById(R.id.ll_homeStart);
        homeCity = (TextView) findViewById(R.id.tv_homeTextCity);
        homeImage = findViewById(R.id.iv_home);
        // The home icon and the start-city block are hidden on this page, and only the back button
        // gets a click listener here.
        homeImage.setVisibility(View.INVISIBLE);
        homeStart.setVisibility(View.GONE);
        findViewById(R.id.iv_back).setOnClickListener(this);
        title = (TextView) findViewById(R.id.tv_title);
        // The title follows type: the keyword for "2", the trip-mode name for "1", and otherwise a
        // generic "filter search" heading.
        if (type.equals("2")) {
            title.setText(keyword);
        } else if (type.equals("1")) {
            title.setText(ddicName);
        } else {
            title.setText("筛选搜索");
        }
    }

    /**
     * 数据刷新后，停止刷新
     */
    final void finishRefreshDelayed() {
        // Runs RouteListRefreshTask 100 ms later on the list view's UI thread.
        this.pullDownListView.postDelayed(new RouteListRefreshTask(this), 100);
    }

    @Override
    public void onRefresh() {
        // Clears routes, resets to page 1 and redraws the empty list before requesting, so the
        // response appends to an empty list.
        if (!initialized) {
            routes.clear();
            pageNo = 1;
            refreshAdapter();
            if (type.equals("2")) {
                requestKeywordRoutes();
            } else if (type.equals("1")) {
                requestTripModeRoutes();
            } else {
                requestThemeRoutes();
            }
            // The delayed task is scheduled as soon as the request is sent, without waiting for
            // the response.
            finishRefreshDelayed();
        }
    }

    @Override
    public void onLoadMore() {
        // Requests page pageNo without clearing, so results are appended after the routes already
        // shown. The type dispatch is the same as in onRefresh.
        if (!initialized) {
            if (type.equals("2")) {
                requestKeywordRoutes();
            } else if (type.equals("1")) {
                requestTripModeRoutes();
            } else {
                requestThemeRoutes();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
        }
    }

    /**
     * 收到返回首页的事件时关闭本页
     *
     * @param argument
     */
    public void onEvent(String argument) {
        // EventBus delivers posted String events to this method by its name; only "MainFragment"
        // closes the page.
        if (argument.equals("MainFragment")) {
            finish();
        }
    }
}
