/*
 * Shows one travel route's details: it loads a route bean by route code, from the network when it
 * is available or else from a per-member SharedPreferences cache, and binds the header, notices,
 * package tabs, package products, trip list and comments into one scroll view. Network callbacks
 * parse each response into a field and post a message code to messageHandler instead of touching
 * views directly. selectedPackageIndex drives the price, product and trip sections, and two copies
 * of the package strip are kept in step: an inline one, and a pinned one that onScroll shows once
 * the inline strip scrolls out of view. When an action needs login, its code is stored in
 * pendingAction and run again when an "updateHome" EventBus event arrives.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.melvavan.ziyouhui.AppState;
import com.melvavan.ziyouhui.MyApplication;
import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.activity.login.LoginActivityNew;
import com.melvavan.ziyouhui.defineview.ListViewForScrollView;
import com.melvavan.ziyouhui.defineview.MyCustomPopupWindowToShare;
import com.melvavan.ziyouhui.defineview.MyHorizontalScrollView;
import com.melvavan.ziyouhui.defineview.MyScrollView;
import com.melvavan.ziyouhui.defineview.MyScrollView.OnScrollListener;
import com.melvavan.ziyouhui.defineview.Xlistview.XListView;
import com.melvavan.ziyouhui.defineview.calendar.StringUtil;
import com.melvavan.ziyouhui.model.CommentInfoBean;
import com.melvavan.ziyouhui.model.LstRouteSetInfos;
import com.melvavan.ziyouhui.model.ProductLinksXcdBean;
import com.melvavan.ziyouhui.model.RouteAllInfoBean;
import com.melvavan.ziyouhui.model.RouteJourneyInfoBean;
import com.melvavan.ziyouhui.model.TravelInfoSaveBean;
import com.melvavan.ziyouhui.model.TravelShareBean;
import com.melvavan.ziyouhui.utils.GPSLatLagUtil;
import com.melvavan.ziyouhui.utils.GsonTools;
import com.melvavan.ziyouhui.utils.HttpUtilsBase;
import com.melvavan.ziyouhui.utils.SharePrefUtil;
import com.melvavan.ziyouhui.utils.Utils;
import com.melvavan.ziyouhui.utils.ValidateUtil;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class JourneyInfoActivity extends Activity implements OnClickListener, OnItemClickListener, OnScrollListener {
  
    /**
     * Message codes posted to messageHandler by the parse methods and handed to the trip adapter;
     * one handler receives them all, so the values must stay distinct.
     */
    private static final int MSG_ROUTE_LOADED = 1;
    private static final int MSG_ROUTE_ERROR = 2;
    private static final int MSG_COLLECT_CHANGED = 3;
    private static final int MSG_PANEL_OPENED = 4;
    private static final int MSG_COMMENTS_LOADED = 5;
    private static final int MSG_TRIPS_LOADED = 6;
    private static final int MSG_PRODUCTS_LOADED = 7;
    private static final int MSG_PRODUCTS_ERROR = 8;

    /**
     * Values for pendingAction. 0 means nothing is pending, and onEvent resets the field to 0
     * after it runs a stored action.
     */
    private static final int ACTION_COLLECT = 1;
    private static final int ACTION_SHARE = 2;
    private static final int ACTION_RESERVE = 3;
    private static final int ACTION_SELECT_DATE = 4;

    /**
     * Request codes that onActivityResult uses to tell results apart. The reserve and select-date
     * codes differ (2 and 1), so only a reserve result opens the booking screen.
     */
    private static final int REQUEST_SELECT_DATE = 1;
    private static final int REQUEST_RESERVE = 2;
    private static final int REQUEST_MAP_POSITION = 1000;

    /**
     * Sent as the "pageNo" parameter of the comment request. It is a String because the params map
     * is String to String.
     */
    private static final String PAGE_SIZE = "10";

    /**
     * Taken from the "travelRouteCode" extra. It is the key of every request here and part of the
     * cache key.
     */
    String routeCode = "";

    private String routeName = "";

    private String routePrice = "0";

    /**
     * Filled from the calendar result under REQUEST_RESERVE and forwarded to the reservation
     * screen together with selectedDatePrice.
     */
    private String selectedDate = "";

    private String selectedDatePrice = "0";

    /**
     * From the "destDistances" extra. It is shown as is, and the text is left blank when the value
     * is null or empty.
     */
    private String destDistance = "";

    /**
     * Index into routeSetInfo.lstRouteSetInfos. It starts at 0, so the first package is selected
     * by default. Most package methods call get(selectedPackageIndex), so an empty package list
     * throws, and refreshAll catches that.
     */
    private int selectedPackageIndex = 0;

    /**
     * Sent as the "page" parameter of the comment request.
     */
    int commentPage = 1;

    /**
     * While true, loadComments sends nothing.
     */
    boolean commentRequesting = false;

    /**
     * While false, tapping the comment header requests comments instead of expanding or collapsing
     * the list.
     */
    boolean commentListAllowed = false;

    /**
     * Set from the map-position result and passed to GPSLatLagUtil.StartGPS for trip action 2.
     * Until a position is picked it stays 0.
     */
    private double backTrackingLat = 0;

    private double backTrackingLng = 0;

    /**
     * Records whether the last bindPrice call saw a minimum price of 0. bindPrice uses it to show
     * the order views again when moving from a free package to a priced one, and onClick uses it
     * to send a free package to the product links.
     */
    private boolean priceIsZero = false;

    /**
     * Created when the field is initialised and given this activity, so it exists before any
     * request callback can post to it.
     */
    Handler messageHandler = new JourneyInfoHandler(this);

    /**
     * Null until the network or the cache supplies it. Each click action that reads it checks for
     * null first and shows a toast instead.
     */
    RouteJourneyInfoBean journeyInfo;

    /**
     * Builds up across pages: parseCommentResponse appends each page's comments here and
     * overwrites the score and totals.
     */
    CommentInfoBean commentInfo;

    /**
     * Kept after the first fetch, so later order clicks open the links directly instead of asking
     * the server again.
     */
    ProductLinksXcdBean productLinks;

    private int pendingAction;

    private TextView textTitle;

    private LinearLayout layoutLight;

    private ImageView imageCover;

    private LinearLayout collectLayout;
    
    private ImageView collectIcon;

    private TextView collectCountText;

    private TextView textDest;

    private TextView textDistance;

    private TextView textOrderNumber;

    private LinearLayout layoutCoin;

    private LinearLayout layoutCoupon;

    private TextView textTravelLineTitle;

    private TextView textTravelLineDesc;

    /**
     * The pinned copy of the package strip, shown by onScroll. Its body holds one child per
     * package, in the same order as the inline body, so getChildAt(index) matches the package
     * index in both.
     */
    private LinearLayout layoutPackageTop;

    private LinearLayout layoutPackageBodyTop;

    private MyHorizontalScrollView horScrollPackageTop;

    private TextView textPackageInfoTop;

    /**
     * The inline package strip. Its top edge is the scroll threshold used by onScroll and
     * selectPackage.
     */
    private LinearLayout layoutPackage;

    private LinearLayout layoutPackageBody;

    private MyHorizontalScrollView horScrollPackage;

    private TextView textPackageInfo;

    private ListViewForScrollView listViewPackageProduct;

    private ProductInfoAdapter packageProductAdapter;

    private LinearLayout layoutXingCheng;

    private LinearLayout layoutXingChengPre;

    private TextView textPreInfo;

    private LinearLayout layoutPreInfo;

    private ListViewForScrollView listXingCheng;

    private JourneyInfoTripAdapter tripAdapter;

    private TextView textNotice;

    private ImageView imageNotice;

    private TextView textAttention;

    private ImageView imageAttention;

    private TextView textComment;

    private ListViewForScrollView listComment;

    CommentListAdapter commentAdapter;

    ImageView imageCommentIcon;

    LinearLayout layoutCommentList;

    LinearLayout layoutMoreComment;

    private LinearLayout layoutComment;

    private RatingBar commentRatingBar;

    private TextView textUserStarScore;

    private TextView textPriceBottom;

    private TextView textOrder;

    private LinearLayout layoutMenu;

    private LinearLayout layoutServer;

    private TextView textRouteNo;

    private LinearLayout layoutToTop;

    private MyScrollView scrollView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // readIntentExtras must run before initViews, because the title bar, server panel and trip
        // adapter read routeCode while they are built. An exception at any step skips the steps
        // after it, including the EventBus registration.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.journey_info);
        try {
            readIntentExtras();
            initViews();
            loadRouteData();
            EventBus.getDefault().register(this);
        } catch (Exception e) {
        }
    }

    /**
     * With no network the page is filled only from the cache. If nothing is cached, journeyInfo
     * stays null.
     */
    private void loadRouteData() {
        if (Utils.isNetworkAvailable(this)) {
            requestRoute();
        } else {
            loadRouteFromCache();
        }
    }

    private void requestRoute() {
        String url = AppState.routeAllInfo5Url;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("memberNo", AppState.getMemberNo());
        params.put("routeCode", routeCode);
        // The callback holds this activity and hands the raw result to parseRouteResponse.
        HttpUtilsBase.httpPostProgress(url, params, new JourneyInfoLoadCallback(this));
    }

    /**
     * Parses the route JSON. A statusCode of "1" posts MSG_ROUTE_LOADED and then caches the bean
     * under a key made of routeCode and memberNo; for example, route "R1" and member "M9" give
     * "JourneyInfoData_R1_memberNo_M9", the same key loadRouteFromCache reads first. Any other
     * status posts MSG_ROUTE_ERROR with the server's msg as the message object.
     */
    final void parseRouteResponse(String result) {
        try {
            journeyInfo = GsonTools.changeGsonToBean(result, RouteJourneyInfoBean.class);
            if ("1".equals(journeyInfo.statusCode)) {
                messageHandler.sendEmptyMessage(MSG_ROUTE_LOADED);
                SharePrefUtil.saveObjToShare(this,
                        "JourneyInfoData_" + routeCode + "_memberNo_" + AppState.getMemberNo(),
                        journeyInfo);
            } else {
                messageHandler.sendMessage(messageHandler.obtainMessage(MSG_ROUTE_ERROR,
                        journeyInfo.msg));
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Malformed JSON, or a null bean failing on statusCode, ends up here, and a fixed
            // error text is posted in place of a server message.
            messageHandler.sendMessage(messageHandler.obtainMessage(MSG_ROUTE_ERROR, "\u6570\u636e\u9519\u8bef"));
        }
    }

    /**
     * The header, notices and comment count come first; the package strip then adds its views, and
     * only then are the sections that depend on the selected package bound. An exception in any
     * step logs and skips every step after it.
     */
    final void refreshAll() {
        try {
            bindRouteHeader();
            bindNotices();
            bindCommentCount();
            bindPackages();
            refreshPackage(selectedPackageIndex);
        } catch (Exception e) {
            Log.d("", "refreshAll", e);
        }
    }

    /**
     * The parameter is not read here; all three sections use selectedPackageIndex.
     */
    private void refreshPackage(int packageIndex) {
        bindPrice();
        showPackageProducts();
        bindTripSection();
    }

    /**
     * The cover URL is the route's cover path and file name joined together. The collect block
     * matches refreshCollectState: a collected route gets the selected icon, a grey background and
     * a fixed label, and any other route gets the plain icon, a red background and the collect
     * count.
     */
    private void bindRouteHeader() {
        // 设置图片
        String imageUrl = journeyInfo.travelrouteinfo.TravelRouteCoverPath
                + journeyInfo.travelrouteinfo.TravelRouteCoverFile;
        if (!imageUrl.isEmpty()) {
            MyApplication.displayImage(imageCover, imageUrl);
        }
        if ("true".equals(journeyInfo.travelrouteinfo.isCollect)) {
            collectIcon.setImageResource(R.drawable.collect_select);
            collectLayout.setBackgroundColor(Color.parseColor("#64605D"));
            collectCountText.setText("\u5df2");
        }else {
            collectIcon.setImageResource(R.drawable.collect);
            collectLayout.setBackgroundColor(Color.parseColor("#FF0000"));
            collectCountText.setText(journeyInfo.travelrouteinfo.CollectCount);
        }
        textDest.setText(journeyInfo.travelrouteinfo.TravelRouteMainDestName);
        if (StringUtil.isNullOrEmpty(destDistance)) {
            textDistance.setText("");
        } else {
            textDistance.setText(destDistance);
        }
        if ("1".equals(journeyInfo.travelrouteinfo.isCanUseCoin)) {
            layoutCoin.setVisibility(View.VISIBLE);
        } else {
            layoutCoin.setVisibility(View.GONE);
        }
        if ("1".equals(journeyInfo.travelrouteinfo.isCanUseCoupon)) {
            layoutCoupon.setVisibility(View.VISIBLE);
        } else {
            layoutCoupon.setVisibility(View.GONE);
        }

        textOrderNumber.setText(journeyInfo.travelrouteinfo.orderNums);
        textTravelLineTitle.setText(journeyInfo.travelrouteinfo.TravelRouteName);
        textTravelLineDesc.setText(journeyInfo.travelrouteinfo.TravelRouteDesc);
        // Only a route whose hasRouteSet is "1" keeps the order details, phone button and price.
        // Any other route hides these and both package strips, so ordering then goes through the
        // product links.
        if ("1".equals(journeyInfo.routeSetInfo.hasRouteSet)) {
            textOrder.setText("\u6211\u8981\u9884\u8ba2");
            findViewById(R.id.ll_orderDetails).setVisibility(View.VISIBLE);
            findViewById(R.id.layoutPhone).setVisibility(View.VISIBLE);
        } else {
            textOrder.setText("\u4ea7\u54c1\u6e05\u5355");
            findViewById(R.id.ll_orderDetails).setVisibility(View.GONE);
            findViewById(R.id.textPriceBottom).setVisibility(View.GONE);
            findViewById(R.id.layoutPhone).setVisibility(View.GONE);
            layoutPackage.setVisibility(View.GONE);
            layoutPackageTop.setVisibility(View.GONE);
        }

    }

    /**
     * Inflates two identical item views for each package, one for the inline body and one for the
     * pinned body, so both strips react to taps. With three packages each body gets children 0 to
     * 2, and each call adds one child per package to both bodies.
     */
    private void bindPackages() {
        final List<LstRouteSetInfos> packages = journeyInfo.routeSetInfo.lstRouteSetInfos;
        // 首先布局方案
        for (int i = 0; i < packages.size(); i++) {
            // 普通方案
            View packageView = LayoutInflater.from(this).inflate(R.layout.journeyinfo_package_item,
                    null);
            bindPackageItem(packageView, i, packages.get(i));
            layoutPackageBody.addView(packageView);
        }
        // 置顶方案
        for (int i = 0; i < packages.size(); i++) {
            View packageView = LayoutInflater.from(this).inflate(R.layout.journeyinfo_package_item,
                    null);
            bindPackageItem(packageView, i, packages.get(i));
            layoutPackageBodyTop.addView(packageView);
        }
        // 显示方案说明
        textPackageInfo.setText(journeyInfo.routeSetInfo.lstRouteSetInfos.get(selectedPackageIndex)
                .RouteSetDetail);
        textPackageInfoTop.setText(journeyInfo.routeSetInfo.lstRouteSetInfos
                .get(selectedPackageIndex).RouteSetDetail);
    }

    /**
     * Styles one package tab. The selected index gets orange on its bottom line and all its texts,
     * and any other index gets a grey line and dark text. When packageInfo is null, as in the
     * calls from selectPackage, only the colours change, and the texts and click listener from the
     * first bind stay in place.
     */
    private void bindPackageItem(View itemView, final int index, LstRouteSetInfos packageInfo) {
        LinearLayout layoutFrame = (LinearLayout) itemView.findViewById(R.id.layoutFrame);
        LinearLayout layoutPackageItemBody = (LinearLayout) itemView
                .findViewById(R.id.layoutPackageItemBody);
        LinearLayout layoutBottomLine = (LinearLayout) itemView.findViewById(R.id.layoutBottomLine);
        TextView textPackageTitle = (TextView) itemView.findViewById(R.id.textPackageTitle);
        TextView textPackagePriceTag = (TextView) itemView.findViewById(R.id.textPackagePriceTag);
        TextView textPackagePrice = (TextView) itemView.findViewById(R.id.textPackagePrice);
        TextView textPackageNum = (TextView) itemView.findViewById(R.id.textPackageNum);
        if (index == selectedPackageIndex) {
            layoutBottomLine.setBackgroundColor(Color.parseColor("#fb7e00"));
            textPackageTitle.setTextColor(Color.parseColor("#fb7e00"));
            textPackagePriceTag.setTextColor(Color.parseColor("#fb7e00"));
            textPackagePrice.setTextColor(Color.parseColor("#fb7e00"));
            textPackageNum.setTextColor(Color.parseColor("#fb7e00"));
        } else {
            layoutBottomLine.setBackgroundColor(Color.parseColor("#E1E1E1"));
            textPackageTitle.setTextColor(Color.parseColor("#333333"));
            textPackagePriceTag.setTextColor(Color.parseColor("#333333"));
            textPackagePrice.setTextColor(Color.parseColor("#333333"));
            textPackageNum.setTextColor(Color.parseColor("#333333"));
        }
        if (packageInfo != null) {
            textPackageTitle.setText(packageInfo.RouteSetCode);
            textPackagePrice.setText(findMinPrice(packageInfo));
            // Shows "/" and the people count followed by a suffix; a peopleCount of 2 gives "/2"
            // plus the suffix.
            textPackageNum.setText("/" + packageInfo.peopleCount + "\u4eba");
            // The listener keeps the final index, so tapping a tab in either strip selects the
            // same package.
            layoutPackageItemBody.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectPackage(index);
                }
            });
        }
    }

    /**
     * Binds the bottom price from the selected package's lowest price. A price of 0 swaps the
     * order button's label and hides the order details (INVISIBLE, so the space is kept) and the
     * phone button. Otherwise the text is price, "/", people count and a suffix; for example "980"
     * and 2 give "980/2" between the prefix and the suffix.
     */
    private void bindPrice() {
        LstRouteSetInfos packageInfo = journeyInfo.routeSetInfo.lstRouteSetInfos
                .get(selectedPackageIndex);
        String price = findMinPrice(packageInfo);
        double dPrice = Double.parseDouble(price);
        if (dPrice == 0) {
            textOrder.setText("\u4ea7\u54c1\u6e05\u5355");
            findViewById(R.id.ll_orderDetails).setVisibility(View.INVISIBLE);// 价格为0 隐藏底部栏
            findViewById(R.id.layoutPhone).setVisibility(View.GONE);
            priceIsZero = true;
        } else {
            String priceText = String.valueOf(price) + "/";
            priceText = priceText
                    + String.valueOf(journeyInfo.routeSetInfo.lstRouteSetInfos
                            .get(selectedPackageIndex).peopleCount)
                    + "\u4eba";
            textPriceBottom.setText("\uffe5" + priceText);
            // The order views are shown again only when the previous package was free, so the
            // visibility set by bindRouteHeader stays as it is for a route with priced packages.
            if (priceIsZero) {
                textOrder.setText("\u6211\u8981\u9884\u8ba2");
                findViewById(R.id.ll_orderDetails).setVisibility(View.VISIBLE);
                findViewById(R.id.layoutPhone).setVisibility(View.VISIBLE);
            }
            priceIsZero = false;
        }
    }

    /**
     * Returns the lowest positive routePrice, rounded to a whole number. While the running minimum
     * is 0, the next price is taken whatever its value. After that, only a smaller positive price
     * replaces it. For example, prices "0", "1500.50", "980", "0" go 0, 0, 1500.50, 980, and the
     * last 0 is skipped. A null or empty list gives "0", and a non-numeric price throws
     * NumberFormatException.
     */
    private String findMinPrice(LstRouteSetInfos packageInfo) {
        String minPrice = "0";
        if (packageInfo.priceList == null || packageInfo.priceList.size() == 0) {
            return minPrice;
        }
        for (int j = 0; j < packageInfo.priceList.size(); j++) {
            if (Double.parseDouble(minPrice) == 0) {
                minPrice = packageInfo.priceList.get(j).routePrice;
            } else {
                double curPrice = Double.parseDouble(packageInfo.priceList.get(j).routePrice);
                minPrice = Double.parseDouble(minPrice) > curPrice && curPrice > 0 ? packageInfo.priceList
                        .get(j).routePrice
                        : minPrice;
            }
        }
        // The value is rounded to scale 0 with HALF_UP, so 1500.5 becomes 1501 and 980.4 becomes
        // 980. That integer string is what the tabs and the bottom price show.
        String xiaoshudian = StringUtil.subZeroAndDot(minPrice);
        BigDecimal bd = new BigDecimal(xiaoshudian);
        bd = bd.setScale(0, BigDecimal.ROUND_HALF_UP);
        return bd.toString();
    }

    /**
     * Tapping the tab that is already selected does nothing. Otherwise the old and new tabs are
     * restyled in both strips without rebinding their texts, and both detail texts are updated.
     */
    private void selectPackage(int index) {
        if (index == selectedPackageIndex) {
            return;
        }
        int oldIndex = selectedPackageIndex;
        selectedPackageIndex = index;
        bindPackageItem(layoutPackageBody.getChildAt(oldIndex), oldIndex, null);
        bindPackageItem(layoutPackageBody.getChildAt(index), index, null);
        bindPackageItem(layoutPackageBodyTop.getChildAt(oldIndex), oldIndex, null);
        bindPackageItem(layoutPackageBodyTop.getChildAt(index), index, null);
        textPackageInfo.setText(journeyInfo.routeSetInfo.lstRouteSetInfos.get(selectedPackageIndex)
                .RouteSetDetail);
        textPackageInfoTop.setText(journeyInfo.routeSetInfo.lstRouteSetInfos
                .get(selectedPackageIndex).RouteSetDetail);
        // If the page is scrolled below the inline strip, it is scrolled back to that strip, so
        // the new package's price, products and trips start in view.
        if (scrollView.getScrollY() > layoutPackage.getTop()) {
            scrollView.scrollTo(0, layoutPackage.getTop());
        }
        refreshPackage(selectedPackageIndex);
    }

    /**
     * Hands the selected package's merged product list to the adapter, with an empty string as the
     * second argument.
     */
    private void showPackageProducts() {
        packageProductAdapter
                .setData(
                        journeyInfo.routeSetInfo.lstRouteSetInfos.get(selectedPackageIndex).productInfoListMerge,
                        "");
    }

    /**
     * An empty lstMapRouteActivity hides the whole trip section. Otherwise the section is shown,
     * the preparation row gets its click listener, and the adapter is loaded.
     */
    private void bindTripSection() {
        if (journeyInfo.routeSetInfo.lstRouteSetInfos.get(selectedPackageIndex).lstMapRouteActivity
                .size() == 0) {
            layoutXingCheng.setVisibility(View.GONE);
        } else {
            layoutXingCheng.setVisibility(View.VISIBLE);
            layoutXingChengPre.setOnClickListener(this);
            loadTripAdapter();
        }
    }

    /**
     * Each notice block is hidden when its text is null or empty. For OrderNotice the text view is
     * hidden as well as its layout, so the toggle in onClick starts from GONE.
     */
    private void bindNotices() {
        if (journeyInfo.routeSetInfo.OrderNotice != null
                && !"".equals(journeyInfo.routeSetInfo.OrderNotice)) {
            textAttention.setText(journeyInfo.routeSetInfo.OrderNotice);
        } else {
            findViewById(R.id.layoutAttention).setVisibility(View.GONE);
            textAttention.setVisibility(View.GONE);
        }

        if (journeyInfo.travelrouteinfo.routeKindlyTip != null
                && !"".equals(journeyInfo.travelrouteinfo.routeKindlyTip)) {
            textNotice.setText(journeyInfo.travelrouteinfo.routeKindlyTip);
        } else {
            findViewById(R.id.layoutNotice).setVisibility(View.GONE);
        }

    }

    private void bindCommentCount() {
        textComment.setText("\u8bc4\u8bba (" + journeyInfo.commentCount + ")");
    }

    /**
     * Only reads the parent's id, so an item click has no visible effect.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        parent.getId();
    }

    /**
     * Every tap on a registered view comes here, dispatched by view id. Actions that read the
     * route data show a toast when journeyInfo is still null.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layoutBack:
                finish();
                break;
            case R.id.layoutShare:
            case R.id.layoutMenu:
                if (journeyInfo == null) {
                    Toast.makeText(this, "\u6570\u636e\u6ca1\u6709\u51c6\u5907\u597d\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc!", Toast.LENGTH_LONG).show();
                } else {
                    shareRoute();
                }
                break;
            case R.id.layoutYouji:
                if (journeyInfo == null) {
                    Toast.makeText(this, "\u6570\u636e\u6ca1\u6709\u51c6\u5907\u597d\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc!", Toast.LENGTH_LONG).show();
                } else {
                    openTravelNotes();
                }
                break;
            case R.id.layoutCollect:
            case R.id.ll_collect:
                if (journeyInfo == null) {
                    Toast.makeText(this, "\u6570\u636e\u6ca1\u6709\u51c6\u5907\u597d\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc!", Toast.LENGTH_LONG).show();
                } else {
                    collectRoute();
                }
                break;
            case R.id.layoutXingChengPre:
                openReadyToGo();
                break;
            case R.id.layoutToTop:
                scrollView.scrollTo(0, 0);
                break;
            case R.id.layoutComment:
                if (journeyInfo == null) {
                    Toast.makeText(this, "\u6570\u636e\u6ca1\u6709\u51c6\u5907\u597d\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc!", Toast.LENGTH_LONG).show();
                } else {
                    toggleCommentList();
                }
                break;
            case R.id.layoutMoreComment:
                loadComments();
                break;
            // Toggles the service panel. Its close icon and its phone row both hide it again.
            case R.id.layoutPhone:
                if (layoutServer.getVisibility() == View.VISIBLE) {
                    layoutServer.setVisibility(View.GONE);
                } else {
                    layoutServer.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.imageCloseServer:
                layoutServer.setVisibility(View.GONE);
                break;
            // Decides what the order button does. When hasRouteSet is "1", a free package goes to
            // the product links, and a priced package opens the reservation calendar only while
            // TravelRouteStatus is "1", otherwise a dialog is shown. A route without packages
            // always goes to the product links, fetching them on the first tap.
            case R.id.ll_orderDetails:
            case R.id.layoutOrderBottom:
                if (journeyInfo == null) {
                    Toast.makeText(this, "\u6570\u636e\u6ca1\u6709\u51c6\u5907\u597d\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc!", Toast.LENGTH_LONG).show();
                } else if ("1".equals(journeyInfo.routeSetInfo.hasRouteSet)) {
                    if (priceIsZero) {
                        if (productLinks == null) {
                            requestProductLinks();
                        } else {
                            openProductLinks();
                        }
                    } else {
                        if ("1".equals(journeyInfo.travelrouteinfo.TravelRouteStatus)) {
                            openCalendarForReserve();
                        } else {
                            showMessageDialog("\u8be5\u7ebf\u8def\u5df2\u7ecf\u4e0b\u67b6\uff0c\u4e0d\u80fd\u9884\u8ba2\uff01\uff01");
                        }
                    }
                } else {
                    if (productLinks == null) {
                        requestProductLinks();
                    } else {
                        openProductLinks();
                    }
                }
                break;
            case R.id.ll_serverPhone:
                layoutServer.setVisibility(View.GONE);
                showServiceDialog();
                break;
            // Expands or collapses the order notice and flips its arrow icon. The notice block
            // below works the same way.
            case R.id.layoutAttention:
                if (textAttention.getVisibility() == View.VISIBLE) {
                    imageAttention.setImageResource(R.drawable.reserve_down_arraw);
                    textAttention.setVisibility(View.GONE);
                } else {
                    imageAttention.setImageResource(R.drawable.reserve_up_arraw);
                    textAttention.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.layoutNotice:
                if (textNotice.getVisibility() == View.VISIBLE) {
                    imageNotice.setImageResource(R.drawable.reserve_down_arraw);
                    textNotice.setVisibility(View.GONE);
                } else {
                    imageNotice.setImageResource(R.drawable.reserve_up_arraw);
                    textNotice.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * getStringExtra returns null for a missing key, so an absent extra replaces the field's
     * initial value ("" or "0") with null. String joins such as the title and cache key would then
     * show the text "null".
     */
    private void readIntentExtras() {
        routeCode = getIntent().getStringExtra("travelRouteCode");
        routeName = getIntent().getStringExtra("travelRouteName");
        routePrice = getIntent().getStringExtra("travelRoutePrice");
        destDistance = getIntent().getStringExtra("destDistances");
    }

    private void openReadyToGo() {
        Intent intent = new Intent(this, ReadyToGoNewActivity.class);
        // The page URL carries hidetitlebar=1 and the routeCode query parameter.
        intent.putExtra("url", AppState.baseUrl + "readysetout.html?hidetitlebar=1&routeCode="
                + routeCode);
        startActivity(intent);
    }

    /**
     * Copies the share fields from the loaded route and sets ShareType to "2". It also writes
     * routeCode into the static TravelInfoSaveBean.travelRouteCode, which is process-wide state.
     * The popup is anchored at the bottom of layoutMenu.
     */
    private void shareRoute() {
        TravelShareBean mTravelShareBean = new TravelShareBean();
        mTravelShareBean.TravelRouteName = journeyInfo.travelrouteinfo.TravelRouteName;
        mTravelShareBean.TravelRouteDesc = journeyInfo.travelrouteinfo.TravelRouteDesc;
        mTravelShareBean.TravelRouteCoverPath = journeyInfo.travelrouteinfo.TravelRouteCoverPath;
        mTravelShareBean.TravelRouteCoverFile = journeyInfo.travelrouteinfo.TravelRouteCoverFile;
        mTravelShareBean.ShareUrl = journeyInfo.travelrouteinfo.ShareUrl;
        mTravelShareBean.ShareType = "2";
        TravelInfoSaveBean.travelRouteCode = routeCode;
        MyCustomPopupWindowToShare popupWindow = new MyCustomPopupWindowToShare(this,
                mTravelShareBean);
        popupWindow.showAtLocation(layoutMenu, Gravity.BOTTOM, 0, 0);
    }

    /**
     * A logged-in user collects at once. Otherwise ACTION_COLLECT is stored and the login screen
     * is opened with FLAG_ACTIVITY_REORDER_TO_FRONT and an empty "login" extra, and onEvent sends
     * the collect request after login.
     */
    private void collectRoute() {
        if (ValidateUtil.validateLogin(this)) {
            requestCollect();
        } else {
            pendingAction = ACTION_COLLECT;
            Intent intent = new Intent(this, LoginActivityNew.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            intent.putExtra("login", "");
            startActivity(intent);
        }
    }

    /**
     * Sends memberNo, the route code, the route's RouteSetPrice and a millisecond timestamp as
     * "tick", which differs on each request. Any exception, such as journeyInfo being null, is
     * only printed, and nothing is sent.
     */
    private void requestCollect() {
        try {
            String url = AppState.travelRouteCollectUrl;
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("memberNo", AppState.getMemberNo());
            params.put("travelRouteCode", routeCode);
            params.put("routePrice", journeyInfo.travelrouteinfo.RouteSetPrice);
            params.put("tick", "" + System.currentTimeMillis());
            HttpUtilsBase.httpPost(url, params, new JourneyInfoCollectCallback(this));
        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    /**
     * Mirrors the collect block of bindRouteHeader and reads journeyInfo's current isCollect and
     * CollectCount, so it shows whatever that bean holds when called.
     */
    final void refreshCollectState() {
        if ("true".equals(journeyInfo.travelrouteinfo.isCollect)){

            collectIcon.setImageResource(R.drawable.collect_select);
            collectLayout.setBackgroundColor(Color.parseColor("#64605D"));
            collectCountText.setText("\u5df2");
        }else{
            collectIcon.setImageResource(R.drawable.collect);
            collectLayout.setBackgroundColor(Color.parseColor("#FF0000"));
            collectCountText.setText(journeyInfo.travelrouteinfo.CollectCount);
        }

    }

    /**
     * 跳转到预订页面
     */
    private void openCalendarForReserve() {
        // The result comes back under REQUEST_RESERVE, and onActivityResult then opens the
        // reservation screen with the chosen date. When the user is not logged in, ACTION_RESERVE
        // is stored for onEvent, and the login screen gets the "lineDetails" extra without a
        // reorder flag.
        if (ValidateUtil.validateLogin(this)) {
            Intent intent = new Intent(JourneyInfoActivity.this, CalendarNewActivity.class);
            intent.putExtra("isLineDetail", true);
            intent.putExtra("travelRouteCode", routeCode);
            intent.putExtra("routeSetId",
                    journeyInfo.routeSetInfo.lstRouteSetInfos.get(selectedPackageIndex).RouteSetID);
            intent.putExtra("useRouteSetId", true);
            startActivityForResult(intent, REQUEST_RESERVE);
        } else {
            pendingAction = ACTION_RESERVE;
            Intent intent = new Intent(JourneyInfoActivity.this, LoginActivityNew.class);
            intent.putExtra("login", "lineDetails");
            startActivity(intent);
        }
    }

    /**
     * 跳转到日历
     */
    private void openCalendarForSelect() {
        // Uses the same extras as openCalendarForReserve, but under REQUEST_SELECT_DATE, whose
        // result onActivityResult does not act on.
        if (ValidateUtil.validateLogin(this)) {
            Intent intent = new Intent(JourneyInfoActivity.this, CalendarNewActivity.class);
            intent.putExtra("isLineDetail", true);
            intent.putExtra("travelRouteCode", routeCode);
            intent.putExtra("routeSetId",
                    journeyInfo.routeSetInfo.lstRouteSetInfos.get(selectedPackageIndex).RouteSetID);
            intent.putExtra("useRouteSetId", true);
            startActivityForResult(intent, REQUEST_SELECT_DATE);
        } else {
            pendingAction = ACTION_SELECT_DATE;
            Intent intent = new Intent(JourneyInfoActivity.this, LoginActivityNew.class);
            intent.putExtra("login", "lineDetails");
            startActivity(intent);
        }
    }

    /**
     * Passes the selected package's RouteSetID, its activity list and its day list to the trip
     * adapter.
     */
    private void loadTripAdapter() {
        LstRouteSetInfos packageInfo = journeyInfo.routeSetInfo.lstRouteSetInfos
                .get(selectedPackageIndex);
        tripAdapter.setXcdActivities(
                journeyInfo.routeSetInfo.lstRouteSetInfos.get(selectedPackageIndex).RouteSetID,
                packageInfo.lstMapRouteActivity, packageInfo.lstDay);
    }

    // action: 0 展开, 1 选择出发位置, 2 导航, 3 行前准备
    final void handleTripAction(int index, int action) {
        // Action 0 scrolls to the row only when toggleExpanded returns true. Action 1 asks for a
        // result under REQUEST_MAP_POSITION, which stores the coordinates. Action 2 passes
        // longitude before latitude, both 0 until a position is picked. Any other action value is
        // ignored.
        if (action == 0) {
            if (tripAdapter.toggleExpanded(index)) {
                scrollToTrip(index);
            }
        }else if(action == 1) {
            Intent intent = new Intent(this, GDMapSelectPositionActivityNew.class);
            intent.putExtra("travelRouteCode", routeCode);
            startActivityForResult(intent, REQUEST_MAP_POSITION);
        }else if(action == 2){
            GPSLatLagUtil.StartGPS(backTrackingLng, backTrackingLat, this);
        }else if(action == 3){
            openReadyToGo();
        }
    }
    
    /**
     * Aims for the scroll offset at which trip row index sits just below the pinned package strip.
     * Each earlier row is counted as one header height. For example, a section top of 1200, a list
     * top of 80, a header height of 150, index 2 and a strip height of 100 give 1200 + 80 + 300 -
     * 100 = 1480.
     */
    final void scrollToTrip(int index) {
        int layoutPackageTopHeight = layoutPackageTop.getHeight();
        int viewPagerParentTop = layoutXingCheng.getTop();
        int listViewTop = listXingCheng.getTop();
        int pager2Top = tripAdapter.getHeaderHeight() * index;
        scrollView.scrollTo(0, viewPagerParentTop + listViewTop + pager2Top - layoutPackageTopHeight);
    }

    /**
     * An empty link list shows a dialog instead. The list goes into the bundle as Serializable,
     * and the cast throws ClassCastException if its runtime type is not Serializable.
     */
    final void openProductLinks() {
        if (productLinks.lstRouteProductLinks.size() > 0) {
            Intent intent = new Intent(this, LinkActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", (Serializable) productLinks.lstRouteProductLinks);
            intent.putExtras(bundle);
            startActivity(intent);
        } else {
            showMessageDialog("\u8be5\u7ebf\u8def\u6682\u65e0\u4ea7\u54c1!");
        }
    }

    /**
     * The timestamp in "tick" differs on each call. The callback hands the raw result to
     * parseProductLinksResponse.
     */
    private void requestProductLinks() {
        String url = AppState.routeProductLinksUrl;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("tick", "" + System.currentTimeMillis());
        params.put("routeCode", routeCode);
        HttpUtilsBase.httpPostProgress(url, params, new JourneyInfoProductCallback(this));
    }

    /**
     * productLinks is assigned before the status is checked, so a bean with another status stays
     * in the field. Later order clicks then see it as non-null and call openProductLinks instead
     * of fetching again. A parse failure posts MSG_PRODUCTS_ERROR.
     */
    final void parseProductLinksResponse(String result) {
        try {
            productLinks = GsonTools.changeGsonToBean(result, ProductLinksXcdBean.class);
            if ("1".equals(productLinks.statusCode)) {
                messageHandler.sendEmptyMessage(MSG_PRODUCTS_LOADED);
            } else {
                messageHandler.sendEmptyMessage(MSG_PRODUCTS_ERROR);
            }
        } catch (Exception e) {
            e.printStackTrace();
            messageHandler.sendEmptyMessage(MSG_PRODUCTS_ERROR);
        }
    }

    /**
     * While commentListAllowed is false, a tap requests comments. After that, taps expand or
     * collapse the list, flip the arrow icon and, on expand, scroll to the comments.
     */
    private void toggleCommentList() {
        if (!commentListAllowed) {
            loadComments();
        } else if (layoutCommentList.getVisibility() == View.VISIBLE) {
            imageCommentIcon.setImageResource(R.drawable.reserve_down_arraw);
            layoutCommentList.setVisibility(View.GONE);
        } else {
            imageCommentIcon.setImageResource(R.drawable.reserve_up_arraw);
            layoutCommentList.setVisibility(View.VISIBLE);
            scrollToComment();
        }
    }

    /**
     * Leaves twice the pinned strip's height above the comment header. For example, a header top
     * of 2500 and a strip height of 100 scroll to 2300.
     */
    final void scrollToComment() {
        int offset = layoutPackageTop.getHeight() * 2;
        int commentTop = layoutComment.getTop();
        scrollView.scrollTo(0, commentTop - offset);
    }

    /**
     * The score is rounded to one decimal with HALF_UP, so 4.46 becomes 4.5. The same float feeds
     * both the rating bar and the score text.
     */
    final void bindCommentScore() {
        float score = new BigDecimal(commentInfo.score).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
        commentRatingBar.setRating(score);
        textUserStarScore.setText("" + score);
    }

    /**
     * Reads journeyInfo.commentCount, so the route must be loaded first. Sends the current page,
     * PAGE_SIZE as "pageNo", the route code, the comment count and a timestamp.
     */
    private void loadComments() {
        if (!commentRequesting) {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("page", "" + commentPage);
            params.put("pageNo", PAGE_SIZE);
            params.put("routeCode", routeCode);
            params.put("commentCount", journeyInfo.commentCount);
            params.put("tick", "" + System.currentTimeMillis());
            HttpUtilsBase.httpPostProgress(AppState.commentListUrl, params,
                    new JourneyInfoCommentCallback(this));
        }
    }

    /**
     * Appends the new page's comments to commentInfo.commentList and overwrites score, total and
     * realTotal with the latest response. A null commentList makes addAll throw; the exception is
     * printed and no message is posted.
     */
    final void parseCommentResponse(String result) {
        try {
            CommentInfoBean bean = new Gson().fromJson(result, CommentInfoBean.class);
            commentInfo.commentList.addAll(bean.commentList);
            commentInfo.score = bean.score;
            commentInfo.total = bean.total;
            commentInfo.realTotal = bean.realTotal;
            messageHandler.sendEmptyMessage(MSG_COMMENTS_LOADED);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openTravelNotes() {
    }
    
    /**
     * dialog.show() runs before the window content is replaced, because AlertDialog installs its
     * own layout when first shown; swapping the content afterwards keeps the custom layout. The
     * confirm button uses ACTION_DIAL, which opens the dialer with the number filled in instead of
     * placing the call.
     */
    private void showServiceDialog() {
        LayoutInflater inflaterDl = LayoutInflater.from(this);
        View layout = inflaterDl.inflate(R.layout.service_call, null);
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        Button br_ok = (Button) layout.findViewById(R.id.br_ok);
        br_ok.setBackgroundColor(0xFFFF6D00);
        br_ok.setOnClickListener(new OnClickListener() {
            public void onClick(View arg0) {
                dialog.cancel();
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:0000-0000"));
                startActivity(intent);
            }
        });
        Button br_cancel = (Button) layout.findViewById(R.id.br_cancel);
        br_cancel.setBackgroundColor(0xFF888888);
        br_cancel.setOnClickListener(new OnClickListener() {
            public void onClick(View arg0) {
                dialog.cancel();
            }
        });
        dialog.getWindow().setContentView(layout);
    }

    /**
     * A one-button dialog whose negative button only dismisses it.
     */
    private void showMessageDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("\u63d0\u793a");
        builder.setMessage(message);
        builder.setNegativeButton("\u77e5\u9053\u4e86", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * A successful reserve result reads the chosen date and price and opens the reservation screen
     * with isProductList false and the selected package's RouteSetID. A select-date result leaves
     * everything as it is. A map result stores the coordinates, defaulting each to 0 when its
     * extra is missing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_RESERVE && resultCode == RESULT_OK) {
            selectedDate = data.getStringExtra("selectDate");
            selectedDatePrice = data.getStringExtra("selectDatePrice");
            Intent intent2 = new Intent(this, ReserveAllForPackageActivity.class);
            intent2.putExtra("selectDate", selectedDate);
            intent2.putExtra("selectDatePrice", selectedDatePrice);
            intent2.putExtra("isProductList", false);
            intent2.putExtra("travelRouteCode", routeCode);
            intent2.putExtra("routeSetId",
                    journeyInfo.routeSetInfo.lstRouteSetInfos.get(selectedPackageIndex).RouteSetID);
            intent2.putExtra("useRouteSetId", true);
            startActivity(intent2);
        } else if (requestCode == REQUEST_SELECT_DATE && resultCode == RESULT_OK) {
        } else if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_MAP_POSITION) {
            backTrackingLng = data.getDoubleExtra("backTrackingLng", 0);
            backTrackingLat = data.getDoubleExtra("backTrackingLat", 0);
        }
    }
    
    /**
     * Runs for String events posted on the EventBus. "updateHome" runs the stored pendingAction
     * and then clears it, so each stored action runs at most once per login. "MainFragment" closes
     * this screen. Any exception is swallowed.
     */
    public void onEvent(String event) {
        try {
            if (event.equals("updateHome")) {
                if (pendingAction == ACTION_COLLECT) {
                    requestCollect();
                } else if (pendingAction == ACTION_SHARE) {
                    shareRoute();
                } else if (pendingAction == ACTION_RESERVE) {
                    openCalendarForReserve();
                } else if (pendingAction == ACTION_SELECT_DATE) {
                    openCalendarForSelect();
                }
                pendingAction = 0;
            }
            if (event.equals("MainFragment")) {
                finish();
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Pairs with the register call in onCreate. If that call was skipped, the unregister
            // failure is caught here.
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
        }
    }
    
    /**
     * Each section's views are looked up and wired first. The scroll listener and the back-to-top
     * button are wired last.
     */
    private void initViews() {
        initTitleBar();
        initHeaderViews();
        initLightViews();
        initPackageViews();
        initTripViews();
        initAttentionViews();
        initCommentViews();
        initBottomViews();
        initServerViews();
        layoutToTop = (LinearLayout) findViewById(R.id.layoutToTop);
        scrollView = (MyScrollView) findViewById(R.id.scrollView1);
        scrollView.setOnScrollListener(this);
        layoutToTop.setOnClickListener(this);
    }

    private void initTitleBar() {
        textTitle = (TextView) findViewById(R.id.textTitle);
        // Shows routeCode, so readIntentExtras must already have run.
        textTitle.setText("\u7f16\u53f7:" + routeCode);
        layoutMenu = (LinearLayout) findViewById(R.id.layoutMenu);
        findViewById(R.id.layoutBack).setOnClickListener(this);
        layoutMenu.setOnClickListener(this);
    }

    private void initHeaderViews() {
        imageCover = (ImageView) findViewById(R.id.p_travelline_pic);
        collectLayout = (LinearLayout) findViewById(R.id.ll_collect);
        collectIcon = (ImageView) findViewById(R.id.iv_collect);
        collectCountText = (TextView) findViewById(R.id.p_travelline_pNumber);
        textDest = (TextView) findViewById(R.id.textDest);
        textDistance = (TextView) findViewById(R.id.textDistance);
        textOrderNumber = (TextView) findViewById(R.id.tv_orderNumber);
        layoutCoin = (LinearLayout) findViewById(R.id.layoutJinBi);
        layoutCoupon = (LinearLayout) findViewById(R.id.layoutDaiJinQuan);
        textTravelLineTitle = (TextView) findViewById(R.id.p_travelline_title);
        textTravelLineDesc = (TextView) findViewById(R.id.p_travelline_desc);
        collectLayout.setOnClickListener(this);
    }

    private void initLightViews() {
        layoutLight = (LinearLayout) findViewById(R.id.layoutLight);
        layoutLight.setVisibility(View.GONE);
    }

    private void initPackageViews() {
        layoutPackageTop = (LinearLayout) findViewById(R.id.layoutPackageTop);
        layoutPackageBodyTop = (LinearLayout) findViewById(R.id.layoutPackageBodyTop);
        horScrollPackageTop = (MyHorizontalScrollView) findViewById(R.id.horScrollPackageTop);
        textPackageInfoTop = (TextView) findViewById(R.id.textPackageInfoTop);
        layoutPackage = (LinearLayout) findViewById(R.id.layoutPackage);
        layoutPackageBody = (LinearLayout) findViewById(R.id.layoutPackageBody);
        horScrollPackage = (MyHorizontalScrollView) findViewById(R.id.horScrollPackage);
        textPackageInfo = (TextView) findViewById(R.id.textPackageInfo);
        listViewPackageProduct = (ListViewForScrollView) findViewById(R.id.listViewPackageProduct);
        packageProductAdapter = new ProductInfoAdapter(this);
        listViewPackageProduct.setAdapter(packageProductAdapter);
    }

    private void initTripViews() {
        layoutXingCheng = (LinearLayout) findViewById(R.id.layoutXingCheng);
        layoutXingChengPre = (LinearLayout) findViewById(R.id.layoutXingChengPre);
        textPreInfo = (TextView) findViewById(R.id.textPreInfo);
        layoutPreInfo = (LinearLayout) findViewById(R.id.layoutPreInfo);
        listXingCheng = (ListViewForScrollView) findViewById(R.id.listXingCheng);
        // The adapter gets routeCode as it stands at construction, and it is given messageHandler
        // with MSG_TRIPS_LOADED as the code to post.
        tripAdapter = new JourneyInfoTripAdapter(this, routeCode);
        listXingCheng.setAdapter(tripAdapter);
        tripAdapter.setMessageHandler(messageHandler, MSG_TRIPS_LOADED);
    }

    private void initAttentionViews() {
        textAttention = (TextView) findViewById(R.id.tv_attention);
        imageAttention = (ImageView) findViewById(R.id.imageAttention);
        textNotice = (TextView) findViewById(R.id.tv_notice);
        imageNotice = (ImageView) findViewById(R.id.imageNotice);
        findViewById(R.id.layoutAttention).setOnClickListener(this);
        findViewById(R.id.layoutNotice).setOnClickListener(this);
    }

    private void initCommentViews() {
        // commentInfo starts with an empty list so that parseCommentResponse can append the first
        // page. The adapter is created with null data.
        commentInfo = new CommentInfoBean();
        commentInfo.commentList = new ArrayList<>();
        textComment = (TextView) findViewById(R.id.textComment);
        listComment = (ListViewForScrollView) findViewById(R.id.listComment);
        commentAdapter = new CommentListAdapter(null, this);
        listComment.setAdapter(commentAdapter);
        imageCommentIcon = (ImageView) findViewById(R.id.imageCommentIcon);
        layoutCommentList = (LinearLayout) findViewById(R.id.layoutCommentList);
        layoutMoreComment = (LinearLayout) findViewById(R.id.layoutMoreComment);
        layoutComment = (LinearLayout) findViewById(R.id.layoutComment);
        textUserStarScore = (TextView) findViewById(R.id.tv_userStarScore);
        commentRatingBar = (RatingBar) findViewById(R.id.comment_ratingBar);
        layoutMoreComment.setOnClickListener(this);
        layoutComment.setOnClickListener(this);
    }

    private void initBottomViews() {
        textPriceBottom = (TextView) findViewById(R.id.textPriceBottom);
        textOrder = (TextView) findViewById(R.id.textOrder);
        findViewById(R.id.layoutOrderBottom).setOnClickListener(this);
        findViewById(R.id.layoutPhone).setOnClickListener(this);
    }

    private void initServerViews() {
        layoutServer = (LinearLayout) findViewById(R.id.ll_Server);
        textRouteNo = (TextView) findViewById(R.id.tv_RouteNo);
        // Shows the route code in the service panel.
        textRouteNo.setText(routeCode);
        findViewById(R.id.imageCloseServer).setOnClickListener(this);
        findViewById(R.id.ll_wx).setOnClickListener(this);
        findViewById(R.id.ll_serverPhone).setOnClickListener(this);
    }
    
    /**
     * Reads the member-specific cache key first, then the key with nothing after "_memberNo_". The
     * first bean found is posted with MSG_ROUTE_LOADED, exactly as after a network load. If
     * neither key is cached, journeyInfo stays null.
     */
    private void loadRouteFromCache() {
        Object objRouteInfo = SharePrefUtil.getObjFromShare(this,
                "JourneyInfoData_" + routeCode + "_memberNo_" + AppState.getMemberNo(),
                RouteJourneyInfoBean.class);
        if (objRouteInfo == null) {
            objRouteInfo = SharePrefUtil.getObjFromShare(this,
                    "JourneyInfoData_" + routeCode + "_memberNo_", RouteJourneyInfoBean.class);
        }
        if (objRouteInfo != null) {
            journeyInfo = (RouteJourneyInfoBean) objRouteInfo;
            messageHandler.sendEmptyMessage(MSG_ROUTE_LOADED);
        }
    }
    
    /**
     * Adds up the measured height of every adapter item, and returns 0 when no adapter is set.
     * measure(0, 0) passes UNSPECIFIED specs, so each row reports its natural size. Each call
     * builds a fresh view for every item, because convertView is null.
     */
    public int GetListTotalHeight(XListView xListView) {
        ListAdapter mAdapter = xListView.getAdapter();
        if (mAdapter == null) {
            return 0;
        }
        int totalHeight = 0;
        for (int i = 0; i < mAdapter.getCount(); i++) {
            View listItem = mAdapter.getView(i, null, xListView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        return totalHeight;
    }

    /**
     * Only runs once a route with packages has loaded. When scrollY reaches the inline strip's
     * top, the pinned copy is shown after copying the inline strip's horizontal offset, so the
     * tabs do not jump; scrolling back reverses this. The visibility checks make the copy happen
     * only at the moment of switching. For example, with the strip's top at 600, scrollY 650 shows
     * the pinned strip, and past 800 the back-to-top button also appears.
     */
    @Override
    public void onScroll(int scrollY) {
        if (journeyInfo != null && "1".equals(journeyInfo.routeSetInfo.hasRouteSet)) {
            if (scrollY >= layoutPackage.getTop()) {
                if (layoutPackageTop.getVisibility() == View.GONE) {
                    horScrollPackageTop.scrollTo(horScrollPackage.getScrollX(), 0);
                    layoutPackageTop.setVisibility(View.VISIBLE);
                }
            } else {
                if (layoutPackageTop.getVisibility() == View.VISIBLE) {
                    horScrollPackage.scrollTo(horScrollPackageTop.getScrollX(), 0);
                    layoutPackageTop.setVisibility(View.GONE);
                }
            }
            if (scrollY > 800) {
                layoutToTop.setVisibility(View.VISIBLE);
            } else {
                layoutToTop.setVisibility(View.GONE);
            }
        }
    }
}
