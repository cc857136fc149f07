/*
 * Shows a screen of hot cities in a list topped by a rotating ad banner, filled from one JSON
 * document that holds both the ads and the cities. The JSON comes from a SharedPreferences cache.
 * When the cache is empty or unparseable, a single network check runs first, then an HTTP GET
 * whose valid response is cached and read back. Parsing fills the ad list and the static city
 * list, then posts messages to the main-thread handler. The handler builds the list view and its
 * banner header once and then binds the ads to the banner. The header must exist before the ad
 * adapter is set, so every render path builds the list view first.
 */
package com.melvavan.ziyouhui.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.util.LogUtils;
import com.melvavan.ziyouhui.Constant;
import com.melvavan.ziyouhui.MyApplication;
import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.adapter.ViewFlowImageAdapter;
import com.melvavan.ziyouhui.defineview.Xlistview.XListView;
import com.melvavan.ziyouhui.defineview.viewflow.CircleFlowIndicator;
import com.melvavan.ziyouhui.defineview.viewflow.ViewFlow;
import com.melvavan.ziyouhui.defineview.viewflow.ViewFlow.ViewSwitchListener;
import com.melvavan.ziyouhui.adapter.StaggeredAdapter;
import com.melvavan.ziyouhui.defineView.waterfall.bitmapUtils.ImageFetcher;
import com.melvavan.ziyouhui.model.AdvertismentAndHotcityBean;
import com.melvavan.ziyouhui.model.AdvertismentInfoBean;
import com.melvavan.ziyouhui.model.HotCitiesInfoBean;
import com.melvavan.ziyouhui.utils.GsonTools;
import com.melvavan.ziyouhui.utils.SharePrefUtil;
import com.melvavan.ziyouhui.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class QualityLineActivityNewXlistViewAndViewflow extends Activity {

	private XListView mAdapterView = null;
	private StaggeredAdapter mAdapter;
	/**
	 * Static, so it is shared by every instance of this activity; each parse clears and refills
	 * it, and the list adapter is given this same list.
	 */
	private static List<HotCitiesInfoBean> duitangs = new ArrayList<HotCitiesInfoBean>();// 热门城市集合

	private ImageFetcher mImageFetcher;
	private TextView tv_titleTextView,tv_homeText;
	private ViewFlow viewFlow;
	private TextView tv_adTitle;
	/**
	 * Raw JSON last read from the preference cache.
	 */
	private String saveJson;

	private AdvertismentAndHotcityBean advertismentAndHotcityBean;
	/**
	 * Ads in JSON order; the banner listener picks an entry by taking its position modulo this
	 * list's size.
	 */
	public List<AdvertismentInfoBean> advertismentInfos = new ArrayList<AdvertismentInfoBean>();// 广告集合

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_quality_line_xlistview_viewflow);

		initTitle();

		// A cached response skips the network entirely; only an empty, missing or unreadable cache
		// starts the background check below.
		saveJson = SharePrefUtil.getString(this, Constant.adsAndHotcities,
				null);
		if (TextUtils.isEmpty(saveJson) || parseBean(saveJson) == null) {
			// The loop body runs at most once, because isTrue is set before the first check and
			// the next pass breaks; results go through the handler so the toast and the request
			// start on the main thread.
			new Thread(new Runnable() {
				@Override
				public void run() {
					while (true) {
						if (isTrue) {
							break;
						}
						isTrue = true;
						// 判断网络是否开启
						System.out.println("------判断网络是否开启");
						boolean isOpen = Utils
								.isNetworkAvailable(QualityLineActivityNewXlistViewAndViewflow.this);
						if (isOpen) {
							// 网络开启
							handler.sendEmptyMessage(1);
						} else {
							// 网络关闭
							handler.sendEmptyMessage(2);
						}
					}
				}
			}).start();
		} else {
			initAdsAndHotCities(saveJson);
		}
	}

	private void initAdsAndHotCities(String adsAndHotCitieString) {
		parseAdsAndHotCitiesJSON(adsAndHotCitieString);
	}

	/**
	 * Created while the activity is constructed on the main thread, so messages run on the UI
	 * thread. The codes are 0 to bind ads, 1 to fetch, 2 for the offline toast, 3 to render
	 * freshly cached JSON and 4 to build the city list.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// Building the list view also creates viewFlow in initPoster, so this must run
				// before setAdapter below; the isInitHotCity guard keeps the build to one even
				// though messages 0, 3 and 4 all request it.
				if (!isInitHotCity) {
					isInitHotCity = true;
					initHotCitiesView();
				}
				if (advertismentInfos.size() > 0) {// 有广告才显示广告
					ViewFlowImageAdapter adapter = new ViewFlowImageAdapter(
							QualityLineActivityNewXlistViewAndViewflow.this,
							advertismentInfos, 1, viewFlow);

					viewFlow.setmSideBuffer(advertismentInfos.size());
					viewFlow.setAdapter(adapter);
				}
				break;
			case 1:
				isTrue = true;
				System.out.println("---------网络开启！");
				getJson();
				break;
			case 2:
				if (!isToast) {// 只在第一次无网络时提示
					isToast = true;
					Toast.makeText(
							QualityLineActivityNewXlistViewAndViewflow.this,
							"亲！无网络连接", Toast.LENGTH_SHORT).show();
				}
				break;
			case 3:
				System.out.println("---------读取数据！");
				// Reads back from preferences rather than the response, which works because
				// onSuccess saves before posting this message. The list view is built here, inside
				// this message, before the 0 and 4 messages posted by the parse are handled, so
				// viewFlow exists when message 0 binds the ads.
				saveJson = SharePrefUtil.getString(
						QualityLineActivityNewXlistViewAndViewflow.this,
						Constant.adsAndHotcities, null);
				initAdsAndHotCities(saveJson);
				if (!isInitHotCity) {
					isInitHotCity = true;
					initHotCitiesView();
				}
				System.out.println("---------读取数据结束!");
				break;
			case 4://初始化热门城市标题
				if (!isInitHotCity) {
					isInitHotCity = true;
					initHotCitiesView();
				}
				break;

			default:
				break;
			}
		};
	};

	/**
	 * On invalid JSON both lists keep their old contents; otherwise each list present in the JSON
	 * replaces the old contents. Messages are posted rather than run inline, so they are handled
	 * only after both lists are filled.
	 */
	private void parseAdsAndHotCitiesJSON(String adsAndHotCitieString) {

		AdvertismentAndHotcityBean advertismentAndHotcityBean = parseBean(adsAndHotCitieString);
		if (advertismentAndHotcityBean == null) {
			return;
		}

		// 广告信息
		advertismentInfos.clear();
		if (null != advertismentAndHotcityBean.ads) {
			for (AdvertismentInfoBean al : advertismentAndHotcityBean.ads) {
				advertismentInfos.add(al);
			}

			handler.sendEmptyMessage(0);// 显示广告
		}

		// 热门城市json解析
		duitangs.clear();
		if (null != advertismentAndHotcityBean.hotCitys) {
			for (HotCitiesInfoBean al : advertismentAndHotcityBean.hotCitys) {
				duitangs.add(al);

			}
			handler.sendEmptyMessage(4);// 显示热门城市标题

			// Global count of hot cities, updated only when the JSON has a hotCitys list.
			Constant.hotCityNumber = duitangs.size();
		}

	}

	// ///初始化标题/////////
	private void initTitle() {
		tv_titleTextView = (TextView) findViewById(R.id.tv_title);
		tv_homeText = (TextView) findViewById(R.id.tv_homeText);
		tv_titleTextView.setText("精品线路");
		// Back opens MainActivity and finishes this screen instead of returning to whatever was
		// below it.
		findViewById(R.id.iv_back).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(
						QualityLineActivityNewXlistViewAndViewflow.this,
						MainActivity.class);
				startActivity(intent);
				finish();
			}
		});
	}

	protected void initPoster(LinearLayout header) {
		viewFlow = (ViewFlow) header.findViewById(R.id.viewflow);
		CircleFlowIndicator indic = (CircleFlowIndicator) header
				.findViewById(R.id.viewflowindic);
		viewFlow.setFlowIndicator(indic);
		viewFlow.setTimeSpan(4000);
		// The title index is position modulo the ad count, so starting at 3000 with 7 ads shows ad
		// 4 (3000 = 7 × 428 + 4).
		viewFlow.setSelection(3000); // 设置初始位置
		viewFlow.startAutoFlowTimer(); // 启动自动播放

		tv_adTitle = (TextView) header.findViewById(R.id.tv_adTitle);
		viewFlow.setOnViewSwitchListener(new ViewSwitchListener() {
			@Override
			public void onSwitched(View view, int position) {
				System.out.println("+++++++++++广告窗位置=" + position);
				if (null != advertismentInfos) {
					int mPosition = position % advertismentInfos.size();// 切换幻灯片
					System.out.println("+++++++++++广告窗位置mPosition=" + mPosition);
					tv_adTitle.setText(advertismentInfos.get(mPosition).AdName);
				}
			}
		});
	}

	protected boolean isInitHotCity;

	private void initHotCitiesView() {
		// 初始化
		mImageFetcher = new ImageFetcher(this, 240);
		mImageFetcher.setLoadingImage(R.drawable.empty_photo);

		mAdapterView = (XListView) findViewById(R.id.list);
		mAdapterView.setVisibility(View.VISIBLE);
		// Both pull gestures are disabled, so the list only changes when this method adds the
		// parsed cities.
		mAdapterView.setPullLoadEnable(false);// 设置加载更多功能是否可用
		mAdapterView.setPullRefreshEnable(false);// 设置刷新功能是否可用

		// listview头部图片视图
		LinearLayout header = (LinearLayout) LayoutInflater.from(this)
				.inflate(R.layout.activity_quality_line_xlistview_viewflow_header, null);
		initPoster(header);
		// The header is added before setAdapter, since older ListView versions reject headers
		// added after an adapter is set.
		mAdapterView.addHeaderView(header);// 添加顶部广告视图

		mAdapter = new StaggeredAdapter(this);
		mAdapterView.setAdapter(mAdapter);

		if (duitangs != null) {
			// Hands the adapter the static city list filled by the last parse.
			mAdapter.addItemLast(duitangs);
			mAdapter.notifyDataSetChanged();
		} else {
			Toast.makeText(QualityLineActivityNewXlistViewAndViewflow.this,
					"亲！链接不上网络", 0).show();
		}


	}

	/**
	 * Set on the first offline result so later ones show no toast.
	 */
	protected boolean isToast;// 标记多次无网络只第一次提示

	// ///// 获取所有该页面所有Json/////////

	// 判断网络的标记
	protected boolean isTrue = false;

	/**
	 * Fetches the combined ads-and-cities JSON through the shared HTTP client; a valid body is
	 * cached, then rendered by message 3.
	 */
	private void getJson() {
		MyApplication.http.send(HttpMethod.GET, Constant.adsAndHotCity,
				new RequestCallBack<String>() {

					private ProgressDialog dialog;

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
						super.onLoading(total, current, isUploading);
					}

					@Override
					public void onStart() {
						super.onStart();
						// A new dialog is created per request; it is cancelable by back or by an
						// outside touch.
						dialog = new ProgressDialog(
								QualityLineActivityNewXlistViewAndViewflow.this);
						dialog.setMessage("正在加载...");
						dialog.setCancelable(true);// 设置是否可取消
						dialog.setCanceledOnTouchOutside(true);// 设置是否可取消
						dialog.show();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						if (dialog != null) {
							dialog.dismiss();
						}
						// An unparseable body is neither cached nor rendered, so the cache only
						// ever holds JSON that parseBean accepts, and the next launch will not
						// skip the network on bad data.
						if (parseBean(responseInfo.result) == null) {
							return;
						}
						// Saved with the application context under the same key that onCreate and
						// message 3 read.
						SharePrefUtil
								.saveString(
										QualityLineActivityNewXlistViewAndViewflow.this
												.getApplicationContext(),
										Constant.adsAndHotcities,
										responseInfo.result);// 缓存json
						LogUtils.d("网络数据：" + responseInfo.result);
						handler.sendEmptyMessage(3);// 读取json数据
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						LogUtils.d("下载失败！error=" + error);
						LogUtils.d("下载失败！msg=" + msg);
						// Shows the client's message together with the exception code, then hides
						// the loading dialog.
						Toast.makeText(
								QualityLineActivityNewXlistViewAndViewflow.this,
								msg + "  " + error.getExceptionCode(),
								Toast.LENGTH_SHORT).show();
						if (dialog != null) {
							dialog.dismiss();
						}
					}

				});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Any RuntimeException from GsonTools becomes null, so callers treat unreadable JSON the same
	 * way they treat absent JSON.
	 */
	private AdvertismentAndHotcityBean parseBean(String json) {
		try {
			return GsonTools.changeGsonToBean(json, AdvertismentAndHotcityBean.class);
		} catch (RuntimeException e) {
			return null;
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		// The settings item is consumed with no action; every other item goes to the default
		// handling.
		if (id == R.id.action_settings) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}
}
