/*
 * Shows the routes for the current theme or destination held in AppState. In onCreate it sets up
 * the header, then checkCache shows any cached JSON from shared preferences and requests fresh
 * data unless AppConfig.dataUpdated marks the current code as already refreshed. Both paths pass
 * JSON to loadRoutes, which fills destItems and posts message 1 so that DataHandler calls
 * refreshAdapter. Tapping a row copies that route's fields into AppState before opening the detail
 * screen. An "UpdateCollect" string posted on EventBus redraws the list.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.util.LogUtils;
import com.melvavan.ziyouhui.AppConfig;
import com.melvavan.ziyouhui.AppState;
import com.melvavan.ziyouhui.MyApplication;
import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.activity.MainActivity;
import com.melvavan.ziyouhui.model.QualityLineInfoBean;
import com.melvavan.ziyouhui.model.TravelRouteInfoBean;
import com.melvavan.ziyouhui.utils.SharePrefUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JourneyListActivity extends Activity implements View.OnClickListener {
	String cityCode;
	/**
	 * CollectClickListener writes this flag on each click, so it reflects the last clicked item,
	 * not any particular route.
	 */
	boolean isCollected;
	/**
	 * Guards the empty-result dialog, so loading both cached and fresh empty data shows it only
	 * once.
	 */
	private boolean alertShown;
	private TextView cityText, titleText;
	private View homeStartLayout, homeIcon;
	private ListView lineListView; // 线路列表
	private QualityLineInfoBean lineInfo;
	/**
	 * Read by position in openRoute and CollectClickListener; loadRoutes clears and refills it.
	 */
	List<TravelRouteInfoBean> destItems = new ArrayList<TravelRouteInfoBean>();
	private MyListviewAdapter adapter;
	// 异步数据请求回调接口定义
	private static class RoutesResponseCallback extends RequestCallBack<String> {
		private JourneyListActivity activity;

		RoutesResponseCallback(JourneyListActivity activity) {
			super();
			this.activity = activity;
		}

		@Override
		public void onFailure(HttpException error, String msg) {

		}

		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			if (activity.isFinishing()) {
				return;
			}
			activity.loadRoutes(responseInfo.result);
		}
	}

	private static class ItemClickListener implements
			AdapterView.OnItemClickListener {

		private final JourneyListActivity activity;

		private ItemClickListener(JourneyListActivity activity) {
			this.activity = activity;
		}

		public void onItemClick(AdapterView<?> parent, View v, int position,
				long id) {
			activity.openRoute(position);
		}
	}

	private void initListView() {
		lineListView = (ListView) findViewById(R.id.lv_lineinfo);
		lineListView.setOnItemClickListener(new ItemClickListener(this));
	}

	private void openRoute(int position) {
		// The price is parsed as a double and truncated to an int, so "1299.50" is stored as
		// "1299"; an empty price stores an empty string.
		if (!TextUtils.isEmpty(destItems.get(position).RouteSetPrice)) {
			Double sta1 = Double.parseDouble(destItems.get(position).RouteSetPrice);
			int i1 = (int) sta1.doubleValue();
			AppState.routeSetPrice = String.valueOf(i1);
		} else {
			AppState.routeSetPrice = "";
		}
		AppState.travelRouteDays = destItems.get(position).TravelRouteDays;
		AppState.travelRouteName = destItems.get(position).TravelRouteName;
		AppState.travelRouteCode = destItems.get(position).TravelRouteCode;
		AppState.routeCollect = destItems.get(position).routeCollect;

		// No extras are put on the intent; the chosen route reaches the next screen only through
		// the AppState fields set above.
		Intent intent = new Intent(this, TravelInfoNoReserveActivityNew.class);
		AppConfig.travelInfoMode = "0";
		startActivity(intent);
	}

	/** 获取线路数据后的处理 */
	private void loadRoutes(String content) {
		Gson gson = new Gson();
		lineInfo = gson.fromJson(content, QualityLineInfoBean.class);
		// Clearing first means a second load (cached JSON, then the network response) replaces the
		// list instead of appending to it.
		destItems.clear();
		// A null destRoutes leaves the list empty without a dialog; the dialog appears only for an
		// empty, non-null list.
		if (lineInfo.destRoutes != null) {
			if (lineInfo.destRoutes.size() > 0) {
				for (int i = 0,size=lineInfo.destRoutes.size() ; i < size; i++) {
					destItems.add(lineInfo.destRoutes.get(i));
				}
			} else {
				if (!alertShown) { // 控制弹出框只弹出一次
					alertShown = true;
					AlertDialog.Builder alert = new AlertDialog.Builder(this)
							.setMessage("未找到相关线路,正在规划中!")
							.setPositiveButton("知道了",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											// Dropping the current theme or destination code from
											// the updated set and clearing its cached JSON makes
											// the next visit request fresh data instead of
											// replaying the empty result.
											String code = AppState.isTheme ? AppState.themeCode : AppState.destCode;
											AppConfig.updatedDestCodes.remove(code);
											SharePrefUtil.saveString(getApplicationContext(),	AppConfig.cityKeyPrefix+ code, null);
											AppState.startCityCode = cityCode;
											dialog.dismiss();
											finish();
										}
									});
					alert.show();
				}

			}
		}
		// The list is refreshed after every load, including empty results, through a message
		// handled later on the main thread.
		dataHandler.sendEmptyMessage(1);
	}

	/**
	 * Created during activity construction on the main thread, so it is bound to the main looper.
	 */
	Handler dataHandler = new DataHandler(this);
	private static class DataHandler extends Handler {
		private JourneyListActivity mocakJourneyActivity;
		
		DataHandler(JourneyListActivity experienceActivity) {
			mocakJourneyActivity = experienceActivity;
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				mocakJourneyActivity.refreshAdapter();
				break;

			}
		}
	}

	/**
	 * Any cached JSON is shown first. A network request follows only when AppConfig.dataUpdated
	 * ends up false. If destCodeMark is missing, dataUpdated keeps whatever value it already had.
	 */
	private void checkCache() {
		String json;
		if (AppState.isTheme) { // 主题
			json = SharePrefUtil.getString(this, AppConfig.cityKeyPrefix +AppState.themeCode,null);// 缓存主题
		} else { // 目的地
		  json = SharePrefUtil.getString(this, AppConfig.cityKeyPrefix+AppState.destCode,null);// 缓存目的地
		}
		if (!TextUtils.isEmpty(json)) {
			loadRoutes(json);
		}
	String destCodeMark = SharePrefUtil.getString(getApplicationContext(), "destCodeMark", null);
		if (!TextUtils.isEmpty(destCodeMark)) { // 有数据缓存
			System.out.println("----------" + AppConfig.updatedDestCodes.size());
			if (AppConfig.updatedDestCodes.size() >= 1) {
				// Each non-matching code sets dataUpdated to false, and the first match sets it to
				// true and stops the loop. For example, with codes [A, B] and current code B, the
				// value goes false at A, then true at B. This local cityCode hides the field of
				// the same name.
				for (String cityCode : AppConfig.updatedDestCodes) {
					System.out.println("----------" + AppState.destCode);
					if (AppState.isTheme) {
						if (cityCode.equals(AppState.themeCode)) {
							System.out.println("-----------已更新过数据");
							AppConfig.dataUpdated = true;
							break;
						} else {
							System.out.println("-----------没有更新过数据");
							AppConfig.dataUpdated = false;
						}
					} else {
						if (cityCode.equals(AppState.destCode)) {
							System.out.println("-----------已更新过数据");
							AppConfig.dataUpdated = true;
							break;
						} else {
							System.out.println("-----------没有更新过数据");
							AppConfig.dataUpdated = false;
						}
					}
				}
			} else {
				System.out.println("-----------无数据");
				AppConfig.dataUpdated = false;
			}
		} else {
			System.out.println("-----------无destCodeMark数据");
		}
		if (!AppConfig.dataUpdated) {
			requestRoutes();
		}
	}

	/* 刷新list ,设置适配器 */
	final void refreshAdapter() {
		// The adapter is created once and reused; setAdapter runs again on each refresh and
		// rebinds the ListView.
		if (adapter == null) {
			adapter = new MyListviewAdapter(this);
		}
		adapter.notifyDataSetChanged();
		lineListView.setAdapter(adapter);
	}

	private void requestRoutes() {
		// A logged-out user sends an empty memberNo. Both destCode and themeCode are sent whatever
		// isTheme is, and only the first page of up to 30 routes is requested.
		String uuid = (AppState.currentUser == null) ? "" : AppState.currentUser.memberInfo.MemberNo;
		MyApplication.http.send(HttpMethod.GET, AppConfig.routeListUrl
				+ "?destCode=" + AppState.destCode + "&memberNo=" + uuid
				+ "&startCityCode=" + AppState.startCityCode + "&themeCode="
				+ AppState.themeCode + "&page=" + 0 + "&limit=" + 30,
				new RoutesResponseCallback(this));
	}

	private void initViews() {
		homeStartLayout = findViewById(R.id.ll_homeStart);
		cityText = (TextView) findViewById(R.id.tv_homeTextCity);
		homeIcon = findViewById(R.id.iv_home);
		// Theme mode shows the start city picker in place of the home icon; destination mode shows
		// the home icon.
		if (AppState.isTheme) {
			cityText.setText(AppState.startCityName);
			homeIcon.setVisibility(View.GONE);
			homeStartLayout.setVisibility(View.VISIBLE);
			homeStartLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(JourneyListActivity.this,CityLocationActivityNew.class);
					startActivity(intent);

				}
			});
		} else {
			homeIcon.setVisibility(View.VISIBLE);
			homeStartLayout.setVisibility(View.GONE);
			homeIcon.setOnClickListener(this);
		}
		findViewById(R.id.iv_back).setOnClickListener(this);

		titleText = (TextView) findViewById(R.id.tv_title);
		if (AppState.isTheme) {
			titleText.setText(AppState.themeName);
		} else {
			titleText.setText(AppState.destName);
		}
	}

	@Override
	public void onBackPressed() {
		// In theme mode, a start city that differs from AppState.startCityName is posted on
		// EventBus as a map with isTheme "false" before closing. In destination mode the quality
		// line screen is shown instead. The back icon in onClick repeats these steps.
		super.onBackPressed();
		if (AppState.isTheme) {
			String startCityName = cityText.getText().toString().trim();
			if (!startCityName.equals(AppState.startCityName)) {
				Map<String, String> map=new HashMap<String, String>();
				map.put("startCity", startCityName);
				map.put("cityCode", AppState.startCityCode);
				map.put("isTheme", "false");
				EventBus.getDefault().post(map);
			}
			finish();
		} else {
			Intent intent = new Intent();
			intent.setClass(this, QualityLineActivityNewXlistViewAndViewflow.class);
			// REORDER_TO_FRONT brings an existing instance of that activity in the task forward
			// instead of stacking a new one.
			intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivity(intent);
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.iv_home:
			intent.setClass(this, MainActivity.class);
			startActivity(intent);
			finish();
			break;
		case R.id.iv_back:
			if (AppState.isTheme) {
				String startCityName = cityText.getText().toString().trim();
				if (!startCityName.equals(AppState.startCityName)) {
					Map<String, String> map=new HashMap<String, String>();
					map.put("startCity", startCityName);
					map.put("cityCode", AppState.startCityCode);
					map.put("isTheme", "false");
					EventBus.getDefault().post(map);
				}
				finish();
			} else {
				intent.setClass(this, QualityLineActivityNewXlistViewAndViewflow.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				startActivity(intent);
				finish();
			}
			break;
		}
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.quality_line);
		MyApplication.getInstance().addActivity(this);
		LogUtils.d("destcode=" + AppState.destCode + "          destName="
				+ AppState.destName);
		System.out.println("+++++++++新的线路列表页面");
		// Registered before loading so that onEvent can receive "UpdateCollect"; onDestroy
		// unregisters it.
		EventBus.getDefault().register(this);
		initViews();
		initListView();
		// Must follow initListView, because each load ends in refreshAdapter, which sets the
		// adapter on lineListView.
		checkCache();
	}

	/**
	 * EventBus delivers every posted String here, and only "UpdateCollect" triggers a redraw.
	 */
	public void onEvent(String event) {
		if ("UpdateCollect".equals(event)) refreshAdapter();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
}
