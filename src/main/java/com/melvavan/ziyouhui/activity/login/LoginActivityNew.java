/*
 * Signs a member in with an account and password, refilling the account from the "saveUserId"
 * preference. submitLogin checks that both fields are non-empty, then the network, then the token.
 * With no valid token, GetDefaultToken is given tokenRequestCode, and the handler answers that
 * message by calling submitLogin again. Otherwise memberID and memberPwd are posted to
 * memberLoginUrl with LoginActivityNewCallback. handleLoginResult turns a UserInfoBean status into
 * a toast or onLoginSuccess. onLoginSuccess ends by posting "updateHome" through message 11, and
 * this activity's own onEvent finishes on that event. The screen also opens WXLoginActivity,
 * RegisterActivity and FindPwdByPhoneActivity.
 */
package com.melvavan.ziyouhui.activity.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvavan.ziyouhui.AppState;
import com.melvavan.ziyouhui.AppState2;
import com.melvavan.ziyouhui.MyApplication;
import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.model.UserInfoBean;
import com.melvavan.ziyouhui.utils.HttpUtilsBase;
import com.melvavan.ziyouhui.utils.SharePrefUtil;
import com.melvavan.ziyouhui.utils.Utils;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

public class LoginActivityNew extends Activity implements OnClickListener{
	private ProgressDialog progressDialog;
	UserInfoBean userInfo;
	private String account,password;
	/**
	 * Read from the "login" extra; onLoginSuccess uses it to decide whether to finish at once.
	 */
	private String loginFrom;
	private TextView forgetPwdView;
	private LinearLayout backButton,registerLayout;
	private View submitButton;
	EditText accountEdit, passwordEdit;
	ImageView accountClearButton,passwordClearButton;
	private String presetAccount;
	private String presetPassword;
	private InputMethodManager inputMethodManager;

	/**
	 * When the handler gets this message it runs submitLogin again. The login is posted on that
	 * pass if GetValidToken is now non-empty; if not, another token request is made.
	 */
	private final int tokenRequestCode=12;

	private void initViews(){
		
		backButton=(LinearLayout) findViewById(R.id.back);
		backButton.setOnClickListener(this);
		accountEdit=(EditText) findViewById(R.id.account);
		//读取本地保存的userid
		String userId= SharePrefUtil.getString(getApplicationContext(),"saveUserId",null);
		System.out.println("++++++++++++读取保存的用户id="+userId);
		// Only a non-empty saved id replaces the field; a missing preference yields null and is
		// skipped.
		if (!TextUtils.isEmpty(userId)) {
			accountEdit.setText(userId);
		}

		accountClearButton=(ImageView) findViewById(R.id.account_clear);
		accountEdit.addTextChangedListener(new ClearableTextWatcher(this,accountClearButton));
		accountClearButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Empties the field and hides its own clear button.
				accountEdit.setText("");
				accountClearButton.setVisibility(View.GONE);
			}
		});
		
		passwordEdit=(EditText) findViewById(R.id.password);
		passwordClearButton=(ImageView) findViewById(R.id.password_clear);
		passwordEdit.addTextChangedListener(new ClearableTextWatcher(this,passwordClearButton));
		passwordClearButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				passwordEdit.setText("");
				passwordClearButton.setVisibility(View.GONE);
			}
		});
		
		// The password always starts empty, even when the account is refilled.
		passwordEdit.setText("");
		
		submitButton=findViewById(R.id.ll_submit);
		submitButton.setOnClickListener(this);
		forgetPwdView=(TextView) findViewById(R.id.forgetpwd);
		forgetPwdView.setOnClickListener(this);
		registerLayout=(LinearLayout) findViewById(R.id.layoutRegist);
		registerLayout.setOnClickListener(this);
		findViewById(R.id.login_wx).setOnClickListener(this);
	}

	void hideKeyboard(View view){
		if(inputMethodManager.isActive()){
			inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * Integer.parseInt throws on a null or non-numeric statusCode. For example, "0" shows the
	 * server-fault toast, "1" runs onLoginSuccess, and "2" shows result.msg.
	 */
	void handleLoginResult(UserInfoBean result) {
		switch (Integer.parseInt(result.statusCode)) {
			case 0:	
				Toast.makeText(getApplicationContext(), "服务器故障", Toast.LENGTH_SHORT).show();
				break;
			case 1:
				onLoginSuccess();
				break;
			default:
				Toast.makeText(getApplicationContext(), result.msg, Toast.LENGTH_SHORT).show();
				break;
		}
	}
	
	private void postLogin(String serverUrl,HashMap<String, String> params){
		HttpUtilsBase.httpPostProgress(serverUrl, params, new LoginActivityNewCallback(this));
	}
	
	/**
	 * Sets loginFlag to "1" before leaving. REORDER_TO_FRONT brings an existing WXLoginActivity
	 * instance forward instead of stacking a new one, and this screen finishes.
	 */
	private void openWeixinLogin(){
		AppState2.loginFlag = "1";
		Intent intent = new Intent(this, WXLoginActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		startActivity(intent);
		finish();
	}
	/**
	 * Sets loginFlag to "0" and passes the trimmed account as RegisterActivity's preset phone; the
	 * login screen stays on the back stack.
	 */
	private void openRegister(){
		AppState2.loginFlag = "0";
		Intent intent = new Intent(this, RegisterActivity.class);			
		intent.putExtra("moblieFrogetPwd", accountEdit.getText().toString().trim());	
		startActivity(intent);
	}


    /**
     * Clearing the field makes the next showProgress build a fresh dialog.
     */
    final void dismissProgress(){
		if (progressDialog!=null) {
			progressDialog.cancel();
			progressDialog=null;
		}
	}

	/**
	 * Reuses the existing dialog when there is one; this dialog can be cancelled with back.
	 */
	final void showProgress(){
		if (progressDialog==null) {
			progressDialog=new ProgressDialog(this);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			progressDialog.setMessage("请稍候...");
			progressDialog.setIndeterminate(false);
			progressDialog.setCancelable(true);
		}
		progressDialog.show();
	}
	
	final void submitLogin(){
		// Preset values override the fields only when both are non-empty.
		if(!TextUtils.isEmpty(presetAccount)&&!TextUtils.isEmpty(presetPassword)){
			System.out.println(presetAccount+"---------");
			accountEdit.setText(presetAccount);
			passwordEdit.setText(presetPassword);
		}
		
		account=accountEdit.getText().toString().trim();
		password=passwordEdit.getText().toString().trim();
		// The check uses the trimmed values, so an account of only spaces counts as empty.
		if(!account.equals("")&&!password.equals("")){
			if(!Utils.isNetworkAvailable(this)) {
                Toast.makeText(this, "亲,当前网络不稳定,请稍后尝试", Toast.LENGTH_SHORT).show();
            }else {
				if (HttpUtilsBase.GetValidToken().isEmpty()) {//验证默认token是否过期
					HttpUtilsBase.GetDefaultToken(handler, tokenRequestCode, this);
				} else {
					// Saved before the response arrives, so the account is refilled next time even
					// if the login fails.
					SharePrefUtil.saveString(getApplicationContext(), "saveUserId", account);
					AppState2.loginFlag = "0";
					String serverUrl = AppState.memberLoginUrl;
					HashMap<String, String> params = new HashMap<String, String>();
					params.put("memberID", account);
					params.put("memberPwd", password);
					postLogin(serverUrl, params);
				}
			}
		}
		else{
			Toast.makeText(this, "亲,账号和密码不能为空", Toast.LENGTH_SHORT).show();
		}
	}

    /**
     * The "setting", "journey" and "background" sources finish immediately. The other sources, or
     * none, fall through to message 11, whose "updateHome" event also finishes this activity
     * through onEvent.
     */
    private void onLoginSuccess(){
    	SharePrefUtil.saveBoolean(getApplicationContext(), "isLogin", true);
		if(!TextUtils.isEmpty(loginFrom)){
			if(loginFrom.equals("setting")){//设置
				finish();
			}else if(loginFrom.equals("journey")){//行程详情
				finish();
			}else if(loginFrom.equals("order")||loginFrom.equals("comment")){//评论
			}else if(loginFrom.equals("background")){//首页背景
				finish();
			}else if(loginFrom.equals("qingyuan")){//亲缘一发布
			}else if(loginFrom.equals("linedefine")){//线路定制
			}
		}
		handler.sendEmptyMessage(11);
    }
    
    
    /**
     * Created during construction on the main thread, so handleMessage runs on that thread's
     * looper.
     */
    private Handler handler=new Handler(){
		@Override
        public void handleMessage(Message msg){
    		switch(msg.what){ 
    		case 11:
    			EventBus.getDefault().post("updateHome");
    			break;
            case tokenRequestCode:
            	submitLogin();
    		}
        };
    };

	@Override
	public void onClick(View v) {
		try{
		hideKeyboard(v);		
		switch(v.getId()){
		case R.id.back:
			finish();
			break;
		case R.id.ll_submit:
			submitLogin();
			break;
		case R.id.login_wx:
				openWeixinLogin();
				break;
		case R.id.layoutRegist:
			openRegister();
			break;
		case R.id.forgetpwd:
			// Hands the trimmed account to the reset screen, which shows it in its phone field.
			Intent intent = new Intent(this, FindPwdByPhoneActivity.class);
			
			intent.putExtra("moblieFrogetPwd", accountEdit.getText().toString().trim());
			startActivity(intent);
			break;
		}
		}catch(Exception e){
			e.printStackTrace();
		}

	}
	
	@Override
	protected void onCreate(Bundle savedState) {
		super.onCreate(savedState);
		try{
		// Locks the screen to portrait.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        MyApplication.getInstance().addActivity(this);
        setContentView( R.layout.login_activity );
        // getStringExtra returns null when the extra is absent; onLoginSuccess checks with isEmpty
        // before comparing.
        loginFrom=this.getIntent().getStringExtra("login");
			initViews();
			inputMethodManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
			getWindow().getDecorView().setOnTouchListener(new OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					hideKeyboard(v);
					return false;
				}
			});
			EventBus.getDefault().register(this);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
    @Override
    protected void onDestroy() {
    	super.onDestroy();
		try{
    	EventBus.getDefault().unregister(this);

		}catch(Exception e){

		}
    }

    /**
     * Both "updateHome", which this activity posts itself after a successful login, and
     * "MainFragment" close the screen.
     */
    public void onEvent(String str) {
    	if(str.equals("updateHome")){
    		finish();
    	}
        if(str.equals("MainFragment")){
        	finish();
        }
    }
}
