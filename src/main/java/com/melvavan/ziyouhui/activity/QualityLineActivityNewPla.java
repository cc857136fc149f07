/*
 * Shows a poster banner above a multi-column list of hot cities, both built from JSON cached in
 * shared preferences. When the hot-cities cache is empty, onCreate starts a thread that polls
 * network availability and posts to the main-thread handler. Message 1 starts two HttpUtilsBase
 * requests and schedules message 3, which waits until both preference keys hold data. Both paths
 * then call initPoster, initPosterData, initHotCities and initHotCitiesView in that order. The
 * isTrue flag links the polling thread, the handler and onDestroy, and the static duitangs list
 * keeps parsed cities across instances of this class.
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
import com.melvavan.ziyouhui.defineView.pla.MultiColumnListView;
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

public class QualityLineActivityNewPla extends Activity {

	private MultiColumnListView mAdapterView = null;
	private StaggeredNewAdapter mAdapter;
	private ImageFetcher mImageFetcher;
	/**
	 * Static, so it outlives one activity instance: a later instance finds it filled, and
	 * initHotCities then skips reparsing the cache.
	 */
	private static List<HotCitiesInfoNew> duitangs = new ArrayList<HotCitiesInfoNew>();
	/**
	 * Holds the hot-cities JSON read in onCreate, which case 1 tests; initHotCities and
	 * initPosterData later overwrite it with the value of whichever key they read.
	 */
	private String saveJson;
	public List<AdvertismentInfoNew> advertismentInfos = new ArrayList<AdvertismentInfoNew>();
	private TextView tv_titleTextView;
	private ViewFlow viewFlow;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Called before super.onCreate so the screen is locked to portrait from the start.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); 

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_quality_line_pla);

		tv_titleTextView = (TextView) findViewById(R.id.tv_title);
		tv_titleTextView.setText("精彩线路");
		findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Back opens MainActivity and finishes this screen instead of only popping the
				// back stack.
				Intent intent = new Intent(QualityLineActivityNewPla.this, MainActivity.class);
				startActivity(intent);
				finish();
			}
		});
		
         //有缓存数据则去解析缓存数据，无缓存数据则去服务器请求
        saveJson = SharePrefUtil.getString(this, Constant.hotCities, null);
        // Only the hot-cities key decides the branch; if it is cached but the ads key is not,
        // initPosterData finds nothing and the banner gets no adapter.
        if(TextUtils.isEmpty(saveJson)){
        	
         new Thread(new Runnable() {

			@Override
			public void run() {
				
				// isTrue is volatile and is set by the thread itself after posting 1, by the
				// handler, and by onDestroy.
				while(!isTrue){
					
					System.out.println("------判断网络是否开启");
					
					// While offline, each pass posts message 2; the handler shows its toast only
					// the first time, through isToast.
					boolean isNet = Utils.isNetworkAvailable(QualityLineActivityNewPla.this);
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
        	
        	// initPoster comes first so viewFlow is set before message 0, posted by parseAdsJSON,
        	// reaches the handler; initHotCities fills duitangs before initHotCitiesView hands it
        	// to the adapter.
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

		// A new fetcher and adapter are made on every call, and the adapter receives the whole
		// current duitangs list.
		mImageFetcher = new ImageFetcher(QualityLineActivityNewPla.this, 240);
		mImageFetcher.setLoadingImage(R.drawable.empty_photo);

		mAdapterView = (MultiColumnListView) findViewById(R.id.list);
		mAdapter = new StaggeredNewAdapter(QualityLineActivityNewPla.this, mImageFetcher);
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
		// Parses only when the list is empty, so a list kept in the static field from an earlier
		// instance is shown as is; with 10 cities already held, the cache is not read.
		if(duitangs.size() == 0){

			saveJson = SharePrefUtil.getString(QualityLineActivityNewPla.this, Constant.hotCities, null);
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

		// Clearing first makes a repeated parse replace the list rather than append to it; if
		// hotCitys is null the list stays empty, no message is posted and hotCityNumber keeps its
		// old value.
		HotCitiesBean hotCitiesBean = GsonTools.changeGsonToBean(jsonData, HotCitiesBean.class);
		duitangs.clear();
		if(hotCitiesBean.hotCitys != null){

			for(HotCitiesInfoNew hotCities : hotCitiesBean.hotCitys){
				duitangs.add(hotCities);
			}
			handler.sendEmptyMessage(4);

			// Publishes the count for other code; 12 parsed cities set it to 12.
			Constant.hotCityNumber = duitangs.size();
		}
	}
	/** 广告页面数据*/
	private void initPosterData() {
		// Same guard as initHotCities, but advertismentInfos belongs to the instance, so it is
		// empty on each new screen.
		if(advertismentInfos.size() == 0){

			saveJson = SharePrefUtil.getString(QualityLineActivityNewPla.this, Constant.ads, null);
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
			// Message 0 builds the banner adapter on the main thread and sets the side buffer to
			// the ad count, so 5 ads give a buffer of 5.
			handler.sendEmptyMessage(0);
		}
	}



	/**
	 * volatile because the polling thread reads it while the main thread writes it; once true, the
	 * loop ends.
	 */
	protected volatile boolean isTrue = false;
	protected boolean isToast = false;


	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message message) {

			switch (message.what) {
			case 0:
				if(advertismentInfos.size() != 0){
					
					ViewFlowImageAdapter bannerViewadapter = new ViewFlowImageAdapter(QualityLineActivityNewPla.this, advertismentInfos);
					viewFlow.setAdapter(bannerViewadapter);
					viewFlow.setmSideBuffer(advertismentInfos.size());
				}
				break;

			case 1:
				isTrue = true;

				// saveJson still holds the empty hot-cities value from onCreate, so on this path
				// the requests are started.
				if(TextUtils.isEmpty(saveJson)){//有网络，无网络缓存则去请求网络
					
					System.out.println("---------网络开启！");
					
					// Both requests are started with the pref keys they store under. This screen
					// then reads the cache once both are stored.
					new HttpUtilsBase(QualityLineActivityNewPla.this, Constant.hotCitiesUrl, Constant.hotCities);
					new HttpUtilsBase(QualityLineActivityNewPla.this, Constant.adsUrl, Constant.ads);
					
					// Message 3 reads the cached JSON, checking again every 1.5 s until both requests have stored it.
					handler.sendEmptyMessageDelayed(3, 1500);
				}

				break;
			case 2:
				if(!isToast){
					
					isToast = true;
					Toast.makeText(QualityLineActivityNewPla.this, "亲！无网络连接", Toast.LENGTH_SHORT).show();
				}
				break;

			case 3:
				// Both keys must be non-empty; a missing one re-posts message 3, so the check
				// repeats until both are stored or onDestroy removes pending messages.
				if(TextUtils.isEmpty(SharePrefUtil.getString(QualityLineActivityNewPla.this, Constant.hotCities, null))
						|| TextUtils.isEmpty(SharePrefUtil.getString(QualityLineActivityNewPla.this, Constant.ads, null))){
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
		// Stops the polling thread; removing all messages also ends a recurring message 3, so the
		// handler no longer touches this screen's views.
		isTrue = true;
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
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
