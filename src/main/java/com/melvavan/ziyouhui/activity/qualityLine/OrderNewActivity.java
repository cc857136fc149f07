/*
 * Collects contact, lodger and invoice details for a route order whose product list already sits
 * in the shared Constant.orderToJsonBean, and validates them before handing the order on to
 * OrderDetailActivity. onCreate wires the views in a fixed order, and submitOrder relies on
 * initInvoice having found the invoice fields first. Text watchers keep the validate_* flags
 * current as the user types, and onClick reads those flags on submit. On success, onClick writes
 * the results into Constant fields and SharePrefUtil, and productListInfo copies them into the
 * order bean. A verification-code request stores the returned user info, and mHandler then starts
 * a 120-second countdown thread.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.melvavan.ziyouhui.Constant;
import com.melvavan.ziyouhui.MyApplication;
import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.defineView.materiallibrary.ButtonRectangle;
import com.melvavan.ziyouhui.model.OrderProductDetail;
import com.melvavan.ziyouhui.model.OrderToJsonBean;
import com.melvavan.ziyouhui.model.TravelInfoSaveBean;
import com.melvavan.ziyouhui.model.UserInfoBean;
import com.melvavan.ziyouhui.util.CountTimeThread;
import com.melvavan.ziyouhui.utils.GsonTools;
import com.melvavan.ziyouhui.utils.JsonUtils;
import com.melvavan.ziyouhui.utils.SharePrefUtil;
import com.melvavan.ziyouhui.utils.ValidateUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * 优质线路--填写订单信息
 * 
 */
public class OrderNewActivity extends Activity implements View.OnClickListener {

	/**
	 * Main contact name, contact mobile and SMS code inputs; their watchers set validate_name,
	 * validate_mobile and validate_checkCode.
	 */
	EditText et_name, et_mobile, checkCodeEdit;
	private TextView tv_title;
	private ImageView iv_home;
	private ButtonRectangle bt_submit;
	private Button bt_commit;
	/**
	 * Set from et_name only when submit is pressed, then copied into the order bean as
	 * orderContacts.
	 */
	private String name;// 联系人
	/**
	 * Built on submit as every extra lodger name followed by a comma, e.g. "Li,Wang,", and sent as
	 * checkinpersons; it stays null when hotelNumber is 1 or less.
	 */
	private String trim;// 房间入住人信息
	/**
	 * travelProductOrderQty of the first product whose productType is "11", or 0 if there is none;
	 * it decides how many lodger rows are added.
	 */
	private int hotelNumber;// 入住人数
	private LinearLayout llLayout;
	private TextView tv_contacterTitle;
	/**
	 * Countdown thread created in StartTimeCount; getCheckCode refuses a new request while it
	 * reports IsRunning.
	 */
	private CountTimeThread mTimeThread = null;
	private TextView mTextTimeCount;
	/**
	 * Set to KEEP_TIMES when a countdown starts; nothing else in this class reads it.
	 */
	private int mLeftTime = 0;
	/**
	 * Countdown length handed to CountTimeThread.
	 */
	private final int KEEP_TIMES = 120;
	/**
	 * Tag passed to CountTimeThread's read and write calls alongside the mobile number.
	 */
	private final String REGIST_FUCTION = "regist";
	private EditText et_email;
	Matcher matcher;
	// 正则表达式：验证手机号码
	static final Pattern pattern_mobile = Pattern.compile("^((1[0-9]))\\d{9}$");
	// 正则表达式：验证邮箱
	static final Pattern pattern_email = Pattern
			.compile("^[a-z][A-Z0-9._-]+@[a-z]+\\.+[a-z]+");
	// 正则表达式：验证码
	static final Pattern pattern_code = Pattern.compile("^\\d{6}$");

	/**
	 * These flags are only written by the text watchers; onClick trusts them without rechecking
	 * the text. validate_name is shared by every name watcher, so the field edited last decides
	 * its value.
	 */
	boolean validate_mobile = false;
	boolean validate_name = false;
	private boolean validate_email = false;
	/**
	 * Starts true, but initInvoice calls insurance_without, which sets it to false, so the form
	 * opens with "no invoice" selected.
	 */
	private boolean isInvoice = true;
	boolean validate_checkCode = false;// 验证码验证
	private TextView invoice_with;// 需要发票
	private TextView invoice_without;// 不要发票
	private EditText et_invoice;// 发票地址
	private EditText et_invoiceTitle;// 发票抬头
	private EditText et_invoice_contant;// 发票收件联系人
	private EditText et_invoice_contantPhone;// 发票收件联系电话
	private View ll_invoice;
	private View ll_invoiceTitle;// 发票抬头
	private View ll_invoiceContant;
	private View ll_invoiceContantPhone;
	private View ll_invoice_view;
	private View ll_isCheckcode;
	/**
	 * The insurance line most recently appended to the shared product list; it is kept so the next
	 * submit can remove it before re-adding, instead of stacking duplicates.
	 */
	private OrderProductDetail insuranceProduct;// 已加入的保险产品

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The order matters: addContacterView needs Constant.orderToJsonBean to be filled, and
		// submitOrder writes to et_invoice_contantPhone, which only initInvoice looks up.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.orderfragment);
		initTitle();
		addContacterView();
		initInvoice();
		initCheckCode();// 初始化验证码
		submitOrder();// 填写订单信息
	}

	/**
	 * 房间入住人
	 */
	private void addContacterView() {

		// Parent that receives the extra lodger rows; onClick later walks all of its children as
		// lodger rows.
		llLayout = (LinearLayout) findViewById(R.id.ll_contacterParent);
		hotelNumber = 0;
		// Only the first product of type "11" counts; parseInt throws if its quantity is not a
		// whole number, e.g. "2.0".
		for (int i = 0; i < Constant.orderToJsonBean.productList.size(); i++) {
			if (Constant.orderToJsonBean.productList.get(i).productType
					.equals("11")) {
				hotelNumber = Integer
						.parseInt(Constant.orderToJsonBean.productList.get(i).travelProductOrderQty);
				break;
			}

		}

		// One lodger is covered by the existing title row, so only quantities above 1 add rows.
		// Example: hotelNumber 3 relabels the title "入 住 人1" and inflates two rows labelled "入 住
		// 人2" and "入 住 人3", with view ids 1 and 2.
		if (hotelNumber > 1) {
			tv_contacterTitle = (TextView) findViewById(R.id.tv_contacterTitle);
			tv_contacterTitle.setText("入 住 人1");

			String contacterString = "入 住 人";
			for (int i = 1; i < hotelNumber; i++) {
				LinearLayout inflate = (LinearLayout) LayoutInflater.from(
						getApplicationContext()).inflate(
						R.layout.order_contacter_item, null);
				TextView tv_contacter = (TextView) inflate
						.findViewById(R.id.tv_contacter);
				tv_contacter.setText(contacterString + String.valueOf(i + 1));
				// The id is the loop index, so the inflated rows carry ids 1 to hotelNumber-1.
				inflate.setId(i);
				llLayout.addView(inflate);
				// Each lodger field gets its own watcher, but all of them share validate_name with
				// the contact field.
				AddNameWatch((EditText) inflate.findViewById(R.id.et_nameChild));
			}
		}

	}

	/**
	 * 初始化验证码和输入框
	 */
	private void initCheckCode() {
		// The code input is always wired, even when initInvoice hides its row for a logged-in
		// user.
		checkCodeEdit = (EditText) findViewById(R.id.checkCode);
		AddCheckCodeWatch();
	}
	
	/**
	 * 验证码输入验证
	 */
	private void AddCheckCodeWatch() {
		checkCodeEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

				// Only exactly six characters are checked against pattern_code. Shorter or longer
				// text clears the flag without a toast, so "12345" turns red silently while
				// "12a456" shows the illegal-character toast.
				if (s.toString().length() == 6) {
					matcher = pattern_code.matcher(s.toString());
					if (!matcher.matches()) {
						Toast.makeText(OrderNewActivity.this, "存在非法字符 ",
								Toast.LENGTH_SHORT).show();
						validate_checkCode = false;
					} else {

						validate_checkCode = true;
					}
				} else {
					validate_checkCode = false;
				}
				// Green for a valid code and red otherwise, so the colour mirrors the flag that
				// onClick checks.
				if (validate_checkCode) {
					checkCodeEdit.setTextColor(Color.parseColor("#538D51"));
				} else {
					checkCodeEdit.setTextColor(Color.RED);

				}
			}
		});
	}

	void submitOrder() {

		// These fields are looked up here, not in initInvoice, so the watchers below must be
		// attached after these lookups.
		et_name = (EditText) findViewById(R.id.et_name);
		et_mobile = (EditText) findViewById(R.id.et_mobile);
		et_email = (EditText) findViewById(R.id.et_email);

		// Watchers are added before the saved values are filled in, so restoring the text fires
		// them and sets the flags and colours at once.
		AddNameWatch();
		AddMobileWatch();
		// Restores the contact name saved by the last successful submit; null leaves the field
		// empty.
		et_name.setText(SharePrefUtil.getString(this, "distoryName", null));

		// A saved mobile number takes priority; otherwise the logged-in member's phone is used,
		// and with neither the field stays empty and validate_mobile stays false.
		if (!TextUtils.isEmpty(SharePrefUtil.getString(this, "distoryMobile",
				null))) {
			et_mobile.setText(SharePrefUtil.getString(this, "distoryMobile",
					null));
		} else if (Constant.userInfoBean != null) {
			et_mobile.setText(Constant.userInfoBean.memberInfo.MobilePhone);
		}
		// Depends on initInvoice having run already; it repeats the restore that initInvoice has
		// just done for the same field.
		et_invoice_contantPhone.setText(SharePrefUtil.getString(this,
				"distoryMobile", null));
		bt_submit = (ButtonRectangle) findViewById(R.id.bt_submit);
		bt_submit.setOnClickListener(this);
		// Seeds the invoice title with the restored contact name; the name watchers refresh it
		// while the name stays valid.
		Constant.invoiceTitle = et_name.getText().toString();

	}

	/**
	 * 邮箱验证处理
	 */
	private void addEmailWatch() {

		et_email.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Empty text leaves validate_email as it was, so clearing the field keeps the
				// previous colour decision.
				if (s.toString().length() > 0) {
					String strPattern = "^[a-zA-Z][\\w\\.-]*[a-zA-Z0-9]@[a-zA-Z0-9][\\w\\.-]*[a-zA-Z0-9]\\.[a-zA-Z][a-zA-Z\\.]*[a-zA-Z]$";
					Pattern p = Pattern.compile(strPattern);
					Matcher m = p.matcher(et_email.getText().toString());
					if (m.matches()) {
						validate_email = true;
					} else {
						validate_email = false;
					}
				}  
				if (validate_email) {
					et_email.setTextColor(Color.parseColor("#538D51"));
				} else {
					et_email.setTextColor(Color.RED);

				}

			}
		});

	}

	/**
	 * 手机号码验证处理
	 */
	private void AddMobileWatch() {

		et_mobile.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

				// Same scheme as the code check, with length 11. Example: "13812345678" matches
				// pattern_mobile (a 1, one digit, then nine digits) and turns green, while
				// "1381234567a" is 11 long, fails, and shows a toast.
				if (s.toString().length() == 11) {
					matcher = pattern_mobile.matcher(s.toString());
					if (!matcher.matches()) {
						Toast.makeText(OrderNewActivity.this, "存在非法字符 ",
								Toast.LENGTH_SHORT).show();
						validate_mobile = false;
					} else {

						validate_mobile = true;
					}
				} else {
					validate_mobile = false;
				}
				if (validate_mobile) {
					et_mobile.setTextColor(Color.parseColor("#538D51"));
				} else {
					et_mobile.setTextColor(Color.RED);

				}
			}
		});

	}

	/**
	 * 联系人验证处理
	 */
	private void AddNameWatch(final EditText name) {

		// Used for the inflated lodger fields; it colours the watched field but always copies the
		// main contact field into Constant.invoiceTitle.
		name.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s.toString().length() > 0) {
					// 允许中文 数字 字母 - @

					String strPattern = "^[\\d\\w\\u4e00-\\u9fa5@-]+$";
					// Allows word characters (letters, digits, underscore), CJK ideographs in the
					// range U+4E00 to U+9FA5, "@" and "-". A name containing a space or a full
					// stop fails and shows a toast.
					if (!s.toString().matches(strPattern)) {
						Toast.makeText(OrderNewActivity.this, "存在特殊字符 ",
								Toast.LENGTH_SHORT).show();
						validate_name = false;
					} else {
						validate_name = true;
					}

				} else {
					validate_name = false;
				}

				if (validate_name) {
					name.setTextColor(Color.parseColor("#538D51"));
					// Reads et_name rather than the watched field, so a valid lodger edit
					// re-copies the contact name.
					Constant.invoiceTitle = et_name.getText().toString();
				} else {
					name.setTextColor(Color.RED);

				}
			}
		});

	}

	/**
	 * 联系人验证处理
	 */
	private void AddNameWatch() {

		// Same rule as the overload above, applied to the contact field.
		et_name.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s.toString().length() > 0) {
					// 允许中文 数字 字母 - @

					String strPattern = "^[\\d\\w\\u4e00-\\u9fa5@-]+$";
					if (!s.toString().matches(strPattern)) {
						Toast.makeText(OrderNewActivity.this, "存在特殊字符 ",
								Toast.LENGTH_SHORT).show();
						validate_name = false;
					} else {
						validate_name = true;
					}

				} else {
					validate_name = false;
				}

				if (validate_name) {
					et_name.setTextColor(Color.parseColor("#538D51"));
					Constant.invoiceTitle = et_name.getText().toString();
				} else {
					et_name.setTextColor(Color.RED);

				}
			}
		});

	}

	/**
	 * Binds bt_commit to this activity's click handler; onClick has no case for that id, so a
	 * click lands in default.
	 */
	private void startWX() {
		bt_commit = (Button) findViewById(R.id.bt_commit);

		bt_commit.setOnClickListener(this);

	}

	/**
	 * Runs on the main thread and turns the message codes into UI work. Code 1 opens
	 * WXPayActivity, sent by startSubmit after a successful commit. Code 2 starts the countdown
	 * after a code request returns. Code 3 restores the countdown label, and is the code handed to
	 * CountTimeThread.
	 */
	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				Intent intent = new Intent(OrderNewActivity.this,
						WXPayActivity.class);// Intent就是我们想要启动的页面
				startActivity(intent);
			} else if (msg.what == 2) {
				StartTimeCount();
			} else if (msg.what == 3) {
				UpdateTimeCount(false);
			}

		}

	};

	/**
	 * Looks up every invoice view and restores the saved invoice values, then switches the form to
	 * "no invoice". It also hides the code row when validateLogin is true, which matches onClick
	 * skipping the code check in that case.
	 */
	private void initInvoice() {
		ll_isCheckcode =  findViewById(R.id.ll_isCheckcode);
		View vw_isCheckCode =  findViewById(R.id.vw_isCheckCode);
        if (ValidateUtil.validateLogin(this)) {
        	ll_isCheckcode.setVisibility(View.GONE);
    		vw_isCheckCode.setVisibility(View.GONE);
		}else{
			ll_isCheckcode.setVisibility(View.VISIBLE);
    		vw_isCheckCode.setVisibility(View.VISIBLE);
		}
		ll_invoiceTitle = findViewById(R.id.ll_invoiceTitle);
		ll_invoice = findViewById(R.id.ll_invoice);
		ll_invoice_view = findViewById(R.id.view);
		ll_invoiceContant = findViewById(R.id.ll_invoiceContant);
		ll_invoiceContantPhone = findViewById(R.id.ll_invoiceContantPhone);
		invoice_without = (TextView) findViewById(R.id.invoice_without);
		invoice_with = (TextView) findViewById(R.id.invoice_with);
		et_invoice = (EditText) findViewById(R.id.et_invoice);
		et_invoiceTitle = (EditText) findViewById(R.id.et_invoiceTitle);
		et_invoice_contant = (EditText) findViewById(R.id.et_invoice_contant);
		et_invoice_contantPhone = (EditText) findViewById(R.id.et_invoice_contantPhone);
		invoice_with.setOnClickListener(this);
		invoice_without.setOnClickListener(this);
		// The address title key fills both the invoice title and the recipient name, because
		// onClick saves only the title value.
		et_invoice.setText(SharePrefUtil.getString(this, "distoryAddress", null));
		et_invoiceTitle.setText(SharePrefUtil.getString(this,
				"distoryAddressTitle", null));
		et_invoice_contant.setText(SharePrefUtil.getString(this,
				"distoryAddressTitle", null));
		et_invoice_contantPhone.setText(SharePrefUtil.getString(this,
				"distoryMobile", null));
		findViewById(R.id.getCheckCode).setOnClickListener(this);
		mTextTimeCount = (TextView) findViewById(R.id.textTimeCount);
		// Called last because it hides the views that were just looked up, and it sets isInvoice
		// to false.
		insurance_without();
	}

	/**
	 * Handles the "no invoice" choice, shared by initInvoice and the invoice_without click. It
	 * swaps button backgrounds and colours and hides the invoice rows, but leaves their text in
	 * place so a later "with invoice" choice can show it again.
	 */
	private void insurance_without() {
		invoice_with.setBackgroundResource(R.drawable.insurance_normal);
		invoice_without.setBackgroundResource(R.drawable.insurance_press);
		invoice_with.setTextColor(Color.parseColor("#818382"));
		invoice_without.setTextColor(Color.parseColor("#44CFF8"));
		isInvoice = false;
			ll_invoice.setVisibility(View.GONE);
			ll_invoiceTitle.setVisibility(View.GONE);
			ll_invoice_view.setVisibility(View.GONE);
			ll_invoiceContant.setVisibility(View.GONE);
			ll_invoiceContantPhone.setVisibility(View.GONE);

	}

	private void initTitle() {
		findViewById(R.id.iv_back).setOnClickListener(this);

		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("填写订单信息");
		tv_title.setOnClickListener(this);

	}

	/**
	 * orderToJsonBean
	 */
	private void startSubmit() {
		// Needs Constant.userInfoBean to be set, or this throws before any request is made.
		Constant.orderToJsonBean.memberNo = Constant.userInfoBean.memberInfo.MemberNo;
		String parseObj2Json = JsonUtils.parseObj2Json(Constant.orderToJsonBean);
		System.out.println("++++++++++++++" + parseObj2Json);

		RequestParams params = new RequestParams();
		// The whole order bean travels as one JSON form field named orderInfo.
		params.addBodyParameter("orderInfo", parseObj2Json);

		System.out.println("==============url=" + Constant.orderCommitUrl);
		MyApplication.http.send(HttpRequest.HttpMethod.POST, Constant.orderCommitUrl,
				params, new RequestCallBack<String>() {

					private ProgressDialog dialog;

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
						super.onLoading(total, current, isUploading);
					}

					@Override
					public void onStart() {
						super.onStart();
						// The progress dialog is created in onStart and held in the callback, so
						// onSuccess and onFailure can dismiss it.
						dialog = new ProgressDialog(OrderNewActivity.this);
						dialog.setMessage("正在加载...");
						dialog.setCancelable(true);
						dialog.setCanceledOnTouchOutside(true);
						dialog.show();

					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						if (dialog != null) {
							dialog.dismiss();
						}
						System.out.println("---------------订单返回数据"
								+ responseInfo.result);

						try {
							JSONObject json = new JSONObject(responseInfo.result);
							// Only a statusCode of "1" stores travelOrderCode and posts message 1
							// to open payment. Any other status, a missing key or unparsable JSON
							// only prints to the console, and the user stays on this screen.
							if (json.getString("statusCode").equals("1")) {
								Constant.travelOrderCode = json
										.getString("travelOrderCode");
								// 启动微信支付
								mHandler.sendEmptyMessage(1);
							} else {
								System.out.println("---------------订单提交失败");
							}

						} catch (Exception e) {
							System.out.println("---------------PrepagId解析失败");
						}

					}

					@Override
					public void onFailure(HttpException error, String msg) {
						LogUtils.d("下载失败！error=" + error);
						LogUtils.d("下载失败！msg=" + msg);
						Toast.makeText(OrderNewActivity.this,
								msg + "  " + error.getExceptionCode(),
								Toast.LENGTH_SHORT).show();

						if (dialog != null) {
							dialog.dismiss();
						}
					}
				});
	}

	/**
	 * 填充订单数据
	 */
	private void productListInfo() {
		// Copies the submit-time Constant values into the shared order bean; onClick sets the
		// invoice and email fields just before calling this. contactsPhone comes from the
		// logged-in member, not from et_mobile.
		Constant.orderToJsonBean.memberNo = Constant.userInfoBean.memberInfo.MemberNo;
		Constant.orderToJsonBean.contactsPhone = Constant.userInfoBean.memberInfo.MobilePhone;
		Constant.orderToJsonBean.orderContacts = name;
		Constant.orderToJsonBean.checkinpersons = trim;
		Constant.orderToJsonBean.contactsEmail = Constant.memberEmail;

		Constant.orderToJsonBean.orderSubmitSource = Constant.orderSubmitSource;
		Constant.orderToJsonBean.travelRouteCode = Constant.travelRouteCode;
		Constant.orderToJsonBean.startUseDate = Constant.baseStartUseDate;

		Constant.orderToJsonBean.travelOrderTotalPrice = Constant.travelOrderTotalPrice;

		Constant.orderToJsonBean.openid = ""; // 微信openid

		Constant.orderToJsonBean.invoiceTitle = Constant.invoiceTitle;
		Constant.orderToJsonBean.invoiceAddress = Constant.invoiceAddress;
		Constant.orderToJsonBean.recipientName = Constant.recipientName;
		Constant.orderToJsonBean.recipientPhone = Constant.recipientPhone;
		Constant.orderToJsonBean.openid = "";
		// Removes the insurance line added by a previous submit, so profit is not summed twice and
		// the line is not appended twice.
		if (insuranceProduct != null) {
			Constant.orderToJsonBean.productList.remove(insuranceProduct);
			insuranceProduct = null;
		}
		// Each profit is parsed as a double and truncated to int before summing. Example: profits
		// "12.8" and "5" give 12 + 5 = 17.
		int productProfit = 0;
		for (int i = 0; i < Constant.orderToJsonBean.productList.size(); i++) {
			if (!TextUtils
					.isEmpty(Constant.orderToJsonBean.productList.get(i).travelProductProfit)) {
				productProfit += (int) Double
						.parseDouble(Constant.orderToJsonBean.productList
								.get(i).travelProductProfit);
			}
		}
		// orderProfit is set only when InsuranceTotalProfit is non-empty, and then it adds that
		// value as a double: with 17 above and "3.5" the result is "20.5". If it is empty,
		// orderProfit keeps whatever value it had before.
		if (!TextUtils.isEmpty(Constant.InsuranceTotalProfit)) {
			Constant.orderToJsonBean.orderProfit = String.valueOf(productProfit + Double.parseDouble(Constant.InsuranceTotalProfit));
		}
		// Insurance is appended after the profit sum, so its own profit is counted only through
		// InsuranceTotalProfit.
		if (!TextUtils.isEmpty(Constant.productTypeCode4insurance)) {
			addInsurance();
		}
	}

	/**
	 * 增加购买保险信息
	 */
	private void addInsurance() {
		// Builds the insurance line entirely from Constant fields and appends it to the shared
		// product list; insuranceProduct keeps a reference so productListInfo can remove it later.
		OrderProductDetail product = new OrderProductDetail();
		product.travelActivityCode = Constant.insuranceTravelActivityCode;
		product.productType = Constant.productTypeCode4insurance;
		product.productID = Constant.travelProductCode4insurance;
		product.travelProductName = Constant.travelProductName4insurance;
		product.travelProductPrice = Constant.travelProductPrice4insurance;
		product.travelProductProfit = Constant.InsuranceTotalProfit;
		product.travelProductStyle = Constant.InsuranceStyle;
		product.ProviderID = "";
		product.productUnit = "";
		product.travelProductOrderQty = Constant.travelProductOrderQty4insurance;
		product.productAmt = Constant.productAmt4insurance;
		// Uses the date stored in TravelInfoSaveBean, not the order's baseStartUseDate.
		product.startUseDate = TravelInfoSaveBean.selectDate;
		Constant.orderToJsonBean.productList.add(product);
		insuranceProduct = product;

	}

	/**
	 * 验证内容 提交订单
	 */
	@Override
	public void onClick(View v) {
		// Submission path: a user must exist, lodger rows must be filled, the code must be valid
		// unless validateLogin is true, then name and mobile must pass, and finally each required
		// invoice field must be non-empty. The first failure shows a toast and returns before any
		// state is written.
		switch (v.getId()) {
		case R.id.iv_back:
			finish();

			break;
		case R.id.getCheckCode:
			getCheckCode();
			break;
		case R.id.invoice_without:
			insurance_without();// 设置发票默认值

			break;
		case R.id.invoice_with:
			invoice_with.setBackgroundResource(R.drawable.insurance_press);
			invoice_without.setBackgroundResource(R.drawable.insurance_normal);
			invoice_with.setTextColor(Color.parseColor("#44CFF8"));
			invoice_without.setTextColor(Color.parseColor("#818382"));
			ll_invoice.setVisibility(View.VISIBLE);
			ll_invoiceTitle.setVisibility(View.VISIBLE);
			ll_invoice_view.setVisibility(View.VISIBLE);
			ll_invoiceContant.setVisibility(View.VISIBLE);
			ll_invoiceContantPhone.setVisibility(View.VISIBLE);

			// A saved invoice title fills both title and recipient; otherwise the current contact
			// name does. The recipient phone always comes from the current mobile field.
			String string = SharePrefUtil.getString(this, "distoryAddressTitle", null);
			if (!TextUtils.isEmpty(string)) {
				et_invoiceTitle.setText(string);
				et_invoice_contant.setText(string);
			} else {
				et_invoiceTitle.setText(et_name.getText().toString().trim());
				et_invoice_contant.setText(et_name.getText().toString().trim());
			}
			et_invoice_contantPhone.setText(et_mobile.getText().toString()
					.trim());
			isInvoice = true;
			break;
		case R.id.bt_submit:
			// Constant.userInfoBean is set by a successful code request, so without one the user
			// is asked to request a code first.
			if (Constant.userInfoBean == null) {
				Toast.makeText(getApplicationContext(), "亲！请获取验证码",
						Toast.LENGTH_SHORT).show();
				return;
			}

			// trim is reset on each press so a second submit does not append the names again. An
			// empty row stops submission and names the row in its toast, e.g. "入 住 人2为空！".
			if (hotelNumber > 1) {
				trim = "";
				for (int i = 0; i < llLayout.getChildCount(); i++) {
					View ll = llLayout.getChildAt(i);
					String trim2 = ((EditText) ll.findViewById(R.id.et_nameChild))
							.getText().toString().trim();
					if (TextUtils.isEmpty(trim2)) {
						String tag = ((TextView) ll
								.findViewById(R.id.tv_contacter)).getText()
								.toString();
						Toast.makeText(this, tag + "为空！", Toast.LENGTH_LONG)
								.show();
						return;
					}
					// Every name, the last included, is followed by a comma.
					trim2 = trim2 + ",";
					trim = trim + trim2;
				}

				System.out.println("++++++++++++++房间入住人=" + trim);
			}
			name = et_name.getText().toString().trim();
			String mobile = et_mobile.getText().toString().trim();

			// The code is only required when validateLogin returns false, matching the hidden code
			// row in initInvoice.
			if (!ValidateUtil.validateLogin(this) && !validate_checkCode) {
				Toast.makeText(this, "请输入正确的验证码！", Toast.LENGTH_LONG).show();
				checkCodeEdit.requestFocus();
				return;
			}
			if (TextUtils.isEmpty(name)) {
				Toast.makeText(this, "联系人不能为空", Toast.LENGTH_SHORT).show();
				return;
			}
			if (TextUtils.isEmpty(mobile)) {
				Toast.makeText(this, "手机号码不能为空", Toast.LENGTH_SHORT).show();
				return;
			}
			if (!validate_mobile) {
				Toast.makeText(this, "请填写正确的手机号码！", Toast.LENGTH_SHORT).show();
				return;
			}
			// Both branches save the contact name and mobile, fill the bean through
			// productListInfo and open OrderDetailActivity; only this one requires and stores the
			// invoice fields.
			if (isInvoice) {
				if (TextUtils.isEmpty(et_invoice.getText().toString())) {
					Toast.makeText(OrderNewActivity.this, "发票地址不能为空",
							Toast.LENGTH_SHORT).show();
					return;
				}
				if (TextUtils.isEmpty(et_invoiceTitle.getText().toString())) {
					Toast.makeText(OrderNewActivity.this, "发票抬头不能为空",
							Toast.LENGTH_SHORT).show();
					return;
				}
				if (TextUtils.isEmpty(et_invoice_contant.getText().toString())) {
					Toast.makeText(OrderNewActivity.this, "发票接收联系人不能为空",
							Toast.LENGTH_SHORT).show();
					return;
				}
				if (TextUtils.isEmpty(et_invoice_contantPhone.getText()
						.toString())) {
					Toast.makeText(OrderNewActivity.this, "发票接收联系人电话不能为空",
							Toast.LENGTH_SHORT).show();
					return;
				}
				// Published through Constant so that productListInfo can copy them into the order
				// bean.
				Constant.invoiceAddress = et_invoice.getText().toString();
				Constant.invoiceTitle = et_invoiceTitle.getText().toString();
				Constant.recipientName = et_invoice_contant.getText()
						.toString();

				Constant.recipientPhone = et_invoice_contantPhone.getText()
						.toString();

				// The email field is not read; an empty email is always sent.
				Constant.memberEmail = "";

				SharePrefUtil.saveString(this, "distoryName", et_name.getText()
						.toString());
				SharePrefUtil.saveString(this, "distoryMobile", et_mobile
						.getText().toString());

				SharePrefUtil.saveString(this, "distoryAddress", et_invoice
						.getText().toString());
				SharePrefUtil.saveString(this, "distoryAddressTitle",
						et_invoiceTitle.getText().toString());
				// Must run after the Constant invoice values above are set, because it copies them
				// into the bean.
				productListInfo();

				Intent intent = new Intent(getApplicationContext(),
						OrderDetailActivity.class);// Intent就是我们想要启动的页面
				startActivity(intent);
			} else {
				// Without an invoice, the invoice values are blanked so stale values from an
				// earlier invoiced submit are not sent.
				Constant.memberEmail = "";
				SharePrefUtil.saveString(this, "distoryName", et_name.getText()
						.toString());
				SharePrefUtil.saveString(this, "distoryMobile", et_mobile
						.getText().toString());

				Constant.invoiceAddress = "";
				Constant.invoiceTitle = "";
				Constant.recipientName = "";
				Constant.recipientPhone = "";
				productListInfo();

				Intent intent = new Intent(getApplicationContext(),
						OrderDetailActivity.class);// Intent就是我们想要启动的页面
				startActivity(intent);
			}

			break;
		default:
			break;
		}
	}

	private void getCheckCode() {
		// Relies on the watcher's flag, so the number must be a valid 11-digit one when the button
		// is tapped.
		if (!validate_mobile) {
			Toast.makeText(getBaseContext(), "请填写正确的手机号码！",
					Toast.LENGTH_LONG).show();
		} else {
			// Called before the running check; what it loads is defined in CountTimeThread.
			CountTimeThread.readTimesInfoFromDB(this,
					et_mobile.getText().toString(), REGIST_FUCTION);
			// Only a countdown thread created by this activity instance is checked.
			if (mTimeThread != null && mTimeThread.IsRunning()) {
				Toast.makeText(getBaseContext(), "请不要在两分钟内频繁申请验证码！",
						Toast.LENGTH_LONG).show();
			} else {
				sendSMSProcess();
			}
		}
	}

	private void sendSMSProcess() {
		System.out
				.println(Constant.autoLogin + "?mobilePhone="+ et_mobile.getText().toString().trim());
		// The mobile number is appended to the URL as a query parameter. This request both sends
		// the code and returns the member record.
		MyApplication.http.send(HttpRequest.HttpMethod.GET,Constant.autoLogin + "?mobilePhone="+ et_mobile.getText().toString().trim(),new RequestCallBack<String>(){
			private ProgressDialog dialog;

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				super.onLoading(total, current, isUploading);
			}

			@Override
			public void onStart() {
				super.onStart();
				dialog = ProgressDialog.show(OrderNewActivity.this, getString(R.string.app_tip), "亲! 正在获取数据，请稍等");
				dialog.setCanceledOnTouchOutside(true);
				dialog.setCancelable(true);
			}

			@SuppressLint("UseValueOf")
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {

				if (dialog != null) {
					dialog.dismiss();
				}
				LogUtils.d("网络数据" + responseInfo.result);

				// The raw response is saved as userInfo before its status is checked, so a failed
				// reply is stored as well.
				SharePrefUtil.saveString(getApplicationContext(), "userInfo", responseInfo.result);
				// 解析Gson
				UserInfoBean changeGsonToBean = GsonTools.changeGsonToBean(responseInfo.result,UserInfoBean.class);
				// On status "1", the member becomes the current user, which unlocks the
				// userInfoBean check in onClick. A null statusCode from the parse would throw
				// here.
				if (changeGsonToBean.statusCode.equals("1")) {
					Toast.makeText(OrderNewActivity.this,changeGsonToBean.msg.toString(), Toast.LENGTH_SHORT).show();
					SharePrefUtil.saveString(getApplicationContext(),Constant.memberNo, changeGsonToBean.memberInfo.MemberNo);
					Constant.userInfoBean = changeGsonToBean;
					SharePrefUtil.saveBoolean(getApplicationContext(), "isLogin", true);

				}
				// The countdown starts after any reply that reaches this point, whether or not the
				// status was "1".
				mHandler.sendEmptyMessage(2);
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				LogUtils.d("不能连接网络");
				Toast.makeText(OrderNewActivity.this,msg + "  " + error.getExceptionCode(), Toast.LENGTH_SHORT).show();

				if (dialog != null) {
					dialog.dismiss();
				}
			}
		} );
	}

	void StartTimeCount() {
		// Resets the countdown, shows the label, saves a record for this number through
		// CountTimeThread, then starts a new thread with the handler.
		mLeftTime = KEEP_TIMES;

		mTextTimeCount.setVisibility(View.VISIBLE);
		UpdateTimeCount(true);

		CountTimeThread.writeTimesInfoToDB(this, et_mobile.getText()
				.toString(), REGIST_FUCTION);

		// Gets the handler, code 3, which handleMessage maps to UpdateTimeCount(false), and the
		// 120-unit length.
		mTimeThread = new CountTimeThread(mHandler, 3, KEEP_TIMES, this);
		mTimeThread.start();
	}

	/**
	 * Only changes the label text: true shows the waiting text and false restores the "get code"
	 * text.
	 */
	void UpdateTimeCount(boolean recoundmin) {
		if (recoundmin) {
			mTextTimeCount.setText("请等待...");
		} else {
			mTextTimeCount.setText("获取验证码");
		}
	}

}
