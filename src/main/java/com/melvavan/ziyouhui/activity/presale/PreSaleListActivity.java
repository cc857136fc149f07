/*
 * Shows a paged list of presale routes for a start city, ten per request, with pull-to-refresh and
 * automatic load-more. requestLines posts member number, city code and page. RouteRequestCallback
 * caches each raw response per city, advances page and calls parseResponse, which appends to
 * routes and sends message 1 to refresh the adapter. Offline, loadData parses the cached response
 * instead. The loading flag stops refresh and load-more from starting a second request while one
 * runs.
 */
package com.melvavan.ziyouhui.activity.presale;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.melvavan.ziyouhui.AppState;
import com.melvavan.ziyouhui.MyApplication;
import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.defineview.PullDownListView;
import com.melvavan.ziyouhui.model.QualityLineInfoBean;
import com.melvavan.ziyouhui.model.TravelRouteInfoBean;
import com.melvavan.ziyouhui.utils.HttpUtilsBase;
import com.melvavan.ziyouhui.utils.SharePrefUtil;
import com.melvavan.ziyouhui.utils.Utils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PreSaleListActivity extends Activity implements PullDownListView.OnRefreshListioner, View.OnClickListener {

	PullDownListView pullDownListView;

	// 线路列表
	ListView listView;

	PreSaleRouteAdapter listAdapter;

	boolean autoLoadEnabled;

	private String startCity;
	String startCityCode;
	private TextView titleTextView, cityTextView;

	private QualityLineInfoBean lineInfo;
	String cachedResponse;

	/**
	 * Backs the adapter; each parsed page is appended, and only onRefresh clears it.
	 */
	List<TravelRouteInfoBean> routes = new ArrayList<TravelRouteInfoBean>();

	/**
	 * emptyDialogShown makes the empty-result dialog appear at most once per activity.
	 */
	private boolean emptyDialogShown, hasLoaded = false;

	private View homeLayout, homeButton;

	/**
	 * selectedIndex is the row whose collect state message 4 flips; page is the next page to
	 * request, starting at 1.
	 */
	int selectedIndex = 0, page = 1;

	boolean loading = false;

	/**
	 * Total from the last response; RefreshCompleteTask compares it with routes.size() to decide
	 * whether more pages exist.
	 */
	int totalCount = 0;

	Handler messageHandler = new PreSaleMessageHandler(this);

	private void initListView() {
		pullDownListView = (PullDownListView) findViewById(R.id.pullDownListView);
		pullDownListView.setRefreshListioner(this);
		pullDownListView.setAutoLoadMore(true);

		listView = (ListView) findViewById(R.id.lv_lineinfo);
		listView.setOnItemClickListener(new LineItemClickListener(this));
	}

	void checkCanUseCoupon(final int position) {

		try {
			String code = routes.get(position).isCanUseCoupon;
			if (TextUtils.isEmpty(code))
				return;

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent();
		try {
			switch (view.getId()) {
				case R.id.iv_back:
					finish();
					break;

				case R.id.iv_home:
					EventBus.getDefault().post("MainFragment");
					break;

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.quality_line);
		MyApplication.getInstance().addActivity(this);
		try {
			startCity = this.getIntent().getStringExtra("startCity");
			startCityCode = this.getIntent().getStringExtra("startCityCode");

			initViews();
			initListView();
			loadData();
			EventBus.getDefault().register(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			EventBus.getDefault().unregister(this);
		} catch (Exception e) {}
	}

	/**
	 * The home button posts the same string, so this screen also finishes when it is posted from
	 * here or elsewhere on the default bus.
	 */
	public void onEvent(String string) {
		if (string.equals("MainFragment")) {
			finish();
		}
	}

	/**
	 * A different city code relabels the city and reloads from page 1; the same code is ignored.
	 * startCityCode must be non-null, or equals throws.
	 */
	public void onEvent(HashMap<String, String> hashmap) {
		String startCode = hashmap.get("cityCode");
		if (!startCityCode.equals(startCode)) {

			startCity = hashmap.get("startCity");
			startCityCode = startCode;
			cityTextView.setText(startCity);
			onRefresh();
		}
	}

	final void finishRefreshLater() {
		// Called from both handleResponse and onFinished; each run resets the list indicators and
		// recomputes whether more pages remain.
		pullDownListView.postDelayed(new RefreshCompleteTask(this), 100);
	}

	/**
	 * Offline, the last cached response for this city is stored here and message 3 parses it.
	 */
	private void loadData() {
		// Cleared first so an older cached string is never parsed when the lookup finds nothing.
		cachedResponse = null;
		if (Utils.isNetworkAvailable(this)) {
			requestLines();
		} else {
			// The key is the base key plus the city code, the same key under which the callback
			// stores each response.
			cachedResponse = SharePrefUtil.getString(this, AppState.presaleRouteBaseKey + startCityCode, null);
			messageHandler.sendEmptyMessage(3);
		}
	}

	@Override
	public void onLoadMore() {
		// Ignored while a request is in flight; page was already advanced by the last response.
		if (!loading)
			requestLines();

	}

	final void refreshAdapter() {
		if (listAdapter == null) {
			listAdapter = new PreSaleRouteAdapter(this);
			listView.setAdapter(listAdapter);
		}
		listAdapter.notifyDataSetChanged();
	}

	@Override
	public void onRefresh() {
		if (!loading) {
			// Rows are emptied and the adapter notified before page 1 is requested, so old rows do
			// not stay on screen while loading.
			routes.clear();
			refreshAdapter();
			page = 1;
			requestLines();
		}
	}

	final void requestLines() {
		loading = true;
		String memberNo = AppState.getMemberNo();

		HashMap<String, String> map = new HashMap<String, String>();
		map.put("memberNo", memberNo);
		map.put("startCityCode", startCityCode);
		map.put("page", "" + page);
		map.put("limit", "10");

		HttpUtilsBase.httpPostProgress(AppState.preSaleRouteListUrl, map, new RouteRequestCallback(this));
	}

	private void initViews() {
		homeLayout = this.findViewById(R.id.ll_homeStart);
		cityTextView = (TextView) findViewById(R.id.tv_homeTextCity);
		homeButton = this.findViewById(R.id.iv_home);
		homeButton.setVisibility(View.VISIBLE);
		homeLayout.setVisibility(View.GONE);
		homeButton.setOnClickListener(this);
		this.findViewById(R.id.iv_back).setOnClickListener(this);
		titleTextView = (TextView) findViewById(R.id.tv_title);

		titleTextView.setText(startCity);
	}

	void parseResponse(String response) {

		lineInfo = new Gson().fromJson(response, QualityLineInfoBean.class);
		// total must be a numeric string; a missing or non-numeric value throws before any route
		// is added.
		totalCount = Integer.parseInt(lineInfo.total);
		if (lineInfo.destRoutes != null) {
			if (lineInfo.destRoutes.size() > 0) {
				for (TravelRouteInfoBean item : lineInfo.destRoutes) {
					routes.add(item);
				}
			} else {

				// The dialog appears only when nothing is listed yet, so an empty later page while
				// paging is silent.
				if (!emptyDialogShown && routes.isEmpty()) {
					emptyDialogShown = true;
					new AlertDialog.Builder(this).setMessage("未找到相关线路,正在规划中!").setPositiveButton("知道了", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							// Confirming saves null under this city's cache key before closing the
							// screen.
							SharePrefUtil.saveString(getApplicationContext(), AppState.presaleRouteBaseKey + startCityCode, null);
							arg0.dismiss();
							finish();
						}

					}).show();
				}

			}
		}
		// Sent even for an empty or absent page, so the adapter refreshes after every parse that
		// does not throw.
		messageHandler.sendEmptyMessage(1);
	}


}
