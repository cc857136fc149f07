/*
 * Shows a paged list of hot travel routes for the start city passed in the launching intent, and
 * opens a route's detail screen when an item is tapped. onCreate reads the city, sets up the title
 * bar and pull-down list, then sends the first request. Each response goes to a
 * MoreHotRoutesCallback built with this activity. parseRoutes appends a decoded page to the shared
 * routes list, and refreshAdapter hands that same list to the adapter. Pull-to-refresh resets the
 * page and the list before requesting again, while load-more requests only when isLoading is
 * false.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.melvavan.ziyouhui.AppState;
import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.defineview.PullDownListView;
import com.melvavan.ziyouhui.model.QualityLineInfoBean;
import com.melvavan.ziyouhui.model.TravelRouteInfoBean;
import com.melvavan.ziyouhui.utils.HttpUtilsBase;

import java.util.ArrayList;
import java.util.HashMap;

public class MoreHotRoutesActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener, PullDownListView.OnRefreshListioner {

    ProgressDialog progressDialog;

    private final int loadTypeRefresh = 1;
    private final int loadTypeMore = 2;

    /**
     * Page number sent with each request; onRefresh resets it to 1.
     */
    int page = 1;
    /**
     * While true, onLoadMore returns without sending a request.
     */
    boolean isLoading = false;

    private ListView listView;

    private String cityName;// 城市名
    private String cityCode;// 城市code

    private TravelRouteAdapter adapter;
    PullDownListView pullDownListView;
    /**
     * Keeps the empty-result alert to at most one showing per activity instance.
     */
    private boolean noRouteAlertShown = false;

    int total = 0;
    /**
     * Accumulates routes across pages. Item taps index straight into this list, so it must stay in
     * the same order as the data the adapter shows.
     */
    ArrayList<TravelRouteInfoBean> routes = new ArrayList<TravelRouteInfoBean>();

    public MoreHotRoutesActivity() {
        // The handler is built here, before onCreate runs, so it already exists when the first
        // response calls parseRoutes.
        handler = new MoreHotRoutesHandler(this);
    }

    private void loadCityParams() {
        Intent intent = getIntent();
        cityCode = intent.getStringExtra("cityCode");
        cityName = intent.getStringExtra("cityName");
    }

    /**
     * Copies the tapped route's fields into extras for JourneyInfoActivity. Any exception, such as
     * an index outside routes or a price that is not a number, is caught and printed, so the tap
     * then does nothing.
     */
    private void openRouteDetail(int index) {
        try {
            TextUtils.isEmpty(routes.get(index).isCanUseCoupon);
            Intent intent = new Intent(MoreHotRoutesActivity.this, JourneyInfoActivity.class);
            if (!TextUtils.isEmpty(routes.get(index).RouteSetPrice)) {
                // The price is parsed as a double and truncated toward zero, so "199.9" becomes
                // "199". The extra is left out when the price is empty.
                intent.putExtra("travelRoutePrice", "" + (int) Double.parseDouble(routes.get(index).RouteSetPrice));
            }
            intent.putExtra("travelRouteName", routes.get(index).TravelRouteName);
            intent.putExtra("travelRouteCode", routes.get(index).TravelRouteCode);
            intent.putExtra("routecollect", routes.get(index).routeCollect);
            intent.putExtra("destDistances", routes.get(index).destDistances);
            intent.putExtra("productInfoEnter","0");
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Decodes one JSON page and appends its routes in order. An empty destRoutes list only shows
     * the alert when nothing has been loaded yet, and tapping the alert's button closes this
     * screen. A null destRoutes adds nothing.
     */
    void parseRoutes(String result) {
        Gson gson = new Gson();
        QualityLineInfoBean bean = gson.fromJson(result, QualityLineInfoBean.class);
        // Integer.parseInt throws if total is missing or not numeric, and that exception
        // propagates to the caller.
        total = Integer.parseInt(bean.total);
        if (bean.destRoutes != null) {
            if (bean.destRoutes.size() > 0) {
                for (TravelRouteInfoBean r : bean.destRoutes) {
                    routes.add(r);
                }
            } else {
                if (!noRouteAlertShown && routes.isEmpty()) {
                    noRouteAlertShown = true;
                    new AlertDialog.Builder(this).setMessage("未找到相关线路,正在规划中!").setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            finish();
                        }
                    }).show();
                }
            }
        }
        // Message 1 is sent whether or not any routes were added.
        handler.sendEmptyMessage(1);
    }

    private void initTitleBar() {
        TextView title = (TextView) findViewById(R.id.tv_title);
        title.setText("本周热门");
        findViewById(R.id.iv_back).setOnClickListener(this);
    }

    private void initListView() {
        pullDownListView = (PullDownListView) findViewById(R.id.pullDownListView);
        pullDownListView.setRefreshListioner(this);
        pullDownListView.setAutoLoadMore(true);

        listView = (ListView) findViewById(R.id.listView1);
        adapter = new TravelRouteAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    /**
     * 更新adapter数据
     */
    void refreshAdapter() {
        // Passes the same list instance, not a copy, so later appends and clears act on the
        // adapter's data too.
        adapter.setRoutes(routes);
    }

    // 加载旅游线路
    private void requestRoutes() {
        // One page per request, with limit capping it at 20 routes. The tick parameter carries the
        // current time in milliseconds, which makes every request's parameters distinct.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("memberNo", AppState.getMemberNo());
        map.put("startCityCode", cityCode);
        map.put("page", page + "");
        map.put("limit", "20");
        map.put("tick", System.currentTimeMillis() + "");

        HttpUtilsBase.httpPostProgress(AppState.moreHotRoutesUrl, map, new MoreHotRoutesCallback(this));
    }

    @Override
    public void onLoadMore() {
        if (isLoading) {
            return;
        }
        requestRoutes();
    }

    void stopRefreshDelayed() {
        // Ends the refresh state after a 100 ms delay.
        pullDownListView.postDelayed(new MoreHotRoutesRefreshTask(this), 100);
    }

    @Override
    public void onRefresh() {
        // The page is reset and the list cleared and pushed to the adapter before the request, so
        // old rows vanish at once rather than mixing with new results.
        page = 1;
        routes.clear();
        refreshAdapter();
        requestRoutes();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 返回
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        loadCityParams();
        initTitleBar();
        initListView();
        requestRoutes();
    }

    @Override
    public void onItemClick(AdapterView<?> view, View itemView, int index, long arg3) {
        switch (view.getId()) {
            case R.id.listView1:
                // The position counts any header views of the list, so it is shifted to a routes
                // index; with one header, position 1 maps to routes.get(0). A tap on the header
                // gives a negative index, which openRouteDetail's catch absorbs.
                index = index - listView.getHeaderViewsCount();
                openRouteDetail(index);
                break;
        }
    }

    Handler handler;

}
