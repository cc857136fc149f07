/*
 * Builds a trip itinerary as a vertical timeline inside a scroll view and turns taps on its rows
 * into detail pages or map navigation. onCreateView inflates the layout once and pulls the journey
 * from the host activity through initGetData. initView then sorts activities by day and time slot,
 * and DataEachDay and addItemView append one row per activity, followed by a footer for picking
 * and navigating to a return point. A tap reads the activity code back from the row, getHtmlUrl or
 * getHtmlUrlForNati turns the activity's type code into a list-query URL, and the JSON response is
 * parsed into one of the select-bean fields. Other screens receive results mostly through static
 * fields of TravelInfoSaveBean and Constant, not through intent extras.
 */
package com.melvavan.ziyouhui.fragment.travelinfo;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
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
import com.melvavan.ziyouhui.activity.qualityline.TravelInfoNoReserveActivityNew;
import com.melvavan.ziyouhui.model.JourneyBean;
import com.melvavan.ziyouhui.model.JourneyBean.Activitys;
import com.melvavan.ziyouhui.model.JourneyEntertainmentSelectBean;
import com.melvavan.ziyouhui.model.JourneyRestSelectBean;
import com.melvavan.ziyouhui.model.JourneyRestaurantSelectBean;
import com.melvavan.ziyouhui.model.JourneyScenicSelectBean;
import com.melvavan.ziyouhui.model.JourneyhotelSelectBean;
import com.melvavan.ziyouhui.model.RestPlaceBean;
import com.melvavan.ziyouhui.model.ScenicBean;
import com.melvavan.ziyouhui.model.TravelInfoSaveBean;
import com.melvavan.ziyouhui.utils.GsonTools;
import com.melvavan.ziyouhui.util.JauntwayTools;
import com.melvavan.ziyouhui.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 行程FragmentForLinearlayout
 * 
 */
public class JourneyFragmentForLinearlayoutNewNew extends Fragment {

	/**
	 * Journey taken from the host activity in initGetData. When it is null the header keeps its
	 * layout default and initView hides the whole list. Its activitys list is also the list that
	 * findActivity searches when a row is tapped, so both must describe the same journey.
	 */
	JourneyBean bkJourney;//bk行程信息
	/**
	 * Running row counter shared by all days. DataEachDay increments it before each row, so the
	 * first row of day one gets 1. It is not reset here, so it keeps growing if the rows are built
	 * again. onCreateView only builds them while view is null.
	 */
	private int itemId = 0;						//item索引
	/**
	 * Set by initView to the same list as bkJourney.activitys. addItemView scans it for each row
	 * to pick the type icon, so it must be assigned before any row is added.
	 */
	private List<Activitys> activitys;
	/**
	 * These five beans each hold the most recent parsed response for one activity type: hotel,
	 * rest place, scenic spot, restaurant and entertainment. A network callback assigns one and
	 * then sends a message. mHandler reads the same field, so the assignment must happen before
	 * the message is sent.
	 */
	private JourneyhotelSelectBean journeyhotelSelectBean;
	private JourneyRestSelectBean journeyRestSelectBean;
	private JourneyScenicSelectBean journeyScenicSelectBean;
	private JourneyRestaurantSelectBean journeyRestaurantSelectBean;
	private JourneyEntertainmentSelectBean journeyEntertainmentSelectBean;
	/**
	 * Page template copied from the tapped activity by getHtmlUrl or getHtmlUrlForNati before each
	 * request. For a single result mHandler replaces its "{0}" placeholder with the place id.
	 * Because each tap assigns the field again, every replacement starts from a fresh template.
	 */
	String activityInfoUrl;
	List<JourneyRestaurantSelectBean.RestaurantList> restaurantList;
	List<JourneyhotelSelectBean.HoteList> hoteList;
	List<ScenicBean> scenicList;
	List<JourneyEntertainmentSelectBean.FunPlaceList> funPlaceList;
	List<RestPlaceBean> restPlaceList;
	/**
	 * Route code and day count are copied from the static TravelInfoSaveBean in initGetData.
	 * initView parses travelRouteDays with Integer.parseInt, so it must hold a decimal integer
	 * such as "3". Otherwise a NumberFormatException ends view creation.
	 */
	private String travelRouteCode;
	private String travelRouteDays;

	/**
	 * Host activity, cast and stored in onCreateView. It serves as the Context for every intent,
	 * inflater, dialog and toast in this class. Because it is static, all instances share it, and
	 * the most recently created view wins.
	 */
	static TravelInfoNoReserveActivityNew travelInfoNewActivityNewNew;
	/**
	 * Request code used when the footer opens the position picker. onActivityResult itself only
	 * checks the result code.
	 */
	protected static final int GOTO_SELECTPOSITION = 1000;//去选择地点
	
	/**
	 * Root view, cached across onCreateView calls so that the itinerary, header and footer are
	 * built only once per fragment instance.
	 */
	public ScrollView view;
	private LinearLayout ll_journey;
	private LinearLayout ll_header;
	private TextView tv_destinationInfo;
	/**
	 * Set to true by initView when the journey has no activities. onCreateView then skips building
	 * and attaching the footer.
	 */
	private boolean isFooter;
	public View footer;
	/**
	 * Footer label for the chosen return address. It is public and static, so it stays reachable
	 * from outside an instance. onActivityResult writes the picked address into it.
	 */
	public static TextView tv_backTrackingAddress;

	/**
	 * A Handler built with the no-argument constructor binds to the looper of the thread that
	 * creates the fragment. Message codes choose the result type: 1 hotel, 2 rest place, 3 scenic
	 * spot, 4 restaurant, 5 entertainment. For example, a parsed restaurant list with one entry
	 * arrives as message 4 and opens the web page for that restaurant. A list with three entries
	 * opens the list screen instead. An empty list matches neither branch, so nothing opens.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Hotel results, sent by loadCollectData for type code "2".
			if (msg.what == 1) {
				//酒店页码
				if(journeyhotelSelectBean.hoteList.size()==1){
					String idString = journeyhotelSelectBean.hoteList.get(0).RouteHotelID;
					// Fills the "{0}" slot of the template with the hotel id, so the page shows
					// this hotel. The field now holds the filled URL until the next tap assigns a
					// new template.
					activityInfoUrl = activityInfoUrl.replace("{0}", idString);
					// The template is relative, so the base URL is prepended. The result goes to
					// the web screen as the "url" extra.
					String url = Constant.testBaseUrl + activityInfoUrl;
					System.out.println("++++++++++++微网页url="+url);
					Intent intent = new Intent(travelInfoNewActivityNewNew,
							JourneyItemWebActivity.class);
					intent.putExtra("url", url); 
					intent.putExtra("phone", journeyhotelSelectBean.hoteList.get(0).contractPhone);
					// The journey type is kept in a static field rather than an extra, so the
					// screens opened next can read it. "2" matches the hotel type code used in
					// getHtmlUrl.
					TravelInfoSaveBean.journeyType = "2";
					// lng and lat come as strings and must parse as decimal numbers.
					// Double.parseDouble runs outside any try block here, so a malformed value
					// throws on the handler's thread. The parsed pair becomes the shared
					// navigation target in Constant.
					double travelActivityCenterLng = Double.parseDouble(journeyhotelSelectBean.hoteList.get(0).lng);
					double travelActivityCenterLat = Double.parseDouble(journeyhotelSelectBean.hoteList.get(0).lat);
					Constant.travelActivityCenterLng = travelActivityCenterLng;
					Constant.travelActivityCenterLat = travelActivityCenterLat;
					travelInfoNewActivityNewNew.startActivity(intent);
				}else if(journeyhotelSelectBean.hoteList.size()>1){
					// With several hotels, the list screen gets the whole bean and the unfilled
					// template through TravelInfoSaveBean statics, because this intent carries no
					// extras. journeyType "2" is stored alongside them.
					Intent intent = new Intent(travelInfoNewActivityNewNew,JourneyRestaurantSelectLists.class);
					TravelInfoSaveBean.journeyhotelSelectBean = journeyhotelSelectBean;
					TravelInfoSaveBean.journeyHotelUrl = activityInfoUrl;
					TravelInfoSaveBean.journeyType = "2";
					travelInfoNewActivityNewNew.startActivity(intent);
				}
			}else if(msg.what ==2){
				//休息地点页码
				if(journeyRestSelectBean.restPlaceList.size()==1){
					String idString = journeyRestSelectBean.restPlaceList.get(0).RouteRestPlaceID;
					activityInfoUrl = activityInfoUrl.replace("{0}", idString);
					String url = Constant.testBaseUrl + activityInfoUrl;
					System.out.println("++++++++++++微网页url="+url);
					Intent intent = new Intent(travelInfoNewActivityNewNew,
							JourneyItemWebActivity.class);
					intent.putExtra("url", url); 
					intent.putExtra("phone", journeyRestSelectBean.restPlaceList.get(0).contractPhone);
					// "7" is the same code getHtmlUrl uses for rest places, which keeps
					// journeyType consistent with the request that produced this result.
					TravelInfoSaveBean.journeyType = "7";
					double travelActivityCenterLng = Double.parseDouble(journeyRestSelectBean.restPlaceList.get(0).lng);
					double travelActivityCenterLat = Double.parseDouble(journeyRestSelectBean.restPlaceList.get(0).lat);
					Constant.travelActivityCenterLng = travelActivityCenterLng;
					Constant.travelActivityCenterLat = travelActivityCenterLat;
					travelInfoNewActivityNewNew.startActivity(intent);
				}else if(journeyRestSelectBean.restPlaceList.size()>1){
					Intent intent = new Intent(travelInfoNewActivityNewNew,JourneyRestaurantSelectLists.class);
					TravelInfoSaveBean.journeyRestSelectBean = journeyRestSelectBean;
					TravelInfoSaveBean.journeyRestUrl = activityInfoUrl;
					TravelInfoSaveBean.journeyType = "7";
					travelInfoNewActivityNewNew.startActivity(intent);
				}
			}else if(msg.what ==3){
				//游的地点界面
				if(journeyScenicSelectBean.scenicList.size()==1){
					String idString = journeyScenicSelectBean.scenicList.get(0).RouteScenicID;
					activityInfoUrl = activityInfoUrl.replace("{0}", idString);
					String url = Constant.testBaseUrl + activityInfoUrl;
					System.out.println("++++++++++++微网页url="+url);
					Intent intent = new Intent(travelInfoNewActivityNewNew,
							JourneyItemWebActivity.class);
					intent.putExtra("url", url); 
					intent.putExtra("phone", journeyScenicSelectBean.scenicList.get(0).contractPhone);
					TravelInfoSaveBean.journeyType = "4";
					double travelActivityCenterLng = Double.parseDouble(journeyScenicSelectBean.scenicList.get(0).lng);
					double travelActivityCenterLat = Double.parseDouble(journeyScenicSelectBean.scenicList.get(0).lat);
					Constant.travelActivityCenterLng = travelActivityCenterLng;
					Constant.travelActivityCenterLat = travelActivityCenterLat;
					travelInfoNewActivityNewNew.startActivity(intent);
				}else if(journeyScenicSelectBean.scenicList.size()>1){
					Intent intent = new Intent(travelInfoNewActivityNewNew,JourneyRestaurantSelectLists.class);
					TravelInfoSaveBean.journeyScenicSelectBean = journeyScenicSelectBean;
					System.out.println("++++++++++++++++++++游的size="+TravelInfoSaveBean.journeyScenicSelectBean.scenicList.size());
					TravelInfoSaveBean.journeyScenicUrl = activityInfoUrl;
					TravelInfoSaveBean.journeyType = "4";
					travelInfoNewActivityNewNew.startActivity(intent);
				}
			}else if(msg.what ==4){
				//吃的地点界面
				if(journeyRestaurantSelectBean.restaurantList.size()==1){
					String idString = journeyRestaurantSelectBean.restaurantList.get(0).RouteRestaurantID;
					activityInfoUrl = activityInfoUrl.replace("{0}", idString);
					String url = Constant.testBaseUrl + activityInfoUrl;
					System.out.println("++++++++++++微网页url="+url);
					Intent intent = new Intent(travelInfoNewActivityNewNew,
							JourneyItemWebActivity.class);
					intent.putExtra("url", url); 
					intent.putExtra("phone", journeyRestaurantSelectBean.restaurantList.get(0).contractPhone);
					TravelInfoSaveBean.journeyType = "1";
					double travelActivityCenterLng = Double.parseDouble(journeyRestaurantSelectBean.restaurantList.get(0).lng);
					double travelActivityCenterLat = Double.parseDouble(journeyRestaurantSelectBean.restaurantList.get(0).lat);
					Constant.travelActivityCenterLng = travelActivityCenterLng;
					Constant.travelActivityCenterLat = travelActivityCenterLat;
					travelInfoNewActivityNewNew.startActivity(intent);
				}else if(journeyRestaurantSelectBean.restaurantList.size()>1){
					Intent intent = new Intent(travelInfoNewActivityNewNew,JourneyRestaurantSelectLists.class);
					TravelInfoSaveBean.journeyRestaurantSelectBean = journeyRestaurantSelectBean;
					TravelInfoSaveBean.journeyRestaurantUrl = activityInfoUrl;
					TravelInfoSaveBean.journeyType = "1";
					travelInfoNewActivityNewNew.startActivity(intent);
				}
			}else if(msg.what ==5){
				//娱的地点界面
				if(journeyEntertainmentSelectBean.funPlaceList.size()==1){
					String idString = journeyEntertainmentSelectBean.funPlaceList.get(0).RouteFunPlaceID;
					activityInfoUrl = activityInfoUrl.replace("{0}", idString);
					String url = Constant.testBaseUrl + activityInfoUrl;
					System.out.println("++++++++++++微网页url="+url);
					Intent intent = new Intent(travelInfoNewActivityNewNew,
							JourneyItemWebActivity.class);
					intent.putExtra("url", url); 
					intent.putExtra("phone", journeyEntertainmentSelectBean.funPlaceList.get(0).contractPhone);
					TravelInfoSaveBean.journeyType = "6";
					double travelActivityCenterLng = Double.parseDouble(journeyEntertainmentSelectBean.funPlaceList.get(0).lng);
					double travelActivityCenterLat = Double.parseDouble(journeyEntertainmentSelectBean.funPlaceList.get(0).lat);
					Constant.travelActivityCenterLng = travelActivityCenterLng;
					Constant.travelActivityCenterLat = travelActivityCenterLat;
					travelInfoNewActivityNewNew.startActivity(intent);
				}else if(journeyEntertainmentSelectBean.funPlaceList.size()>1){
					Intent intent = new Intent(travelInfoNewActivityNewNew,JourneyRestaurantSelectLists.class);
					TravelInfoSaveBean.journeyEntertainmentSelectBean = journeyEntertainmentSelectBean;
					TravelInfoSaveBean.journeyEntertainmentUrl = activityInfoUrl;
					TravelInfoSaveBean.journeyType = "6";
					travelInfoNewActivityNewNew.startActivity(intent);
				}
			}else if(msg.what ==10){
				if(journeyRestaurantSelectBean.restaurantList.size()==1){
				}else if(journeyRestaurantSelectBean.restaurantList.size()>1){
				}
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Builds everything only on the first call. Later calls return the cached tree, which
		// keeps the rows and the footer from being added twice.
		if (view == null) {
			view = (ScrollView) inflater
					.inflate(R.layout.activity_journey_linearlayout_new, null);
			// The host must be a TravelInfoNoReserveActivityNew, otherwise this cast throws a
			// ClassCastException. initGetData calls bkJourney() on it, so the cast must come
			// first.
			travelInfoNewActivityNewNew =(TravelInfoNoReserveActivityNew) getActivity();
			ll_journey =  (LinearLayout) view.findViewById(R.id.ll_journey);
			ll_journey.setVisibility(View.VISIBLE);
			
			// Must run before the header check and before initView, because both read bkJourney
			// and travelRouteDays that this call fills in.
			initGetData();
			
			ll_header =  (LinearLayout) view.findViewById(R.id.ll_header);
			LinearLayout ll_journey_header =  (LinearLayout) view.findViewById(R.id.ll_journey_header);
			tv_destinationInfo = (TextView) view.findViewById(R.id.tv_destinationInfo);
			// Shows the departure header only when the journey has at least one routePre entry. A
			// null journey or a null routePre leaves the header at its layout visibility.
			if(bkJourney!=null && bkJourney.routePre!=null){//数据不为空
				if(bkJourney.routePre.size()>0){//启程数据不为空
					ll_journey_header.setVisibility(View.VISIBLE);
					// clickHeader reads routePre.get(0), which is valid only because the size
					// check above passed.
					clickHeader();
				}else{
					ll_journey_header.setVisibility(View.GONE);
				}
			}
			
 			initView(view);
 			
 			// The footer is built only when initView found activities. It is added after all day
 			// rows, so it always ends the list.
 			if(!isFooter){
 				isFooter = false;
    			// Inflated with a null parent, so the footer's root layout parameters come from
    			// ll_journey when it is added, not from the layout file's root.
    			footer = LayoutInflater.from(travelInfoNewActivityNewNew).inflate(R.layout.journey_item_footer, null);
 				// A fixed id set on the footer. Row halves take ids counting up from 1 through
 				// itemId.
 				footer.setId(100001);
 				tv_backTrackingAddress = (TextView) footer.findViewById(R.id.tv_backTrackingAddress);
 				footer.findViewById(R.id.ll_leftitem).setOnClickListener(new OnClickListener() {
 					@Override
 					public void onClick(View v) {
 						// Picking a return point needs a login. Fragment.startActivityForResult
 						// delivers the picker's result back to this fragment's onActivityResult.
 						if(ValidateUtil.validateLogin(travelInfoNewActivityNewNew)){//是否登录
 							Intent intent = new Intent(travelInfoNewActivityNewNew,GDMapSelectPositionActivityNew.class);
 							startActivityForResult(intent, GOTO_SELECTPOSITION);
 						}else{
 							// Without a login the login screen opens with the "login" extra set to
 							// "background", and no picker opens afterwards from here.
 							Intent intent = new Intent(travelInfoNewActivityNewNew,LoginActivityNew.class);
 							intent.putExtra("login", "background");
 							startActivity(intent);
 						}
 					}
 				});
 				footer.findViewById(R.id.ll_leftright).setOnClickListener(new OnClickListener() {
 					@Override
 					public void onClick(View v) {
 						// A latitude of 0 counts as "no return point set". onActivityResult stores
 						// 0 when the picker returns no latitude extra, so that case also leads to
 						// the toast.
 						if(Constant.backTrackingLat !=0){
 							Intent intent = new Intent(travelInfoNewActivityNewNew,NavigationModeSelectGDMapActivityNew.class);
 							startActivity(intent);
 						}else{
 							// A duration of 0 equals Toast.LENGTH_SHORT. The same literal is used
 							// for every toast in this class.
 							Toast.makeText(travelInfoNewActivityNewNew, "请设置返程地点", 0).show();
 						}
 					}
 				});
 				ll_journey.addView(footer);
			}
		}
		// A View can have only one parent. When the cached tree is still attached to an earlier
		// container, it is detached first, because adding it to the new container would otherwise
		// throw an IllegalStateException.
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null) {
			parent.removeView(view);
		}
		return view;
	}

	/**
	 * 初始化
	 */
	private void initGetData() {
		// Reads the journey from the host activity and the route code and day count from the
		// shared static TravelInfoSaveBean. Those statics must be set before this fragment's view
		// is created.
		bkJourney = travelInfoNewActivityNewNew.bkJourney();
		travelRouteCode = TravelInfoSaveBean.travelRouteCode;
		travelRouteDays = TravelInfoSaveBean.travelRouteDays;
	}

	/**
	 * 初始化view
	 */
	private void initView(View view) {
		// Number of day sections to draw. For example, "3" gives three sections, "第一天" to "第三天".
		// Zero or a negative count draws no sections, but the activities are still sorted.
		int days =Integer.parseInt(travelRouteDays);
		// Only seven day labels and seven sets of lists exist, so no more than seven days are
		// shown.
		String[] stringdays = new String[]{"第一天","第二天","第三天","第四天","第五天","第六天","第七天"};
		boolean isDays1 = true,isDays2 = true,isDays3 = true,isDays4 = true,isDays5 = true,isDays6 = true,isDays7 = true;
		// Cleared first so that a null journey leads to the else branch below, which hides the
		// list and suppresses the footer.
		activitys =null;
		if(bkJourney!=null){
			activitys =bkJourney.activitys;
		}
		// Seven days times four time slots times three parallel lists makes 84 lists. For one
		// slot, the same index in its name, code and cover-path lists describes one activity.
		// DataEachDay and addItemView rely on that alignment.
		List<String> forenoonforday1 = new ArrayList<String>();
		List<String> forenoonfordayMark1 = new ArrayList<String>();
		List<String> forenoonfordayImage1 = new ArrayList<String>();
		List<String> noonforday1 = new ArrayList<String>();
		List<String> noonfordayMark1 = new ArrayList<String>();
		List<String> noonfordayImage1 = new ArrayList<String>();
		List<String> afternoonforday1 = new ArrayList<String>();
		List<String> afternoonfordayMark1 = new ArrayList<String>();
		List<String> afternoonfordayImage1 = new ArrayList<String>();
		List<String> nightforday1 = new ArrayList<String>();
		List<String> nightfordayMark1 = new ArrayList<String>();
		List<String> nightfordayImage1 = new ArrayList<String>();
		
		List<String> forenoonforday2 = new ArrayList<String>();
		List<String> forenoonfordayMark2 = new ArrayList<String>();
		List<String> forenoonfordayImage2 = new ArrayList<String>();
		List<String> noonforday2 = new ArrayList<String>();
		List<String> noonfordayMark2 = new ArrayList<String>();
		List<String> noonfordayImage2 = new ArrayList<String>();
		List<String> afternoonforday2 = new ArrayList<String>();
		List<String> afternoonfordayMark2 = new ArrayList<String>();
		List<String> afternoonfordayImage2 = new ArrayList<String>();
		List<String> nightforday2 = new ArrayList<String>();
		List<String> nightfordayMark2 = new ArrayList<String>();
		List<String> nightfordayImage2 = new ArrayList<String>();

		List<String> forenoonforday3 = new ArrayList<String>();
		List<String> forenoonfordayMark3 = new ArrayList<String>();
		List<String> forenoonfordayImage3 = new ArrayList<String>();
		List<String> noonforday3 = new ArrayList<String>();
		List<String> noonfordayMark3 = new ArrayList<String>();
		List<String> noonfordayImage3 = new ArrayList<String>();
		List<String> afternoonforday3 = new ArrayList<String>();
		List<String> afternoonfordayMark3 = new ArrayList<String>();
		List<String> afternoonfordayImage3 = new ArrayList<String>();
		List<String> nightforday3 = new ArrayList<String>();
		List<String> nightfordayMark3 = new ArrayList<String>();
		List<String> nightfordayImage3 = new ArrayList<String>();

		List<String> forenoonforday4 = new ArrayList<String>();
		List<String> forenoonfordayMark4 = new ArrayList<String>();
		List<String> forenoonfordayImage4 = new ArrayList<String>();
		List<String> noonforday4 = new ArrayList<String>();
		List<String> noonfordayMark4 = new ArrayList<String>();
		List<String> noonfordayImage4 = new ArrayList<String>();
		List<String> afternoonforday4 = new ArrayList<String>();
		List<String> afternoonfordayMark4 = new ArrayList<String>();
		List<String> afternoonfordayImage4 = new ArrayList<String>();
		List<String> nightforday4 = new ArrayList<String>();
		List<String> nightfordayMark4 = new ArrayList<String>();
		List<String> nightfordayImage4 = new ArrayList<String>();

		List<String> forenoonforday5 = new ArrayList<String>();
		List<String> forenoonfordayMark5 = new ArrayList<String>();
		List<String> forenoonfordayImage5 = new ArrayList<String>();
		List<String> noonforday5 = new ArrayList<String>();
		List<String> noonfordayMark5 = new ArrayList<String>();
		List<String> noonfordayImage5 = new ArrayList<String>();
		List<String> afternoonforday5 = new ArrayList<String>();
		List<String> afternoonfordayMark5 = new ArrayList<String>();
		List<String> afternoonfordayImage5 = new ArrayList<String>();
		List<String> nightforday5 = new ArrayList<String>();
		List<String> nightfordayMark5 = new ArrayList<String>();
		List<String> nightfordayImage5 = new ArrayList<String>();

		List<String> forenoonforday6 = new ArrayList<String>();
		List<String> forenoonfordayMark6 = new ArrayList<String>();
		List<String> forenoonfordayImage6 = new ArrayList<String>();
		List<String> noonforday6 = new ArrayList<String>();
		List<String> noonfordayMark6 = new ArrayList<String>();
		List<String> noonfordayImage6 = new ArrayList<String>();
		List<String> afternoonforday6 = new ArrayList<String>();
		List<String> afternoonfordayMark6 = new ArrayList<String>();
		List<String> afternoonfordayImage6 = new ArrayList<String>();
		List<String> nightforday6 = new ArrayList<String>();
		List<String> nightfordayMark6 = new ArrayList<String>();
		List<String> nightfordayImage6 = new ArrayList<String>();

		List<String> forenoonforday7 = new ArrayList<String>();
		List<String> forenoonfordayMark7 = new ArrayList<String>();
		List<String> forenoonfordayImage7 = new ArrayList<String>();
		List<String> noonforday7 = new ArrayList<String>();
		List<String> noonfordayMark7 = new ArrayList<String>();
		List<String> noonfordayImage7 = new ArrayList<String>();
		List<String> afternoonforday7 = new ArrayList<String>();
		List<String> afternoonfordayMark7 = new ArrayList<String>();
		List<String> afternoonfordayImage7 = new ArrayList<String>();
		List<String> nightforday7 = new ArrayList<String>();
		List<String> nightfordayMark7 = new ArrayList<String>();
		List<String> nightfordayImage7 = new ArrayList<String>();
		// A null activity list means no journey data. Only that case hides the list and shows the
		// no-connection toast. An empty but non-null list draws the day headers with no rows.
		if(activitys != null){
			// Each activity falls into exactly one bucket, chosen by its day string "1" to "7" and
			// one of the four time-area labels. For example, day "2" with "下午" goes to
			// afternoonforday2 and its two partner lists. An activity with any other day or label
			// matches no branch and is not shown.
			for (Activitys at : activitys) {
				if(at.TravelActivityDay.equals("1")&&at.TravelActivityTimeArea.equals("上午")){
					forenoonforday1.add(at.TravelActivityName);
					forenoonfordayMark1.add(at.TravelActivityCode);
					forenoonfordayImage1.add(at.TravelActivityCoverPath);
					continue;
				}else if(at.TravelActivityDay.equals("1")&&at.TravelActivityTimeArea.equals("中午")){
					noonforday1.add(at.TravelActivityName);
					noonfordayMark1.add(at.TravelActivityCode);
					noonfordayImage1.add(at.TravelActivityCoverPath);
					continue;
				}else if(at.TravelActivityDay.equals("1")&&at.TravelActivityTimeArea.equals("下午")){
					afternoonforday1.add(at.TravelActivityName);
					afternoonfordayMark1.add(at.TravelActivityCode);
					afternoonfordayImage1.add(at.TravelActivityCoverPath);
					continue;
				}else if(at.TravelActivityDay.equals("1")&&at.TravelActivityTimeArea.equals("晚上")){
					nightforday1.add(at.TravelActivityName);
					nightfordayMark1.add(at.TravelActivityCode);
					nightfordayImage1.add(at.TravelActivityCoverPath);
					continue;
				}else if(at.TravelActivityDay.equals("2")&&at.TravelActivityTimeArea.equals("上午")){
					forenoonforday2.add(at.TravelActivityName);
					forenoonfordayMark2.add(at.TravelActivityCode);
					forenoonfordayImage2.add(at.TravelActivityCoverPath);
					continue;
				}else if(at.TravelActivityDay.equals("2")&&at.TravelActivityTimeArea.equals("中午")){
					noonforday2.add(at.TravelActivityName);
					noonfordayMark2.add(at.TravelActivityCode);
					noonfordayImage2.add(at.TravelActivityCoverPath);
					continue;
				}else if(at.TravelActivityDay.equals("2")&&at.TravelActivityTimeArea.equals("下午")){
					afternoonforday2.add(at.TravelActivityName);
					afternoonfordayMark2.add(at.TravelActivityCode);
					afternoonfordayImage2.add(at.TravelActivityCoverPath);
					continue;
				}else if(at.TravelActivityDay.equals("2")&&at.TravelActivityTimeArea.equals("晚上")){
					nightforday2.add(at.TravelActivityName);
					nightfordayMark2.add(at.TravelActivityCode);
					nightfordayImage2.add(at.TravelActivityCoverPath);
					continue;
				}else if(at.TravelActivityDay.equals("3")&&at.TravelActivityTimeArea.equals("上午")){
					forenoonforday3.add(at.TravelActivityName);
					forenoonfordayMark3.add(at.TravelActivityCode);
					forenoonfordayImage3.add(at.TravelActivityCoverPath);
					continue;
				}else if(at.TravelActivityDay.equals("3")&&at.TravelActivityTimeArea.equals("中午")){
					noonforday3.add(at.TravelActivityName);
					noonfordayMark3.add(at.TravelActivityCode);
					noonfordayImage3.add(at.TravelActivityCoverPath);
					continue;
				}else if(at.TravelActivityDay.equals("3")&&at.TravelActivityTimeArea.equals("下午")){
					afternoonforday3.add(at.TravelActivityName);
					afternoonfordayMark3.add(at.TravelActivityCode);
					afternoonfordayImage3.add(at.TravelActivityCoverPath);
					continue;
				}else if(at.TravelActivityDay.equals("3")&&at.TravelActivityTimeArea.equals("晚上")){
					nightforday3.add(at.TravelActivityName);
					nightfordayMark3.add(at.TravelActivityCode);
					nightfordayImage3.add(at.TravelActivityCoverPath);
					continue;
				}else if(at.TravelActivityDay.equals("4")&&at.TravelActivityTimeArea.equals("上午")){
					forenoonforday4.add(at.TravelActivityName);
					forenoonfordayMark4.add(at.TravelActivityCode);
					forenoonfordayImage4.add(at.TravelActivityCoverPath);
					continue;
				}else if(at.TravelActivityDay.equals("4")&&at.TravelActivityTimeArea.equals("中午")){
					noonforday4.add(at.TravelActivityName);
					noonfordayMark4.add(at.TravelActivityCode);
					noonfordayImage4.add(at.TravelActivityCoverPath);
					continue;
				}else if(at.TravelActivityDay.equals("4")&&at.TravelActivityTimeArea.equals("下午")){
					afternoonforday4.add(at.TravelActivityName);
					afternoonfordayMark4.add(at.TravelActivityCode);
					afternoonfordayImage4.add(at.TravelActivityCoverPath);
					continue;
				}else if(at.TravelActivityDay.equals("4")&&at.TravelActivityTimeArea.equals("晚上")){
					nightforday4.add(at.TravelActivityName);
					nightfordayMark4.add(at.TravelActivityCode);
					nightfordayImage4.add(at.TravelActivityCoverPath);
					continue;
				}else if(at.TravelActivityDay.equals("5")&&at.TravelActivityTimeArea.equals("上午")){
					forenoonforday5.add(at.TravelActivityName);
					forenoonfordayMark5.add(at.TravelActivityCode);
					forenoonfordayImage5.add(at.TravelActivityCoverPath);
					continue;
				}else if(at.TravelActivityDay.equals("5")&&at.TravelActivityTimeArea.equals("中午")){
					noonforday5.add(at.TravelActivityName);
					noonfordayMark5.add(at.TravelActivityCode);
					noonfordayImage5.add(at.TravelActivityCoverPath);
					continue;
				}else if(at.TravelActivityDay.equals("5")&&at.TravelActivityTimeArea.equals("下午")){
					afternoonforday5.add(at.TravelActivityName);
					afternoonfordayMark5.add(at.TravelActivityCode);
					afternoonfordayImage5.add(at.TravelActivityCoverPath);
					continue;
				}else if(at.TravelActivityDay.equals("5")&&at.TravelActivityTimeArea.equals("晚上")){
					nightforday5.add(at.TravelActivityName);
					nightfordayMark5.add(at.TravelActivityCode);
					nightfordayImage5.add(at.TravelActivityCoverPath);
					continue;
				}else if(at.TravelActivityDay.equals("6")&&at.TravelActivityTimeArea.equals("上午")){
					forenoonforday6.add(at.TravelActivityName);
					forenoonfordayMark6.add(at.TravelActivityCode);
					forenoonfordayImage6.add(at.TravelActivityCoverPath);
					continue;
				}else if(at.TravelActivityDay.equals("6")&&at.TravelActivityTimeArea.equals("中午")){
					noonforday6.add(at.TravelActivityName);
					noonfordayMark6.add(at.TravelActivityCode);
					noonfordayImage6.add(at.TravelActivityCoverPath);
					continue;
				}else if(at.TravelActivityDay.equals("6")&&at.TravelActivityTimeArea.equals("下午")){
					afternoonforday6.add(at.TravelActivityName);
					afternoonfordayMark6.add(at.TravelActivityCode);
					afternoonfordayImage6.add(at.TravelActivityCoverPath);
					continue;
				}else if(at.TravelActivityDay.equals("6")&&at.TravelActivityTimeArea.equals("晚上")){
					nightforday6.add(at.TravelActivityName);
					nightfordayMark6.add(at.TravelActivityCode);
					nightfordayImage6.add(at.TravelActivityCoverPath);
					continue;
				}else if(at.TravelActivityDay.equals("7")&&at.TravelActivityTimeArea.equals("上午")){
					forenoonforday7.add(at.TravelActivityName);
					forenoonfordayMark7.add(at.TravelActivityCode);
					forenoonfordayImage7.add(at.TravelActivityCoverPath);
					continue;
				}else if(at.TravelActivityDay.equals("7")&&at.TravelActivityTimeArea.equals("中午")){
					noonforday7.add(at.TravelActivityName);
					noonfordayMark7.add(at.TravelActivityCode);
					noonfordayImage7.add(at.TravelActivityCoverPath);
					continue;
				}else if(at.TravelActivityDay.equals("7")&&at.TravelActivityTimeArea.equals("下午")){
					afternoonforday7.add(at.TravelActivityName);
					afternoonfordayMark7.add(at.TravelActivityCode);
					afternoonfordayImage7.add(at.TravelActivityCoverPath);
					continue;
				}else if(at.TravelActivityDay.equals("7")&&at.TravelActivityTimeArea.equals("晚上")){
					nightforday7.add(at.TravelActivityName);
					nightfordayMark7.add(at.TravelActivityCode);
					nightfordayImage7.add(at.TravelActivityCoverPath);
					continue;
				}
			}
			//定义天数
			List<View> textDays = new ArrayList<View>();
			// The loop runs min(days, 7) times. With days = 9, only j = 0 to 6 run, and activities
			// for later days are not in any bucket anyway.
			for (int j = 0; j < days && j < stringdays.length; j++) {
				View day = LayoutInflater.from(travelInfoNewActivityNewNew).inflate(
						R.layout.task_section, null);
				TextView text = (TextView) day.findViewById(R.id.tv_status);
				text.setText(stringdays[j]);
				textDays.add(day);
				// Iteration j draws day j + 1 using that day's twelve lists, in the fixed order
				// morning, noon, afternoon, night.
				if(j==0){
					DataEachDay(isDays1, forenoonfordayImage1, forenoonforday1, forenoonfordayMark1, noonfordayImage1, noonforday1, noonfordayMark1, afternoonfordayImage1, afternoonforday1, afternoonfordayMark1, nightfordayImage1, nightforday1, nightfordayMark1,textDays,j);
				}else if(j==1){
					DataEachDay(isDays2, forenoonfordayImage2, forenoonforday2, forenoonfordayMark2, noonfordayImage2, noonforday2, noonfordayMark2, afternoonfordayImage2, afternoonforday2, afternoonfordayMark2, nightfordayImage2, nightforday2, nightfordayMark2,textDays,j);
				}else if(j==2){
					DataEachDay(isDays3, forenoonfordayImage3, forenoonforday3, forenoonfordayMark3, noonfordayImage3, noonforday3, noonfordayMark3, afternoonfordayImage3, afternoonforday3, afternoonfordayMark3, nightfordayImage3, nightforday3, nightfordayMark3,textDays,j);
				}else if(j==3){
					DataEachDay(isDays4, forenoonfordayImage4, forenoonforday4, forenoonfordayMark4, noonfordayImage4, noonforday4, noonfordayMark4, afternoonfordayImage4, afternoonforday4, afternoonfordayMark4, nightfordayImage4, nightforday4, nightfordayMark4,textDays,j);
				}else if(j==4){
					DataEachDay(isDays5, forenoonfordayImage5, forenoonforday5, forenoonfordayMark5, noonfordayImage5, noonforday5, noonfordayMark5, afternoonfordayImage5, afternoonforday5, afternoonfordayMark5, nightfordayImage5, nightforday5, nightfordayMark5,textDays,j);
				}else if(j==5){
					DataEachDay(isDays6, forenoonfordayImage6, forenoonforday6, forenoonfordayMark6, noonfordayImage6, noonforday6, noonfordayMark6, afternoonfordayImage6, afternoonforday6, afternoonfordayMark6, nightfordayImage6, nightforday6, nightfordayMark6,textDays,j);
				}else if(j==6){
					DataEachDay(isDays7, forenoonfordayImage7, forenoonforday7, forenoonfordayMark7, noonfordayImage7, noonforday7, noonfordayMark7, afternoonfordayImage7, afternoonforday7, afternoonfordayMark7, nightfordayImage7, nightforday7, nightfordayMark7,textDays,j);
				}
				
			}
		}else{
			// With no activity list the timeline is hidden, and isFooter stays true, so
			// onCreateView does not attach the footer afterwards.
			ll_journey.setVisibility(View.GONE);
			isFooter = true;
			Toast.makeText(travelInfoNewActivityNewNew, "无网络连接", 0).show();
		}
	}
	/**
	 * 疏通数据
	 * @param isDays1
	 * @param forenoonforday
	 * @param forenoonfordayMark
	 * @param noonfordayImage
	 * @param noonforday
	 * @param noonfordayMark
	 * @param afternoonfordayImage
	 * @param afternoonforday
	 * @param afternoonfordayMark
	 * @param nightfordayImage
	 * @param nightforday
	 * @param nightfordayMark
	 * @param textDays
	 * @param j
	 */
	private void DataEachDay(boolean isDays1,List<String> forenoonfordayImage, List<String> forenoonforday,
			List<String> forenoonfordayMark,List<String> noonfordayImage, List<String> noonforday,
			List<String> noonfordayMark,
			List<String> afternoonfordayImage,List<String> afternoonforday,
			List<String> afternoonfordayMark,
			List<String> nightfordayImage,List<String> nightforday,List<String> nightfordayMark,
			List<View> textDays, int j) {
		// Adds the day header first, then the rows for the four slots in a fixed order. itemId is
		// incremented before each row. For example, if day one has two morning rows and one noon
		// row, they get ids 1, 2 and 3, and day two continues at 4.
		ll_journey.addView(textDays.get(j));
		for (int i = 0; i < forenoonforday.size(); i++) {
			itemId++;
			addItemView(forenoonfordayImage,forenoonforday,forenoonfordayMark,i,"上午",itemId);
		}
		for (int i = 0; i < noonforday.size(); i++) {
			itemId++;
			addItemView(noonfordayImage,noonforday,noonfordayMark,i,"中午",itemId);
		}
		for (int i = 0; i < afternoonforday.size(); i++) {
			itemId++;
			addItemView(afternoonfordayImage,afternoonforday,afternoonfordayMark,i,"下午",itemId);
		}
		for (int i = 0; i < nightforday.size(); i++) {
			itemId++;
			addItemView(nightfordayImage,nightforday,nightfordayMark,i,"晚上",itemId);
		}
	}

	/**
	 * 疏通Activity数据
	 * @param dayImage  
	 * @param itemData
	 * @param i
	 * @param timeArea
	 * @param itemId 行程id
	 */
		@SuppressWarnings("deprecation")
		private void addItemView(List<String> dayImage,List<String> itemData,List<String> itemMark,int i,String timeArea,int itemId) {
			
			//设置行程信息
			View itemView = LayoutInflater.from(travelInfoNewActivityNewNew).inflate(
					R.layout.timeline_journey_new, null);
			// Both halves of the row store the activity code as text. The left and right click
			// listeners read these views back to find the tapped activity, so the text must stay
			// the raw code.
			TextView tv_isMark = (TextView) itemView.findViewById(R.id.tv_isMark);
			tv_isMark.setText(itemMark.get(i));
			TextView tv_isMarkRight = (TextView) itemView.findViewById(R.id.tv_isMarkRight);
			tv_isMarkRight.setText(itemMark.get(i));
			ImageView imageView = (ImageView) itemView.findViewById(R.id.iv_titleIcon);
			ImageView iv_journeyIcon = (ImageView) itemView.findViewById(R.id.iv_journeyIcon);
			TextView desc;
			for (Activitys at : activitys) {
				if(at.TravelActivityCode==itemMark.get(i)){
					// Seven type names map to seven type icons, each paired with the same gray
					// circle. A name outside these seven leaves both images at the layout
					// defaults.
					if(at.TravelActivityTypeName.equals("吃")){
						iv_journeyIcon.setImageResource(R.drawable.journey_circle_gray);
						imageView.setImageResource(R.drawable.journey_eat_x);
					}else if(at.TravelActivityTypeName.equals("住")){
						iv_journeyIcon.setImageResource(R.drawable.journey_circle_gray);
						imageView.setImageResource(R.drawable.journey_hotel_x);
					}else if(at.TravelActivityTypeName.equals("游")){
						iv_journeyIcon.setImageResource(R.drawable.journey_circle_gray);
						imageView.setImageResource(R.drawable.journey_scenic_x);
					}else if(at.TravelActivityTypeName.equals("休")){
						iv_journeyIcon.setImageResource(R.drawable.journey_circle_gray);
						imageView.setImageResource(R.drawable.journey_rest_x);
					}else if(at.TravelActivityTypeName.equals("娱")){
						iv_journeyIcon.setImageResource(R.drawable.journey_circle_gray);
						imageView.setImageResource(R.drawable.journey_recreation_x);
					}else if(at.TravelActivityTypeName.equals("购")){
						iv_journeyIcon.setImageResource(R.drawable.journey_circle_gray);
						imageView.setImageResource(R.drawable.journey_shop_x);
					}else if(at.TravelActivityTypeName.equals("行")){
						iv_journeyIcon.setImageResource(R.drawable.journey_circle_gray);
						imageView.setImageResource(R.drawable.journey_traffic_x);
					}
				}
			}
			desc = (TextView) itemView.findViewById(R.id.title);
			// Shows the activity name. itemData holds names in the same order as the codes in
			// itemMark, so index i gives the matching pair.
			desc.setText(itemData.get(i));
			
			//设置时间轴
			View lineAbove = itemView.findViewById(R.id.lineAbove);
			TextView show_time = (TextView) itemView
					.findViewById(R.id.show_time);
			TextView show_time1 = (TextView) itemView
					.findViewById(R.id.show_time1);
			// Places the slot label and trims the connecting line by the slot's row count. The
			// label goes on row (size - 1) / 2: odd counts use show_time and even counts use
			// show_time1. For example, with 4 rows the label appears on row 1 in show_time1. For 2
			// to 6 rows, lineAbove is hidden on every row but the last. A single row keeps its
			// line. More than 6 rows get no timeline changes.
			if (itemData.size() == 1) {
				show_time1.setVisibility(View.GONE);
				show_time.setVisibility(View.VISIBLE);
				show_time.setText(timeArea);
			} else if (itemData.size() == 2) {
				if (i == 0) {
					show_time1.setText(timeArea);
					show_time1.setVisibility(View.VISIBLE);
					show_time.setVisibility(View.GONE);
					lineAbove.setVisibility(View.GONE);
				}

			} else if (itemData.size() == 3) {
				if (i == 0) {
					lineAbove.setVisibility(View.GONE);
				}
				if (i == 1) {
					show_time1.setVisibility(View.GONE);
					show_time.setVisibility(View.VISIBLE);
					show_time.setText(timeArea);
					lineAbove.setVisibility(View.GONE);
				}
			} else if (itemData.size() == 4) {
				if (i == 0) {
					lineAbove.setVisibility(View.GONE);
				}
				if (i == 1) {
					show_time1.setText(timeArea);
					show_time1.setVisibility(View.VISIBLE);
					show_time.setVisibility(View.GONE);
					lineAbove.setVisibility(View.GONE);
				}
				if (i == 2) {
					lineAbove.setVisibility(View.GONE);
				}
			} else if (itemData.size() == 5) {
				if (i == 0) {
					lineAbove.setVisibility(View.GONE);
				}
				if (i == 1) {
					lineAbove.setVisibility(View.GONE);
				}
				if (i == 2) {
					show_time1.setVisibility(View.GONE);
					show_time.setVisibility(View.VISIBLE);
					show_time.setText(timeArea);
					lineAbove.setVisibility(View.GONE);
				}
				if (i == 3) {
					lineAbove.setVisibility(View.GONE);
				}
			} else if (itemData.size() == 6) {
				if (i == 0) {
					lineAbove.setVisibility(View.GONE);
				}
				if (i == 1) {
					lineAbove.setVisibility(View.GONE);
				}
				if (i == 2) {
					lineAbove.setVisibility(View.GONE);
					show_time1.setText(timeArea);
					show_time1.setVisibility(View.VISIBLE);
					show_time.setVisibility(View.GONE);
				}
				if (i == 3) {
					lineAbove.setVisibility(View.GONE);
				}
				if (i == 4) {
					lineAbove.setVisibility(View.GONE);
				}
			}
			
			//设置拉去网络
			View ll_leftitem = itemView.findViewById(R.id.ll_leftitem);
			// Both halves of the row share itemId as their view id. The click listeners read
			// tv_isMark or tv_isMarkRight to find out which activity was tapped.
			ll_leftitem.setId(itemId);
			ll_leftitem.setOnClickListener(itemLeftClickListener);
			View ll_leftright = itemView.findViewById(R.id.ll_leftright);
			ll_leftright.setId(itemId);
			ll_leftright.setOnClickListener(itemRightClickListener);
			
			// Appended right after the previous row, so the on-screen order equals the call order
			// from DataEachDay: day header, then slot rows.
			ll_journey.addView(itemView);
		}

		/**
		 * One listener instance serves every left half. The clicked view is the row's own left
		 * LinearLayout, so findViewById on it reaches only that row's tv_isMark.
		 */
		OnClickListener itemLeftClickListener = new OnClickListener() {
			String isCode ;
			@Override
			public void onClick(View v) {
				// Assumes the listener sits only on the LinearLayout halves set up in addItemView.
				// Any other view would fail this cast.
				LinearLayout ll = (LinearLayout) v;
				TextView tv_isMark = (TextView) ll.findViewById(R.id.tv_isMark);
				String journeyName = tv_isMark.getText().toString();
				// The activity is looked up by the code shown in the row, so the order in which
				// the rows were added does not matter.
				getHtmlUrl(journeyName,findActivity(journeyName));
			}
		};
		OnClickListener itemRightClickListener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				LinearLayout ll = (LinearLayout) v;
				TextView tv_isMarkRight = (TextView) ll.findViewById(R.id.tv_isMarkRight);
				String journeyName = tv_isMarkRight.getText().toString();
				// This finds the activity the same way as the left listener. Here the result
				// leads to map navigation instead of the info page.
				getHtmlUrlForNati(journeyName,findActivity(journeyName));
			}
		};

		/**
		 * Linear scan of the journey's activities that returns the first one whose code equals the
		 * given code, or null when none matches. Rows are built from this same list, so a tapped
		 * row's code normally matches. getHtmlUrl and getHtmlUrlForNati dereference the result, so
		 * a null would throw there.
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
	 * 头部按钮点击事件
	 */
	private void clickHeader() {
		// Shows the first departure entry. routePre is known to be non-empty here because
		// onCreateView checks its size first.
		tv_destinationInfo.setText(bkJourney.routePre.get(0).TravelRoutePreName);
		System.out.println("++++++++++++++启程数据="+bkJourney.routePre.get(0).TravelRoutePreName);

		// The destination text and the whole header open the same ready-to-go page. The route code
		// is read from TravelInfoSaveBean when the user taps, not when the listener is set.
		tv_destinationInfo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(travelInfoNewActivityNewNew,ReadyToGoNewActivity.class);
				String urlString = "http://m.tripguide.example/readysetout.html?hidetitlebar=1&"+"routeCode="+TravelInfoSaveBean.travelRouteCode;
				intent.putExtra("url", urlString);
				travelInfoNewActivityNewNew.startActivity(intent);
			}
		});
		ll_header.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
					Intent intent = new Intent(travelInfoNewActivityNewNew,ReadyToGoNewActivity.class);
					String urlString = "http://m.tripguide.example/readysetout.html?hidetitlebar=1&"+"routeCode="+TravelInfoSaveBean.travelRouteCode;
					intent.putExtra("url", urlString);
					travelInfoNewActivityNewNew.startActivity(intent);
			}
		});
	}
	
	/**
	 * 根据得到的Url联网查询
	 * @param journeyName 
	 * @param activitys 
	 */
	private void getHtmlUrl(String journeyName,Activitys activitys) {
		// Builds the list query from the activity's type code. For example, type "4" with code
		// "A1" gives base + "RouteInfo_getScenicspotsList.do?TravelActivityCode=A1".
		// activityInfoUrl is set before the request, so mHandler finds the template when the
		// response arrives. Type "3" shows a dialog and leaves url as the bare base.
		String url = Constant.testBaseUrl;
		if (activitys.TravelActivityTypeCode.equals("1")) {
			url += "RouteInfo_getRestaurantList.do";
			activityInfoUrl = activitys.ActivityInfoUrl;
			url += "?TravelActivityCode="+journeyName;
		}else if(activitys.TravelActivityTypeCode.equals("2")){
			url += "RouteInfo_getHotles.do";
			activityInfoUrl = activitys.ActivityInfoUrl;
			url += "?TravelActivityCode="+journeyName;
		}else if(activitys.TravelActivityTypeCode.equals("3")){
			// Type code "3" has no list endpoint here. The user gets a "no related info" dialog
			// instead.
			AlertDialog.Builder dialog = new  AlertDialog.Builder(travelInfoNewActivityNewNew).setTitle ("提示").setMessage ("没有相关资讯");
			dialog.create().show();
		}else if(activitys.TravelActivityTypeCode.equals("4")){
			url += "RouteInfo_getScenicspotsList.do";
			activityInfoUrl = activitys.ActivityInfoUrl;
			url += "?TravelActivityCode="+journeyName;
		}else if(activitys.TravelActivityTypeCode.equals("5")){
			url += "RouteInfo_getShopPlaceList.do";
			activityInfoUrl = activitys.ActivityInfoUrl;
			url += "?TravelActivityCode="+journeyName;
		}else if(activitys.TravelActivityTypeCode.equals("6")){
			url += "RouteInfo_getFunPlaceList.do";
			activityInfoUrl = activitys.ActivityInfoUrl;
			url += "?TravelActivityCode="+journeyName;
		}else if(activitys.TravelActivityTypeCode.equals("7")){
			url += "RouteInfo_getRestPlaceList.do";
			activityInfoUrl = activitys.ActivityInfoUrl;
			url += "?TravelActivityCode="+journeyName;
		}
		System.out.println("++++++++++++咨询url="+url);
		// The type code goes with the request so the response callback knows which bean class to
		// parse into and which handler message to send.
		loadCollectData(url,activitys.TravelActivityTypeCode);
	}
	
	/**
	 * 根据标志位获得URL(原生的)
	 * @param journeyName 
	 * @param activitys 
	 */
	private void getHtmlUrlForNati(String journeyName,Activitys activitys) {
		// Uses the same type-to-endpoint mapping as getHtmlUrl, but the response leads to map
		// navigation instead of a web page. Type "3" shows a short "no data" toast in place of the
		// dialog.
		String url = Constant.testBaseUrl;
		if (activitys.TravelActivityTypeCode.equals("1")) {
			url += "RouteInfo_getRestaurantList.do";
			activityInfoUrl = activitys.ActivityInfoUrl;
			url += "?TravelActivityCode="+journeyName;
		}else if(activitys.TravelActivityTypeCode.equals("2")){
			url += "RouteInfo_getHotles.do";
			activityInfoUrl = activitys.ActivityInfoUrl;
			url += "?TravelActivityCode="+journeyName;
		}else if(activitys.TravelActivityTypeCode.equals("3")){
			Toast.makeText(travelInfoNewActivityNewNew, "无数据", 0).show();
		}else if(activitys.TravelActivityTypeCode.equals("4")){
			url += "RouteInfo_getScenicspotsList.do";
			activityInfoUrl = activitys.ActivityInfoUrl;
			url += "?TravelActivityCode="+journeyName;
		}else if(activitys.TravelActivityTypeCode.equals("5")){
			url += "RouteInfo_getShopPlaceList.do";
			activityInfoUrl = activitys.ActivityInfoUrl;
			url += "?TravelActivityCode="+journeyName;
		}else if(activitys.TravelActivityTypeCode.equals("6")){
			url += "RouteInfo_getFunPlaceList.do";
			activityInfoUrl = activitys.ActivityInfoUrl;
			url += "?TravelActivityCode="+journeyName;
		}else if(activitys.TravelActivityTypeCode.equals("7")){
			url += "RouteInfo_getRestPlaceList.do";
			activityInfoUrl = activitys.ActivityInfoUrl;
			url += "?TravelActivityCode="+journeyName;
		}
		System.out.println("++++++++++++咨询url="+url);
		// The code passed here selects both the bean class and the navigation branch inside
		// loadCollectDataNati's callback.
		loadCollectDataNati(url,activitys.TravelActivityTypeCode);
	}
	/**
	 * 吃的信息和住的信息
	 * @param url
	 * @param type 
	 */
	private void loadCollectData(String url, final String type) {
		System.out.println("+++++++++++++url"+url);
		// Asynchronous GET with no request parameters. The response arrives in onSuccess as an
		// already parsed JSONObject, which is turned back into a string for Gson.
		MyApplication.asyncHttpClient.get(url, null,new JsonHttpResponseHandler() {
			private ProgressDialog dialog;

 			@Override
			public void onStart() {
				super.onStart();
				// A cancellable progress dialog opens when the request starts and closes in
				// onSuccess. Touching outside it also dismisses it.
				dialog = new ProgressDialog(travelInfoNewActivityNewNew);
				dialog.setMessage("正在加载...");
				dialog.setCancelable(true);
				dialog.setCanceledOnTouchOutside(true);
				dialog.show();// 启动等待框
			}
 
			@Override
			public void onFinish() {
			}

			@Override
			public void onFailure(Throwable arg0) {
				LogUtils.d("不能连接网络");
			}

			@Override
			public void onSuccess(JSONObject json) {
				if (dialog != null) {
					dialog.dismiss();// 关闭等待框
				}
				
				// Maps each type code to its bean and handler message: "1" to restaurant and
				// message 4, "2" to hotel and 1, "4" to scenic and 3, "6" to entertainment and 5,
				// "7" to rest place and 2. If Gson throws, the stack trace is printed and no
				// message is sent.
				try {
					if(type.equals("1")){
						journeyRestaurantSelectBean = GsonTools.changeGsonToBean(json.toString(),JourneyRestaurantSelectBean.class);
						// Handing the result to mHandler splits parsing from navigation. The bean
						// field is assigned on the line before, so the handler always reads the
						// response that triggered it.
						mHandler.sendEmptyMessage(4);
					}else if(type.equals("2")){
						journeyhotelSelectBean = GsonTools.changeGsonToBean(json.toString(),JourneyhotelSelectBean.class);
						mHandler.sendEmptyMessage(1);
					}else if(type.equals("3")){
						
					}else if(type.equals("4")){
						journeyScenicSelectBean = GsonTools.changeGsonToBean(json.toString(),JourneyScenicSelectBean.class);
						System.out.println("++++++++++++++游的信息="+journeyScenicSelectBean.scenicList.size());
						mHandler.sendEmptyMessage(3);
					}else if(type.equals("5")){
					}else if(type.equals("6")){
						journeyEntertainmentSelectBean = GsonTools.changeGsonToBean(json.toString(),JourneyEntertainmentSelectBean.class);
						mHandler.sendEmptyMessage(5);
						
					}else if(type.equals("7")){
						journeyRestSelectBean = GsonTools.changeGsonToBean(json.toString(),JourneyRestSelectBean.class);
						mHandler.sendEmptyMessage(2);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	/**
	 * 进行网络判断点击跳转
	 * @param url
	 * @param type 
	 */
	private void loadCollectDataNati(String url, final String type) {
		System.out.println("+++++++++++++url"+url);
		// Same request as loadCollectData, but this callback navigates directly instead of going
		// through mHandler. A failure shows a toast as well as the log line.
		MyApplication.asyncHttpClient.get(url, null,new JsonHttpResponseHandler() {
			
			private ProgressDialog dialog;
			
			@Override
			public void onStart() {
				super.onStart();
				dialog = new ProgressDialog(travelInfoNewActivityNewNew);
				dialog.setMessage("正在加载...");
				dialog.setCancelable(true);
				dialog.setCanceledOnTouchOutside(true);
				dialog.show();// 启动等待框
			}

			@Override
			public void onFinish() {
			}

			@Override
			public void onFailure(Throwable arg0) {
				LogUtils.d("不能连接网络");
				Toast.makeText(travelInfoNewActivityNewNew, "亲！不能连接网络", 0).show();
			}

			@Override
			public void onSuccess(JSONObject json) {
				if (dialog != null) {
					dialog.dismiss();// 关闭等待框
				}
					LogUtils.d("网络数据"+json.toString());
					
				try {
					if(type.equals("1")){
						journeyRestaurantSelectBean = GsonTools.changeGsonToBean(json.toString(),JourneyRestaurantSelectBean.class);
						// One restaurant sets the shared target coordinates and opens the
						// navigation-mode screen directly. Several restaurants open the list
						// screen with the bean, the template and journeyType "1" in
						// TravelInfoSaveBean, like the handler's list branch.
						if(journeyRestaurantSelectBean.restaurantList.size()==1){
							Intent intent = new Intent(travelInfoNewActivityNewNew,NavigationModeSelectGDMapActivityNew.class);
							double travelActivityCenterLng = Double.parseDouble(journeyRestaurantSelectBean.restaurantList.get(0).lng);
							double travelActivityCenterLat = Double.parseDouble(journeyRestaurantSelectBean.restaurantList.get(0).lat);
							// The navigation screen gets no extras. The target reaches it only
							// through these static Constant fields, so they must be written before
							// startActivity.
							Constant.travelActivityCenterLng = travelActivityCenterLng;
							Constant.travelActivityCenterLat = travelActivityCenterLat;
							System.out.println("==="+travelActivityCenterLng+"===="+travelActivityCenterLat);
							travelInfoNewActivityNewNew.startActivity(intent);
						}else if(journeyRestaurantSelectBean.restaurantList.size()>1){
							Intent intent = new Intent(travelInfoNewActivityNewNew,JourneyRestaurantSelectLists.class);
							TravelInfoSaveBean.journeyRestaurantSelectBean = journeyRestaurantSelectBean;
							TravelInfoSaveBean.journeyRestaurantUrl = activityInfoUrl;
							TravelInfoSaveBean.journeyType = "1";
							travelInfoNewActivityNewNew.startActivity(intent);
						}else{
							Intent intent = new Intent(travelInfoNewActivityNewNew,NavigationModeSelectGDMapActivityNew.class);
							double travelActivityCenterLng = Double.parseDouble(journeyRestaurantSelectBean.restaurantList.get(0).lng);
							double travelActivityCenterLat = Double.parseDouble(journeyRestaurantSelectBean.restaurantList.get(0).lat);
							Constant.travelActivityCenterLng = travelActivityCenterLng;
							Constant.travelActivityCenterLat = travelActivityCenterLat;
							System.out.println("==="+travelActivityCenterLng+"===="+travelActivityCenterLat);
							travelInfoNewActivityNewNew.startActivity(intent);
						}
					}else if(type.equals("2")){
						// Hotel results follow the restaurant pattern: one hotel navigates
						// straight to its coordinates, and several go to the list screen with
						// journeyType "2".
						journeyhotelSelectBean = GsonTools.changeGsonToBean(json.toString(),JourneyhotelSelectBean.class);
						if(journeyhotelSelectBean.hoteList.size()==1){
							
							Intent intent = new Intent(travelInfoNewActivityNewNew,NavigationModeSelectGDMapActivityNew.class);
							double travelActivityCenterLng = Double.parseDouble(journeyhotelSelectBean.hoteList.get(0).lng);
							double travelActivityCenterLat = Double.parseDouble(journeyhotelSelectBean.hoteList.get(0).lat);
							Constant.travelActivityCenterLng = travelActivityCenterLng;
							Constant.travelActivityCenterLat = travelActivityCenterLat;
							System.out.println("==="+travelActivityCenterLng+"===="+travelActivityCenterLat);
							travelInfoNewActivityNewNew.startActivity(intent);
						}else if(journeyhotelSelectBean.hoteList.size()>1){
							Intent intent = new Intent(travelInfoNewActivityNewNew,JourneyRestaurantSelectLists.class);
							TravelInfoSaveBean.journeyhotelSelectBean = journeyhotelSelectBean;
							TravelInfoSaveBean.journeyHotelUrl = activityInfoUrl;
							TravelInfoSaveBean.journeyType = "2";
							travelInfoNewActivityNewNew.startActivity(intent);
						}else{
							Intent intent = new Intent(travelInfoNewActivityNewNew,NavigationModeSelectGDMapActivityNew.class);
							double travelActivityCenterLng = Double.parseDouble(journeyhotelSelectBean.hoteList.get(0).lng);
							double travelActivityCenterLat = Double.parseDouble(journeyhotelSelectBean.hoteList.get(0).lat);
							Constant.travelActivityCenterLng = travelActivityCenterLng;
							Constant.travelActivityCenterLat = travelActivityCenterLat;
							System.out.println("==="+travelActivityCenterLng+"===="+travelActivityCenterLat);
							travelInfoNewActivityNewNew.startActivity(intent);
						}
					}else if(type.equals("3")){
					}else if(type.equals("4")){
						// Scenic-spot results follow the same pattern. The list branch stores the
						// bean in TravelInfoSaveBean.journeyScenicSelectBean with journeyType "4".
						journeyScenicSelectBean = GsonTools.changeGsonToBean(json.toString(),JourneyScenicSelectBean.class);
						if(journeyScenicSelectBean.scenicList.size()==1){
							Intent intent = new Intent(travelInfoNewActivityNewNew,NavigationModeSelectGDMapActivityNew.class);
							double travelActivityCenterLng = Double.parseDouble(journeyScenicSelectBean.scenicList.get(0).lng);
							double travelActivityCenterLat = Double.parseDouble(journeyScenicSelectBean.scenicList.get(0).lat);
							Constant.travelActivityCenterLng = travelActivityCenterLng;
							Constant.travelActivityCenterLat = travelActivityCenterLat;
							System.out.println("==="+travelActivityCenterLng+"===="+travelActivityCenterLat);
							travelInfoNewActivityNewNew.startActivity(intent);
						}else if(journeyScenicSelectBean.scenicList.size()>1){
							Intent intent = new Intent(travelInfoNewActivityNewNew,JourneyRestaurantSelectLists.class);
							TravelInfoSaveBean.journeyScenicSelectBean = journeyScenicSelectBean;
							System.out.println("+++++++++++++有的size="+TravelInfoSaveBean.journeyScenicSelectBean.scenicList.size());

							TravelInfoSaveBean.journeyScenicUrl = activityInfoUrl;
							TravelInfoSaveBean.journeyType = "4";
							travelInfoNewActivityNewNew.startActivity(intent);
						}else{
							Intent intent = new Intent(travelInfoNewActivityNewNew,NavigationModeSelectGDMapActivityNew.class);
							double travelActivityCenterLng = Double.parseDouble(journeyScenicSelectBean.scenicList.get(0).lng);
							double travelActivityCenterLat = Double.parseDouble(journeyScenicSelectBean.scenicList.get(0).lat);
							Constant.travelActivityCenterLng = travelActivityCenterLng;
							Constant.travelActivityCenterLat = travelActivityCenterLat;
							System.out.println("==="+travelActivityCenterLng+"===="+travelActivityCenterLat);
							travelInfoNewActivityNewNew.startActivity(intent);
						}
					}else if(type.equals("5")){
					}else if(type.equals("6")){
						// Entertainment results follow the same pattern, with the bean stored in
						// TravelInfoSaveBean.journeyEntertainmentSelectBean and journeyType "6".
						journeyEntertainmentSelectBean = GsonTools.changeGsonToBean(json.toString(),JourneyEntertainmentSelectBean.class);
						if(journeyEntertainmentSelectBean.funPlaceList.size()==1){
							Intent intent = new Intent(travelInfoNewActivityNewNew,NavigationModeSelectGDMapActivityNew.class);
							double travelActivityCenterLng = Double.parseDouble(journeyEntertainmentSelectBean.funPlaceList.get(0).lng);
							double travelActivityCenterLat = Double.parseDouble(journeyEntertainmentSelectBean.funPlaceList.get(0).lat);
							Constant.travelActivityCenterLng = travelActivityCenterLng;
							Constant.travelActivityCenterLat = travelActivityCenterLat;
							System.out.println("==="+travelActivityCenterLng+"===="+travelActivityCenterLat);
							travelInfoNewActivityNewNew.startActivity(intent);
						}else if(journeyEntertainmentSelectBean.funPlaceList.size()>1){
							Intent intent = new Intent(travelInfoNewActivityNewNew,JourneyRestaurantSelectLists.class);
							TravelInfoSaveBean.journeyEntertainmentSelectBean = journeyEntertainmentSelectBean;
							TravelInfoSaveBean.journeyEntertainmentUrl = activityInfoUrl;
							TravelInfoSaveBean.journeyType = "6";
							travelInfoNewActivityNewNew.startActivity(intent);
						}else{
							Intent intent = new Intent(travelInfoNewActivityNewNew,NavigationModeSelectGDMapActivityNew.class);
							double travelActivityCenterLng = Double.parseDouble(journeyEntertainmentSelectBean.funPlaceList.get(0).lng);
							double travelActivityCenterLat = Double.parseDouble(journeyEntertainmentSelectBean.funPlaceList.get(0).lat);
							Constant.travelActivityCenterLng = travelActivityCenterLng;
							Constant.travelActivityCenterLat = travelActivityCenterLat;
							System.out.println("==="+travelActivityCenterLng+"===="+travelActivityCenterLat);
							travelInfoNewActivityNewNew.startActivity(intent);
						}
					}else if(type.equals("7")){
						// Rest-place results follow the same pattern, with journeyType "7" and the
						// rest template stored in TravelInfoSaveBean.journeyRestUrl.
						journeyRestSelectBean = GsonTools.changeGsonToBean(json.toString(),JourneyRestSelectBean.class);
						if(journeyRestSelectBean.restPlaceList.size()==1){
							Intent intent = new Intent(travelInfoNewActivityNewNew,NavigationModeSelectGDMapActivityNew.class);
							double travelActivityCenterLng = Double.parseDouble(journeyRestSelectBean.restPlaceList.get(0).lng);
							double travelActivityCenterLat = Double.parseDouble(journeyRestSelectBean.restPlaceList.get(0).lat);
							Constant.travelActivityCenterLng = travelActivityCenterLng;
							Constant.travelActivityCenterLat = travelActivityCenterLat;
							System.out.println("==="+travelActivityCenterLng+"===="+travelActivityCenterLat);
							travelInfoNewActivityNewNew.startActivity(intent);
						}else if(journeyRestSelectBean.restPlaceList.size()>1){
							Intent intent = new Intent(travelInfoNewActivityNewNew,JourneyRestaurantSelectLists.class);
							TravelInfoSaveBean.journeyRestSelectBean = journeyRestSelectBean;
							TravelInfoSaveBean.journeyRestUrl = activityInfoUrl;
							TravelInfoSaveBean.journeyType = "7";
							travelInfoNewActivityNewNew.startActivity(intent);
						}else{
							Intent intent = new Intent(travelInfoNewActivityNewNew,NavigationModeSelectGDMapActivityNew.class);
							double travelActivityCenterLng = Double.parseDouble(journeyRestSelectBean.restPlaceList.get(0).lng);
							double travelActivityCenterLat = Double.parseDouble(journeyRestSelectBean.restPlaceList.get(0).lat);
							Constant.travelActivityCenterLng = travelActivityCenterLng;
							Constant.travelActivityCenterLat = travelActivityCenterLat;
							System.out.println("==="+travelActivityCenterLng+"===="+travelActivityCenterLat);
							travelInfoNewActivityNewNew.startActivity(intent);
						}
					}
				} catch (Exception e) {
					// Any exception from Gson, from a list access or from parsing a coordinate
					// ends up here. Only a line is printed, and no screen opens.
					System.out.println("---------------解析失败");
				}

			}
		});
	}
	/**
	 * Another way to reach navigation, using the xUtils client. The raw response body is passed to
	 * Gson as a string. The branches match loadCollectDataNati: one result navigates to its
	 * coordinates and several open the list screen. It reads activityInfoUrl, so a template must
	 * already be set by an earlier call.
	 */
	protected void getDataForNati(final String url,final String type, final int i ){
		System.out.println("+++++++++++url="+url);
		MyApplication.http.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
					private ProgressDialog dialog;

					// 开始连接时调用
					@Override
					public void onStart() {
						super.onStart();
						// Opens the same cancellable loading dialog as the other requests.
						// onSuccess closes it once the body has arrived, before parsing starts.
						dialog = new ProgressDialog(travelInfoNewActivityNewNew);
						dialog.setMessage("正在加载...");
						dialog.setCancelable(true);
						dialog.setCanceledOnTouchOutside(true);
						dialog.show();// 启动等待框
					}

					// 正在连接时调用
					@Override
					public void onLoading(long total, long current,boolean isUploading) {
						super.onLoading(total, current, isUploading);
					}

					// 成功时调用
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						if (dialog != null) {
							dialog.dismiss();// 关闭等待框
						}
							LogUtils.d("网络数据"+responseInfo.result);
							
						try {
							// Same type-code mapping as loadCollectDataNati: "1" restaurant, "2"
							// hotel, "4" scenic spot, "6" entertainment, "7" rest place. Other
							// codes parse nothing and open nothing.
							if(type.equals("1")){
								journeyRestaurantSelectBean = GsonTools.changeGsonToBean(responseInfo.result,JourneyRestaurantSelectBean.class);
								if(journeyRestaurantSelectBean.restaurantList.size()==1){
									Intent intent = new Intent(travelInfoNewActivityNewNew,NavigationModeSelectGDMapActivityNew.class);
									double travelActivityCenterLng = Double.parseDouble(journeyRestaurantSelectBean.restaurantList.get(0).lng);
									double travelActivityCenterLat = Double.parseDouble(journeyRestaurantSelectBean.restaurantList.get(0).lat);
									Constant.travelActivityCenterLng = travelActivityCenterLng;
									Constant.travelActivityCenterLat = travelActivityCenterLat;
									System.out.println("==="+travelActivityCenterLng+"===="+travelActivityCenterLat);
									travelInfoNewActivityNewNew.startActivity(intent);
								}else if(journeyRestaurantSelectBean.restaurantList.size()>1){
									Intent intent = new Intent(travelInfoNewActivityNewNew,JourneyRestaurantSelectLists.class);
									TravelInfoSaveBean.journeyRestaurantSelectBean = journeyRestaurantSelectBean;
									TravelInfoSaveBean.journeyRestaurantUrl = activityInfoUrl;
									TravelInfoSaveBean.journeyType = "1";
									travelInfoNewActivityNewNew.startActivity(intent);
								}else{
									Intent intent = new Intent(travelInfoNewActivityNewNew,NavigationModeSelectGDMapActivityNew.class);
									double travelActivityCenterLng = Double.parseDouble(journeyRestaurantSelectBean.restaurantList.get(0).lng);
									double travelActivityCenterLat = Double.parseDouble(journeyRestaurantSelectBean.restaurantList.get(0).lat);
									Constant.travelActivityCenterLng = travelActivityCenterLng;
									Constant.travelActivityCenterLat = travelActivityCenterLat;
									System.out.println("==="+travelActivityCenterLng+"===="+travelActivityCenterLat);
									travelInfoNewActivityNewNew.startActivity(intent);
								}
								
							}else if(type.equals("2")){
								journeyhotelSelectBean = GsonTools.changeGsonToBean(responseInfo.result,JourneyhotelSelectBean.class);
								if(journeyhotelSelectBean.hoteList.size()==1){
									
									Intent intent = new Intent(travelInfoNewActivityNewNew,NavigationModeSelectGDMapActivityNew.class);
									double travelActivityCenterLng = Double.parseDouble(journeyhotelSelectBean.hoteList.get(0).lng);
									double travelActivityCenterLat = Double.parseDouble(journeyhotelSelectBean.hoteList.get(0).lat);
									Constant.travelActivityCenterLng = travelActivityCenterLng;
									Constant.travelActivityCenterLat = travelActivityCenterLat;
									System.out.println("==="+travelActivityCenterLng+"===="+travelActivityCenterLat);
									travelInfoNewActivityNewNew.startActivity(intent);
								}else if(journeyhotelSelectBean.hoteList.size()>1){
									Intent intent = new Intent(travelInfoNewActivityNewNew,JourneyRestaurantSelectLists.class);
									TravelInfoSaveBean.journeyhotelSelectBean = journeyhotelSelectBean;
									TravelInfoSaveBean.journeyHotelUrl = activityInfoUrl;
									TravelInfoSaveBean.journeyType = "2";
									travelInfoNewActivityNewNew.startActivity(intent);
								}else{
									Intent intent = new Intent(travelInfoNewActivityNewNew,NavigationModeSelectGDMapActivityNew.class);
									double travelActivityCenterLng = Double.parseDouble(journeyhotelSelectBean.hoteList.get(0).lng);
									double travelActivityCenterLat = Double.parseDouble(journeyhotelSelectBean.hoteList.get(0).lat);
									Constant.travelActivityCenterLng = travelActivityCenterLng;
									Constant.travelActivityCenterLat = travelActivityCenterLat;
									System.out.println("==="+travelActivityCenterLng+"===="+travelActivityCenterLat);
									travelInfoNewActivityNewNew.startActivity(intent);
								}
							}else if(type.equals("3")){
							}else if(type.equals("4")){
								journeyScenicSelectBean = GsonTools.changeGsonToBean(responseInfo.result,JourneyScenicSelectBean.class);
								if(journeyScenicSelectBean.scenicList.size()==1){
									Intent intent = new Intent(travelInfoNewActivityNewNew,NavigationModeSelectGDMapActivityNew.class);
									double travelActivityCenterLng = Double.parseDouble(journeyScenicSelectBean.scenicList.get(0).lng);
									double travelActivityCenterLat = Double.parseDouble(journeyScenicSelectBean.scenicList.get(0).lat);
									Constant.travelActivityCenterLng = travelActivityCenterLng;
									Constant.travelActivityCenterLat = travelActivityCenterLat;
									System.out.println("==="+travelActivityCenterLng+"===="+travelActivityCenterLat);
									travelInfoNewActivityNewNew.startActivity(intent);
								}else if(journeyScenicSelectBean.scenicList.size()>1){
									Intent intent = new Intent(travelInfoNewActivityNewNew,JourneyRestaurantSelectLists.class);
									TravelInfoSaveBean.journeyScenicSelectBean = journeyScenicSelectBean;
									TravelInfoSaveBean.journeyScenicUrl = activityInfoUrl;
									TravelInfoSaveBean.journeyType = "4";
									travelInfoNewActivityNewNew.startActivity(intent);
								}else{
									Intent intent = new Intent(travelInfoNewActivityNewNew,NavigationModeSelectGDMapActivityNew.class);
									double travelActivityCenterLng = Double.parseDouble(journeyScenicSelectBean.scenicList.get(0).lng);
									double travelActivityCenterLat = Double.parseDouble(journeyScenicSelectBean.scenicList.get(0).lat);
									Constant.travelActivityCenterLng = travelActivityCenterLng;
									Constant.travelActivityCenterLat = travelActivityCenterLat;
									System.out.println("==="+travelActivityCenterLng+"===="+travelActivityCenterLat);
									travelInfoNewActivityNewNew.startActivity(intent);
								}
							}else if(type.equals("5")){
							}else if(type.equals("6")){
								journeyEntertainmentSelectBean = GsonTools.changeGsonToBean(responseInfo.result,JourneyEntertainmentSelectBean.class);
								if(journeyEntertainmentSelectBean.funPlaceList.size()==1){
									Intent intent = new Intent(travelInfoNewActivityNewNew,NavigationModeSelectGDMapActivityNew.class);
									double travelActivityCenterLng = Double.parseDouble(journeyEntertainmentSelectBean.funPlaceList.get(0).lng);
									double travelActivityCenterLat = Double.parseDouble(journeyEntertainmentSelectBean.funPlaceList.get(0).lat);
									Constant.travelActivityCenterLng = travelActivityCenterLng;
									Constant.travelActivityCenterLat = travelActivityCenterLat;
									System.out.println("==="+travelActivityCenterLng+"===="+travelActivityCenterLat);
									travelInfoNewActivityNewNew.startActivity(intent);
								}else if(journeyEntertainmentSelectBean.funPlaceList.size()>1){
									Intent intent = new Intent(travelInfoNewActivityNewNew,JourneyRestaurantSelectLists.class);
									TravelInfoSaveBean.journeyEntertainmentSelectBean = journeyEntertainmentSelectBean;
									TravelInfoSaveBean.journeyEntertainmentUrl = activityInfoUrl;
									TravelInfoSaveBean.journeyType = "6";
									travelInfoNewActivityNewNew.startActivity(intent);
								}else{
									Intent intent = new Intent(travelInfoNewActivityNewNew,NavigationModeSelectGDMapActivityNew.class);
									double travelActivityCenterLng = Double.parseDouble(journeyEntertainmentSelectBean.funPlaceList.get(0).lng);
									double travelActivityCenterLat = Double.parseDouble(journeyEntertainmentSelectBean.funPlaceList.get(0).lat);
									Constant.travelActivityCenterLng = travelActivityCenterLng;
									Constant.travelActivityCenterLat = travelActivityCenterLat;
									System.out.println("==="+travelActivityCenterLng+"===="+travelActivityCenterLat);
									travelInfoNewActivityNewNew.startActivity(intent);
								}
							}else if(type.equals("7")){
								journeyRestSelectBean = GsonTools.changeGsonToBean(responseInfo.result,JourneyRestSelectBean.class);
								if(journeyRestSelectBean.restPlaceList.size()==1){
									Intent intent = new Intent(travelInfoNewActivityNewNew,NavigationModeSelectGDMapActivityNew.class);
									double travelActivityCenterLng = Double.parseDouble(journeyRestSelectBean.restPlaceList.get(0).lng);
									double travelActivityCenterLat = Double.parseDouble(journeyRestSelectBean.restPlaceList.get(0).lat);
									Constant.travelActivityCenterLng = travelActivityCenterLng;
									Constant.travelActivityCenterLat = travelActivityCenterLat;
									System.out.println("==="+travelActivityCenterLng+"===="+travelActivityCenterLat);
									travelInfoNewActivityNewNew.startActivity(intent);
								}else if(journeyRestSelectBean.restPlaceList.size()>1){
									Intent intent = new Intent(travelInfoNewActivityNewNew,JourneyRestaurantSelectLists.class);
									TravelInfoSaveBean.journeyRestSelectBean = journeyRestSelectBean;
									TravelInfoSaveBean.journeyRestUrl = activityInfoUrl;
									TravelInfoSaveBean.journeyType = "7";
									travelInfoNewActivityNewNew.startActivity(intent);
								}else{
									Intent intent = new Intent(travelInfoNewActivityNewNew,NavigationModeSelectGDMapActivityNew.class);
									double travelActivityCenterLng = Double.parseDouble(journeyEntertainmentSelectBean.funPlaceList.get(0).lng);
									double travelActivityCenterLat = Double.parseDouble(journeyEntertainmentSelectBean.funPlaceList.get(0).lat);
									Constant.travelActivityCenterLng = travelActivityCenterLng;
									Constant.travelActivityCenterLat = travelActivityCenterLat;
									System.out.println("==="+travelActivityCenterLng+"===="+travelActivityCenterLat);
									travelInfoNewActivityNewNew.startActivity(intent);
								}
							}
						} catch (Exception e) {
							// Parse and coordinate errors stop here with a printed line. No toast
							// is shown and the user stays on the itinerary.
							System.out.println("---------------解析失败");
						}

					}

					// A network failure shows the "cannot connect" toast.
					@Override
					public void onFailure(HttpException error, String msg) {
						LogUtils.d("不能连接网络");
						Toast.makeText(travelInfoNewActivityNewNew, "亲！不能连接网络", 0).show();

					}
		});
	}
	/**
	 * The result code RESULT_OK is checked without looking at requestCode. This relies on the position
	 * picker being the only screen that returns it.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode == Activity.RESULT_OK){
			// A missing extra yields 0. The footer's navigation button treats a latitude of 0 as
			// "no return point set".
			Constant.backTrackingLat = data.getDoubleExtra("backTrackingLat", 0);
			Constant.backTrackingLng = data.getDoubleExtra("backTrackingLng", 0);
			// getStringExtra returns null when the extra is absent, and that null is then written
			// into the footer label.
			Constant.backTrackingAddress = data.getStringExtra("backTrackingAddress");
			System.out.println("===============111111");
			// The picker returns the chosen place as extras; it is kept in the Constant static
			// fields, copied into the footer label and made the navigation target.
			tv_backTrackingAddress.setText(Constant.backTrackingAddress);
			// Makes the chosen return point the current navigation target, so the footer's
			// navigate button, which opens the navigation screen without extras, aims there.
			Constant.travelActivityCenterLng = Constant.backTrackingLng;
			Constant.travelActivityCenterLat = Constant.backTrackingLat;
		}
	}
	
	/**
	 * 跳转高德地图
	 */
	private void toGD() {
		// Opens a route in the app whose package is com.autonavi.minimap, but only if
		// JauntwayTools reports it as installed. Otherwise nothing happens. The destination comes
		// from the shared Constant.travelActivityCenterLat and Constant.travelActivityCenterLng
		// fields.
		boolean isGD = false;
		isGD = JauntwayTools.checkApkExist(travelInfoNewActivityNewNew, "com.autonavi.minimap");//获取安装应用信息结合
		if(isGD){//判断高德地图是否存在
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("androidamap://route?sourceApplication=示例旅行&slat=22.567713&slon=114.076639&sname=起点&dlat="
					+Constant.travelActivityCenterLat+"&dlon="+Constant.travelActivityCenterLng+"&dname=终点&dev=0&m=0&t=2&showType=1"));
			// Limiting the intent to that package means only that app can handle the custom route
			// URI, so no app chooser appears.
			intent.setPackage("com.autonavi.minimap");
			startActivity(intent);
		}
	}
}
