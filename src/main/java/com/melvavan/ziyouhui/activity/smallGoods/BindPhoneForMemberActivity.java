/*
 * Lets a member enter a contact name and a phone number and, when a verification code is needed,
 * bind that phone to the account. The code row is shown unless the user is logged in with a phone
 * already stored; in that case confirming just returns the entered phone as the activity result.
 * Requesting a code first checks the number, reads the stored send times and refuses while the
 * countdown thread is still running. Confirming with the code row visible posts the bind request
 * instead. An EventBus "MainFragment" event closes the page, and the registration is undone in
 * onDestroy.
 */
package com.melvavan.ziyouhui.activity.smallGoods;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.melvavan.ziyouhui.AppState;
import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.utils.CountTimeThread;
import com.melvavan.ziyouhui.utils.HttpUtilsBase;
import com.melvavan.ziyouhui.utils.ValidateUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 绑定手机号
 * 
 * 
 */
public class BindPhoneForMemberActivity extends Activity implements View.OnClickListener
{
	private TextView countTimeText;

	private EditText receiverEdit, phoneEdit;// 客户姓名
	private View checkCodeLayout;
	EditText checkCodeEdit;
	/**
	 * Key under which CountTimeThread writes and reads the send times for this phone.
	 */
	private final String registType = "regist";
	private String receiverName = "";// 联系人
	private String memberPhone = "";// 手机号
	private CountTimeThread countTimer = null;
	private int remainingSeconds = 0;
	/**
	 * Countdown length in seconds; 120 matches the two-minute limit given in the repeat-request
	 * toast.
	 */
	private final int totalSeconds = 120;
	/**
	 * validateInput refuses to confirm while the code row is visible and this is false.
	 */
	boolean codeVerified = false;// 参数验证定义
	/**
	 * Matches exactly four digits: "1234" passes, while "123" and "12345" fail.
	 */
	final Pattern codePattern = Pattern.compile("^\\d{4}$");
	Matcher matcher = null;
	/**
	 * Passed to CountTimeThread in startCountdown to receive its countdown messages.
	 */
	Handler handler = new BindPhoneHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bind_member);
		try
		{
			// initData runs before initViews, so the name and phone fields are filled from
			// receiverName and memberPhone.
			initData();
			initViews();
			EventBus.getDefault().register(this);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	private void initData()
	{
	}

	/**
	 * 初始化控件对象和恢复填写信息
	 */
	private void initViews()
	{
		findViewById(R.id.iv_back).setOnClickListener(this);
		findViewById(R.id.iv_sure).setOnClickListener(this);
		findViewById(R.id.getCheckCode).setOnClickListener(this);

		receiverEdit = (EditText) findViewById(R.id.editReciever);
		phoneEdit = (EditText) findViewById(R.id.editPhone);

		receiverEdit.setText(receiverName);
		phoneEdit.setText(memberPhone);

		countTimeText = (TextView) findViewById(R.id.textTimeCount);

		initCheckCodeView();
	}

	/**
	 * 根据倒计时状态刷新控件文本
	 * 
	 * @param sendingCode
	 */
	final void updateCountText(boolean sendingCode)
	{
		if (sendingCode)
		{
			countTimeText.setText("请等待...");
		}
		else
		{
			countTimeText.setText("获取验证码");
		}
	}

	/**
	 * 离开页面
	 * 
	 * @param showAbandonMsg
	 *            是否显示放弃绑定提示
	 */
	final void exitPage(boolean showAbandonMsg)
	{
		// Returning without the dialog hands back the raw, untrimmed phone text under
		// "memberPhone" with RESULT_OK.
		if (!showAbandonMsg)
		{
			Intent intent = new Intent();
			intent.putExtra("memberPhone", phoneEdit.getText().toString());
			setResult(RESULT_OK, intent);
			finish();
		}
		else
		{
			showAbandonDialog();
		}
	}

	/**
	 * 用户选择结束绑定时提示信息
	 */
	private void showAbandonDialog()
	{
		try
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(this);

			builder.setTitle("温馨提示");
			builder.setNeutralButton("放弃绑定", new DiscardConfirmListener(this));
			builder.setNegativeButton("点错了", new CancelDialogListener(this));
			builder.setMessage("您还没有绑定手机，确定要放弃绑定手机吗?");
			builder.create().show();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	/**
	 * 判断是否输入客户信息
	 * 
	 * @return
	 */
	private boolean validateInput()
	{
		String reciever = receiverEdit.getText().toString();
		String mobile = phoneEdit.getText().toString();

		// A name may hold digits, letters, underscores, CJK characters, '@' and '-': "zhang_san@1"
		// passes, but any name containing a space fails.
		if (!reciever.matches("^[\\d\\w\\u4e00-\\u9fa5@-]+$"))
		{
			Toast.makeText(this, "请输入有效的联系人姓名！", Toast.LENGTH_SHORT).show();
			receiverEdit.requestFocus();
		}
		else if (!mobile.matches("^[1]\\d{10}$"))
		{
			Toast.makeText(this, "请输入有效的电话号码！", Toast.LENGTH_SHORT).show();
			phoneEdit.requestFocus();
		}
		else if (checkCodeLayout.getVisibility() == View.VISIBLE && !codeVerified)
		{
			Toast.makeText(this, "请输入正确的验证码！", Toast.LENGTH_SHORT).show();
		}
		else
		{
			return true;
		}
		return false;
	}

	/**
	 * 初始化验证码部分控件
	 */
	private void initCheckCodeView()
	{
		checkCodeLayout = findViewById(R.id.ll_isCheckcode);
		// The code row is hidden only for a logged-in member whose stored mobile phone is
		// non-empty.
		if (ValidateUtil.validateLogin(this))
		{
			// 已登录且手机号不为空，隐藏验证码
			if (TextUtils.isEmpty(AppState.getMobilePhone()))
			{
				checkCodeLayout.setVisibility(View.VISIBLE);
			}
			else
			{
				checkCodeLayout.setVisibility(View.GONE);
			}
		}
		else
		{
			// 未登录，显示验证码
			checkCodeLayout.setVisibility(View.VISIBLE);
		}
		checkCodeEdit = (EditText) findViewById(R.id.checkCode);
		addCodeWatcher();
	}

	/**
	 * 检测输入验证码是否有效
	 */
	private void addCodeWatcher()
	{
		checkCodeEdit.addTextChangedListener(new CharPatternWatcher(this));
	}

	/**
	 * 请求验证码验证码
	 */
	private void requestCheckCode()
	{
		if (!phoneEdit.getText().toString().trim().matches("^[1]\\d{10}$"))
		{
			Toast.makeText(this, "请输入有效的电话号码！", Toast.LENGTH_SHORT).show();
			phoneEdit.requestFocus();
		}
		else
		{
			// Called for this phone and registType before the running-timer check below.
			CountTimeThread.readTimesInfoFromDB(this, phoneEdit.getText().toString(), registType);
			// A null timer means no code has been requested in this activity yet.
			if (countTimer != null && countTimer.IsRunning())
			{
				Toast.makeText(getBaseContext(), "请不要在两分钟内频繁申请验证码！", Toast.LENGTH_LONG).show();
			}
			else
			{
				sendCheckCodeRequest();
			}
		}
	}

	/**
	 * 发送验证码请求
	 */
	private void sendCheckCodeRequest()
	{
		java.util.HashMap<String, String> params = new java.util.HashMap<String, String>();
		params.put("mobilePhone", phoneEdit.getText().toString().trim());
		params.put("codeType", "1");
		HttpUtilsBase.httpPost(AppState.mobilePhoneMsgCodeUrl, params, new BindPhoneCallback(this));
	}

	/**
	 * 发送验证码请求后，开始计时
	 */
	final void startCountdown()
	{
		// Resets the remaining time to the full 120 seconds and records this send for the phone
		// before the thread starts.
		remainingSeconds = totalSeconds;
		countTimeText.setVisibility(View.VISIBLE);
		updateCountText(true);
		CountTimeThread.writeTimesInfoToDB(this, phoneEdit.getText().toString(), registType);
		countTimer = new CountTimeThread(handler, 3, totalSeconds, this);
		countTimer.start();
	}

	/**
	 * 提交绑定参数
	 */
	private void submitBind()
	{
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("memberNo", AppState.getMemberNo());
		params.put("mobilePhone", phoneEdit.getText().toString().trim());
		params.put("code", checkCodeEdit.getText().toString().trim());
		// tick carries the current time in milliseconds as a string.
		params.put("tick", System.currentTimeMillis() + "");
		HttpUtilsBase.httpPost(AppState.bindMemberPhoneUrl, params, new UserInfoCallback(this));
	}

	@Override
	public void onClick(View v)
	{
		try
		{
			switch (v.getId())
			{
				case R.id.iv_back:
					exitPage(true);
					break;
				case R.id.iv_sure:
					if (validateInput())
					{
						// A hidden code row means the member already has a phone: it is returned
						// without binding, as GoodsEditAdress does.
						if (checkCodeLayout.getVisibility() == View.VISIBLE)
						{
							submitBind();
						}
						else
						{
							exitPage(false);
						}
					}
					break;
				case R.id.getCheckCode:
					requestCheckCode();
					break;
				default:
					break;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		try
		{
			// Unregistering is wrapped so that any failure while the activity is destroyed is
			// ignored.
			EventBus.getDefault().unregister(this);
		}
		catch (Exception e)
		{
		}
	}

	/**
	 * 收到 "MainFragment" 事件时关闭本页面
	 * 
	 * @param cmd
	 *            事件标识
	 */
	public void onEvent(String cmd)
	{
		// Any other event string is ignored.
		if (cmd.equals("MainFragment"))
		{
			finish();
		}
	}
}
