/*
 * Shows the detail page of a pre-sale travel route and lets the user collect, share and order it.
 * onCreate reads routeCode, name and price from the Intent, builds every section, then fetches the
 * route over HTTP or, when offline, from a SharedPreferences cache. Either path stores routeInfo
 * and posts STATE_DEFAULT to the handler, and updateViews binds the sections from routeInfo.
 * routeInfo stays null until data arrives, so order, share and comment actions check it first.
 * selectedPackageIndex links the package grid, the displayed price and the two-step order flow:
 * calendar (request 1), then onActivityResult, then the reservation screen.
 */
package com.melvavan.ziyouhui.activity.presale;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.melvavan.ziyouhui.AppConfig;
import com.melvavan.ziyouhui.AppState;
import com.melvavan.ziyouhui.MyApplication;
import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.activity.login.LoginActivityNew;
import com.melvavan.ziyouhui.activity.qualityline.CalendarNewActivity;
import com.melvavan.ziyouhui.activity.qualityline.CommentListAdapter;
import com.melvavan.ziyouhui.activity.qualityline.JourneyInfoTripAdapter;
import com.melvavan.ziyouhui.activity.qualityline.ProductInfoAdapter;
import com.melvavan.ziyouhui.activity.qualityline.ReadyToGoNewActivity;
import com.melvavan.ziyouhui.activity.qualityline.ReserveAllForPackageActivity;
import com.melvavan.ziyouhui.activity.qualityline.RouteSetAdapter;
import com.melvavan.ziyouhui.defineview.CustomGridViewNoClick;
import com.melvavan.ziyouhui.defineview.ListViewForScrollView;
import com.melvavan.ziyouhui.defineview.MyCustomPopupWindowToShare;
import com.melvavan.ziyouhui.defineview.calendar.StringUtil;
import com.melvavan.ziyouhui.fragment.FragmentItem;
import com.melvavan.ziyouhui.fragment.RouteAdapter;
import com.melvavan.ziyouhui.model.CommentInfoBean;
import com.melvavan.ziyouhui.model.RouteAllInfoBean;
import com.melvavan.ziyouhui.model.RoutePriceBean;
import com.melvavan.ziyouhui.model.TravelShareBean;
import com.melvavan.ziyouhui.utils.GsonTools;
import com.melvavan.ziyouhui.utils.HttpUtilsBase;
import com.melvavan.ziyouhui.utils.SharePrefUtil;
import com.melvavan.ziyouhui.utils.Utils;
import com.melvavan.ziyouhui.utils.ValidateUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Pre-sale route detail screen.
 *
 * Displays route information, trip schedule, package options, comments,
 * travel notes section, etc. Supports collect/share also.
 */
public class PreSaleActivity extends Activity implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    // ========================= Message Constants =========================

    private final int STATE_DEFAULT = 1;
    /**
     * Message codes posted to the handler. STATE_DEFAULT (1) means routeInfo is ready, and
     * MSG_ERROR carries the server's msg string as obj. MSG_COMMENTS_LOADED follows an appended
     * comment page. MSG_ACTIVITIES_LOADED is handed to tripAdapter together with the handler.
     */
    private final int MSG_ERROR = 2;
    private final int MSG_CHILD = 3;
    private final int MSG_OTHER = 4;
    private final int MSG_COMMENTS_LOADED = 5;
    private final int MSG_ACTIVITIES_LOADED = 6;

    private final int STATE_NONE = 0;
    private final int STATE_ACTIVE = 1;
    private final int STATE_PENDING = 2;
    private final int STATE_DONE = 3;

    private final int FIRST_PAGE = 1;
    /**
     * Sent as the pageNo parameter of the comment request, next to page = currentPage.
     */
    private final String PAGE_SIZE = "10";

    // ========================= UI Components =========================

    // -- Header --
    private TextView titleText;
    private TextView nameText;
    private TextView contentText;
    private TextView priceText;
    private TextView originalPriceText;
    private TextView personNumText;
    private ImageView faceImage;
    private ImageView collectImage;
    private LinearLayout shareLayout;

    // -- Travel notes (youji) section --
    private WebView youjiWebView;
    private LinearLayout youjiLayout;
    private LinearLayout youjiMoreLayout;
    private TextView youjiMoreText;
    private ImageView youjiArrowImage;

    // -- Trip section --
    private ListViewForScrollView tripListView;
    private JourneyInfoTripAdapter tripAdapter;
    private LinearLayout tripLayout;
    private LinearLayout tripMoreLayout;
    private CustomGridViewNoClick tripGridView;
    private View tripHeaderView;
    private RouteAdapter tripHeadAdapter;
    /**
     * Package-private because BackNavigationClickListener reads it; assigned from the trip footer
     * view in initTripFooter.
     */
    TextView backAddressText;

    // -- Package detail section --
    private ListViewForScrollView detailListView;
    private ProductInfoAdapter detailAdapter;
    private LinearLayout detailLayout;
    private LinearLayout detailMoreLayout;
    private CustomGridViewNoClick packageGridView;
    private RouteSetAdapter packageAdapter;
    private LinearLayout packageSelectLayout;
    private TextView packagePriceText;

    // -- Notice section --
    private TextView attentionText;
    private TextView noticeText;
    private ImageView attentionArrowImage;
    private ImageView noticeArrowImage;

    // -- Comments section --
    private ListViewForScrollView commentListView;
    CommentListAdapter commentAdapter;
    private LinearLayout commentListLayout;
    LinearLayout commentMoreLayout;
    private TextView commentTitleText;
    private ImageView commentArrowImage;

    // -- Bottom bar --
    private TextView perPersonText;
    private TextView totalPriceText;
    private ScrollView scrollView;

    // ========================= Data =========================

    private ArrayList<View> gridItems = new ArrayList<>();
    private ArrayList<FragmentItem> fragmentsA = new ArrayList<>();
    private ArrayList<FragmentItem> fragmentsB = new ArrayList<>();
    private ArrayList<HashMap<String, Object>> mapList = new ArrayList<>();
    private int selectedIndexA = 0;
    private int selectedIndexB = 0;
    /**
     * Null until handleRouteResponse or loadRouteFromCache fills it. The order and share paths
     * check for null, while the bind methods called from updateViews dereference it directly.
     */
    RouteAllInfoBean routeInfo;
    /**
     * Created with an empty list in initComments, so onCommentsLoaded can append each page to the
     * same list.
     */
    CommentInfoBean commentInfo;
    /**
     * Page number sent with each comment request; loadMoreComments skips the request entirely
     * while loadingMore is true.
     */
    int currentPage = 1;
    boolean loadingMore = false;
    /**
     * Package-private so BackPointSelectClickListener can pass it on. loadRouteParams replaces it
     * with the travelRouteCode extra, which is null if the extra is absent.
     */
    String routeCode = "";
    private String routeName = "";
    /**
     * Shown in packagePriceText by initPackage until bindPackageSection overwrites it with
     * getMaxPrice().
     */
    private String routePrice = "0";
    /**
     * Compared only with "true".equals, so "false", null or any other value all mean not
     * collected.
     */
    String collectState = "false";
    /** Height of collapsed travel notes section for toggle */
    private int youjiCollapsedHeight = 0;
    /** Whether travel notes section is expanded */
    private boolean youjiExpanded = false;

    private int pendingAction = 0;
    private boolean loginPending = false;
    /** Action that required login: 1=collect, 2=share */
    private int loginAction = 0;

    /** Currently selected package index */
    private int selectedPackageIndex = 0;

    // ========================= Event Handling =========================

    /**
     * Handler for UI updates from background threads.
     */
    Handler handler = new PreSaleHandler(this);


    // ========================= Actions =========================

    /**
     * Open the pre-departure preparation page (readysetout.html).
     */
    private void openReadyToGo() {
        Intent intent = new Intent(this, ReadyToGoNewActivity.class);
        String baseUrl = AppConfig.h5BaseUrl + "readysetout.html";
        // With routeCode "R1" the url extra becomes h5BaseUrl +
        // "readysetout.html?hidetitlebar=1&routeCode=R1".
        String url = baseUrl + "?hidetitlebar=1&routeCode=" + routeCode;
        intent.putExtra("url", url);
        startActivity(intent);
    }

    /**
     * Handle collect button click. Asks the user to log in first if needed.
     */
    private void onCollectClick() {
        if (ValidateUtil.validateLogin(this)) {
            collectRoute();
        } else {
            loginAction = 1;
            Intent intent = new Intent(this, LoginActivityNew.class);
            // REORDER_TO_FRONT brings an existing LoginActivityNew instance in the task to the
            // front instead of starting a second one.
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            intent.putExtra("login", "");
            startActivity(intent);
        }
    }

    /**
     * Handle order button click.
     */
    private void onOrderRoute() {
        Intent intent = new Intent(this, CalendarNewActivity.class);
        intent.putExtra("isLineDetail", true);
        intent.putExtra("travelRouteCode", routeCode);
        // The routeSetId comes from the set chosen in the package grid. onClick calls this only
        // after checking that routeInfo is non-null; an index outside lstRouteSetInfos would throw
        // here.
        intent.putExtra("routeSetId", routeInfo.routeDetailInfo.lstRouteSetInfos.get(selectedPackageIndex).RouteSetID);
        intent.putExtra("useRouteSetId", true);
        // The chosen date returns under request code 1, which onActivityResult turns into the
        // reservation step.
        startActivityForResult(intent, 1);
    }

    /**
     * Handle share button click. Shows share popup dialog.
     */
    private void shareRoute() {
        // Needs routeInfo loaded. Before the route response arrives, nothing is shared.
        if (ValidateUtil.validateLogin(this)) {
            if (routeInfo == null) {
                return;
            }
            TravelShareBean shareData = new TravelShareBean();
            shareData.TravelRouteName = routeInfo.travelrouteinfo.TravelRouteName;
            shareData.TravelRouteDesc = routeInfo.travelrouteinfo.TravelRouteDesc;
            shareData.TravelRouteCoverPath = routeInfo.travelrouteinfo.TravelRouteCoverPath;
            shareData.TravelRouteCoverFile = routeInfo.travelrouteinfo.TravelRouteCoverFile;
            // For routeCode "R1" the share link is h5BaseUrl +
            // "routeDetail.html?routeCode=R1&showCode=2002112".
            StringBuilder urlBuilder = new StringBuilder();
            urlBuilder.append(AppConfig.h5BaseUrl);
            urlBuilder.append("routeDetail.html?routeCode=").append(routeCode);
            urlBuilder.append("&showCode=").append("2002112");
            shareData.ShareUrl = urlBuilder.toString();

            MyCustomPopupWindowToShare sharePopup = new MyCustomPopupWindowToShare(
                    PreSaleActivity.this, shareData);
            // Anchored to shareLayout's window and placed at the bottom edge with no offset.
            sharePopup.showAtLocation(shareLayout, Gravity.BOTTOM, 0, 0);
        } else {
            // Unlike the collect path, this passes "lineDetails" as the login extra and sets no
            // REORDER_TO_FRONT flag.
            loginAction = 2;
            Intent intent = new Intent(this, LoginActivityNew.class);
            intent.putExtra("login", "lineDetails");
            startActivity(intent);
        }
    }

    /**
     * Send a collect request for the current pre-sale route. Sends POST request.
     */
    private void collectRoute() {
        try {
            String url = AppConfig.collectRouteUrl;
            HashMap params = new HashMap<>();
            params.put("memberNo", AppState.getMemberNo());
            params.put("travelRouteCode", routeCode);
            // If routeInfo is still null, this line throws; the catch below prints the trace and
            // no request is posted.
            params.put("routePrice", routeInfo.travelrouteinfo.RouteSetPrice);
            // tick is the current epoch time in milliseconds, as a decimal string.
            params.put("tick", System.currentTimeMillis() + "");
            HttpUtilsBase.httpPost(url, params, new CollectCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Get the maximum price among price list for the currently selected package.
     */
    private String getMaxPrice() {
        // The comparison is numeric but the original string is kept. For prices "399", "599.00"
        // and "499" the result is "599.00". An empty list, or a missing routeInfo or priceList,
        // yields "0".
        String maxPrice = "0";
        try {
            List<RoutePriceBean> priceList = routeInfo.routeDetailInfo.lstRouteSetInfos
                    .get(selectedPackageIndex).priceList;
            for (int i = 0; i < priceList.size(); i++) {
                // A non-numeric routePrice throws NumberFormatException here; the catch then
                // returns the highest value found before it.
                if (Double.parseDouble(maxPrice) < Double.parseDouble(priceList.get(i).routePrice)) {
                    maxPrice = priceList.get(i).routePrice;
                }
            }
            return maxPrice;
        } catch (Exception e) {
            // Keep the highest price found so far
        }
        return maxPrice;
    }

    /**
     * Load more comments for the current route.
     */
    final void loadMoreComments() {
        // Without loaded route data there is no commentCount to send, so the tap is ignored.
        if (!loadingMore && routeInfo != null) {
            HashMap params = new HashMap<>();
            params.put("page", currentPage + "");
            params.put("pageNo", PAGE_SIZE);
            params.put("routeCode", routeCode);
            // The total is taken from the route response, not from the comments already appended.
            params.put("commentCount", routeInfo.commentCount);
            params.put("tick", System.currentTimeMillis() + "");
            HttpUtilsBase.httpPost(AppConfig.commentListUrl, params,
                    new CommentListCallback(this));
        }
    }

    // ========================= Data =========================
    
    /**
     * Load route parameters from Intent extras.
     * Extracts routeCode, routeName, routePrice.
     */
    private void loadRouteParams() {
        Intent intent = getIntent();
        // getStringExtra returns null for any missing extra, replacing the field's initial "" or
        // "0".
        routeCode = intent.getStringExtra("travelRouteCode");
        routeName = intent.getStringExtra("travelRouteName");
        routePrice = intent.getStringExtra("travelRoutePrice");
    }

    // ========================= UI Setup =========================

    /**
     * Scroll the root ScrollView to a specific trip node position.
     *
     * @param position the target trip node index
     */
    private void scrollToTrip(int position) {
        // The view scrolls only when tripAdapter.toggleExpanded reports true for this position.
        if (tripAdapter.toggleExpanded(position)) {
            // getBottom is relative to the parent and the height is added on top of it. For
            // example, bottom 800 and height 40 give 840; a child top of 120 then scrolls to 960.
            int headBottom = youjiMoreLayout.getBottom()
                    + youjiMoreLayout.getHeight();
            // getChildAt(1) is the second currently laid-out row, with the header view counted
            // first while it is visible. With fewer than two children it returns null.
            int childTop = tripListView.getChildAt(1).getTop();
            scrollView.setScrollY(headBottom + childTop);
        }
    }

    // ========================= Callbacks =========================

    static void access$4100(PreSaleActivity activity, int packageIndex) {
        // Package-level static entry points, so other classes in this package can reach these
        // private methods.
        activity.scrollToTrip(packageIndex);
    }

    static void access$5000(PreSaleActivity activity, String response) {
        activity.handleRouteResponse(response);
    }

    /**
     * Parse route overview API response into {@link RouteAllInfoBean}.
     */
    private void handleRouteResponse(String responseJson) {
        try {
            JSONObject jsonObject = new JSONObject(responseJson);
            String statusCode = jsonObject.getString("statusCode");

            // Only statusCode "1" counts as success. Any other code sends the server's msg through
            // MSG_ERROR.
            if ("1".equals(statusCode)) {
                // routeInfo is assigned before the message is sent, so the handler finds it set.
                routeInfo = GsonTools.changeGsonToBean(responseJson,
                        RouteAllInfoBean.class);
                handler.sendEmptyMessage(STATE_DEFAULT);

                // With routeCode "R1" and member number "M9" the key is
                // "JourneyInfoData_R1_memberNo_M9". loadRouteFromCache rebuilds the same key.
                String cacheKey = "JourneyInfoData_" + routeCode
                        + "_memberNo_" + AppState.getMemberNo();
                SharePrefUtil.saveObjToShare(this, cacheKey, routeInfo);
            } else {
                String errorMsg = jsonObject.getString("msg");
                handler.sendMessage(handler.obtainMessage(MSG_ERROR, errorMsg));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Initialize all sections and register click listeners.
     */
    private void initViews() {
        initHeader();
        initYouji();
        initTripList();
        initPackage();
        initAttention();
        initComments();
        initPriceViews();
        scrollView = (ScrollView) findViewById(R.id.scrollView1);
        findViewById(R.id.layoutToTop).setOnClickListener(this);
        findViewById(R.id.layoutBack).setOnClickListener(this);
        findViewById(R.id.layoutCollect).setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        findViewById(R.id.layoutComment).setOnClickListener(this);
        findViewById(R.id.layoutOrderBottom).setOnClickListener(this);
        findViewById(R.id.layoutPhone).setOnClickListener(this);
    }

    /**
     * Handle comment list API response. Parses {@link CommentInfoBean} and
     * appends to local list.
     */
    final void onCommentsLoaded(String response) {
        try {
            Gson gson = new Gson();
            CommentInfoBean jsonAllBean = gson.fromJson(response,
                    CommentInfoBean.class);
            // If the response has no commentList, or is not valid JSON, the exception is caught
            // and printed and MSG_COMMENTS_LOADED is not sent.
            commentInfo.commentList.addAll(jsonAllBean.commentList);
            handler.sendEmptyMessage(MSG_COMMENTS_LOADED);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ========================= Subviews =========================

    /**
     * Initialize header views -- avatar, price, title, content, collect,
     * share.
     */
    private void initHeader() {
        faceImage = (ImageView) findViewById(R.id.imageFace);
        priceText = (TextView) findViewById(R.id.textPrice);
        originalPriceText = (TextView) findViewById(R.id.textPriceOri);
        // setFlags replaces the paint's whole flag set with strike-through alone; it does not add
        // to the existing flags.
        originalPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        personNumText = (TextView) findViewById(R.id.textPersonNum);
        nameText = (TextView) findViewById(R.id.textName);
        titleText = (TextView) findViewById(R.id.textTitle);
        contentText = (TextView) findViewById(R.id.textContent);
        collectImage = (ImageView) findViewById(R.id.imageCollect);
        shareLayout = (LinearLayout) findViewById(R.id.layoutShare);

        // The Intent's route name is shown until bindRouteInfo replaces it with the server's
        // TravelRouteName.
        titleText.setText(routeName);
        nameText.setText(routeName);
    }

    /**
     * Initialize trip schedule list with header (Grid) and footer (back route).
     */
    private void initTripList() {
        tripListView = (ListViewForScrollView) findViewById(R.id.listXingCheng);
        // The header and footer are added before setAdapter, which ListView required before API
        // 19.
        initTripHeader();
        initTripFooter();

        // The adapter gets routeCode at construction, so loadRouteParams must already have run, as
        // it does in onCreate.
        tripAdapter = new JourneyInfoTripAdapter(this, routeCode);
        tripListView.setAdapter(tripAdapter);

        tripLayout = (LinearLayout) findViewById(R.id.layoutXingCheng);
        tripMoreLayout = (LinearLayout) findViewById(R.id.layoutXingChengMore);
        // The "more" button is hidden and the height set to WRAP_CONTENT, so the trip list starts
        // fully expanded. A later layoutXingChengMore click reapplies the same state.
        tripMoreLayout.setVisibility(View.GONE);

        ViewGroup.LayoutParams params = tripLayout.getLayoutParams();
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        tripLayout.setLayoutParams(params);
        tripMoreLayout.setOnClickListener(this);
        tripListView.setDividerHeight(0);
    }

    /**
     * Initialize travel notes section with WebView and expand/collapse toggle.
     */
    private void initYouji() {
        youjiWebView = (WebView) findViewById(R.id.webViewYouJi);
        youjiLayout = (LinearLayout) findViewById(R.id.layoutYouJi);
        youjiMoreLayout = (LinearLayout) findViewById(R.id.layoutYoujiMore);
        youjiMoreText = (TextView) findViewById(R.id.textYoujiMore);
        youjiArrowImage = (ImageView) findViewById(R.id.imageYouji);
        youjiMoreLayout.setOnClickListener(this);
    }

    /**
     * Initialize package detail list and package selection grid.
     */
    private void initPackage() {
        detailListView = (ListViewForScrollView) findViewById(R.id.listDetail);
        detailAdapter = new ProductInfoAdapter(this);
        detailListView.setAdapter(detailAdapter);

        packagePriceText = (TextView) findViewById(R.id.textPackagePrice);
        packageSelectLayout = (LinearLayout) findViewById(R.id.layoutPackageSelect);
        packageGridView = (CustomGridViewNoClick) findViewById(R.id.gridViewPackage);
        packageAdapter = new RouteSetAdapter(this);
        packageGridView.setAdapter(packageAdapter);
        // The activity handles item clicks for both grids; onItemClick acts only on
        // gridViewPackage.
        packageGridView.setOnItemClickListener(this);

        detailLayout = (LinearLayout) findViewById(R.id.layoutListDetail);
        detailMoreLayout = (LinearLayout) findViewById(R.id.layoutDetailMore);
        detailMoreLayout.setOnClickListener(this);
        // Placeholder price from the Intent until bindPackageSection sets the maximum price of the
        // default set.
        packagePriceText.setText(routePrice);
    }

    /**
     * Initialize attention section -- collapsible with arrow toggle.
     */
    private void initAttention() {
        attentionText = (TextView) findViewById(R.id.tv_attention);
        attentionArrowImage = (ImageView) findViewById(R.id.imageAttention);
        noticeText = (TextView) findViewById(R.id.tv_notice);
        noticeArrowImage = (ImageView) findViewById(R.id.imageNotice);
        // Both rows toggle their text and arrow in onClick; the arrow points down while the text
        // is hidden.
        findViewById(R.id.layoutAttention).setOnClickListener(this);
        findViewById(R.id.layoutNotice).setOnClickListener(this);
    }

    /**
     * Initialize comments section.
     */
    private void initComments() {
        // Must exist before any comment response, because onCommentsLoaded appends to commentList
        // without checking it.
        commentInfo = new CommentInfoBean();
        commentInfo.commentList = new ArrayList<>();

        commentTitleText = (TextView) findViewById(R.id.textComment);
        commentListView = (ListViewForScrollView) findViewById(R.id.listComment);
        commentAdapter = new CommentListAdapter(null, this);
        commentListView.setAdapter(commentAdapter);

        commentArrowImage = (ImageView) findViewById(R.id.imageCommentIcon);
        commentListLayout = (LinearLayout) findViewById(R.id.layoutCommentList);
        commentMoreLayout = (LinearLayout) findViewById(R.id.layoutMoreComment);
        commentMoreLayout.setOnClickListener(this);
    }

    /**
     * Initialize bottom price display views.
     */
    private void initPriceViews() {
        perPersonText = (TextView) findViewById(R.id.tv_moneyeach);
        totalPriceText = (TextView) findViewById(R.id.tv_moneyNumber);
    }

    /**
     * Initialize trip header grid.
     */
    private void initTripHeader() {
        LayoutInflater inflater = LayoutInflater.from(this);
        tripHeaderView = inflater.inflate(R.layout.journey_info_trip_head, null);
        tripGridView = (CustomGridViewNoClick) tripHeaderView
                .findViewById(R.id.gridView1);
        // The textClickPre link inside the header opens the pre-departure page through onClick.
        tripHeaderView.findViewById(R.id.textClickPre).setOnClickListener(this);
        tripHeadAdapter = new RouteAdapter(this);
        tripGridView.setAdapter(tripHeadAdapter);
        // Clicks here reach onItemClick, whose switch ignores every parent except gridViewPackage.
        tripGridView.setOnItemClickListener(this);
        tripListView.addHeaderView(tripHeaderView);
    }

    /**
     * Initialize trip footer with back-route and map buttons.
     */
    private void initTripFooter() {
        // Clears the shared static, so BackNavigationClickListener shows its toast until a new
        // return point is set.
        AppConfig.backTrackingCoordinate = 0;
        View footerView = LayoutInflater.from(this).inflate(
                R.layout.journey_trip_footer, null);
        footerView.setId(100001);
        backAddressText = (TextView) footerView.findViewById(R.id.tv_backTrackingAddress);
        // The footer's two items use their own listener classes instead of this activity's
        // onClick.
        footerView.findViewById(R.id.ll_leftitem).setOnClickListener(new BackPointSelectClickListener(this));
        footerView.findViewById(R.id.ll_leftright).setOnClickListener(new BackNavigationClickListener(this));
        tripListView.addFooterView(footerView);
    }

    /**
     * Bind all views with the loaded route data.
     */
    final void updateViews() {
        // Steps run in order, and the empty catch swallows any failure. For example, an exception
        // in loadYoujiContent leaves the trip, package and comment sections unbound.
        try {
            bindRouteInfo();
            loadYoujiContent();
            bindTripSection();
            bindPackageSection();
            updateCommentCount();
        } catch (Exception e) {
        }
    }

    /**
     * Show dialog informing user that the line is offline and cannot be ordered.
     */
    private void showOfflineDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("该线路已经下架，不能预订！！");
        // The negative button only dismisses the dialog; the order flow is not started.
        builder.setNegativeButton("知道了", new OfflineDialogDismissListener(this));
        builder.show();
    }

    /**
     * Bind basic route info -- price, title, cover image.
     */
    private void bindRouteInfo() {
        // String concatenation turns a null part into "null", so this check skips the image only
        // when both parts are empty strings.
        String coverUrl = routeInfo.expertTravel.TravelRouteCoverPath
                + routeInfo.expertTravel.TravelRouteCoverFile;
        if (!coverUrl.isEmpty()) {
            MyApplication.displayImage(faceImage, coverUrl);
        }

        titleText.setText(routeInfo.expertTravel.TravelRouteName);
        nameText.setText(routeInfo.expertTravel.TravelRouteName);
        contentText.setText(routeInfo.expertTravel.TravelRouteDesc);
        priceText.setText("¥" + routeInfo.travelrouteinfo.RouteSetPrice);

        personNumText.setText("起/" + routeInfo.travelrouteinfo.peopleCount + "人");

        // The struck-through price is shown only when it is non-empty and numerically non-zero, so
        // "0" and "0.00" stay hidden. A non-numeric value throws, and updateViews' catch stops the
        // remaining binding.
        String origPrice = routeInfo.routeDetailInfo.setOrigPrice;
        if (!StringUtil.isNullOrEmpty(origPrice)
                && 0 != Double.parseDouble(origPrice)) {
            originalPriceText.setText("¥ " + routeInfo.routeDetailInfo.setOrigPrice);
            originalPriceText.setVisibility(View.VISIBLE);
        }

        // The bottom total starts at the route's base price; onItemClick later replaces it with
        // the selected set's maximum price.
        totalPriceText.setText(routeInfo.travelrouteinfo.RouteSetPrice);
        perPersonText.setText("起/" + routeInfo.travelrouteinfo.peopleCount + "人");

        // Same mapping as updateCollectIcon: only the exact string "true" shows the selected icon.
        collectState = routeInfo.travelrouteinfo.isCollect;
        if ("true".equals(collectState)) {
            collectImage.setImageResource(R.drawable.collect_select);
        } else {
            collectImage.setImageResource(R.drawable.collect);
        }
    }

    /**
     * Load travel notes HTML content into WebView.
     */
    private void loadYoujiContent() {
        // Only an exactly empty string hides the section.
        if (!"".equals(routeInfo.expertTravel.ExpertTravelsContent)) {
            Element document = Jsoup
                    .parse(routeInfo.expertTravel.ExpertTravelsContent);
            Elements images = document.select("img");
            if (images.size() != 0) {
                for (Iterator iterator = images.iterator(); iterator.hasNext();) {
                    Element img = (Element) iterator.next();
                    // Every img gets style width:100%, which replaces any style attribute it
                    // already had, so images fit the WebView width.
                    img.attr("style", "width:100%");
                }
            }
            String modifiedHtml = document.toString();
            // With a null base URL, relative links in the HTML have no page to resolve against.
            youjiWebView.loadDataWithBaseURL(null, modifiedHtml, "text/html",
                    "utf-8", null);
        } else {
            youjiLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Bind trip schedule section -- show/hide based on activity availability.
     */
    private void bindTripSection() {
        // A missing routeActivitys throws here, and updateViews' catch skips the rest of the
        // binding.
        if (routeInfo.routeActivitys.activitys.size() == 0) {
            tripLayout.setVisibility(View.GONE);
            tripMoreLayout.setVisibility(View.GONE);
        } else {
            // The header grid gets routePre before the activity list is set, both from the same
            // response.
            tripHeadAdapter.setRoutes(routeInfo.routeActivitys.routePre);
            onPostRouteLoad();
            updateActivityList();
        }
    }

    /**
     * Bind package detail section -- adapters, price, visibility controls.
     */
    private void bindPackageSection() {
        if (routeInfo == null || routeInfo.routeDetailInfo == null
                || routeInfo.routeDetailInfo.lstRouteSetInfos == null) {
            detailLayout.setVisibility(View.GONE);
            detailMoreLayout.setVisibility(View.GONE);
            return;
        }

        // An empty lstRouteSetInfos still yields index 0, so the get(0) calls below throw and
        // updateViews' catch skips the rest.
        selectedPackageIndex = findDefaultRouteSet();
        packageAdapter.setRouteSets(
                routeInfo.routeDetailInfo.lstRouteSetInfos, selectedPackageIndex);

        // The routeInfo checks repeat the guard above; only the productInfoList test of the chosen
        // set is new here.
        if (routeInfo == null || routeInfo.routeDetailInfo == null
                || routeInfo.routeDetailInfo.lstRouteSetInfos
                        .get(selectedPackageIndex).productInfoList == null) {
            detailLayout.setVisibility(View.GONE);
            detailMoreLayout.setVisibility(View.GONE);
            return;
        }

        int productCount = routeInfo.routeDetailInfo.lstRouteSetInfos
                .get(selectedPackageIndex).productInfoList.size();

        if (productCount > 0) {
            detailAdapter.setData(
                    routeInfo.routeDetailInfo.lstRouteSetInfos
                            .get(selectedPackageIndex).productInfoList, "");
            // With one or two products the list is expanded at once and the "more" button hidden.
            // With three or more, the layout keeps its XML height until layoutDetailMore is
            // tapped.
            if (productCount <= 2) {
                detailMoreLayout.setVisibility(View.GONE);
                ViewGroup.LayoutParams params = detailLayout
                        .getLayoutParams();
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                detailLayout.setLayoutParams(params);
            }
        } else {
            detailLayout.setVisibility(View.GONE);
            detailMoreLayout.setVisibility(View.GONE);
        }

        // Unlike onItemClick, this sets only the package price; the bottom total keeps
        // RouteSetPrice.
        packagePriceText.setText(getMaxPrice());
    }

    /**
     * Find the default (flag "1") route set index, or fall back to 0.
     */
    private int findDefaultRouteSet() {
        // Returns the first set flagged "1". For flags "0", "1", "1" the result is 1; with no flag
        // it is 0.
        for (int i = 0; i < routeInfo.routeDetailInfo.lstRouteSetInfos.size(); i++) {
            if ("1".equals(routeInfo.routeDetailInfo.lstRouteSetInfos.get(i).IsDefault)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Update comment count text.
     */
    private void updateCommentCount() {
        // commentCount is concatenated as-is; a null value shows the text "null".
        commentTitleText.setText("评论 (" + routeInfo.commentCount + ")");
    }

    /**
     * Update collect icon based on {@link #collectState}.
     */
    final void updateCollectIcon() {
        // Package-private so code outside this class can refresh the icon after changing
        // collectState.
        if ("true".equals(collectState)) {
            collectImage.setImageResource(R.drawable.collect_select);
        } else {
            collectImage.setImageResource(R.drawable.collect);
        }
    }

    /**
     * Update trip activity list with {@link #MSG_ACTIVITIES_LOADED} callback.
     */
    private void updateActivityList() {
        // The adapter receives the handler and the MSG_ACTIVITIES_LOADED code before its data is
        // replaced.
        tripAdapter.setMessageHandler(handler,
                MSG_ACTIVITIES_LOADED);
        // routeName is the Intent extra, not the server's TravelRouteName.
        tripAdapter.setRouteActivities(routeName, routeInfo.routeActivitys.activitys, "");
        tripAdapter.notifyDataSetChanged();
    }

    /**
     * Called after the trip header is bound; does nothing.
     */
    private void onPostRouteLoad() {
    }

    /**
     * Load route data from the server, or from the cache when offline.
     */
    private void loadRouteData() {
        // Without network and without a cache entry, nothing is posted, and the views keep their
        // Intent values.
        if (Utils.isNetworkAvailable(this)) {
            requestRouteData();
        } else {
            loadRouteFromCache();
        }
    }

    /**
     * Load cached route data from SharedPreferences when offline.
     */
    private void loadRouteFromCache() {
        // Tries the key for the current member first, then the same key with nothing after
        // "_memberNo_".
        String cacheKey = "JourneyInfoData_" + routeCode + "_memberNo_"
                + AppState.getMemberNo();
        Object cachedData = SharePrefUtil.getObjFromShare(this, cacheKey,
                RouteAllInfoBean.class);
        if (cachedData == null) {
            String fallbackKey = "JourneyInfoData_" + routeCode
                    + "_memberNo_";
            cachedData = SharePrefUtil.getObjFromShare(this, fallbackKey,
                    RouteAllInfoBean.class);
        }
        if (cachedData != null) {
            routeInfo = (RouteAllInfoBean) cachedData;
            // Posts the same message as a successful network response, so cached data is bound the
            // same way.
            handler.sendEmptyMessage(STATE_DEFAULT);
        }
    }

    /**
     * Send POST request for route overview data.
     */
    private void requestRouteData() {
        String url = AppConfig.routeDetailUrl;
        HashMap<String, String> params = new HashMap<>();
        params.put("memberNo", AppState.getMemberNo());
        params.put("routeCode", routeCode);
        // The response is handled by RouteDetailCallback, not here.
        HttpUtilsBase.httpPost(url, params, new RouteDetailCallback(this));
    }

    /**
     * Toggle comment list visibility -- show or hide comments.
     */
    private void toggleCommentList() {
        // The arrow and the visibility are flipped together, so the arrow points up only while the
        // list is shown.
        if (commentListLayout.getVisibility() == View.VISIBLE) {
            commentArrowImage.setImageResource(R.drawable.reserve_down_arraw);
            commentListLayout.setVisibility(View.GONE);
        } else {
            commentArrowImage.setImageResource(R.drawable.reserve_up_arraw);
            commentListLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Second step of ordering: the calendar's date and price, plus the same routeSetId
        // onOrderRoute sent, are forwarded to the reservation screen.
        if (requestCode==1&&resultCode==RESULT_OK) {
            String selectDate = data.getStringExtra("selectDate");
            String selectDatePrice = data.getStringExtra("selectDatePrice");
            Intent intent = new Intent(this,ReserveAllForPackageActivity.class);
            intent.putExtra("selectDate",selectDate);
            intent.putExtra("selectDatePrice",selectDatePrice);
            intent.putExtra("isProductList", false);
            intent.putExtra("travelRouteCode", routeCode);
            intent.putExtra("routeSetId", routeInfo.routeDetailInfo.lstRouteSetInfos.get(selectedPackageIndex).RouteSetID);
            intent.putExtra("useRouteSetId", true);
            startActivity(intent);
        }
    }

    // ========================= Event Handlers =========================

    @Override
    public void onClick(View v) {
        // Dispatches on view id for every view the init methods registered with this activity; ids
        // without a case are ignored.
        int viewId = v.getId();
        switch (viewId) {
        case R.id.layoutBack:
            finish();
            break;
        case R.id.textClickPre:
            openReadyToGo();
            break;

        case R.id.layoutCollect:
            onCollectClick();
            break;

        case R.id.layoutShare:
            shareRoute();
            break;

        case R.id.layoutPhone:
            // ACTION_CALL dials at once, with no dialer confirmation, and needs the CALL_PHONE
            // permission.
            startActivity(new Intent(Intent.ACTION_CALL,
                    Uri.parse("tel:" + AppConfig.servicePhone)));
            break;

        case R.id.layoutAttention:
            if (attentionText.getVisibility() == View.VISIBLE) {
                attentionArrowImage
                        .setImageResource(R.drawable.chauf_fee_down);
                attentionText.setVisibility(View.GONE);
            } else {
                attentionArrowImage.setImageResource(R.drawable.chauf_fee_up);
                attentionText.setVisibility(View.VISIBLE);
            }
            break;

        case R.id.layoutNotice:
            if (noticeText.getVisibility() == View.VISIBLE) {
                noticeArrowImage.setImageResource(R.drawable.chauf_fee_down);
                noticeText.setVisibility(View.GONE);
            } else {
                noticeArrowImage.setImageResource(R.drawable.chauf_fee_up);
                noticeText.setVisibility(View.VISIBLE);
            }
            break;

        case R.id.layoutMoreComment:
            loadMoreComments();
            break;

        case R.id.layoutToTop:
            scrollView.setScrollY(0);
            break;

        case R.id.layoutOrderBottom:
            // Taps made before route data arrives are ignored.
            if (routeInfo == null) {
                break;
            }
            // Only status "1" allows ordering; any other value, including null, shows the offline
            // dialog.
            if ("1".equals(routeInfo.travelrouteinfo.TravelRouteStatus)) {
                onOrderRoute();
            } else {
                showOfflineDialog();
            }
            break;

        case R.id.layoutComment:
            toggleCommentList();
            break;

        case R.id.layoutYoujiMore:
            // The first expansion stores the layout's initial height, and every collapse restores
            // it. For example, an initial 300 px expands to WRAP_CONTENT and collapses back to
            // 300.
            youjiExpanded = !youjiExpanded;
            if (youjiExpanded) {
                youjiMoreText.setText("收起游记");
                youjiArrowImage.setImageResource(R.drawable.chauf_fee_up);
                ViewGroup.LayoutParams params = youjiLayout.getLayoutParams();
                if (youjiCollapsedHeight == 0) {
                    youjiCollapsedHeight = params.height;
                }
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                youjiLayout.setLayoutParams(params);
            } else {
                youjiMoreText.setText("展开游记");
                youjiArrowImage.setImageResource(R.drawable.chauf_fee_down);
                ViewGroup.LayoutParams params = youjiLayout.getLayoutParams();
                params.height = youjiCollapsedHeight;
                youjiLayout.setLayoutParams(params);
            }
            break;

        case R.id.layoutXingChengMore:
            // Expands the trip list for good; no case collapses it again.
            tripMoreLayout.setVisibility(View.GONE);
            ViewGroup.LayoutParams params = tripLayout.getLayoutParams();
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            tripLayout.setLayoutParams(params);
            break;

        case R.id.layoutDetailMore:
            // Same one-way expansion as the trip list, for the package detail list.
            detailMoreLayout.setVisibility(View.GONE);
            ViewGroup.LayoutParams dParams = detailLayout.getLayoutParams();
            dParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            detailLayout.setLayoutParams(dParams);
            break;
        }
    }

    // ========================= Lifecycle =========================

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.presale);

        // Intent parameters must be read before initViews uses routeCode, and views must exist
        // before loadRouteData can post binding messages. Any exception silently skips the
        // remaining steps, including EventBus registration.
        try {
            loadRouteParams();
            initViews();
            loadRouteData();
            EventBus.getDefault().register(this);
        } catch (Exception e) {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Wrapped in try because registration in onCreate may have been skipped by an earlier
            // exception.
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // tripGridView clicks also arrive here and fall through without effect.
        switch (parent.getId()) {
        case R.id.gridViewPackage:
            // getMaxPrice, onOrderRoute and onActivityResult all read this index, so a new
            // selection changes the price shown and the set that is ordered.
            selectedPackageIndex = position;
            packageAdapter.selectItem(position, view);
            String maxPrice = getMaxPrice();
            packagePriceText.setText(maxPrice);
            // Both the package price and the bottom total switch to the chosen set's maximum
            // price.
            totalPriceText.setText(maxPrice);
            break;
        }
    }
}
