/*
 * Manages a QQ login session through one lazily created QQService and one static Tencent instance.
 * It restores the open id, access token, expiry and nickname from shared preferences. setActivity
 * must run before ready or logout, because it creates the Tencent instance through init and stores
 * the activity that both methods use. The session fields are public statics, so they are shared
 * across the app. logout clears every stored key and drops the Tencent instance, so the next init
 * or qqLogin builds a new one.
 */
package com.melvavan.ziyouhui.service;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.melvavan.ziyouhui.util.SharedPreferencesUtils;
import com.tencent.tauth.Tencent;

public class QQService {
	/**是否使用qq账号登录**/
	public static final String IS_USE_QQ_ACCOUNT_LOGIN = "is_use_qq_account_login";
	
	private static final String App_ID  = "YOUR_QQ_APP_ID";
	private static final String SCOPE = "get_user_info,get_simple_userinfo,get_user_profile,get_app_friends,add_share,add_topic,list_album,upload_pic,add_album,set_user_face,get_vip_info,get_vip_rich_info,get_intimate_friends_weibo,match_nick_tips_weibo";
	public static String nickName="QQ用户";
	/**属性名**/
	private static final String OPEN_ID = "OPEN_ID";
	private static final String ACCESS_TOKEN = "ACCESS_TOKEN";
	private static final String EXPIRES_IN = "EXPIRES_IN";
	private static final String QQ_NICKNMAME = "QQ_NICKNMAME";
	private static final String SHARE_OPEN_ID = "SHARE_OPEN_ID";
	private static final String SHARE_ACCESS_TOKEN = "SHARE_ACCESS_TOKEN";
	private static final String SHARE_EXPIRES_IN = "SHARE_EXPIRES_IN";
	
	public static String openid;
	public static String access_token;
	public static String expires_in;
	 
	public static boolean isQQlogin = false;
	
	private boolean isMustReLogin;
	private static QQService qqService ;
	private static Tencent mTencent;
	
	
	/**
	 * Creates the single shared instance on the first call, with no locking.
	 */
	public static QQService getQQService(){
		if(qqService == null){
			qqService = new QQService();
		}
		return qqService;
	}
	
	public void setCallback(QQServiceCallback callback){
		this.callback = callback;
	}
	private QQServiceCallback callback;
	
	private void init(Activity activity){
		if(mTencent == null){
			mTencent = Tencent.createInstance(App_ID, activity.getApplicationContext());
		}
		// Falls back to false when nothing is stored, so a first run skips the restore block.
		isQQlogin = (Boolean)SharedPreferencesUtils.getParam(activity, IS_USE_QQ_ACCOUNT_LOGIN, false);
		if(isQQlogin){
			openid = SharedPreferencesUtils.getParam(activity, OPEN_ID, "").toString();
			access_token = SharedPreferencesUtils.getParam(activity, ACCESS_TOKEN, "").toString();
			// The expiry is stored as a long, so a missing value turns into the string "0".
			expires_in = SharedPreferencesUtils.getParam(activity, EXPIRES_IN, ((long)0)).toString();
			nickName = SharedPreferencesUtils.getParam(activity, QQ_NICKNMAME, "QQ用户").toString();
			mTencent.setOpenId(openid);
			mTencent.setAccessToken(access_token, expires_in);
			// Treats expires_in as epoch milliseconds and flags the session as expired when the
			// remaining time in whole seconds is negative. A stored 0 is always expired. Integer
			// division truncates toward zero, so a time up to 999 ms past expiry gives 0 and is
			// not flagged. A non-numeric value throws NumberFormatException.
			isMustReLogin = (Long.parseLong(expires_in)-System.currentTimeMillis())/1000<0;
			if(isMustReLogin){
				// Clears the flag in storage as well, so later init calls stop restoring the
				// expired credentials.
				SharedPreferencesUtils.setParam(activity, IS_USE_QQ_ACCOUNT_LOGIN, false);
				isQQlogin = false;
			}
		}
	}
	
	private Activity activity;
	public void setActivity(Activity activity) {
		// init runs before the field is set, so it works only with the argument.
		init(activity);
		this.activity = activity;
	}
	/**
	 * 判断是否能使用qq功能
	 * @return
	 */
	private boolean ready(){
		// Needs mTencent to be non-null, which requires that setActivity ran and that logout has
		// not run since.
		boolean re = mTencent.isSessionValid() && (mTencent.getOpenId() != null);    
		if(!re){
			Toast.makeText(activity, "请执行QQ登录!", Toast.LENGTH_SHORT).show();
		}
		return re;
	}
	
	
	public Tencent getmTencent() {
		return mTencent;
	}

	public void qqLogin(Activity activity){
		if(mTencent == null){
			mTencent = Tencent.createInstance(App_ID, activity.getApplicationContext());
		}
		// Loads the stored credentials without checking the login flag or the expiry. It changes
		// neither isQQlogin nor nickName.
		openid = SharedPreferencesUtils.getParam(activity, OPEN_ID, "").toString();
		access_token = SharedPreferencesUtils.getParam(activity, ACCESS_TOKEN, "").toString();
		expires_in = SharedPreferencesUtils.getParam(activity, EXPIRES_IN, ((long)0)).toString();
		mTencent.setOpenId(openid);
		mTencent.setAccessToken(access_token, expires_in);
		if (mTencent.isSessionValid()){
		}  
	}
	
	public void logout(Context context) {
		isQQlogin = false;
		// Preferences are written through the activity saved by setActivity, not through the
		// context argument. Only mTencent.logout uses context.
		SharedPreferencesUtils.setParam(activity, IS_USE_QQ_ACCOUNT_LOGIN, isQQlogin);
		SharedPreferencesUtils.setParam(activity, OPEN_ID, "");
		SharedPreferencesUtils.setParam(activity, ACCESS_TOKEN, "");
		// Writes a long 0 so that init later reads the same type it expects.
		SharedPreferencesUtils.setParam(activity, EXPIRES_IN, ((long)0));
		SharedPreferencesUtils.setParam(activity, QQ_NICKNMAME, "");
		SharedPreferencesUtils.setParam(activity, SHARE_OPEN_ID, "");
		SharedPreferencesUtils.setParam(activity, SHARE_ACCESS_TOKEN, "");
		SharedPreferencesUtils.setParam(activity, SHARE_EXPIRES_IN, ((long)0));
		if (mTencent != null) {
			mTencent.logout(context);
			// Dropping the instance makes the next init or qqLogin create a new one.
			mTencent=null;
		}
	}

}
