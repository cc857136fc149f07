/*
 * Runs a start-city picker made of a searchable, letter-grouped city list, a grid of recently
 * chosen cities and a label filled by a one-shot location fix. onCreate sets up the views, starts
 * location updates, restores the history from shared preferences, then parses any cached
 * start-city JSON and posts a city-list request. Results reach the UI through CityLocationCallback
 * and CityLocationHandler, which both hold this activity. Tapping the located city looks up its
 * code in the local database, posts the name, code and theme flag over EventBus and closes the
 * screen.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.app.Activity;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.melvavan.ziyouhui.AppState;
import com.melvavan.ziyouhui.MyApplication;
import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.defineview.ClearEditText;
import com.melvavan.ziyouhui.defineview.ExpandableLayoutListView;
import com.melvavan.ziyouhui.defineview.SideBar;
import com.melvavan.ziyouhui.model.CityBean;
import com.melvavan.ziyouhui.model.SortModel;
import com.melvavan.ziyouhui.model.StartCityBean;
import com.melvavan.ziyouhui.utils.CharacterParser;
import com.melvavan.ziyouhui.utils.GsonTools;
import com.melvavan.ziyouhui.utils.HttpUtilsBase;
import com.melvavan.ziyouhui.utils.PinyinComparator;
import com.melvavan.ziyouhui.utils.SharePrefUtil;

import de.greenrobot.event.EventBus;

import org.xutils.DbManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CityLocationActivityNew extends Activity implements View.OnClickListener, AMapLocationListener {

    private TextView titleView;

    private SideBar sideBar;
    private TextView letterDialog;
    private CharacterParser characterParser;
    /**
     * Full, unfiltered list that filterCities searches; with an empty query it is handed to the
     * adapter itself, so it is sorted in place.
     */
    List<SortModel> sortModels;

    CityListAdapter cityAdapter;
    PinyinComparator pinyinComparator;

    private ClearEditText filterEdit;

    private LocationManagerProxy locationManager;

    private TextView lngCityView;

    private View historyLayout;
    private GridView historyGrid;
    /**
     * Read from the launching intent; it only decides whether the posted map carries "true" or
     * "false" under isTheme.
     */
    boolean isTheme;

    ExpandableLayoutListView provinceList;
    StartCityBean startCityBean;
    /**
     * Static, so one value is shared by every instance of this activity; while it is true,
     * loadCityData skips the network request.
     */
    static boolean isRequesting = false;

    private final int maxHistoryCount = 5;
    /**
     * Filled side by side by loadHistoryCity, so position i in each list comes from the same
     * stored entry.
     */
    List<String> historyCities = new ArrayList<String>();
    List<String> historyCityCodes = new ArrayList<String>();
    List<String> pendingCities = new ArrayList<String>();
    int pageIndex;

    /**
     * Builds sort models keyed by the first pinyin letter of each city name.
     */
    List<SortModel> buildSortModels(List<String> cityNames) {
        List<SortModel> sortModels = new ArrayList<SortModel>();
        // Any exception, such as an empty pinyin string making substring fail, ends the loop and
        // returns the models built so far.
        try {
            for (int i = 0; i < cityNames.size(); i++) {
                SortModel sortModel = new SortModel();
                sortModel.setName(cityNames.get(i));

                String pinyin = characterParser.getSelling(cityNames.get(i));
                // Only the first pinyin character decides the group, e.g. a name whose pinyin is
                // "beijing" gets sort letter "B".
                String sortString = pinyin.substring(0, 1).toUpperCase();

                // names not starting with a latin letter are grouped under "#"
                if (sortString.matches("[A-Z]")) {
                    sortModel.setSortLetters(sortString.toUpperCase());
                } else {
                    sortModel.setSortLetters("#");
                }
                sortModels.add(sortModel);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sortModels;
    }

    final void loadCityData() {
        // A cached start-city JSON is parsed before the request is sent, so data exists before the
        // network answers.
        String citylocation = SharePrefUtil.getString(this, "isCityLocation", null);
        if (!TextUtils.isEmpty(citylocation)) {
            parseStartCity(citylocation);
        }

        if (!isRequesting) requestCityList(AppState.listStartCitysRoutesUrl, null);
    }

    void parseStartCity(String citylocation) {
        // A parse failure goes to the handler as message 4 with the exception text instead of
        // propagating; success sends message 1.
        try {
            startCityBean = GsonTools.changeGsonToBean(citylocation, StartCityBean.class);
            handler.sendEmptyMessage(1);
        } catch (Exception e) {
            handler.sendMessage(handler.obtainMessage(4, e.getMessage()));
        }
    }

    private void requestCityList(String url, HashMap<String, String> params) {
        // The callback receives this activity, so the response is handled there rather than
        // returned here.
        HttpUtilsBase.httpPostProgress(url, params, new CityLocationCallback(this));
    }

    private void loadHistoryCity() {
        String historyCity = SharePrefUtil.getString(this, "historyCity",
                null);
        String historyCityCode = SharePrefUtil.getString(this,
                "historyCityCode", null);

        if (!TextUtils.isEmpty(historyCity)) {
            // stored values are list strings like "[a, b]"; strip the brackets
            String city = historyCity.substring(1, historyCity.length() - 1);
            // Expects a code string saved alongside every city string; both are parsed the same
            // way.
            String code = historyCityCode.substring(1,
                    historyCityCode.length() - 1);

            // For example "[Beijing, Shanghai]" becomes "Beijing, Shanghai", which splits on
            // commas and trims to two entries.
            String[] citys = city.split(",");
            for (int i = 0; i < citys.length; i++) {
                historyCities.add(citys[i].trim());
            }

            String[] codes = code.split(",");
            for (int j = 0; j < citys.length; j++) {
                historyCityCodes.add(codes[j].trim());
            }

            historyLayout.setVisibility(View.VISIBLE);
        } else {
            historyLayout.setVisibility(View.GONE);
        }

        // The adapter is attached even when the history is empty; the layout is simply hidden
        // then.
        historyGrid.setAdapter(new CityLocationAdapter(this));
    }

    /**
     * Filters the city list by name or pinyin prefix.
     *
     * @param filterStr
     */
    final void filterCities(String filterStr) {
        List<SortModel> filterDateList = new ArrayList<SortModel>();

        if (TextUtils.isEmpty(filterStr)) {
            // The full list itself is used here, not a copy.
            filterDateList = sortModels;
        } else {
            filterDateList.clear();
            for (SortModel sortModel : sortModels) {
                String name = sortModel.getName();
                // A model matches if the query appears anywhere in the name or is a prefix of its
                // pinyin, compared as-is without case folding.
                if (name.indexOf(filterStr.toString()) != -1 || characterParser.getSelling(name).startsWith(filterStr.toString())) {
                    filterDateList.add(sortModel);
                }
            }
        }
        Collections.sort(filterDateList, pinyinComparator);
        // cityAdapter is null until a list has been loaded; until then the filtered result is
        // dropped.
        if (cityAdapter != null) {
            cityAdapter.updateList(filterDateList);
        }
    }

    private String findDestCode(String cityName) {
        // Returns an empty string when the database is unavailable, the stored code is blank, or
        // the lookup throws; onClick treats that as not found.
        String destCode = "";
        try {
            DbManager db = MyApplication.getDbManager();
            if (db != null) {
                // Takes the first CityBean whose DestName equals the name exactly.
                CityBean bean = db.selector(CityBean.class)
                        .where("DestName", "=", cityName).findFirst();
                if (!TextUtils.isEmpty(bean.DestCode)) {
                    destCode = bean.DestCode;
                } else {
                    destCode = "";
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return destCode;
    }


    private void initTitle() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText("\u9009\u62e9\u51fa\u53d1\u5730");
    }

    private void startLocation() {
        // The "lbs" provider is asked for updates at most every 60 seconds or after 15 metres of
        // movement, with GPS also enabled; results arrive in onLocationChanged(AMapLocation).
        locationManager = LocationManagerProxy.getInstance(this);
        locationManager.setGpsEnable(true);
        locationManager.requestLocationData(
                "lbs", 60 * 1000, 15, this);
    }


    private void initViews() {
        // Parser and comparator must exist before any list is built or filtered, which is why
        // onCreate calls initViews before loadHistoryCity and loadCityData.
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();

        sideBar = (SideBar) findViewById(R.id.MyLetterListView);
        letterDialog = (TextView) findViewById(R.id.tv_letterdialog);
        sideBar.setTextView(letterDialog);
        sideBar.setOnTouchingLetterChangedListener(new CitySideBarListener(this));

        provinceList = (ExpandableLayoutListView) findViewById(R.id.lv_province);

        historyLayout = findViewById(R.id.ll_historyCity);
        historyGrid = (GridView) findViewById(R.id.gv_historyCity);
        historyGrid.setOnItemClickListener(new CityItemClickListener(this));

        filterEdit = (ClearEditText) findViewById(R.id.filter_edit);
        filterEdit.addTextChangedListener(new CityFilterWatcher(this));

        lngCityView = (TextView) findViewById(R.id.tv_lng_city);
        lngCityView.setOnClickListener(this);
    }

    private void stopLocation() {
        // Unregisters this listener and releases the proxy; onPause does the same teardown.
        locationManager.removeUpdates(this);
        locationManager.destroy();
    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.iv_back:
                    finish();
                    break;
                case R.id.tv_lng_city:
                    String longCity = lngCityView.getText().toString().trim();
                    if (!TextUtils.isEmpty(longCity))
                    {
                        // Keeps only the text before the first occurrence of a fixed suffix
                        // character, so the database is queried with the bare city name.
                        longCity = longCity.split("\u5e02")[0];
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("startCity", longCity);

                        String code = findDestCode(longCity);
                        // When no code is found, nothing is posted and the screen stays open.
                        if (!TextUtils.isEmpty(code)) {
                            map.put("cityCode", code);
                            if (!isTheme) {
                                map.put("isTheme", "false");
                                EventBus.getDefault().post(map);
                            } else {
                                map.put("isTheme", "true");
                                EventBus.getDefault().post(map);
                            }
                            finish();
                        }
                    }
                    break;

                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_citylocation_expandeble);
        MyApplication.getInstance().addActivity(this);
        try {
            isTheme = getIntent().getBooleanExtra("isTheme", false);
            initTitle();

            initViews();

            // Location starts before the lists load, so the label can fill in while history and
            // city data are prepared.
            startLocation();

            loadHistoryCity();

            loadCityData();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Location updates are torn down whenever the activity pauses.
        locationManager.removeUpdates(this);
        locationManager.destroy();
    }

    @Override
    public void onLocationChanged(Location arg0) {

    }

    @Override
    public void onProviderDisabled(String arg0) {
    }

    @Override
    public void onProviderEnabled(String arg0) {
    }

    @Override
    public void onStatusChanged(String arg0, int arg1, Bundle arg2) {
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            // Error code 0 marks a successful fix; either way updates stop after the first result,
            // so the label is set at most once per start.
            if (aMapLocation.getAMapException().getErrorCode() == 0) {
                lngCityView.setText(aMapLocation.getCity());
                stopLocation();
            } else {
                stopLocation();
            }
        }
    }

    /**
     * Created with the instance, so it exists before onCreate reaches parseStartCity.
     */
    Handler handler = new CityLocationHandler(this);
}
