/*
 * Shows a city's route screen built as a fading action bar over an XListView, whose header holds
 * an ad carousel and three theme grids. On first entry it starts AMap location and fills the
 * screen from cached city JSON in SharePrefUtil, then posts the city name and code to the server.
 * Each JSON reply goes through applyCityInfo, which refills the ad list and the static hot-city
 * list and sends message 6 to the handler. Location fixes and HashMap events from EventBus change
 * the city shown and trigger a new request. Flags in GlobalState carry the city, location state
 * and tip confirmation between screens. initTitleBar must run before anything that reads or writes
 * cityNameView.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog.Builder;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.melvavan.ziyouhui.AppConstants;
import com.melvavan.ziyouhui.GlobalState;
import com.melvavan.ziyouhui.MyApplication;
import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.activity.MainActivity;
import com.melvavan.ziyouhui.adapter.StaggeredAdapter;
import com.melvavan.ziyouhui.adapter.ViewFlowImageAdapter;
import com.melvavan.ziyouhui.defineview.CustomGridViewNoClick;
import com.melvavan.ziyouhui.defineview.Xlistview.XListView;
import com.melvavan.ziyouhui.defineview.fadingactionbar.FadingActionBarHelper;
import com.melvavan.ziyouhui.defineview.viewflow.CircleFlowIndicator;
import com.melvavan.ziyouhui.defineview.viewflow.ViewFlow;
import com.melvavan.ziyouhui.model.AdvertismentAndHotcityBean;
import com.melvavan.ziyouhui.model.AdvertismentInfoBean;
import com.melvavan.ziyouhui.model.HotCitiesInfoBean;
import com.melvavan.ziyouhui.model.CityBean;
import com.melvavan.ziyouhui.utils.GsonTools;
import com.melvavan.ziyouhui.utils.SharePrefUtil;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 
 * ************************************************ 
 * 
 * 精品路线activity 
 * 
 * 以xListview 的headview d方式，实现精品路线界面的fadingactionbar 的功能：
 * 
 * 内容跟随listview一起滚动，标题可以根据滚动从透明到实现，可以隐藏和显示
 * 
 * ************************************************
 * 
 */
public class QualityLineActivityFadingActionbar extends Activity implements AMapLocationListener {

	private TextView titleView;

	View themesView1;// gridview的view形式
	View themesView2;
	View themesView3;

	private View homeButton; // 首页按钮
	private LocationManagerProxy locationManager;
	ViewFlow viewFlow; // 广告轮播的控件
	private CircleFlowIndicator flowIndicator;// 轮播指示器控件
	LinearLayout buttonBar;

	StaggeredAdapter staggeredAdapter;
	ViewFlowImageAdapter viewFlowAdapter;
	CustomGridViewNoClick themesGrid1; // 主题1
	CustomGridViewNoClick themesGrid2; // 主题2
	CustomGridViewNoClick themesGrid3; // 主题3
	private String cityCode;
	private String cityName;
	TextView cityNameView;
	ViewPager themesPager; // gridview 的容器
	protected boolean cityChanged;
	protected boolean isLoading = false;
	AdvertismentAndHotcityBean hotCityBean;
	/**
	 * Static, so one list is shared by every instance of this activity. applyCityInfo clears and
	 * refills it, and initListView hands it to the adapter.
	 */
	static List<HotCitiesInfoBean> hotCitiesList = new ArrayList<HotCitiesInfoBean>(); // 热门城市数据集
	public List<AdvertismentInfoBean> advertisements = new ArrayList<AdvertismentInfoBean>(); // 广告条幅内容
	ArrayList<View> themeViews = new ArrayList<View>();
	private Builder dialogBuilder; // 提示对话框建造器
	LinearLayout headerLayout; // listview 的头部容器
	private XListView listView = null;
	private View contentView;
	/**
	 * Set to true at the start of each initListView call. Nothing in this class resets it.
	 */
	protected boolean listInitialized;
	/**
	 * Built around this activity. Messages 5 and 6 are sent to it from onCreate, onLocationChanged
	 * and applyCityInfo.
	 */
	Handler handler = new CityInfoHandler(this);
	protected int scrollOffset;
	/**
	 * Re-read from preferences only when MyApplication.skipCityCache is false. Otherwise it keeps
	 * whatever this instance already held, which is null for a new instance.
	 */
	String cachedJson;

	/**
	 * 根据城市名称去数据库读取城市所对应的编码
	 * 
	 * @param cityName
	 *            城市名称
	 * @return 城市对应编码 若没找到则返回NULL
	 */
	private String getCityCode(String cityName) {
		// Looks up the first CityBean row whose DestName equals cityName in cityCode.db under the
		// app files directory. It returns DestCode, or null when no row matches, the code is
		// empty, or a DbException is thrown.
		try {
			File file = new File(getFilesDir(), "cityCode.db");

			DbUtils db = null;
			// The asset copy runs whenever the file is missing or no larger than 84000 bytes; the
			// copied file is then opened and queried in the same call.
			if (!file.exists() || file.length() <= 84000) {
				// 数据库不存在时从assets 中复制
				System.out.println("++++++++++++++数据库不存在");
				InputStream is;
				try {
					is = getAssets().open("cityCode.db");

					FileOutputStream fos = new FileOutputStream(file);
					// Copies in 1024-byte chunks, writing only the bytes actually read. A
					// 3000-byte asset becomes writes of 1024, 1024 and 952 bytes.
					byte[] buffer = new byte[1024];
					int len = 0;// 读取的结果
					while ((len = is.read(buffer)) != -1) {
						fos.write(buffer, 0, len);
					}
					is.close();
					fos.close();
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// The database is opened only if the file exists after the copy attempt. If the asset
			// could not be copied and no file exists, db stays null and the method returns null.
			if (file.exists()) {
				db = DbUtils.create(this, getFilesDir().getPath(), "cityCode.db");
				db.configDebug(true);
				db.configAllowTransaction(true);
				System.out.println("++++++++++++++数据库路径=" + getFilesDir().getPath());
			}

			CityBean city = null;
			if (db != null) {
				city = db.findFirst(Selector.from(CityBean.class).where("DestName", "=", cityName));
				// The handle is closed right after the single query, so every call reopens the
				// database.
				db.close();
				System.out.println("读取数据库数据=" + cityName);
			}
			// 如果数据库中没有找到对应的城市。那么返回NULL
			if ((city != null) && !TextUtils.isEmpty(city.DestCode)) {
				return city.DestCode;
			} else {
				return null;
			}

		} catch (DbException e) {
			e.printStackTrace();
		}
		return null;
	}

	/*
	 * 请求城市数据
	 */
	final void requestCityInfo() {
		// The city name always comes from the title text view. Both location branches read the
		// same view.
		cityName = null;
		// 已经定位成功
		if (GlobalState.locationSucceeded) {
			cityName = cityNameView.getText().toString().trim();
		} else {
			// 获取当所在的城市
			cityName = cityNameView.getText().toString().trim();
		}
		// Empty text falls back to a fixed default name and code. A non-empty name consults the
		// database only when cityCode is still empty. An existing cityCode is reused as is, which
		// is why onEvent sets cityCode before calling here.
		if (TextUtils.isEmpty(cityName)) {
			cityName = "深圳";
			cityNameView.setText(cityName);
			cityCode = "3211";
		} else { // 没有城市编码时去数据库查找
			if (TextUtils.isEmpty(cityCode)) {
				String code = getCityCode(cityName);
				if (!TextUtils.isEmpty(code)) {
					cityCode = code;
				} else {// 此处如果查看数据库没有环境编码的话则将其置为默认的参数
					cityName = "深圳";
					cityNameView.setText(cityName);
					cityCode = "3211";
				}
			}
		}
		System.out.println("+++++++++++url=" + AppConstants.CITY_INFO_URL + "?cityName=" + cityName + "&cityCode=" + cityCode);
		// The chosen code is published to GlobalState before the request is sent.
		GlobalState.currentCityCode = cityCode;
		RequestParams params = new RequestParams();
		params.addBodyParameter("cityName", cityName);
		params.addBodyParameter("cityCode", cityCode);
		// Both values go as POST body parameters. The reply is handled by CityRequestCallback,
		// which holds this activity.
		MyApplication.httpUtils.send(HttpRequest.HttpMethod.POST, AppConstants.CITY_INFO_URL, params,
				new CityRequestCallback(this));
	}

	/**
	 * 处理返回的城市json
	 * 
	 * @param result
	 */
	final void processCityJson(String result) {
		applyCityInfo(result);
	}

	/**
	 * 解析json数据，并且更新控件里面的数值 使用的是本地的缓存json数据
	 */
	final void initCityData() {

		// 读取本地缓存的城市数据
		if (!MyApplication.skipCityCache) {
			// Reads the last city JSON saved under CITY_INFO_CACHE_KEY, or null if none was saved.
			cachedJson = SharePrefUtil.getString(this, AppConstants.CITY_INFO_CACHE_KEY, null);
			MyApplication.skipCityCache = false;
		}

		// Cached data is applied first so the screen is filled before the network reply arrives.
		if (!TextUtils.isEmpty(cachedJson)) {
			// 显示缓存数据，显示完页面之后，再请求数据
			processCityJson(cachedJson);
		}
		// The network request is skipped while GlobalState.cityInfoRequested is true. This class
		// never sets that flag itself.
		if (!GlobalState.cityInfoRequested) {
			requestCityInfo();// 请求更新网络数据
		}
	}

	/*
	 * 改变城市数据
	 */
	private void applyCityInfo(String cityJson) {
		// Parses the reply with Gson. The fields used are currCityStatus, cityName, cityCode,
		// currCityMsg, ads and hotCitys.
		hotCityBean = GsonTools.changeGsonToBean(cityJson, AdvertismentAndHotcityBean.class);
		if (!TextUtils.isEmpty(hotCityBean.currCityStatus)) {
			// Status "1" only updates the shown name. Any other non-empty status adopts the
			// server's code and name, and may show the tip dialog.
			if (hotCityBean.currCityStatus.equals("1")) {
				cityNameView.setText(hotCityBean.cityName);
			} else {
				cityCode = hotCityBean.cityCode;
				// 处理提示信息
				GlobalState.currentCityName = hotCityBean.cityName;
				cityNameView.setText(hotCityBean.cityName);
				// The builder is created once per activity instance, so the tip can appear at most
				// once per instance. It is also suppressed after the user taps the button, because
				// that sets the shared GlobalState.cityTipConfirmed flag.
				if (dialogBuilder == null) {
					dialogBuilder = new Builder(this);
					dialogBuilder.setTitle("提示");
					dialogBuilder.setMessage(hotCityBean.currCityMsg);
					dialogBuilder.setNegativeButton("知道了", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							GlobalState.cityTipConfirmed = true;
						}
					});
					if (!GlobalState.cityTipConfirmed) {
						dialogBuilder.show();
					}
				}
			}
		}
		// Cleared before refilling, so a reply without ads leaves the banner list empty rather
		// than stale.
		advertisements.clear();
		if (hotCityBean.ads != null) {
			for (AdvertismentInfoBean advertismentInfo : hotCityBean.ads) {
				advertisements.add(advertismentInfo);
			}
		}
		// Cleared even when hotCitys is null. In that case hotCityCount is not updated and keeps
		// its previous value.
		hotCitiesList.clear();
		if (hotCityBean.hotCitys != null) {
			for (HotCitiesInfoBean hotcitysInfo : hotCityBean.hotCitys) {
				hotCitiesList.add(hotcitysInfo);
			}
			AppConstants.hotCityCount = hotCitiesList.size(); // 热门城市数量
		}

		// Sent only after both lists are refilled, so whatever the handler does with message 6
		// sees the new data.
		handler.sendEmptyMessage(6);
	}

	@SuppressWarnings("deprecation")
	private void startLocation() {
		locationManager = LocationManagerProxy.getInstance(this);
		locationManager.setGpsEnable(true); // 设置GPS是否有效
		// Asks AMap for updates from the "lbs" provider at least 2000 ms and 15 meters apart,
		// delivered to onLocationChanged.
		locationManager.requestLocationData("lbs", 2000, 15, this);
		System.out.println("+++++++++开始定位");
	}

	/**
	 * 初始化标题栏
	 */
	private void initTitleBar() {
		// Views are looked up in contentView, the view produced by the fading helper, not in the
		// first layout set in onCreate.
		titleView = (TextView) contentView.findViewById(R.id.tv_title);
		titleView.setText("精品线路");

		// 左上角点击返回首页
		contentView.findViewById(R.id.iv_back).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Returning from the back icon starts MainActivity and finishes this screen.
				Intent intent = new Intent(QualityLineActivityFadingActionbar.this, MainActivity.class);
				QualityLineActivityFadingActionbar.this.startActivity(intent);
				QualityLineActivityFadingActionbar.this.finish();
			}
		});
		homeButton = contentView.findViewById(R.id.iv_home);
		cityNameView = (TextView) contentView.findViewById(R.id.tv_homeText);
		homeButton.setVisibility(View.VISIBLE);

		// 点击进入城市选择界面
		homeButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				GlobalState.citySelectFromHome = false;// 选择城市界面代表的是首页外面的城市选择
				Intent homeIntent = new Intent(QualityLineActivityFadingActionbar.this, CityLocationActivityNew.class);
				startActivity(homeIntent);
			}
		});
	}

	final void initListView() {
		// Builds the list with pull-refresh and load-more both off. The header layout is inflated
		// without a parent and wired up before it is added to the list.
		listInitialized = true;
		listView = (XListView) contentView.findViewById(R.id.list);
		listView.setVisibility(View.VISIBLE);
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
		headerLayout = (LinearLayout) LayoutInflater.from(this)
				.inflate(R.layout.activity_quality_line_xlistview_viewflow_header_fading, null);
		// 加载广告控件的实例化
		initHeaderViews(headerLayout);
		listView.addHeaderView(headerLayout);

		// 剩下的一些item模块(瀑布的)
		staggeredAdapter = new StaggeredAdapter(this);
		listView.setAdapter(staggeredAdapter);
		if (hotCitiesList != null) {
			// Appends whatever the shared hot-city list holds at this moment. Later changes reach
			// the list only through the adapter.
			staggeredAdapter.addItemLast(hotCitiesList);
			staggeredAdapter.notifyDataSetChanged();
		} else {
			Toast.makeText(this, "亲！链接不上网络", Toast.LENGTH_SHORT).show();
		}
	}

	/*
	 * 停止定位
	 */
	private void stopLocation() {
		// Assumes startLocation already created locationManager. It is called only after a
		// successful fix, which requires location to have started.
		locationManager.removeUpdates(this);
		locationManager.destroy();
	}

	/**
	 * Sets the actionbar to a custom layout.
	 * 
	 * @param resId
	 *            The resource ID of the new screen layout.
	 */
	public void setActionBarCustomView(int resId) {
		final ActionBar actionBar = getActionBar();
		if (actionBar != null) {
			actionBar.setDisplayShowHomeEnabled(false); // disable the home button
			actionBar.setDisplayShowCustomEnabled(true); // enable the custom view
			actionBar.setDisplayShowTitleEnabled(false); // disable the title
			actionBar.setDisplayUseLogoEnabled(false); // disable the logo

			LayoutInflater inflator = LayoutInflater.from(this);
			View v = inflator.inflate(resId, null);

			// The custom view fills the whole action bar area in both directions.
			ActionBar.LayoutParams layout = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,
					ActionBar.LayoutParams.MATCH_PARENT);
			actionBar.setCustomView(v, layout);// 自定义title
		}
	}

	protected void initHeaderViews(LinearLayout header) {

		// The carousel and its indicator come from contentView, the theme pager from the header
		// passed in, and the button bar from the activity's own content.
		viewFlow = (ViewFlow) contentView.findViewById(R.id.viewflow);

		flowIndicator = (CircleFlowIndicator) contentView.findViewById(R.id.viewflowindic);
		viewFlow.setFlowIndicator(flowIndicator);
		// Slides advance every 4000 ms once the timer starts. onPause stops the timer and onResume
		// restarts it.
		viewFlow.setTimeSpan(4000L);
		viewFlow.setSelection(3000); // 设置初始位置
		viewFlow.startAutoFlowTimer(); // 启动自动播放

		themesPager = (ViewPager) header.findViewById(R.id.vp_themes); // 下面主题的容器
		buttonBar = (LinearLayout) findViewById(R.id.vb);

		// 1
		themesView1 = LayoutInflater.from(this).inflate(R.layout.themes_gridview, null);
		themesGrid1 = (CustomGridViewNoClick) themesView1.findViewById(R.id.gv_themesItem);
		// 2
		themesView2 = LayoutInflater.from(this).inflate(R.layout.themes_gridview, null);
		themesGrid2 = (CustomGridViewNoClick) themesView2.findViewById(R.id.gv_themesItem);
		// 3
		themesView3 = LayoutInflater.from(this).inflate(R.layout.themes_gridview, null);
		themesGrid3 = (CustomGridViewNoClick) themesView3.findViewById(R.id.gv_themesItem);

		// 一元购按钮
		((Button) header.findViewById(R.id.buyOfOneYuan)).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed finishes this activity. MainActivity is then started explicitly, so
		// back always returns to it.
		super.onBackPressed();
		Intent intent = new Intent(QualityLineActivityFadingActionbar.this, MainActivity.class);
		startActivity(intent);
		this.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Portrait is requested before super.onCreate so the activity is laid out in portrait from
		// the start.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		super.onCreate(savedInstanceState);
		// This first layout is replaced at the next setContentView by the helper's view. All later
		// lookups go through contentView.
		setContentView(R.layout.activity_quality_line_xlistview_viewflow);
		FadingActionBarHelper helper = new FadingActionBarHelper().actionBarBackground(R.drawable.ab_background)
				.headerLayout(R.layout.fadingactionbar_header_for_qualityline)
				.contentLayout(R.layout.activity_quality_line_xlistview_viewflow_fading);
		helper.initActionBar(this);
		contentView = helper.createView(this);
		setContentView(contentView);
		// 设置自定义标题栏
		setActionBarCustomView(R.layout.actionbar_port_layout_quality);
		MyApplication.getInstance().addActivity(this);
		// Registration enables onEvent delivery and is paired with the unregister call in
		// onDestroy.
		EventBus.getDefault().register(this);
		initTitleBar();

		// The first entry starts location and loads cached and network data. Later entries only
		// restore the saved city name and send message 5.
		if (!GlobalState.hasLocated) { //默认是false
			startLocation();
			// 对界面控件进行数值加载
			initCityData();
		} else {
			// 直接获取第一次加载的数据
			cityNameView.setText(GlobalState.currentCityName);
			handler.sendEmptyMessage(5);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Receives HashMap events posted on EventBus. Only maps whose "isTheme" equals "false" change
	 * the city. A missing key does not match, so such events are ignored.
	 */
	public void onEvent(java.util.HashMap<String, String> map) {
		if ("false".equals(map.get("isTheme"))) {
			cityNameView.setText(map.get("startCity"));
			// Setting the code here makes requestCityInfo skip the database lookup. A null code
			// from the map makes it look the code up again.
			cityCode = map.get("cityCode");
			requestCityInfo();
		}
	}

	@Override
	public void onLocationChanged(Location location) {
	}

	@Override
	public void onLocationChanged(AMapLocation location) {
		// Error code 0 marks a successful fix. A null location or any other code takes the retry
		// branch.
		if (location != null && location.getAMapException().getErrorCode() == 0) {
			String cityStr = location.getCity();
			// Drops the trailing city suffix. For example, "深圳市" splits to ["深圳"], and element 0
			// is shown and saved.
			String[] cityNameStr = cityStr.split("市");
			cityNameView.setText(cityNameStr[0]);
			GlobalState.currentCityName = cityNameStr[0];
			GlobalState.hasLocated = true; // 当前是已经定位过了
			handler.sendEmptyMessage(5);

			System.out.println("++++++++++++++++当前的城市=" + cityNameStr[0]);

			GlobalState.locationSucceeded = true;
			stopLocation();
		} else {
			System.out.println("++++++++++++++++定位失败！重新定位");
			// A failed fix starts location again, reassigning locationManager.
			startLocation();
			Log.e("AmapErr", "Location ERR:"
					+ (location != null ? location.getAMapException().getErrorCode() : null));
		}

	}

	@Override
	public void onProviderDisabled(String provider) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		// Consumes the settings item without doing anything else.
		if (id == R.id.action_settings) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPause() {
		// Marks the city as located even if no fix arrived. The next onCreate therefore takes the
		// restore branch and uses the name saved on the next line.
		GlobalState.hasLocated = true; // 返回activity 之后代表着上次已经定位过了
		GlobalState.currentCityName = cityNameView.getText().toString().trim();
		super.onPause();
		if (viewFlow != null) {
			viewFlow.stopAutoFlowTimer();
		}
		// Releases location updates whenever the screen leaves the foreground, whether or not a
		// fix arrived.
		if (locationManager != null) {
			locationManager.removeUpdates(this);
			locationManager.destroy();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (viewFlow != null) {
			viewFlow.startAutoFlowTimer();
		}
	}

}
