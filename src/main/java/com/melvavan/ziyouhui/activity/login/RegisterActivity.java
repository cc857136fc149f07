/*
 * Registers a member with a phone number and a four-digit SMS code. phoneValid and codeValid gate
 * both the code request and the submit. onCreate sets phoneValid for a prefilled number, and the
 * phone and code watchers are given this activity. A code request needs a valid phone, no running
 * countTimer and a token; it then posts codeType "1" with RegisterJsonCallback. Submitting posts
 * memberID, code, clientType and memberRegType to memberRegUrl with RegisterCallback. The
 * requesting flag stops both actions from being repeated while one is pending. The coupon dialog's
 * close, go and cancel actions each finish the activity.
 */
package com.melvavan.ziyouhui.activity.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.melvavan.ziyouhui.AppState;
import com.melvavan.ziyouhui.MyApplication;
import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.activity.setting.CouponsActivity;
import com.melvavan.ziyouhui.model.UserInfoBean;
import com.melvavan.ziyouhui.utils.CountTimeThread;
import com.melvavan.ziyouhui.utils.HttpUtilsBase;
import com.melvavan.ziyouhui.utils.Utils;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegisterActivity extends Activity implements OnClickListener{
	private ProgressDialog progressDialog;
	UserInfoBean userInfo;
	/**
	 * Accepts 11 digits starting with 1: "12345678901" matches, while "1234567890" (ten digits)
	 * and "22345678901" do not.
	 */
	static final Pattern PHONE_PATTERN=Pattern.compile("^((1[0-9]))\\d{9}$");//验证手机号码
	/**
	 * Exactly four digits: "0123" matches, "123" and "12345" do not.
	 */
	static final Pattern CODE_PATTERN=Pattern.compile("^\\d{4}$");//验证码格式
	private final int msgTick=1;
	private final int msgTimeout=2;
	private final int msgTokenNeeded=3;
	private final int msgRegisterDone=4;
	private final int msgSubmit=5;
	private final int msgCodeError=6;
	/**
	 * Matches the literal "regist" that startCountdown passes to writeTimesInfoToDB, so reads and
	 * writes use the same type string.
	 */
	private final String registType="regist";
	/**
	 * Passed to CountTimeThread as the countdown length.
	 */
	private final int countdownSeconds =120;
	/**
	 * Null until the first startCountdown; onRequestCodeClick treats a running timer as a recent
	 * request.
	 */
	private CountTimeThread countTimer=null;
	private TextView countTimeView;
	private TextView forgetPwdView;
	private String phoneNumber;
	private InputMethodManager inputMethodManager;
	Matcher phoneMatcher=null;
	EditText phoneEdit,codeEdit;
	boolean phoneValid=false,codeValid=false;
	/**
	 * Overwritten in onCreate by getStringExtra, which gives null when the extra is absent; the
	 * TextUtils.isEmpty check covers both cases.
	 */
	private String presetPhone="";
	/**
	 * requesting blocks duplicate code and register calls; the request callbacks reset it once the
	 * reply is handled.
	 */
	boolean requesting=false;

	private void watchPhoneInput(){
		phoneEdit.addTextChangedListener(new PhoneNumberWatcher(this));
	}

	void hideKeyboard(View view){
		if(inputMethodManager.isActive()){
			inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
	
	/**
	 * Shows the remaining seconds while GetTime is positive, so 95 shows "+95秒". At zero or below
	 * it restores the label and stops the timer.
	 */
	void updateCountdown(boolean requesting){
		long time=countTimer.GetTime();
		if(time>0){
			countTimeView.setText("+"+time+"秒");
		}
		else{
			countTimeView.setText("获取验证码");
			countTimer.SetStop();
		}
	}

	private void watchCodeInput(){
		codeEdit.addTextChangedListener(new VerifyCodeWatcher(this));
	}

	/**
	 * Each call builds a new CountTimeThread that ticks the handler with msgTick. updateCountdown
	 * runs at once so the label changes before the first tick.
	 */
	final void startCountdown(){
		CountTimeThread.writeTimesInfoToDB(this, phoneEdit.getText()
				.toString(),"regist");
		countTimer = new CountTimeThread(handler, msgTick, countdownSeconds, this);
		countTimer.start();
		countTimeView.setVisibility(View.VISIBLE);
		updateCountdown(true);
	}

	/**
	 * Nothing happens while a request is pending. With no valid token, only a token request is
	 * made, with msgTokenNeeded as its reply message.
	 */
	private void onRequestCodeClick(){
		if(requesting)
			return;
		if (!phoneValid) {
			Toast.makeText(getBaseContext(), "请填写正确的手机号码！", Toast.LENGTH_LONG).show();
		} else {
			CountTimeThread.readTimesInfoFromDB(this, phoneEdit.getText()
					.toString(),registType);
			if (countTimer!=null&&countTimer.IsRunning()) {
				Toast.makeText(getBaseContext(), "请不要在两分钟内频繁申请验证码！", Toast.LENGTH_LONG).show();
			} else {
				if(HttpUtilsBase.GetValidToken().isEmpty()){
					HttpUtilsBase.GetDefaultToken(handler,msgTokenNeeded,this);
				}
				else{
					requestCheckCode();
				}
		}
		}
	}


	/**
	 * Any earlier dialog is dismissed first so only one is shown; back and outside touches cannot
	 * close this one.
	 */
	final void showProgress(){
		dismissProgress();
		progressDialog=new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		progressDialog.setMessage("请稍候...");
		progressDialog.setIndeterminate(false);
		progressDialog.setCancelable(false);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
	}

	final void dismissProgress(){
		if (progressDialog!=null) {
			progressDialog.dismiss();
			progressDialog=null;
		}
	}
	
	/**
	 * Checks run in a fixed order, phone before code, and focus moves to the first field that
	 * fails.
	 */
	private void submitRegister() {
		if(requesting)
			return;
		if(!phoneValid){
			Toast.makeText(this, "请输入正确的手机号码！", Toast.LENGTH_LONG).show();
			phoneEdit.requestFocus();
		}
		else if(!codeValid){
			Toast.makeText(this, "请输入正确的验证码！", Toast.LENGTH_LONG).show();
			codeEdit.requestFocus();
		}
		else {
			// Set before posting so a second submit is ignored until the flag is cleared again.
			requesting=true;
			phoneNumber = phoneEdit.getText().toString();
			HashMap<String, String> params = new HashMap<String, String>();
			// 参数封装:
			params.put("memberID", phoneNumber);
			params.put("code", codeEdit.getText().toString());
			params.put("clientType", "2");
			params.put("memberRegType", "0");
			HttpUtilsBase.httpPostProgress(AppState.memberRegUrl, params, new RegisterCallback(this));
		}
	}
	
	/**
	 * Double.parseDouble throws NullPointerException for null and NumberFormatException for
	 * non-numeric text.
	 */
	final double getCouponAmount(){
		return Double.parseDouble(AppState.getCouponAmt());
	}
	
	final void showCouponDialog(){
		try{
		LayoutInflater factor = LayoutInflater.from(this);
        View view =factor.inflate(R.layout.daijinquan_dialog, null);
        TextView textClose       = (TextView)view.findViewById(R.id.textClose);
        TextView textGo=(TextView)view.findViewById(R.id.textGo);
        TextView textMsg=(TextView)view.findViewById(R.id.textMsg);
        // The message is the string resource with the coupon amount text appended.
        textMsg.setText(getString(R.string.daijinquan_msg)+AppState.getCouponAmt());
        final AlertDialog couponDialog = new AlertDialog.Builder(this).create();
        couponDialog.setView(view);
        textClose.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				couponDialog.dismiss();
				finish();
				}
		});
        textGo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				couponDialog.dismiss();
				// Starts CouponsActivity before finishing, so that screen is shown once this one
				// closes.
				openCoupons();
					finish();
				}
		});
        // Covers back and outside-touch cancels, which otherwise would not reach either button's
        // finish.
        couponDialog.setOnCancelListener(new OnCancelListener() {
			@Override
			public void onCancel(DialogInterface arg0) {
				finish();
			}
		});
        couponDialog.show();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	final void openCoupons(){
		Intent intent=new Intent(this,CouponsActivity.class);
		startActivity(intent);
	}
	
	/**
	 * Receives msgTick from the countdown thread and, under msgTokenNeeded, the reply to
	 * GetDefaultToken.
	 */
	Handler handler=new RegisterActivityHandler(this);

	final void requestCheckCode(){
		if(HttpUtilsBase.GetValidToken().isEmpty()){
			HttpUtilsBase.GetDefaultToken(handler,msgTokenNeeded,this);
		}
		else{
			// Set only when the code request is actually posted; the no-token path leaves it
			// false.
			requesting=true;
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("mobilePhone",phoneEdit.getText().toString().trim());
			params.put("codeType","1");
			HttpUtilsBase.httpPostProgress(AppState.mobilePhoneMsgCodeUrl, params, new RegisterJsonCallback(this));
		}
	}
	@Override
	public void onClick(View v) {
		try {
			hideKeyboard(v);
			if (Utils.isFastDoubleClick()) {
				// 控制多次点击
			}else {
				switch (v.getId()) {
					case R.id.back:
						// Dismisses the progress dialog before finishing so it is not left on a
						// closing window.
						dismissProgress();
						finish();
						break;
					case R.id.getCheckCode:
						onRequestCodeClick();
						break;
					case R.id.submit:
						submitRegister();
						break;
					case R.id.forgetpwd:
						// Ignored while a request is pending; otherwise the phone number is
						// carried over and this screen closes.
						if(!requesting){
							Intent intent = new Intent(this, FindPwdByPhoneActivity.class);
							intent.putExtra("moblieFrogetPwd", phoneEdit.getText().toString().trim());
							startActivity(intent);
							finish();
						}
						break;
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedState) {
		super.onCreate(savedState);
		// Called before the try block, so the activity is still added if setup later throws.
		MyApplication.getInstance().addActivity(this);
		try{
			presetPhone=getIntent().getStringExtra("moblieFrogetPwd");
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView( R.layout.register_activity );
		countTimeView=(TextView) findViewById(R.id.textTimeCount);
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.submit).setOnClickListener(this);
		findViewById(R.id.getCheckCode).setOnClickListener(this);
		phoneEdit=(EditText)findViewById(R.id.menberNo);
		codeEdit=(EditText)findViewById(R.id.checkCode);
		// A prefilled number is marked valid without being matched against PHONE_PATTERN.
		if(!TextUtils.isEmpty(presetPhone)){
		phoneEdit.setText(presetPhone);
		phoneValid=true;
		}
		forgetPwdView=(TextView) findViewById(R.id.forgetpwd);
		forgetPwdView.setOnClickListener(this);
		watchPhoneInput();
		watchCodeInput();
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
	 * Only the "MainFragment" string event closes this screen.
	 */
	public void onEvent(String str) {
		if(str.equals("MainFragment")){
			finish();
		}
	}
}
