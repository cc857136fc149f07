/*
 * Shows an auto-scrolling ViewFlow poster of ads with a circle indicator above a staggered grid of
 * hot cities, both built from JSON cached in shared preferences. If the hot-city JSON is cached,
 * onCreate builds both at once. Otherwise a background thread waits for the network, and the
 * handler requests both feeds and then rechecks the cache every 1.5 s until both keys hold data.
 * Parsing the ads posts message 0, which attaches the poster adapter once the list is filled.
 * Tapping a grid item hands the chosen city to QingYuanActivity and closes this screen.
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
import android.view.View.OnClickListener;
import android.widget.TextView;
import android.widget.Toast;

import com.melvavan.ziyouhui.Constant;
import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.activity.qualityLine.QingYuanActivity;
import com.melvavan.ziyouhui.adapter.ViewFlowImageAdapter;
import com.melvavan.ziyouhui.defineview.viewflow.CircleFlowIndicator;
import com.melvavan.ziyouhui.defineview.viewflow.ViewFlow;
import com.melvavan.ziyouhui.defineView.waterfall.StaggeredNewAdapter;
import com.melvavan.ziyouhui.defineView.waterfall.bitmapUtils.ImageFetcher;
import com.melvavan.ziyouhui.defineView.waterfall.libviews.StaggeredGridView;
import com.melvavan.ziyouhui.model.AdvertismentBean;
import com.melvavan.ziyouhui.model.AdvertismentInfoNew;
import com.melvavan.ziyouhui.model.HotCitiesBean;
import com.melvavan.ziyouhui.model.TravelInfoSaveBean;
import com.melvavan.ziyouhui.utils.GsonTools;
import com.melvavan.ziyouhui.util.HttpUtilsBase;
import com.melvavan.ziyouhui.utils.SharePrefUtil;
import com.melvavan.ziyouhui.utils.Utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 这是精彩专题的界面，展示所有定义的精彩专题，可以滑动查看海报图片
 * 
 */
public class QualityLineActivityNew extends Activity implements OnClickListener {

	// 精彩线路数据实体
	public List<AdvertismentInfoNew> advertismentInfos = new ArrayList<AdvertismentInfoNew>();
	private String saveJson;
	protected boolean isToast;
	private TextView tv_titleTextView;
	private ImageFetcher mImageFetcher;
	private StaggeredNewAdapter mAdapter;
	/**
	 * Static, so it is shared across instances, and initHotCities reuses a filled list without
	 * reading the cache.
	 */
	private static List<HotCitiesBean.HotCitiesInfoNew> duitangs = new ArrayList<HotCitiesBean.HotCitiesInfoNew>();
	private ViewFlow viewFlow;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// 固定竖屏
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_quality_line);

		tv_titleTextView = (TextView) findViewById(R.id.tv_title);
		tv_titleTextView.setText("精彩线路");
		findViewById(R.id.iv_back).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			
				Intent intent = new Intent(QualityLineActivityNew.this,
						MainActivity.class);
				startActivity(intent);
				finish();
				
			}
		});

		saveJson = SharePrefUtil
				.getString(QualityLineActivityNew.this, Constant.hotCities, null);
		// Only the hot-city key picks the path; if hot cities are cached but ads are not, no
		// message 0 is sent and the poster gets no adapter.
		if (TextUtils.isEmpty(saveJson)) {

			// 开一个线程专门用来判断网络发走的代码
			new Thread(new Runnable() {

				@Override
				public void run() {
					// Loops without pausing while offline, posting message 2 on each pass. It
					// stops when the network is found or when onDestroy sets isTrue.
					while (!isTrue) {
						System.out.println("------判断网络是否开启");
						boolean networkAvailable = Utils
								.isNetworkAvailable(QualityLineActivityNew.this);
						if (networkAvailable) {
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

	/**
	 * Sets a 4 s auto-flow interval and starts the timer before any adapter is attached; message 0
	 * supplies the images later.
	 */
	protected void initPoster() {
		viewFlow = (ViewFlow) findViewById(R.id.viewflow);
		CircleFlowIndicator indic = (CircleFlowIndicator) findViewById(R.id.viewflowindic);
		viewFlow.setFlowIndicator(indic);
		viewFlow.setTimeSpan(4000);
		viewFlow.setSelection(3000); 

		viewFlow.startAutoFlowTimer(); // 启动自动播放
	}

	private void initHotCitiesView() {

		// 核心代码实现动态加载图片
		 mImageFetcher = new ImageFetcher(this, 240);
		 mImageFetcher.setLoadingImage(R.drawable.empty_photo);

		StaggeredGridView	gridView = (StaggeredGridView) findViewById(R.id.staggeredGridView1);
		getResources().getDimensionPixelSize(R.dimen.margin);
		if (duitangs != null) {
			mAdapter = new StaggeredNewAdapter(this, mImageFetcher);
			gridView.setAdapter(mAdapter);
			mAdapter.notifyDataSetChanged();

			// The adapter starts empty and addItemLast appends the current static list, so each
			// call builds a new adapter holding that list once.
			mAdapter.addItemLast(duitangs);
			mAdapter.notifyDataSetChanged();

			gridView.setOnItemClickListener(new StaggeredGridView.OnItemClickListener() {
				@Override
				public void onItemClick(StaggeredGridView parent, View view,
						int position, long id) {
					// The chosen city reaches QingYuanActivity through static fields of
					// TravelInfoSaveBean rather than intent extras. finish() then closes this
					// screen.
					String destCode = duitangs.get(position).destCode;
					TravelInfoSaveBean.destCode = destCode;

					String destName = duitangs.get(position).destName;
					TravelInfoSaveBean.destName = destName;
					Intent intent = new Intent(getApplicationContext(),
							QingYuanActivity.class);
					startActivity(intent);
					finish();
				}
			});

		} else {
			Toast.makeText(QualityLineActivityNew.this, "亲！链接不上网络",
					Toast.LENGTH_SHORT).show();
		}

	}

	private void initHotCities() {
		// Parses only when the shared list is empty.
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

	public void parseHotCityJSON(String json) throws IOException {

		HotCitiesBean hotCitiesBean = GsonTools.changeGsonToBean(json, HotCitiesBean.class);

		// Clearing first makes a reparse replace the list. With a null hotCitys, the list ends
		// empty and Constant.hotCityNumber is left unchanged.
		duitangs.clear();
		if (hotCitiesBean.hotCitys != null) {
			for (HotCitiesBean.HotCitiesInfoNew hotCitys : hotCitiesBean.hotCitys) {
				duitangs.add(hotCitys);

			}
			Constant.hotCityNumber = duitangs.size();
		}

	}

	

	private void initPosterData() {

		// Parses only while no ads are held, so repeat calls do not post message 0 again.
		if (advertismentInfos.size() == 0) {
			saveJson = SharePrefUtil.getString(QualityLineActivityNew.this,
					Constant.ads, null);
			if (!TextUtils.isEmpty(saveJson)) {
				parseAdsJSON(saveJson);

			}

		}
		
	}

	/**
	 * 解析精彩专题部分json的方法
	 * 
	 * @param json
	 */
	private void parseAdsJSON(String json) {
		AdvertismentBean hotCityGson = GsonTools.changeGsonToBean(json,
				AdvertismentBean.class);
		advertismentInfos.clear();
		if (hotCityGson.ads != null) {
			for (AdvertismentInfoNew ads : hotCityGson.ads) {
				advertismentInfos.add(ads);
			}
			// Posted rather than run directly, so the adapter is attached after the current init
			// sequence, by which time initPoster has set viewFlow. Nothing is sent when ads is
			// null.
			handler.sendEmptyMessage(0);
		}
	}

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:// 轮播
				// Example: with 4 ads, the adapter gets the list and the side buffer is set to 4.
				if (advertismentInfos.size() != 0) {
					ViewFlowImageAdapter adapter = new ViewFlowImageAdapter(
							QualityLineActivityNew.this, advertismentInfos);
					viewFlow.setAdapter(adapter);
					viewFlow.setmSideBuffer(advertismentInfos.size()); // 实际图片张数
				}

				break;

			case 1:// 开始请求网络
				isTrue = true;

				if (TextUtils.isEmpty(saveJson)) {
					System.out.println("---------网络开启！");
					new HttpUtilsBase(QualityLineActivityNew.this, Constant.hotCitiesUrl,
							Constant.hotCities);
					new HttpUtilsBase(QualityLineActivityNew.this, Constant.adsUrl,
							Constant.ads);

					// Message 3 reads the cached JSON, checking again every 1.5 s until both requests have stored it.
					handler.sendEmptyMessageDelayed(3, 1500);
				}
				break;
			case 2:// 无网络
				if (!isToast) {
					isToast = true;

					Toast.makeText(QualityLineActivityNew.this, "亲！无网络连接",
							Toast.LENGTH_SHORT).show();

				}
				break;

			case 3:// 读取数据
				// This retry has no stop flag of its own; onDestroy ends it by removing the queued
				// message.
				if (TextUtils.isEmpty(SharePrefUtil.getString(QualityLineActivityNew.this, Constant.hotCities, null))
						|| TextUtils.isEmpty(SharePrefUtil.getString(QualityLineActivityNew.this, Constant.ads, null))) {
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

			default:
				break;
			}

		};
	};
	protected volatile boolean isTrue = false;

	@Override
	protected void onDestroy() {
		// Stops the polling thread and drops any queued poster or retry message before the
		// activity goes away.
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

		public PlaceholderFragment() {
		}
	}

	/**
	 * Empty, so any click routed here gets no response.
	 */
	@Override
	public void onClick(View v) {
	}
}
