/*
 * Lists travel routes in one of two modes, picked in onCreate by whether the launching Intent has
 * an isTheme extra. With it, initRouteList reads codes from the extras, and requestRoutes posts
 * page and limit parameters. parseRouteData appends each page to routeList and signals
 * refreshHandler; onRefresh restarts from page 1, onLoadMore asks for the current page, and both
 * are skipped while loading is true. Without the extra, the destination comes from the static
 * TravelInfoSaveBean, and a cached JSON reply in SharePrefUtil is shown first. getJson fetches up
 * to 30 routes when nothing is cached, or when a saved destCodeMark exists and the destination is
 * not in Constant.cities. Both modes parse QualityLineInfoBean with Gson and open a detail screen
 * on a tap: the legacy mode passes the route through static fields, the paged mode through Intent
 * extras.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.melvavan.ziyouhui.AppState;
import com.melvavan.ziyouhui.Constant;
import com.melvavan.ziyouhui.MyApplication;
import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.activity.MainActivity;
import com.melvavan.ziyouhui.activity.QualityLineActivityNewXlistViewAndViewflow;
import com.melvavan.ziyouhui.defineview.CustomGridViewNoClick;
import com.melvavan.ziyouhui.defineview.PullDownListView;
import com.melvavan.ziyouhui.model.QualityLineInfoBean;
import com.melvavan.ziyouhui.model.TravelInfoSaveBean;
import com.melvavan.ziyouhui.model.TravelRouteInfoBean;
import com.melvavan.ziyouhui.utils.HttpUtilsBase;
import com.melvavan.ziyouhui.utils.SharePrefUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 品质游界面
 * 
 */
public class QingYuanActivityNew extends Activity implements View.OnClickListener, PullDownListView.OnRefreshListioner {
	/**
	 * Routes of the legacy mode, read by position in MyListviewAdapter and itemClick; parseJson
	 * clears and refills it on each parse.
	 */
	private List<TravelRouteInfoBean> lists = new ArrayList<TravelRouteInfoBean>();
	/**
	 * Last reply parsed in legacy mode; its destRoutes are copied into lists.
	 */
	private QualityLineInfoBean qualityLineInfoBean;
	public boolean isWant;
	private ListView lv_lineinfo;
	private MyListviewAdapter adapter;
	private View iv_home;
	private TextView tv_title;
	// Started with the extras isTheme, ddicCode, destCode, startCityCode (theme and destination
	// pages): the routes come page by page from the server.
	List<TravelRouteInfoBean> routeList = new ArrayList<TravelRouteInfoBean>();
	/**
	 * page is the server page for the next request; it starts at 1 and is reset to 1 by onRefresh.
	 * totalCount holds the total reported by the last parsed reply.
	 */
	int selectedIndex, totalCount, page = 1;
	/**
	 * loading gates onRefresh and onLoadMore; isTheme and seasonIdUsed come from the extras and
	 * are sent as "1" or "0".
	 */
	boolean loading, isTheme, seasonIdUsed;
	/**
	 * cachedData is the reply stored under AppState.routeCachePrefix plus the theme code when
	 * isTheme is true, or plus the destination code otherwise; it is null when nothing is stored.
	 */
	String themeCode, destCode, startCityCode, cachedData;
	ListView listView;
	PullDownListView pullDownListView;
	/**
	 * Receives message 1 from parseRouteData, and runs the NetworkCheckTask posted by
	 * initRouteList.
	 */
	Handler refreshHandler = new QingYuanHandler(this);
	private QingYuanAdapter routeAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.quality_line);
		// Only the presence of the extra selects the paged mode, and its value is read later. An
		// Intent with isTheme=false still takes this path and then requests destination routes.
		if (getIntent().hasExtra("isTheme")) {
			initRouteList();
			return;
		}
		LogUtils.d("destcode=" + TravelInfoSaveBean.destCode + "          destName=" + TravelInfoSaveBean.destName);
		System.out.println("+++++++++新的线路列表页面");
		// Order matters here, because initData may call setAdapter, and setAdapter needs the
		// lv_lineinfo found by initListView.
		initTitle();
		initListView();
		initData();
	}

	private void initRouteList() {
		isTheme = getIntent().getBooleanExtra("isTheme", false);
		seasonIdUsed = getIntent().getBooleanExtra("seasonIdUsed", false);
		themeCode = getIntent().getStringExtra("ddicCode");
		destCode = getIntent().getStringExtra("destCode");
		startCityCode = getIntent().getStringExtra("startCityCode");
		findViewById(R.id.iv_back).setOnClickListener(this);
		tv_title = (TextView) findViewById(R.id.tv_title);
		String name = getIntent().getStringExtra("themeName");
		// The title prefers themeName; when that is null or empty, the destName extra is shown
		// instead.
		tv_title.setText(TextUtils.isEmpty(name) ? getIntent().getStringExtra("destName") : name);
		pullDownListView = (PullDownListView) findViewById(R.id.pullDownListView);
		pullDownListView.setRefreshListioner(this);
		pullDownListView.setAutoLoadMore(true);
		listView = (ListView) findViewById(R.id.lv_lineinfo);
		listView.setOnItemClickListener(new QingYuanItemClickListener(this));
		// For a theme with code T the key is routeCachePrefix + T; for a destination, destCode
		// takes T's place.
		cachedData = SharePrefUtil.getString(this, AppState.routeCachePrefix + (isTheme ? themeCode : destCode), null);
		// Posted rather than called, so the task runs on the looper after onCreate has returned.
		refreshHandler.post(new NetworkCheckTask(this));
	}

	/**
	 * Posts one page request. Codes missing from the extras go into the map as null values, and
	 * tick carries the current time in milliseconds, so no two requests carry identical
	 * parameters.
	 */
	void requestRoutes() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("memberNo", AppState.getMemberNo());
		params.put("startCityCode", startCityCode);
		params.put("destCode", destCode);
		params.put("ddicCode", themeCode);
		params.put("isTheme", isTheme ? "1" : "0");
		params.put("seasonIdUsed", seasonIdUsed ? "1" : "0");
		params.put("page", "" + page);
		// The page size is fixed at 20 here, while the legacy request asks for 30.
		params.put("limit", "20");
		params.put("tick", "" + System.currentTimeMillis());
		HttpUtilsBase.httpPostProgress(AppState.themeDestRoutesUrl, params, new QingYuanDataCallback(this));
	}

	/**
	 * Appends rather than replaces, so pages build up in routeList until onRefresh clears it.
	 * Integer.parseInt throws NumberFormatException when total is missing or not a whole number,
	 * and it does so before any routes are added.
	 */
	void parseRouteData(String json) {
		QualityLineInfoBean bean = new Gson().fromJson(json, QualityLineInfoBean.class);
		totalCount = Integer.parseInt(bean.total);
		if (bean.destRoutes != null) {
			routeList.addAll(bean.destRoutes);
		}
		refreshHandler.sendEmptyMessage(1);
	}

	/**
	 * Creates and attaches the adapter on the first call only, so later calls just notify it.
	 * onRefresh calls this after clearing routeList, so the old rows disappear before the new page
	 * arrives.
	 */
	void refreshRouteList() {
		if (routeAdapter == null) {
			routeAdapter = new QingYuanAdapter(this);
			listView.setAdapter(routeAdapter);
		}
		routeAdapter.notifyDataSetChanged();
	}

	/**
	 * Runs RefreshCompleteTask on the pull-down view after a 100 ms delay.
	 */
	void scrollListDelayed() {
		pullDownListView.postDelayed(new RefreshCompleteTask(this), 100);
	}

	/**
	 * index must fall within routeList. The price is truncated to whole units, so "1299.8" becomes
	 * "1299", and an empty price is left out of the extras.
	 */
	void openRouteDetail(int index) {
		TravelRouteInfoBean route = routeList.get(index);
		Intent intent = new Intent(this, JourneyInfoActivity.class);
		if (!TextUtils.isEmpty(route.RouteSetPrice)) {
			intent.putExtra("travelRoutePrice", String.valueOf((int) Double.parseDouble(route.RouteSetPrice)));
		}
		intent.putExtra("travelRouteName", route.TravelRouteName);
		intent.putExtra("travelRouteCode", route.TravelRouteCode);
		intent.putExtra("routecollect", route.routeCollect);
		intent.putExtra("destDistances", route.destDistances);
		intent.putExtra("productInfoEnter", "0");
		startActivity(intent);
	}

	@Override
	public void onRefresh() {
		// A pull-down while a request is loading is ignored. Otherwise the list restarts at page 1
		// and is emptied on screen before the request goes out.
		if (!loading) {
			page = 1;
			routeList.clear();
			refreshRouteList();
			requestRoutes();
		}
	}

	@Override
	public void onLoadMore() {
		// Requests whatever page currently holds; this method doesn't advance page itself.
		if (!loading) {
			requestRoutes();
		}
	}

	/**
	 * lv_lineinfo and listView point to the same layout view, R.id.lv_lineinfo, but each mode sets
	 * it up separately.
	 */
	private void initListView() {
		lv_lineinfo = (ListView) findViewById(R.id.lv_lineinfo);
		lv_lineinfo.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				System.out.println("+++++++++点击了="+position);
				itemClick(position);
			}

		});
	}

	private void initData() {
		
		// The cache key is Constant.destRouteBase plus the destination code. A cached reply is
		// shown at once; with no cached reply, getJson fetches one.
		String json = SharePrefUtil.getString(this, Constant.destRouteBase
				+ TravelInfoSaveBean.destCode, null);
		if (!TextUtils.isEmpty(json)) {
			parseJson(json);
			setAdapter();
		} else {
			getJson();
		}

		String destCodeMark = SharePrefUtil.getString(
				this.getApplicationContext(), "destCodeMark", null);
		// With a saved destCodeMark, the destination is fetched again if it is not in
		// Constant.cities, even when a cached reply was already shown. With no saved mark, this
		// check is skipped.
		if (!TextUtils.isEmpty(destCodeMark)) {
			System.out.println("----------" + Constant.cities.size());
			if (Constant.cities.size() >= 1) {

				// Each non-matching city sets isRouteBase false, and a match sets it true and
				// stops the loop, so the final value says whether destCode is in the list. For
				// cities [A, B] and destCode B, the value goes false, then true.
				for (String citycode : Constant.cities) {
					System.out.println("----------"
							+ TravelInfoSaveBean.destCode);
					if (citycode.equals(TravelInfoSaveBean.destCode)) {
						System.out.println("-----------已更新过数据");
						Constant.isRouteBase = true;

						break;
					} else {
						System.out.println("-----------没有更新过数据");
						Constant.isRouteBase = false;
					}
				}
			} else {
				System.out.println("-----------无数据");
			}

			if (Constant.isRouteBase == false) {
				getJson();
			}
		}

	}

	/**
	 * The adapter is created once, but setAdapter runs on every call, which rebuilds the list's
	 * rows from the current lists.
	 */
	private void setAdapter() {
		if(adapter==null){
			adapter = new MyListviewAdapter();
		}
		adapter.notifyDataSetChanged();
		lv_lineinfo.setAdapter(adapter);
	}

	private void getJson() {
		String memberNoString;
		// memberNo is sent empty when Constant.userInfoBean is null.
		if (Constant.userInfoBean == null) {
			memberNoString = "";
		} else {
			memberNoString = Constant.userInfoBean.memberInfo.MemberNo;
		}
		System.out.println("+++++++++++++++++++url="
				+ (Constant.qualityLineInfoUrl + "?destCode="
						+ TravelInfoSaveBean.destCode + "&memberNo="
						+ memberNoString + "&page=0" + "&limit=30"));
		MyApplication.http.send(
				HttpRequest.HttpMethod.GET,
				Constant.qualityLineInfoUrl
						+ "?destCode=" + TravelInfoSaveBean.destCode + "&memberNo="
						+ memberNoString + "&page=0" + "&limit=30",
				new RequestCallBack<String>() {

					// Created in onStart and dismissed in both onSuccess and onFailure.
					private ProgressDialog dialog;

					@Override
					public void onLoading(long total, long current, boolean isUploading) {
						super.onLoading(total, current, isUploading);
					}

					@Override
					public void onStart() {
						super.onStart();
						dialog = new ProgressDialog(QingYuanActivityNew.this);
						dialog.setMessage("正在加载...");
						// Cancelling the dialog only hides it; no cancel listener stops the
						// request, so onSuccess still caches and parses the reply.
						dialog.setCancelable(true);
						dialog.setCanceledOnTouchOutside(true);
						dialog.show();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						if (dialog != null) {
							dialog.dismiss();
						}
						LogUtils.d("网络数据" + responseInfo.result);
						// Marks the destination as fetched: destCodeMark records the latest code,
						// Constant.cities gains it, and the raw reply is cached so initData can
						// show it next time.
						Constant.isRouteBase = true;

						SharePrefUtil.saveString(
								QingYuanActivityNew.this.getApplicationContext(),
								"destCodeMark", TravelInfoSaveBean.destCode);
						Constant.cities.add(TravelInfoSaveBean.destCode);
						System.out.println("----------" + Constant.cities.size());
						SharePrefUtil.saveString(QingYuanActivityNew.this
								.getApplicationContext(), Constant.destRouteBase
								+ TravelInfoSaveBean.destCode,
								responseInfo.result);
						String json = responseInfo.result;
						// Parsing comes after caching, so a reply Gson can't read has already been
						// stored.
						parseJson(json);

					}

					@Override
					public void onFailure(HttpException error, String msg) {
						LogUtils.d("不能连接网络");
						// The toast shows the library's message followed by the exception code.
						Toast.makeText(QingYuanActivityNew.this,
								msg + "  " + error.getExceptionCode(),
								Toast.LENGTH_SHORT).show();
						if (dialog != null) {
							dialog.dismiss();
						}
					}
				});

	}

	/**
	 * Replaces lists with the reply's destRoutes, leaving it empty when that array is absent, then
	 * sends message 1 so handler calls setAdapter.
	 */
	private void parseJson(String json) {
		Gson gson = new Gson();
		qualityLineInfoBean = gson.fromJson(json, QualityLineInfoBean.class);
		lists.clear();
		if (qualityLineInfoBean.destRoutes != null) {

			for (TravelRouteInfoBean destInfoItem : qualityLineInfoBean.destRoutes) {
				lists.add(destInfoItem);
			}
		}

		handler.sendEmptyMessage(1);
	}

	/**
	 * Handles only message 1, which rebinds the legacy adapter.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				setAdapter();
			}
		}

	};

	/**
	 * 初始化title
	 */
	private void initTitle() {

		iv_home = findViewById(R.id.iv_home);
		// The home button is made visible only in legacy mode.
		iv_home.setVisibility(View.VISIBLE);
		iv_home.setOnClickListener(this);

		findViewById(R.id.iv_back).setOnClickListener(this);

		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText(TravelInfoSaveBean.destName);
		// tv_title gets the click listener, but onClick has no case for its id, so taps on the
		// title do nothing.
		tv_title.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only initRouteList assigns listView, so a non-null listView marks the paged mode, where
		// any click closes the screen.
		if (listView != null) { // theme/destination pages return to their caller
			finish();
			return;
		}
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.iv_back:
			// Back opens the quality line list screen explicitly rather than just returning to the
			// caller.
			intent.setClass(this,
					QualityLineActivityNewXlistViewAndViewflow.class);
			startActivity(intent);
			finish();
			break;
		case R.id.iv_home:
			intent.setClass(this, MainActivity.class);
			startActivity(intent);
			finish();
			break;
		}
	}

	/**
	 * @param position
	 *            item条目点击的事件
	 */
	private void itemClick(int position) {
		// Passes the route through static TravelInfoSaveBean fields. The price is truncated as in
		// the list, so "88.9" becomes "88"; when the price is empty, the static keeps its previous
		// value.
		if(!TextUtils.isEmpty(lists.get(position).RouteSetPrice)){
			int parseDouble = (int) Double.parseDouble(lists.get(position).RouteSetPrice);
			TravelInfoSaveBean.travelRoutePrice=String.valueOf(parseDouble);
		}
		TravelInfoSaveBean.travelRouteDays = lists.get(position).TravelRouteDays;
		TravelInfoSaveBean.travelRouteName = lists.get(position).TravelRouteName;
		String travelRouteCode = lists.get(position).TravelRouteCode;
		TravelInfoSaveBean.travelRouteCode = travelRouteCode;
		TravelInfoSaveBean.routecollect = lists.get(position).routeCollect;
		Intent intent = new Intent(QingYuanActivityNew.this,
				TravelInfoNoReserveActivityNew.class);
		// Set to "0", the same value that openRouteDetail passes as the productInfoEnter extra.
		Constant.productInfoEnter="0";
		startActivity(intent);

	}

	/**
	 * ListView适配器
	 */
	class MyListviewAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return lists.size();
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public Object getItem(int position) {
			return lists.get(position);
		}

		/**
		 * Recycled rows reuse the ViewHolder stored in their tag, so findViewById runs only once
		 * for each inflated row.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view;
			ViewHolder holder;
			if (convertView != null) {
				view = convertView;
				holder = (ViewHolder) view.getTag();
				holder.currentPosition = position;
			} else {
				view = View.inflate(getApplicationContext(),
						R.layout.list_item_travelline_new, null);
				holder = new ViewHolder();
				holder.currentPosition = position;
				holder.p_travelline_pic = (ImageView) view
						.findViewById(R.id.p_travelline_pic);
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
				holder.tv_orderNumber1 = (TextView) view
						.findViewById(R.id.tv_orderNumber1);
				holder.iv_wantIcon = (ImageView) view
						.findViewById(R.id.iv_wantIcon);
				holder.ll_wangToGo = view.findViewById(R.id.ll_wangToGo);
				holder.ll_itemClick = view.findViewById(R.id.ll_itemClick);
				holder.ll_DDICName = (CustomGridViewNoClick) view.findViewById(R.id.ll_DDICName);
				// The label grid is made non-clickable, non-pressed and disabled, so it only
				// displays labels.
				holder.ll_DDICName.setClickable(false);
				holder.ll_DDICName.setPressed(false);
				holder.ll_DDICName.setEnabled(false);
				view.setTag(holder);
			}
			
			// Only the first comma-separated cover file is shown, appended to the cover path: with
			// path P and files "a.jpg,b.jpg", P + "a.jpg" is loaded.
			String[] travelRouteCoverFiles = lists.get(position).TravelRouteCoverFile.split(",");
			MyApplication.bitmapUtils.display(holder.p_travelline_pic,
					lists.get(position).TravelRouteCoverPath + travelRouteCoverFiles[0]);
			holder.p_travelline_title.setText(lists.get(position).TravelRouteName);
			// The price is shown as a whole number after a space, so "1299.8" displays " 1299".
			if(!TextUtils.isEmpty(lists.get(position).RouteSetPrice)){
				int parseDouble = (int) Double.parseDouble(lists.get(position).RouteSetPrice);
				System.out.println("------------------"+parseDouble);
				holder.p_travelline_price.setText(" "+parseDouble);
			}
			
			String lableNameString = lists.get(position).TravelRouteLabelName;
			// Labels are comma-separated; each row gets a fresh grid adapter built from them.
			if(!TextUtils.isEmpty(lableNameString)){
				String[] splitLable = lableNameString.split(",");
				MyGridViewAdapter gridViewAdapter = new MyGridViewAdapter(splitLable);
				holder.ll_DDICName.setAdapter(gridViewAdapter);
			}
			
			holder.p_travelline_day.setText(lists.get(position).TravelRouteDays);
			// Stops are split on commas, or on spaces when that gives fewer than two parts, then
			// joined with arrows: "A,B,C" gives "A → B → C" and "A B" gives "A → B".
			String travelRoutePassNameNewString="";
			String travelRoutePassName = lists.get(position).TravelRoutePassName;
			String[] split = travelRoutePassName.split(",");
			if(split.length<2){
				System.out.println("+++++++++++++lable以空格区分");
				split = travelRoutePassName.split(" ");
			}
			for (int i = 0; i < split.length; i++) {
				travelRoutePassNameNewString+=split[i];
				// No arrow is added after the last stop.
				if(split.length != i+1){
					travelRoutePassNameNewString+=" → ";
				}
			}
			holder.p_travelline_journey.setText(travelRoutePassNameNewString);
			holder.p_travelline_desc.setText(lists.get(position).ExpertTravelsName);
			holder.p_travelline_pNumber.setText(lists.get(position).CollectCount);
			holder.tv_orderNumber1.setText(lists.get(position).orderNums);

			return view;
		}
		
		
		/**
		 * Always reports 5 cells. Labels fill them in order, and unused cells are hidden but keep
		 * their space, so 3 labels leave cells 3 and 4 invisible. Labels past the fifth are not
		 * shown.
		 */
		class MyGridViewAdapter extends BaseAdapter{

			private String[] splitLable;

			public MyGridViewAdapter(String[] splitLable) {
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
				// Ignores convertView and inflates a new cell on every call.
				View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.gridview_item_mark_linelist, null);
				TextView tv_gridview_mark = (TextView) view.findViewById(R.id.tv_gridview_mark);
				if(position<splitLable.length){
					tv_gridview_mark.setText(splitLable[position]);
				}else{
					tv_gridview_mark.setVisibility(View.INVISIBLE);
				}
				return view;
			}
			
		}
		/**
		 * Reports interest in the route held in TravelInfoSaveBean.travelRouteCode;
		 * Constant.userInfoBean must be non-null, because its member number is read directly. A
		 * statusCode of "1" counts as success, and other codes log msg. A reply that isn't JSON,
		 * or lacks either key, is caught and logged.
		 */
		private void sendWantData() {
			String urlString = Constant.wantUrl + "?memberNo="
					+ Constant.userInfoBean.memberInfo.MemberNo
					+ "&travelRouteCode="
					+ TravelInfoSaveBean.travelRouteCode;
			System.out.println("+++++++++"+urlString);
			MyApplication.http.send(HttpRequest.HttpMethod.GET, urlString,
					new RequestCallBack<String>() {

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							LogUtils.d("网络数据" + responseInfo.result);
							try {
								JSONObject json = new JSONObject(
										responseInfo.result);
								String statusCode = json
										.getString("statusCode");
								String msg = json.getString("msg");
								if (statusCode.equals("1")) {
									System.out
											.println("---------------想去提交成功");
								} else {
									System.out.println("---------------想去提交失败:"
											+ msg);
								}
							} catch (Exception e) {
								System.out.println("---------------解析失败");
							}
						}

						@Override
						public void onFailure(HttpException error, String msg) {
							LogUtils.d("不能连接网络");
							Toast.makeText(getApplicationContext(),
									"亲！不能连接网络", Toast.LENGTH_SHORT).show();
						}
					});

		}
		
	}
	/**
	 * Views of one list row, kept in the row's tag; currentPosition is updated on every bind.
	 */
	public class ViewHolder {
		public ImageView p_travelline_pic;
		public TextView p_travelline_title;
		public TextView p_travelline_price;
		public CustomGridViewNoClick ll_DDICName;
		public TextView p_travelline_day;
		public TextView p_travelline_journey;
		public TextView p_travelline_desc;
		public TextView p_travelline_pNumber;
		public TextView tv_orderNumber1;
		public int currentPosition;
		public ImageView iv_wantIcon;
		public View ll_wangToGo;
		public View ll_itemClick;
	}

}
