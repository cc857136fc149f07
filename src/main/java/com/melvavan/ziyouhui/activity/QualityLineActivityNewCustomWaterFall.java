/*
 * Shows a line-picker screen with an auto-scrolling ad banner above two lists built from cached
 * hot-city JSON. When preferences already hold hot-city data, everything is built at once.
 * Otherwise a background thread checks network availability in a loop. On success the main-thread
 * handler creates the request helpers and re-reads preferences every 1.5 s until both the hot-city
 * and ad entries exist. All view work goes through the handler, and initPoster must run before the
 * ads are parsed because message 0 writes into the banner.
 */
package com.melvavan.ziyouhui.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.melvavan.ziyouhui.Constant;
import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.adapter.ViewFlowImageAdapter;
import com.melvavan.ziyouhui.adapter.WaterfallCustomAdapter;
import com.melvavan.ziyouhui.defineview.viewflow.CircleFlowIndicator;
import com.melvavan.ziyouhui.defineview.viewflow.ViewFlow;
import com.melvavan.ziyouhui.model.AdvertismentBean;
import com.melvavan.ziyouhui.model.AdvertismentInfoNew;
import com.melvavan.ziyouhui.model.HotCitiesBean;
import com.melvavan.ziyouhui.utils.GsonTools;
import com.melvavan.ziyouhui.util.HttpUtilsBase;
import com.melvavan.ziyouhui.utils.SharePrefUtil;
import com.melvavan.ziyouhui.utils.Utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class QualityLineActivityNewCustomWaterFall extends Activity implements
		View.OnClickListener {
	/**
	 * Cleared and refilled by parseAdsJSON, and read by message 0 to build and size the banner.
	 */
	public List<AdvertismentInfoNew> advertismentInfos = new ArrayList<AdvertismentInfoNew>();
	/**
	 * Static, so parsed cities outlive the activity, and a later instance skips parsing because
	 * initHotCities only parses while this list is empty.
	 */
	private static List<HotCitiesBean.HotCitiesInfoNew> duitangs = new ArrayList<HotCitiesBean.HotCitiesInfoNew>();
	private ListView lv1;
	private ListView lv2;
	/**
	 * Holds the last preference value read; handler case 1 rechecks it, so requests start only
	 * when the first read in onCreate found nothing.
	 */
	private String saveJson;
	private ViewFlow viewFlow;
	private TextView tv_titleTextView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_quality_line_custom_waterfall);
		tv_titleTextView = (TextView) findViewById(R.id.tv_title);
		tv_titleTextView.setText("精彩线路");		
		findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Back opens MainActivity explicitly and finishes this activity instead of relying
				// on the back stack.
				Intent intent=new Intent(QualityLineActivityNewCustomWaterFall.this,MainActivity.class);
				startActivity(intent);
				finish();
			}
		});		
		// With a null default, both a missing key and an empty value take the network path below.
		saveJson = SharePrefUtil.getString(this, Constant.hotCities, null);
		if (TextUtils.isEmpty(saveJson)) {

			// No cached data yet: poll until the network is available, then load
			new Thread(new Runnable() {
				@Override
				public void run() {
					// Loops until a check succeeds or onDestroy sets isTrue; each failed check
					// posts message 2, and isToast keeps that toast to a single showing.
					while (!isTrue) {
						System.out.println("------判断网络是否开启");
						boolean flag = Utils
								.isNetworkAvailable(QualityLineActivityNewCustomWaterFall.this);
						if (flag) {
							handler.sendEmptyMessage(1);
							isTrue = true;
						} else {
							handler.sendEmptyMessage(2);
						}
					}
				}
			}).start();
		} else {
			initPoster();
			initPosterData();
			initHotCities();
			initHotCitiesView();
			}
		
	}	

	protected boolean isToast;

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// An empty ad list leaves the banner without an adapter; the side buffer follows
				// the ad count, e.g. 4 ads give setmSideBuffer(4).
				if (advertismentInfos.size() != 0) {
					ViewFlowImageAdapter adapter = new ViewFlowImageAdapter(
							QualityLineActivityNewCustomWaterFall.this,
							advertismentInfos);
					viewFlow.setAdapter(adapter);
					viewFlow.setmSideBuffer(advertismentInfos.size());
				}
				break;

			case 1:
				// Also set here, so the polling loop ends whichever thread writes the flag first.
				isTrue = true;
				if (TextUtils.isEmpty(saveJson)) {
					System.out.println("---------网络开启！");
					HttpUtilsBase base = new HttpUtilsBase(
							QualityLineActivityNewCustomWaterFall.this,
							Constant.hotCitiesUrl, Constant.hotCities);
					HttpUtilsBase base1 = new HttpUtilsBase(
							QualityLineActivityNewCustomWaterFall.this,
							Constant.adsUrl, Constant.ads);
					// Message 3 reads the cached JSON, checking again every 1.5 s until both requests have stored it.
					handler.sendEmptyMessageDelayed(3, 1500);
				}
				break;

			case 2:
				if(!isToast){
					isToast=true;
					Toast.makeText(QualityLineActivityNewCustomWaterFall.this,
							"亲！无网络连接", Toast.LENGTH_SHORT).show();
				}
				break;

			case 3:
				// Both keys must be non-empty; if either is missing, the same message is
				// rescheduled, and onDestroy removes it so no retry outlives the activity.
				if (TextUtils.isEmpty(SharePrefUtil.getString(QualityLineActivityNewCustomWaterFall.this, Constant.hotCities, null))
						|| TextUtils.isEmpty(SharePrefUtil.getString(QualityLineActivityNewCustomWaterFall.this, Constant.ads, null))) {
					handler.sendEmptyMessageDelayed(3, 1500);
					break;
				}
				System.out.println("---------读取数据！");
				initPoster();
				initPosterData();
				initHotCities();
				initHotCitiesView();
				System.out.println("---------读取数据结束!");
				break;
			}
		}
	};

	/**
	 * Must precede initPosterData, because its parse posts message 0, which sets the adapter on
	 * viewFlow.
	 */
	protected void initPoster() {
		viewFlow = (ViewFlow) findViewById(R.id.viewflow);
		CircleFlowIndicator indic = (CircleFlowIndicator) findViewById(R.id.viewflowindic);
		viewFlow.setFlowIndicator(indic);
		viewFlow.setTimeSpan(4000);
		viewFlow.setSelection(3000);
		viewFlow.startAutoFlowTimer();
	}

	/**
	 * Both lists get an adapter over the same static list, differing only in the last constructor
	 * argument.
	 */
	private void initHotCitiesView() {
		lv1 = (ListView) findViewById(R.id.lv1);
		lv2 = (ListView) findViewById(R.id.lv2);
		if (duitangs != null) {
			WaterfallCustomAdapter adapter1 = new WaterfallCustomAdapter(
					getApplicationContext(), duitangs, 1);
			WaterfallCustomAdapter adapter2 = new WaterfallCustomAdapter(
					getApplicationContext(), duitangs, 2);
			lv1.setAdapter(adapter1);
			lv2.setAdapter(adapter2);
			adapter1.notifyDataSetChanged();
		} else {
			Toast.makeText(this, "亲！链接不上网络", Toast.LENGTH_SHORT).show();
		}
	}

	private void initHotCities() {
		if (duitangs.size() == 0) {
			saveJson = SharePrefUtil.getString(this, Constant.hotCities, null);
			if (!TextUtils.isEmpty(saveJson)) {
				try {
					parseHotCityJSON(saveJson);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Replaces the static list with the parsed cities and records the count in
	 * Constant.hotCityNumber; when hotCitys is null the list stays empty and the count keeps its
	 * old value.
	 */
	public void parseHotCityJSON(String json) throws IOException {
		HotCitiesBean bean = GsonTools.changeGsonToBean(json,
				HotCitiesBean.class);
		duitangs.clear();
		if (bean.hotCitys != null) {
			for (HotCitiesBean.HotCitiesInfoNew hotcity : bean.hotCitys) {
				duitangs.add(hotcity);
			}
			Constant.hotCityNumber = duitangs.size();
		}
	}

	private void initPosterData() {
		if (advertismentInfos.size() == 0) {
			saveJson = SharePrefUtil.getString(this, Constant.ads, null);
			if (!TextUtils.isEmpty(saveJson)) {
				parseAdsJSON(saveJson);
			}
		}
	}

	private void parseAdsJSON(String json) {
		AdvertismentBean result = GsonTools.changeGsonToBean(json,
				AdvertismentBean.class);
		advertismentInfos.clear();
		if (result.ads != null) {
			for (AdvertismentInfoNew info : result.ads) {
				advertismentInfos.add(info);
			}
			// Posted instead of applied directly, so the adapter is set on a later pass of the
			// main loop; nothing is posted when ads is null.
			handler.sendEmptyMessage(0);
		}
	}

	@Override
	protected void onDestroy() {
		// Ends the polling thread's loop, and removing all pending messages stops a scheduled
		// message 3 retry from initialising views after destroy.
		isTrue = true;
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	public static class PlaceholderFragment extends Fragment {
	}

	/**
	 * Volatile because the polling thread reads it in its loop while the main thread writes it
	 * from the handler and onDestroy.
	 */
	protected volatile boolean isTrue = false;

	@Override
	public void onClick(View v) {

	}
}
