/*
 * Shows a poster banner above an XListView of hot cities, both built from JSON cached in shared
 * preferences. If the hot-cities key is empty, a background thread polls network availability;
 * message 1 to the main-thread handler starts two HttpUtilsBase requests and schedules message 3,
 * which re-posts itself until both keys hold data. Either path ends by calling initPoster,
 * initPosterData, initHotCities and initHotCitiesView in that order. isTrue is shared by the
 * polling thread, the handler and onDestroy, and the static duitangs list carries parsed cities
 * over to later instances.
 */
package com.melvavan.ziyouhui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.melvavan.ziyouhui.Constant;
import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.adapter.ViewFlowImageAdapter;
import com.melvavan.ziyouhui.defineview.Xlistview.XListView;
import com.melvavan.ziyouhui.defineview.Xlistview.XListView.IXListViewListener;
import com.melvavan.ziyouhui.defineview.viewflow.CircleFlowIndicator;
import com.melvavan.ziyouhui.defineview.viewflow.ViewFlow;
import com.melvavan.ziyouhui.defineView.waterfall.StaggeredNewAdapter;
import com.melvavan.ziyouhui.defineView.waterfall.bitmapUtils.ImageFetcher;
import com.melvavan.ziyouhui.model.AdvertismentBean;
import com.melvavan.ziyouhui.model.AdvertismentInfoNew;
import com.melvavan.ziyouhui.model.HotCitiesBean;
import com.melvavan.ziyouhui.model.HotCitiesBean.HotCitiesInfoNew;
import com.melvavan.ziyouhui.utils.GsonTools;
import com.melvavan.ziyouhui.util.HttpUtilsBase;
import com.melvavan.ziyouhui.utils.SharePrefUtil;
import com.melvavan.ziyouhui.utils.Utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class QualityLineActivityNewXlistView extends Activity implements IXListViewListener{

	private XListView mAdapterView = null;
	private StaggeredNewAdapter mAdapter;
	private ImageFetcher mImageFetcher;
	/**
	 * Static and separate from QualityLineActivityNewPla's list; a later instance of this class
	 * finds it filled and skips reparsing.
	 */
	private static List<HotCitiesInfoNew> duitangs = new ArrayList<HotCitiesInfoNew>();
	/**
	 * Set from the hot-cities key in onCreate and tested by case 1; initHotCities and
	 * initPosterData later replace it with whatever key they read.
	 */
	private String saveJson;
	public List<AdvertismentInfoNew> advertismentInfos = new ArrayList<AdvertismentInfoNew>();
	private TextView tv_titleTextView;
	private ViewFlow viewFlow;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate so the activity is portrait-only from creation.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); 

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_quality_line_xlistview);

		tv_titleTextView = (TextView) findViewById(R.id.tv_title);
		tv_titleTextView.setText("精彩线路");
		findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Back starts MainActivity and finishes this activity.
				Intent intent = new Intent(QualityLineActivityNewXlistView.this, MainActivity.class);
				startActivity(intent);
				finish();
			}
		});
		
         //有缓存数据则去解析缓存数据，无缓存数据则去服务器请求
        saveJson = SharePrefUtil.getString(this, Constant.hotCities, null);
        // The ads key plays no part here; if only hot cities are cached, initPosterData reads an
        // empty ads key and the banner is left without an adapter.
        if(TextUtils.isEmpty(saveJson)){
        	
         new Thread(new Runnable() {

			@Override
			public void run() {
				
				// isTrue is volatile and is set by the thread itself after posting 1, by the
				// handler, and by onDestroy.
				while(!isTrue){
					
					System.out.println("------判断网络是否开启");
					
					// With no network, every pass posts message 2, but isToast lets only the first
					// one show a toast.
					boolean isNet = Utils.isNetworkAvailable(QualityLineActivityNewXlistView.this);
					if(isNet){
						
						handler.sendEmptyMessage(1);//网络开启
						
						isTrue = true;
						
					}else{
						
						handler.sendEmptyMessage(2);//无网络连接
					}
				}
				
			
			}
		}).start();
         
        }else{
        	
        	// viewFlow must be set by initPoster before message 0 from parseAdsJSON is handled,
        	// and duitangs must be parsed before initHotCitiesView adds it to the adapter.
        	initPoster();
        	initPosterData();
        	initHotCities();
    		initHotCitiesView();
        }

	}



	protected void initPoster() {

		viewFlow = (ViewFlow) findViewById(R.id.viewflow); 
		CircleFlowIndicator indic = (CircleFlowIndicator) findViewById(R.id.viewflowindic);

		viewFlow.setFlowIndicator(indic);

		viewFlow.setTimeSpan(4000);
		viewFlow.setSelection(3000); // 设置初始位置

		viewFlow.startAutoFlowTimer();
	}

	private void initHotCitiesView() {

		// Each call builds a fresh fetcher and adapter and adds the whole duitangs list to it.
		mImageFetcher = new ImageFetcher(QualityLineActivityNewXlistView.this, 240);
		mImageFetcher.setLoadingImage(R.drawable.empty_photo);

		mAdapterView = (XListView) findViewById(R.id.list);
		// Both pull gestures are off, so the list shows only the cached cities with no refresh or
		// paging.
		mAdapterView.setPullLoadEnable(false);//设置没有上拉加载更多
		mAdapterView.setPullRefreshEnable(false);//设置没有下拉刷新
		mAdapter = new StaggeredNewAdapter(QualityLineActivityNewXlistView.this, mImageFetcher);
		mAdapterView.setAdapter(mAdapter);
		if (duitangs != null) {
			mAdapter.addItemLast(duitangs);
			mAdapter.notifyDataSetChanged();
		}else{
			
			Toast.makeText(this, "亲！链接不上网络", Toast.LENGTH_SHORT).show();
		}
	}

	/**初始化热门城市数据*/
	private void initHotCities() {
		// Skips parsing when the static list already holds entries, e.g. 8 cities left by an
		// earlier instance are reused without reading the cache.
		if(duitangs.size() == 0){

			saveJson = SharePrefUtil.getString(QualityLineActivityNewXlistView.this, Constant.hotCities, null);
			if(!TextUtils.isEmpty(saveJson)){

				try {
					parseHotCityJSON(saveJson);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

	}

	public void parseHotCityJSON(String jsonData) throws IOException {

		HotCitiesBean hotCitiesBean = GsonTools.changeGsonToBean(jsonData, HotCitiesBean.class);
		// Clearing before the loop makes a second parse replace the contents; a null hotCitys
		// leaves the list empty, posts no message and leaves hotCityNumber unchanged.
		duitangs.clear();
		if(hotCitiesBean.hotCitys != null){

			for(HotCitiesInfoNew hotCities : hotCitiesBean.hotCitys){
				duitangs.add(hotCities);
			}
			handler.sendEmptyMessage(4);

			// Stores the parsed count in Constant, e.g. 12 entries set hotCityNumber to 12.
			Constant.hotCityNumber = duitangs.size();
		}
	}
	/** 广告页面数据*/
	private void initPosterData() {
		// The ads list is an instance field, so this guard passes on each new activity.
		if(advertismentInfos.size() == 0){

			saveJson = SharePrefUtil.getString(QualityLineActivityNewXlistView.this, Constant.ads, null);
			if(!TextUtils.isEmpty(saveJson)){

				parseAdsJSON(saveJson);
			}
		}
	}
	/**解析广告数据*/
	private void parseAdsJSON(String json) {
		AdvertismentBean advertismentBean = GsonTools.changeGsonToBean(json, AdvertismentBean.class);
		advertismentInfos.clear();
		if(advertismentBean.ads != null){

			for(AdvertismentInfoNew ads : advertismentBean.ads){

				advertismentInfos.add(ads);
			}
			// The handler's case 0 then gives the banner an adapter and a side buffer equal to the
			// ad count, e.g. 5 ads give 5.
			handler.sendEmptyMessage(0);
		}
	}



	/**
	 * volatile so the polling thread sees writes from the main thread; setting it true ends that
	 * loop.
	 */
	protected volatile boolean isTrue = false;
	protected boolean isToast = false;


	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message message) {

			switch (message.what) {
			case 0:
				if(advertismentInfos.size() != 0){
					
					ViewFlowImageAdapter bannerViewadapter = new ViewFlowImageAdapter(QualityLineActivityNewXlistView.this, advertismentInfos);
					viewFlow.setAdapter(bannerViewadapter);
					viewFlow.setmSideBuffer(advertismentInfos.size());
				}
				break;

			case 1:
				isTrue = true;

				// On this path saveJson is still the empty value read in onCreate, so both
				// requests start.
				if(TextUtils.isEmpty(saveJson)){//有网络，无网络缓存则去请求网络
					
					System.out.println("---------网络开启！");
					
					// Each request is given the preference key it stores under, which case 3 reads
					// back.
					new HttpUtilsBase(QualityLineActivityNewXlistView.this, Constant.hotCitiesUrl, Constant.hotCities);
					new HttpUtilsBase(QualityLineActivityNewXlistView.this, Constant.adsUrl, Constant.ads);
					
					// Message 3 reads the cached JSON, checking again every 1.5 s until both requests have stored it.
					handler.sendEmptyMessageDelayed(3, 1500);
				}

				break;
			case 2:
				if(!isToast){
					
					isToast = true;
					Toast.makeText(QualityLineActivityNewXlistView.this, "亲！无网络连接", Toast.LENGTH_SHORT).show();
				}
				break;

			case 3:
				// Waits for both keys; if either is empty, message 3 is posted again 1.5 s later
				// and nothing is built yet.
				if (TextUtils.isEmpty(SharePrefUtil.getString(QualityLineActivityNewXlistView.this, Constant.hotCities, null))
						|| TextUtils.isEmpty(SharePrefUtil.getString(QualityLineActivityNewXlistView.this, Constant.ads, null))) {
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
	

	@Override
	protected void onDestroy() {
		// Ends the polling loop and drops every queued message, including a pending message 3, so
		// no UI work runs after destruction.
		isTrue = true;
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		int id = item.getItemId();
		// Consumes the settings item without acting; other items fall to the superclass.
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}



	/**
	 * Required by IXListViewListener; left empty, and initHotCitiesView turns pull refresh off.
	 */
	@Override
	public void onRefresh() {
		
	}



	/**
	 * Also required by the listener and empty; pull loading is disabled in initHotCitiesView.
	 */
	@Override
	public void onLoadMore() {
		
	}

	
}
