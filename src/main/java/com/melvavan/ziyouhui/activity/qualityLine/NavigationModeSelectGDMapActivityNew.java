/*
 * Locates the user, queries bus, driving and walking routes from that fix to a destination taken
 * from the intent, and hands the chosen mode to an external map app or to in-app navigation. The
 * first good fix sets both points and posts message 1, which fires three asynchronous route
 * queries; each search callback reads its first path and posts a message that fills that mode's
 * row and only then makes it clickable. Walking and driving data and both points are also copied
 * into static TravelInfoSaveBean fields. Location stops after the first fix, in onPause, or if 12
 * s pass without any callback.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.model.AMapNaviInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.amap.api.services.route.WalkStep;
import com.melvavan.ziyouhui.Constant;
import com.melvavan.ziyouhui.MyApplication;
import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.TTSController;
import com.melvavan.ziyouhui.model.NavigationGDWalkingDefineBean;
import com.melvavan.ziyouhui.model.TravelInfoSaveBean;
import com.melvavan.ziyouhui.util.JauntwayTools;
import com.melvavan.ziyouhui.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own click, location, route-search and navigation listener, and its run() is
 * the 12 s location timeout that initlocation posts to the handler.
 */
public class NavigationModeSelectGDMapActivityNew extends Activity implements View.OnClickListener, AMapLocationListener,
		Runnable, RouteSearch.OnRouteSearchListener, AMapNaviListener {
	private String city;
	/**
	 * Distance and duration of each mode's first path as the route search returns them; the
	 * handler rewrites a distance over 1000 into kilometres in place, so after display these
	 * fields may hold kilometres instead.
	 */
	long busTime;
	long walkTime;
	long driveTime;
	double busDistance;
	double walkDistance;
	double driveDistance;
	private TextView tv_title;
	TextView tv_meterBus;
	TextView tv_meterWalk;
	TextView tv_unitBus;
	TextView tv_unitWalk;
	TextView tv_unitDriving;
	TextView tv_meterDriving;
	TextView tv_busWithout;
	TextView tv_walkWithout;
	TextView tv_totalTimeBus;
	TextView tv_totalTimeWalk;
	TextView tv_drivingWithout;
	TextView tv_totalTimeDriving;
	/**
	 * Both are set only on a successful fix; toGD reads them, and the row listeners that call toGD
	 * are attached only after results for that fix arrive.
	 */
	LatLonPoint endPoint;
	LatLonPoint startPoint;
	Button bt_walk;
	Button bt_bus;
	private ImageView iv_home;
	/**
	 * Last location callback received, successful or not; run() treats any non-null value as a fix
	 * having arrived.
	 */
	private AMapLocation aMapLocation;
	/**
	 * Set on the first empty bus result so the whole search is repeated only once; a second empty
	 * bus result posts message 5.
	 */
	private boolean isKeyError;
	private ProgressDialog progDialog = null;
	private WalkRouteResult walkRouteResult;
	private BusRouteResult busRouteResult;
	private DriveRouteResult driveRouteResult;
	private LocationManagerProxy mAMapLocationManager;
	int routeMode;// 路线查询的重试次数
	/**
	 * searchRouteResult overwrites this with 1, 2 and 3 in turn and leaves it at 3.
	 */
	private int routeType = 3;// 1表示公交默认，2表示驾车，3表示步行,默认值为3
	/**
	 * Query modes passed unchanged into the bus, driving and walking queries.
	 */
	private int busMode = RouteSearch.BusDefault;// 公交默认
	private int drivingMode = RouteSearch.DrivingDefault;// 驾车默认
	private int walkMode = RouteSearch.WalkDefault;// 步行默认
	private RouteSearch routeSearch;
	View ll_busWithData;
	View ll_walkWithData;
	View ll_drivingWithData;
	/**
	 * The walking and driving lists hold one bean per step of the first path, rebuilt on each
	 * successful search; the single-bean fields are reused inside the build loops.
	 */
	private NavigationGDWalkingDefineBean navigationGDWalkingDefineBean;
	private NavigationGDWalkingDefineBean navigationGDDrivingDefineBean;
	private NavigationGDWalkingDefineBean navigationGDBusDefineBean;
	List<NavigationGDWalkingDefineBean> navigationGDWalkingDefineBeans;
	private List<NavigationGDWalkingDefineBean> navigationGDDrivingDefineBeans;
	private List<NavigationGDWalkingDefineBean> navigationGDBusDefineBeans;

	/**
	 * Navigation engine used by naviPlan; start and end are rebuilt from TravelInfoSaveBean on
	 * every plan.
	 */
	private AMapNavi mAmapNavi;
	private NaviLatLng mNaviStart;
	private NaviLatLng mNaviEnd;

	/**
	 * Created with the activity on the main thread, so messages run there and only after onCreate
	 * returns, by which point initButton has set the row views. Codes: 1 runs the search, 2, 3 and
	 * 4 fill the walk, drive and bus rows, 5, 7 and 8 show no-route notices, and 6 stops location.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {

			if (msg.what == 1) {
				// 搜索路线
				searchRouteResult(startPoint, endPoint);
			} else if (msg.what == 2) {
				ll_walkWithData.setVisibility(View.VISIBLE);
				tv_walkWithout.setVisibility(View.GONE);
				// Over 1000 the value is rounded to one decimal kilometre: 2345 gives rint(23.45)
				// = 23, then 2.3; rint rounds halves to even, so 2250 gives 2.2. Exactly 1000 or
				// less shows whole metres, e.g. 850.0 as 850.
				if (walkDistance > 1000) {
					tv_unitWalk.setText("公里  ");
					walkDistance = (Math.rint(walkDistance / 100) / 10);

					tv_meterWalk.setText(String.valueOf(walkDistance));

				} else {
					tv_meterWalk.setText(String.valueOf((int) walkDistance));
				}

				tv_totalTimeWalk.setText(Utils.secondToHoueAndMinuter(walkTime));

				// 放到app中
				TravelInfoSaveBean.walkingDefineBeans = navigationGDWalkingDefineBeans;
				// The static copies get the possibly converted distance, kilometres above 1000 and
				// metres otherwise.
				TravelInfoSaveBean.walkDistance = walkDistance;
				TravelInfoSaveBean.walkTime = walkTime;
				// 添加点击事件
				rl_walk.setOnClickListener(NavigationModeSelectGDMapActivityNew.this);

				// 开始导航按钮可见
				bt_walk.setVisibility(View.VISIBLE);
				// The start button gets its listener only here, after onWalkRouteSearched has
				// built the step list that its dialog shows.
				bt_walk.setOnClickListener(NavigationModeSelectGDMapActivityNew.this);

			} else if (msg.what == 3) {
				ll_drivingWithData.setVisibility(View.VISIBLE);
				tv_drivingWithout.setVisibility(View.GONE);
				// Same rounding as the walk row: 15678 becomes rint(156.78) = 157, shown as 15.7.
				if (driveDistance > 1000) {
					tv_unitDriving.setText("公里  ");
					driveDistance = (Math.rint(driveDistance / 100) / 10);

					tv_meterDriving.setText(String.valueOf(driveDistance));
				} else {
					tv_meterDriving.setText(String.valueOf((int) driveDistance));
				}

				// Unlike walking, no start button is shown, so the row tap is the only way into
				// driving navigation.
				tv_totalTimeDriving.setText(Utils.secondToHoueAndMinuter(driveTime));

				// 放到app中
				TravelInfoSaveBean.drivingDefineBeans = navigationGDDrivingDefineBeans;
				TravelInfoSaveBean.driveDistance = driveDistance;
				TravelInfoSaveBean.driveTime = driveTime;

				// 添加点击事件
				rl_driving.setOnClickListener(NavigationModeSelectGDMapActivityNew.this);
			} else if (msg.what == 4) {
				// Bus results are only displayed; nothing goes to TravelInfoSaveBean, and bt_bus
				// stays hidden so the row is the only way on.
				ll_busWithData.setVisibility(View.VISIBLE);
				tv_busWithout.setVisibility(View.GONE);
				if (busDistance > 1000) {
					tv_unitBus.setText("公里  ");
					busDistance = (Math.rint(busDistance / 100) / 10);

					tv_meterBus.setText(String.valueOf(busDistance));
				} else {
					tv_meterBus.setText(String.valueOf((int) busDistance));
				}

				tv_totalTimeBus.setText(Utils.secondToHoueAndMinuter(busTime));

				bt_bus.setVisibility(View.GONE);
				// 添加点击事件
				rl_bus.setOnClickListener(NavigationModeSelectGDMapActivityNew.this);
			} else if (msg.what == 5) {
				// Reached after the bus search came back empty twice; see isKeyError.
				ll_busWithData.setVisibility(View.GONE);
				tv_busWithout.setVisibility(View.VISIBLE);
				tv_busWithout.setText("此地点没有公交线路");
				bt_bus.setVisibility(View.GONE);
			} else if (msg.what == 6) {
				// Stop of location updates, sent after the first successful fix.
				stopLocation();
			} else if (msg.what == 7) {
				// Posted when a successful driving search has no paths.
				ll_drivingWithData.setVisibility(View.GONE);
				tv_drivingWithout.setVisibility(View.VISIBLE);
				tv_drivingWithout.setText("没有自驾线路");

			} else if (msg.what == 8) {
				// Posted for any walk search code other than 0, 27 and 32; an empty successful
				// walk result only shows a toast.
				ll_walkWithData.setVisibility(View.GONE);
				tv_walkWithout.setVisibility(View.VISIBLE);
				tv_walkWithout.setText("步行距离过长，无法规划线路");
				bt_walk.setVisibility(View.GONE);
			}

		};
	};
	View rl_walk;
	View rl_driving;
	View rl_bus;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.navigation_mode_select_gd_new);
		initTitle();
		initDistance();
		// Location starts before initButton runs; the row views are still set in time, because
		// handler messages are handled only after onCreate returns.
		initlocation();
		MyApplication.getInstance().addActivity(this);
		// Both sound() and initlocation() call setAMapNaviListener on AMapNavi.getInstance;
		// sound() runs later, so its call is the last one made.
		sound();
		initButton();

	}

	/**
	 * Initializes the TTSController instance and registers it with AMapNavi as a navigation
	 * listener.
	 */
	private void sound() {
		TTSController ttsManager = TTSController.getInstance(this);// 单例体模式
		ttsManager.init();
		// 设置语音模块播报回调
		AMapNavi.getInstance(this).setAMapNaviListener(ttsManager);
		
	}

	/**
	 * Binds the distance, time and no-route views for all three modes and creates the RouteSearch
	 * whose callbacks are this activity's route-searched methods.
	 */
	private void initDistance() {
		tv_meterWalk = (TextView) findViewById(R.id.tv_meterWalk);// 距离数值
		tv_totalTimeWalk = (TextView) findViewById(R.id.tv_totalTimeWalk);

		tv_meterDriving = (TextView) findViewById(R.id.tv_meterDriving);// 距离数值
		tv_unitDriving = (TextView) findViewById(R.id.tv_unitDriving);// 距离单位

		tv_unitWalk = (TextView) findViewById(R.id.tv_unitWalk);// 距离单位
		tv_unitBus = (TextView) findViewById(R.id.tv_unitBus);// 距离单位
		tv_totalTimeDriving = (TextView) findViewById(R.id.tv_totalTimeDriving);// 总共需要的时间
		tv_meterBus = (TextView) findViewById(R.id.tv_meterBus);// 距离数值
		tv_totalTimeBus = (TextView) findViewById(R.id.tv_totalTimeBus);// 总共需要的时间
		tv_busWithout = (TextView) findViewById(R.id.tv_busWithout);// 提示此地点没有公交线路
		tv_drivingWithout = (TextView) findViewById(R.id.tv_drivingWithout);// 提示此地点没有自驾线路

		tv_walkWithout = (TextView) findViewById(R.id.tv_walkWithout);// 提示无法规划步行线路
		ll_busWithData = findViewById(R.id.ll_busWithData);// 此地点有公交线路时，显示的内容
		ll_walkWithData = findViewById(R.id.ll_walkWithData);// 此地点有步行线路时，显示的内容
		ll_drivingWithData = findViewById(R.id.ll_drivingWithData);// 此地点有自驾线路时，显示的内容
		routeSearch = new RouteSearch(this);// 路线规划
		routeSearch.setRouteSearchListener(this);

	}

	/**
	 * Also called again from onLocationChanged after a failed fix, which re-requests updates and
	 * posts one more 12 s timeout each time.
	 */
	private void initlocation() {
		// 获取高德导航实例
		mAmapNavi = AMapNavi.getInstance(this);
		// A null navigation instance is only logged; naviPlan fetches the instance again before
		// use.
		if (mAmapNavi != null) {
			mAmapNavi.setAMapNaviListener(this);
		} else {
			System.out.println("====================mAMapNavi == null");
		}

		// 定位，初始化AMapLocationManager对象
		mAMapLocationManager = LocationManagerProxy.getInstance(this);
		// 定位方式选择网络定位
		mAMapLocationManager.requestLocationData("lbs", 2000, 15, this);
		// Updates are stopped after the first successful fix. If no fix arrives within 12 s,
		// run() stops location and tells the user.
		handler.postDelayed(this, 12000);
	}

	/**
	 * Looks up views only; the click listeners for the rows and the walk button are attached later
	 * by the handler, once that mode has a result.
	 */
	private void initButton() {

		rl_walk = findViewById(R.id.rl_walk);
		rl_driving = findViewById(R.id.rl_driving);
		rl_bus = findViewById(R.id.rl_bus);

		bt_walk = (Button) findViewById(R.id.bt_walk);
		bt_bus = (Button) findViewById(R.id.bt_bus);

	}



	/**
	 * The title also gets this activity as listener, but onClick has no case for it, so a tap
	 * falls to default and does nothing.
	 */
	private void initTitle() {
		findViewById(R.id.iv_back).setOnClickListener(this);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("方案选择");
		tv_title.setOnClickListener(this);

	}

	/**
	 * 使用开始点和结束点搜索公交、驾车和步行路线
	 */
	public void searchRouteResult(LatLonPoint startPoint, LatLonPoint endPoint) {
		// One dialog is reused across calls; the first of the three callbacks to return dismisses
		// it.
		showProgressDialog();
		RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startPoint, endPoint);
		// Each routeType assignment comes right before its own check, so all three queries are
		// always sent, in bus, drive, walk order; their callbacks are asynchronous and may return
		// in any order.
		routeType = 1;
		if (routeType == 1) {
			// 公交路径规划
			RouteSearch.BusRouteQuery query = new RouteSearch.BusRouteQuery(fromAndTo, busMode, city, 0);// 第一个参数表示路径规划的起点和终点、第二个参数表示公交查询模式、第三个参数表示公交查询城市、第四个参数表示是否计算夜班车，0表示不计算
			// Uses the city taken from the same location fix as startPoint.
			routeSearch.calculateBusRouteAsyn(query);
		}
		routeType = 2;
		if (routeType == 2) {// 驾车路径规划
			RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, drivingMode, null, null,
					"");// 第一个参数表示路径规划的起点和终点、第二个参数表示驾车模式、第三个参数表示途经点、第四个参数表示避让区域、第五个参数表示避让道路
			routeSearch.calculateDriveRouteAsyn(query);
		}
		routeType = 3;
		if (routeType == 3) {// 步行路径规划
			RouteSearch.WalkRouteQuery query = new RouteSearch.WalkRouteQuery(fromAndTo, walkMode);
			routeSearch.calculateWalkRouteAsyn(query);
		}

	}

	/**
	 * 显示进度条
	 */
	private void showProgressDialog() {
		// The settings are reapplied on every call even when the dialog already exists; it is
		// cancelable, so the user can close it before results come.
		if (progDialog == null)
			progDialog = new ProgressDialog(this);
		progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progDialog.setIndeterminate(false);
		progDialog.setCancelable(true);
		progDialog.setMessage("正在搜索");
		progDialog.show();
	}

	/**
	 * 隐藏进度条
	 */
	private void dissmissProgressDialog() {
		// Does nothing if no dialog was ever created; each of the three search callbacks calls it.
		if (progDialog != null) {
			progDialog.dismiss();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// 停止定位
		stopLocation();
	}

	/**
	 * 停止定位
	 */
	void stopLocation() {
		// Called from onPause, message 6 and run(); the null check and the reset make repeat calls
		// do nothing until initlocation creates a new manager.
		if (mAMapLocationManager != null) {
			mAMapLocationManager.removeUpdates(this);
			mAMapLocationManager.destroy();
		}
		mAMapLocationManager = null;
	}

	// 定位成功后的回调函数
	@Override
	public void onLocationChanged(AMapLocation amapLocation) {
		// Any non-null callback is recorded, even a failed one, which makes run() skip its timeout
		// toast.
		if (amapLocation != null) {
			aMapLocation = amapLocation;
			// Error code 0 marks a successful fix; anything else restarts location through
			// initlocation.
			if (amapLocation != null && amapLocation.getAMapException().getErrorCode() == 0) {
				// 起点位置

				startPoint = new LatLonPoint(amapLocation.getLatitude(), amapLocation.getLongitude());// 获取纬度//
																										// 获取经度
				TravelInfoSaveBean.startPoint = startPoint;
				city = amapLocation.getCity();
				TravelInfoSaveBean.city = city;

				// 终点位置
				endPoint = new LatLonPoint(getIntent().getDoubleExtra("lat", Constant.travelActivityCenterLat), getIntent().getDoubleExtra("lng", Constant.travelActivityCenterLng));
				TravelInfoSaveBean.endPoint = endPoint;

				// 起点和终点获取完毕，真正的计算公交，步行和驾车路线
				handler.sendEmptyMessage(1);
				// Message 1 is queued before 6, so the search starts before location updates stop;
				// both run later on the main thread.
				handler.sendEmptyMessage(6);

			} else {
				// 此时定位不成功，重新定位，定位的频率为2000毫秒
				initlocation();
			}

		}

	}

	/**
	 * These android.location callbacks are required by the location listener interface; only the
	 * AMapLocation overload above does any work.
	 */
	@Override
	public void onLocationChanged(Location location) {
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}

	@Override
	public void run() {
		// Runs 12 s after initlocation and only checks whether any callback arrived; the duration
		// argument 1 equals Toast.LENGTH_LONG.
		if (aMapLocation == null) {
			Toast.makeText(NavigationModeSelectGDMapActivityNew.this, "12秒内还没有定位成功，停止定位", 1).show();
			stopLocation();// 销毁掉定位

		}
	}

	@Override
	public void onBusRouteSearched(BusRouteResult result, int rCode) {
		// Only the first path's totals are kept; unlike walk and drive, no step list is built for
		// bus.
		dissmissProgressDialog();
		if (rCode == 0) {
			if (result != null && result.getPaths() != null && result.getPaths().size() > 0) {
				busRouteResult = result;
				BusPath busPath = busRouteResult.getPaths().get(0);
				busDistance = (long) busPath.getDistance();
				busTime = busPath.getDuration();
				// 发消息，做更新

				handler.sendEmptyMessage(4);
			} else if (!isKeyError) {// 首次没有结果时重新搜索一次
				// Allows one retry: the flag flips before the re-search, and searchRouteResult
				// re-sends all three queries, so the walk and drive callbacks run again too.
				isKeyError = true;
				searchRouteResult(startPoint, endPoint);

			} else {

				// 此处又要发个消息，做更新
				handler.sendEmptyMessage(5);

			}
		} else if (rCode == 27) {
			// Code 27 gets a network message, 32 is ignored, and any other code shows its number.
			Toast.makeText(NavigationModeSelectGDMapActivityNew.this, "搜索失败,请检查网络连接！", Toast.LENGTH_SHORT).show();
		} else if (rCode == 32) {
		} else {
			Toast.makeText(NavigationModeSelectGDMapActivityNew.this, "未知错误，请稍后重试!错误码为" + rCode, Toast.LENGTH_SHORT)
					.show();
		}
	}

	@Override
	public void onDriveRouteSearched(DriveRouteResult result, int rCode) {
		dissmissProgressDialog();
		if (rCode == 0) {
			if (result != null && result.getPaths() != null && result.getPaths().size() > 0) {
				driveRouteResult = result;
				DrivePath drivePath = driveRouteResult.getPaths().get(0);
				// The cast to long drops any fraction, so the handler's metre display and its
				// rounding start from whole metres.
				driveDistance = (long) drivePath.getDistance();
				driveTime = drivePath.getDuration();

				List<DriveStep> drivesteps = drivePath.getSteps();
				navigationGDDrivingDefineBeans = new ArrayList<NavigationGDWalkingDefineBean>();

				// One bean per driving step; the printed actions are only logged, not stored.
				for (int i = 0; i < drivesteps.size(); i++) {
					navigationGDDrivingDefineBean = new NavigationGDWalkingDefineBean();
					navigationGDDrivingDefineBean.roadDistance = (long) drivesteps.get(i).getDistance();
					navigationGDDrivingDefineBean.roadDuration = (long) drivesteps.get(i).getDuration();
					navigationGDDrivingDefineBean.roadName = drivesteps.get(i).getRoad();
					System.out.println("+++++++++道路名称：" + drivesteps.get(i).getRoad());
					navigationGDDrivingDefineBean.roadOrientation = drivesteps.get(i).getOrientation();
					System.out.println("+++++++++行进方向：" + drivesteps.get(i).getOrientation());
					navigationGDDrivingDefineBean.roadInstruction = drivesteps.get(i).getInstruction();
					System.out.println("+++++++++行进指示：" + drivesteps.get(i).getInstruction());
					System.out.println("+++++++++导航辅助操作：" + drivesteps.get(i).getAssistantAction());
					System.out.println("+++++++++导航主要操作：" + drivesteps.get(i).getAction());
					navigationGDDrivingDefineBeans.add(navigationGDDrivingDefineBean);
				}

				// 放到app中
				TravelInfoSaveBean.drivePath = drivePath;
				// The path and result are stored statically for other screens; the handler later
				// stores the step list, distance and time.
				TravelInfoSaveBean.driveRouteResult = driveRouteResult;

				// 发消息，做更新
				handler.sendEmptyMessage(3);
			} else {

				// An empty result shows a toast and the no-route notice via message 7; error codes
				// other than 27 produce nothing here.
				Toast.makeText(NavigationModeSelectGDMapActivityNew.this, "对不起，没有自驾线路！", Toast.LENGTH_SHORT).show();
				// 此处又要发个消息，让页面做相应的更新！
				handler.sendEmptyMessage(7);
			}

		} else if (rCode == 27) {
			Toast.makeText(NavigationModeSelectGDMapActivityNew.this, "搜索失败,请检查网络连接！", Toast.LENGTH_SHORT).show();
		}

	}

	@Override
	public void onWalkRouteSearched(WalkRouteResult result, int rCode) {
		// Whichever callback returns first closes the shared progress dialog, even while other
		// searches are still running.
		dissmissProgressDialog();

		if (rCode == 0) {
			if (result != null && result.getPaths() != null && result.getPaths().size() > 0) {
				walkRouteResult = result;
				WalkPath walkPath = walkRouteResult.getPaths().get(0);

				walkDistance = (long) walkPath.getDistance();
				walkTime = walkPath.getDuration();

				List<WalkStep> walkSteps = walkPath.getSteps();

				navigationGDWalkingDefineBeans = new ArrayList<NavigationGDWalkingDefineBean>();

				// Same step mapping as driving; this list is what the bt_walk dialog adapter
				// shows.
				for (int i = 0; i < walkSteps.size(); i++) {
					navigationGDWalkingDefineBean = new NavigationGDWalkingDefineBean();

					navigationGDWalkingDefineBean.roadDistance = (long) walkSteps.get(i).getDistance();
					navigationGDWalkingDefineBean.roadDuration = (long) walkSteps.get(i).getDuration();
					navigationGDWalkingDefineBean.roadName = walkSteps.get(i).getRoad();
					System.out.println("+++++++++道路名称：" + walkSteps.get(i).getRoad());
					navigationGDWalkingDefineBean.roadOrientation = walkSteps.get(i).getOrientation();
					System.out.println("+++++++++行进方向：" + walkSteps.get(i).getOrientation());
					navigationGDWalkingDefineBean.roadInstruction = walkSteps.get(i).getInstruction();
					System.out.println("+++++++++行进指示：" + walkSteps.get(i).getInstruction());
					System.out.println("+++++++++导航辅助操作：" + walkSteps.get(i).getAssistantAction());
					System.out.println("+++++++++导航主要操作：" + walkSteps.get(i).getAction());
					navigationGDWalkingDefineBeans.add(navigationGDWalkingDefineBean);
				}

				// 放到app中
				TravelInfoSaveBean.walkPath = walkPath;
				TravelInfoSaveBean.walkRouteResult = walkRouteResult;

				// 发消息，做更新
				handler.sendEmptyMessage(2);
			} else {

				// An empty successful walk result only toasts; the row keeps its initial state
				// because message 8 is not sent here.
				Toast.makeText(NavigationModeSelectGDMapActivityNew.this, "对不起！步行距离过长，无法使用", Toast.LENGTH_SHORT).show();
			}

		} else if (rCode == 27) {
			Toast.makeText(NavigationModeSelectGDMapActivityNew.this, "搜索失败,请检查网络连接！", Toast.LENGTH_SHORT).show();
		} else if (rCode == 32) {
		} else {
			// 此处又要发个消息，让页面做相应的更新！
			handler.sendEmptyMessage(8);
		}

	}

	@Override
	public void onClick(View v) {

		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.rl_walk:

			// TravelInfoSaveBean keeps 3 for walking, matching routeType, while toGD gets 4, the
			// value its URI and naviPlan use for walking.
			TravelInfoSaveBean.routeType = 3;
			toGD(4);

			break;
		case R.id.rl_driving:
			// 放到app中
			TravelInfoSaveBean.routeType = 2;

			toGD(2);

			break;
		case R.id.rl_bus:
			// 放到app中
			TravelInfoSaveBean.routeType = 1;

			toGD(1);

			break;
		case R.id.bt_walk:
			// show() comes before the window content is replaced, so the inflated layout takes the
			// place of the dialog's default content.
			final AlertDialog dialog = new AlertDialog.Builder(this).create();
			dialog.show();

			Window window = dialog.getWindow();

			// 将布局文件转化为view对象
			View inflate = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialog_gd_walking_define, null);
			// The dialog's own button only closes it.
			Button bt = (Button) inflate.findViewById(R.id.bt_dialog);
			bt.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});

			// Fills the steps list of the inflated layout before it is attached to the window.
			initlist(inflate);
			// 将自定义的布局文件设置给dialog
			window.setContentView(inflate);
			break;

		default:
			break;
		}

	}

	/**
	 * Builds the start header and end footer from the same item layout as the steps, then sets the
	 * adapter only when a walking step list exists.
	 */
	private void initlist(View inflate) {
		ListView lv_GDWalkingDefine = (ListView) inflate.findViewById(R.id.lv_GDWalkingDefine);

		// 设置起始位置
		View view1 = LayoutInflater.from(getApplicationContext()).inflate(
				R.layout.navigation_mode_select_gd_walking_define_item, null);
		ImageView iv_naviGDIcon2 = (ImageView) view1.findViewById(R.id.iv_naviGDIcon);
		iv_naviGDIcon2.setImageResource(R.drawable.activities_navi_info_start);
		TextView tv_GDwalkInstruction = (TextView) view1.findViewById(R.id.tv_GDwalkInstruction);
		tv_GDwalkInstruction.setText("我的位置");
		lv_GDWalkingDefine.addHeaderView(view1);

		// 设置结束位置
		View view3 = LayoutInflater.from(getApplicationContext()).inflate(
				R.layout.navigation_mode_select_gd_walking_define_item, null);
		ImageView iv_naviGDIcon1 = (ImageView) view3.findViewById(R.id.iv_naviGDIcon);
		iv_naviGDIcon1.setImageResource(R.drawable.activities_navi_info_end);
		TextView tv_GDwalkInstruction1 = (TextView) view3.findViewById(R.id.tv_GDwalkInstruction);
		tv_GDwalkInstruction1.setText("到达目的地");
		lv_GDWalkingDefine.addFooterView(view3);
		
		if (navigationGDWalkingDefineBeans != null) {
			MyGDMapAdapter myGDMapAdapter = new MyGDMapAdapter();
			lv_GDWalkingDefine.setAdapter(myGDMapAdapter);
		}
		
		
	}

	/**
	 * Reads navigationGDWalkingDefineBeans directly from the activity, so the count and rows
	 * reflect that field at the time the list draws.
	 */
	class MyGDMapAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return navigationGDWalkingDefineBeans.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			HolderView holderView;
			// Holder reuse: child views are looked up once per inflated row and kept in its tag.
			if (convertView == null) {
				holderView = new HolderView();
				convertView = LayoutInflater.from(getApplicationContext()).inflate(
						R.layout.navigation_mode_select_gd_walking_define_item, null);
				holderView.iv_naviGDIcon = (ImageView) convertView.findViewById(R.id.iv_naviGDIcon);
				holderView.tv_GDwalkInstruction = (TextView) convertView.findViewById(R.id.tv_GDwalkInstruction);
				holderView.tv_GDwalkOrientation = (TextView) convertView.findViewById(R.id.tv_GDwalkOrientation);
				convertView.setTag(holderView);
			} else {
				holderView = (HolderView) convertView.getTag();
			}
			// INVISIBLE rather than GONE keeps the icon's space, so step text sits at the same
			// indent as the header and footer, which show their icons.
			holderView.iv_naviGDIcon.setVisibility(View.INVISIBLE);
			holderView.tv_GDwalkInstruction.setText(navigationGDWalkingDefineBeans.get(position).roadInstruction);
			holderView.tv_GDwalkOrientation.setText(navigationGDWalkingDefineBeans.get(position).roadOrientation);

			return convertView;
		}

	}

	/**
	 * Caches the three child views of one step row.
	 */
	class HolderView {
		ImageView iv_naviGDIcon;
		TextView tv_GDwalkInstruction;
		TextView tv_GDwalkOrientation;
	}

	/**
	 * type goes into the URI's t parameter; callers pass 1 for bus, 2 for driving and 4 for
	 * walking, and the same value picks the in-app fallback when the app is missing.
	 */
	private void toGD(final int type) {
		System.out.println("++++++++++开始判断有没有安装高德地图");

		// JauntwayTools.checkApkExist decides between opening the external app and the download
		// prompt.
		boolean isGD = JauntwayTools.checkApkExist(this, "com.autonavi.minimap");

		if (isGD) {
			System.out.println("++++++++++开始判断有安装高德地图");
			// 调用系统提供的ACTION_VIEW,这样就通过指定ACTION_VIEW，
			// 可以很轻松的跳到你想要它打开的页面
			Intent intent = new Intent("android.intent.action.VIEW",
					android.net.Uri
							.parse("androidamap://route?sourceApplication=游览通"
									+ "&slat="
									+ startPoint.getLatitude()
									+ "&slon="
									+ startPoint.getLongitude()
									+ "&sname=起点"
									+ "&dlat="
									+ endPoint.getLatitude()
									+ "&dlon="
									+ endPoint.getLongitude()
									+ "&dname=终点"
									+ "&dev=0&m=0&t="
									+ type
									+ "&showType=1"));
			// Restricting the intent to that package sends the route URI straight to the installed
			// app, with start and end from the current fix and destination.
			intent.setPackage("com.autonavi.minimap");
			startActivity(intent);
		} else {

			System.out.println("++++++++++开始判断没有安装高德地图");
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("下载地图");
			builder.setMessage("亲！您没有安装高德地图，要下载安装吗？");
			builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
				// "whichButton"是自动获取点击对象
				public void onClick(DialogInterface dialog, int whichButton) {

					// If no app handles the market URI, the exception is caught and only printed,
					// so the prompt just closes.
					Uri uri = Uri.parse("market://details?id=com.autonavi.minimap");
					Intent it = new Intent(Intent.ACTION_VIEW, uri);
					try {
						startActivity(it);
					} catch (ActivityNotFoundException e) {
						e.printStackTrace();
					}
				}
			});
			builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
				// "whichButton"是自动获取点击对象
				public void onClick(DialogInterface dialog, int whichButton) {

					Intent intent = new Intent();
					// Declining falls back in-app: bus opens NavigationModeBusGDActivity, while
					// driving and walking go to naviPlan with the same type.
					if (type == 1) {

						intent.setClass(NavigationModeSelectGDMapActivityNew.this,
								NavigationModeBusGDActivity.class);
						startActivity(intent);

					} else if (type == 2) {
						naviPlan(2);
					} else if (type == 4) {
						naviPlan(4);
					}

				}
			});
			builder.show();// 此时才开始显示

		}
	}

	// 驾车和步行的制定规划
	private void naviPlan(int type) {
		// Points come from the static TravelInfoSaveBean copies set in onLocationChanged; each
		// list holds a single point.
		mNaviStart = new NaviLatLng(TravelInfoSaveBean.startPoint.getLatitude(),
				TravelInfoSaveBean.startPoint.getLongitude());
		mNaviEnd = new NaviLatLng(TravelInfoSaveBean.endPoint.getLatitude(), TravelInfoSaveBean.endPoint.getLongitude());
		ArrayList<NaviLatLng> mStartPoints = new ArrayList<NaviLatLng>();// 起点
		ArrayList<NaviLatLng> mEndPoints = new ArrayList<NaviLatLng>();// 终点

		mStartPoints.add(mNaviStart);
		mEndPoints.add(mNaviEnd);
		boolean isSuccess = false;
		mAmapNavi = AMapNavi.getInstance(this);

		// 判断是否是驾车或者走路
		if (type != 1) {

			if (type == 2) {// 驾车
				// Driving takes lists of starts and ends, no waypoints and the default strategy;
				// walking takes single points.
				isSuccess = mAmapNavi.calculateDriveRoute(mStartPoints, mEndPoints, null, AMapNavi.DrivingDefault);
			} else if (type == 4) {// 步行
				isSuccess = mAmapNavi.calculateWalkRoute(mNaviStart, mNaviEnd);
			}

		}
		// Only the returned boolean is checked; the route calculation callbacks in this class are
		// empty, so SimpleNaviActivity opens without waiting for them.
		if (!isSuccess) {

			Toast.makeText(getApplicationContext(), "路线计算失败,检查参数情况", Toast.LENGTH_SHORT).show();
		} else {
			initNavi();// 导航初始化
		}
	}

	/**
	 * 导航初始化
	 */
	private void initNavi() {
		// This screen is not finished, so it stays in the back stack behind SimpleNaviActivity.
		Intent gpsIntent = new Intent(NavigationModeSelectGDMapActivityNew.this, SimpleNaviActivity.class);
		startActivity(gpsIntent);
	}

	/**
	 * The navigation listener callbacks from here to the end are all empty; this screen reacts to
	 * none of them.
	 */
	@Override
	public void onArriveDestination() {

	}

	@Override
	public void onArrivedWayPoint(int arg0) {
	}

	@Override
	public void onCalculateRouteFailure(int arg0) {
	}

	@Override
	public void onCalculateRouteSuccess() {
	}

	@Override
	public void onEndEmulatorNavi() {
	}

	@Override
	public void onGetNavigationText(int arg0, String arg1) {
	}

	@Override
	public void onGpsOpenStatus(boolean arg0) {
	}

	@Override
	public void onInitNaviFailure() {
	}

	@Override
	public void onInitNaviSuccess() {

	}

	@Override
	public void onLocationChange(AMapNaviLocation arg0) {
	}

	@Override
	public void onNaviInfoUpdated(AMapNaviInfo arg0) {
	}

	@Override
	public void onReCalculateRouteForTrafficJam() {
	}

	@Override
	public void onReCalculateRouteForYaw() {
	}

	@Override
	public void onStartNavi(int arg0) {
	}

	@Override
	public void onTrafficStatusUpdate() {
	}

}
