/*
 * Shows a rotating 3D poster of up to seven ad images above a staggered grid of hot cities, both
 * filled from JSON kept in shared preferences. When the hot-city JSON is already cached, onCreate
 * builds everything at once. Otherwise a background thread polls network state and posts to the
 * handler, which starts two HTTP requests and then checks the cache every 1.5 s until both keys
 * hold data before running the same init sequence. The handler also drives the poster rotation by
 * re-posting message 0 to itself. Poster taps resolve through currentPosition, which the switch
 * listener keeps current, and open JourneyActivity.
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
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;
import android.widget.Toast;

import com.melvavan.ziyouhui.Constant;
import com.melvavan.ziyouhui.MyApplication;
import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.activity.qualityline.JourneyActivity;
import com.melvavan.ziyouhui.adapter.QualityLineAdapter1;
import com.melvavan.ziyouhui.defineView.Image3DSwitchView;
import com.melvavan.ziyouhui.defineView.Image3DView;
import com.melvavan.ziyouhui.defineView.staggeredgrid.StaggeredGridView;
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

/**
 * 这是精彩专题的界面，展示所有定义的精彩专题，可以滑动查看海报图片
 * 
 */
public class QualityLineActivity extends Activity implements OnClickListener {

	/*
	 * 海报图片是否循环滑动
	 */
	private boolean isRunning = true;

	/*
	 * 广告海报
	 */
	private Image3DSwitchView imageSwitchView;

	/*
	 * 广告图片
	 */
	private List<Image3DView> images;
	/**
	 * Added to images in the order image1 to image7, so list index i shows the ad at
	 * advertismentInfos index i.
	 */
	private Image3DView image1, image2, image3, image4, image5, image6, image7;

	// 热门城市的数据实体
	private HotCitiesBean gsonToBean;
	// 精彩线路数据实体
	public List<AdvertismentInfoNew> advertismentInfos = new ArrayList<AdvertismentInfoNew>();
	private String jsonResult;

	private String saveJson;
	protected boolean isToast;
	/**
	 * Index of the poster in front, written by the switch listener and read by positionSelect; it
	 * stays 0 until the first switch.
	 */
	private int currentPosition;
	private TextView tv_titleTextView;
	private boolean isShare;

	private StaggeredGridView mGridView;

	private QualityLineAdapter1 mAdapter;
	/**
	 * Static, so the parsed hot cities outlive this activity; a later instance finds the list
	 * filled and initHotCities skips reparsing the cache.
	 */
	private static List<HotCitiesBean.HotCitiesInfoNew> duitangs = new ArrayList<HotCitiesBean.HotCitiesInfoNew>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// 固定竖屏
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_quality_line_new_listview);

		tv_titleTextView = (TextView) findViewById(R.id.tv_title);
		tv_titleTextView.setText("精彩线路");
		findViewById(R.id.iv_back).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			
				Intent intent = new Intent(QualityLineActivity.this,
						MainActivity.class);
				startActivity(intent);
				finish();
				
			}
		});

		// Only the hot-city key decides the path; on the cached path the ads come from whatever
		// the ads key holds, which may be nothing.
		saveJson = SharePrefUtil
				.getString(QualityLineActivity.this, Constant.hotCities, null);
		if (TextUtils.isEmpty(saveJson)) {

			// 开一个线程专门用来判断网络发走的代码
			new Thread(new Runnable() {

				@Override
				public void run() {
					// The loop has no sleep, so while offline it posts message 2 on every pass. It
					// ends when the network appears or when onDestroy sets isTrue.
					while (!isTrue) {
						System.out.println("------判断网络是否开启");
						boolean networkAvailable = Utils
								.isNetworkAvailable(QualityLineActivity.this);
						if (networkAvailable) {
							handler.sendEmptyMessage(1);
							// Set here as well as in the handler, so the loop stops at once
							// instead of waiting for message 1 to be handled.
							isTrue = true;
						} else {
							handler.sendEmptyMessage(2);
						}

					}

				}
			}).start();

		} else {
			// Order matters: initPoster must find the image views before initPosterData loads
			// images into them and schedules the rotation that calls imageSwitchView.
			initPoster();
			initPosterData();
			initHotCities();
			initHotCitiesView();
		}

	}

	private void initHotCitiesView() {

		mGridView = (StaggeredGridView) findViewById(R.id.grid_view);
	
		if (duitangs != null) {
			// A new adapter is built on each call from the current contents of the static list.
			mAdapter = new QualityLineAdapter1(this, duitangs);
		   mGridView.setAdapter(mAdapter);
		   mAdapter.notifyDataSetChanged();
		} else {
			Toast.makeText(QualityLineActivity.this, "亲！链接不上网络",
					Toast.LENGTH_SHORT).show();
		}
		
	}

	private void initHotCities() {
		// Parses only when the static list is empty; a list left by an earlier instance is reused
		// without reading the cache.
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

		// Clearing first makes a reparse replace the list instead of appending to it. If hotCitys
		// is null, the list ends empty and Constant.hotCityNumber keeps its old value.
		duitangs.clear();
		if (hotCitiesBean.hotCitys != null) {
			for (HotCitiesBean.HotCitiesInfoNew hotCitys : hotCitiesBean.hotCitys) {
				duitangs.add(hotCitys);

			}
			// Records how many cities were parsed, for example 8 when the JSON lists eight cities.
			Constant.hotCityNumber = duitangs.size();
		}

	}

	private void initPoster() {

		/*
		 * 点击海报时跳转某个界面
		 */
		imageSwitchView = (Image3DSwitchView) findViewById(R.id.image_switch_view);
		imageSwitchView
				.setOnImageSwitchListener(new Image3DSwitchView.OnImageSwitchListener() {
					@Override
					public void onImageSwitch(int currentImage) {
						Log.d("TAG", "current image is " + currentImage);
						// The listener only records the index; nothing else reacts to a switch.
						currentPosition = currentImage;
					}
				});
		images = new ArrayList<Image3DView>();

		image1 = (Image3DView) findViewById(R.id.image1);
		images.add(image1);
		image1.setOnClickListener(this);

		image2 = (Image3DView) findViewById(R.id.image2);
		images.add(image2);
		image2.setOnClickListener(this);

		image3 = (Image3DView) findViewById(R.id.image3);
		images.add(image3);
		image3.setOnClickListener(this);

		image4 = (Image3DView) findViewById(R.id.image4);
		images.add(image4);
		image4.setOnClickListener(this);

		image5 = (Image3DView) findViewById(R.id.image5);
		images.add(image5);
		image5.setOnClickListener(this);

		image6 = (Image3DView) findViewById(R.id.image6);
		images.add(image6);
		image6.setOnClickListener(this);

		image7 = (Image3DView) findViewById(R.id.image7);
		images.add(image7);
		image7.setOnClickListener(this);
	}

	private void initPosterData() {

		// Reads the cache only while no ads are held, so a second call keeps the list already
		// parsed.
		if (advertismentInfos.size() == 0) {
			saveJson = SharePrefUtil.getString(QualityLineActivity.this,
					Constant.ads, null);
			if (!TextUtils.isEmpty(saveJson)) {
				parseAdsJSON(saveJson);

			}

		}

		if (advertismentInfos.size() != 0) {
			// Posters are drawn for as many ads as there are image views; extra ads get no view.
			if (!images.isEmpty()) {
				for (int i = 0; i < advertismentInfos.size() && i < images.size(); i++) {
					MyApplication.bitmapUtils.display(images.get(i),
							advertismentInfos.get(i).AdPath);
				}

			}
		}

		/*
		 * 发送消息，每隔3秒实现一次滑动
		 */
		handler.sendEmptyMessageDelayed(0, 1000);
	}

	/**
	 * 解析精彩专题部分json的方法
	 * 
	 * @param json
	 */
	private void parseAdsJSON(String json) {
		AdvertismentBean hotCityGson = GsonTools.changeGsonToBean(json,
				AdvertismentBean.class);
		// Clearing before refilling keeps a second parse from duplicating ads. A null ads array
		// leaves the list empty, and onClick then sends every poster to the fixed page.
		advertismentInfos.clear();
		if (hotCityGson.ads != null) {
			for (AdvertismentInfoNew ads : hotCityGson.ads) {
				advertismentInfos.add(ads);
			}
		}
	}

	/**
	 * Created on the main thread, so messages posted by the polling thread are handled where views
	 * may be touched.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:// 轮播
				// Timing: the first message 0 arrives 1 s after initPosterData, then one arrives
				// every 3 s while isRunning is true. Clearing isRunning ends the chain, but a
				// message already queued still runs once.
				imageSwitchView.scrollToNext();
				if (isRunning) {
					// 拿到消息后再发消息
					handler.sendEmptyMessageDelayed(0, 3000);
				}
				break;

			case 1:// 开始请求网络
				isTrue = true;

				// saveJson still holds the empty hot-city value read in onCreate, so the requests
				// go out.
				if (TextUtils.isEmpty(saveJson)) {
					System.out.println("---------网络开启！");
					// Each HttpUtilsBase gets a URL and the preference key that message 3 checks,
					// one for hot cities and one for ads.
					new HttpUtilsBase(QualityLineActivity.this, Constant.hotCitiesUrl,
							Constant.hotCities);
					new HttpUtilsBase(QualityLineActivity.this, Constant.adsUrl,
							Constant.ads);

					// Message 3 reads the cached JSON once the two requests have stored it, checking every 1.5 s.
					handler.sendEmptyMessageDelayed(3, 1500);
				}
				break;
			case 2:// 无网络
				// isToast limits the offline toast to one, though the polling thread keeps posting
				// message 2.
				if (!isToast) {
					isToast = true;

					Toast.makeText(QualityLineActivity.this, "亲！无网络连接",
							Toast.LENGTH_SHORT).show();

				}
				break;

			case 3:// 读取数据
				// Retries every 1.5 s until both keys hold data, but only while isRunning is true.
				// For example, data stored 2 s after message 1 is picked up by the check at 3 s.
				if (isRunning && (TextUtils.isEmpty(SharePrefUtil.getString(QualityLineActivity.this, Constant.hotCities, null))
						|| TextUtils.isEmpty(SharePrefUtil.getString(QualityLineActivity.this, Constant.ads, null)))) {
					handler.sendEmptyMessageDelayed(3, 1500);
					break;
				}
				System.out.println("---------读取数据！");
				// Same init order as the cached path in onCreate.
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
	/**
	 * Written from the polling thread, the handler and onDestroy; volatile, so the loop sees the
	 * change promptly.
	 */
	protected volatile boolean isTrue = false;

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Stops the poster rotation chain and the polling loop; messages already queued are not
		// removed.
		isRunning = false;
		isTrue = true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		// The settings item is consumed without any action.
		if (id == R.id.action_settings) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	public static class PlaceholderFragment extends Fragment {

		public PlaceholderFragment() {
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		// Poster N opens the current ad only when at least N ads exist. For example, with 3 ads,
		// image4 to image7 always open the fixed page in JourneyActivity.
		switch (v.getId()) {
		case R.id.image1:

			if (advertismentInfos.size() >= 1) {

				positionSelect(intent);
			} else {
				intent.setClass(QualityLineActivity.this, JourneyActivity.class);
				intent.putExtra("AdName", "凤凰");
				intent.putExtra("AdUrl", "http://3g.ifeng.com/3g/index.html");
				startActivity(intent);

			}

			break;
		case R.id.image2:
			if (advertismentInfos.size() >= 2) {
				positionSelect(intent);

			} else {
				intent.setClass(QualityLineActivity.this, JourneyActivity.class);
				intent.putExtra("AdName", "凤凰");
				intent.putExtra("AdUrl", "http://3g.ifeng.com/3g/index.html");
				startActivity(intent);

			}

			break;
		case R.id.image3:
			if (advertismentInfos.size() >= 3) {
				positionSelect(intent);
			} else {
				intent.setClass(QualityLineActivity.this, JourneyActivity.class);
				intent.putExtra("AdName", "凤凰");
				intent.putExtra("AdUrl", "http://3g.ifeng.com/3g/index.html");
				startActivity(intent);

			}

			break;
		case R.id.image4:
			if (advertismentInfos.size() >= 4) {
				positionSelect(intent);
			} else {
				intent.setClass(QualityLineActivity.this, JourneyActivity.class);
				intent.putExtra("AdName", "凤凰");
				intent.putExtra("AdUrl", "http://3g.ifeng.com/3g/index.html");
				startActivity(intent);

			}

			break;
		case R.id.image5:
			if (advertismentInfos.size() >= 5) {
				positionSelect(intent);

			} else {
				intent.setClass(QualityLineActivity.this, JourneyActivity.class);
				intent.putExtra("AdName", "凤凰");
				intent.putExtra("AdUrl", "http://3g.ifeng.com/3g/index.html");
				startActivity(intent);

			}

			break;
		case R.id.image6:
			if (advertismentInfos.size() >= 6) {
				positionSelect(intent);

			} else {
				intent.setClass(QualityLineActivity.this, JourneyActivity.class);
				intent.putExtra("AdName", "凤凰");
				intent.putExtra("AdUrl", "http://3g.ifeng.com/3g/index.html");
				startActivity(intent);

			}
			break;
		case R.id.image7:
			if (advertismentInfos.size() >= 7) {
				positionSelect(intent);
			} else {
				intent.setClass(QualityLineActivity.this, JourneyActivity.class);
				intent.putExtra("AdName", "凤凰");
				intent.putExtra("AdUrl", "http://3g.ifeng.com/3g/index.html");
				startActivity(intent);

			}

			break;
		default:
			break;
		}

	}

	/**
	 * 根据当前图片的位置以及返回的数据，取出相对应当，
	 * 
	 * @param intent
	 */
	private void positionSelect(Intent intent) {
		// With no ads, a toast is shown and nothing opens.
		if (advertismentInfos.size() == 0) {
			Toast.makeText(QualityLineActivity.this, "亲！链接不上网络",
					Toast.LENGTH_SHORT).show();
		} else if (currentPosition < advertismentInfos.size()) {
			// Uses currentPosition from the switch listener, not the clicked view, so the ad
			// opened is the one currently shown. A tap while a view without an ad is in front is
			// ignored; AdType and AdID must be numeric strings or parseInt throws.
			int type = Integer
					.parseInt(advertismentInfos.get(currentPosition).AdType);
			// Only type 0 opens anything; any other AdType leaves the tap without effect.
			if (type == 0) {
				int positionImage = Integer
						.parseInt(advertismentInfos.get(currentPosition).AdID);

				// AdID 1, 2 and 3 open JourneyActivity with the ad's own URL and name; any other
				// ID opens the fixed page.
				switch (positionImage) {
				case 1:
					intent.setClass(QualityLineActivity.this,
							JourneyActivity.class);
					intent.putExtra("AdUrl",
							advertismentInfos.get(currentPosition).AdUrl);
					intent.putExtra("AdName",
							advertismentInfos.get(currentPosition).AdName);
					startActivity(intent);
					break;
				case 2:
					intent.setClass(QualityLineActivity.this,
							JourneyActivity.class);
					intent.putExtra("AdUrl",
							advertismentInfos.get(currentPosition).AdUrl);
					intent.putExtra("AdName",
							advertismentInfos.get(currentPosition).AdName);
					startActivity(intent);
					break;
				case 3:
					intent.setClass(QualityLineActivity.this,
							JourneyActivity.class);
					intent.putExtra("AdUrl",
							advertismentInfos.get(currentPosition).AdUrl);
					intent.putExtra("AdName",
							advertismentInfos.get(currentPosition).AdName);
					startActivity(intent);
					break;
				default:
					intent.setClass(QualityLineActivity.this,
							JourneyActivity.class);
					intent.putExtra("AdName", "凤凰");
					intent.putExtra("AdUrl",
							"http://3g.ifeng.com/3g/index.html");
					startActivity(intent);
					break;
				}
			}
		}
	}
}
