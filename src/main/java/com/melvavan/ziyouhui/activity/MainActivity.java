/*
 * Runs the app's home screen: it wires the menu buttons to other screens and shows route counts, a
 * logged-in member's order and collection counts, and an upcoming trip. Each data set is first
 * parsed from JSON cached in shared preferences so the screen has values offline, then fetched
 * again over HTTP. Each response is cached and handed to jsonParse or readQualityLineInfo, which
 * store it in fields and post a message code to the handler that updates the views. A connectivity
 * receiver and EventBus string events rerun parts of this load after creation, and the login check
 * decides whether member data is loaded and whether a button opens its screen or the login page.
 */
package com.melvavan.ziyouhui.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.InstrumentedActivity;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.google.gson.JsonSyntaxException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.melvavan.ziyouhui.Constant;
import com.melvavan.ziyouhui.MyApplication;
import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.activity.login.LoginActivityNew;
import com.melvavan.ziyouhui.activity.my.MyActivity;
import com.melvavan.ziyouhui.activity.natived.GaodeMapActivity;
import com.melvavan.ziyouhui.activity.qualityline.TravelInfoNoReserveActivityNew;
import com.melvavan.ziyouhui.activity.setting.SetMainActivity;
import com.melvavan.ziyouhui.model.MyJourneyNumberInfoBean;
import com.melvavan.ziyouhui.model.MyWillStartTravelBean;
import com.melvavan.ziyouhui.model.QulityLineJsonBean;
import com.melvavan.ziyouhui.model.TravelInfoSaveBean;
import com.melvavan.ziyouhui.model.UserInfoBean;
import com.melvavan.ziyouhui.utils.ApkUpdateUtilNew;
import com.melvavan.ziyouhui.utils.GsonTools;
import com.melvavan.ziyouhui.util.HttpUtilsBase;
import com.melvavan.ziyouhui.utils.SharePrefUtil;
import com.melvavan.ziyouhui.utils.Utils;
import com.melvavan.ziyouhui.utils.ValidateUtil;

import de.greenrobot.event.EventBus;

import java.util.LinkedHashSet;
import java.util.Set;

@SuppressLint("HandlerLeak")
public class MainActivity extends InstrumentedActivity implements View.OnClickListener {
	/**
	 * Index into title used by handler message 1; it is advanced twice per message and wrapped
	 * with a modulo, so it only grows.
	 */
	private int currentTitle=0;
	private String[] title;
	//主界面上的按钮
	private Button bt_setting,bt_photo,bt_my,tb_line,tb_native,tb_journey;
	//精品线路
	private TextView tv_line1,tv_line2;
	//我的旅程
	private TextView tv_journey1,tv_journey2;
	private ImageView iv_currentJourney;
	//我的收藏通知小提示
	private ImageView iv_collectIndicates;
	//线路数目
	private String routeTitleNum;
	private String routeAddNum;
	/**
	 * Static, so the flag is shared by every instance in the process: once set, later instances
	 * skip the forced route-count fetch in initQualityLine.
	 */
	private static boolean isLineNumber;
	/**
	 * Static like isLineNumber; it lets initData start the ads and hot-city request at most once
	 * per process.
	 */
	private static boolean isAdsAndHotCity;//获取广告图片地址和热门城市
	
	//我的旅程的网络请求返回属性
	private MyJourneyNumberInfoBean myJourneyNumberInfoBean;
	//当前旅程
	private MyWillStartTravelBean myWillStartTravelBean;
	
	private LinearLayout ll_orderAndCollectNumber;
	/**
	 * Message codes: 1 rotates titles, 2 shows route counts, 3 shows order and collection counts,
	 * 4 enables the current-trip image. Codes 2 to 4 read fields written just before the message
	 * is sent, so each update shows whatever the field holds when the message is handled.
	 */
	Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			if (msg.what==1) {
				// Each post-increment reads the index before bumping it. For example, with three
				// titles and currentTitle at 4, the views get title[1] and title[2] and the index
				// ends at 6.
				tv_journey1.setText(title[currentTitle++%title.length]);
				tv_journey2.setText(title[currentTitle++%title.length]);
			}else if (msg.what==2) {
				tv_line1.setText(routeTitleNum);
				tv_line2.setText(routeAddNum);
			}else if (msg.what==3) {
				tv_journey1.setText(myJourneyNumberInfoBean.myJourneyOrderNumber);
				tv_journey2.setText(myJourneyNumberInfoBean.myJourneyCollectNumber);
			}else if (msg.what==4) {
				// This repeats the non-empty check from jsonParse. The click listener is only
				// attached here.
				if (myWillStartTravelBean.travelList.size()>0) {
					iv_currentJourney.setImageResource(R.drawable.ziyouhui_font_with_point);
					iv_currentJourney.setOnClickListener(MainActivity.this);
				}
			}
		};
	};
	/**
	 * Uses cm and netLayout, which checkNet assigns, so checkNet must run before
	 * registerBroadcast.
	 */
	private BroadcastReceiver netReceive = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)){
				NetworkInfo networkInfo = cm.getActiveNetworkInfo();
				if (networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected()) {
					//初始化，获取数据
					netLayout.setVisibility(View.GONE);
					// Every reconnect reruns the full load, so cached values are shown again and
					// the member requests are sent again.
					initData();			
				}else {
					netLayout.setVisibility(View.VISIBLE);
					
				}
			}
		}
	};
	
	//无网络时显示的提示布局
	private View netLayout;
	private ConnectivityManager cm;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// checkNet sets the warning layout from the state at creation, before any broadcast
		// arrives.
		checkNet();
		registerBroadcast();
		
		
		// The static flag is cleared before the updater starts, so the update check runs once per
		// flag setting.
		if (TravelInfoSaveBean.isNewVersion) {
			//有新版本更新
			TravelInfoSaveBean.isNewVersion=false;
			new ApkUpdateUtilNew(MainActivity.this);
		}
		
		
		tv_journey1 = (TextView) findViewById(R.id.tv_journey1);
		tv_journey2 = (TextView) findViewById(R.id.tv_journey2);
		ll_orderAndCollectNumber = (LinearLayout) findViewById(R.id.ll_orderAndCollectNumber);
		
		bt_setting = (Button) findViewById(R.id.tb_setting);
		bt_photo = (Button) findViewById(R.id.tb_photo);
		bt_my = (Button) findViewById(R.id.tb_my);
		tb_line = (Button) findViewById(R.id.tb_line);
		tb_native = (Button) findViewById(R.id.tb_native);
		tb_journey = (Button) findViewById(R.id.tb_journey);
		//当前旅程按钮
		iv_currentJourney = (ImageView) findViewById(R.id.iv_currentJourney);
		
		bt_setting.setOnClickListener(this);
		bt_photo.setOnClickListener(this);
		bt_my.setOnClickListener(this);
		tb_line.setOnClickListener(this);
		tb_native.setOnClickListener(this);
		tb_journey.setOnClickListener(this);
		
		tv_line1 = (TextView) findViewById(R.id.tv_line1);
		tv_line2 = (TextView) findViewById(R.id.tv_line2);
		
		//我的收藏通知小提示
		iv_collectIndicates = (ImageView) findViewById(R.id.iv_collectIndicates);
		// A value of 1 shows the collection dot; tapping the journey button hides the view but
		// leaves this static value unchanged.
		if (TravelInfoSaveBean.addCollectRed==1) {
			iv_collectIndicates.setVisibility(View.VISIBLE);
		}else {
			iv_collectIndicates.setVisibility(View.GONE);
		}
		
		// initData reads the member number from shared preferences, so it does not depend on
		// readUserInfo having run first.
		initData();
		
		if (ValidateUtil.validateLogin(MainActivity.this)) {
			//获取本地存储的用户信息
			readUserInfo();
			
			//推送js数据包向服务器注册，如果没有注册，推送没法进行
			setAliasAndTags();
		}
		
		//注册事务的监听，主要是获取我的旅程订单数和收藏数
		EventBus.getDefault().register(this);
	}
	/**
	 * Registers the stored member number as the push alias with the single tag "android"; JPush
	 * reports the outcome to mAliasCallback. Constant.userInfoBean must already hold member info,
	 * which readUserInfo or an earlier login supplies.
	 */
	private void setAliasAndTags() {
		// 调用JPush API设置Alias
        Set<String> tagSet = new LinkedHashSet<String>();
        // 设置android标签
        tagSet.add("android");
		JPushInterface.setAliasAndTags(getApplicationContext(), Constant.userInfoBean.memberInfo.MemberNo, tagSet, mAliasCallback);
	}

	/**
	 * 我的旅程的网络请求
	 */
	private void getMyJourneyRouteLineNumber(final int type) {
		// Type 1 selects the order and collection counts URL and type 2 the upcoming-travel URL;
		// the stored member number is appended to either.
		String url = null;
		if (1==type) {
			url = Constant.myJourneyRouteLineNumberUrl+"?memberNo=";
		}else if (2==type) {
			url = Constant.myWillStartTravelUrl+"?memberNo=";
		}
		//表示登录的时候
		String rcode = SharePrefUtil.getString(this, Constant.memberNo, null);
		// With no stored member number, no request is sent and the screen keeps what was parsed
		// from the cache.
		if (!TextUtils.isEmpty(rcode)) {
			url = url+rcode;
			System.out.println("+++++++++++url="+url);
			MyApplication.http.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
				private ProgressDialog dialog;
				@Override
				public void onLoading(long total, long current,boolean isUploading) {
					super.onLoading(total, current, isUploading);
				}
				@Override
				public void onStart() {
					super.onStart();
					dialog = new ProgressDialog(MainActivity.this);
					dialog.setMessage("正在加载...");
					dialog.setCancelable(true);
					dialog.setCanceledOnTouchOutside(true);
					dialog.show();
				}
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					if(dialog != null){
						dialog.dismiss();
					}
					LogUtils.d("网络数据"+responseInfo.result);
					// The raw body is cached before it is parsed, whatever its status, so the next
					// load from cache sees the same body and jsonParse applies the same status
					// check to it.
					if (1==type) {
						SharePrefUtil.saveString(MainActivity.this,  Constant.myJourneyRouteLineName, responseInfo.result);
						jsonParse(responseInfo.result, 1);
					}else if (2==type) {
						SharePrefUtil.saveString(MainActivity.this,  Constant.myWillStartTravel, responseInfo.result);
						jsonParse(responseInfo.result, 2);
					}
				}
				
				@Override
				public void onFailure(HttpException error, String msg) {
					LogUtils.d("不能连接网络");
					// A duration of 0 is Toast.LENGTH_SHORT; the dialog is closed after the
					// message is queued.
					Toast.makeText(MainActivity.this, msg+"  "+error.getExceptionCode(), 0).show();
					if(dialog != null){
						dialog.dismiss();
					}
				}
			});
		}
	}

	/**
	 * Only a statusCode of "1" updates the screen. Any other status, or a body that is not JSON,
	 * leaves the previously shown values in place.
	 */
	private void jsonParse(String jsonString, int type) {
		if (type==1) {
			try {
				myJourneyNumberInfoBean = GsonTools.changeGsonToBean(jsonString, MyJourneyNumberInfoBean.class);
			} catch (JsonSyntaxException e) {
				myJourneyNumberInfoBean = null;
			}
			// Message 3 is sent only when parsing succeeded and the status is "1".
			if (myJourneyNumberInfoBean!=null && "1".equals(myJourneyNumberInfoBean.statusCode)) {
				handler.sendEmptyMessage(3);
			}
		}else if (type==2) {
			try {
				myWillStartTravelBean = GsonTools.changeGsonToBean(jsonString, MyWillStartTravelBean.class);
			} catch (JsonSyntaxException e) {
				myWillStartTravelBean = null;
			}
			if (myWillStartTravelBean!=null && "1".equals(myWillStartTravelBean.statusCode)) {
				// An empty or absent travel list sends no message, so the image stays as the
				// layout defines it.
				if (myWillStartTravelBean.travelList!=null && myWillStartTravelBean.travelList.size()>0) {
					handler.sendEmptyMessage(4);
				}
			}	
		}
	}
	/**
	 * 既然访问网络，就先把sp存储的数据读出来，不然网络出现问题数据为空
	 */
	private void initData() {
		//获取精品路线总数，和添加路线数
		initQualityLine();
		//如果登录成功，就读取“我的旅游”中的两个数量
		if (ValidateUtil.validateLogin(MainActivity.this)) {
			// The counts row is shown only for logged-in members and hidden otherwise.
			ll_orderAndCollectNumber.setVisibility(View.VISIBLE);
			
			//读取本地存储的我的路线名称、订单数、收藏数
			String myJourneyInfoJsonString = SharePrefUtil.getString(this, Constant.myJourneyRouteLineName, null);
			if (!TextUtils.isEmpty(myJourneyInfoJsonString)) {
				// Cached values are parsed before the request, so the screen is filled at once and
				// the network result overwrites them when it arrives.
				jsonParse(myJourneyInfoJsonString, 1);
			}
			//网络获取数据
			getMyJourneyRouteLineNumber(1);
			//读取本地存储的未开始的路线
			String willStartTravelJsonString = SharePrefUtil.getString(this, Constant.myWillStartTravel, null);
			if (!TextUtils.isEmpty(willStartTravelJsonString)) {
				jsonParse(willStartTravelJsonString, 2);
			}
			//网络获取数据
			getMyJourneyRouteLineNumber(2);
		}else {
			//我的旅程两个数量隐藏不显示
			ll_orderAndCollectNumber.setVisibility(View.GONE);
		}
		// The flag is set before the request, so a second instance skips it even if the first
		// request has not finished.
		if (!isAdsAndHotCity) {
			//获取广告地址和热门城市
			isAdsAndHotCity=true;
			new HttpUtilsBase(this,Constant.adsAndHotCity, Constant.adsAndHotcities);
		}
	}

	private void registerBroadcast() {
		IntentFilter mFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
		mFilter.addCategory(Intent.CATEGORY_DEFAULT);
		registerReceiver(netReceive, mFilter);
	}
	
	private void checkNet() {
		netLayout = findViewById(R.id.warning_layout);
		cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = cm.getActiveNetworkInfo();
		// A network counts as usable only if there is an active network that is both available and
		// connected; no active network shows the warning.
		if (networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected()) {
			netLayout.setVisibility(View.GONE);
		}else {
			netLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 获取本地存储的用户信息
	 */
	private void readUserInfo() {
		String userInfoString = SharePrefUtil.getString(this, "userInfo", null);
		UserInfoBean userInfo = null;
		// If the stored user info is absent or empty, Constant.userInfoBean keeps its existing
		// value.
		if (!TextUtils.isEmpty(userInfoString)) {
			userInfo = GsonTools.changeGsonToBean(userInfoString, UserInfoBean.class);
		}
		if (userInfo!=null) {
			Constant.userInfoBean = userInfo;
		}
	}

	/**
	 * The first call in the process always fetches. After that, the cached "qualityLineInfo" is
	 * shown if present, otherwise a fetch is made when a network is available, or a toast is shown
	 * if not.
	 */
	private void initQualityLine() {
		if (!isLineNumber) {
			//精品线路只访问一次网络，后续主要是读取本地保存的线路信息里面的routeTotalNum和routeAddNum以及更新
			System.out.println("------------获取精品线路的数量");
			isLineNumber = true;
			getJson();
		}
		String tagJsonString = SharePrefUtil.getString(this, "qualityLineInfo", "");
		//判断是否已获取到精品线路总数
		if (!TextUtils.isEmpty(tagJsonString)) {
			readQualityLineInfo(tagJsonString);
		}else {
			boolean netType = Utils.isNetworkAvailable(this);
			if(netType){
				getJson();
			}else{
				Toast.makeText(this, "亲！无网络连接", 0).show();
			}
		}
	}

	/*
	 * 上网获取精品线路选项的数据
	 */
	private void getJson() {
		// On success the body replaces the "qualityLineInfo" cache before parsing; on failure the
		// cache is untouched, so the counts already shown stay.
		MyApplication.http.send(HttpRequest.HttpMethod.GET, Constant.qualityLineRouteTotalNum, new RequestCallBack<String>() {
			private ProgressDialog dialog;
			@Override
			public void onLoading(long total, long current,boolean isUploading) {
				super.onLoading(total, current, isUploading);
			}
			@Override
			public void onStart() {
				super.onStart();
				dialog = new ProgressDialog(MainActivity.this);
				dialog.setMessage("正在加载...");
				dialog.setCancelable(true);
				dialog.setCanceledOnTouchOutside(true);
				dialog.show();
			}
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				if(dialog != null){
					dialog.dismiss();
				}
				//保存文件
				SharePrefUtil.saveString(getApplicationContext(), "qualityLineInfo", responseInfo.result);
				LogUtils.d("网络数据："+responseInfo.result);
				String jsonString = responseInfo.result;
				readQualityLineInfo(jsonString);
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				LogUtils.d("下载失败！"+"error="+error);
				LogUtils.d("下载失败！"+"msg="+msg);
				Toast.makeText(MainActivity.this, msg+"  "+error.getExceptionCode(), 0).show();
				if(dialog != null){
					dialog.dismiss();
				}
			}
			
		});
		
	}
	private void readQualityLineInfo(String tagJsonString) {
		//读取精品路线数量
		QulityLineJsonBean data = GsonTools.changeGsonToBean(tagJsonString, QulityLineJsonBean.class);
		// Unlike jsonParse, there is no status check here: any bean that parses updates both
		// counts and posts message 2.
		if (data!=null) {
			//保存总数
			routeTitleNum=data.routeTotalNum;
			//保存线路添加条数
			routeAddNum=data.routeAddNum;
			handler.sendEmptyMessage(2);
		}
	}
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		// Logged-in users open settings, and the button is reset to its normal selector, which
		// undoes the red state set by the "myJushMessage" event. Other users go to login.
		case R.id.tb_setting:
			if (ValidateUtil.validateLogin(this)) {
				TravelInfoSaveBean.isHome = true;
				//跳转到设置界面
				Intent intent = new Intent(this,SetMainActivity.class);
				startActivity(intent);
				//还原设置按钮的背景色
				bt_setting.setBackgroundResource(R.drawable.btn_my_selector);
			} else {
				//登陆界面
				Intent intent = new Intent(this,LoginActivityNew.class);
				// The "login" extra tells the login screen which button sent the user there:
				// "setting", "my" or "journey".
				intent.putExtra("login", "setting");
				startActivity(intent);
			}
			break;
		case R.id.tb_photo:
			Toast.makeText(getApplicationContext(), "此功能暂时不可用", 0).show();
			break;
		case R.id.tb_my://我的状态
			if (ValidateUtil.validateLogin(this)) {
				Intent intent = new Intent(this,MyActivity.class);
				startActivity(intent);
			} else {
				//login=my
				Intent intent = new Intent(this,LoginActivityNew.class);
				intent.putExtra("login", "my");
				startActivity(intent);
			}
			break;
		case R.id.tb_line:
			//跳转到精品线路界面
			Intent i_schedule = new Intent(this,QualityLineActivityNewXlistViewAndViewflow.class);
			startActivity(i_schedule);
			
			break;
		case R.id.tb_native:
			//跳转到地图界面
			Intent intent1 = new Intent(this,GaodeMapActivity.class);
			startActivity(intent1);
			
			break;
		// Opening the journey screen hides the collection dot view.
		case R.id.tb_journey:
			//跳转到我的旅程
			if (ValidateUtil.validateLogin(this)) {
				iv_collectIndicates.setVisibility(View.GONE);
				Intent intent3 = new Intent(this,MyJourneyActivity.class);
				startActivity(intent3);
				
			} else {
				//login=journey
				Intent intent4 = new Intent(this,LoginActivityNew.class);
				intent4.putExtra("login", "journey");
				startActivity(intent4);
				
			}
			break;
		//当前旅程
		case R.id.iv_currentJourney:
			// The listener on iv_currentJourney is attached only after a non-empty travelList
			// arrives, but a later refresh can replace it, so the list is checked again here.
			if (myWillStartTravelBean==null || myWillStartTravelBean.travelList==null || myWillStartTravelBean.travelList.size()==0) {
				break;
			}
			Intent currentIntent = new Intent(this,TravelInfoNoReserveActivityNew.class);
			// The first upcoming trip is passed to the next screen through static fields on
			// TravelInfoSaveBean rather than intent extras.
			TravelInfoSaveBean.travelRouteCode=myWillStartTravelBean.travelList.get(0).TravelRouteCode;
			TravelInfoSaveBean.travelRouteDays=myWillStartTravelBean.travelList.get(0).TravelRouteDays;
			TravelInfoSaveBean.travelRouteName=myWillStartTravelBean.travelList.get(0).TravelRouteName;
			Constant.productInfoEnter="5";
			startActivity(currentIntent);
			break;
			
		default:
			break;
		}
		
	}

	@Override
	protected void onDestroy() {
		
		// After EventBus is unregistered, the home screen is launched in a new task and
		// System.exit(0) ends the process, which also resets the static flags.
		super.onDestroy();
		//取消事务的监听
		EventBus.getDefault().unregister(this);
		
		//回到桌面并结束进程
		Intent i= new Intent(Intent.ACTION_MAIN);
		i.addCategory(Intent.CATEGORY_HOME);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(i);
		System.exit(0);
	}
	@Override
	public void onBackPressed() {
		// The "退出" button calls finish, which leads to onDestroy and the process exit; "取消" only
		// closes the dialog.
		new AlertDialog.Builder(this)
		.setTitle("要退出自游惠吗？")
		.setCancelable(true)
		.setIcon(R.drawable.ic_house)
		.setNegativeButton("退出", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int arg1) {
				dialog.dismiss();
				finish();
				
			}
		})
		.setPositiveButton("取消", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int arg1) {
				dialog.dismiss();
			}
		})
		.show();
	}
	
	/**
	 * Receives the outcome of setAliasAndTags; codes 0 and 6002 fall through without any action.
	 */
	private final TagAliasCallback mAliasCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs ;
            switch (code) {
            case 0:
            case 6002:
                break;
            default:
                logs = "Failed with errorCode = " + code;
            }
        }
    };
    
    /**
     * 自定义事件传递更新
     */
    public void onEvent(String updateString){
		// "updateHome" repeats the member part of initData, showing the counts row, parsing the
		// cache, then fetching both data sets, and it registers the push alias again. It does not
		// touch route counts or ads.
		if (updateString.equals("updateHome")) {
			ll_orderAndCollectNumber.setVisibility(View.VISIBLE);
			//读取本地存储的我的路线名称、订单数、收藏数
			String myJourneyInfoJsonString = SharePrefUtil.getString(this, Constant.myJourneyRouteLineName, null);
			if (!TextUtils.isEmpty(myJourneyInfoJsonString)) {
				jsonParse(myJourneyInfoJsonString, 1);
			}
			//网络获取数据
			getMyJourneyRouteLineNumber(1);
			//读取本地存储的未开始的路线
			String willStartTravelJsonString = SharePrefUtil.getString(this, Constant.myWillStartTravel, null);
			if (!TextUtils.isEmpty(willStartTravelJsonString)) {
				jsonParse(willStartTravelJsonString, 2);
			}
			//网络获取数据
			getMyJourneyRouteLineNumber(2);
			
			//推送js数据包向服务器注册
			setAliasAndTags();
		}
		// The event names are checked one by one rather than with else, and each matches only its
		// exact string.
		if (updateString.equals("addCollectRed")) {
			iv_collectIndicates.setVisibility(View.VISIBLE);
		}
		//设置按钮显示有新消息的红色状态
		if (updateString.equals("myJushMessage")) {
			// The red background stays until the settings button is tapped by a logged-in user.
			bt_setting.setBackgroundResource(R.drawable.btn_my_selector_red);
			System.out.println("++++++++++++++++++首页我的状态已改变");
		}
		
	}
}
