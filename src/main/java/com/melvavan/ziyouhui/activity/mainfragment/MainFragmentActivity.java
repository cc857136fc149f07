/*
 * Hosts the app's five bottom tabs as fragments and also acts as the hub for location, badges,
 * push codes and deep links. Tab switches hide every created fragment, then add or show the chosen
 * one in a single transaction. A one-shot AMap fix yields a start city, which is turned into a
 * destination code over HTTP and then published on EventBus. Each asynchronous result, whether a
 * badge count, the city code, an order or a push code, is posted to mHandler, which updates views
 * or starts activities on the main thread. InitView must run before setTabSelection, and checkNet
 * before registerBroadcast, because later steps read the fields these set.
 */
package com.melvavan.ziyouhui.activity.mainfragment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.services.core.LatLonPoint;
import com.melvavan.ziyouhui.AppState;
import com.melvavan.ziyouhui.AppState2;
import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.activity.login.LoginActivityNew;
import com.melvavan.ziyouhui.activity.qualityline.JourneyInfoActivity;
import com.melvavan.ziyouhui.activity.qualityline.JourneyInfoBoughtActivity;
import com.melvavan.ziyouhui.activity.setting.CouponsActivity;
import com.melvavan.ziyouhui.activity.setting.InformationNotifyActivity;
import com.melvavan.ziyouhui.activity.setting.JoinRecordActivity;
import com.melvavan.ziyouhui.activity.setting.ModifyPasswordActivity;
import com.melvavan.ziyouhui.activity.setting.MyOrderFragmentActivity;
import com.melvavan.ziyouhui.defineview.calendar.StringUtil;
import com.melvavan.ziyouhui.model.AreadlyOrderLineBean;
import com.melvavan.ziyouhui.model.MyWillStartTravelBean;
import com.melvavan.ziyouhui.model.UserInfoBean;
import com.melvavan.ziyouhui.utils.ApkUpdateUtilNew;
import com.melvavan.ziyouhui.utils.GsonTools;
import com.melvavan.ziyouhui.utils.HttpUtilsBase;
import com.melvavan.ziyouhui.utils.SharePrefUtil;
import com.melvavan.ziyouhui.utils.ValidateUtil;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registers itself as the click listener for the five tab layouts and as the AMap location
 * listener. The location listener is released once a fix succeeds or fails.
 */
public class MainFragmentActivity extends FragmentActivity implements View.OnClickListener, AMapLocationListener
{
	/**
	 * Bound in InitView. Each *Num view is a badge that is shown only for a non-zero count. The
	 * journey tab has a text view but no icon field.
	 */
	private ImageView 				mIconTheme, mIconDest, mIconCollect, mIconMySet;
	private TextView  				mTextTheme, mTextDest, mTextMyJourney, mTextMyJourneyNum, mTextCollect, mTextCollectNum, mTextMySet, mTextMySetNum;
	//Fragment实例
	private ThemeFragment			mThemeFragment;
	private DestCityFragment 		mDestFragment;
	private MyJourneyFragment		mMyJourneyFragment;
	private CollectFragment			mCollectFragment;
	private MySetFragmentMemberInfo	mMySetFragment;
    
	/**
	 * Set in InitView. Every later fragment transaction goes through this manager.
	 */
	private FragmentManager 		mFragmentManager;
	/**
	 * Created in initLocation and released in exitLocation.
	 */
	private LocationManagerProxy 	mLocationManagerProxy;
    
	/**
	 * These ids match the case values 0 to 4 in setTabSelection and setSelectColor.
	 */
	private final int FRAGMENT_ID_THEME		= 0;
	private final int FRAGMENT_ID_DEST		= 1;
	private final int FRAGMENT_ID_MYJOURNEY	= 2;
	private final int FRAGMENT_ID_COLLECT	= 3;
	private final int FRAGMENT_ID_MYSET		= 4;
	
	/**
	 * Records which login-protected tab the user tapped before being sent to log in.
	 * onEvent("updateHome") reads it and resets it to ACTION_ID_NULL.
	 */
	private final int ACTION_ID_NULL		= 0;	//无
	private final int ACTION_ID_MYJOURNEY	= 1;	//我的行程
	private final int ACTION_ID_COLLECT		= 2;	//收藏
	private final int ACTION_ID_MYSET		= 3;	//我的设置
	/**
	 * The "what" codes mHandler dispatches on. All of them, including MSG_ID_GET_REDPOINT,
	 * MSG_ID_UPDATE_JOURNEY, NOTIFICATION_OPEN and OPENROUTEINFO, are distinct.
	 */
	private final int MSG_ID_LOCATION		= 1;
	private final int MSG_ID_GET_CODE_OK	= 2;
	private final int MSG_ID_GET_CODE_FAIL	= 3;
	private final int MSG_ID_EXIT			= 4;
	private final int NOTIFICATION_OPEN		= 10;
	private final int OPENROUTEINFO = 11; 
	/**
	 * Passed to setTabSelection in onCreate, so the theme tab (0) is shown first.
	 */
	private int mIdx = 0;
	private int mActionId	= ACTION_ID_NULL;
	/**
	 * Set by the first back press and cleared by any tab click, so only two back presses in a row
	 * close the activity.
	 */
	private boolean mIsExit = false;
	
	/**
	 * For MSG_ID_GET_REDPOINT, arg1 picks the badge (2 journey, 3 collect, 4 my-set) and arg2
	 * carries the count.
	 */
	private final int MSG_ID_GET_REDPOINT 	  = 5;	
	private final int MSG_ID_UPDATE_JOURNEY  = 6;
	
	/**
	 * Stale-data flags set by onEvent. setTabSelection reads them and clears them when the
	 * matching tab is shown.
	 */
	private boolean	mIsUpdateCollect = false;
	private boolean	mIsUpdateMyJourney = false;
	
	/**
	 * Starts true for each instance, so onCreate runs the update check once and then clears it.
	 */
	private boolean isNewVersion=true;
	
//页面刷新的抬头
	public final static String TAG_PAY				= "WX_PAY";		//微信支付
	/**
	 * String events compared in onEvent.
	 */
	public final static String TAG_UPDATE_COLLECT	= "UpdateCollect";	//更新收藏
	public final static String TAG_UPDATE_MYJOURNEY	= "UpdateMyJourney";//更新我的行程
	public final static String TAG_UPDATE_MYORDER	= "UpdateMyOrder";//更新我的订单
	public final static String TAG_UPDATE_MYSET	    = "UpdateMySet";//更新我的设置
	
	/**
	 * Posting this string makes onEvent switch back to the theme tab.
	 */
	public final static String TAG_MAINFRAGMENT 	= "MainFragment";
 
	/**
	 * Both are set in checkNet, and netReceive reads both, so checkNet has to run before the
	 * receiver can fire.
	 */
	View netLayout;
	ConnectivityManager cm;

	/**
	 * Holds the last order response from getMyJourneyJson. GetOrderStatus and GotoBoughtActivity
	 * read it.
	 */
	AreadlyOrderLineBean mJourneyData;
	
	/**
	 * Loads baseUrl plus "helloworld.html" into a WebView from the layout. The layout must contain
	 * wv_baiduTongJi, or findViewById returns null and loadUrl throws.
	 */
	private void BDStatistics(){
    	WebView wv_baiduTongJi=(WebView) findViewById(R.id.wv_baiduTongJi);
    	wv_baiduTongJi.loadUrl(AppState.baseUrl+"helloworld.html");
	}
	
	/**
	 * Maps the TravelOrderStatus code of entry idx to a display label by exact string comparison.
	 * It returns "" when there is no data, for code "-3", and for any code not listed. For
	 * example, "10" returns its label and "8" returns "". idx must be inside travelList, and the
	 * status must be non-null.
	 */
	private String GetOrderStatus(int idx){
		String str="";
		if (mJourneyData==null || mJourneyData.travelList==null || 
				 mJourneyData.travelList.size()==0) {
			return str;
		}
		if (mJourneyData.travelList.get(idx).TravelOrderStatus.equals("2"))
			str="已付款";
		else if (mJourneyData.travelList.get(idx).TravelOrderStatus.equals("1"))
			str="去付款";
		else if (mJourneyData.travelList.get(idx).TravelOrderStatus.equals("0"))
			str="已提交";
		else if (mJourneyData.travelList.get(idx).TravelOrderStatus.equals("3"))
			str="预订成功";
		else if (mJourneyData.travelList.get(idx).TravelOrderStatus.equals("4"))
			str="人工处理中";
		else if (mJourneyData.travelList.get(idx).TravelOrderStatus.equals("5"))
			str="申请退款";
		else if (mJourneyData.travelList.get(idx).TravelOrderStatus.equals("6"))
			str="退款处理中";
		else if (mJourneyData.travelList.get(idx).TravelOrderStatus.equals("7"))
			str="已退款";
		else if (mJourneyData.travelList.get(idx).TravelOrderStatus.equals("10"))
			str="交易完成";
		else if (mJourneyData.travelList.get(idx).TravelOrderStatus.equals("-1"))
			str="付款失败";
		else if (mJourneyData.travelList.get(idx).TravelOrderStatus.equals("-2"))
			str="订单失败退款";
		else if (mJourneyData.travelList.get(idx).TravelOrderStatus.equals("-3"))
			str="";
		else if (mJourneyData.travelList.get(idx).TravelOrderStatus.equals("-4"))
			str="订单过期";
		else
			str="";
		
		return str;
	}	
	
	/**
	 * Refreshes all three badges. The two network requests finish independently and each posts its
	 * own MSG_ID_GET_REDPOINT. The collect count is read locally and posted at once.
	 */
	private void GetRedPoint(){
				 
				// Returns early with no member number, so nothing is requested for a guest.
				// getMemberNo must not return null here.
				if(AppState.getMemberNo().isEmpty()) return;  //未登录用户,则不用请求
				
				if (ValidateUtil.validateLogin(MainFragmentActivity.this)) {
					
					//获取行程数字
					getMyJourneyRouteLineNumber();
					
					 //获取消息	
					    getRedData();
					
					 //获取收藏数量
					 int myCollectNumber=AppState.getCollectNum(MainFragmentActivity.this, true);
			    	 // arg1 3 targets the collect badge with the locally stored count.
			    	 mHandler.sendMessage(mHandler.obtainMessage(MSG_ID_GET_REDPOINT, 3, myCollectNumber));
				}
		}
	
	/**
	 * 跳转到已购行程详情
	 */
	final void GotoBoughtActivity(){
		// Only the first travelList entry is used. When the response had no entries, the method
		// returns without opening anything.
		if (mJourneyData==null || mJourneyData.travelList==null ||
				 mJourneyData.travelList.size()==0) {
			return;
		}
		
		Intent intent2 = new Intent(MainFragmentActivity.this, JourneyInfoBoughtActivity.class);
 
		intent2.putExtra("travelRouteCode", mJourneyData.travelList.get(0).TravelRouteCode);
		intent2.putExtra("travelRouteName", mJourneyData.travelList.get(0).TravelRouteName);
		// The price extra is always the fixed string "0.0".
		intent2.putExtra("travelRoutePrice", "0.0");
		intent2.putExtra("TravelOrderID", mJourneyData.travelList.get(0).TravelOrderID);    
		intent2.putExtra("TravelOrderStatus", GetOrderStatus(0));  
	    intent2.putExtra("RouteSetID",  mJourneyData.travelList.get(0).RouteSetID);  
	    intent2.putExtra("destDistances", mJourneyData.travelList.get(0).destDistances);
	    // startUseDate is passed only when isTraveling is exactly "true". Otherwise the extra is
	    // present but empty.
	    if("true".equals(mJourneyData.travelList.get(0).isTraveling)){
			intent2.putExtra("startUseDate", mJourneyData.travelList.get(0).startUseDate);}
	    else{
	    	intent2.putExtra("startUseDate", "");
	    	}
	    
	   
		startActivity(intent2);
	}
	
	/**
	 * Exceptions are printed and swallowed, so a failure here leaves the later view fields null.
	 */
	private void InitView(Bundle savedInstanceState)
	{
		try {
		
		 mFragmentManager = getSupportFragmentManager();
		 
		 //恢复状态时清除已有的fragment,避免重影
		if (savedInstanceState != null) {
			List<Fragment> fragments = mFragmentManager.getFragments();
			if (fragments != null) {
				FragmentTransaction transaction = mFragmentManager.beginTransaction();
				for (int i = 0; i < fragments.size(); i++) {
					//清除全部的fragment
					transaction.remove(fragments.get(i));
				}
				// A plain commit is fine because this runs during onCreate, before any state is
				// saved.
				transaction.commit();
			}
		}
		 
		 
		mIconTheme	= (ImageView)findViewById(R.id.iconTheme);
		mTextTheme	= (TextView)findViewById(R.id.textTheme);
       
		mIconDest	= (ImageView)findViewById(R.id.iconDest);
		mTextDest	= (TextView)findViewById(R.id.textDest);

		mTextMyJourney = (TextView)findViewById(R.id.textMyJourney);
		mTextMyJourneyNum	= (TextView)findViewById(R.id.textMyJourneyNum);

		// The collect tab uses the iconLocal and textLocal layout ids.
		mIconCollect = (ImageView)findViewById(R.id.iconLocal);
		mTextCollect = (TextView)findViewById(R.id.textLocal);
		mTextCollectNum	= (TextView)findViewById(R.id.textCollectNum);
		
		mIconMySet = (ImageView)findViewById(R.id.iconMySet);
		mTextMySet = (TextView)findViewById(R.id.textMySet);
		mTextMySetNum	= (TextView)findViewById(R.id.textMySetNum);
		
		// All five tab layouts route to onClick, which switches on the view id.
		findViewById(R.id.layoutTheme).setOnClickListener(this);
		findViewById(R.id.layoutDest).setOnClickListener(this);
		findViewById(R.id.layoutMyJourney).setOnClickListener(this);
		findViewById(R.id.layoutCollect).setOnClickListener(this);
		findViewById(R.id.layoutMySet).setOnClickListener(this);
		
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Publishes a raw Map on EventBus with the current start city and destination code, and an
	 * empty isTheme. Only subscribers that accept a Map receive it. It runs after GetDestCode
	 * succeeds.
	 */
	final void PostCityCode(){
		Map map =new HashMap();
		map.put("startCity", AppState2.startCity);
		map.put("cityCode", AppState2.destCode);
		map.put("isTheme", "");
		EventBus.getDefault().post(map);
	}
  
	/**
	 * Sets the no-network banner once at start. netReceive updates it afterwards. The banner is
	 * hidden only when the active network is non-null, available and connected.
	 */
	@SuppressWarnings("ConstantConditions")
	private void checkNet() {

		try {
			netLayout = findViewById(R.id.warning_layout);
			cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
			// 有网络的时候.
			if (activeNetworkInfo != null && activeNetworkInfo.isAvailable()
					&& activeNetworkInfo.isConnected()) {
				netLayout.setVisibility(View.GONE);
			} else {
				// 无网络时候
				netLayout.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * Resets all five tabs to grey #808080 and their unselected icons, so setSelectColor can then
	 * highlight exactly one.
	 */
	private void clearSelection()
	{
		 mTextTheme.setTextColor(Color.parseColor("#808080"));
		 mIconTheme.setImageResource(R.drawable.icon_theme);
		 

		 mTextDest.setTextColor(Color.parseColor("#808080"));
		 mIconDest.setImageResource(R.drawable.icon_local);

		 mTextMyJourney.setTextColor(Color.parseColor("#808080"));

		 mTextCollect.setTextColor(Color.parseColor("#808080"));
		 mIconCollect.setImageResource(R.drawable.icon_collect);

		 mTextMySet.setTextColor(Color.parseColor("#808080"));
		 mIconMySet.setImageResource(R.drawable.icon_mine);
	}
	
	/**
	 * Stops updates and destroys the proxy. A later initLocation gets a fresh instance.
	 */
	private void exitLocation()
	{
		mLocationManagerProxy.removeUpdates(this);
		mLocationManagerProxy.destroy();
	}
	
	//获取我的订单的JSON
	private void getMyJourneyJson(String travelOrderId) {
		
		// Requests one order by id for the logged-in member. The id comes from the push bundle's
		// "id" extra.
		HashMap<String, String> params=new HashMap<String, String>();
		
		params.put("memberNo", AppState.getMemberNo());
		params.put("TravelOrderID", travelOrderId);

		// Adds the current time in milliseconds, so the parameters differ on every call.
		params.put("tick", ""+System.currentTimeMillis());
		
		ConnectivityManager ConnMgr 	= (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo NetInfo = ConnMgr.getActiveNetworkInfo();
		// Only a null active network blocks the request. A present but disconnected network still
		// sends it.
		if(NetInfo==null){   
			 
			Toast.makeText(this, R.string.networkFailed, Toast.LENGTH_LONG).show();
		}
		else{
			 
			// onStarted shows a cancelable dialog, and both onSuccess and onFinished dismiss it.
			// Results go to mHandler: success opens the bought-journey screen, and any other
			// outcome shows a toast.
			HttpUtilsBase.httpPostProgress(AppState.reserveTravelOrderUrl, params, new Callback.ProgressCallback<String>() {
				private ProgressDialog dialog;
				
				@Override
				public void onWaiting() {
					
				}

				@Override
				public void onStarted() {
					dialog = new ProgressDialog(MainFragmentActivity.this);				  
    				dialog.setMessage("正在加载...");
    				dialog.setCancelable(true);				  
    				dialog.setCanceledOnTouchOutside(true);
    				dialog.show();
				}

				@Override
				public void onLoading(long total, long current, boolean isUploading) {
			
				}

				@Override
				public void onSuccess(String result) {
					if (dialog != null) {
						dialog.dismiss();
					}
					try {
						
					       // mJourneyData is replaced by every parsed response, including failed
					       // ones. A response with no statusCode throws here and reaches the
					       // catch.
					       mJourneyData= GsonTools.changeGsonToBean(result, AreadlyOrderLineBean.class); //Json解析
					       if(mJourneyData.statusCode.equals("1")){
					    	   mHandler.sendEmptyMessage(MSG_ID_UPDATE_JOURNEY);
					       }else{
					    	    mHandler.sendMessage(mHandler.obtainMessage(MSG_ID_GET_CODE_FAIL, mJourneyData.msg ));
					       }
					       
					} catch (Exception e) {
					    mHandler.sendMessage(mHandler.obtainMessage(MSG_ID_GET_CODE_FAIL, e.getMessage() ));
					}
				}

				@Override
				public void onError(Throwable ex, boolean isOnCallback) {
					// Network errors post a generic failure text instead of the server message.
					mHandler.sendMessage(mHandler.obtainMessage(MSG_ID_GET_CODE_FAIL, getString(R.string.http_fail)));
				}

				@Override
				public void onCancelled(Callback.CancelledException cex) {
					
				}

				@Override
				public void onFinished() {
					if (dialog != null) {
						dialog.dismiss();
					}
				}
			});
		}
	}

	

	
	
	//获取我的行程数目
	private void getMyJourneyRouteLineNumber() {
		// Fetches the member's upcoming trips. The trip count drives the journey badge through
		// jsonParse. Nothing is sent if the login check fails.
		String url = AppState.myWillStartTravelUrl;
		
		if (ValidateUtil.validateLogin(this)) {
			
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("memberNo", AppState.getMemberNo());

			HttpUtilsBase.httpPostProgress(url, params, new Callback.ProgressCallback<String>() {
				private ProgressDialog dialog;
		
				
				@Override
				public void onWaiting() {
					
				}

				@Override
				public void onStarted() {
					dialog = new ProgressDialog(MainFragmentActivity.this);				  
    				dialog.setMessage("正在加载...");
    				dialog.setCancelable(true);				  
    				dialog.setCanceledOnTouchOutside(true);
    				dialog.show();
					

				}

				@Override
				public void onLoading(long total, long current, boolean isUploading) {
					
					
				
					
				}

				@Override
				public void onSuccess(String result) {
					if (dialog != null) {
						dialog.dismiss();
					}
					// Parsing is handed to jsonParse, which posts the badge update through
					// mHandler.
					jsonParse(result);
					
				}

				@Override
				public void onError(Throwable ex, boolean isOnCallback) {
					// Shows the failure toast directly. The journey badge keeps its previous
					// state.
					Toast.makeText(MainFragmentActivity.this, getString(R.string.http_fail), Toast.LENGTH_SHORT).show();
					
				}

				@Override
				public void onCancelled(Callback.CancelledException cex) {
					
				}

				@Override
				public void onFinished() {
					if (dialog != null) {
						dialog.dismiss();
					}
					
				}
			});
		}
	}
	
	
	
	
	
	/**
	 * Fetches the unread message and order counts and shows their sum on the my-set badge. For
	 * example, msgNum "2" and orderNum "3" give arg2 5. A statusCode other than "1", or a JSON
	 * error, posts 0, which hides the badge.
	 */
	private void getRedData() {
		
		   String url=AppState.msgAndOrderNumberUrl;
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("memberNo", AppState.getMemberNo());
			HttpUtilsBase.httpPostProgress(url, params, new Callback.ProgressCallback<String>() {
				private ProgressDialog dialog;
				@Override
				public void onWaiting() {	
				}
				@Override
				public void onStarted() {
					dialog = new ProgressDialog(MainFragmentActivity.this);				  
   				    dialog.setMessage("正在加载...");
   				    dialog.setCancelable(true);				  
   				    dialog.setCanceledOnTouchOutside(true);
   				    dialog.show();
				}
				@Override
				public void onLoading(long total, long current, boolean isUploading) {	
				}
				@Override
				public void onSuccess(String result) {
					if (dialog != null) {
						dialog.dismiss();
					}
				     try {
				         	 JSONObject jsonObject = new JSONObject(result);
			    			 if(jsonObject.getString("statusCode").equals("1")){
			                     String  msgNumber=jsonObject.getString("msgNum");
			                     String  orderNumber =jsonObject.getString("orderNum");
			                     int msgnumber =Integer.parseInt(msgNumber);
			                     int orderNum   =Integer.parseInt(orderNumber);
			                     int number= msgnumber+orderNum;
			                     mHandler.sendMessage(mHandler.obtainMessage(MSG_ID_GET_REDPOINT, 4, number));
			                     }else{
			                    	 mHandler.sendMessage(mHandler.obtainMessage(MSG_ID_GET_REDPOINT, 4, 0));
			                     }
			                     
					} catch (JSONException e) {
					    e.printStackTrace();
					    mHandler.sendMessage(mHandler.obtainMessage(MSG_ID_GET_REDPOINT, 4, 0));
					}}
				@Override
				public void onError(Throwable ex, boolean isOnCallback) {
					// A network error only closes the dialog, so the badge is left unchanged.
					if (dialog != null) {
						dialog.dismiss();
					}
				}
				@Override
				public void onCancelled(Callback.CancelledException cex) {
					
				}
				@Override
				public void onFinished() {
					if (dialog != null) {
						dialog.dismiss();
					}
					
				}
			});
		}
	 
	/**
	 * Stores the parsed response and posts the journey badge count as the travelList size. For
	 * example, 3 entries show "3". A statusCode other than "1", or an empty list, posts 0.
	 * travelList must be non-null when the status is "1".
	 */
	final void jsonParse(String result){
		    
			    myWillStartTravelBean= GsonTools.changeGsonToBean(result, MyWillStartTravelBean.class);
			  
			    if(myWillStartTravelBean.statusCode.equals("1")){
			      if (myWillStartTravelBean.travelList.size()>0) {
			    	  mHandler.sendMessage(mHandler.obtainMessage(MSG_ID_GET_REDPOINT, 2, myWillStartTravelBean.travelList.size()));
				    }else{
				    	mHandler.sendMessage(mHandler.obtainMessage(MSG_ID_GET_REDPOINT, 2, 0));
				 }
			  }else{
			     mHandler.sendMessage(mHandler.obtainMessage(MSG_ID_GET_REDPOINT, 2, 0));
			}
	  
	}
	
	
	
	
	/**
	 * Last upcoming-trip response parsed by jsonParse.
	 */
	private MyWillStartTravelBean myWillStartTravelBean;
	
	
	//处理Intent中携带的推送码
	private void handlerNoticeMessage(Intent data){
		// Returns unless the Intent carries a non-zero jpushCode. All extras are copied into the
		// message, so openNoticeActivity can read keys such as "id".
		try {
				if(data==null || data.getExtras()==null || data.getExtras().getInt("jpushCode", 0)==0) return;
	            int jpushCode  = data.getExtras().getInt("jpushCode", 0);
	            Message msg = new Message();
				msg.what = NOTIFICATION_OPEN;
				msg.arg1=jpushCode; 
				msg.setData(data.getExtras());
				mHandler.sendMessage(msg);
	            
	            //重置推送码,避免重复处理
	            data.putExtra("jpushCode", 0);
           
        } catch (Exception e) {
        	e.printStackTrace();
		}
	}
	
	
	
    /**
     * Hides every fragment created so far and skips the null ones. The caller then shows or adds
     * exactly one.
     */
    private void hideFragments(FragmentTransaction transaction)
    {
        if (mThemeFragment != null)
        {
            transaction.hide(mThemeFragment);
        }
        if (mDestFragment != null)
        {
            transaction.hide(mDestFragment);
        }
        if (mMyJourneyFragment != null)
        {
            transaction.hide(mMyJourneyFragment);
        }
        if (mCollectFragment != null)
        {
            transaction.hide(mCollectFragment);
        }
        
        if (mMySetFragment != null)
        {
            transaction.hide(mMySetFragment);
        }
    }
    
    /**
     * Uses AMap's "lbs" provider with a 2000 ms interval and a 15 m minimum distance, with GPS
     * enabled. onLocationChanged stops it after the first result.
     */
    private void initLocation()
    {
        mLocationManagerProxy = LocationManagerProxy.getInstance(this);
        mLocationManagerProxy.setGpsEnable(true);
        mLocationManagerProxy.requestLocationData("lbs", 2000, 15, this);
    }
    
	//消息推送处理
	final void openNoticeActivity(int jpushCode,Bundle data){
		// Routes a push code to a screen. Codes 2–6 and 12 open the order list with a status
		// filter and tab index. Codes 7 and 8 do nothing. Codes 9–11 open the join record. Code 13
		// opens coupons. Code 14 loads one order and then opens its detail. Any other code is
		// ignored.
		try {
			if (jpushCode==1) {
				Intent intent3 = new Intent( MainFragmentActivity.this, InformationNotifyActivity.class);
		     	startActivity(intent3);
			}else if (jpushCode==2) {
				//跳转至我的订单
				Intent intent1 = new Intent(MainFragmentActivity.this, MyOrderFragmentActivity.class);
		         // Each status extra is a comma-separated set of order codes. "1" matches the
		         // awaiting-payment code in GetOrderStatus.
		         intent1.putExtra("status", "1"); 
		         intent1.putExtra("idx", 0); 
		     	 startActivity(intent1);
			}
			else if (jpushCode==3) {
				Intent intent3 = new Intent( MainFragmentActivity.this, MyOrderFragmentActivity.class);
				intent3.putExtra("status", "3,10"); 
				intent3.putExtra("idx", 0); 
		     	startActivity(intent3);
			}
			else if (jpushCode==4) {
				Intent intent3 = new Intent(  MainFragmentActivity.this, MyOrderFragmentActivity.class);
	            intent3.putExtra("status", "5,6,-2"); 
	            intent3.putExtra("idx", 0); 
		     	startActivity(intent3);
			}
			else if (jpushCode==5) {
				Intent intent3 = new Intent( MainFragmentActivity.this, MyOrderFragmentActivity.class);
	            intent3.putExtra("status", "10");
	            intent3.putExtra("idx", 0);
		     	startActivity(intent3);
			}
			else if (jpushCode==6) {
				Intent intent3 = new Intent( MainFragmentActivity.this, MyOrderFragmentActivity.class);
				intent3.putExtra("status", "");
				intent3.putExtra("idx", 0);
		     	startActivity(intent3);
			}
			else if (jpushCode==7 || jpushCode==8) {
				//不做跳转
			} 		
			 
			else if (jpushCode==9) {
	     		startActivity( new Intent(MainFragmentActivity.this, JoinRecordActivity.class));
			}
			 else if (jpushCode==10) {
	     		startActivity( new Intent(MainFragmentActivity.this, JoinRecordActivity.class));
			}
			 else if (jpushCode==11) {
	     		startActivity( new Intent(MainFragmentActivity.this, JoinRecordActivity.class));
			}
			else if (jpushCode==12) {
				Intent intent3 = new Intent( MainFragmentActivity.this, MyOrderFragmentActivity.class);
				intent3.putExtra("status", "");
				// Code 12 is the only one that opens the order screen on tab index 1 instead of 0.
				intent3.putExtra("idx", 1);
		     	startActivity(intent3);
		 
			}else if (jpushCode==13) {
				//跳转到优惠券界面	
				Intent mIntent = new Intent(MainFragmentActivity.this, CouponsActivity.class);
			     //为Intent添加参数
				mIntent.putExtra("type", 0);
				mIntent.putExtra("title", "");
				startActivity(mIntent);
			}
			 else if (jpushCode==14) {
				 // The order id comes from the push extras copied in handlerNoticeMessage. Its
				 // result arrives later through MSG_ID_UPDATE_JOURNEY.
				 getMyJourneyJson(data.getString("id"));
			 }
			
			} catch (Exception e) {
				e.printStackTrace();
			}
	}

    // 读取用户信息
    private void readUserInfo() {
        // Prefers the cached object under "userInfoBean". Otherwise it parses the JSON string
        // under "userInfo" and caches the object, so the next read skips parsing.
        // AppState.currentUser is assigned only when a user is found, so an existing value is kept
        // otherwise.
        try {
            Object objFromShare = SharePrefUtil.getObjFromShare(this, "userInfoBean", UserInfoBean.class);
            UserInfoBean userInfoBean = null;
            if (objFromShare == null) {
                String content = SharePrefUtil.getString(this, "userInfo", null);
                if (!TextUtils.isEmpty(content)) {
                    userInfoBean = GsonTools.changeGsonToBean(content, UserInfoBean.class);

                    SharePrefUtil.saveObjToShare(this, "userInfoBean", userInfoBean);

                }
            } else {
                userInfoBean = (UserInfoBean) objFromShare;
            }
            if (userInfoBean != null) {
                // 这里需要赋值到AppState.currentUser
                AppState.currentUser = userInfoBean;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
	
    
	/**
	 * Toggles the no-network banner on each connectivity broadcast, using the same rule as
	 * checkNet. It depends on cm and netLayout already being set.
	 */
	private BroadcastReceiver netReceive = new BroadcastReceiver() {
		
		public void onReceive(android.content.Context context, Intent intent) {
			
			if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
				// 获得网络连接服务
				NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
				if (activeNetworkInfo != null && activeNetworkInfo.isAvailable()
						&& activeNetworkInfo.isConnected()) {

					netLayout.setVisibility(View.GONE);

				} else {
					// 无网络时候 显示
					netLayout.setVisibility(View.VISIBLE);

				}
			}
		};
	};
	
	// 注册广播  
	private void registerBroadcast(){
		// Registered in onCreate and unregistered in onDestroy.
		IntentFilter myIntentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
		// 注册广播
		myIntentFilter.addCategory(Intent.CATEGORY_DEFAULT);
		registerReceiver(netReceive, myIntentFilter);
	}
	
    /**
     * Highlights one tab in #FF8000 and, where it has one, its selected icon. The journey tab
     * changes only its text colour. An index outside 0 to 4 leaves every tab grey.
     */
    private void setSelectColor(int i)
    {
        switch (i)
        {
        case 0:
    		//Theme
    		mIconTheme.setImageResource(R.drawable.icon_theme_sel);
    		mTextTheme.setTextColor(Color.parseColor("#FF8000"));
    		break;
            
        case 1:
    		//Dest
    		 mIconDest.setImageResource(R.drawable.icon_local_sel);
    		 mTextDest.setTextColor(Color.parseColor("#FF8000"));    		 
    		break;

        case 2:
    		//MyJourney
    		 mTextMyJourney.setTextColor(Color.parseColor("#FF8000"));
    		break;
    	    
        case 3:
    		//Collect
    		 mIconCollect.setImageResource(R.drawable.icon_collect_sel);
    		 mTextCollect.setTextColor(Color.parseColor("#FF8000"));
    		break;
        
        case 4:
    		//MySet
    		 mIconMySet.setImageResource(R.drawable.icon_mine_sel);
    		 mTextMySet.setTextColor(Color.parseColor("#FF8000"));
    		break;

        default:
            break;
        }
    }
	
	/**
	 * Sends the start city's name to the code lookup. On statusCode "1", it stores destCode in
	 * AppState2 and posts MSG_ID_GET_CODE_OK, which leads to PostCityCode. Errors and other status
	 * codes are ignored, so destCode keeps its old value.
	 */
	public void GetDestCode(){
		try {
			// Falls back to a fixed default city when location has not set one.
			if(AppState2.startCity==null || AppState2.startCity.isEmpty()) AppState2.startCity="深圳";
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("cityName", AppState2.startCity);
			params.put("address", "");
			params.put("tick", ""+System.currentTimeMillis()); 

			// This request shows no progress dialog, unlike the other requests here.
			HttpUtilsBase.httpPostProgress(AppState.codeByNameUrl, params, new Callback.ProgressCallback<String>() {

				@Override
				public void onWaiting() {

				}

				@Override
				public void onStarted() {
				}

				@Override
				public void onLoading(long total, long current, boolean isUploading) {

				}

				@Override
				public void onSuccess(String result) {
					try {
						JSONObject jsonObject = new JSONObject(result);

						if ("1".equals(jsonObject.getString("statusCode"))) {
							AppState2.destCode = jsonObject.getString("destCode");

							mHandler.sendEmptyMessage(MSG_ID_GET_CODE_OK);
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onError(Throwable ex, boolean isOnCallback) {

				}

				@Override
				public void onCancelled(Callback.CancelledException cex) {

				}

				@Override
				public void onFinished() {
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
    /**
     * Dispatches all asynchronous results on the main thread. Each message's exception is caught,
     * so one bad message does not stop later ones.
     */
    @SuppressLint({ "ClickableViewAccessibility", "HandlerLeak" })
	Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			try {
				switch (msg.what) {
				// First link of the location chain: location fix, then GetDestCode, then
				// MSG_ID_GET_CODE_OK, then PostCityCode.
				case MSG_ID_LOCATION:
					//翻译
					GetDestCode();
					break;
					
				case MSG_ID_GET_CODE_OK:
					PostCityCode();
					break;

				case MSG_ID_GET_CODE_FAIL:
					 // msg.obj must be non-null, or toString throws and only the catch below runs.
					 Toast.makeText(getBaseContext(), msg.obj.toString(), Toast.LENGTH_LONG).show();
					break;
					
				// Only shows the hint. onKeyDown has already set mIsExit.
				case MSG_ID_EXIT:
					Toast.makeText(getBaseContext(), "再次按返回退出！", Toast.LENGTH_LONG).show();
					break;
				
				
			    case MSG_ID_GET_REDPOINT:
			    	 ShowRedPoind(msg.arg1, msg.arg2);
			    break;
			    case MSG_ID_UPDATE_JOURNEY:
			    	 GotoBoughtActivity();
			    break;
			    
			    case NOTIFICATION_OPEN:
					Bundle data2 = msg.getData();
					openNoticeActivity(msg.arg1, data2);
					break;
			    // Opens the route detail for a deep link. destDistances is added only when
			    // non-empty. The bundle built in onCreate carries only routeCode.
			    case OPENROUTEINFO:
			    	 Bundle data=msg.getData(); 
			    	 Intent intent = new Intent(MainFragmentActivity.this, JourneyInfoActivity.class);
			    	 intent.putExtra("travelRouteCode", data.getString("routeCode"));
			    	 // Marks the entry point as "0".
			    	 intent.putExtra("productInfoEnter", "0"); // 产品详情入口
			    	 if (! StringUtil.isNullOrEmpty(data.getString("destDistances"))) {
			    			intent.putExtra("destDistances", data.getString("destDistances")); 
			    		} 
			    	 startActivity(intent); 
			    break;
			    
				default:
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	
    /**
     * Updates one badge: 2 is journey, 3 is collect, 4 is my-set. A count of 0 hides the badge,
     * and any other count is shown as text. For example, (3, 12) shows "12" on collect. Other msg
     * values are ignored.
     */
    protected void ShowRedPoind(int msg, int num) {
        /*
         * 2 行程 3 收藏 4 我的设置
         */
        if (msg == 2) {
            if (num == 0) {
                mTextMyJourneyNum.setVisibility(View.GONE);
            } else {
            	mTextMyJourneyNum.setText(num + "");
            	mTextMyJourneyNum.setVisibility(View.VISIBLE);
            }
        } else if (msg == 3) {
            if (num == 0) {
            	mTextCollectNum.setVisibility(View.GONE);
            } else {
            	mTextCollectNum.setText(num + "");
            	mTextCollectNum.setVisibility(View.VISIBLE);
            }
        } else if (msg == 4) {
        	
		if (num == 0) {
			mTextMySetNum.setVisibility(View.GONE);
        } else {
        	mTextMySetNum.setText(num + "");
        	mTextMySetNum.setVisibility(View.VISIBLE);
	    }
	  }
	}
    
	@Override
	public void onClick(View v)
	{
		try {
			// Any tab tap cancels a pending back-to-exit.
			mIsExit = false;
			
			switch (v.getId())
			{
			case R.id.layoutTheme:
			    setTabSelection(FRAGMENT_ID_THEME);
				break;

			case R.id.layoutDest:
			    setTabSelection(FRAGMENT_ID_DEST);
				break;

			case R.id.layoutMyJourney:
				// The journey and collect tabs require login. Otherwise the tapped tab is
				// remembered and the login screen opens. The my-set tab has no check.
				if (ValidateUtil.validateLogin(MainFragmentActivity.this))
				    setTabSelection(FRAGMENT_ID_MYJOURNEY);
				else	
				{
					// After login, onEvent("updateHome") reads this to open the tab the user
					// wanted.
					mActionId = this.ACTION_ID_MYJOURNEY;	
					Intent intent=new Intent(this, LoginActivityNew.class);			
	                // Brings an existing login activity to the front instead of stacking a new
	                // one.
	                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
	                intent.putExtra("login", "");                
	                startActivity(intent);           
				}
                break;
			case R.id.layoutCollect:
				if (ValidateUtil.validateLogin(MainFragmentActivity.this))
				    setTabSelection(FRAGMENT_ID_COLLECT);
				else
				{
					mActionId = this.ACTION_ID_COLLECT;	
					 Intent intent=new Intent(this, LoginActivityNew.class);		
		                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		                intent.putExtra("login", "");	                
		                startActivity(intent);  
		                
				}
                break;
                
			case R.id.layoutMySet:
			    setTabSelection(FRAGMENT_ID_MYSET);
                break;
                
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_fragment);
        
        try {
        	
        	// Runs the update check once per instance. The false argument is passed as is.
        	if(isNewVersion){
        		isNewVersion=false;
        		new ApkUpdateUtilNew(MainFragmentActivity.this, false);
        	}

            // Must come first, because clearing restored fragments and binding views set the
            // fields used below.
            InitView(savedInstanceState);
            //如果已经登录，读取用户信息，使用个推别名和标签
            if(ValidateUtil.validateLogin(this)) {
                readUserInfo();
                if (AppState.currentUser != null) {
                    AppState.currentUser.setAliasAndTags(getApplicationContext());
                }
            }
            // checkNet sets cm and netLayout, which netReceive needs, so it must run before
            // registerBroadcast.
            checkNet();
            registerBroadcast();
            // Lets onEvent(String) receive posted strings. It is paired with unregister in
            // onDestroy.
            EventBus.getDefault().register(this);
            BDStatistics();
            UserInfoBean.RegisterUerToServer(MainFragmentActivity.this);
            initLocation();
            // Shows the starting tab before any push or deep-link screen is opened.
            setTabSelection(mIdx);
            // Handles a push code that launched the activity. Later ones arrive through
            // onNewIntent.
            handlerNoticeMessage(getIntent());
            
            // 首页增加外部跳转至路线详情页
            if(Intent.ACTION_VIEW.equals(this.getIntent().getAction())){
            	Uri data = this.getIntent().getData();
            	if (data != null) {
            		String code = data.getQueryParameter("routeCode");
            		if(!TextUtils.isEmpty(code)) {
            			Message message = new Message();
                		message.what = OPENROUTEINFO;
                		Bundle b = new Bundle();
                		b.putString("routeCode", code);
                		message.setData(b);
                		mHandler.sendMessage(message);
            		}
            	}
            }
            // Badges are requested last, after login state and user info are known.
            GetRedPoint();
        } catch (Exception e) {
        	e.printStackTrace();
		}
    }
    
    @Override
    protected void onDestroy()
    {
    	super.onDestroy();
    	
    	// Pairs with registerReceiver in registerBroadcast.
    	unregisterReceiver(netReceive);
    	
        try {
            // Any failure to unregister is ignored.
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
        	
        }
    }
    
    // 自定义EVENT
    public void onEvent(String msg)
    {
    	try {
            // Marks both lists stale, opens the tab recorded before login, clears the pending
            // action and refreshes all badges.
            if (msg.equals("updateHome")) {
            	mIsUpdateMyJourney 	= true;
            	mIsUpdateCollect	= true;
            	
            	switch (mActionId)
            	{
            		case ACTION_ID_MYJOURNEY:
            			setTabSelection(FRAGMENT_ID_MYJOURNEY);
            			break;
            		case ACTION_ID_COLLECT:
            			setTabSelection(FRAGMENT_ID_COLLECT);
            			break;
                    case ACTION_ID_MYSET:
            			setTabSelection(FRAGMENT_ID_MYSET);
            			break;
            		default:
            			break;
            	}
            	
            	mActionId = ACTION_ID_NULL;
            	GetRedPoint();
            }
            // On logout, all three badges are cleared and the collect marker is reset.
            if (msg.equals("loginout"))
            {
            	mHandler.sendMessage(mHandler.obtainMessage(MSG_ID_GET_REDPOINT, 2, 0));
			     mHandler.sendMessage(mHandler.obtainMessage(MSG_ID_GET_REDPOINT, 3, 0));
				 mHandler.sendMessage(mHandler.obtainMessage(MSG_ID_GET_REDPOINT, 4, 0));
				
                //退出登录，清除上次收藏标识
            	AppState.clearCollectPoint(this, false);
            }
            //跳至设置密码界面
            if(msg.equals("loginout_with_set_password")){
            	
                 // Opens the password screen with login false, then clears the badges and collect
                 // marker the same way as a plain logout.
                 Intent intent = new Intent(MainFragmentActivity.this, ModifyPasswordActivity.class);
            	intent.putExtra("login", false); 
 				startActivity(intent);

			     mHandler.sendMessage(mHandler.obtainMessage(MSG_ID_GET_REDPOINT, 2, 0));
			     mHandler.sendMessage(mHandler.obtainMessage(MSG_ID_GET_REDPOINT, 3, 0));
				 mHandler.sendMessage(mHandler.obtainMessage(MSG_ID_GET_REDPOINT, 4, 0));
                 //退出登录，清除上次收藏标识
            	AppState.clearCollectPoint(this, false);
            }
            // The journey tag sets the journey flag, so the journey tab reloads on its next
            // show.
            if (msg.equals(this.TAG_UPDATE_MYJOURNEY))
                	mIsUpdateMyJourney = true;
            // Marks collect stale and shows its stored count on the badge. The false argument is
            // passed as is.
            if (msg.equals(this.TAG_UPDATE_COLLECT))
            {
            	mIsUpdateCollect = true;
            	mHandler.sendMessage(mHandler.obtainMessage(MSG_ID_GET_REDPOINT, 3, AppState.getCollectNum(this, false)));
            }
            if (msg.equals(this.TAG_MAINFRAGMENT)) setTabSelection(FRAGMENT_ID_THEME);
            //重新获取消息和订单红点
    		if (msg.equals("settingRefresh")) {
				// Refreshes only the message and order badge.
				getRedData();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
    	try {
			// The first back press sets mIsExit and shows a hint, and the second finishes.
			// Returning true consumes the key either way. Other keys go to the default handling.
			if (keyCode == KeyEvent.KEYCODE_BACK)
			{
			    if (mIsExit)
			    {
			    	finish();
			    }
			    else
			    {
			    	mIsExit = true;
			    	mHandler.sendEmptyMessage(MSG_ID_EXIT); 
			    }
			    return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

        return super.onKeyDown(keyCode, event);
    }

	/**
	 * The plain android Location overload has no body. Results are handled in the AMapLocation
	 * overload.
	 */
	@Override
	public void onLocationChanged(Location location)
	{

	}

	@Override
	public void onLocationChanged(AMapLocation location)
	{
		try {
			if (location != null)
			{
				// An error code of 0 means success. The point and city are stored, then
				// MSG_ID_LOCATION is posted. Updates stop after any result. A null location
				// restarts the request through initLocation.
				if (location.getAMapException().getErrorCode() == 0)
				{
					
					AppState2.locationPoint = new LatLonPoint(location.getLatitude(), location.getLongitude());
					
					// Keeps the text before the city suffix 市. For example, "深圳市" gives "深圳". A
					// null city throws, and the catch below absorbs it.
					String[] temp = location.getCity().split("市");
					AppState2.startCity = temp[0];
					AppState2.locationCity = temp[0];
					
					mHandler.sendEmptyMessage(MSG_ID_LOCATION);
					
					//定位成功后停止定位
					exitLocation();
				}
				else
				{
					exitLocation();
				}
			}
			else
			{
				initLocation();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		// Push Intents delivered to a running instance take the same path as the launch Intent.
		handlerNoticeMessage(intent);
	}
	
	@Override
	public void onPause()
	{
		super.onPause();
		
		// Only the theme fragment is told about pause and resume.
		if (mThemeFragment != null)
			mThemeFragment.pause();
	}
	
	@Override
	public void onProviderDisabled(String provider)
	{

	}

	@Override
	public void onProviderEnabled(String provider)
	{

	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		if (mThemeFragment != null)
			mThemeFragment.resume();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras)
	{

	}

	/**
	 * Resets every tab, hides all fragments, highlights idx, and then adds or shows its fragment.
	 * A new fragment is created and added, while an existing one is refreshed only when its stale
	 * flag is set. Everything happens in one transaction.
	 */
	public void setTabSelection(int idx)
	{	
		try {
			// 清除掉所有的选中状态。
			clearSelection();
			
			FragmentTransaction transaction = mFragmentManager.beginTransaction();
			// 先隐藏掉所有的Fragment，以防止有多个Fragment显示在界面上的情况
			hideFragments(transaction);

			setSelectColor(idx);

			switch (idx)
			{
			case 0:
			    if (mThemeFragment == null)
			    {
			    	mThemeFragment = new ThemeFragment();
			        transaction.add(R.id.content, mThemeFragment);// 为空则创建一个并添加到界面上
			    }
			    else
			    {
			        transaction.show(mThemeFragment);// 不为空则直接将它显示出来
			    }
			    
			    break;

			case 1:
			    if (mDestFragment == null)
			    {
			    	mDestFragment = new DestCityFragment();
			    	transaction.add(R.id.content, mDestFragment);// 为空则创建一个并添加到界面上
			    }
			    else
			    {
			    	transaction.show(mDestFragment);// 不为空则直接将它显示出来
			    }

			    break;

			case 2:
				if (mMyJourneyFragment == null)
				{
					mMyJourneyFragment = new MyJourneyFragment();
					transaction.add(R.id.content, mMyJourneyFragment);// 为空则创建一个并添加到界面上
				}
				else
				{
					// Only an existing fragment is refreshed when stale. The flag is cleared after
					// both branches.
					if (mIsUpdateMyJourney)
					{
						mMyJourneyFragment.UpdateData();
					}
				    transaction.show(mMyJourneyFragment);// 不为空则直接将它显示出来
				}
				
				mIsUpdateMyJourney = false;
				break;
				
			case 3:
			    if (mCollectFragment == null)
			    {
			    	mCollectFragment = new CollectFragment();
			        transaction.add(R.id.content, mCollectFragment);// 为空则创建一个并添加到界面上
			    }
			    else
			    {
			    	if (mIsUpdateCollect)
			    	{
			    		mCollectFragment.UpdateData();
			    	}
			    	
			        transaction.show(mCollectFragment);// 不为空则直接将它显示出来
			    }
			    
			    mIsUpdateCollect = false;
			    
			    //收藏小红点逻辑
			     mHandler.sendMessage(mHandler.obtainMessage(MSG_ID_GET_REDPOINT, 3, 0));
			     AppState.clearCollectPoint(this, true);
			    break;	
			    
			case 4:
			    if (mMySetFragment == null)
			    {
			    	mMySetFragment = new MySetFragmentMemberInfo();
			        transaction.add(R.id.content, mMySetFragment);// 为空则创建一个并添加到界面上
			    }
			    else
			    {
			    	// The my-set tab refreshes on the journey flag and does not clear it.
			    	if(mIsUpdateMyJourney)
			    		mMySetFragment.Reflash();
			        transaction.show(mMySetFragment);// 不为空则直接将它显示出来
			    }
			    break;
            
			default:
			    break;
			}
			// Allowing state loss lets tab switches triggered from onEvent commit even after the
			// activity state is saved, instead of throwing.
			transaction.commitAllowingStateLoss();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
