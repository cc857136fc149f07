/*
 * Resets a forgotten password by SMS code: the phone field is prefilled from the "moblieFrogetPwd"
 * extra, the user asks for a code, then submits the code with a new password. A code request first
 * checks the token. With no valid token, GetDefaultToken is handed the handler and msgTokenNeeded.
 * Otherwise msgCodeSent goes to the handler and the code request is posted with
 * FindPwdByPhoneCallback. The handler, callback and countdown task each receive this activity, and
 * requestCheckCode, setCountText and startCountdown are not private, so those same-package classes
 * can reach them. A "MainFragment" string on EventBus closes the screen, and clicks or touches on
 * the window hide the keyboard.
 */
package com.melvavan.ziyouhui.activity.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.melvavan.ziyouhui.AppState;
import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.utils.CountTimeThread;
import com.melvavan.ziyouhui.utils.HttpUtilsBase;
import com.melvavan.ziyouhui.utils.Utils;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

/**
 * Password reset by SMS code. The countdown runs on countThread, and while that thread is still
 * running a further code request shows the "too frequent" toast.
 */
public class FindPwdByPhoneActivity extends Activity implements OnClickListener,OnTouchListener,OnCheckedChangeListener{
	ProgressDialog progressDialog;
	private Activity activity;
	/**
	 * The "what" codes this activity uses with its handler; msgTokenNeeded is also handed to
	 * GetDefaultToken as the message for its reply.
	 */
	private final int msgTick=1;
	private final int msgCodeSent=2;
	private final int msgTokenNeeded=3;
	/**
	 * Passed to readTimesInfoFromDB as the request type; RegisterActivity passes "regist" instead.
	 */
	private final String resetType="getpassword";
	private EditText accountEdit ;
	private EditText codeEdit;
	private TextView countTimeView;
	private EditText passwordEdit;
	private CheckBox showPasswordCheck;
	private InputMethodManager inputMethodManager;
	/**
	 * Countdown length in seconds, copied into remainingSeconds each time startCountdown runs.
	 */
	private final int timeoutSeconds =120;
	private int remainingSeconds =0;
	private CountTimeThread countTimer=null;
	/**
	 * Null until the first startCountdown; onClick treats a live thread as a countdown still in
	 * progress.
	 */
	private Thread countThread;

	/**
	 * Only the code is checked before posting; an empty code shows a toast and sends nothing.
	 */
	private void submitReset(){

		String serialNo=codeEdit.getText().toString();
		String password=passwordEdit.getText().toString();
		if(serialNo.equals("")){
			Toast.makeText(FindPwdByPhoneActivity.this, "亲,请填写手机验证码", Toast.LENGTH_SHORT).show();
			return;
		}
		HashMap<String,String> params=new HashMap<String,String>();
		params.put("mobilePhone", accountEdit.getText().toString());
		params.put("code", serialNo);
		// Single quotes are removed before trimming, so " ab'c " is sent as "abc".
		params.put("memberPwd",password.replace("'", "").trim());
		HttpUtilsBase.httpPostProgress(AppState.findMemberPasswordUrl,params,new FindPwdByPhoneResetCallback(this));
		
	}


	/**
	 * HIDE_NOT_ALWAYS leaves a keyboard that was shown with SHOW_FORCED open.
	 */
	private void hideKeyboard(View view) {
		if(inputMethodManager.isActive()){
			inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
	
	private void setPasswordVisible(boolean isVisible){
		if(isVisible)
			passwordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
		else
			passwordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD|InputType.TYPE_CLASS_TEXT);
		// Moves the cursor back to the end of the text after the input type changes.
		passwordEdit.setSelection(passwordEdit.getText().length());
	}

	/**
	 * On the no-token path nothing else happens here; the code request only goes out when
	 * GetValidToken returns a non-empty value, with the phone trimmed and codeType "2".
	 */
	final void requestCheckCode()
	{
			if(HttpUtilsBase.GetValidToken().isEmpty()){
				HttpUtilsBase.GetDefaultToken(handler,msgTokenNeeded,this);
			}
			else{
				handler.sendEmptyMessage(msgCodeSent);
				HashMap<String,String> params=new HashMap<String,String>();
				params.put("mobilePhone",accountEdit.getText().toString().trim());
				params.put("codeType","2");
				HttpUtilsBase.httpPostProgress(AppState.mobilePhoneMsgCodeUrl, params, new FindPwdByPhoneCallback(this));
			}
	}

	/**
	 * true shows the waiting label and false restores the "get code" label.
	 */
	final void setCountText(boolean threadRunning){
		if(threadRunning)
			countTimeView.setText("请等待...");
		else
			countTimeView.setText("获取验证码");
	}

	
	final void startCountdown(){
		// The countdown restarts at the full 120 seconds; FindPwdCountdownTask ends it with msgTick.
		remainingSeconds =timeoutSeconds;
		countTimeView.setVisibility(View.VISIBLE);
		setCountText(true);
		// The new thread replaces any earlier countThread, so the isAlive check in onClick follows
		// only the latest countdown.
		countThread=new Thread(new FindPwdCountdownTask(this));
		countThread.start();
	}
	
	/**
	 * Receives the msgCodeSent message that requestCheckCode sends and, under msgTokenNeeded, the
	 * reply to GetDefaultToken.
	 */
	Handler handler=new FindPwdByPhoneHandler(this);
	
	@Override
	protected void onCreate(Bundle savedState) {
		super.onCreate(savedState);
		// If any setup step throws, the stack trace is printed and the remaining steps are
		// skipped, so later fields stay null.
		try{
		setContentView(R.layout.findpwd_phoneone);
		codeEdit = (EditText) findViewById(R.id.phone_code);
		accountEdit = (EditText) findViewById(R.id.et_account);
		// LoginActivityNew and RegisterActivity both put the trimmed phone number under this key.
		accountEdit.setText(getIntent().getStringExtra("moblieFrogetPwd"));
		passwordEdit = (EditText) findViewById(R.id.password);
		countTimeView=(TextView) findViewById(R.id.textTimeCount);
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.submit).setOnClickListener(this);
		findViewById(R.id.getCheckCode).setOnClickListener(this);
		showPasswordCheck=(CheckBox) findViewById(R.id.checkBox1);
		showPasswordCheck.setOnCheckedChangeListener(this);
		activity=this;
		inputMethodManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		getWindow().getDecorView().setOnTouchListener(this);//添加键盘消隐监听
		// Registration is undone in onDestroy; exceptions from unregister are ignored there.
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
     * EventBus calls this for posted String events; only "MainFragment" has an effect.
     */
    public void onEvent(String str) {
       if(str.equals("MainFragment")){
        	finish();
        }
    }

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch(buttonView.getId()){
		case R.id.checkBox1:
			setPasswordVisible(isChecked);
			break;
		}
	}
	

	@Override
	public void onClick(View v)
	{
		try {
			hideKeyboard(v);
			// A click that Utils.isFastDoubleClick reports as too fast does nothing beyond hiding
			// the keyboard.
			if (Utils.isFastDoubleClick()) {// 控制多次点击

			} else {
				switch (v.getId())
				{
					case R.id.back:
						finish();
						break;
					case R.id.getCheckCode:
						if (TextUtils.isEmpty(accountEdit.getText().toString()))
						{
							Toast.makeText(getBaseContext(), "请填写正确的手机号码！", Toast.LENGTH_LONG).show();
						} else
						{
							CountTimeThread.readTimesInfoFromDB(this, accountEdit.getText()
									.toString(), resetType);
							// A request made while the countdown thread is still alive shows the
							// two-minute warning instead of requesting a code.
							if (countThread != null && countThread.isAlive())
							{
								Toast.makeText(this, "请不要在两分钟内频繁申请验证码！", Toast.LENGTH_LONG).show();
							} else
							{
								requestCheckCode();
							}
						}
						break;
					case R.id.submit:
						submitReset();
						break;
				}
			}
		}catch(Exception e) {
			e.printStackTrace();
		}
	}

    @Override
	public boolean onTouch(View v, MotionEvent event) {
    	hideKeyboard(v);
		// Returning false leaves the touch unconsumed, so normal touch handling goes on.
		return false;
	}
}
