/*
 * Drives the account-and-password sign-in screen: it wires the input fields, their clear icons,
 * the forgot-password popup, and the registration and QQ entry points, then sends the trimmed
 * credentials as query parameters of a GET request through the shared application HTTP client. The
 * response text is stored under "userInfo" and parsed into a UserInfoBean. Its status code decides
 * whether to toast an error or to record the login and forward to the screen named by the "login"
 * intent extra. That extra is kept in loginString and in the static Constant.loginString.
 * Registration returns through onActivityResult with request code 900 to refill the fields and log
 * in at once.
 */
package com.melvavan.ziyouhui.activity.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.melvavan.ziyouhui.Constant;
import com.melvavan.ziyouhui.MyApplication;
import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.activity.MyJourneyActivity;
import com.melvavan.ziyouhui.activity.my.MyActivity;
import com.melvavan.ziyouhui.activity.my.MySayNewActivity;
import com.melvavan.ziyouhui.activity.setting.CommentActivity;
import com.melvavan.ziyouhui.activity.qualityline.OrderNewActivity;
import com.melvavan.ziyouhui.activity.setting.SetMainActivity;
import com.melvavan.ziyouhui.defineView.MyPopupWindow;
import com.melvavan.ziyouhui.defineView.MyProgressDialog;
import com.melvavan.ziyouhui.model.UserInfoBean;
import com.melvavan.ziyouhui.service.QQService;
import com.melvavan.ziyouhui.service.QQServiceCallback;
import com.melvavan.ziyouhui.utils.GsonTools;
import com.melvavan.ziyouhui.utils.SharePrefUtil;
import com.melvavan.ziyouhui.util.SharedPreferencesUtils;
import com.melvavan.ziyouhui.utils.Utils;
import com.melvavan.ziyouhui.utils.ValidateUtil;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class LoginActivity extends Activity implements View.OnClickListener{
	/**
	 * Preference key under which the last successfully logged-in account is written, both by
	 * loginActivitySelect on status 1 and by MyAsyncTask when loginStatus is true.
	 */
	static final String KEY_LAST_LOGIN_ACCOUNT = "key_last_login_account";
	private MyAsyncTask task;
	private ProgressDialog dialog;
	private LinearLayout backView;
	private TextView forgetPwdView;
	private LinearLayout registView;

	private MyPopupWindow popupWindow;
	private LinearLayout popupContentView;

	private MyPopupWindow popupWindowRegist;
	private LinearLayout popupContentRegistView;

	private LinearLayout emailmenudiv;
	private LinearLayout phonemenudiv;

	private LinearLayout loginQQLayout;
	private LinearLayout sinaLayout;

	private UserInfoBean userInfoBean;

	private EditText accountText;
	private EditText passwordText;
	private View sumitButton;
	private ImageView accountTextClearIco;
	private ImageView passwordTextClearIco;
	/**
	 * When both memberID and memberPwd are non-empty, submitProcess copies them into the input
	 * fields before reading the fields, replacing whatever the user typed.
	 */
	private String memberID;
	private String memberPwd;
	private String account;
	private String password;
	/**
	 * Destination key taken from the "login" extra. loginActivitySelect calls equals on it, so it
	 * must be non-null by the time a status 1 response arrives; a registration result can replace
	 * it.
	 */
	private String loginString;
	private QQService qqService;

	/**
	 * Message codes: 7 finishes the activity (posted when the registration popup is dismissed), 2
	 * sets result 800, 3 toasts a user-info failure, and 4 shows the registration popup.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 7:
				finish();
				break;

			case 2:
				setResult(800);
				break;

			case 3:
				Toast.makeText(LoginActivity.this, "获取用户信息失败",
						Toast.LENGTH_SHORT).show();
				break;
			case 4:
				ShowPopWindowRegist();
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 强制为竖屏
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.login_activity);
		loginString = getIntent().getStringExtra("login");
		// Also published in the static Constant.loginString, where code outside this activity can
		// read it.
		Constant.loginString = loginString;
		initView();

	}

	private void initView() {
		backView = (LinearLayout) findViewById(R.id.back);
		backView.setOnClickListener(this);
		accountText = (EditText) findViewById(R.id.account);
		accountTextClearIco = (ImageView) findViewById(R.id.account_clear);
		// Each field gets its own watcher bound to its own clear icon, so typing shows that icon
		// and emptying the field hides it.
		accountText.addTextChangedListener(new TextChangedListener(
				accountTextClearIco));
		accountTextClearIco.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				accountText.setText("");
				accountTextClearIco.setVisibility(View.GONE);
			}
		});
		passwordText = (EditText) findViewById(R.id.password);
		passwordTextClearIco = (ImageView) findViewById(R.id.password_clear);
		passwordText.addTextChangedListener(new TextChangedListener(
				passwordTextClearIco));
		passwordTextClearIco.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				passwordText.setText("");
				passwordTextClearIco.setVisibility(View.GONE);
			}
		});
		// Setting the text fires the watcher with empty text, which hides the password clear icon
		// when the screen starts.
		passwordText.setText("");
		sumitButton = findViewById(R.id.ll_submit);
		sumitButton.setOnClickListener(this);
		forgetPwdView = (TextView) findViewById(R.id.forgetpwd);
		forgetPwdView.setOnClickListener(this);
		registView = (LinearLayout) findViewById(R.id.layoutRegist);
		registView.setOnClickListener(this);

		loginQQLayout = (LinearLayout) findViewById(R.id.login_qq);
		loginQQLayout.setOnClickListener(this);
		sinaLayout = (LinearLayout) findViewById(R.id.login_sinaDiv);
		sinaLayout.setOnClickListener(this);

	}

	// ----------------------------找回密码PopupWindow------------------------------------------
	private void showPopupWindow() {
		// The popup and its click wiring are built once on first use; later calls only show the
		// existing instance again.
		if (popupWindow == null) {
			// 传入布局ID,生成PopupWindow
			popupWindow = new MyPopupWindow(this, R.layout.popmenu_forgetpwd);
			popupContentView = popupWindow.getPopupContentView();
			// 找到Pop中的按钮的ID
			emailmenudiv = (LinearLayout) popupContentView
					.findViewById(R.id.popmenu_email);
			emailmenudiv.setOnClickListener(this);
			phonemenudiv = (LinearLayout) popupContentView
					.findViewById(R.id.popmenu_phone);
			phonemenudiv.setOnClickListener(this);
		}
		// 生成在指定的位置
		popupWindow.showAtLocation(forgetPwdView, Gravity.CENTER, 10, 10);
		popupWindow.update();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.forgetpwd:// 显示弹层
			showPopupWindow();
			break;
		case R.id.popmenu_phone:// 手机找回密码
			// popupWindow is non-null here because the phone item lives inside that popup, which
			// showPopupWindow creates.
			popupWindow.dismiss();
			Intent intent = new Intent(LoginActivity.this, FindPwdByPhoneActivity.class);
			// Hands the trimmed account text to the phone recovery screen under the extra key
			// "moblieFrogetPwd".
			intent.putExtra("moblieFrogetPwd", accountText.getText().toString().trim());
			startActivity(intent);
			break;
		case R.id.back:// 返回
			finish();
			break;
		case R.id.layoutRegist:// 注册
			RegistMember();
			break;
		case R.id.login_qq:// QQ登录
			qqProcess();
			break;
		case R.id.ll_submit:// 登录
			submitProcess();
			break;
		}
	}

	private void ShowPopWindowRegist() {
		if (popupWindowRegist == null) {
			popupWindowRegist = new MyPopupWindow(this, R.layout.regist_pop_view);
			popupContentRegistView = popupWindowRegist.getPopupContentView();
			popupContentRegistView.findViewById(R.id.guideRegist).setOnClickListener(this);
			popupContentRegistView.findViewById(R.id.completeRegist).setOnClickListener(this);
			// Dismissing the registration popup in any way posts message 7, which closes this
			// activity.
			popupWindowRegist.setOnDismissListener(new PopupWindow.OnDismissListener() {			
				@Override
				public void onDismiss() {
					mHandler.sendEmptyMessage(7);
				}
			});
		}
		popupWindowRegist.showAtLocation(registView, Gravity.CENTER, 10, 10);
		popupWindowRegist.update();
	}

	private void hideProgressDialog() {
		if (dialog != null) {
			dialog.cancel();
			dialog = null;
		}
	}

	private void showProgressDialog() {
		// Any earlier dialog is cancelled first, so at most one is showing. Cancelling the new
		// dialog also cancels task if one is set.
		hideProgressDialog();
		dialog = new MyProgressDialog(this, new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface arg0) {
				if (task != null) {
					task.cancel(true);
				}
			}
		}, "请稍候...");
		dialog.show();
	}

	private void qqProcess() {
		qqService = QQService.getQQService();
		qqService.setActivity(LoginActivity.this);
		qqService.setCallback(new QQServiceCallback() {
			@Override
			public void loginSuccess(JSONObject resultObj) {
				// A successful QQ login only sets result code 800; this screen stays open.
				setResult(800);
			}

			@Override
			public void loginFail() {
			}
		});
		qqService.qqLogin(LoginActivity.this);
	}

	private void RegistMember() {
		Intent i = new Intent(LoginActivity.this, RegisterActivity.class);
		// Request code 900 is matched in onActivityResult, where a result of 300 triggers an
		// automatic login.
		startActivityForResult(i, 900);
	}
	
	private void submitProcess(){
		if (!TextUtils.isEmpty(memberID) && !TextUtils.isEmpty(memberPwd)) {
			System.out.println(memberID + "---------");
			accountText.setText(memberID);
			passwordText.setText(memberPwd);
		}
		account = accountText.getText().toString().trim();
		password = passwordText.getText().toString().trim();
		// The values are already trimmed, so input made only of spaces counts as empty and shows
		// this toast.
		if (account.equals("") || password.equals("")) {
			Toast.makeText(LoginActivity.this, "亲,账号和密码不能为空", Toast.LENGTH_SHORT)
					.show();
		} else {
			if (!Utils.isNetworkAvailable(LoginActivity.this)) {
				Toast.makeText(LoginActivity.this, "亲,当前网络不稳定,请稍后尝试",
						Toast.LENGTH_SHORT).show();
			} else {
				loginGetData();
			}
		}
	}
	/**
	 * 请求服务器登录数据
	 */
	private void loginGetData() {
		// 获取服务器数据url
		System.out.println(Constant.loginUrl + "?memberID=" + account);
		HttpRequest.HttpMethod method = HttpRequest.HttpMethod.GET;
		// Uri.encode escapes reserved characters, so an account like "a&b" is sent as "a%26b" and
		// cannot split the query string.
		MyApplication.http.send(method, Constant.loginUrl + "?memberID="
				+ Uri.encode(account) + "&memberPwd=" + Uri.encode(password),
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// 登录信息保持
						SharePrefUtil.saveString(getApplicationContext(),
								"userInfo", responseInfo.result);
						userInfoBean = GsonTools.changeGsonToBean(
								responseInfo.result, UserInfoBean.class);
						System.out.println("----------网络数据="
								+ responseInfo.result);
						// userStatusInfo runs before the memberInfo check, so error toasts appear
						// even when memberInfo is absent. On status 1 the navigation starts first,
						// and because finish only schedules the close, the lines after it still
						// store the bean and member number.
						if (userInfoBean != null) {
							userStatusInfo(userInfoBean);
							if (userInfoBean.memberInfo == null) return;
							Constant.userInfoBean = userInfoBean;
							SharePrefUtil.saveString(getApplicationContext(),
									Constant.memberNo,
									userInfoBean.memberInfo.MemberNo);
							System.out.println("++++++++++++++++memberNo="
									+ userInfoBean.memberInfo.MemberNo);
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						LogUtils.d("下载失败！error=" + error);
						LogUtils.d("下载失败！msg=" + msg);

						Toast.makeText(LoginActivity.this,
								msg + "  " + error.getExceptionCode(),
								Toast.LENGTH_SHORT).show();

						if (dialog != null) {
							dialog.dismiss();
						}
					}
				});
	}

	/**
	 * 根据登录状态码处理登录结果
	 * 
	 * @param mUserInfoBean
	 */
	private void userStatusInfo(UserInfoBean mUserInfoBean) {
		// parseInt throws if statusCode is null or not numeric. Code 0 toasts a server fault, 1
		// completes the login, and any other code, such as "2", shows the server's msg text.
		int statusCode = Integer.parseInt(mUserInfoBean.statusCode);
		switch (statusCode) {
		case 0:
			Toast.makeText(getApplicationContext(), "服务器故障", Toast.LENGTH_SHORT)
					.show();
			break;
		case 1:
			loginActivitySelect();
			break;
		default:
			Toast.makeText(getApplicationContext(), mUserInfoBean.msg,
					Toast.LENGTH_SHORT).show();
			break;
		}
	}

	private void loginActivitySelect() {
		// The account is remembered and "isLogin" is set to true before navigating, so the target
		// screen starts with the login already recorded.
		SharedPreferencesUtils.setParam(LoginActivity.this,
				KEY_LAST_LOGIN_ACCOUNT, account);
		// 用户登陆状态变为true
		SharePrefUtil.saveBoolean(getApplicationContext(), "isLogin", true);
		// 跳转到登录的位置
		if (loginString.equals("setting")) {
			Intent intent = new Intent(LoginActivity.this,
					SetMainActivity.class);
			startActivity(intent);
		} else if (loginString.equals("photo")) {
			Intent intent = new Intent(LoginActivity.this,
					MySayNewActivity.class);
			startActivity(intent);
		} else if (loginString.equals("my")) {
			Intent intent = new Intent(LoginActivity.this, MyActivity.class);
			startActivity(intent);
		} else if (loginString.equals("journey")) {
			Intent intent = new Intent(LoginActivity.this,
					MyJourneyActivity.class);
			startActivity(intent);
		} else if (loginString.equals("order")) {
			Intent intent = new Intent(LoginActivity.this,
					OrderNewActivity.class);
			startActivity(intent);
		} else if (loginString.equals("comment")) {
			Intent intent = new Intent(LoginActivity.this,
					CommentActivity.class);
			startActivity(intent);
			finish();
		} else if (loginString.equals("background")) {
			finish();
		}
		// Runs for every destination, including unrecognised keys, so a successful login always
		// closes this screen; "comment" and "background" also call finish earlier.
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// Request code 200 is accepted but nothing is done with it.
		case 200:

			break;
		case 900:
			// On result 300 the fields are filled from the registration extras and loginString is
			// replaced by the returned "login" extra before the normal submit path runs.
			if (resultCode == 300) {
				accountText.setText(data.getStringExtra("memberID"));
				passwordText.setText(data.getStringExtra("memberPwd"));
				loginString = data.getStringExtra("login");
				submitProcess();
			}
			break;
		default:
			// Any other request code is forwarded to the Tencent object held by QQService,
			// provided a QQ login has been started.
			if (null != qqService && qqService.getmTencent() != null) {
				qqService.getmTencent().onActivityResult(requestCode,
						resultCode, data);
			}
			break;
		}

	}

	/**
	 * Performs a login with a direct HttpGet. status and reason are set on the background thread
	 * and read in onPostExecute on the UI thread.
	 */
	private class MyAsyncTask extends AsyncTask<Void, Void, Void> {
		boolean status = false;
		String reason = "";

		@Override
		protected Void doInBackground(Void... arg0) {
			try {
				// The t parameter carries the current time in milliseconds, so repeated requests
				// never share the same URL.
				HttpGet httpRequest = new HttpGet(
						"http://app.travel.example/Memberinfo_memberLogin.do?memberID="
								+ Uri.encode(account) + "&memberPwd=" + Uri.encode(password) + "&t="
								+ System.currentTimeMillis());
				HttpResponse httpResponse = MyApplication.httpClient
						.execute(httpRequest);
				if (httpResponse.getStatusLine().getStatusCode() == 200) {
					JSONObject resultObj = new JSONObject(EntityUtils
							.toString(httpResponse.getEntity()));
					// getBoolean throws if loginStatus is missing. The catch below then leaves
					// status false and reason empty, so the failure toast is blank.
					status = resultObj.getBoolean("loginStatus");
					if (status) {
						ValidateUtil.userMode.setUserParam(LoginActivity.this,
								resultObj);
						SharedPreferencesUtils.setParam(LoginActivity.this,
								KEY_LAST_LOGIN_ACCOUNT, account);
						setResult(800);
					} else {
						reason = resultObj.getString("failureReasons");
					}

				} else {
					// Any HTTP status other than 200 produces this fixed message instead of a
					// server reason.
					reason = "连接服务器失败，请检查网络或稍后重试！";
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// The toast only appears on failure, but the progress dialog is hidden in both cases.
			if (!status) {// 提示登录失败信息
				Toast.makeText(LoginActivity.this, reason, Toast.LENGTH_SHORT)
						.show();
			}
			hideProgressDialog();
		}
	}

	/**
	 * Toggles one clear icon on each edit: the icon is hidden when the field becomes empty and
	 * shown otherwise.
	 */
	class TextChangedListener implements TextWatcher {
		private ImageView clearIco;

		public TextChangedListener(ImageView clearIco) {
			this.clearIco = clearIco;
		}

		private CharSequence text;

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Keeps the latest text so afterTextChanged can read its length. TextWatcher calls
			// onTextChanged before afterTextChanged, so text is set by then.
			text = s;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			clearIco.setVisibility(text.length() == 0 ? View.GONE : View.VISIBLE);
		}

	}
}
