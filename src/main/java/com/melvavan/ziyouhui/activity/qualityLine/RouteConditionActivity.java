/*
 * Lets a user search travel routes from a start city in three ways: by typed keyword, by the
 * theme, day and budget grids, or by tapping a travel-mode cell, while the hot-destination grid
 * opens a destination screen instead. onCreate reads the start city from the intent, builds the
 * views and asks the server for the grid data that fills conditionData. Each search sends an HTTP
 * request with its own callback object, and handleLineResponse turns a result into a handler
 * message. The grid selection indexes and searchData are shared state: searches read the indexes
 * to build request maps, handleLineResponse stores the raw result, and openSearchList copies both
 * into the list screen's intent.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.melvavan.ziyouhui.AppState;
import com.melvavan.ziyouhui.AppState2;
import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.defineview.CustomGridViewNoClick;
import com.melvavan.ziyouhui.model.QualityLineInfoBean;
import com.melvavan.ziyouhui.model.RouteConditionDataBean;
import com.melvavan.ziyouhui.utils.HttpUtilsBase;
import com.melvavan.ziyouhui.utils.SharePrefUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

/**
 *
 *线路条件搜索
 */
public class RouteConditionActivity extends Activity implements
        View.OnClickListener, View.OnTouchListener, AdapterView.OnItemClickListener {
    ProgressDialog progressDialog;
    private InputMethodManager inputMethodManager;// 输入法管理器，用于隐藏软键盘

    /*搜索条件控件*/
    private LinearLayout otherConditionLayout;// 其它条件布局（点击收缩条件搜索面板）
    private LinearLayout conditionBodyLayout;// 搜索条件主布局
    private ImageView conditionArrowImage;// 展开条件搜索图标（上下箭头）
    private CustomGridViewNoClick themeGrid, travelDayGrid, travelPriceGrid,
            destGrid, travelModeGrid;// 搜索条件的Grid（网格）
    private TripConditionAdapter themeAdapter, travelDayAdapter,
            travelPriceAdapter, destAdapter, travelModeAdapter;// Grid的适配器

    /*搜索框控件*/
    private LinearLayout searchLayout;
    private TextView startCityText;// 出发城市
    private EditText keywordInput;// 搜索框

    /**
     * Raw JSON of the last search whose total was above zero; set only in handleLineResponse and
     * passed on as the "data" extra, so it stays null until such a result arrives.
     */
    private String searchData;// 搜索返回的数据
    /**
     * These three codes are sent as the "type" extra, and openSearchList picks which extras to
     * fill by comparing against them.
     */
    public static final String SEARCH_TYPE_CONDITION = "3";// 搜索（搜索都分类型，根据不同的类型拼接不同的数据）的类型
    public static final String SEARCH_TYPE_KEYWORD = "2";// 搜索（搜索都分类型，根据不同的类型拼接不同的数据）的类型
    public static final String SEARCH_TYPE_TRIPMODE = "1";// 搜索（搜索都分类型，根据不同的类型拼接不同的数据）的类型
    private String startCityCode;// 出发城市code
    private String startCityName;// 出发城市名称


    boolean pendingFlag;

    // 各阶段请求返回码
    private final int codeOne = 1;
    private final int codeTwo = 2;
    private final int codeThree = 3;
    /**
     * The message type handleLineResponse posts when a search returns no lines; a successful
     * search posts whatever type its caller passes in.
     */
    private final int codeFour = 4;
    private final int codeFive = 5;
    private final int codeSix = 6;

    /**
     * Starts as an empty bean; its lists are read by grid position in the searches,
     * openDestination and refreshAdapters, so each index used must lie inside the list it reads.
     */
    RouteConditionDataBean conditionData = new RouteConditionDataBean();// 热门目的地和搜索条件

    /**
     * Day, budget and travel-mode indexes start at 0, so the first entry is used until the user
     * picks another; themeIndex starts at -1, and since the searches only send a theme when the
     * index is above 0, both -1 and position 0 send an empty routeTheme.
     */
    private int budgetIndex = 0,// 价格的选择的下标
            dayIndex = 0,// 天数的选择的下标
            themeIndex = -1,// 主题的选择的下标,默认-1
            travelModeIndex = 0;// 交通方式的选择的下标

    /**
     * Posts go to the handler built around this activity; handleLineResponse is what feeds it.
     */
    Handler handler = new RouteConditionHandler(this);


    /**
     * 读取上个界面传过来的数据。出发城市code，出发城市name
     */
    private void readIntentExtras() {
        // These two values become startCityCode in every request and are forwarded to the screens
        // opened from here.
        startCityCode = getIntent().getStringExtra("cityCode");
        startCityName = getIntent().getStringExtra("cityName");

    }

    /**
     * 打开目的地详情
     */
    private void openDestination(int index) {
        // The grid position is used directly as the index into lstHotDests, so the destination
        // grid must list entries in the same order as that list.
        Intent intent = new Intent(RouteConditionActivity.this, QingYuanActivityNew.class);
        intent.putExtra("startCity", startCityName);
        intent.putExtra("isTheme", false);
        intent.putExtra("destCode", conditionData.lstHotDests.get(index).destCode);
        intent.putExtra("destName", conditionData.lstHotDests.get(index).destName);
        intent.putExtra("startCityCode", startCityCode);
        startActivity(intent);
    }

    /**
     * 隐藏软件盘
     */
    private void hideKeyboard(View view) {
        // Only asks to hide the keyboard while the input method reports itself active;
        // inputMethodManager is set in initViews, so this needs initViews to have run.
        if (inputMethodManager.isActive())
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
    }



    /**
     * 打开搜索列表
     */
    void openSearchList(String searchType) {
        // Every known type puts the same set of keys, with empty strings for the ones that type
        // does not use, so the list screen always finds each key; an unknown type puts none of
        // them and only the trailing extras.
        Intent intent = new Intent(RouteConditionActivity.this,
                SearchRouteListActivity.class);

        if (SEARCH_TYPE_KEYWORD.equals(searchType)) {// 关键字搜索
            intent.putExtra("keyword", keywordInput.getText().toString());
            intent.putExtra("routeTheme", "");
            intent.putExtra("minDay", "");
            intent.putExtra("maxDay", "");
            intent.putExtra("minBudget", "");
            intent.putExtra("maxBudget", "");
            // tripMode，条件跳转相关参数
            intent.putExtra("ddicCode", "");
            intent.putExtra("ddicName", "");
        } else if (SEARCH_TYPE_CONDITION.equals(searchType)) {// 条件搜索
            intent.putExtra("keyword", "");
            // Same rule as searchByConditions: a theme code is sent only for index 1 or above,
            // e.g. themeIndex 3 sends lstRouteThemes.get(3).DDICCode, while 0 or -1 send "".
            if (themeIndex > 0)
                intent.putExtra("routeTheme", conditionData.lstRouteThemes.get(themeIndex).DDICCode);
            else
                intent.putExtra("routeTheme", "");
            // Day and budget bounds come from the selected list entries as they are, not from
            // user-typed numbers.
            intent.putExtra("minDay", conditionData.lstTripDays.get(dayIndex).minDay);
            intent.putExtra("maxDay", conditionData.lstTripDays.get(dayIndex).maxDay);
            intent.putExtra("minBudget",
                    conditionData.lstBudgets.get(budgetIndex).minBudget);
            intent.putExtra("maxBudget",
                    conditionData.lstBudgets.get(budgetIndex).maxBudget);
            // tripMode，条件跳转相关参数
            intent.putExtra("ddicCode", "");
            intent.putExtra("ddicName", "");
        } else if (SEARCH_TYPE_TRIPMODE.equals(searchType)) {// 交通方式
            intent.putExtra("keyword", "");
            intent.putExtra("routeTheme", "");
            intent.putExtra("minDay", "");
            intent.putExtra("maxDay", "");
            intent.putExtra("minBudget", "");
            intent.putExtra("maxBudget", "");
            // tripMode，条件跳转相关参数
            intent.putExtra("ddicCode", conditionData.lstTripMode.get(travelModeIndex).DDICCode);
            intent.putExtra("ddicName", conditionData.lstTripMode.get(travelModeIndex).DDICName);
        }

        // type为条件2关键字，3搜索条件，1交通方式
        intent.putExtra("type", searchType);
        intent.putExtra("data", searchData);
        intent.putExtra("startCityCode", startCityCode);
        intent.putExtra("startCityName", startCityName);
        startActivity(intent);
    }

    /**
     * Parses the JSON only to read total; for example total "12" stores the raw string and posts
     * messageType with empty text, while "0" posts codeFour with a no-matching-lines message. Any
     * exception, such as total not being a number or missing, is swallowed and nothing is posted.
     */
    final void handleLineResponse(String jsonString, int messageType) {
        try {
            QualityLineInfoBean lineInfoData = new Gson().fromJson(jsonString, QualityLineInfoBean.class);
            if (Integer.parseInt(lineInfoData.total) > 0) {
                searchData = jsonString;// 保存获取到的精品路线的数据
                handler.sendMessage(handler.obtainMessage(messageType, ""));
            } else
                handler.sendMessage(handler.obtainMessage(codeFour, "没有符合条件的线路"));
        } catch (Exception ignored) {
        }
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        // 搜索条件（下面）
        otherConditionLayout = (LinearLayout) findViewById(R.id.layoutSeachOther);
        // Views come from R.layout.route_condition, so setContentView must already have been
        // called.
        conditionBodyLayout = (LinearLayout) findViewById(R.id.layoutConditionBody);
        conditionArrowImage = (ImageView) findViewById(R.id.imageCondition);

        // 网格
        themeGrid = (CustomGridViewNoClick) findViewById(R.id.gridViewTheme);
        travelDayGrid = (CustomGridViewNoClick) findViewById(R.id.gridViewTravelDay);
        travelPriceGrid = (CustomGridViewNoClick) findViewById(R.id.gridViewTravelPrice);
        destGrid = (CustomGridViewNoClick) findViewById(R.id.gridViewDest);
        travelModeGrid = (CustomGridViewNoClick) findViewById(R.id.gridViewTravelMode);

        // 网格条目点击监听
        themeGrid.setOnItemClickListener(this);
        travelPriceGrid.setOnItemClickListener(this);
        destGrid.setOnItemClickListener(this);
        travelDayGrid.setOnItemClickListener(this);
        travelModeGrid.setOnItemClickListener(this);

        // 适配器
        themeAdapter = new TripConditionAdapter(this);
        themeGrid.setAdapter(themeAdapter);
        travelDayAdapter = new TripConditionAdapter(this);
        travelDayGrid.setAdapter(travelDayAdapter);
        travelPriceAdapter = new TripConditionAdapter(this);
        travelPriceGrid.setAdapter(travelPriceAdapter);
        destAdapter = new TripConditionAdapter(this);
        destGrid.setAdapter(destAdapter);
        travelModeAdapter = new TripConditionAdapter(this);
        travelModeGrid.setAdapter(travelModeAdapter);

        // 搜索框
        searchLayout = (LinearLayout) findViewById(R.id.layoutSearch);
        startCityText = (TextView) findViewById(R.id.textStartCity);
        keywordInput = (EditText) findViewById(R.id.editCondition);
        // startCityName must be read from the intent before this line, which is why onCreate calls
        // readIntentExtras first.
        startCityText.setText(startCityName + "出发");

        // 其它
        findViewById(R.id.imageClear).setOnClickListener(this);
        findViewById(R.id.tvSearch).setOnClickListener(this);
        otherConditionLayout.setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.layoutStartCity).setOnClickListener(this);
        searchLayout.setOnClickListener(this);
        inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        // A touch listener on the whole window lets onTouch hide the keyboard when the user taps
        // outside the input.
        getWindow().getDecorView().setOnTouchListener(this);
    }

    /**
     * 按照交通方式搜索线路
     *
     * @param modeIndex  交通方式
     */
    private void requestTripModeRoutes(int modeIndex) {
        // Travel-mode search: the mode code of the tapped cell plus the member, city and first
        // page of 20; the reply goes to the stage 6 callback.
        HashMap<String, String> map = new HashMap<>();
        map.put("memberNo", AppState.getMemberNo());
        map.put("startCityCode", startCityCode);
        map.put("tripMode", conditionData.lstTripMode.get(modeIndex).DDICCode);
        map.put("page", "1");
        map.put("limit", "20");
        // tick carries the current time in milliseconds, so each request differs from the one
        // before.
        map.put("tick", System.currentTimeMillis() + "");
        HttpUtilsBase.httpPostProgress(AppState.tripModeSearchUrl, map, new RouteConditionStage6Callback(this));
    }

    /**
     * 显示信息等对话框
     */
    void showMessageDialog(String message) {
        // A plain message box whose only button closes it.
        AlertDialog.Builder dialog = new AlertDialog.Builder(
                RouteConditionActivity.this);
        dialog.setNeutralButton("关闭", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.setMessage(message);
        dialog.show();

    }

    /**
     * 刷新各个条件的适配器
     */
    final void refreshAdapters() {
        // Current selection indexes are passed back in so a refresh keeps the user's picks; the
        // theme grid's 8 matches the collapse limit used in onItemClick.
        themeAdapter.setTripModes(conditionData.lstRouteThemes, 8, themeIndex);
        travelDayAdapter.setTripDays(conditionData.lstTripDays, 0, dayIndex);
        travelPriceAdapter.setBudgets(conditionData.lstBudgets, 0, budgetIndex);
        destAdapter.setHotDests(conditionData.lstHotDests, 0);
        travelModeAdapter.setTripModes(conditionData.lstTripMode, 4, travelModeIndex);
    }

    private void openCityLocation() {
        Intent intent = new Intent(RouteConditionActivity.this, CityLocationActivityNew.class);
        intent.putExtra("isTheme", false);
        startActivity(intent);
    }

    /**
     * 获取路线条件搜索数据
     */
    private void loadHotDestinations() {
        // Needs only the start city code; the reply goes to RouteConditionCallback, and this same
        // call is repeated when onEvent sees a new city.
        HashMap<String, String> map = new HashMap<>();
        map.put("cityCode", startCityCode);
        map.put("tick", System.currentTimeMillis() + "");
        HttpUtilsBase.httpPostProgress(AppState.routeConditionUrl, map, new RouteConditionCallback(this));
    }

    /**
     * 条件搜索路线
     */
    private void searchByConditions() {
        // Condition search: theme, day range and budget range from the selected indexes, first
        // page of 20, reply handled by the stage 5 callback.
        HashMap<String, String> map = new HashMap<>();
        map.put("memberNo", AppState.getMemberNo());
        map.put("startCityCode", startCityCode);
        if (themeIndex > 0)
            map.put("routeTheme", conditionData.lstRouteThemes.get(themeIndex).DDICCode);
        else
            map.put("routeTheme", "");
        map.put("minDay", conditionData.lstTripDays.get(dayIndex).minDay);
        map.put("maxDay", conditionData.lstTripDays.get(dayIndex).maxDay);
        map.put("minBudget", conditionData.lstBudgets.get(budgetIndex).minBudget);
        map.put("maxBudget", conditionData.lstBudgets.get(budgetIndex).maxBudget);
        map.put("page", "1");
        map.put("limit", "20");
        map.put("tick", System.currentTimeMillis() + "");
        HttpUtilsBase.httpPostProgress(AppState.conditionSearchUrl, map, new RouteConditionStage5Callback(this));
    }

    /**
     * 关键字搜索路线
     */
    private void searchByKeyword() {
        // Blank or whitespace-only input is refused with a toast before any request; the text sent
        // is the untrimmed input.
        if (keywordInput.getText().toString().trim().isEmpty()) {
            Toast.makeText(this, "搜索的内容不能为空", Toast.LENGTH_LONG)
                    .show();
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("memberNo", AppState.getMemberNo());
        map.put("startCityCode", startCityCode);
        map.put("keyWord", keywordInput.getText().toString());
        map.put("page", "1");
        map.put("limit", "20");
        map.put("tick", System.currentTimeMillis() + "");
        HttpUtilsBase.httpPostProgress(AppState.keywordSearchUrl, map, new RouteConditionStage3Callback(this));
    }

    @Override
    public void onClick(View v) {
        // Every click hides the keyboard first, whichever view was pressed.
        hideKeyboard(v);
        switch (v.getId()) {
            case R.id.back:// 返回
                finish();
                break;
            case R.id.layoutStartCity:// 出发城市选择
                openCityLocation();
                break;
            case R.id.imageClear:// 关键字搜索框清空按钮
                keywordInput.setText("");
                break;
            case R.id.tvSearch:// 关键字搜索按钮
                searchByKeyword();
                break;
            case R.id.layoutSeachOther:// 搜索条件面板收缩处理
                // Toggles the condition panel and swaps the arrow icon to match its new state.
                if (conditionBodyLayout.getVisibility() == View.VISIBLE) {
                    conditionBodyLayout.setVisibility(View.GONE);
                    conditionArrowImage.setImageResource(R.drawable.chauf_fee_down);
                } else {
                    conditionBodyLayout.setVisibility(View.VISIBLE);
                    conditionArrowImage.setImageResource(R.drawable.chauf_fee_up);
                }
                break;
            case R.id.layoutSearch:// 条件搜索按钮
                searchByConditions();
                break;
            default:
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here: the intent extras are needed by initViews for the city label and by
        // loadHotDestinations for the city code.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.route_condition);
        readIntentExtras();
        initViews();
        loadHotDestinations();

        // 注册EventBus
        EventBus.getDefault().register(this);

    }

    @Override
    protected void onDestroy() {
        // Unregisters before the activity goes so EventBus no longer calls onEvent on it.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Acts only when the incoming city code differs from the current one: it updates the label,
     * the fields, the AppState2 statics and the saved preferences, then reloads the grid data for
     * the new city. A repeated event with the same code does nothing.
     */
    public void onEvent(HashMap<String, String> hashMap) {
        String tempCityCode = hashMap.get("cityCode");
        String tempStartCity = hashMap.get("startCity");
        if (!startCityCode.equals(tempCityCode)) {

            startCityText.setText(hashMap.get("startCity"));
            startCityCode = tempCityCode;
            startCityName = tempStartCity;
            AppState2.startCityCode = startCityCode;
            AppState2.startCityName = tempStartCity;
            SharePrefUtil.saveString(RouteConditionActivity.this, "startCityName", tempStartCity);
            SharePrefUtil.saveString(RouteConditionActivity.this, "startCityCode", tempCityCode);


            // 跟当前的城市编码不同时，再重新请求数据
            loadHotDestinations();
        }

    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Theme cells can be control items: type 1 expands to show all themes (limit -1), type 2
        // collapses back to 8, and only other items change the selection. Day and budget taps just
        // record the index for the next condition search, a destination tap opens its screen, and
        // a travel-mode tap records the index and searches at once.
        hideKeyboard(view);
        switch (parent.getId()) {
            case R.id.gridViewTheme:
                // 条目类型：1 展开全部，2 收起
                int itemType = themeAdapter.getItemType(position);
                if (itemType == 1)
                    themeAdapter.setVisibleLimit(-1);
                else if (itemType == 2)
                    themeAdapter.setVisibleLimit(8);
                else {
                    themeIndex = position;
                    themeAdapter.setSelectedIndex(position);
                }
                break;
            case R.id.gridViewTravelDay:
                dayIndex = position;
                travelDayAdapter.setSelectedIndex(position);
                break;
            case R.id.gridViewTravelPrice:
                budgetIndex = position;
                travelPriceAdapter.setSelectedIndex(position);
                break;
            case R.id.gridViewDest:
                openDestination(position);
                break;
            case R.id.gridViewTravelMode:
                travelModeIndex = position;
                requestTripModeRoutes(position);
                break;
        }

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves the touch unconsumed, so the views underneath still receive it
        // after the keyboard is hidden.
        hideKeyboard(v);
        return false;
    }
    
}
