/*
 * Builds the quality-line home screen: a list whose header holds an auto-scrolling ad banner,
 * theme pages and a starting-city picker, with hot-city items below from a StaggeredAdapter. On
 * create it either starts location lookup and restores cached ad and hot-city JSON, or reuses the
 * city already stored in AppState and posts message 5 to its handler. loadCityData resolves a city
 * name and code and posts them to the ads-and-hot-cities URL. parseCityInfo turns JSON into
 * advertismentInfos and the shared static hotCities, then posts message 6. City changes also
 * arrive as EventBus events, and onPause writes the shown city back into AppState.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.app.Activity;
import android.app.AlertDialog;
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
import com.amap.api.location.LocationProviderProxy;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.melvavan.ziyouhui.AppConfig;
import com.melvavan.ziyouhui.AppState;
import com.melvavan.ziyouhui.MyApplication;
import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.activity.MainActivity;
import com.melvavan.ziyouhui.adapter.StaggeredAdapter;
import com.melvavan.ziyouhui.adapter.ViewFlowImageAdapter;
import com.melvavan.ziyouhui.defineview.CustomGridViewNoClick;
import com.melvavan.ziyouhui.defineview.Xlistview.XListView;
import com.melvavan.ziyouhui.defineview.viewflow.CircleFlowIndicator;
import com.melvavan.ziyouhui.defineview.viewflow.ViewFlow;
import com.melvavan.ziyouhui.model.AdvertismentAndHotcityBean;
import com.melvavan.ziyouhui.model.HotCitiesInfoBean;
import com.melvavan.ziyouhui.model.AdvertismentInfoBean;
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
import java.util.HashMap;
import java.util.List;

/**
 * 精品线路主界面
 */
public class QualityLineActivityNewXlistViewAndViewflow extends Activity implements
        AMapLocationListener {
    /*** xListView */
    private XListView listView = null;
    /**
     * title
     */
    View titleBar;
    /** 返回键区域 */
    View backLayout;
    /**
     * 首页角标文字
     */
    TextView homeCityText;
    /**
     * 首页角标，点击选择城市
     */
    private View homeIcon;
    /**
     * 选择城市提示框
     */
    private AlertDialog.Builder cityDialogBuilder;
    /**
     * 标题
     */
    private TextView titleText;
    /** 当前位置 */
    private String cityName;
    /**
     * 出发地、主题游
     */
    View startingLayout;
    /**
     * Mirrors homeCityText inside the list header; location results, city events and the
     * default-city fallback always set both together.
     */
    private TextView startingCityText;
    /**
     * 滚动广告
     */
    ViewFlow viewFlow;
    /**
     * 广告滚动小圆点
     */
    private CircleFlowIndicator flowIndicator;
    /**
     * 滚动广告的Adapter
     */
    ViewFlowImageAdapter viewFlowAdapter;
    /**
     * 地图当前位置解析器
     */
    private LocationManagerProxy locationManager;

    /**
     * 主题游gridView
     */
    CustomGridViewNoClick themesGrid1, themesGrid2, themesGrid3;

    /**
     * Root views inflated from themes_gridview, each holding one of the grids above.
     */
    View themesView1, themesView2, themesView3;

    /**
     * 主题游滚动容器
     */
    ViewPager viewPager;

    LinearLayout vbLayout;

    /**
     * Holds this activity; the shown code sends it message 5 once a city is known and message 6
     * after new ad and hot-city data is parsed.
     */
    Handler handler = new QualityLineHandler(this);

    /**
     * 在线获取的广告和热门城市JSON数据对象
     */
    AdvertismentAndHotcityBean advertismentBean;
    /**
     * 广告信息
     */
    public List<AdvertismentInfoBean> advertismentInfos = new ArrayList<AdvertismentInfoBean>();
    /** 城市code */
    private String cityCode;

    /**
     * 热门城市
     */
    static List<HotCitiesInfoBean> hotCities = new ArrayList<HotCitiesInfoBean>();

    ArrayList<View> themeViews = new ArrayList<View>();
    protected boolean pendingRefresh;
    protected boolean listInitialized;
    protected boolean dataLoaded=false;
    protected int pageCount;
    /**
     * Lets the default back handling run, then starts MainActivity and finishes this screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
    /**
     * Created in initListView and filled from the static hotCities list.
     */
    StaggeredAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Portrait is requested before super.onCreate and setContentView, so the layout is built
        // for that orientation.
        setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//锁定竖屏
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quality_line_xlistview_viewflow_fading);

        MyApplication.getInstance().addActivity(this);
        // Must be matched by the unregister in onDestroy, or EventBus would keep delivering city
        // events to a destroyed activity.
        EventBus.getDefault().register(this);

        // Order matters: initHeaderView copies homeCityText, which initViews assigns, and it
        // attaches a scroll listener to listView, which initListView assigns before calling it.
        initViews();
        initListView();
        // cityLocated becomes true after a successful fix or any onPause, so a later instance
        // skips location and reuses AppState.homeCityName.
        if (!AppState.cityLocated) {
            startLocation();// 定位 开始
            restoreCity();
        } else {
            homeCityText.setText(AppState.homeCityName);
            handler.sendEmptyMessage(5);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    /**
     * Receives HashMap posts from EventBus. Only maps whose isTheme value is "false" change the
     * start city, so every posted map must contain that key. The map's startCity and cityCode then
     * drive a fresh loadCityData call.
     */
    public void onEvent(HashMap<String, String> hashMap) {
        if(hashMap.get("isTheme").equals("false")){
            homeCityText.setText(hashMap.get("startCity"));
            startingCityText.setText(hashMap.get("startCity"));
            System.out.println("+++++++++出发城市已更新="+hashMap.get("startCity"));
            // Setting cityCode here makes loadCityData skip the database lookup and send this code
            // as given.
            cityCode=hashMap.get("cityCode");
            loadCityData();
        }
    }
    /**
     * Shows cached ads and hot cities from shared preferences right away, then fetches fresh data
     * unless AppState.cityDataLoaded is already set.
     */
    final void restoreCity(){
        if (!MyApplication.cacheRead) {
            cachedJson = SharePrefUtil.getString(this,
                    AppConfig.adsAndHotCitiesCacheKey, null);
            MyApplication.cacheRead = false;
        }
        // A missing or empty cache skips parsing, so the header waits for the network reply.
        if (!TextUtils.isEmpty(cachedJson)) {
            applyCachedJson(cachedJson);
        }
        if(!AppState.cityDataLoaded){
            loadCityData();
        }
    }
    final void initListView(){
        this.listInitialized = true;
        listView = (XListView) findViewById(R.id.list);
        listView.setVisibility(View.VISIBLE);
        // Pull-to-load and pull-to-refresh are both off; the list shows one fixed page.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false); // 是否可以下拉刷新
        LinearLayout headView= (LinearLayout) LayoutInflater.from(this).inflate(R.layout.activity_quality_line_xlistview_viewflow_header,null);
        initHeaderView(headView);

        // The header carries the banner, theme pages and start-city row, so it scrolls together
        // with the hot-city items.
        listView.addHeaderView(headView);
        adapter = new StaggeredAdapter(this);
        listView.setAdapter(adapter);

        if (hotCities != null) {
            // Shows whatever the static list already holds, which may come from the cache or an
            // earlier instance.
            adapter.addItemLast(hotCities);
            adapter.notifyDataSetChanged();
        } else {
            Toast.makeText(QualityLineActivityNewXlistViewAndViewflow.this, "亲！链接不上网络", Toast.LENGTH_SHORT).show();
        }
    }
    protected void initHeaderView(LinearLayout headView){
        viewFlow = (ViewFlow) headView.findViewById(R.id.viewflow);
        flowIndicator = (CircleFlowIndicator) headView.findViewById(R.id.viewflowindic);
        viewFlow.setFlowIndicator(flowIndicator);
        // The banner flips every 4000 ms. The timer started here is stopped in onPause and
        // restarted in onResume.
        viewFlow.setTimeSpan(4000);
        viewFlow.setSelection(3000); //设置初始位置
        viewFlow.startAutoFlowTimer(); // 启动自动播放
        viewPager = (ViewPager) headView.findViewById(R.id.vp_themes);
        vbLayout = (LinearLayout) findViewById(R.id.vb);
        themesView1 = LayoutInflater.from(this).inflate(R.layout.themes_gridview,null);
        themesGrid1 = (CustomGridViewNoClick) themesView1.findViewById(R.id.gv_themesItem);
        themesView2 = LayoutInflater.from(this).inflate(R.layout.themes_gridview,null);
        themesGrid2 = (CustomGridViewNoClick)themesView2.findViewById(R.id.gv_themesItem);
        themesView3 = LayoutInflater.from(this).inflate(R.layout.themes_gridview,null);
        themesGrid3 = (CustomGridViewNoClick) themesView3.findViewById(R.id.gv_themesItem);

        Button buyOfoneYuan= (Button) headView.findViewById(R.id.buyOfOneYuan);
        buyOfoneYuan.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent buyOfoneYuan =new Intent(QualityLineActivityNewXlistViewAndViewflow.this,LotteryWinnersListWebActivity.class);
                startActivity(buyOfoneYuan);
            }
        });
        startingCityText= (TextView) headView.findViewById(R.id.tv_starting);
        // Copies the home city text set so far, so the header starts in sync with the title bar.
        startingCityText.setText(homeCityText.getText());
        startingLayout = headView.findViewById(R.id.ll_starting);
        startingLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the theme flag before opening the city picker, the same way the home icon
                // does, so the choice counts as a start city.
                AppState.isThemeSelect = false;
                Intent locationCityIntent = new Intent(
                        QualityLineActivityNewXlistViewAndViewflow.this,
                        CityLocationActivityNew.class);
                startActivity(locationCityIntent);
            }
        });
        // The scroll listener goes on listView, so listView must already be assigned when this
        // runs.
        listView.setOnScrollListener(new ListScrollListener(this));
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

    @Override
    protected void onPause() {
        // Saving the shown city here makes the next onCreate take the AppState branch instead of
        // starting location.
        AppState.cityLocated = true;
        AppState.homeCityName = homeCityText.getText().toString().trim();
        super.onPause();
        if (viewFlow != null) {
            viewFlow.stopAutoFlowTimer();
        }
        // locationManager stays null when this instance never called startLocation. It is removed
        // and destroyed here, and also after a successful fix.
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

    private void initViews() {
        titleBar = findViewById(R.id.title_bar);

        titleText = (TextView) findViewById(R.id.tv_title);
        titleText.setText("精品线路");
        titleText.setVisibility(View.GONE);

        findViewById(R.id.iv_back).setOnClickListener(
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(QualityLineActivityNewXlistViewAndViewflow.this,
                                MainActivity.class);
                        // REORDER_TO_FRONT brings an existing MainActivity instance forward
                        // instead of stacking a new one. The back layout below does the same.
                        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        startActivity(intent);
                        finish();
                    }
                });
        backLayout = findViewById(R.id.ll_back);
        backLayout.setOnClickListener(
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(QualityLineActivityNewXlistViewAndViewflow.this,
                                MainActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        startActivity(intent);
                        finish();
                    }
                });
        homeIcon = findViewById(R.id.iv_home);
        homeCityText = (TextView) findViewById(R.id.tv_homeText);

        homeIcon.setVisibility(View.VISIBLE);
        // Opens the city picker from the title bar, the same way as the start-city row in the
        // header.
        homeIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AppState.isThemeSelect = false;
                Intent locationCityIntent = new Intent(QualityLineActivityNewXlistViewAndViewflow.this,
                        CityLocationActivityNew.class);
                startActivity(locationCityIntent);
            }
        });
    }

    private void startLocation() {
        locationManager = LocationManagerProxy
                .getInstance(QualityLineActivityNewXlistViewAndViewflow.this);
        locationManager.setGpsEnable(true);
        // Asks for network-based updates at most every 2000 ms and after 15 m of movement,
        // delivered to this activity's AMap callback.
        locationManager.requestLocationData(
                LocationProviderProxy.AMapNetwork, 2000, 15, this);
        System.out.println("+++++++++开始定位");
    }

    /**
     * Callers must have run startLocation first, since this uses locationManager without a null
     * check.
     */
    private void stopLocation() {
        locationManager.removeUpdates(this);
        locationManager.destroy();
    }

    // 定位回调方法
    @Override
    public void onLocationChanged(Location location) {
    }

    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {

    }

    @Override
    public void onProviderEnabled(String s) {
    }

    @Override
    public void onProviderDisabled(String s) {
    }

    /**
     * An error code of 0 marks a usable fix. The city name is cut at its first "市", so "深圳市"
     * yields "深圳", which is shown in both text views and stored as the home and registered
     * destination name. After message 5 is sent, updates stop. Any other result requests location
     * again.
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null
                && aMapLocation.getAMapException().getErrorCode() == 0) {
            String s = aMapLocation.getCity();
            String tempCity[] = s.split("市");
            homeCityText.setText(tempCity[0]);
            startingCityText.setText(tempCity[0]);
            AppState.homeCityName=tempCity[0];
            AppState.regDestName=tempCity[0];
            AppState.cityLocated=true;
            handler.sendEmptyMessage(5);
            System.out.println("++++++++++++++++当前的城市="+tempCity[0]);
            AppState.locationSucceeded=true;
            stopLocation();
        } else {
            System.out.println("++++++++++++++++定位失败！重新定位");
            startLocation();
            Log.e("AmapErr", "Location ERR:" + (aMapLocation != null
                    ? String.valueOf(aMapLocation.getAMapException().getErrorCode()) : "null"));
        }
    }

    /**
     * 使用缓存来加载城市广告和热门城市数据
     * @param cacheJson
     */
    final void applyCachedJson(String cacheJson) {
        parseCityInfo(cacheJson);
    }
    /**
     * Filled by restoreCity from shared preferences; applyCachedJson parses it.
     */
    String cachedJson;
    /**
     * Resolves the city to send. An empty name falls back to a fixed default name and code. A name
     * with no code is looked up in the local database, using the same default when that finds
     * nothing. A code already set, for example by onEvent, is kept as is.
     */
    final void loadCityData(){
        cityName = null;
        if (AppState.locationSucceeded) {
            cityName = homeCityText.getText().toString().trim();
        } else {
            cityName = homeCityText.getText().toString().trim();
        }
        if (TextUtils.isEmpty(cityName)) {
            cityName ="深圳";
            homeCityText.setText(cityName);
            startingCityText.setText(cityName);
            cityCode="3211";
        } else if (TextUtils.isEmpty(cityCode)) {
            String code = getCityCode(cityName);
            if (!TextUtils.isEmpty(code)) {
                cityCode=code;
                AppState.regDestCode = cityCode;
            } else {
                cityName ="深圳";
                homeCityText.setText(cityName);
                startingCityText.setText(cityName);
                cityCode="3211";
            }
        }
        System.out.println("+++++++++++url="+AppConfig.adsAndHotCitiesUrl+ "?cityName="
                + cityName+"&cityCode="+cityCode);
        // The resolved code is stored as the start-city code before the request, whatever its
        // source.
        AppState.startCityCode=cityCode;
        // 访问广告和热门城市JSON数据
        RequestParams params = new RequestParams();
        params.addBodyParameter("cityName", cityName);
        params.addBodyParameter("cityCode", cityCode);
        // The reply is handled by CityListCallback with this activity.
        MyApplication.httpUtils.send(HttpMethod.POST, AppConfig.adsAndHotCitiesUrl, params,
                new CityListCallback(this));
    }
    private void parseCityInfo(String cityJson) {
        // Status "1" means the city is open and only the name is shown. Any other non-empty status
        // adopts the server's city name and code and shows the server message once. The builder is
        // created only on the first such reply per instance, and the dialog shows only until "知道了"
        // sets AppState.cityTipDismissed.
        advertismentBean = GsonTools.changeGsonToBean(cityJson,
                AdvertismentAndHotcityBean.class);
        // 分析城市是否开通
        if (!TextUtils.isEmpty(advertismentBean.currCityStatus)) {
            if (advertismentBean.currCityStatus.equals("1")) {// 1是开通了
                homeCityText.setText(advertismentBean.cityName);
            } else {// 未开通，弹出提示框
                cityCode = advertismentBean.cityCode;
                AppState.homeCityName = advertismentBean.cityName;
                homeCityText.setText(advertismentBean.cityName);
                if (cityDialogBuilder == null) {
                    cityDialogBuilder = new AlertDialog.Builder(
                            QualityLineActivityNewXlistViewAndViewflow.this);
                    cityDialogBuilder.setTitle("提示");
                    cityDialogBuilder
                            .setMessage(advertismentBean.currCityMsg);
                    cityDialogBuilder.setNegativeButton("知道了",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    dialog.dismiss();
                                    AppState.cityTipDismissed = true;
                                }
                            });
                    if (!AppState.cityTipDismissed)
                        cityDialogBuilder.show();
                }

            }
        }
        // 广告
        advertismentInfos.clear();
        // A reply without ads leaves the banner list empty after the clear above.
        if (advertismentBean.ads != null) {
            for (AdvertismentInfoBean info : advertismentBean.ads) {
                advertismentInfos.add(info);
            }
        }

        // 热门城市
        hotCities.clear();
        // hotCities is static, so clearing and refilling it changes what every instance's adapter
        // was given. hotCityCount is updated only when the reply carries a hot-city list.
        if (advertismentBean.hotCitys != null) {
            for (HotCitiesInfoBean info : advertismentBean.hotCitys) {
                hotCities.add(info);
            }
            AppConfig.hotCityCount = hotCities.size();
        }
        // Posted only after both lists are filled, so the handler sees complete data.
        handler.sendEmptyMessage(6);
    }
    /**
     * Returns the DestCode of the first row whose DestName equals cityName exactly. It returns
     * null when no row matches, the code is empty, the database can't be opened, or a DbException
     * is thrown.
     */
    private String getCityCode(String cityName) {
        // 获取sqlite数据库中的数据
        String cityCodes = null;
        try {
            // 第一次安装，创建数据库文件并拷贝数据库
            File db_file = new File(getFilesDir(), "cityCode.db");
            DbUtils db = null;
            // The bundled database is copied from assets into the app's files directory when the
            // file is absent or at or below a size threshold.
            if (!db_file.exists() || db_file.length() <= 84000) {
                System.out.println("++++++++++++++数据库不存在");
                // After the copy the database is opened below, so the first lookup can already
                // succeed on this call. A partial copy after an IOException stays below
                // the size threshold and is copied again next time.
                try {
                    InputStream in_str = getAssets().open("cityCode.db");
                    FileOutputStream out_str = new FileOutputStream(db_file);
                    byte[] buffer = new byte[1024];
                    int length = in_str.read(buffer);
                    while (length != -1) {
                        out_str.write(buffer, 0, length);
                        length = in_str.read(buffer);
                    }
                    in_str.close();
                    out_str.close();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // The database is opened with the xUtils DbUtils helper from the same files directory
            // and file name the copy wrote.
            if (db_file.exists()) {
                db = DbUtils.create(this, getFilesDir()
                        .getPath(), "cityCode.db");
                db.configDebug(true);
                db.configAllowTransaction(true);
                System.out.println("++++++++++++++数据库路径="
                        + getFilesDir().getPath());
            }
            // 查询
            CityBean city = null;
            if (db != null) {
                city = db.findFirst(Selector.from(CityBean.class).where("DestName", "=", cityName));
                // Closed right after the single query, so each call reopens the file.
                db.close();
                System.out.println("读取数据库数据=" + cityName);
            }
            boolean cond = city != null
                    && !TextUtils.isEmpty(city.DestCode);
            if (cond) {
                cityCodes = city.DestCode;
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return cityCodes;
    }
    /**
     * 按会员编号和所在城市发送请求
     */
    protected void requestMemberInfo() {
        // Needs AppState.currentUser with memberInfo set. It sends the member number with the
        // registered destination code and name, which loadCityData and onLocationChanged write
        // into AppState. The reply goes to MemberInfoCallback.
        RequestParams params = new RequestParams();
        params.addBodyParameter("memberNo", AppState.currentUser.memberInfo.MemberNo);
        params.addBodyParameter("regDestCode", AppState.regDestCode);
        params.addBodyParameter("regDestName", AppState.regDestName);

        MyApplication.httpUtils.send(HttpMethod.POST, AppConfig.memberInfoUrl, params,
                new MemberInfoCallback(this));
    }
}
