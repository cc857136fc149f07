/*
 * Builds a day-by-day itinerary as rows in a vertical LinearLayout from the JourneyBean that the
 * host activity supplies, and turns taps on those rows into HTTP lookups. Each lookup ends in a
 * detail web page, a place list or a navigation screen. onCreateView inflates the tree once into
 * static fields, fills the header from the first setting-out entry, lets initView sort activities
 * by day and time slot and add a header plus rows per day through DataEachDay and addItemView, and
 * then appends a footer for choosing a return point. A tap on the left half of a row goes through
 * getHtmlUrl and loadCollectData to mHandler; a tap on the right half goes through
 * getHtmlUrlForNati and loadCollectDataNati, which open screens themselves. The launched screens
 * get most of their data through statics on Constant and TravelInfoSaveBean rather than through
 * intent extras.
 */
package com.melvavan.ziyouhui.fragment.travelinfo;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.util.LogUtils;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.melvavan.ziyouhui.Constant;
import com.melvavan.ziyouhui.MyApplication;
import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.activity.login.LoginActivityNew;
import com.melvavan.ziyouhui.activity.qualityline.GDMapSelectPositionActivityNew;
import com.melvavan.ziyouhui.activity.qualityline.JourneyItemWebActivity;
import com.melvavan.ziyouhui.activity.qualityline.JourneyRestaurantSelectLists;
import com.melvavan.ziyouhui.activity.qualityline.NavigationModeSelectGDMapActivityNew;
import com.melvavan.ziyouhui.activity.qualityline.ReadyToGoNewActivity;
import com.melvavan.ziyouhui.activity.qualityLine.TravelInfoNoReserveActivity;
import com.melvavan.ziyouhui.model.JourneyBean;
import com.melvavan.ziyouhui.model.JourneyBean.Activitys;
import com.melvavan.ziyouhui.model.JourneyEntertainmentSelectBean;
import com.melvavan.ziyouhui.model.JourneyRestSelectBean;
import com.melvavan.ziyouhui.model.JourneyRestaurantSelectBean;
import com.melvavan.ziyouhui.model.JourneyScenicSelectBean;
import com.melvavan.ziyouhui.model.JourneyhotelSelectBean;
import com.melvavan.ziyouhui.model.TravelInfoSaveBean;
import com.melvavan.ziyouhui.utils.GsonTools;
import com.melvavan.ziyouhui.util.JauntwayTools;
import com.melvavan.ziyouhui.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Much of the state is static: the root view, the host activity, the footer and its address label
 * outlive any one instance. A second instance of the fragment therefore returns the first
 * instance's tree, and that tree's listeners still call into the first instance, whose instance
 * fields are the ones that were filled in. Constant and TravelInfoSaveBean statics carry data into
 * this class and out to the screens it starts.
 */
public class JourneyFragmentForLinearlayout extends Fragment {

	/**
	 * Set on the first onCreateView only. It is the Context for every inflation, intent, toast and
	 * dialog in the class, including those inside network callbacks that fire well after the tap.
	 */
	private static TravelInfoNoReserveActivity travelInfoNewActivityNewNew;

	/**
	 * Root of the whole itinerary. onCreateView builds the tree only while this is null, so only
	 * clearing it makes a later onCreateView rebuild from fresh data. Being public and static, it
	 * is the same tree for every instance and for any other class that reads it.
	 */
	public static LinearLayout view;
	/**
	 * Journey returned by the host's bkJourney(). Its routePre list feeds the header, and its
	 * activitys list feeds the rows and every findActivity lookup.
	 */
	private JourneyBean bkJourney;
	/**
	 * Assigned by initView from bkJourney.activitys. addItemView scans it to choose each row's
	 * icon, so it must be assigned before the first row is added.
	 */
	private List<JourneyBean.Activitys> activitys;
	/**
	 * Shows the name of the first routePre entry and opens the setting-out page when tapped.
	 */
	private TextView tv_destinationInfo;
	private LinearLayout ll_header;
	/**
	 * Receives, in order, one header and its rows for each shown day, then the footer. initView
	 * hides it when there are no activities.
	 */
	private LinearLayout ll_journey;

	/**
	 * Static so that onActivityResult can write the chosen return address into the label inside
	 * the shared footer.
	 */
	public static TextView tv_backTrackingAddress;


	/**
	 * Last parsed response for each activity type. Network callbacks write these fields, and
	 * mHandler or the navigation callbacks read them. Each field therefore holds only the latest
	 * answer of its type, and a later tap of the same type replaces it.
	 */
	private JourneyhotelSelectBean journeyhotelSelectBean;
	private JourneyScenicSelectBean journeyScenicSelectBean;
	private JourneyRestSelectBean journeyRestSelectBean;
	private JourneyRestaurantSelectBean journeyRestaurantSelectBean;
	private JourneyEntertainmentSelectBean journeyEntertainmentSelectBean;
	/**
	 * Template copied from the tapped activity's ActivityInfoUrl by getHtmlUrl or
	 * getHtmlUrlForNati for type codes 1, 2, 4, 5, 6 and 7. mHandler substitutes a place ID for
	 * its {0} placeholder. The list branches store it in TravelInfoSaveBean.
	 */
	private String activityInfoUrl;
	/**
	 * Copied from TravelInfoSaveBean statics by initGetData. travelRouteDays must hold a decimal
	 * integer because initView parses it; null or any other text makes Integer.parseInt throw.
	 */
	private String travelRouteCode;
	private String travelRouteDays;

	/**
	 * Starts false. initView sets it to true when the journey has no activities, and onCreateView
	 * then skips building the footer.
	 */
	private boolean isFooter;
	/**
	 * Static footer row. The return-point picker is on its left and a navigation button is on its
	 * right. It carries the fixed id 100001 and is the last child added to ll_journey.
	 */
	public static View footer;

	/**
	 * Running counter for the rows that are added. It starts at 0 and is incremented before each
	 * row, so the first row gets id 1.
	 */
	private int itemId = 0;

	/**
	 * Builds the tree on the first call only, then on every call detaches the cached view from its
	 * old parent before returning it. The order of steps matters: data loading and header setup
	 * run before initView, and initView runs before the footer is added, because ll_journey keeps
	 * its children in the order they are added.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// A non-null static view means an earlier call, possibly on another instance, built the
		// tree. That tree is returned as it is, with the data it was built from.
		if (view == null) {
			// With a null root, the layout root's own layout parameters are not applied here; the
			// fragment manager attaches the returned view itself.
			view = (LinearLayout) inflater
					.inflate(R.layout.activity_journey_linearlayout,null);
			// The cast ties this fragment to TravelInfoNoReserveActivity as host; under any other
			// activity it throws ClassCastException on first creation.
			travelInfoNewActivityNewNew = (TravelInfoNoReserveActivity) getActivity();
			ll_journey = (LinearLayout) view.findViewById(R.id.ll_journey);
			// Made visible here; initView hides it again when no activities came back.
			ll_journey.setVisibility(View.VISIBLE);
			// Must run before the routePre check and before initView, because both read bkJourney
			// and the route fields that this call fills.
			initGetData();
			// 行程表头的启程事件
			ll_header =(LinearLayout) view.findViewById(R.id.ll_header);
			LinearLayout ll_journey_header = (LinearLayout) view
					.findViewById(R.id.ll_journey_header);
			tv_destinationInfo = (TextView) view
					.findViewById(R.id.tv_destinationInfo);
			// clickHeader reads routePre.get(0), so it is called only for a non-empty list. An
			// empty list hides the header block, and a null list leaves the block at the layout's
			// own visibility.
			if(bkJourney.routePre!=null){
				if(bkJourney.routePre.size()>0){
					ll_journey_header.setVisibility(View.VISIBLE);
					clickHeader();
				}else{
					ll_journey_header.setVisibility(View.GONE);
				}
			}
			// Adds every day header and row to ll_journey now, so the footer appended below ends
			// up after all of them.
			initView(view);
			if(!isFooter){
				isFooter = false;
				// The footer is inflated like the rows, with the host activity as context and a
				// null root, and is appended to ll_journey as its last child.
				footer = LayoutInflater
						.from(travelInfoNewActivityNewNew)
						.inflate(
								R.layout.journey_item_footer,
								null);
				// Row tap areas take their ids from itemId, which counts up from 1, so this fixed
				// value stays apart from them unless a journey reaches 100001 rows.
				footer.setId(100001);
				// Stored statically so that onActivityResult can put the chosen return address
				// into it.
				tv_backTrackingAddress = (TextView) footer
						.findViewById(R.id.tv_backTrackingAddress);
				//设置返程地点
				footer.findViewById(R.id.ll_leftitem).setOnClickListener(new
						View.OnClickListener() {
							@Override
							public void onClick(View arg0) {
								// The map picker opens only when ValidateUtil.validateLogin
								// returns true for the host. The chosen point comes back through
								// onActivityResult.
								if (ValidateUtil.validateLogin(travelInfoNewActivityNewNew)) {
									Intent intent = new Intent(
											travelInfoNewActivityNewNew,
											GDMapSelectPositionActivityNew.class);
									// Started through the fragment tagged "xingcheng" so the
									// result comes back to that fragment's onActivityResult.
									// Request code 1000 pairs with RESULT_OK checked there.
									// If no fragment has that tag, findFragmentByTag returns null
									// and this call throws.
									travelInfoNewActivityNewNew.getFragmentManager()
											.findFragmentByTag("xingcheng")
											.startActivityForResult(intent,1000);

								} else {
									// Otherwise the login screen opens with extra login=background
									// and no picker starts, so the user taps again after logging
									// in.
									Intent intent = new Intent(
											travelInfoNewActivityNewNew,
											LoginActivityNew.class);
									intent.putExtra("login", "background");
									travelInfoNewActivityNewNew.startActivity(intent);
								}
							}
						});
				//导航
				footer.findViewById(R.id.ll_leftright).setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// A return latitude of exactly 0 counts as not yet set. onActivityResult
						// is where this class writes the value.
						if (Constant.backTrackingLat != 0) {
							// The intent carries no extras. onActivityResult has already copied
							// the return point into Constant.travelActivityCenterLat and Lng, the
							// same statics that the other launches of this screen fill first.
							Intent intent = new Intent(travelInfoNewActivityNewNew, NavigationModeSelectGDMapActivityNew.class);
							travelInfoNewActivityNewNew.startActivity(intent);
						} else {
							Toast.makeText(travelInfoNewActivityNewNew, "请设置返程地点", Toast.LENGTH_SHORT).show();
						}
					}
				});
				// Added last, so it follows every day section built by initView.
				ll_journey.addView(footer);
			}
		}
		// A View can have only one parent, and the fragment manager adds the returned view to its
		// own container. A view still attached from an earlier call must therefore be removed
		// first, or that add throws IllegalStateException.
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null) {
			parent.removeView(view);
		}
		return view;
	}

	/**
	 * Must run after travelInfoNewActivityNewNew is assigned, because it calls bkJourney() on it.
	 * The two route values are read from TravelInfoSaveBean at this moment, so later changes to
	 * those statics do not reach initView.
	 */
	private void initGetData() {
		bkJourney = travelInfoNewActivityNewNew.bkJourney();
		travelRouteCode = TravelInfoSaveBean.travelRouteCode;
		travelRouteDays = TravelInfoSaveBean.travelRouteDays;
	}


	/**
	 * Sorts activities into 28 buckets, one for each day from 1 to 7 and each time slot. Each
	 * bucket is three index-aligned lists holding name, code and cover path. For each shown day it
	 * then appends a header and that day's rows through DataEachDay. With no activity list at all,
	 * it hides the container, marks the footer as not wanted and shows a toast.
	 */
	private void initView(View view) {
		// For a value such as 3, headers for days one to three are drawn. A shown day that has no
		// activities gets its header and no rows.
		int days = Integer.parseInt(travelRouteDays);
		// Only seven day labels exist, so no more than seven days are shown; days after the
		// seventh would get no rows anyway, because the dispatch below stops at j == 6.
		String[] stringdays = {"第一天","第二天","第三天","第四天","第五天","第六天","第七天"};
		boolean isDays1 = true;
		boolean isDays2 = true;
		boolean isDays3 = true;
		boolean isDays4 = true;
		boolean isDays5 = true;
		boolean isDays6 = true;
		boolean isDays7 = true;

		// Reset first, so that a null bkJourney takes the no-data branch below instead of reusing
		// a list from an earlier call.
		activitys = null;
		if (bkJourney != null) {
			activitys = bkJourney.activitys;
		}
		// The three lists of a bucket are always appended together, so index i in the name list,
		// the code list and the cover-path list refers to the same activity; addItemView depends
		// on this alignment.
		List<String> forenoonforday1 = new ArrayList<String>(); // 1天上午.
		List<String> forenoonfordayMark1 = new ArrayList<String>(); // 1天上午编号.
		List<String> forenoonfordayImage1 = new ArrayList<String>(); // 1天上午.
		List<String> noonforday1 = new ArrayList<String>(); // 1天中午.
		List<String> noonfordayMark1 = new ArrayList<String>(); // 1天中午编号.
		List<String> noonfordayImage1 = new ArrayList<String>(); // 1天中午.
		List<String> afternoonforday1 = new ArrayList<String>(); // 1天下午.
		List<String> afternoonfordayMark1 = new ArrayList<String>(); // 1天下午编号.
		List<String> afternoonfordayImage1 = new ArrayList<String>(); // 1天下午.
		List<String> nightforday1 = new ArrayList<String>(); // 1天晚上.
		List<String> nightfordayMark1 = new ArrayList<String>(); // 1天晚上编号.
		List<String> nightfordayImage1 = new ArrayList<String>(); // 1天晚上.

		List<String> forenoonforday2 = new ArrayList<String>(); // 2天上午.
		List<String> forenoonfordayMark2 = new ArrayList<String>(); // 2天上午编号.
		List<String> forenoonfordayImage2 = new ArrayList<String>(); // 2天上午.
		List<String> noonforday2 = new ArrayList<String>(); // 2天中午.
		List<String> noonfordayMark2 = new ArrayList<String>(); // 2天中午编号.
		List<String> noonfordayImage2 = new ArrayList<String>(); // 2天中午.
		List<String> afternoonforday2 = new ArrayList<String>(); // 2天下午.
		List<String> afternoonfordayMark2 = new ArrayList<String>(); // 2天下午编号.
		List<String> afternoonfordayImage2 = new ArrayList<String>(); // 2天下午.
		List<String> nightforday2 = new ArrayList<String>(); // 2天晚上.
		List<String> nightfordayMark2 = new ArrayList<String>(); // 2天晚上编号.
		List<String> nightfordayImage2 = new ArrayList<String>(); // 2天晚上.

		List<String> forenoonforday3 = new ArrayList<String>(); // 3天上午.
		List<String> forenoonfordayMark3 = new ArrayList<String>(); // 3天上午编号.
		List<String> forenoonfordayImage3 = new ArrayList<String>(); // 3天上午.
		List<String> noonforday3 = new ArrayList<String>(); // 3天中午.
		List<String> noonfordayMark3 = new ArrayList<String>(); // 3天中午编号.
		List<String> noonfordayImage3 = new ArrayList<String>(); // 3天中午.
		List<String> afternoonforday3 = new ArrayList<String>(); // 3天下午.
		List<String> afternoonfordayMark3 = new ArrayList<String>(); // 3天下午编号.
		List<String> afternoonfordayImage3 = new ArrayList<String>(); // 3天下午.
		List<String> nightforday3 = new ArrayList<String>(); // 3天晚上.
		List<String> nightfordayMark3 = new ArrayList<String>(); // 3天晚上编号.
		List<String> nightfordayImage3 = new ArrayList<String>(); // 3天晚上.

		List<String> forenoonforday4 = new ArrayList<String>(); // 4天上午.
		List<String> forenoonfordayMark4 = new ArrayList<String>(); // 4天上午编号.
		List<String> forenoonfordayImage4 = new ArrayList<String>(); // 4天上午.
		List<String> noonforday4 = new ArrayList<String>(); // 4天中午.
		List<String> noonfordayMark4 = new ArrayList<String>(); // 4天中午编号.
		List<String> noonfordayImage4 = new ArrayList<String>(); // 4天中午.
		List<String> afternoonforday4 = new ArrayList<String>(); // 4天下午.
		List<String> afternoonfordayMark4 = new ArrayList<String>(); // 4天下午编号.
		List<String> afternoonfordayImage4 = new ArrayList<String>(); // 4天下午.
		List<String> nightforday4 = new ArrayList<String>(); // 4天晚上.
		List<String> nightfordayMark4 = new ArrayList<String>(); // 4天晚上编号.
		List<String> nightfordayImage4 = new ArrayList<String>(); // 4天晚上.

		List<String> forenoonforday5 = new ArrayList<String>(); // 5天上午.
		List<String> forenoonfordayMark5 = new ArrayList<String>(); // 5天上午编号.
		List<String> forenoonfordayImage5 = new ArrayList<String>(); // 5天上午.
		List<String> noonforday5 = new ArrayList<String>(); // 5天中午.
		List<String> noonfordayMark5 = new ArrayList<String>(); // 5天中午编号.
		List<String> noonfordayImage5 = new ArrayList<String>(); // 5天中午.
		List<String> afternoonforday5 = new ArrayList<String>(); // 5天下午.
		List<String> afternoonfordayMark5 = new ArrayList<String>(); // 5天下午编号.
		List<String> afternoonfordayImage5 = new ArrayList<String>(); // 5天下午.
		List<String> nightforday5 = new ArrayList<String>(); // 5天晚上.
		List<String> nightfordayMark5 = new ArrayList<String>(); // 5天晚上编号.
		List<String> nightfordayImage5 = new ArrayList<String>(); // 5天晚上.

		List<String> forenoonforday6 = new ArrayList<String>(); // 6天上午.
		List<String> forenoonfordayMark6 = new ArrayList<String>(); // 6天上午编号.
		List<String> forenoonfordayImage6 = new ArrayList<String>(); // 6天上午.
		List<String> noonforday6 = new ArrayList<String>(); // 6天中午.
		List<String> noonfordayMark6 = new ArrayList<String>(); // 6天中午编号.
		List<String> noonfordayImage6 = new ArrayList<String>(); // 6天中午.
		List<String> afternoonforday6 = new ArrayList<String>(); // 6天下午.
		List<String> afternoonfordayMark6 = new ArrayList<String>(); // 6天下午编号.
		List<String> afternoonfordayImage6 = new ArrayList<String>(); // 6天下午.
		List<String> nightforday6 = new ArrayList<String>(); // 6天晚上.
		List<String> nightfordayMark6 = new ArrayList<String>(); // 6天晚上编号.
		List<String> nightfordayImage6 = new ArrayList<String>(); // 6天晚上.

		List<String> forenoonforday7 = new ArrayList<String>(); // 7天上午.
		List<String> forenoonfordayMark7 = new ArrayList<String>(); // 7天上午编号.
		List<String> forenoonfordayImage7 = new ArrayList<String>(); // 7天上午.
		List<String> noonforday7 = new ArrayList<String>(); // 7天中午.
		List<String> noonfordayMark7 = new ArrayList<String>(); // 7天中午编号.
		List<String> noonfordayImage7 = new ArrayList<String>(); // 7天中午.
		List<String> afternoonforday7 = new ArrayList<String>(); // 7天下午.
		List<String> afternoonfordayMark7 = new ArrayList<String>(); // 7天下午编号.
		List<String> afternoonfordayImage7 = new ArrayList<String>(); // 7天下午.
		List<String> nightforday7 = new ArrayList<String>(); // 7天晚上.
		List<String> nightfordayMark7 = new ArrayList<String>(); // 7天晚上编号.
		List<String> nightfordayImage7 = new ArrayList<String>(); // 7天晚上.

		if (activitys != null) {
			// Each activity lands in at most one bucket. TravelActivityDay must be one of the
			// strings 1 to 7 and TravelActivityTimeArea one of the four slot labels; anything else
			// matches no branch and is not shown. Within a bucket, the source order is kept. A
			// null day value throws NullPointerException on equals.
			for (Activitys at : activitys) {
				if (at.TravelActivityDay.equals("1")
						&& at.TravelActivityTimeArea.equals("上午")) {
					forenoonforday1.add(at.TravelActivityName);
					forenoonfordayMark1.add(at.TravelActivityCode);
					forenoonfordayImage1.add(at.TravelActivityCoverPath);

				} else if (at.TravelActivityDay.equals("1")
						&& at.TravelActivityTimeArea.equals("中午")) {
					noonforday1.add(at.TravelActivityName);
					noonfordayMark1.add(at.TravelActivityCode);
					noonfordayImage1.add(at.TravelActivityCoverPath);
				} else if (at.TravelActivityDay.equals("1")
						&& at.TravelActivityTimeArea.equals("下午")) {
					afternoonforday1.add(at.TravelActivityName);
					afternoonfordayMark1.add(at.TravelActivityCode);
					afternoonfordayImage1.add(at.TravelActivityCoverPath);
				} else if (at.TravelActivityDay.equals("1")
						&& at.TravelActivityTimeArea.equals("晚上")) {
					nightforday1.add(at.TravelActivityName);
					nightfordayMark1.add(at.TravelActivityCode);
					nightfordayImage1.add(at.TravelActivityCoverPath);
				} else if (at.TravelActivityDay.equals("2")
						&& at.TravelActivityTimeArea.equals("上午")) {
					forenoonforday2.add(at.TravelActivityName);
					forenoonfordayMark2.add(at.TravelActivityCode);
					forenoonfordayImage2.add(at.TravelActivityCoverPath);
				} else if (at.TravelActivityDay.equals("2")
						&& at.TravelActivityTimeArea.equals("中午")) {
					noonforday2.add(at.TravelActivityName);
					noonfordayMark2.add(at.TravelActivityCode);
					noonfordayImage2.add(at.TravelActivityCoverPath);
				} else if (at.TravelActivityDay.equals("2")
						&& at.TravelActivityTimeArea.equals("下午")) {
					afternoonforday2.add(at.TravelActivityName);
					afternoonfordayMark2.add(at.TravelActivityCode);
					afternoonfordayImage2.add(at.TravelActivityCoverPath);
				} else if (at.TravelActivityDay.equals("2")
						&& at.TravelActivityTimeArea.equals("晚上")) {
					nightforday2.add(at.TravelActivityName);
					nightfordayMark2.add(at.TravelActivityCode);
					nightfordayImage2.add(at.TravelActivityCoverPath);
				} else if (at.TravelActivityDay.equals("3")
						&& at.TravelActivityTimeArea.equals("上午")) {
					forenoonforday3.add(at.TravelActivityName);
					forenoonfordayMark3.add(at.TravelActivityCode);
					forenoonfordayImage3.add(at.TravelActivityCoverPath);
				} else if (at.TravelActivityDay.equals("3")
						&& at.TravelActivityTimeArea.equals("中午")) {
					noonforday3.add(at.TravelActivityName);
					noonfordayMark3.add(at.TravelActivityCode);
					noonfordayImage3.add(at.TravelActivityCoverPath);
				} else if (at.TravelActivityDay.equals("3")
						&& at.TravelActivityTimeArea.equals("下午")) {
					afternoonforday3.add(at.TravelActivityName);
					afternoonfordayMark3.add(at.TravelActivityCode);
					afternoonfordayImage3.add(at.TravelActivityCoverPath);
				} else if (at.TravelActivityDay.equals("3")
						&& at.TravelActivityTimeArea.equals("晚上")) {
					nightforday3.add(at.TravelActivityName);
					nightfordayMark3.add(at.TravelActivityCode);
					nightfordayImage3.add(at.TravelActivityCoverPath);
				} else if (at.TravelActivityDay.equals("4")
						&& at.TravelActivityTimeArea.equals("上午")) {
					forenoonforday4.add(at.TravelActivityName);
					forenoonfordayMark4.add(at.TravelActivityCode);
					forenoonfordayImage4.add(at.TravelActivityCoverPath);
				} else if (at.TravelActivityDay.equals("4")
						&& at.TravelActivityTimeArea.equals("中午")) {
					noonforday4.add(at.TravelActivityName);
					noonfordayMark4.add(at.TravelActivityCode);
					noonfordayImage4.add(at.TravelActivityCoverPath);
				} else if (at.TravelActivityDay.equals("4")
						&& at.TravelActivityTimeArea.equals("下午")) {
					afternoonforday4.add(at.TravelActivityName);
					afternoonfordayMark4.add(at.TravelActivityCode);
					afternoonfordayImage4.add(at.TravelActivityCoverPath);
				} else if (at.TravelActivityDay.equals("4")
						&& at.TravelActivityTimeArea.equals("晚上")) {
					nightforday4.add(at.TravelActivityName);
					nightfordayMark4.add(at.TravelActivityCode);
					nightfordayImage4.add(at.TravelActivityCoverPath);
				} else if (at.TravelActivityDay.equals("5")
						&& at.TravelActivityTimeArea.equals("上午")) {
					forenoonforday5.add(at.TravelActivityName);
					forenoonfordayMark5.add(at.TravelActivityCode);
					forenoonfordayImage5.add(at.TravelActivityCoverPath);
				} else if (at.TravelActivityDay.equals("5")
						&& at.TravelActivityTimeArea.equals("中午")) {
					noonforday5.add(at.TravelActivityName);
					noonfordayMark5.add(at.TravelActivityCode);
					noonfordayImage5.add(at.TravelActivityCoverPath);
				} else if (at.TravelActivityDay.equals("5")
						&& at.TravelActivityTimeArea.equals("下午")) {
					afternoonforday5.add(at.TravelActivityName);
					afternoonfordayMark5.add(at.TravelActivityCode);
					afternoonfordayImage5.add(at.TravelActivityCoverPath);
				} else if (at.TravelActivityDay.equals("5")
						&& at.TravelActivityTimeArea.equals("晚上")) {
					nightforday5.add(at.TravelActivityName);
					nightfordayMark5.add(at.TravelActivityCode);
					nightfordayImage5.add(at.TravelActivityCoverPath);
				} else if (at.TravelActivityDay.equals("6")
						&& at.TravelActivityTimeArea.equals("上午")) {
					forenoonforday6.add(at.TravelActivityName);
					forenoonfordayMark6.add(at.TravelActivityCode);
					forenoonfordayImage6.add(at.TravelActivityCoverPath);
				} else if (at.TravelActivityDay.equals("6")
						&& at.TravelActivityTimeArea.equals("中午")) {
					noonforday6.add(at.TravelActivityName);
					noonfordayMark6.add(at.TravelActivityCode);
					noonfordayImage6.add(at.TravelActivityCoverPath);
				} else if (at.TravelActivityDay.equals("6")
						&& at.TravelActivityTimeArea.equals("下午")) {
					afternoonforday6.add(at.TravelActivityName);
					afternoonfordayMark6.add(at.TravelActivityCode);
					afternoonfordayImage6.add(at.TravelActivityCoverPath);
				} else if (at.TravelActivityDay.equals("6")
						&& at.TravelActivityTimeArea.equals("晚上")) {
					nightforday6.add(at.TravelActivityName);
					nightfordayMark6.add(at.TravelActivityCode);
					nightfordayImage6.add(at.TravelActivityCoverPath);
				} else if (at.TravelActivityDay.equals("7")
						&& at.TravelActivityTimeArea.equals("上午")) {
					forenoonforday7.add(at.TravelActivityName);
					forenoonfordayMark7.add(at.TravelActivityCode);
					forenoonfordayImage7.add(at.TravelActivityCoverPath);
				} else if (at.TravelActivityDay.equals("7")
						&& at.TravelActivityTimeArea.equals("中午")) {
					noonforday7.add(at.TravelActivityName);
					noonfordayMark7.add(at.TravelActivityCode);
					noonfordayImage7.add(at.TravelActivityCoverPath);
				} else if (at.TravelActivityDay.equals("7")
						&& at.TravelActivityTimeArea.equals("下午")) {
					afternoonforday7.add(at.TravelActivityName);
					afternoonfordayMark7.add(at.TravelActivityCode);
					afternoonfordayImage7.add(at.TravelActivityCoverPath);
				} else if (at.TravelActivityDay.equals("7")
						&& at.TravelActivityTimeArea.equals("晚上")) {
					nightforday7.add(at.TravelActivityName);
					nightfordayMark7.add(at.TravelActivityCode);
					nightfordayImage7.add(at.TravelActivityCoverPath);
				}

			}

			// Holds the headers inflated so far. One header is added per pass before the dispatch,
			// so index j is always the header just created, which DataEachDay then adds by
			// position.
			List<View> textDays = new ArrayList<View>();
			// For days = 3 the passes are j = 0, 1 and 2, inflating 第一天 to 第三天 and drawing the
			// buckets of days 1 to 3. A day count of 0 or less draws no headers.
			for (int j = 0; j < days && j < stringdays.length; j++) {
				View day = LayoutInflater.from(travelInfoNewActivityNewNew).inflate(R.layout.task_section, null);
				TextView text = (TextView) day.findViewById(R.id.tv_status);
				text.setText(stringdays[j]);
				textDays.add(day);
				// j selects the bucket set of day j + 1. The same itemId counter keeps running
				// across all days.
				if (j == 0) {
					DataEachDay(isDays1, forenoonfordayImage1, forenoonforday1,
							forenoonfordayMark1, noonfordayImage1, noonforday1,
							noonfordayMark1, afternoonfordayImage1,
							afternoonforday1, afternoonfordayMark1,
							nightfordayImage1, nightforday1, nightfordayMark1,textDays,j);
				} else if (j == 1) {
					DataEachDay(isDays2, forenoonfordayImage2, forenoonforday2,
							forenoonfordayMark2, noonfordayImage2, noonforday2,
							noonfordayMark2, afternoonfordayImage2,
							afternoonforday2, afternoonfordayMark2,
							nightfordayImage2, nightforday2, nightfordayMark2,textDays,j);
				} else if (j == 2) {
					DataEachDay(isDays3, forenoonfordayImage3, forenoonforday3,
							forenoonfordayMark3, noonfordayImage3, noonforday3,
							noonfordayMark3, afternoonfordayImage3,
							afternoonforday3, afternoonfordayMark3,
							nightfordayImage3, nightforday3, nightfordayMark3,textDays,j);
				} else if (j == 3) {
					DataEachDay(isDays4, forenoonfordayImage4, forenoonforday4,
							forenoonfordayMark4, noonfordayImage4, noonforday4,
							noonfordayMark4, afternoonfordayImage4,
							afternoonforday4, afternoonfordayMark4,
							nightfordayImage4, nightforday4, nightfordayMark4,textDays,j);
				} else if (j == 4) {
					DataEachDay(isDays5, forenoonfordayImage5, forenoonforday5,
							forenoonfordayMark5, noonfordayImage5, noonforday5,
							noonfordayMark5, afternoonfordayImage5,
							afternoonforday5, afternoonfordayMark5,
							nightfordayImage5, nightforday5, nightfordayMark5,textDays,j);
				} else if (j == 5) {
					DataEachDay(isDays6, forenoonfordayImage6, forenoonforday6,
							forenoonfordayMark6, noonfordayImage6, noonforday6,
							noonfordayMark6, afternoonfordayImage6,
							afternoonforday6, afternoonfordayMark6,
							nightfordayImage6, nightforday6, nightfordayMark6,textDays,j);
				} else if (j == 6) {
					DataEachDay(isDays7, forenoonfordayImage7, forenoonforday7,
							forenoonfordayMark7, noonfordayImage7, noonforday7,
							noonfordayMark7, afternoonfordayImage7,
							afternoonforday7, afternoonfordayMark7,
							nightfordayImage7, nightforday7, nightfordayMark7,textDays,j);
				}

			}
		} else {

			// Reached when bkJourney or its activity list is null. Setting isFooter to true stops
			// onCreateView from creating the footer, and the toast duration 0 is
			// Toast.LENGTH_SHORT.
			ll_journey.setVisibility(View.GONE);
			isFooter = true;
			Toast.makeText(travelInfoNewActivityNewNew, "无网络连接", 0).show();
		}
	}

	/**
	 * 根据日期获取行程
	 */
	private void DataEachDay(boolean isDays1,
			List<String> forenoonfordayImage, List<String> forenoonforday,
			List<String> forenoonfordayMark, List<String> noonfordayImage,
			List<String> noonforday, List<String> noonfordayMark,
			List<String> afternoonfordayImage, List<String> afternoonforday,
			List<String> afternoonfordayMark, List<String> nightfordayImage,
			List<String> nightforday, List<String> nightfordayMark,List<View> textDays,int j) {
		// The day header goes in first, then the rows in the fixed slot order morning, noon,
		// afternoon and night, whatever order the activities arrived in. itemId is bumped before
		// each row, so ids run on across days: day 1 with two morning rows and one night row uses
		// ids 1, 2 and 3, and day 2 starts at 4.
		ll_journey.addView(textDays.get(j));
		int i;
		// Each loop passes the whole slot list together with the index, because addItemView needs
		// the slot size to place the time label.
		for(i = 0;i < forenoonforday.size();i++){
			itemId++;
			addItemView(forenoonfordayImage,forenoonforday,forenoonfordayMark,i,"上午",itemId);
		}
		for(i = 0;i < noonforday.size();i++){
			itemId++;
			addItemView(noonfordayImage,noonforday,noonfordayMark,i,"中午",itemId);
		}
		for(i = 0;i < afternoonforday.size();i++){
			itemId++;
			addItemView(afternoonfordayImage,afternoonforday,afternoonfordayMark,i,"下午",itemId);
		}
		for(i = 0;i < nightforday.size();i++){
			itemId++;
			addItemView(nightfordayImage,nightforday,nightfordayMark,i,"晚上",itemId);
		}
	}

	/**
	 * Inflates one timeline row for entry i of a slot and appends it to ll_journey. dayImage,
	 * itemData and itemMark are that slot's aligned lists, str is the slot label, and itemId
	 * becomes the id of both tap areas.
	 */
	private void addItemView(List<String> dayImage,List<String> itemData,List<String> itemMark,int i,String str,int itemId){
		View itemView = LayoutInflater.from(travelInfoNewActivityNewNew).inflate(R.layout.timeline_journey_new, null);
		TextView tv_isMark = (TextView) itemView.findViewById(R.id.tv_isMark);
		// The activity code goes into two text views, one under each tap area, because each
		// listener reads the code back from inside the view it was handed.
		tv_isMark.setText(itemMark.get(i));
		TextView tv_isMarkRight = (TextView) itemView.findViewById(R.id.tv_isMarkRight);
		tv_isMarkRight.setText(itemMark.get(i));
		ImageView iv_journeyIcon = (ImageView) itemView.findViewById(R.id.iv_journeyIcon);
		// Picks the icon from the type name of an activity matched by code. A type name outside
		// the seven labels 吃 住 游 休 娱 购 行 leaves the layout's own icon.
		for(Activitys at : activitys){
			if(at.TravelActivityCode == itemMark.get(i)){
    			if(at.TravelActivityTypeName.equals("吃")){
    				iv_journeyIcon.setImageResource(R.drawable.journey_eat);
    			}else if(at.TravelActivityTypeName.equals("住")){
    				iv_journeyIcon.setImageResource(R.drawable.journey_hotel);
    			}else if(at.TravelActivityTypeName.equals("游")){
    				iv_journeyIcon.setImageResource(R.drawable.journey_scenic);
    			}else if(at.TravelActivityTypeName.equals("休")){
    				iv_journeyIcon.setImageResource(R.drawable.journey_rest);
    			}else if(at.TravelActivityTypeName.equals("娱")){
    				iv_journeyIcon.setImageResource(R.drawable.journey_recreation);
    			}else if(at.TravelActivityTypeName.equals("购")){
    				iv_journeyIcon.setImageResource(R.drawable.journey_shop);
    			}else if(at.TravelActivityTypeName.equals("行")){
    				iv_journeyIcon.setImageResource(R.drawable.journey_traffic);
    			}
    		}
    	}
		TextView desc = (TextView) itemView.findViewById(R.id.title);
		// The row's name comes from itemData, and its code from itemMark, at the same index.
		desc.setText(itemData.get(i));

		ImageView imageView = (ImageView) itemView.findViewById(R.id.iv_titleIcon);
		// The cover path for the same index is passed to the shared MyApplication.bitmapUtils,
		// which fills the row's title image.
		MyApplication.bitmapUtils.display(imageView,
				dayImage.get(i));

		View lineAbove = itemView.findViewById(R.id.lineAbove);
		TextView show_time = (TextView) itemView.findViewById(R.id.show_time);
		TextView show_time1 = (TextView) itemView.findViewById(R.id.show_time1);
		// Shows the slot label once per slot, on the row at index (n - 1) / 2 for a slot of n
		// rows: through show_time when n is odd and through show_time1 when n is even. For n from
		// 2 to 6, lineAbove is hidden on every row except the last. For n = 4, the label sits on
		// row 1 in show_time1 and rows 0 to 2 lose lineAbove. A single row keeps lineAbove, slots
		// over 6 keep every layout default, and rows other than the label row keep the layout's
		// own settings for both time views.
		if (itemData.size() == 1) {
			show_time1.setVisibility(View.GONE);
			show_time.setVisibility(View.VISIBLE);
			show_time.setText(str);
		}else if(itemData.size() == 2){
			if(i == 0){
				show_time1.setText(str);
				show_time1.setVisibility(View.VISIBLE);
				show_time.setVisibility(View.GONE);
				lineAbove.setVisibility(View.GONE);
			}
		}else if(itemData.size() == 3){
			if(i == 0){
				lineAbove.setVisibility(View.GONE);
			}
			if(i == 1){
				show_time1.setVisibility(View.GONE);
				show_time.setVisibility(View.VISIBLE);
				show_time.setText(str);
				lineAbove.setVisibility(View.GONE);
			}
		}else if(itemData.size() == 4){
			if(i == 0){
				lineAbove.setVisibility(View.GONE);
			}
			if(i == 1){
				show_time1.setText(str);
				show_time1.setVisibility(View.VISIBLE);
				show_time.setVisibility(View.GONE);
				lineAbove.setVisibility(View.GONE);
			}
			if(i == 2){
				lineAbove.setVisibility(View.GONE);
			}
		}else if(itemData.size()==5){
			if(i == 0){
				lineAbove.setVisibility(View.GONE);
			}
			if(i == 1){
				lineAbove.setVisibility(View.GONE);
			}
			if(i == 2){
				show_time1.setVisibility(View.GONE);
				show_time.setVisibility(View.VISIBLE);
				show_time.setText(str);
				lineAbove.setVisibility(View.GONE);
			}
			if(i == 3){
				lineAbove.setVisibility(View.GONE);
			}
		}else if(itemData.size()==6){
			if(i == 0){
				lineAbove.setVisibility(View.GONE);
			}
			if(i == 1){
				lineAbove.setVisibility(View.GONE);
			}
			if(i == 2){
				lineAbove.setVisibility(View.GONE);
				show_time1.setText(str);
				show_time1.setVisibility(View.VISIBLE);
				show_time.setVisibility(View.GONE);
			}
			if(i == 3){
				lineAbove.setVisibility(View.GONE);
			}
			if(i == 4){
				lineAbove.setVisibility(View.GONE);
			}
		}
		// Both listeners are single shared objects, so the tapped view handed to onClick is the
		// only thing that tells them which row was tapped.
		View ll_leftitem = itemView.findViewById(R.id.ll_leftitem);
		// Both halves share one id; either half's click finds the activity by the code in the row.
		ll_leftitem.setId(itemId);
		ll_leftitem.setOnClickListener(itemLeftClickListener);
		View ll_leftright = itemView.findViewById(R.id.ll_leftright);
		ll_leftright.setId(itemId);
		ll_leftright.setOnClickListener(itemRightClickListener);
		// Appended after the header and the rows already in ll_journey, which is what places the
		// row under its day.
		ll_journey.addView(itemView);
	}

	/**
	 * Looks the activity up by the code read from tv_isMark, which is also what gets sent as
	 * TravelActivityCode.
	 */
	OnClickListener itemLeftClickListener = new OnClickListener() {
		private String isCode;

		@Override
		public void onClick(View ev) {
			// The tapped view is cast to LinearLayout and its subtree is searched for tv_isMark,
			// so the layout must keep that text view inside ll_leftitem.
			TextView tv_isMark = (TextView) ((LinearLayout)ev).findViewById(R.id.tv_isMark);
			String journeyName = tv_isMark.getText().toString();
			// The code must belong to an entry of bkJourney.activitys, because getHtmlUrl reads
			// the type code of whatever findActivity returns.
			getHtmlUrl(journeyName, findActivity(journeyName));
		}
	};
	/**
	 * Same lookup as the left listener, but it leads to the navigation flow instead of the
	 * detail flow.
	 */
	OnClickListener itemRightClickListener = new OnClickListener() {
		@Override
		public void onClick(View ev) {
			// Reads the copy in tv_isMarkRight, which must sit inside ll_leftright for the lookup
			// to find it.
			TextView tv_isMarkRight = (TextView) ((LinearLayout)ev).findViewById(R.id.tv_isMarkRight);
			String journeyName = tv_isMarkRight.getText().toString();
			getHtmlUrlForNati(journeyName, findActivity(journeyName));
		}
	};

	/**
	 * Linear scan that returns the first activity whose code equals the argument, or null when
	 * none does; when codes repeat, the earlier entry wins. The argument comes from TextView text,
	 * so it is never null here.
	 */
	private Activitys findActivity(String code) {
		for (Activitys at : bkJourney.activitys) {
			if (code.equals(at.TravelActivityCode)) {
				return at;
			}
		}
		return null;
	}

	/**
	 * Fills the header from the first routePre entry, so callers must make sure the list is
	 * non-empty. It also wires two tap targets that open the same setting-out page.
	 */
	private void clickHeader() {
		tv_destinationInfo.setText(bkJourney.routePre.get(0).TravelRoutePreName);
		System.out.println("++++++++++++++启程数据="+bkJourney.routePre.get(0).TravelRoutePreName);
		// The route code in the page URL is read from TravelInfoSaveBean when the tap happens, not
		// from the travelRouteCode field, and is appended as it is, without encoding.
		tv_destinationInfo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(travelInfoNewActivityNewNew,
						ReadyToGoNewActivity.class);
				String urlString = "http://m.travelsite.example/readysetout.html?hidetitlebar=1&routeCode="
						+ TravelInfoSaveBean.travelRouteCode;
				intent.putExtra("url", urlString);
				travelInfoNewActivityNewNew.startActivity(intent);

			}
		});

		// Builds the same intent as the destination text, for taps anywhere on the header block.
		ll_header.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(travelInfoNewActivityNewNew,
						ReadyToGoNewActivity.class);
				String urlString = "http://m.travelsite.example/readysetout.html?hidetitlebar=1&routeCode="
						+ TravelInfoSaveBean.travelRouteCode;
				intent.putExtra("url", urlString);
				travelInfoNewActivityNewNew.startActivity(intent);
			}
		});
	}

	/**
	 * Turns a row's type code into a lookup URL on Constant.testBaseUrl and always sends it
	 * through loadCollectData, whose callback routes the result into mHandler. Codes 1, 2, 4, 5, 6
	 * and 7 each add their endpoint plus ?TravelActivityCode= and the row code, and copy
	 * ActivityInfoUrl into activityInfoUrl. For type 4 and code X1, the URL becomes the base
	 * followed by RouteInfo_getScenicspotsList.do?TravelActivityCode=X1.
	 */
	private void getHtmlUrl(String journeyName,
                            JourneyBean.Activitys activity) {
		String url = Constant.testBaseUrl;
		if (activity.TravelActivityTypeCode.equals("1")) {// ******************************吃

			url += "RouteInfo_getRestaurantList.do";
			activityInfoUrl = activity.ActivityInfoUrl;
			url += "?TravelActivityCode=" + journeyName;
		} else if (activity.TravelActivityTypeCode.equals("2")) {// ******************************住

			url += "RouteInfo_getHotles.do";
			activityInfoUrl = activity.ActivityInfoUrl;
			url += "?TravelActivityCode=" + journeyName;
		} else if (activity.TravelActivityTypeCode.equals("3")) {
			// Type 3 gets a dialog instead of an endpoint. activityInfoUrl keeps its previous
			// value, and the request below goes to the bare base URL; the callback's branch for 3
			// does nothing with the answer.
			AlertDialog.Builder dialog = new AlertDialog.Builder(
					travelInfoNewActivityNewNew).setTitle("提示").setMessage(
					"没有相关资讯");
			dialog.create().show();

		} else if (activity.TravelActivityTypeCode.equals("4")) {// ******************************游

			url += "RouteInfo_getScenicspotsList.do";
			activityInfoUrl = activity.ActivityInfoUrl;
			url += "?TravelActivityCode=" + journeyName;
		} else if (activity.TravelActivityTypeCode.equals("5")) {// ******************************购

			url += "RouteInfo_getShopPlaceList.do";
			activityInfoUrl = activity.ActivityInfoUrl;
			url += "?TravelActivityCode=" + journeyName;
		} else if (activity.TravelActivityTypeCode.equals("6")) {// ******************************娱

			url += "RouteInfo_getFunPlaceList.do";
			activityInfoUrl = activity.ActivityInfoUrl;
			url += "?TravelActivityCode=" + journeyName;
		} else if (activity.TravelActivityTypeCode.equals("7")) {// ******************************休

			url += "RouteInfo_getRestPlaceList.do";
			activityInfoUrl = activity.ActivityInfoUrl;
			url += "?TravelActivityCode=" + journeyName;
		}
		System.out.println("++++++++++++咨询url="+url);
		// The type code travels with the request so the callback knows which bean class to parse
		// into and which message to post.
		loadCollectData(url, activity.TravelActivityTypeCode);
	}

	/**
	 * Builds the same URLs as getHtmlUrl but sends them through loadCollectDataNati, which leads
	 * to navigation or a list instead of a detail page. Here type 3 shows a short toast instead of
	 * a dialog.
	 */
	private void getHtmlUrlForNati(String journeyName,
                                   JourneyBean.Activitys activitys) {
		String url = Constant.testBaseUrl;
		if (activitys.TravelActivityTypeCode.equals("1")) {// ******************************吃

			url += "RouteInfo_getRestaurantList.do";
			activityInfoUrl = activitys.ActivityInfoUrl;
			url += "?TravelActivityCode=" + journeyName;
		} else if (activitys.TravelActivityTypeCode.equals("2")) {// ******************************住

			url += "RouteInfo_getHotles.do";
			activityInfoUrl = activitys.ActivityInfoUrl;
			url += "?TravelActivityCode=" + journeyName;
		} else if (activitys.TravelActivityTypeCode.equals("3")) {
			Toast.makeText(travelInfoNewActivityNewNew, "无数据", 0).show();
		} else if (activitys.TravelActivityTypeCode.equals("4")) {// ******************************游

			url += "RouteInfo_getScenicspotsList.do";
			activityInfoUrl = activitys.ActivityInfoUrl;
			url += "?TravelActivityCode=" + journeyName;
		} else if (activitys.TravelActivityTypeCode.equals("5")) {// ******************************购

			url += "RouteInfo_getShopPlaceList.do";
			activityInfoUrl = activitys.ActivityInfoUrl;
			url += "?TravelActivityCode=" + journeyName;
		} else if (activitys.TravelActivityTypeCode.equals("6")) {// ******************************娱

			url += "RouteInfo_getFunPlaceList.do";
			activityInfoUrl = activitys.ActivityInfoUrl;
			url += "?TravelActivityCode=" + journeyName;
		} else if (activitys.TravelActivityTypeCode.equals("7")) {// ******************************休

			url += "RouteInfo_getRestPlaceList.do";
			activityInfoUrl = activitys.ActivityInfoUrl;
			url += "?TravelActivityCode=" + journeyName;
		}
		System.out.println("++++++++++++咨询url="+url);
		loadCollectDataNati(url, activitys.TravelActivityTypeCode);
	}

	/**
	 * Same routing as loadCollectData, but through MyApplication.http, which hands the body over
	 * as a string. Each handled type parses into its bean field and posts an empty message to
	 * mHandler: type 1 posts 4, 2 posts 1, 4 posts 3, 6 posts 5 and 7 posts 2. Types 3 and 5 parse
	 * nothing and post nothing.
	 */
	protected void getData(final String url, final String type) {
		System.out.println("+++++++++++url="+url);
		MyApplication.http.send(HttpMethod.GET, url,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						LogUtils.d("网络数据"+responseInfo.result);
						try {

							if (type.equals("1")) {// ******************************吃
								journeyRestaurantSelectBean = GsonTools
										.changeGsonToBean(responseInfo.result,
												JourneyRestaurantSelectBean.class);
								mHandler.sendEmptyMessage(4);
							} else if (type.equals("2")) {// ******************************住
								journeyhotelSelectBean = GsonTools
										.changeGsonToBean(responseInfo.result,
                                                JourneyhotelSelectBean.class);
								mHandler.sendEmptyMessage(1);
							} else if (type.equals("3")) {
							} else if (type.equals("4")) {// ******************************游
								journeyScenicSelectBean = GsonTools
										.changeGsonToBean(
												responseInfo.result,
												JourneyScenicSelectBean.class);
								System.out.println("++++++++++++++游的信息="+journeyScenicSelectBean.scenicList.size());
								mHandler.sendEmptyMessage(3);
							} else if (type.equals("5")) {// ******************************购

							} else if (type.equals("6")) {// ******************************娱

								journeyEntertainmentSelectBean = GsonTools
										.changeGsonToBean(
												responseInfo.result,
												JourneyEntertainmentSelectBean.class);
								mHandler.sendEmptyMessage(5);
							} else if (type.equals("7")) {// ******************************休

								journeyRestSelectBean = GsonTools
										.changeGsonToBean(responseInfo.result,
												JourneyRestSelectBean.class);
								mHandler.sendEmptyMessage(2);
							}

						} catch (Exception e) {
                           // Any parse or field error is swallowed here with one console line, so
                           // the user sees nothing happen after the tap.
                           System.out.println("---------------解析失败");
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// A network failure is the one case reported to the user, through a short
						// toast.
						LogUtils.d("不能连接网络");
						Toast.makeText(travelInfoNewActivityNewNew,
								"亲！不能连接网络", 0).show();
					}
				});
	}

	/**
	 * Detail-path request through the loopj client, with no parameters. The JSON object it
	 * receives is turned back into text with toString so that GsonTools can map it onto a bean.
	 * Parsing and message codes match getData: 1 posts 4, 2 posts 1, 4 posts 3, 6 posts 5 and 7
	 * posts 2.
	 */
	private void loadCollectData(String url, final String type) {
       System.out.println("+++++++++++++url"+url);
		MyApplication.asyncHttpClient.get(url, null,
				new JsonHttpResponseHandler() {

					@Override
					public void onStart() {
						// 开始请求时调用
					}

					@Override
					public void onFinish() {
						// 请求结束时调用
					}

					@Override
					public void onFailure(Throwable arg0) {
						// A failed request is only logged; unlike getData, no toast appears.
						LogUtils.d("不能连接网络");
					}

					@Override
					public void onSuccess(JSONObject json) {
						try {

							// type is the activity's type code passed in by getHtmlUrl, compared
							// as a string.
							if (type.equals("1")) {// ******************************吃
								journeyRestaurantSelectBean = GsonTools
										.changeGsonToBean(json.toString(),
												JourneyRestaurantSelectBean.class);
								// The bean field is written before the message is posted, so by
								// the time mHandler handles message 4 the restaurant bean is
								// already in place.
								mHandler.sendEmptyMessage(4);
							} else if (type.equals("2")) {// ******************************住
								journeyhotelSelectBean = GsonTools
										.changeGsonToBean(json.toString(),
                                                JourneyhotelSelectBean.class);
								mHandler.sendEmptyMessage(1);
							} else if (type.equals("3")) {
							} else if (type.equals("4")) {// ******************************游
								journeyScenicSelectBean = GsonTools
										.changeGsonToBean(json.toString(),
												JourneyScenicSelectBean.class);
								System.out.println("++++++++++++++游的信息="+journeyScenicSelectBean.scenicList.size());
								mHandler.sendEmptyMessage(3);
							} else if (type.equals("5")) {// ******************************购

							} else if (type.equals("6")) {// ******************************娱

								journeyEntertainmentSelectBean = GsonTools
										.changeGsonToBean(json.toString(),
												JourneyEntertainmentSelectBean.class);
								mHandler.sendEmptyMessage(5);
							} else if (type.equals("7")) {// ******************************休

								journeyRestSelectBean = GsonTools
										.changeGsonToBean(json.toString(),
												JourneyRestSelectBean.class);
								mHandler.sendEmptyMessage(2);
							}

						} catch (Exception e) {
							// Errors while parsing end here with a stack trace, and no message is
							// posted.
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * Navigation-path request. For each handled type, a list of exactly one place stores that
	 * place's longitude and latitude in Constant.travelActivityCenterLng and Lat, then opens the
	 * navigation mode screen. A longer list stores the bean, activityInfoUrl and the type code in
	 * TravelInfoSaveBean, then opens the list screen. A failed request shows a toast.
	 */
	private void loadCollectDataNati(String url, final String type) {
		System.out.println("+++++++++++++url"+url);
		MyApplication.asyncHttpClient.get(url, null,
				new JsonHttpResponseHandler() {

					@Override
					public void onStart() {
						// 开始请求时调用
					}

					@Override
					public void onFinish() {
						// 请求结束时调用
					}

					@Override
					public void onFailure(Throwable arg0) {
						LogUtils.d("不能连接网络");
						Toast.makeText(travelInfoNewActivityNewNew, "亲！不能连接网络", 0)
								.show();
					}

					@Override
					public void onSuccess(JSONObject json) {
						LogUtils.d("网络数据"+json.toString());
						try {

							// Restaurant results use restaurantList. Coordinates arrive as strings
							// and are parsed with Double.parseDouble, so text such as 12.5 becomes
							// 12.5, and non-numeric text throws into the catch at the end.
							if (type.equals("1")) {// ******************************吃
								journeyRestaurantSelectBean = GsonTools.changeGsonToBean(json.toString(),
												JourneyRestaurantSelectBean.class);
								if(journeyRestaurantSelectBean.restaurantList.size()==1){
									Intent intent = new Intent(travelInfoNewActivityNewNew, NavigationModeSelectGDMapActivityNew.class);
									
									double travelActivityCenterLng = Double.parseDouble(journeyRestaurantSelectBean.restaurantList.get(0).lng);
									double travelActivityCenterLat = Double.parseDouble(journeyRestaurantSelectBean.restaurantList.get(0).lat);
									// The intent carries no extras; the chosen point is left in
									// these two statics instead.
									Constant.travelActivityCenterLng = travelActivityCenterLng;
									Constant.travelActivityCenterLat = travelActivityCenterLat;
									System.out.println("==="+travelActivityCenterLng+"===="+travelActivityCenterLat);
									travelInfoNewActivityNewNew.startActivity(intent);
								}else if(journeyRestaurantSelectBean.restaurantList.size()>1){
									Intent intent = new Intent(
											travelInfoNewActivityNewNew,
											JourneyRestaurantSelectLists.class);
									// The bean, the URL template and journeyType 1 are all written
									// before the list screen starts. Beans stored earlier for
									// other types stay in TravelInfoSaveBean untouched.
									TravelInfoSaveBean.journeyRestaurantSelectBean = journeyRestaurantSelectBean;
									TravelInfoSaveBean.journeyRestaurantUrl = activityInfoUrl;
									TravelInfoSaveBean.journeyType = "1";
									travelInfoNewActivityNewNew.startActivity(intent);
								}else{
									Intent intent = new Intent(travelInfoNewActivityNewNew, NavigationModeSelectGDMapActivityNew.class);
									double travelActivityCenterLng = Double.parseDouble(journeyRestaurantSelectBean.restaurantList.get(0).lng);
									double travelActivityCenterLat = Double.parseDouble(journeyRestaurantSelectBean.restaurantList.get(0).lat);
									Constant.travelActivityCenterLng = travelActivityCenterLng;
									Constant.travelActivityCenterLat = travelActivityCenterLat;
									System.out.println("==="+travelActivityCenterLng+"===="+travelActivityCenterLat);
									travelInfoNewActivityNewNew.startActivity(intent);
								}
								
							} else if (type.equals("2")) {// ******************************住
								// Hotel results use hoteList and journeyType 2, with the same
								// one-versus-many split as the restaurant branch.
								journeyhotelSelectBean = GsonTools
										.changeGsonToBean(json.toString(),
												JourneyhotelSelectBean.class);
								if(journeyhotelSelectBean.hoteList.size()==1){
									Intent intent = new Intent(travelInfoNewActivityNewNew, NavigationModeSelectGDMapActivityNew.class);
									double travelActivityCenterLng = Double.parseDouble(journeyhotelSelectBean.hoteList.get(0).lng);
									double travelActivityCenterLat = Double.parseDouble(journeyhotelSelectBean.hoteList.get(0).lat);
									Constant.travelActivityCenterLng = travelActivityCenterLng;
									Constant.travelActivityCenterLat = travelActivityCenterLat;
									System.out.println("==="+travelActivityCenterLng+"===="+travelActivityCenterLat);
									travelInfoNewActivityNewNew.startActivity(intent);
								}else if(journeyhotelSelectBean.hoteList.size()>1){
									Intent intent = new Intent(
											travelInfoNewActivityNewNew,
											JourneyRestaurantSelectLists.class);
									TravelInfoSaveBean.journeyhotelSelectBean = journeyhotelSelectBean;
									TravelInfoSaveBean.journeyHotelUrl = activityInfoUrl;
									TravelInfoSaveBean.journeyType = "2";
									travelInfoNewActivityNewNew.startActivity(intent);
								}else{
									Intent intent = new Intent(travelInfoNewActivityNewNew, NavigationModeSelectGDMapActivityNew.class);
									double travelActivityCenterLng = Double.parseDouble(journeyhotelSelectBean.hoteList.get(0).lng);
									double travelActivityCenterLat = Double.parseDouble(journeyhotelSelectBean.hoteList.get(0).lat);
									Constant.travelActivityCenterLng = travelActivityCenterLng;
									Constant.travelActivityCenterLat = travelActivityCenterLat;
									System.out.println("==="+travelActivityCenterLng+"===="+travelActivityCenterLat);
									travelInfoNewActivityNewNew.startActivity(intent);
								}
							} else if (type.equals("3")) {
							} else if (type.equals("4")) {// ******************************游
								// Scenic results use scenicList and journeyType 4, with the same
								// split.
								journeyScenicSelectBean = GsonTools
										.changeGsonToBean(json.toString(),
												JourneyScenicSelectBean.class);
								if(journeyScenicSelectBean.scenicList.size()==1){
									Intent intent = new Intent(travelInfoNewActivityNewNew, NavigationModeSelectGDMapActivityNew.class);
									double travelActivityCenterLng = Double.parseDouble(journeyScenicSelectBean.scenicList.get(0).lng);
									double travelActivityCenterLat = Double.parseDouble(journeyScenicSelectBean.scenicList.get(0).lat);
									Constant.travelActivityCenterLng = travelActivityCenterLng;
									Constant.travelActivityCenterLat = travelActivityCenterLat;
									System.out.println("==="+travelActivityCenterLng+"===="+travelActivityCenterLat);
									travelInfoNewActivityNewNew.startActivity(intent);
								}else if(journeyScenicSelectBean.scenicList.size()>1){
									Intent intent = new Intent(
											travelInfoNewActivityNewNew,
											JourneyRestaurantSelectLists.class);
									TravelInfoSaveBean.journeyScenicSelectBean = journeyScenicSelectBean;
									System.out.println("+++++++++++++有的size="+TravelInfoSaveBean.journeyScenicSelectBean.scenicList.size());
									TravelInfoSaveBean.journeyScenicUrl = activityInfoUrl;
									TravelInfoSaveBean.journeyType = "4";
									travelInfoNewActivityNewNew.startActivity(intent);
								}else{
									Intent intent = new Intent(travelInfoNewActivityNewNew, NavigationModeSelectGDMapActivityNew.class);
									double travelActivityCenterLng = Double.parseDouble(journeyScenicSelectBean.scenicList.get(0).lng);
									double travelActivityCenterLat = Double.parseDouble(journeyScenicSelectBean.scenicList.get(0).lat);
									Constant.travelActivityCenterLng = travelActivityCenterLng;
									Constant.travelActivityCenterLat = travelActivityCenterLat;
									System.out.println("==="+travelActivityCenterLng+"===="+travelActivityCenterLat);
									travelInfoNewActivityNewNew.startActivity(intent);
								}
							} else if (type.equals("5")) {// ******************************购

							} else if (type.equals("6")) {// ******************************娱

								// Entertainment results use funPlaceList and journeyType 6. Type 5
								// above parses nothing and opens nothing.
								journeyEntertainmentSelectBean = GsonTools
										.changeGsonToBean(json.toString(),
												JourneyEntertainmentSelectBean.class);
								if(journeyEntertainmentSelectBean.funPlaceList.size()==1){
									Intent intent = new Intent(travelInfoNewActivityNewNew, NavigationModeSelectGDMapActivityNew.class);
									double travelActivityCenterLng = Double.parseDouble(journeyEntertainmentSelectBean.funPlaceList.get(0).lng);
									double travelActivityCenterLat = Double.parseDouble(journeyEntertainmentSelectBean.funPlaceList.get(0).lat);
									Constant.travelActivityCenterLng = travelActivityCenterLng;
									Constant.travelActivityCenterLat = travelActivityCenterLat;
									System.out.println("==="+travelActivityCenterLng+"===="+travelActivityCenterLat);
									travelInfoNewActivityNewNew.startActivity(intent);
								}else if(journeyEntertainmentSelectBean.funPlaceList.size()>1){
									Intent intent = new Intent(
											travelInfoNewActivityNewNew,
											JourneyRestaurantSelectLists.class);
									TravelInfoSaveBean.journeyEntertainmentSelectBean = journeyEntertainmentSelectBean;
									TravelInfoSaveBean.journeyEntertainmentUrl = activityInfoUrl;
									TravelInfoSaveBean.journeyType = "6";
									travelInfoNewActivityNewNew.startActivity(intent);
								}else{
									Intent intent = new Intent(travelInfoNewActivityNewNew, NavigationModeSelectGDMapActivityNew.class);
									double travelActivityCenterLng = Double.parseDouble(journeyEntertainmentSelectBean.funPlaceList.get(0).lng);
									double travelActivityCenterLat = Double.parseDouble(journeyEntertainmentSelectBean.funPlaceList.get(0).lat);
									Constant.travelActivityCenterLng = travelActivityCenterLng;
									Constant.travelActivityCenterLat = travelActivityCenterLat;
									System.out.println("==="+travelActivityCenterLng+"===="+travelActivityCenterLat);
									travelInfoNewActivityNewNew.startActivity(intent);
								}
							} else if (type.equals("7")) {// ******************************休

								// Rest-place results use restPlaceList and journeyType 7.
								journeyRestSelectBean = GsonTools
										.changeGsonToBean(json.toString(),
												JourneyRestSelectBean.class);
								if(journeyRestSelectBean.restPlaceList.size()==1){
									Intent intent = new Intent(travelInfoNewActivityNewNew, NavigationModeSelectGDMapActivityNew.class);
									double travelActivityCenterLng = Double.parseDouble(journeyRestSelectBean.restPlaceList.get(0).lng);
									double travelActivityCenterLat = Double.parseDouble(journeyRestSelectBean.restPlaceList.get(0).lat);
									Constant.travelActivityCenterLng = travelActivityCenterLng;
									Constant.travelActivityCenterLat = travelActivityCenterLat;
									System.out.println("==="+travelActivityCenterLng+"===="+travelActivityCenterLat);
									travelInfoNewActivityNewNew.startActivity(intent);
								}else if(journeyRestSelectBean.restPlaceList.size()>1){
									Intent intent = new Intent(travelInfoNewActivityNewNew, JourneyRestaurantSelectLists.class);
									TravelInfoSaveBean.journeyRestSelectBean = journeyRestSelectBean;
									TravelInfoSaveBean.journeyRestUrl = activityInfoUrl;
									TravelInfoSaveBean.journeyType = "7";
									travelInfoNewActivityNewNew.startActivity(intent);
								}else{
									Intent intent = new Intent(travelInfoNewActivityNewNew, NavigationModeSelectGDMapActivityNew.class);
									double travelActivityCenterLng = Double.parseDouble(journeyRestSelectBean.restPlaceList.get(0).lng);
									double travelActivityCenterLat = Double.parseDouble(journeyRestSelectBean.restPlaceList.get(0).lat);
									Constant.travelActivityCenterLng = travelActivityCenterLng;
									Constant.travelActivityCenterLat = travelActivityCenterLat;
									System.out.println("==="+travelActivityCenterLng+"===="+travelActivityCenterLat);
									travelInfoNewActivityNewNew.startActivity(intent);
								}
							}

						} catch (Exception e) {
							// Any exception while parsing or launching ends here with one console
							// line; no screen opens and nothing reaches the user.
							System.out.println("---------------解析失败");
						}
					}
				});
	}

	/**
	 * Same navigation flow as loadCollectDataNati, through the xUtils client.
	 */
	protected void getDataForNati(final String url, final String type, int i) {
		System.out.println("+++++++++++url="+url);
		// MyApplication.http.send issues a GET and returns the body as a string in
		// responseInfo.result. That string goes to GsonTools directly, without the JSON round trip
		// that loadCollectDataNati makes.
		MyApplication.http.send(HttpMethod.GET, url,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						LogUtils.d("网络数据"+responseInfo.result);
						try {

							if (type.equals("1")) {// ******************************吃
								journeyRestaurantSelectBean = GsonTools.changeGsonToBean(responseInfo.result,
												JourneyRestaurantSelectBean.class);
								if(journeyRestaurantSelectBean.restaurantList.size()==1){
									Intent intent = new Intent(travelInfoNewActivityNewNew, NavigationModeSelectGDMapActivityNew.class);
									double travelActivityCenterLng = Double.parseDouble(journeyRestaurantSelectBean.restaurantList.get(0).lng);
									double travelActivityCenterLat = Double.parseDouble(journeyRestaurantSelectBean.restaurantList.get(0).lat);
									Constant.travelActivityCenterLng = travelActivityCenterLng;
									Constant.travelActivityCenterLat = travelActivityCenterLat;
									System.out.println("==="+travelActivityCenterLng+"===="+travelActivityCenterLat);
									travelInfoNewActivityNewNew.startActivity(intent);
								}else if(journeyRestaurantSelectBean.restaurantList.size()>1){
									Intent intent = new Intent(
											travelInfoNewActivityNewNew,
											JourneyRestaurantSelectLists.class);
									TravelInfoSaveBean.journeyRestaurantSelectBean = journeyRestaurantSelectBean;
									TravelInfoSaveBean.journeyRestaurantUrl = activityInfoUrl;
									TravelInfoSaveBean.journeyType = "1";
									travelInfoNewActivityNewNew.startActivity(intent);
								}else{
									Intent intent = new Intent(travelInfoNewActivityNewNew, NavigationModeSelectGDMapActivityNew.class);
									double travelActivityCenterLng = Double.parseDouble(journeyRestaurantSelectBean.restaurantList.get(0).lng);
									double travelActivityCenterLat = Double.parseDouble(journeyRestaurantSelectBean.restaurantList.get(0).lat);
									Constant.travelActivityCenterLng = travelActivityCenterLng;
									Constant.travelActivityCenterLat = travelActivityCenterLat;
									System.out.println("==="+travelActivityCenterLng+"===="+travelActivityCenterLat);
									travelInfoNewActivityNewNew.startActivity(intent);
								}

							} else if (type.equals("2")) {// ******************************住
								journeyhotelSelectBean = GsonTools
										.changeGsonToBean(responseInfo.result,
												JourneyhotelSelectBean.class);
								if(journeyhotelSelectBean.hoteList.size()==1){
									Intent intent = new Intent(travelInfoNewActivityNewNew, NavigationModeSelectGDMapActivityNew.class);
									double travelActivityCenterLng = Double.parseDouble(journeyhotelSelectBean.hoteList.get(0).lng);
									double travelActivityCenterLat = Double.parseDouble(journeyhotelSelectBean.hoteList.get(0).lat);
									Constant.travelActivityCenterLng = travelActivityCenterLng;
									Constant.travelActivityCenterLat = travelActivityCenterLat;
									System.out.println("==="+travelActivityCenterLng+"===="+travelActivityCenterLat);
									travelInfoNewActivityNewNew.startActivity(intent);
								}else if(journeyhotelSelectBean.hoteList.size()>1){
									Intent intent = new Intent(
											travelInfoNewActivityNewNew,
											JourneyRestaurantSelectLists.class);
									TravelInfoSaveBean.journeyhotelSelectBean = journeyhotelSelectBean;
									TravelInfoSaveBean.journeyHotelUrl = activityInfoUrl;
									TravelInfoSaveBean.journeyType = "2";
									travelInfoNewActivityNewNew.startActivity(intent);
								}else{
									Intent intent = new Intent(travelInfoNewActivityNewNew, NavigationModeSelectGDMapActivityNew.class);
									double travelActivityCenterLng = Double.parseDouble(journeyhotelSelectBean.hoteList.get(0).lng);
									double travelActivityCenterLat = Double.parseDouble(journeyhotelSelectBean.hoteList.get(0).lat);
									Constant.travelActivityCenterLng = travelActivityCenterLng;
									Constant.travelActivityCenterLat = travelActivityCenterLat;
									System.out.println("==="+travelActivityCenterLng+"===="+travelActivityCenterLat);
									travelInfoNewActivityNewNew.startActivity(intent);
								}
							} else if (type.equals("3")) {
							} else if (type.equals("4")) {// ******************************游
								journeyScenicSelectBean = GsonTools
										.changeGsonToBean(responseInfo.result,
												JourneyScenicSelectBean.class);
								if(journeyScenicSelectBean.scenicList.size()==1){
									Intent intent = new Intent(travelInfoNewActivityNewNew, NavigationModeSelectGDMapActivityNew.class);
									double travelActivityCenterLng = Double.parseDouble(journeyScenicSelectBean.scenicList.get(0).lng);
									double travelActivityCenterLat = Double.parseDouble(journeyScenicSelectBean.scenicList.get(0).lat);
									Constant.travelActivityCenterLng = travelActivityCenterLng;
									Constant.travelActivityCenterLat = travelActivityCenterLat;
									System.out.println("==="+travelActivityCenterLng+"===="+travelActivityCenterLat);
									travelInfoNewActivityNewNew.startActivity(intent);
								}else if(journeyScenicSelectBean.scenicList.size()>1){
									Intent intent = new Intent(
											travelInfoNewActivityNewNew,
											JourneyRestaurantSelectLists.class);
									TravelInfoSaveBean.journeyScenicSelectBean = journeyScenicSelectBean;
									TravelInfoSaveBean.journeyScenicUrl = activityInfoUrl;
									TravelInfoSaveBean.journeyType = "4";
									travelInfoNewActivityNewNew.startActivity(intent);
								}else{
									Intent intent = new Intent(travelInfoNewActivityNewNew, NavigationModeSelectGDMapActivityNew.class);
									double travelActivityCenterLng = Double.parseDouble(journeyScenicSelectBean.scenicList.get(0).lng);
									double travelActivityCenterLat = Double.parseDouble(journeyScenicSelectBean.scenicList.get(0).lat);
									Constant.travelActivityCenterLng = travelActivityCenterLng;
									Constant.travelActivityCenterLat = travelActivityCenterLat;
									System.out.println("==="+travelActivityCenterLng+"===="+travelActivityCenterLat);
									travelInfoNewActivityNewNew.startActivity(intent);
								}
							} else if (type.equals("5")) {// ******************************购

							} else if (type.equals("6")) {// ******************************娱

								journeyEntertainmentSelectBean = GsonTools
										.changeGsonToBean(responseInfo.result,
												JourneyEntertainmentSelectBean.class);
								if(journeyEntertainmentSelectBean.funPlaceList.size()==1){
									Intent intent = new Intent(travelInfoNewActivityNewNew, NavigationModeSelectGDMapActivityNew.class);
									double travelActivityCenterLng = Double.parseDouble(journeyEntertainmentSelectBean.funPlaceList.get(0).lng);
									double travelActivityCenterLat = Double.parseDouble(journeyEntertainmentSelectBean.funPlaceList.get(0).lat);
									Constant.travelActivityCenterLng = travelActivityCenterLng;
									Constant.travelActivityCenterLat = travelActivityCenterLat;
									System.out.println("==="+travelActivityCenterLng+"===="+travelActivityCenterLat);
									travelInfoNewActivityNewNew.startActivity(intent);
								}else if(journeyEntertainmentSelectBean.funPlaceList.size()>1){
									Intent intent = new Intent(
											travelInfoNewActivityNewNew,
											JourneyRestaurantSelectLists.class);
									TravelInfoSaveBean.journeyEntertainmentSelectBean = journeyEntertainmentSelectBean;
									TravelInfoSaveBean.journeyEntertainmentUrl = activityInfoUrl;
									TravelInfoSaveBean.journeyType = "6";
									travelInfoNewActivityNewNew.startActivity(intent);
								}else{
									Intent intent = new Intent(travelInfoNewActivityNewNew, NavigationModeSelectGDMapActivityNew.class);
									double travelActivityCenterLng = Double.parseDouble(journeyEntertainmentSelectBean.funPlaceList.get(0).lng);
									double travelActivityCenterLat = Double.parseDouble(journeyEntertainmentSelectBean.funPlaceList.get(0).lat);
									Constant.travelActivityCenterLng = travelActivityCenterLng;
									Constant.travelActivityCenterLat = travelActivityCenterLat;
									System.out.println("==="+travelActivityCenterLng+"===="+travelActivityCenterLat);
									travelInfoNewActivityNewNew.startActivity(intent);
								}
							} else if (type.equals("7")) {// ******************************休

								journeyRestSelectBean = GsonTools
										.changeGsonToBean(responseInfo.result,
												JourneyRestSelectBean.class);
								if(journeyRestSelectBean.restPlaceList.size()==1){
									Intent intent = new Intent(travelInfoNewActivityNewNew, NavigationModeSelectGDMapActivityNew.class);
									double travelActivityCenterLng = Double.parseDouble(journeyRestSelectBean.restPlaceList.get(0).lng);
									double travelActivityCenterLat = Double.parseDouble(journeyRestSelectBean.restPlaceList.get(0).lat);
									Constant.travelActivityCenterLng = travelActivityCenterLng;
									Constant.travelActivityCenterLat = travelActivityCenterLat;
									System.out.println("==="+travelActivityCenterLng+"===="+travelActivityCenterLat);
									travelInfoNewActivityNewNew.startActivity(intent);
								}else if(journeyRestSelectBean.restPlaceList.size()>1){
									Intent intent = new Intent(travelInfoNewActivityNewNew, JourneyRestaurantSelectLists.class);
									TravelInfoSaveBean.journeyRestSelectBean = journeyRestSelectBean;
									TravelInfoSaveBean.journeyRestUrl = activityInfoUrl;
									TravelInfoSaveBean.journeyType = "7";
									travelInfoNewActivityNewNew.startActivity(intent);
								}else{
									Intent intent = new Intent(travelInfoNewActivityNewNew, NavigationModeSelectGDMapActivityNew.class);
									double travelActivityCenterLng = Double.parseDouble(journeyRestSelectBean.restPlaceList.get(0).lng);
									double travelActivityCenterLat = Double.parseDouble(journeyRestSelectBean.restPlaceList.get(0).lat);
									Constant.travelActivityCenterLng = travelActivityCenterLng;
									Constant.travelActivityCenterLat = travelActivityCenterLat;
									System.out.println("==="+travelActivityCenterLng+"===="+travelActivityCenterLat);
									travelInfoNewActivityNewNew.startActivity(intent);
								}
							}

						} catch (Exception e) {
							System.out.println("---------------解析失败");
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// Unlike a parse error, a network failure shows a short toast.
						LogUtils.d("不能连接网络");
						Toast.makeText(travelInfoNewActivityNewNew,
								"亲！不能连接网络", 0).show();
					}
				});
	}

	/**
	 * Finishes the detail path on the thread whose Looper it was created with, which is the thread
	 * that constructed the fragment. Values of what from 1 to 5 stand for hotel, rest place,
	 * scenic spot, restaurant and entertainment, matching the codes posted by loadCollectData and
	 * getData. One result opens that place's detail web page, several open the shared list screen,
	 * and an empty list opens nothing.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				// With one hotel, its HotelID fills the {0} slot of activityInfoUrl and
				// Constant.testBaseUrl is put in front. For example, a template ending in
				// detail?id={0} with HotelID 57 gives the base followed by detail?id=57.
				if(journeyhotelSelectBean.hoteList.size()==1){
					String idString = journeyhotelSelectBean.hoteList.get(0).HotelID;
					// replace swaps every {0}, and the field itself keeps the result. The next row
					// tap of types 1, 2, 4, 5, 6 or 7 copies a fresh template in.
					activityInfoUrl = activityInfoUrl.replace("{0}", idString);
					String url = Constant.testBaseUrl + activityInfoUrl;
					System.out.println("++++++++++++微网页url="+url);
					Intent intent = new Intent(travelInfoNewActivityNewNew, JourneyItemWebActivity.class);
					intent.putExtra("url", url);
					// journeyType and the place's coordinates are written to statics, while the
					// web page receives only the url extra.
					TravelInfoSaveBean.journeyType = "2";
					
					double travelActivityCenterLng = Double.parseDouble(journeyhotelSelectBean.hoteList.get(0).lng);
					double travelActivityCenterLat = Double.parseDouble(journeyhotelSelectBean.hoteList.get(0).lat);
					Constant.travelActivityCenterLng = travelActivityCenterLng;
					Constant.travelActivityCenterLat = travelActivityCenterLat;
					travelInfoNewActivityNewNew.startActivity(intent);
				}else if(journeyhotelSelectBean.hoteList.size()>1){
					Intent intent = new Intent(travelInfoNewActivityNewNew,
							JourneyRestaurantSelectLists.class);
					TravelInfoSaveBean.journeyhotelSelectBean = journeyhotelSelectBean;
					TravelInfoSaveBean.journeyHotelUrl = activityInfoUrl;
					TravelInfoSaveBean.journeyType = "2";
					travelInfoNewActivityNewNew.startActivity(intent);
				}
			} else if (msg.what == 2) {
				// Rest places use RestPlaceID and journeyType 7; otherwise the steps are the same
				// as for message 1.
				if(journeyRestSelectBean.restPlaceList.size()==1){
					String idString = journeyRestSelectBean.restPlaceList.get(0).RestPlaceID;
					activityInfoUrl = activityInfoUrl.replace("{0}", idString);
					String url = Constant.testBaseUrl + activityInfoUrl;
					System.out.println("++++++++++++微网页url="+url);
					Intent intent = new Intent(travelInfoNewActivityNewNew, JourneyItemWebActivity.class);
					intent.putExtra("url", url);
					TravelInfoSaveBean.journeyType = "7";
					
					double travelActivityCenterLng = Double.parseDouble(journeyRestSelectBean.restPlaceList.get(0).lng);
					double travelActivityCenterLat = Double.parseDouble(journeyRestSelectBean.restPlaceList.get(0).lat);
					Constant.travelActivityCenterLng = travelActivityCenterLng;
					Constant.travelActivityCenterLat = travelActivityCenterLat;
					travelInfoNewActivityNewNew.startActivity(intent);
				}else if(journeyRestSelectBean.restPlaceList.size()>1){
					Intent intent = new Intent(travelInfoNewActivityNewNew,
							JourneyRestaurantSelectLists.class);
					TravelInfoSaveBean.journeyRestSelectBean = journeyRestSelectBean;
					TravelInfoSaveBean.journeyRestUrl = activityInfoUrl;
					TravelInfoSaveBean.journeyType = "7";
					travelInfoNewActivityNewNew.startActivity(intent);
				}
			} else if (msg.what == 3) {
				// Scenic spots use ScenicID and journeyType 4.
				if(journeyScenicSelectBean.scenicList.size()==1){
					String idString = journeyScenicSelectBean.scenicList.get(0).ScenicID;
					activityInfoUrl = activityInfoUrl.replace("{0}", idString);
					String url = Constant.testBaseUrl + activityInfoUrl;
					System.out.println("++++++++++++微网页url="+url);
					Intent intent = new Intent(travelInfoNewActivityNewNew, JourneyItemWebActivity.class);
					intent.putExtra("url", url);
					TravelInfoSaveBean.journeyType = "4";
					
					double travelActivityCenterLng = Double.parseDouble(journeyScenicSelectBean.scenicList.get(0).lng);
					double travelActivityCenterLat = Double.parseDouble(journeyScenicSelectBean.scenicList.get(0).lat);
					Constant.travelActivityCenterLng = travelActivityCenterLng;
					Constant.travelActivityCenterLat = travelActivityCenterLat;
					travelInfoNewActivityNewNew.startActivity(intent);
				}else if(journeyScenicSelectBean.scenicList.size()>1){
					Intent intent = new Intent(travelInfoNewActivityNewNew,
							JourneyRestaurantSelectLists.class);
					TravelInfoSaveBean.journeyScenicSelectBean = journeyScenicSelectBean;
					System.out.println("++++++++++++++++++++游的size="+TravelInfoSaveBean.journeyScenicSelectBean.scenicList.size());
					TravelInfoSaveBean.journeyScenicUrl = activityInfoUrl;
					TravelInfoSaveBean.journeyType = "4";
					travelInfoNewActivityNewNew.startActivity(intent);
				}
			} else if (msg.what == 4) {
				// Restaurants use RestaurantID and journeyType 1.
				if(journeyRestaurantSelectBean.restaurantList.size()==1){
					String idString = journeyRestaurantSelectBean.restaurantList.get(0).RestaurantID;
					activityInfoUrl = activityInfoUrl.replace("{0}", idString);
					String url = Constant.testBaseUrl + activityInfoUrl;
					System.out.println("++++++++++++微网页url="+url);
					Intent intent = new Intent(travelInfoNewActivityNewNew, JourneyItemWebActivity.class);
					intent.putExtra("url", url);
					TravelInfoSaveBean.journeyType = "1";
					
					double travelActivityCenterLng = Double.parseDouble(journeyRestaurantSelectBean.restaurantList.get(0).lng);
					double travelActivityCenterLat = Double.parseDouble(journeyRestaurantSelectBean.restaurantList.get(0).lat);
					Constant.travelActivityCenterLng = travelActivityCenterLng;
					Constant.travelActivityCenterLat = travelActivityCenterLat;
					travelInfoNewActivityNewNew.startActivity(intent);
				}else if(journeyRestaurantSelectBean.restaurantList.size()>1){
					Intent intent = new Intent(travelInfoNewActivityNewNew,
							JourneyRestaurantSelectLists.class);
					TravelInfoSaveBean.journeyRestaurantSelectBean = journeyRestaurantSelectBean;
					TravelInfoSaveBean.journeyRestaurantUrl = activityInfoUrl;
					TravelInfoSaveBean.journeyType = "1";
					travelInfoNewActivityNewNew.startActivity(intent);
				}
			} else if (msg.what == 5) {
				// Entertainment places use FunPlaceID and journeyType 6.
				if(journeyEntertainmentSelectBean.funPlaceList.size()==1){
					String idString = journeyEntertainmentSelectBean.funPlaceList.get(0).FunPlaceID;
					activityInfoUrl = activityInfoUrl.replace("{0}", idString);
					String url = Constant.testBaseUrl + activityInfoUrl;
					System.out.println("++++++++++++微网页url="+url);
					Intent intent = new Intent(travelInfoNewActivityNewNew, JourneyItemWebActivity.class);
					intent.putExtra("url", url);
					TravelInfoSaveBean.journeyType = "6";
					
					double travelActivityCenterLng = Double.parseDouble(journeyEntertainmentSelectBean.funPlaceList.get(0).lng);
					double travelActivityCenterLat = Double.parseDouble(journeyEntertainmentSelectBean.funPlaceList.get(0).lat);
					Constant.travelActivityCenterLng = travelActivityCenterLng;
					Constant.travelActivityCenterLat = travelActivityCenterLat;
					travelInfoNewActivityNewNew.startActivity(intent);
				}else if(journeyEntertainmentSelectBean.funPlaceList.size()>1){
					Intent intent = new Intent(travelInfoNewActivityNewNew,
							JourneyRestaurantSelectLists.class);
					TravelInfoSaveBean.journeyEntertainmentSelectBean = journeyEntertainmentSelectBean;
					TravelInfoSaveBean.journeyEntertainmentUrl = activityInfoUrl;
					TravelInfoSaveBean.journeyType = "6";
					travelInfoNewActivityNewNew.startActivity(intent);
				}
			} else if (msg.what == 10) {
				if(journeyRestaurantSelectBean.restaurantList.size()!=1){
					journeyRestaurantSelectBean.restaurantList.size();
				}
			}
		};
	};

	/**
	 * Reads every RESULT_OK result as a return point, whatever the request code. It takes
	 * backTrackingLat, backTrackingLng and backTrackingAddress from the data intent, with 0 as the
	 * default for the two numbers.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			Constant.backTrackingLat = data.getDoubleExtra("backTrackingLat", 0);
			Constant.backTrackingLng = data.getDoubleExtra("backTrackingLng", 0);
			Constant.backTrackingAddress = data.getStringExtra("backTrackingAddress");
			System.out.println("===============111111");
			// Shown in the shared footer label. The static field lets this work even when another
			// instance built the footer.
			tv_backTrackingAddress.setText(Constant.backTrackingAddress);
			
			// Also made the current navigation target. The footer's navigation button starts the
			// navigation screen without extras, so it reaches this point only through these
			// statics.
			Constant.travelActivityCenterLng =Constant. backTrackingLng;
			Constant.travelActivityCenterLat =Constant. backTrackingLat;
		} 
	}

	/**
	 * When JauntwayTools.checkApkExist reports the named package installed, opens a route in that
	 * app with Constant.travelActivityCenterLat and Lng as the destination; otherwise it does
	 * nothing. setPackage keeps any other app from handling the intent.
	 */
	private void toGD(){
		boolean isGD = JauntwayTools.checkApkExist(travelInfoNewActivityNewNew, "com.autonavi.minimap");
		if(isGD){
			// The start point and the remaining parameters are fixed text in the URI; only the
			// destination comes from Constant.
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("androidamap://route?sourceApplication=TravelGuide&slat=22.567713&slon=114.076639&sname=起点&dlat="+ Constant.travelActivityCenterLat+"&dlon="+Constant.travelActivityCenterLng+"&dname=终点&dev=0&m=0&t=2&showType=1"));
		  intent.setPackage("com.autonavi.minimap");
		  // Fragment.startActivity needs the fragment attached to an activity; if it is not
		  // attached, the call throws IllegalStateException.
		  startActivity(intent);
		}
	}
}
