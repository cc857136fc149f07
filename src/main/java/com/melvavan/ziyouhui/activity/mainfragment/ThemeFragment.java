/*
 * Builds a home screen: a list of season themes under a header that holds an ad carousel, a notice
 * carousel, two promotion entries, a theme/destination grid and recommended route cards.
 * onCreateView inflates the views, and GetData then either fetches a token first, coming back
 * through mHandler to try again, or posts the start city code to the home-info URL. PaserJson
 * refills the bean lists in place and posts a message, and the handler's UpdateUI then rebinds the
 * header and notifies the adapters. The start city is shared through AppState2 statics and shared
 * preferences, and an EventBus city-change event reloads everything. Clicks open other activities
 * with extras, and scrolling fades in the title bar's background.
 */
package com.melvavan.ziyouhui.activity.mainfragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvavan.ziyouhui.MyApplication;
import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.AppState;
import com.melvavan.ziyouhui.activity.presale.PreSaleListActivity;
import com.melvavan.ziyouhui.activity.qualityline.BonusToGoldActivity;
import com.melvavan.ziyouhui.activity.qualityline.EveryDayPromotionActivity;
import com.melvavan.ziyouhui.activity.qualityline.JourneyActivity;
import com.melvavan.ziyouhui.activity.qualityline.JourneyInfoActivity;
import com.melvavan.ziyouhui.activity.qualityline.LotteryActivity;
import com.melvavan.ziyouhui.activity.qualityline.MoreHotRoutesActivity;
import com.melvavan.ziyouhui.activity.qualityline.QingYuanActivityNew;
import com.melvavan.ziyouhui.activity.qualityline.RouteConditionActivity;
import com.melvavan.ziyouhui.adapter.ViewFlowImageAdapter;
import com.melvavan.ziyouhui.defineview.CustomGridViewNoClick;
import com.melvavan.ziyouhui.defineview.MyHorizontalScrollView;
import com.melvavan.ziyouhui.defineview.calendar.StringUtil;
import com.melvavan.ziyouhui.defineview.viewflow.CircleFlowIndicator;
import com.melvavan.ziyouhui.defineview.viewflow.ViewFlow;
import com.melvavan.ziyouhui.AppState2;
import com.melvavan.ziyouhui.model.AdvertismentInfoBean;
import com.melvavan.ziyouhui.model.DestThemeBean;
import com.melvavan.ziyouhui.model.NoticeBean;
import com.melvavan.ziyouhui.model.RaffleBean;
import com.melvavan.ziyouhui.model.RecommendRoutesBean;
import com.melvavan.ziyouhui.model.SeasonThemeBean;
import com.melvavan.ziyouhui.utils.GsonTools;
import com.melvavan.ziyouhui.utils.HttpListener;
import com.melvavan.ziyouhui.utils.HttpUtilsBase;
import com.melvavan.ziyouhui.utils.SharePrefUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ThemeFragment extends Fragment implements View.OnClickListener,
        AbsListView.OnScrollListener, AdapterView.OnItemClickListener {
    /**
     * Message ids handled by mHandler. NOTICE_ITEM and ROUTE carry an Integer position in obj,
     * GET_DATA_FAIL carries a String in obj, and GET_TOKEN carries a success flag in arg1.
     */
    final private int MSG_ID_GET_DATA_OK = 1;
    final private int MSG_ID_GET_DATA_FAIL = 2;
    final private int MSG_ID_LOCATION = 3;
    final private int MSG_ID_TIME_UPDATE = 4;
    final private int MSG_ID_NOTICE_ITEM = 5;
    final private int MSG_ID_ROUTE = 6;
    final private int MSG_ID_GET_TOKEN = 7;

    /**
     * The constructor creates these lists once. The PaserJson* methods clear and refill them in
     * place, so adapters built on the same instances (ThemeAdapter, DestThemeAdapter) see new data
     * once they are notified, without being recreated.
     */
    private ArrayList<NoticeBean> mDataNoticeList;
    private ArrayList<SeasonThemeBean> mDataSeasonThemeList;
    private ArrayList<RaffleBean> mDataRaffleList;
    private ArrayList<AdvertismentInfoBean> mDataAdList;
    private ArrayList<DestThemeBean> mDataDestThemeList;
    private ArrayList<RecommendRoutesBean> mDataRecommendRoutesList;

    /**
     * Called by the owner, not by the lifecycle. It copies the displayed city label into
     * AppState2.cityName and halts the notice carousel's auto-scroll. It needs mTextStart, so
     * onCreateView must have run first.
     */
    public void pause() {
        mIsStop = true;
        AppState2.cityName = mTextStart.getText().toString().trim();
        if (null != mNoticeViewFlow) {
            mNoticeViewFlow.stopAutoFlowTimer();
        }
    }

    /**
     * Counterpart of pause. It clears mIsStop and restarts the notice carousel's timer if that
     * view exists.
     */
    public void resume() {
        mIsStop = false;
        if (null != mNoticeViewFlow) {
            mNoticeViewFlow.startAutoFlowTimer();
        }
    }

    /**
     * Allocating the lists here means every field that parsing and the adapters touch is non-null
     * before any view exists. A public no-argument constructor is also what the framework uses to
     * re-create a Fragment.
     */
    public ThemeFragment() {
        mDataNoticeList = new ArrayList<NoticeBean>();
        mDataSeasonThemeList = new ArrayList<SeasonThemeBean>();
        mDataRaffleList = new ArrayList<RaffleBean>();
        mDataAdList = new ArrayList<AdvertismentInfoBean>();
        mDataDestThemeList = new ArrayList<DestThemeBean>();
        mDataRecommendRoutesList = new ArrayList<RecommendRoutesBean>();
    }

    private View mBaseView;
    private ListView mListView;
    private ThemeAdapter mThemeAdapter;
    private View mHeadView;
    private CircleFlowIndicator mAdvIndic;
    private LinearLayout mAdvOvalLayout;
    private ViewFlow mAdvViewFlow;
    private ViewFlowImageAdapter mAdvAdapter;
    private CircleFlowIndicator mNoticeIndic;
    private ViewFlow mNoticeViewFlow;
    private NoticeAdapter mNoticeAdapter;

    /**
     * Defaults that stay in use until AppState2 or an event supplies a city. mCityCode is sent as
     * startCityCode on every home request.
     */
    private String mCityCode = "3211";
    private String mCityName = "深圳";
    private LinearLayout mLayoutHome;
    private RelativeLayout mLayoutTitleBar;
    private MyHorizontalScrollView mHorizontalScrollView;
    /**
     * Set to true only at the end of InitView. onEvent ignores city changes until then.
     */
    private boolean mIsInit = false;
    RelativeLayout mEmptyLayout;

    private TextView mTextStart;
    /**
     * mIsStop is set by pause and raised while UpdateUI rebuilds the views, and UpdateTime reads
     * it. mIsLoading is true from a request's onStart until its success or failure, and a tap on
     * the empty layout checks it so that two loads do not overlap.
     */
    private boolean mIsStop = false;
    boolean mIsLoading = false;
    String mCurrCityMsg = "";
    /**
     * Raw isShowPromotion text from the last response. Only "1" shows the two promotion entries;
     * null or any other value hides them.
     */
    private String mIsShowPromotion;
    private CustomGridViewNoClick mGirdViewDestTheme;
    private DestThemeAdapter mDestThemeAdapter;
    private LinearLayout mLayoutRecommentRoute;
    /**
     * The progress dialog that HttpUtilsBase hands over in onStart. The success and failure
     * callbacks dismiss it.
     */
    private ProgressDialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private Context getIntent() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        mBaseView = inflater.inflate(R.layout.theme_fragment, null);
        // All setup runs inside one try. If anything throws, the trace is printed and the partly
        // built view is still returned.
        try {
            InitView();
            // The stored AppState2 city replaces the defaults only when its code is non-empty.
            // Otherwise code "3211" and the default name are used.
            if (!(AppState2.cityCode == null || AppState2.cityCode.isEmpty())) {
                mCityName = AppState2.cityName;
                mCityCode = AppState2.cityCode;
            }
            // The first load starts before EventBus registration. An event arriving later still
            // has to pass the mIsInit check.
            GetData();
            // Registered here and unregistered in onDestroyView, so the subscription follows the
            // view's lifetime rather than the fragment's.
            EventBus.getDefault().register(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mBaseView;
    }

    private boolean mIsTouch = false;

    /**
     * Needs mListView and mTextStart to be found already, and runs before setAdapter in InitView.
     * The header takes list position 0, which is why onItemClick subtracts one for season themes.
     */
    private void AddHeadView() {
        mHeadView = LayoutInflater.from(getActivity()).inflate(
                R.layout.theme_fragment_head, null);
        mAdvViewFlow = (ViewFlow) mHeadView.findViewById(R.id.advViewflow);
        mAdvIndic = (CircleFlowIndicator) mHeadView
                .findViewById(R.id.advViewflowindic);
        mNoticeViewFlow = (ViewFlow) mHeadView.findViewById(R.id.noticeViewflow);
        mNoticeIndic = (CircleFlowIndicator) mHeadView
                .findViewById(R.id.noticeViewflowindic);
        // These three header entries send their taps through this fragment's onClick switch.
        mHeadView.findViewById(R.id.layoutPinRenPin).setOnClickListener(this);
        mHeadView.findViewById(R.id.layoutGetEveryDay)
                .setOnClickListener(this);
        mHeadView.findViewById(R.id.layoutMoreHot).setOnClickListener(this);
        // The name is taken from AppState2 whenever it is non-empty, even when the stored code was
        // empty and the default code is kept.
        if (!TextUtils.isEmpty(AppState2.cityName)) {
            mCityName = AppState2.cityName;
        }
        mTextStart.setText(mCityName);
        mLayoutRecommentRoute = (LinearLayout) mHeadView
                .findViewById(R.id.layoutRecommentRoute);
        mGirdViewDestTheme = (CustomGridViewNoClick) mHeadView
                .findViewById(R.id.gridViewDestTheme);
        // The grid adapter wraps the same mDataDestThemeList instance that PaserJsonDestTheme
        // refills, so UpdateDestTheme only has to notify it.
        mDestThemeAdapter = new DestThemeAdapter(getActivity(),
                mDataDestThemeList);
        mGirdViewDestTheme.setAdapter(mDestThemeAdapter);
        mGirdViewDestTheme.setOnItemClickListener(ThemeFragment.this);
        mListView.addHeaderView(mHeadView);
    }

    /**
     * Shows a confirm/cancel dialog for a service call. The dialog is shown before setContentView
     * is called on its window, so the custom layout replaces the default AlertDialog content that
     * is installed when the dialog is first shown.
     */
    private void DialPhone() {
        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        dialog.show();
        View contentView = LayoutInflater.from(getActivity()).inflate(
                R.layout.service_call, null);
        Button btnOK = (Button) contentView.findViewById(R.id.br_ok);
        btnOK.setBackgroundColor(0xFFFF6D00);
        btnOK.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // ACTION_CALL places the call directly instead of opening the dialer, which
                // requires the CALL_PHONE permission.
                Intent dial = new Intent(Intent.ACTION_CALL,
                        Uri.parse("tel:" + "000-00000000"));
                startActivity(dial);

            }
        });
        Button btnCancel = (Button) contentView
                .findViewById(R.id.br_cancel);
        btnCancel.setBackgroundColor(Color.GRAY);
        btnCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.getWindow().setContentView(contentView);
    }

    /**
     * Without a valid token, this only requests a default token; the handler's MSG_ID_GET_TOKEN
     * case calls GetData again when arg1 is 1, and that second call takes the else branch.
     * Otherwise it posts startCityCode plus a tick of the current milliseconds, so no two request
     * bodies are identical.
     */
    final void GetData() {
        if (HttpUtilsBase.GetValidToken().isEmpty()) {
            HttpUtilsBase.GetDefaultToken(mHandler, MSG_ID_GET_TOKEN,
                    getActivity());
        } else {
            HashMap<String, String> requestParamsMap = new HashMap<String, String>();
            requestParamsMap.put("startCityCode", mCityCode);
            requestParamsMap.put("tick", "" + System.currentTimeMillis());
            HttpUtilsBase.httpPostProgress(AppState.homeAllInfos2Url,
                    requestParamsMap, new HttpListener() {

                        @Override
                        public void onStart(Dialog dialog) {
                            // The cast assumes HttpUtilsBase supplies a ProgressDialog. onSuccess
                            // and onFailure dismiss this field, so they rely on onStart having run
                            // first.
                            ThemeFragment.this.dialog = (ProgressDialog) dialog;
                            ThemeFragment.this.dialog.show();
                            mIsLoading = true;
                        }

                        @Override
                        public void onSuccess(String jsonString) {
                            ThemeFragment.this.dialog.dismiss();
                            mIsLoading = false;
                            // PaserJson does not touch views itself. It posts MSG_ID_GET_DATA_OK,
                            // and the views are rebuilt in the handler.
                            PaserJson(jsonString);
                        }

                        @Override
                        public void onFailure(String errorMsg) {
                            ThemeFragment.this.dialog.dismiss();
                            mIsLoading = false;
                            // The toast text is the R.string.version resource, a space, then the
                            // error message.
                            mHandler.sendMessage(mHandler.obtainMessage(
                                    MSG_ID_GET_DATA_FAIL,
                                    getActivity().getString(R.string.version)
                                            + " " + errorMsg));
                        }

                        @Override
                        public void onLoading(long count, long current) {

                        }
                    });
        }

    }

    final private String GetIntPrice(String price) {
        return StringUtil.subZeroAndDot(price);

    }

    /**
     * Passes the label text, rather than mCityName, as the city name, together with the current
     * code.
     */
    private void GotoPresale() {
        Intent intent = new Intent(getActivity(), PreSaleListActivity.class);
        intent.putExtra("startCity", mTextStart.getText().toString().trim());
        intent.putExtra("startCityCode", mCityCode);
        startActivity(intent);
    }

    /**
     * index is a position in mDataRecommendRoutesList, as captured by SetItem when
     * UpdateRecommendRoutes built the cards. An index from an older list that is out of range
     * throws here, since nothing in this method catches it.
     */
    final void GotoRouteInfo(int index) {
        Intent intent = new Intent(getActivity(), JourneyInfoActivity.class);
        intent.putExtra("travelRouteName",
                mDataRecommendRoutesList.get(index).TravelRouteName);
        intent.putExtra("travelRouteCode",
                mDataRecommendRoutesList.get(index).TravelRouteCode);
        intent.putExtra("routecollect", "0");
        intent.putExtra("destDistances", "");
        intent.putExtra("productInfoEnter", "0");
        startActivity(intent);

    }

    /**
     * With an empty ad list, the carousel is left as it was. The first non-empty load sets a 5000
     * ms span, the start selection and the timer. Later loads only swap in a fresh adapter and
     * side buffer, leaving the running timer alone.
     */
    private void InitAdvFlow() {
        if (mDataAdList.size() == 0) {
        } else {
            if (mAdvAdapter == null) {
                mAdvViewFlow.setmSideBuffer(mDataAdList.size());
                mAdvViewFlow.setTimeSpan(5000L);
                mAdvViewFlow.setSelection(3000);
                mAdvViewFlow.startAutoFlowTimer();
                mAdvAdapter = new ViewFlowImageAdapter(getActivity(),
                        mDataAdList, 1, mAdvViewFlow);
                mAdvViewFlow.setAdapter(mAdvAdapter);
                mAdvViewFlow.setFlowIndicator(mAdvIndic);
            } else {
                mAdvAdapter = new ViewFlowImageAdapter(getActivity(),
                        mDataAdList, 1, mAdvViewFlow);
                mAdvViewFlow.setmSideBuffer(mDataAdList.size());
                mAdvViewFlow.setAdapter(mAdvAdapter);
                mAdvViewFlow.setFlowIndicator(mAdvIndic);
            }
            // The adapter is given the current city code and name after it has been bound.
            mAdvAdapter.setDestInfo(mCityCode, mCityName);
        }
    }

    /**
     * An empty notice list hides the whole notice area. Otherwise the first load sets a 4000 ms
     * span, the start selection and the timer, and later loads only rebuild the adapter. The
     * adapter gets mHandler and MSG_ID_NOTICE_ITEM, so a tap on a notice comes back as a message
     * to OnClickNoticeItem.
     */
    private void InitNoticeFlow() {
        if (mDataNoticeList.size() == 0) {
            mHeadView.findViewById(R.id.layoutNotice).setVisibility(View.GONE);
        } else {
            if (mNoticeAdapter == null) {
                mHeadView.findViewById(R.id.layoutNotice).setVisibility(
                        View.VISIBLE);
                mNoticeViewFlow.setTimeSpan(4000L);
                mNoticeViewFlow.setSelection(3000);
                mNoticeViewFlow.startAutoFlowTimer();
                mNoticeAdapter = new NoticeAdapter(getActivity(),
                        mDataNoticeList, 1, mNoticeViewFlow);
                mNoticeAdapter.SetHandler(mHandler, MSG_ID_NOTICE_ITEM);
                mNoticeViewFlow.setmSideBuffer(mDataNoticeList.size());
                mNoticeViewFlow.setAdapter(mNoticeAdapter);
                mNoticeViewFlow.setFlowIndicator(mNoticeIndic);
            } else {
                mHeadView.findViewById(R.id.layoutNotice).setVisibility(
                        View.VISIBLE);
                mNoticeAdapter = new NoticeAdapter(getActivity(),
                        mDataNoticeList, 1, mNoticeViewFlow);
                mNoticeAdapter.SetHandler(mHandler, MSG_ID_NOTICE_ITEM);
                mNoticeViewFlow.setmSideBuffer(mDataNoticeList.size());
                mNoticeViewFlow.setAdapter(mNoticeAdapter);
                mNoticeViewFlow.setFlowIndicator(mNoticeIndic);
            }
        }
    }

    private void InitRouteFlow() {
    }

    /**
     * The order matters: views are looked up first, then ThemeAdapter is created over the season
     * list, then AddHeadView (which uses mListView and mTextStart), and only after that is the
     * adapter set on the list. mIsInit is raised last.
     */
    private void InitView() {
        mEmptyLayout = (RelativeLayout) mBaseView
                .findViewById(R.id.layoutEmpty);
        mTextStart = (TextView) mBaseView.findViewById(R.id.tv_homeText);

        mLayoutHome = (LinearLayout) mBaseView.findViewById(R.id.iv_home);
        mLayoutTitleBar = (RelativeLayout) mBaseView
                .findViewById(R.id.title_bar);
        mLayoutTitleBar.getBackground().mutate(); // onScroll's alpha is this bar's alone, not every #FF8000 bar's
        mListView = (ListView) mBaseView.findViewById(R.id.listView1);
        mThemeAdapter = new ThemeAdapter(getActivity(), mDataSeasonThemeList);
        AddHeadView();
        mListView.setAdapter(mThemeAdapter);
        mTextStart.setText(mCityName);
        mEmptyLayout.setOnClickListener(this);
        mBaseView.findViewById(R.id.layoutPhone).setOnClickListener(this);
        mBaseView.findViewById(R.id.layoutSearch).setOnClickListener(this);
        mLayoutHome.setOnClickListener(this);
        mListView.setOnItemClickListener(this);
        mListView.setOnScrollListener(this);
        mIsInit = true;
    }

    /**
     * The adapter's position is shifted by one and wrapped by the list size. For example, with 3
     * notices, position 2 becomes 3 and then 0. An empty list makes the modulo divide by zero, and
     * a null noticeType makes the string switch throw; both are caught below. Types "0" to "6"
     * each open a dialog or an activity, while "7" and unknown types do nothing.
     */
    final void OnClickNoticeItem(int position) {
        position++;
        try {
            position = position % mDataNoticeList.size();
            switch (mDataNoticeList.get(position).noticeType) {
            case "0":
                ShowNoticeDialog(position);
                break;
            case "1": // 广告
                // For type "1", contentOrUrl is treated as a page URL and the title as its name.
                Intent i = new Intent(getActivity(), JourneyActivity.class);
                i.putExtra("AdUrl",
                        mDataNoticeList.get(position).contentOrUrl);
                i.putExtra("AdName",
                        mDataNoticeList.get(position).noticeTitle);
                getActivity().startActivity(i);
                break;
            case "2": // 单品
                Intent intent = new Intent(getActivity(),
                        JourneyInfoActivity.class);
                // For type "2", contentOrUrl is treated as a route code. The flag extras mark a
                // product-detail entry with sharing hidden.
                intent.putExtra("productInfoEnter", "1");
                intent.putExtra("routecollect", "0");
                intent.putExtra("hideShare", true);
                intent.putExtra("travelRouteCode",
                        mDataNoticeList.get(position).contentOrUrl);
                startActivity(intent);
                break;
            case "3": // 抽奖
                // For type "3", contentOrUrl is treated as the raffle id.
                Intent linearToLottery = new Intent(getActivity(),
                        LotteryActivity.class);
                linearToLottery.putExtra("raffleID",
                        mDataNoticeList.get(position).contentOrUrl);
                getActivity().startActivity(linearToLottery);
                break;
            case "4":
                Intent linearToDiscount = new Intent(getActivity(),
                        EveryDayPromotionActivity.class);
                getActivity().startActivity(linearToDiscount);
                break;
            case "5":
                // For type "5", contentOrUrl is passed as a season theme's ddicCode, with isTheme
                // and seasonIdUsed set to true.
                Intent themePage = new Intent(getActivity(),
                        QingYuanActivityNew.class);
                themePage.putExtra("themeName",
                        mDataNoticeList.get(position).noticeTitle);
                themePage
                        .putExtra("ddicCode",
                                mDataNoticeList.get(position).contentOrUrl);
                themePage.putExtra("startCity", mTextStart.getText()
                        .toString().trim());
                themePage.putExtra("isTheme", true);
                themePage.putExtra("destCode", "");
                themePage.putExtra("startCityCode", mCityCode);
                themePage.putExtra("seasonIdUsed", true);
                startActivity(themePage);
                break;
            case "6":
                // For type "6", the extras are the same as type "5" but with isTheme and
                // seasonIdUsed set to false.
                Intent destPage = new Intent(getActivity(),
                        QingYuanActivityNew.class);
                destPage.putExtra("themeName",
                        mDataNoticeList.get(position).noticeTitle);
                destPage.putExtra("ddicCode",
                        mDataNoticeList.get(position).contentOrUrl);
                destPage.putExtra("startCity", mTextStart.getText().toString()
                        .trim());
                destPage.putExtra("isTheme", false);
                destPage.putExtra("destCode", "");
                destPage.putExtra("startCityCode", mCityCode);
                destPage.putExtra("seasonIdUsed", false);
                startActivity(destPage);
                break;
            case "7":
                break;
            default:
                break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final void OnClickRouteItem(int position) {
        GotoRouteInfo(position);
    }

    /**
     * The list is cleared first, so each response replaces the old ads. Each element is turned
     * back into JSON text for Gson. A JSONException stops the loop, leaving only the items parsed
     * so far.
     */
    private void PaserJsonAdvBean(JSONArray jsonArray) {
        try {
            mDataAdList.clear();
            for (int i = 0; i < jsonArray.length(); i++) {
                jsonArray.get(i).toString();
                AdvertismentInfoBean item = GsonTools
                        .changeGsonToBean(jsonArray.get(i).toString(),
                                AdvertismentInfoBean.class);
                mDataAdList.add(item);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void PaserJsonBromotionBean(JSONArray jsonArray) {
    }

    /**
     * Same clear-then-fill pattern as the ad parser. A failure partway leaves a partial list.
     */
    private void PaserJsonDestTheme(JSONArray jsonArray) {
        try {
            mDataDestThemeList.clear();
            for (int i = 0; i < jsonArray.length(); i++) {

                DestThemeBean item = GsonTools
                        .changeGsonToBean(jsonArray.get(i).toString(),
                                DestThemeBean.class);

                mDataDestThemeList.add(item);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Clearing before filling lets the notice carousel's modulo arithmetic see exactly the new
     * count.
     */
    private void PaserJsonNotice(JSONArray jsonArray) {
        try {
            mDataNoticeList.clear();
            for (int i = 0; i < jsonArray.length(); i++) {

                NoticeBean item = GsonTools.changeGsonToBean(
                        jsonArray.get(i).toString(), NoticeBean.class);

                mDataNoticeList.add(item);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void PaserJsonRaffleBean(JSONArray jsonArray) {
        try {
            mDataRaffleList.clear();
            for (int i = 0; i < jsonArray.length(); i++) {
                jsonArray.get(i).toString();
                RaffleBean item = GsonTools.changeGsonToBean(
                        jsonArray.get(i).toString(), RaffleBean.class);
                mDataRaffleList.add(item);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The order of items here decides both the order of the route cards and the index that each
     * card's click passes to GotoRouteInfo.
     */
    private void PaserJsonRecommendRoutes(JSONArray jsonArray) {
        try {
            mDataRecommendRoutesList.clear();
            for (int i = 0; i < jsonArray.length(); i++) {

                RecommendRoutesBean item = GsonTools
                        .changeGsonToBean(jsonArray.get(i).toString(),
                                RecommendRoutesBean.class);

                mDataRecommendRoutesList.add(item);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Season themes back the main list, and onItemClick reads them by list position minus one.
     */
    private void PaserJsonSeasonTheme(JSONArray jsonArray) {
        try {
            mDataSeasonThemeList.clear();
            for (int i = 0; i < jsonArray.length(); i++) {
                SeasonThemeBean item = GsonTools
                        .changeGsonToBean(jsonArray.get(i).toString(),
                                SeasonThemeBean.class);

                mDataSeasonThemeList.add(item);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds one route card. The image address is TravelRouteCoverPath followed directly by
     * TravelRouteCoverFile. The price area is hidden when RouteSetPrice is null, empty or parses
     * to zero, for example "0.00" gives 0.0. A non-numeric price makes parseDouble throw, and
     * nothing here catches it. index is captured as final so the click listener can report which
     * card was tapped.
     */
    private void SetItem(View rootView, final int index,
            RecommendRoutesBean item) {
        ImageView imageFace = (ImageView) rootView
                .findViewById(R.id.imageFace);
        TextView textTitle = (TextView) rootView
                .findViewById(R.id.textTitle);
        TextView textDesc = (TextView) rootView.findViewById(R.id.textDesc);
        TextView textPrice = (TextView) rootView.findViewById(R.id.textPrice);
        TextView textOriPrice = (TextView) rootView
                .findViewById(R.id.textOriPrice);
        TextView textSaleNum = (TextView) rootView
                .findViewById(R.id.textSaleNum);
        MyApplication.displayImage(imageFace,
                item.TravelRouteCoverPath + item.TravelRouteCoverFile);
        textTitle.setText(item.TravelRouteName);
        textDesc.setVisibility(View.GONE);
        textPrice.setText("￥" + GetIntPrice(item.RouteSetPrice));
        textOriPrice.setText(" ￥" + GetIntPrice(item.setOrigPrice));
        textSaleNum.setText(item.SaleCount);
        if (StringUtil.isNullOrEmpty(item.RouteSetPrice)
                || (0.0 == Double.parseDouble(item.RouteSetPrice))) {
            rootView.findViewById(R.id.layoutPrice).setVisibility(View.GONE);
        }
        // The strike-through flag is set on this TextView's own Paint, so the original price is
        // drawn crossed out.
        textOriPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        rootView.findViewById(R.id.layoutFrame).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        OnClickRouteItem(index);
                    }
                });

    }

    /**
     * Shows the notice's contentOrUrl as plain dialog text. The positive button's listener is
     * empty because AlertDialog dismisses itself when one of its buttons is clicked.
     */
    private void ShowNoticeDialog(int index) {

        CharSequence dialogMsg = this.mDataNoticeList.get(index).contentOrUrl;
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(dialogMsg);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.show();

    }

    /**
     * If the first season theme reports a start city code different from the current one, that
     * code is adopted and written to AppState2 and preferences. A null code there would throw at
     * equals.
     */
    private void UpdateDest() {
        String leftDestCode;
        if (mDataSeasonThemeList.size() > 0) {
            leftDestCode = mDataSeasonThemeList.get(0).startCityCode;
            if (!leftDestCode.equals(mCityCode)) {
                mCityCode = leftDestCode;
                AppState2.cityCode = mCityCode;
                AppState2.cityName = "深圳";
                SharePrefUtil.saveString(getActivity(), "startCityName",
                        AppState2.cityName);
                SharePrefUtil.saveString(getActivity(), "startCityCode",
                        mCityCode);
                mTextStart.setText(mCityName);
            }
        }
    }

    private void UpdateDestTheme() {
        if (mDataDestThemeList.size() != 0) {
            mDestThemeAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Rebuilds all the cards from scratch: old views are removed first, then one card is inflated
     * per route, in list order, with its index.
     */
    private void UpdateRecommendRoutes() {
        mLayoutRecommentRoute.removeAllViews();
        if (mDataRecommendRoutesList.size() != 0) {
            for (int i = 0; i < mDataRecommendRoutesList.size(); i++) {
                View view = LayoutInflater.from(getActivity()).inflate(
                        R.layout.theme_recomment_route_item, null);
                SetItem(view, i, mDataRecommendRoutesList.get(i));
                mLayoutRecommentRoute.addView(view);
            }
        }
    }

    private void UpdateTTQ() {

    }

    final void UpdateTime() {
        if (mIsStop) {
        }
    }

    /**
     * The header pieces are refreshed in a fixed order: carousels first, then the grid, the route
     * cards and promotion visibility. The main list adapter is notified last. mIsStop is raised
     * for the duration and cleared at the end.
     */
    final void UpdateUI() {
        mIsStop = true;
        InitAdvFlow();
        InitRouteFlow();
        InitNoticeFlow();
        UpdateTTQ();
        UpdateDestTheme();
        UpdateRecommendRoutes();
        // The constant comes first in equals, so a null flag, before any response or when the key
        // is missing, counts as "not 1" and hides both entries.
        if (!"1".equals(mIsShowPromotion)) {
            mHeadView.findViewById(R.id.layoutPinRenPin).setVisibility(
                    View.GONE);
            mHeadView.findViewById(R.id.layoutGetEveryDay).setVisibility(
                    View.GONE);
        } else {
            mHeadView.findViewById(R.id.layoutPinRenPin).setVisibility(
                    View.VISIBLE);
            mHeadView.findViewById(R.id.layoutGetEveryDay).setVisibility(
                    View.VISIBLE);
        }
        mThemeAdapter.notifyDataSetChanged();
        mIsStop = false;
    }

    /**
     * Created with no Looper argument, so it runs on the looper of the thread that constructs the
     * fragment. Network callbacks post here so that view changes happen on that looper.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
            case MSG_ID_GET_DATA_OK:
                UpdateUI();
                break;
            case MSG_ID_GET_DATA_FAIL:
                Toast.makeText(getActivity(), (String) msg.obj,
                        Toast.LENGTH_SHORT).show();
                break;
            // MSG_ID_LOCATION refreshes the label from mCityName and reloads the data for
            // mCityCode.
            case MSG_ID_LOCATION:
                mTextStart.setText(mCityName);
                GetData();
                break;
            case MSG_ID_NOTICE_ITEM:
                OnClickNoticeItem((Integer) msg.obj);
                break;
            case MSG_ID_ROUTE:
                OnClickRouteItem((Integer) msg.obj);
            case MSG_ID_TIME_UPDATE:
                UpdateTime();
                break;
            // Only arg1 == 1 starts the reload; any other value ends the flow silently.
            case MSG_ID_GET_TOKEN:
                if (msg.arg1 == 1) GetData();
                break;
            default:
                break;
            }

        };
    };

    /**
     * Only a statusCode of "1" fills the lists. optString returns "" for a missing key, so a list
     * key that is absent keeps the previous contents. If a key is present but not an array,
     * getJSONArray throws, the exception is caught at the bottom, and neither an update nor a
     * failure message is sent. The same happens for unparsable text, or an error reply without
     * "msg".
     */
    protected void PaserJson(String jsonData) {
        JSONObject jobject;
        try {
            jobject = new JSONObject(jsonData);
            String statusCode = jobject.optString("statusCode");
            if ("1".equals(statusCode)) {
                mCurrCityMsg = jobject.optString("currCityMsg");
                if (!jobject.optString("seasonThemeList").isEmpty()) {
                    PaserJsonSeasonTheme(jobject
                            .getJSONArray("seasonThemeList"));
                }
                if (!jobject.optString("noticeList").isEmpty()) {
                    PaserJsonNotice(jobject.getJSONArray("noticeList"));
                }
                if (!jobject.optString("promoteList").isEmpty()) {
                    PaserJsonBromotionBean(jobject.getJSONArray("promoteList"));
                }
                // Read on every successful reply. A missing key yields "", which hides the
                // promotion entries.
                mIsShowPromotion = jobject.optString("isShowPromotion");
                if (!jobject.optString("raffleList").isEmpty()) {
                    PaserJsonRaffleBean(jobject.getJSONArray("raffleList"));
                }

                if (!jobject.optString("adList").isEmpty()) {
                    PaserJsonAdvBean(jobject.getJSONArray("adList"));
                }
                if (!jobject.optString("themeDestList").isEmpty()) {
                    PaserJsonDestTheme(jobject.getJSONArray("themeDestList"));
                }
                if (!jobject.optString("recommendRoutesList").isEmpty()) {
                    PaserJsonRecommendRoutes(jobject
                            .getJSONArray("recommendRoutesList"));
                }
                // Sent only after every present list has been parsed, so UpdateUI sees a complete
                // set.
                mHandler.sendEmptyMessage(MSG_ID_GET_DATA_OK);

            } else {
                mHandler.sendMessage(mHandler.obtainMessage(
                        MSG_ID_GET_DATA_FAIL, jobject.getString("msg")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Every branch runs inside one try, so a failure while starting an activity is only printed.
     */
    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
            case R.id.layoutPinRenPin:
                // Only the first raffle's id is used. With no raffles, a toast is shown instead,
                // and a duration of 1 equals Toast.LENGTH_LONG.
                if (mDataRaffleList.size() > 0) {
                    Intent linearToLottery = new Intent(getActivity(),
                            LotteryActivity.class);
                    linearToLottery.putExtra("raffleID",
                            this.mDataRaffleList.get(0).raffleActivityID);
                    getActivity().startActivity(linearToLottery);
                } else {
                    Toast.makeText(getActivity(), "现在不在活动时间范围内，敬请关注!", 1).show();
                }
                break;
            case R.id.layoutGetEveryDay:
                Intent linearToDiscount = new Intent(getActivity(),
                        BonusToGoldActivity.class);
                startActivity(linearToDiscount);
                break;
            case R.id.layoutMoreHot:
                Intent more = new Intent(getActivity(),
                        MoreHotRoutesActivity.class);
                more.putExtra("cityCode", mCityCode);
                more.putExtra("cityName", mCityName);
                startActivity(more);
                break;
            // The empty-layout tap retries the load, but only when no request is in flight.
            case R.id.layoutEmpty:
                if (!mIsLoading) {
                    GetData();
                }
                break;
            // The home icon and the search box open the same route filter screen with the current
            // city.
            case R.id.iv_home:
            case R.id.layoutSearch:
                Intent routeCondition = new Intent(getActivity(),
                        RouteConditionActivity.class);
                routeCondition.putExtra("cityCode", mCityCode);
                routeCondition.putExtra("cityName", mCityName);
                startActivity(routeCondition);
                break;
            case R.id.layoutPhone:
                DialPhone();
                break;
            default:
                break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * Any exception from unregister is swallowed, so teardown still completes if registration
     * never ran because onCreateView's try aborted first.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {

        }
    }

    /**
     * EventBus 2 finds this method by its name. The event is acted on only after InitView and only
     * when the "isTheme" value is empty; a map with no "isTheme" key makes get return null and the
     * equals call throw. A new city code switches the city, saves it to AppState2 and preferences,
     * then reloads; the same code is ignored even if the name differs.
     */
    public void onEvent(HashMap<String, String> event) {
        if (mIsInit && event.get("isTheme").equals("")) {
            String cityCode = event.get("cityCode");
            String cityName = event.get("startCity");
            if (!mCityCode.equals(cityCode)) {
                mTextStart.setText(event.get("startCity"));
                mCityCode = cityCode;
                mCityName = cityName;
                AppState2.cityCode = mCityCode;
                AppState2.cityName = cityName;
                SharePrefUtil.saveString(getActivity(), "startCityName",
                        cityName);
                SharePrefUtil.saveString(getActivity(), "startCityCode",
                        cityCode);
                GetData();
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        try {
            switch (parent.getId()) {
            case R.id.listView1:
                // Position 0 is the header, so list position n maps to season theme n - 1; for
                // example, position 1 opens item 0.
                if (position > 0) {
                    Intent intent = new Intent(getActivity(),
                            QingYuanActivityNew.class);
                    intent.putExtra("themeName",
                            mDataSeasonThemeList.get(position - 1).themeName);
                    intent.putExtra("ddicCode",
                            mDataSeasonThemeList.get(position - 1).themeSeasonID);
                    intent.putExtra("startCity", mTextStart.getText()
                            .toString().trim());
                    intent.putExtra("isTheme", true);
                    intent.putExtra("destCode", "");
                    intent.putExtra("startCityCode", mCityCode);
                    intent.putExtra("seasonIdUsed", true);
                    startActivity(intent);
                }
                break;
            case R.id.gridViewDestTheme:
                Intent intent = new Intent(getActivity(),
                        QingYuanActivityNew.class);
                // recommendType "0" sends themeOrDestID as a season theme ddicCode, "1" sends it
                // as destCode, and "2" sends it as ddicCode without theme flags. Any other type
                // leaves these four extras unset.
                if ("0".equals(mDataDestThemeList.get(position).recommendType)) {
                    intent.putExtra("ddicCode",
                            mDataDestThemeList.get(position).themeOrDestID);
                    intent.putExtra("isTheme", true);
                    intent.putExtra("seasonIdUsed", true);
                    intent.putExtra("destCode", "");
                } else if ("1".equals(mDataDestThemeList.get(position).recommendType)) {
                    intent.putExtra("ddicCode", "");
                    intent.putExtra("isTheme", false);
                    intent.putExtra("seasonIdUsed", false);
                    intent.putExtra("destCode",
                            mDataDestThemeList.get(position).themeOrDestID);
                } else if ("2".equals(mDataDestThemeList.get(position).recommendType)) {
                    intent.putExtra("ddicCode",
                            mDataDestThemeList.get(position).themeOrDestID);
                    intent.putExtra("isTheme", false);
                    intent.putExtra("seasonIdUsed", false);
                    intent.putExtra("destCode", "");
                }
                // The same title is passed as both themeName and destName, so the target screen
                // can read whichever it needs.
                intent.putExtra("themeName",
                        mDataDestThemeList.get(position).title);
                intent.putExtra("destName",
                        mDataDestThemeList.get(position).title);
                intent.putExtra("startCityCode", mCityCode);
                intent.putExtra("startCity", mTextStart.getText().toString()
                        .trim());
                startActivity(intent);
                break;

            default:
                break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Estimates the list's scroll offset from its first visible child: the index of the first
     * visible row times that child's height, minus its top. For example, first visible 2, height
     * 300, top -50 gives 650. This is exact only when every row above has that child's height.
     */
    private int getScrollY() {
        int scrollY = 0;
        View c = mListView.getChildAt(0);
        if (c == null) {
            return 0;
        }
        int firstVisiblePosition = mListView.getFirstVisiblePosition();
        int top = c.getTop();
        scrollY = -top + firstVisiblePosition * c.getHeight();
        return scrollY;
    }

    /**
     * The fade threshold is the ad carousel's bottom minus the title bar's height. For example,
     * bottom 600 and bar 100 give 500, and scrollY 250 gives 255*250/500 = 127. Multiplying before
     * dividing keeps integer precision. At or past the threshold the bar is fully opaque, and the
     * second condition avoids dividing by zero.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
        int bottom = mAdvViewFlow.getBottom();
        int titleBarHeight = mLayoutTitleBar.getHeight();
        int scrollY = getScrollY();
        if (scrollY >= (bottom - titleBarHeight)) {
            mLayoutTitleBar.getBackground().setAlpha(255);
        } else if ((bottom - titleBarHeight) > 0) {
            mLayoutTitleBar.getBackground().setAlpha(
                    255 * scrollY / (bottom - titleBarHeight));
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
