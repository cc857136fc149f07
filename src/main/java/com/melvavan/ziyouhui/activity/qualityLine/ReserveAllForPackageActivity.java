/*
 * Drives the booking screen for a packaged travel route. It loads the route detail, lets the user
 * pick a package (route set), a date, a package count, add-on products, a coupon, gold coins and
 * an invoice, and keeps the payable total in step with each choice. When the user submits, it
 * builds an OrderToJsonBean and opens the order detail screen. onCreate binds the views and calls
 * loadRouteDetail; the network callback stores routeDetail and posts message 4 to priceHandler,
 * which runs initViewsAndData, so everything that reads routeDetail waits for that message. Totals
 * come from shared string fields (selectDatePrice, packageCount, couponDiscount, invoiceFee,
 * otherProductTotal) plus the text of goldMoney and tv_insurance, and getTotalPayAmount rebuilds
 * them whenever one changes. Submission runs onClickCommit, an optional phone check-code binding,
 * submitOrder, validateAndSubmit and goToOrderDetail, in that order.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.melvavan.ziyouhui.AppState;
import com.melvavan.ziyouhui.MyApplication;
import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.activity.contacts.ContactListAdapter;
import com.melvavan.ziyouhui.activity.login.LoginActivityNew;
import com.melvavan.ziyouhui.defineview.ListViewForScrollView;
import com.melvavan.ziyouhui.defineview.MyHorizontalScrollView;
import com.melvavan.ziyouhui.defineview.calendar.StringUtil;
import com.melvavan.ziyouhui.model.CouponsBean;
import com.melvavan.ziyouhui.model.CouponsMemberBean;
import com.melvavan.ziyouhui.model.InsuranceInfo;
import com.melvavan.ziyouhui.model.LstRouteSetInfos;
import com.melvavan.ziyouhui.model.OrderProductDetail;
import com.melvavan.ziyouhui.model.OrderToJsonBean;
import com.melvavan.ziyouhui.model.OtherProductBean;
import com.melvavan.ziyouhui.model.ProductInfo;
import com.melvavan.ziyouhui.model.RouteDetailAllBookBean;
import com.melvavan.ziyouhui.model.RoutePriceBean;
import com.melvavan.ziyouhui.model.TTravelOrderOtherDetail;
import com.melvavan.ziyouhui.model.TravelRouteInfoBean;
import com.melvavan.ziyouhui.utils.BigDecimalUtil;
import com.melvavan.ziyouhui.utils.CountTimeThread;
import com.melvavan.ziyouhui.utils.DateUtils;
import com.melvavan.ziyouhui.utils.HttpCallBack;
import com.melvavan.ziyouhui.utils.HttpUtilsBase;
import com.melvavan.ziyouhui.utils.JsonUtils;
import com.melvavan.ziyouhui.utils.Utils;
import com.melvavan.ziyouhui.utils.ValidateUtil;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Acts as the click listener for the ids handled in onClick: back, call, commit, check code,
 * empty-state retry, notice, invoice switch, invoice picker and the package count buttons. It also
 * acts as the item listener for the package product list.
 */
public class ReserveAllForPackageActivity extends Activity implements
		OnClickListener, OnItemClickListener {
	/**
	 * Matches exactly eleven digits that begin with 1. For example, "12345678901" passes, while a
	 * ten-digit or twelve-digit string fails. Both the live phoneValid flag and the final check in
	 * validateInputs use this pattern.
	 */
	static final Pattern mobilePattern = Pattern.compile("^((1[0-9]))\\d{9}$");
	private View couponsRow;
	private View goldsLayout;
	private TextView goldLabel;
	private TextView goldPrice;
	/**
	 * Holds the number of gold coins to apply. goldMoney shows the matching value as a
	 * one-character currency sign followed by the amount. Every reader strips that sign with
	 * substring(1), so any text written to goldMoney must keep the leading sign.
	 */
	EditText goldNumberInput;
	TextView goldMoney;
	private TextView couponsMoney;
	private TextView couponsLimit;
	private TextView withCouponsText;
	private TextView withoutCouponsText;
	// 应付总金额
	TextView totalPayText;
	// 联系人信息
	EditText nameInput, contactNameInput, mobileInput;
	private LinearLayout contacterLayout, idCardLayout, moreIdCardLayout;
	private TextView contacterTitleText;
	// -------------- 发票信息 ------------
	private View invoiceLayout, invoiceDivider, invoiceContactLayout,
			invoicePhoneLayout, invoiceTitleLayout;
	// 选择的出发日期
	private String useDay;
	/**
	 * Holds the per-package price for useDay. It comes from the launching intent, from the
	 * calendar result or from getRoutePriceForDate on a package switch. A value of zero makes
	 * onClickCommit refuse to submit, and the total multiplies this price by packageCount.
	 */
	String selectDatePrice;
	RelativeLayout emptyLayout;
	private LinearLayout packageLayout;
	LinearLayout packageBodyLayout;
	private MyHorizontalScrollView packageScroll;
	private TextView packageInfoText;
	private ListViewForScrollView packageListView;
	private ProductInfoAdapter packageAdapter;
	private TextView packageNumText;
	private ImageView addImage, decreaseImage;
	private View taxNoLayout;
	private ImageView invoiceImage;
	private TextView invoiceText;
	private LinearLayout invoiceBodyLayout;
	TextView invoicePriceText;
	private TextView invoiceSendPriceText;
	EditText invoiceAddressInput, invoiceTitleInput, taxNoInput,
			invoiceContactInput, invoicePhoneInput, checkCodeInput;
	private TextView countTimeText;
	private View checkCodeLayout;
	private CountTimeThread countTimeThread;
	private CheckBox insuranceCheck;
	private TextView switchFirstText, switchFirstText1, switchFirstText2;
	boolean isProductList, isCalendar;
	String routeSelect;
	String travelRouteCode;
	protected boolean hasLoaded;
	private LinearLayout contractLayout;
	/** 特别要求 **/
	private EditText remarkInput;
	/** 其他选择 * */
	private LinearLayout otherFrameLayout;
	LinearLayout otherBodyLayout;
	/**
	 * Stores one quantity per entry of otherProducts, at the same index. rebuildOtherProducts
	 * reallocates the array each time the package changes, and the plus/minus buttons, validation
	 * and the order details all read it by that index.
	 */
	int[] otherQuantities;
	private InputMethodManager inputMethodManager;
	private ScrollView scrollView;
	private int maxDay;
	private String noticeText;
	public LinearLayout ll_orderDetails;
	private TextView titleText, routeNameText, selectDateText;
	private View commitLayout, callPhoneLayout, submitBar;
	private LayoutInflater inflater;
	/**
	 * Holds the member's coupons and gold-coin data. It stays null until loadCouponsAndGold
	 * succeeds. refreshPrices checks it for null, but the gold-coin helpers and watchers
	 * dereference it directly, so they are wired only after it has loaded.
	 */
	CouponsBean coupons;
	public TextView tv_insurance;
	public ImageView tv_moneyDetail;
	public TextView tv_moneyeach;
	public TextView tv_number1;
	public TextView tv_plusSign;
	// 主页面-预定部分总体布局
	LinearLayout reserveFragmentLayout;
	// 使用须知
	View orderNoticeView;
	/**
	 * Holds the order notice text split on "<br/>". String.split returns at least one element, so
	 * initViewsAndData shows the notice row whenever the notice text is non-null.
	 */
	private String[] array;
	// --- 线路预定信息类 ---
	RouteDetailAllBookBean routeDetail;
	int selectedCount;
	// 优惠券
	private View couponsLayout;
	private final String registType = "regist";
	private final int msgPriceCode = 6;
	/**
	 * Message code whose handler calls setContacterCount(arg1). sendPackageTotal and
	 * addPackageCount post it with arg1 set to the largest type-11 product count times
	 * packageCount, so the guest-name rows follow the package count.
	 */
	private final int msgTotalCode = 7;
	private final int msgMemberCode = 8;
	private final int msgCodeNine = 9;
	private final int msgCodeTen = 10;
	private final int oneValue = 1;
	/**
	 * Sets the length of the check-code countdown in seconds. It is passed to CountTimeThread in
	 * startCheckCodeCountdown, and requestCheckCode refuses a new request while that thread still
	 * reports running.
	 */
	private final int countDownSeconds = 120;
	/**
	 * Matches exactly four digits, so "1234" passes and "123" or "12345" fails. checkCodeVerified
	 * records only this format match; the server checks the code itself in verifyCheckCode.
	 */
	final Pattern checkCodePattern = Pattern.compile("^\\d{4}$");
	Matcher mobileMatcher = null;
	private boolean couponApplied = false;
	boolean phoneValid = false;
	boolean codeSent = false;
	private boolean canInvoice = false;
	private boolean invoiceEnabled = false;
	boolean checkCodeVerified = false;
	/**
	 * One order object is reused for the whole screen. submitOrder replaces its product list on
	 * each attempt, and the fill methods overwrite the other fields, so a retried submission does
	 * not pile up products from earlier tries.
	 */
	OrderToJsonBean orderJson = new OrderToJsonBean();
	/**
	 * Holds the id of the coupon chosen in CouponSelectActivity, set by applyCoupon and sent with
	 * the order by fillOrderBase.
	 */
	String memberCouponId = "";
	/**
	 * Holds the coupon amount actually deducted, after the per-package cap. couponSelectedPrice
	 * keeps the coupon's face value, and refreshPrices re-derives this field from it whenever the
	 * package count or price changes.
	 */
	private String couponDiscount = "0";
	/**
	 * Set only at submit time, to the gold-coin money plus couponDiscount. It is sent as the
	 * order's coupon amount.
	 */
	private String couponAmount = "0";
	private String couponSelectedPrice = "0";
	/**
	 * Starts as the member's coin balance from coupons.goldCoinQty. setupGoldCoinAmount lowers it
	 * to the number of coins that covers the whole package total when the balance would exceed
	 * that total.
	 */
	String goldCoinCount = "0";
	private String totalPayAmount = "0";
	/**
	 * Groups the selected package's products under keys of the form "day_kind". Kind "1" holds
	 * ProductType "00" and kind "2" holds ProductType "11", so "3_2" holds the type-11 products
	 * for activity day 3. buildProductGroups rebuilds it before each submission.
	 */
	private Map<String, ArrayList<ProductInfo>> groupInfoList = new HashMap<String, ArrayList<ProductInfo>>();
	boolean emptyLoaded = false;
	int retryCount;
	// 选择的套餐下标
	int selectedPackageIndex = 0;
	private String selectedRouteSetId = "";
	boolean useRouteSetId = false;
	// 发票费用
	private String invoiceFee = "0";
	// ----------- 购买数量的逻辑 -------
	String packageCount = "1";
	/**
	 * Holds the largest ProductCount among the selected package's type-11 products, cached by
	 * sendPackageTotal so addPackageCount can scale the guest-row count without rescanning.
	 */
	private int cardIdProductCount = 0;
	// --- 重复填写的信息---
	boolean duplicateNameFlag = false, duplicateIdFlag = false;
	private boolean otherLoaded = false;
	// --------- 其他产品的逻辑 以及数据----------
	ArrayList<OtherProductBean> otherProducts = new ArrayList<OtherProductBean>();
	private int typeOneOtherCount = 0;
	/**
	 * Running sums of price times quantity and profit times quantity over the other products. The
	 * plus/minus handlers and the default quantities in createOtherProductView adjust them, and
	 * rebuildOtherProducts resets both to "0".
	 */
	private String otherProductTotal = "0", otherProfitTotal = "0";
	private LstRouteSetInfos packageData = new LstRouteSetInfos();
	/**
	 * Created on the main thread, so it runs its cases on the UI looper. The cases are: 1 shows
	 * the notice row, 3 updates the countdown label, 4 runs initViewsAndData after the route
	 * detail is available, and msgTotalCode resizes the guest-name rows.
	 */
	Handler priceHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				orderNoticeView.setVisibility(View.VISIBLE);
				orderNoticeView.setOnClickListener(ReserveAllForPackageActivity.this);
				break;
			case 3:
				// 验证码倒计时
				if (msg.arg1 > 0) {
					// arg1 carries the seconds still left. Once it reaches zero the label goes
					// back to its request text.
					countTimeText.setText(msg.arg1 + "秒");
				} else {
					setCountdownText(false);
				}
				break;
			case 4:
				initViewsAndData();
				break;
			case msgTotalCode:
				setContacterCount(msg.arg1);
				break;
			default:
				break;
			}
		}
	};
	public boolean isClickTrue = false;

	public ReserveAllForPackageActivity() {
	}

	/**
	 * Does a linear search for the package whose RouteSetID equals selectedRouteSetId. For
	 * example, with IDs [A, B, C] and "B" selected it returns 1. When no ID matches, as with "Z",
	 * it falls back to the first package, index 0.
	 */
	private int findSelectedRouteSetIndex() {
		int i = 0;
		while (true) {
			if (i >= routeDetail.productInfoList.lstRouteSetInfos.size()) {
				return 0;
			}
			String str = routeDetail.productInfoList.lstRouteSetInfos.get(i).RouteSetID;
			if (selectedRouteSetId.equals(str)){
				return i;
			}
			i++;
		}

	}

	private void findRouteViews() {
		scrollView = (ScrollView) findViewById(R.id.layoutScrollView);
		// Hides the soft keyboard on any touch of the scroll area. Returning false leaves the
		// event unconsumed, so scrolling still works.
		scrollView.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				hideKeyboard(v);
				return false;
			}
		});
		routeNameText = (TextView) findViewById(R.id.textRouteName);
		orderNoticeView = findViewById(R.id.orderNotice);

		goldLabel = (TextView) findViewById(R.id.tv_gold);
		goldPrice = (TextView) findViewById(R.id.tv_goldPrice);
		goldNumberInput = (EditText) findViewById(R.id.et_goldNumber);
		goldMoney = (TextView) findViewById(R.id.tv_goldMoney);
		couponsMoney = (TextView) findViewById(R.id.tv_couponsMenoy);
		couponsLimit = (TextView) findViewById(R.id.tv_couponsMenoy1);
		withCouponsText = (TextView) findViewById(R.id.tv_withCoupons);
		withoutCouponsText = (TextView) findViewById(R.id.tv_withoutCoupons);
		totalPayText = (TextView) findViewById(R.id.tv_totalPay);
		couponsLayout = findViewById(R.id.ll_coupons);
		couponsRow=findViewById(R.id.rl_coupons);
		goldsLayout = findViewById(R.id.ll_isgolds);
		// The coupon and gold rows start hidden. setupCoupons and setupGoldCoins show them only
		// after the member's coupon data has loaded and the route allows them.
		couponsLayout.setVisibility(View.GONE);
		goldsLayout.setVisibility(View.GONE);
		// 选择时间
		findViewById(R.id.pickdate).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(ReserveAllForPackageActivity.this,
								CalendarActivity.class);
						intent.putExtra("travelRouteCode", travelRouteCode);
						// Request code 1 is handled in onActivityResult, which reads the chosen
						// date and price and refreshes the package prices and totals.
						startActivityForResult(intent, 1);
					}
				});
		// 保险
		insuranceCheck = (CheckBox) findViewById(R.id.cb_switch_first);
		switchFirstText = (TextView) findViewById(R.id.tv_switch_first);
		switchFirstText1 = (TextView) findViewById(R.id.tv_switch_first1);
		switchFirstText2 = (TextView) findViewById(R.id.tv_switch_first2);
		reserveFragmentLayout = (LinearLayout) findViewById(R.id.ll_reservefragment);
		selectDateText = (TextView) findViewById(R.id.textSelectDate);
		// Shows the date passed by the launching intent until the calendar returns a new one.
		selectDateText.setText(useDay);
	}

	private void findContactViews() {
		contractLayout = (LinearLayout) findViewById(R.id.layoutContract);
		nameInput = (EditText) findViewById(R.id.et_name);
		contactNameInput = (EditText) findViewById(R.id.et_contactName);
		mobileInput = (EditText) findViewById(R.id.et_mobile);
		idCardLayout = (LinearLayout) findViewById(R.id.layoutIDCard);
		moreIdCardLayout = (LinearLayout) findViewById(R.id.layoutMoreIDCard);
		contacterLayout = (LinearLayout) findViewById(R.id.ll_contacterParent);
		// The watchers are attached before the stored mobile number is filled in. The fill
		// therefore fires the mobile watcher and sets phoneValid for a prefilled number.
		addContactListeners();
		addMobileWatcher();
		if (!StringUtil.isNullOrEmpty(AppState.getMobilePhone()))
			mobileInput.setText(AppState.getMobilePhone());
		findCheckCodeView();
	}

	private void addGoldWatcher() {
		goldNumberInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
				String count = s.toString().trim();
				if (TextUtils.isEmpty(count)) {
					count = "0";
				}
				// An empty field counts as zero coins. Writing goldMoney here triggers the watcher
				// from addGoldAmountWatcher, which recomputes the total and the invoice amount.
				goldMoney.setText("¥"
						+ BigDecimalUtil.NumberMultiply(count, coupons.goldCoinToYuan));
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}
		});
	}

	private void findCheckCodeView() {
		checkCodeInput = (EditText) findViewById(R.id.checkCode);
		addCheckCodeWatcher();
	}

	private void addMobileWatcher() {
		mobileInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Runs on every keystroke. It resets the countdown label and re-tests the full
				// text, so phoneValid always reflects the current input. countTimeText must
				// already be bound, which is why onCreate runs findInvoiceViews before
				// findContactViews.
				mobileMatcher = mobilePattern.matcher(s);
				setCountdownText(false);
				phoneValid = mobileMatcher.matches();
			}
		});
	}

	private void addContactListeners() {
		contactNameInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Typing a contact name hides the saved-contact shortcut. Clearing the field asks
				// updateContactOptions whether saved contacts exist and shows the shortcut again
				// if so.
				if (s.length() > 0)
					findViewById(R.id.layoutSelectContact).setVisibility(
							View.GONE);
				else
					updateContactOptions();
			}
		});
		// --------- 常旅客选择 --------------
		findViewById(R.id.layoutSelectContact).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						// The picker opens only when the member has saved order contacts. Each
						// entry is a comma-separated string whose first field is the name and
						// whose optional second field is the mobile number.
						if (routeDetail.memberExtraInfo != null
								&& !routeDetail.memberExtraInfo.getOrderContactsInfo()
										.isEmpty()) {
							final ContactListAdapter adapter = new ContactListAdapter(
									ReserveAllForPackageActivity.this);
							adapter.setData(routeDetail.memberExtraInfo.getOrderContactsInfo(),
									1, false);
							AlertDialog.Builder builder = new AlertDialog.Builder(
									ReserveAllForPackageActivity.this);
							builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									String[] contactInfo = String.valueOf(
											adapter.getItem(which)).split(",");
									contactNameInput.setText(contactInfo[0]);
									if (contactInfo.length > 1) {
										mobileInput.setText(contactInfo[1]);
									}
								}
							});
							builder.show();
						}
					}
				});
		nameInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Same behaviour as the contact field: typing hides the saved-guest shortcut, and
				// clearing it re-evaluates whether the shortcut should show.
				if (s.length() > 0)
					findViewById(R.id.layoutSelectName).setVisibility(View.GONE);
				else
					updateContactOptions();
			}
		});
		findViewById(R.id.layoutSelectName).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						showIdCardPicker(nameInput);
					}
				});

	}

	// --------- 发票信息选择 --------------
	private void showInvoiceDialog() {
		// Lists the member's saved invoice entries. A picked entry must split into exactly four
		// comma-separated fields, in the order title, recipient, recipient phone, address; any
		// other field count leaves the inputs unchanged.
		if (routeDetail.memberExtraInfo != null
				&& !routeDetail.memberExtraInfo.getInvoiceInfo().isEmpty()) {
			final ContactListAdapter adapter = new ContactListAdapter(this);
			adapter.setData(routeDetail.memberExtraInfo.getInvoiceInfo(), 2, false);
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					String[] firstInfo = String.valueOf(adapter.getItem(which))
							.split(",");
					if (firstInfo.length == 4) {
						invoiceTitleInput.setText(firstInfo[0]);
						invoiceContactInput.setText(firstInfo[1]);
						invoicePhoneInput.setText(firstInfo[2]);
						invoiceAddressInput.setText(firstInfo[3]);
					}
				}
			});
			builder.show();
		}
	}

	private void addCheckCodeWatcher() {
		checkCodeInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Tests only the format of the code, four digits. onClickCommit uses the flag to
				// decide whether to call verifyCheckCode.
				Matcher checkCodeMatcher = checkCodePattern
						.matcher(checkCodeInput.getText());
				checkCodeVerified = checkCodeMatcher.matches();
			}
		});
	}

	private void findInvoiceViews() {
		checkCodeLayout = findViewById(R.id.ll_isCheckcode);
		invoiceText = (TextView) findViewById(R.id.textInvoice);
		View checkCodeDivider = findViewById(R.id.vw_isCheckCode);
		// The check-code row appears when nobody is logged in, or when the logged-in member has no
		// mobile number on file. A member with a number skips phone binding.
		if (ValidateUtil.validateLogin(this)) {
			if (TextUtils.isEmpty(AppState.currentUser.memberInfo.MobilePhone)) {
				checkCodeLayout.setVisibility(View.VISIBLE);
				checkCodeDivider.setVisibility(View.VISIBLE);
			} else {
				checkCodeLayout.setVisibility(View.GONE);
				checkCodeDivider.setVisibility(View.GONE);
			}
		} else {
			checkCodeLayout.setVisibility(View.VISIBLE);
			checkCodeDivider.setVisibility(View.VISIBLE);
		}
		invoiceTitleLayout = findViewById(R.id.ll_invoiceTitle);
		taxNoLayout = findViewById(R.id.ll_nashuiNo);
		invoiceLayout = findViewById(R.id.ll_invoice);
		invoiceDivider = findViewById(R.id.view);
		invoiceContactLayout = findViewById(R.id.ll_invoiceContant);
		invoicePhoneLayout = findViewById(R.id.ll_invoiceContantPhone);
		invoiceBodyLayout = (LinearLayout) findViewById(R.id.layoutInvoiceBody);
		invoicePriceText = (TextView) findViewById(R.id.textInvoicePrice);
		invoiceSendPriceText = (TextView) findViewById(R.id.textInvoiceSendPrice);
		invoiceImage = (ImageView) findViewById(R.id.imageInvoice);
		invoiceAddressInput = (EditText) findViewById(R.id.et_invoice);
		invoiceTitleInput = (EditText) findViewById(R.id.et_invoiceTitle);
		taxNoInput = (EditText) findViewById(R.id.et_nashuiNo);
		invoiceContactInput = (EditText) findViewById(R.id.et_invoice_contant);
		invoicePhoneInput = (EditText) findViewById(R.id.et_invoice_contantPhone);
		invoiceImage.setOnClickListener(this);
		// canInvoice is still false when onCreate runs this, so the invoice section starts hidden.
		// initViewsAndData shows it once the route detail says invoicing is allowed.
		if(!canInvoice){
			findViewById(R.id.layoutTicket).setVisibility(View.GONE);
		}
		findViewById(R.id.layoutSelectInvoice).setOnClickListener(this);
		findViewById(R.id.getCheckCode).setOnClickListener(this);
		countTimeText = (TextView) findViewById(R.id.textTimeCount);
		// Invoicing starts switched off. The invoice switch in onClick flips this flag and passes
		// it to setInvoiceEnabled.
		invoiceEnabled = false;
	}

	private void findPackageViews() {
		packageNumText = (TextView) findViewById(R.id.textPackageNum);
		addImage = (ImageView) findViewById(R.id.image_add);
		decreaseImage = (ImageView) findViewById(R.id.image_decrease);
		packageLayout = (LinearLayout) findViewById(R.id.layoutPackage);
		packageBodyLayout = (LinearLayout) findViewById(R.id.layoutPackageBody);
		packageScroll = (MyHorizontalScrollView) findViewById(R.id.horScrollPackage);
		packageInfoText = (TextView) findViewById(R.id.textPackageInfo);
		packageListView = (ListViewForScrollView) findViewById(R.id.listViewPackageProduct);
		packageAdapter = new ProductInfoAdapter(this);
		packageListView.setAdapter(packageAdapter);
		// 选择数量
		packageNumText.setText(packageCount);
		addImage.setOnClickListener(this);
		decreaseImage.setOnClickListener(this);
	}

	private void findRemarkView() {
		remarkInput = (EditText) findViewById(R.id.editRemark);
	}

	private void findOtherViews() {
		otherFrameLayout = (LinearLayout) findViewById(R.id.layoutOtherFrame);
		otherBodyLayout = (LinearLayout) findViewById(R.id.layoutOtherBody);
	}

	private void refreshTotals() {
		// getTotalPayAmount runs first, so getInvoiceAmount subtracts the fee from the freshly
		// written total.
		totalPayText.setText(getTotalPayAmount());
		invoicePriceText.setText(getInvoiceAmount());
	}

	private void showExitDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// Both exit paths go through this dialog. "继续退出" finishes the activity, and the neutral
		// button simply closes the dialog.
		builder.setMessage("您还没有购买该线路，是否继续退出");
		builder.setNegativeButton("继续退出",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				});
		builder.setNeutralButton("点错了",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
		builder.show();
	}

	private void refreshPackageCount() {
		packageNumText.setText(packageCount);
		// The count feeds the coupon cap, the gold-coin fill and the base total, so all of them
		// are recomputed through refreshPrices.
		refreshPrices();
	}

	/**
	 * 组装订单数据, 然后进入订单详情页面
	 */
	@SuppressWarnings("unchecked")
	final void submitOrder() {
		// Regroups the selected package's products and stamps their start dates before they are
		// copied into the order.
		buildProductGroups();
		// The order total is taken from the displayed text, so the screen must have been refreshed
		// with getTotalPayAmount before submission.
		totalPayAmount = totalPayText.getText().toString();
		// substring(1) drops the currency sign from the gold-money label. The order's coupon
		// amount is then the gold-coin value plus the capped coupon discount.
		couponAmount = BigDecimalUtil.NumberAdd(goldMoney.getText().toString().substring(1),couponDiscount);

		orderJson.setRouteSetPrice(selectDatePrice);

		// A fresh list on each attempt means a repeated submission after a failed check does not
		// duplicate products.
		orderJson.setProductList(new ArrayList<OrderProductDetail>());
		List<String> keyList = new LinkedList<String>();
		keyList.addAll(groupInfoList.keySet());
		// Keys are sorted by their numeric day, so "10_1" comes after "2_1" where plain string
		// order would put it first. Keys of the same day compare equal, so their relative order
		// follows the HashMap iteration order.
		Collections.sort(keyList, new Comparator<String>() {
			@Override
			public int compare(String lhs, String rhs) {
				int l = Integer.parseInt(lhs.split("_")[0]);
				int r = Integer.parseInt(rhs.split("_")[0]);
				if (l < r)
					return -1;
				else if (l == r)
					return 0;
				else
					return 1;
			}
		});
		for (int i = 0; i < keyList.size(); i++) {
			ArrayList<ProductInfo> productList = groupInfoList.get(keyList
					.get(i));

			// 键为“天数_类型”
			String[] dayPrices = keyList.get(i).split("_");
			// Day groups of kind "1" (ProductType "00") go through addProductDetail and kind "2"
			// through addBaseProductDetail. Both methods record the same fields, with quantity set
			// to ProductCount times packageCount.
			if (dayPrices[1].equals("1")) {
				for (int j = 0; j < productList.size(); j++) {
					addProductDetail(productList.get(j),
							Integer.parseInt(dayPrices[0]));
				}
			} else {
				for (int j = 0; j < productList.size(); j++) {
					addBaseProductDetail(productList.get(j),
							Integer.parseInt(dayPrices[0]));
				}
			}
		}

		// A logged-in member gets the contact fields filled and validation run. Otherwise the
		// login screen opens with "login" set to "order", and nothing more is submitted from this
		// call.
		if (ValidateUtil.validateLogin(this)) {
			fillOrderBase();
			validateAndSubmit();
		} else {
			Intent intent = new Intent(this, LoginActivityNew.class);
			intent.putExtra("login", "order");
			startActivity(intent);
		}
	}

	private void fillOrderBase() {
		// Any exception here is printed and swallowed, so validateAndSubmit still runs with
		// whatever fields were set before the failure.
		try {
			orderJson.setMemberNo(AppState.getMemberNo());
			orderJson.setContactsPhone(mobileInput.getText().toString());
			orderJson.setContactsEmail(AppState.currentUser.memberInfo.MemberEmail);
			orderJson.setOrderSubmitSource(AppState.orderSubmitSource);
			// 线路的Code
			orderJson.setTravelRouteCode(travelRouteCode);
			orderJson.setTravelRouteName(getTravelRouteInfo().TravelRouteName);
			orderJson.setStartUseDate(useDay);
			orderJson.setTravelOrderTotalPrice(totalPayAmount);
			// 购买当前套餐获取的积分
			String profit = getProfitTotal();
			orderJson.setOrderProfit(profit);
			orderJson.setOpenid("");
			orderJson.setMemberCouponID(memberCouponId);
			// The coins counted in the total: the number typed, an empty field counting as 0.
			String goldNumber = goldNumberInput.getText().toString().trim();
			orderJson.setGoldcoinQty(TextUtils.isEmpty(goldNumber) ? "0" : goldNumber);
			orderJson.setCouponAmt(couponAmount);
			// Records the selected package by ID together with its quantity. This is what ties the
			// order to the package highlighted on screen.
			orderJson.setRouteSetId(routeDetail.productInfoList.lstRouteSetInfos
					.get(selectedPackageIndex).RouteSetID);
			orderJson.setRouteSetQty(packageCount);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	final void startCheckCodeCountdown() {
		// Shows the waiting label and records this request against the mobile number under the
		// "regist" type. It then starts CountTimeThread with priceHandler, the message code 3
		// handled by the countdown case, and the 120-second length.
		countTimeText.setVisibility(View.VISIBLE);
		setCountdownText(true);
		CountTimeThread.writeTimesInfoToDB(this,
				mobileInput.getText().toString(), registType);
		countTimeThread = new CountTimeThread(priceHandler, 3, countDownSeconds,
				this);
		countTimeThread.start();
	}

	private boolean invoiceAmountChanged() {
		// Returns true when invoicing is off, or when the fee differs from the displayed total. It
		// returns false only when an invoice is on and the total equals the fee, meaning the
		// invoice amount would be zero. For example, fee 10 and total 10 give false, and
		// validateAndSubmit then shows the zero-invoice tip.
		return (invoiceEnabled == false)
				|| (Double.parseDouble(invoiceFee) != Double
						.parseDouble(totalPayText.getText().toString()));
	}

	private void validateAndSubmit() {
		try {
			// A null current user means no one is logged in yet, so the user is told to request a
			// check code first.
			if (AppState.currentUser == null)
				Toast.makeText(getApplicationContext(), "亲！请获取验证码",
						Toast.LENGTH_SHORT).show();
			else if (validateInputs())
				if (!invoiceAmountChanged()) {
					showTip("您的发票金额为0，不能开发票");
				} else {
					// Both collectors also reset and set the duplicate flags that goToOrderDetail
					// checks, so they must run before it.
					String idCards = collectIdCards();
					String guestNames = collectContacterNames();
					// When invoicing is on, address, title, recipient and recipient phone are
					// required, checked in that order. The first empty one shows a toast and stops
					// the submission. The tax number is optional and is stored trimmed.
					if (invoiceEnabled) {
						if (TextUtils.isEmpty(invoiceAddressInput.getText()
								.toString())) {
							Toast.makeText(this, "发票地址不能为空",
									Toast.LENGTH_SHORT).show();
							return;
						}
						if (TextUtils.isEmpty(invoiceTitleInput.getText()
								.toString())) {
							Toast.makeText(this, "发票抬头不能为空",
									Toast.LENGTH_SHORT).show();
							return;
						}
						if (TextUtils.isEmpty(invoiceContactInput.getText()
								.toString())) {
							Toast.makeText(this, "发票接收联系人不能为空",
									Toast.LENGTH_SHORT).show();
							return;
						}
						if (TextUtils.isEmpty(invoicePhoneInput.getText()
								.toString())) {
							Toast.makeText(this, "发票接收联系人电话不能为空",
									Toast.LENGTH_SHORT).show();
							return;
						}
						orderJson.setInvoiceAddress(invoiceAddressInput
								.getText().toString());
						orderJson.setInvoiceTitle(invoiceTitleInput.getText()
								.toString());
						orderJson.setNaShuiNo(taxNoInput.getText().toString()
								.trim());
						orderJson.setRecipientName(invoiceContactInput.getText()
								.toString());
						orderJson.setRecipientPhone(invoicePhoneInput.getText()
								.toString());
					}
					// Contacts, guests and other products are written last, then the order screen
					// opens.
					fillOrderContacts(guestNames, idCards);
					goToOrderDetail();
				}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	final void goToOrderDetail() {
		// A name duplicate is confirmed first, then an ID duplicate. Each "继续提交" button clears its
		// own flag and calls back in, so at most two dialogs appear before the order detail opens.
		if (duplicateNameFlag) {
			showDuplicateNameDialog();
		} else if (duplicateIdFlag) {
			showDuplicateIdDialog();
		} else {
			// Copies the selected package into packageData so the order screen receives it along
			// with the order and the package count.
			packageData.setData(routeDetail.productInfoList.lstRouteSetInfos
					.get(selectedPackageIndex));
			Intent intent = new Intent(getApplicationContext(),
					OrderDetailActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("orderToJsonBean", orderJson);
			bundle.putSerializable("package", packageData);
			bundle.putString("num", packageCount);
			intent.putExtras(bundle);
			startActivity(intent);
		}
	}

	private void showDuplicateNameDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("提示");
		builder.setMessage("亲，填写的入住人姓名中存在重复，请确认其正确性，以免入住时遇到麻烦！");
		builder.setNeutralButton("继续提交",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						duplicateNameFlag = false;
						goToOrderDetail();
					}
				});
		builder.setNegativeButton("修改入住人",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
		builder.show();
	}

	private void showDuplicateIdDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("提示");
		builder.setMessage("亲，填写的身份证号码中存在重复，请确认其正确性，以免遇到麻烦！");
		builder.setNeutralButton("继续提交",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						duplicateIdFlag = false;
						goToOrderDetail();
					}
				});
		builder.setNegativeButton("修改身份证",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
		builder.show();
	}

	private String collectContacterNames() {
		// Guest 1 is the main name field and the child rows hold guests 2 onward. For example, "A"
		// followed by rows "B" and "A" gives "A,B,A" and sets duplicateNameFlag. An empty row
		// shows a toast and returns the names gathered so far.
		duplicateNameFlag = false;
		String guestNames = nameInput.getText().toString().trim();
		if (contacterLayout.getChildCount() > 0) {
			for (int i = 0; i < contacterLayout.getChildCount(); i++) {
				LinearLayout childLayout = (LinearLayout) contacterLayout
						.getChildAt(i);
				EditText nameEdit = (EditText) childLayout
						.findViewById(R.id.et_nameChild);
				TextView nameTextView = (TextView) childLayout
						.findViewById(R.id.tv_contacter);
				String string = nameEdit.getText().toString().trim();
				// Each name is compared only with the names collected before it, using exact
				// comma-segment matching.
				duplicateNameFlag |= containsCommaItem(guestNames, string);
				if (TextUtils.isEmpty(string)) {
					Toast.makeText(this,
							nameTextView.getText().toString() + "为空！",
							Toast.LENGTH_LONG).show();
					return guestNames;
				} else {
					guestNames = guestNames + "," + string;
				}
			}
		}
		return guestNames;
	}

	private String collectIdCards() {
		// Builds "name,id" pairs joined by ";". For example, rows (A,1) and (B,2) give "A,1;B,2".
		// A repeat of the same name and ID pair sets duplicateIdFlag. A row with an empty name or
		// ID shows a toast and returns the pairs gathered so far.
		duplicateIdFlag = false;
		String idCards = "";
		if (moreIdCardLayout.getChildCount() > 0) {
			for (int i = 0; i < moreIdCardLayout.getChildCount(); i++) {
				View idCardItemLayout = moreIdCardLayout.getChildAt(i);
				EditText nameEdit = (EditText) idCardItemLayout
						.findViewById(R.id.editIdName);
				EditText idNoEdit = (EditText) idCardItemLayout
						.findViewById(R.id.editIdNo);
				String guestName = nameEdit.getText().toString().trim();
				String guestIdNo = idNoEdit.getText().toString().trim();
				if (TextUtils.isEmpty(guestName)
						|| TextUtils.isEmpty(guestIdNo)) {
					Toast.makeText(this, "身份证号码为空！", Toast.LENGTH_LONG).show();
					return idCards;
				} else {
					guestName = guestName + "," + guestIdNo;
				}
				duplicateIdFlag |= containsSemicolonItem(idCards, guestName);
				if (!TextUtils.isEmpty(idCards))
					idCards += ";";
				idCards += guestName;
			}
		}
		return idCards;
	}

	/**
	 * 通用的减少数量的方法
	 * 
	 * @param countTextView
	 *            需要响应加减操作的控件
	 * @param price
	 *            产品的单价，点击加减就要得到一个值
	 * @param validity
	 *            下限的值，-的时候不能小于它，否则提示用户
	 * @param intFlag
	 *            1为包套餐，2为其他产品
	 * @return 变化后的数量
	 */
	final int changeCount(TextView countTextView, String price,
			String validity, int intFlag) {
		// The floor is validity for packages (intFlag 1) and 0 for other products (intFlag 2). For
		// example, with flag 2 a count of 3 becomes 2 and the price is taken off the displayed
		// total once, while a count of 0 shows a toast and stays 0. The total is adjusted only
		// when the count was above the floor and the price is positive.
		int count = Integer.parseInt(countTextView.getText().toString().trim());
		int original = count;
		if (intFlag == 1) {
			if (count > Integer.parseInt(validity)) {
				count--;
			} else {
				String message = String.format("至少为%s", validity);
				Toast.makeText(getApplicationContext(), message,
						Toast.LENGTH_SHORT).show();
			}
		} else if (intFlag == 2) {
			if (count > 0) {
				count--;
			} else {
				String message = String.format("已经为%s", 0);
				Toast.makeText(getApplicationContext(), message,
						Toast.LENGTH_SHORT).show();
			}
		}
		countTextView.setText(String.valueOf(count));
		String currenTotal = totalPayText.getText().toString().trim();
		int judge = 0;
		if (intFlag == 1) {
			judge = Integer.parseInt(validity);
		} else if (intFlag == 2) {
			judge = 0;
		}
		if (original > judge && Double.parseDouble(price) > 0) {
			currenTotal = BigDecimalUtil.NumberSubtract(currenTotal, price);
			totalPayText.setText(BigDecimalUtil.NumberSubtract(totalPayText.getText().toString(), price));
			invoicePriceText.setText(getInvoiceAmount());
		}
		return count;
	}

	int changeCountBy(TextView countTextView, String price) {
		// Caps the count at 100. At 100 it shows a toast and leaves the count as it was. Below the
		// cap it adds one and adds the price to the displayed total, provided the price is
		// positive.
		int original = Integer.parseInt(countTextView.getText().toString().trim());
		int count = original;
		if (original < 100) {
			count = original + 1;
		} else {
			Toast.makeText(getApplicationContext(), "不能超过100个",Toast.LENGTH_SHORT).show();
		}
		countTextView.setText(String.valueOf(count));// 更新该产品数量
		/* 更新总价 */
		String currentPrice = totalPayText.getText().toString().trim();
		if (original < 100 && Double.parseDouble(price) > 0) {
			BigDecimalUtil.NumberAdd(currentPrice, price);
			totalPayText.setText(BigDecimalUtil.NumberAdd(totalPayText.getText().toString(), price));
			invoicePriceText.setText(getInvoiceAmount());
		}
		return count;
	}

	private View createOtherProductView(final int n) {
		// 存储产品信息
		final OtherProductBean bean = otherProducts.get(n);
		View head = LayoutInflater.from(this).inflate(
				R.layout.other_product_item, null);
		TextView title = (TextView) head.findViewById(R.id.textProductTitle);
		TextView price = (TextView) head.findViewById(R.id.textProductPrice);
		TextView desc = (TextView) head.findViewById(R.id.textProductDesc);
		TextView number = (TextView) head.findViewById(R.id.textProductNum);
		TextView unit = (TextView) head.findViewById(R.id.textProductUnit);
		TextView detail = (TextView) head.findViewById(R.id.textDesc);

		ImageView decrease = (ImageView) head
				.findViewById(R.id.imageProduct_decrease);
		ImageView add = (ImageView) head.findViewById(R.id.imageProduct_add);

		title.setText(bean.otherProductName);
		price.setText("￥" + bean.otherProductPrice);
		desc.setText(bean.otherProductDesc);

		// A missing default quantity counts as 0. Otherwise the row starts at defaultQty, which
		// must be an integer string.
		if (StringUtil.isNullOrEmpty(bean.defaultQty)) {
			number.setText("0");
			otherQuantities[n] = 0;
		} else {
			number.setText(bean.defaultQty);
			otherQuantities[n] = Integer.parseInt(bean.defaultQty);
		}
		if (StringUtil.isNullOrEmpty(bean.otherProductUnit)) {
			unit.setText("");
		} else {
			unit.setText("/" + bean.otherProductUnit);
		}

		// ensureCardIdRowsFor adds at most one person row per call, so it is called once per unit
		// of the starting quantity to reach the full row count.
		for (int i = 0; i < otherQuantities[n]; i++) {
			ensureCardIdRowsFor(head, n);
		}
		// 加钱
		if (otherQuantities[n] > 0) {
			addOtherTotals(BigDecimalUtil.NumberMultiply(bean.defaultQty,otherProducts.get(n).otherProductPrice),
					BigDecimalUtil.NumberMultiply(bean.defaultQty, otherProducts.get(n).otherProductProfit));
			totalPayText.setText(getTotalPayAmount());
			invoicePriceText.setText(getInvoiceAmount());
		}

		// The detail link shows only when isOtherProductInfo is "1". It opens the info screen with
		// the product's name and setOtherProductID.
		if ("1".equals(bean.isOtherProductInfo)) {
			detail.setVisibility(View.VISIBLE);
			detail.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					openOtherProductInfo(bean.otherProductName,
							bean.setOtherProductID);
				}
			});
		} else {
			detail.setVisibility(View.GONE);
		}

		decrease.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The decrease handler passes defaultQty as the floor, but changeCount ignores it
				// for intFlag 2 and uses 0. The running sums are reduced only when the quantity
				// actually dropped. Extra person rows are then trimmed, and the total is rebuilt
				// from getTotalPayAmount.
				View item = otherBodyLayout.getChildAt(n);
				TextView countText = (TextView) item.findViewById(R.id.textProductNum);
				int before = otherQuantities[n];
				otherQuantities[n] = changeCount(countText,otherProducts.get(n).otherProductPrice,otherProducts.get(n).defaultQty,2);
				if (otherQuantities[n] < before) {
					subtractOtherTotals(otherProducts.get(n).otherProductPrice,
							otherProducts.get(n).otherProductProfit);
				}
				refreshPeopleViews(item, n);
				totalPayText.setText(getTotalPayAmount());
				invoicePriceText.setText(getInvoiceAmount());
			}
		});
		add.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The increase handler adds to the running sums only when changeCountBy actually
				// raised the quantity, since at the cap of 100 it does not. It then adds a person
				// row if the product needs one per unit, and rebuilds the total.
				View item = otherBodyLayout.getChildAt(n);
				TextView countText = (TextView) item.findViewById(R.id.textProductNum);
				int before = otherQuantities[n];
				otherQuantities[n] = changeCountBy(countText,otherProducts.get(n).otherProductPrice);
				if (otherQuantities[n] > before) {
					addOtherTotals(otherProducts.get(n).otherProductPrice,
							otherProducts.get(n).otherProductProfit);
				}
				ensureCardIdRowsFor(item, n);
				totalPayText.setText(getTotalPayAmount());
				invoicePriceText.setText(getInvoiceAmount());
			}
		});
		return head;
	}

	private String getRoutePriceForDate(int index, String selectedDate) {
		// Looks up the price for the first entry whose date equals selectedDate, or "0" if none
		// matches. The result is rounded half-up to a whole number, so "299.5" becomes "300" and
		// "199.4" becomes "199". A non-numeric price makes the BigDecimal constructor throw.
		String price = "0";
		List<RoutePriceBean> priceList = routeDetail.productInfoList.lstRouteSetInfos
				.get(index).priceList;
		for (int i = 0; i < priceList.size(); i++) {
			if (selectedDate.equals(priceList.get(i).date)) {
				price = priceList.get(i).routePrice;
				break;
			}
		}
		price = new BigDecimal(price).setScale(0, BigDecimal.ROUND_HALF_UP)
				.toString();
		return price;
	}

	private String getMinPrice(LstRouteSetInfos info) {
		// Finds the smallest positive price. While the running value is zero it takes the next
		// entry as is; after that only smaller positive prices replace it. For example, [0, 300,
		// 250, 0] goes 0, 300, 250 and stays 250. The result is rounded half-up to a whole number.
		String price = "0";
		for (int i = 0; i < info.priceList.size(); i++) {
			if (Double.parseDouble(price) == 0) {
				price = info.priceList.get(i).routePrice;
			} else {
				double routePrice = Double
						.parseDouble(info.priceList.get(i).routePrice);
				if (Double.parseDouble(price) > routePrice) {
					if (routePrice > 0) {
						price = info.priceList.get(i).routePrice;
					}
				}
			}
		}
		price = new BigDecimal(price).setScale(0, BigDecimal.ROUND_HALF_UP)
				.toString();
		return price;
	}

	/**
	 * 将List<CouponsMemberBean>转换成新的ArrayList<HashMap<String, String>>数据类型
	 * 
	 * @param couponsMemberBeanList
	 *            需要转换的List<CouponsMemberBean>参数
	 * @return 返回ArrayList<HashMap<String, String>>类型的新集合
	 */
	private ArrayList<HashMap<String, String>> toCouponMaps(
			List<CouponsMemberBean> couponsMemberBeanList) {
		// A null list gives an empty list. If a conversion throws, the maps converted before that
		// point are kept.
		ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();

		if (couponsMemberBeanList != null) {
			try {
				for (int i = 0; i < couponsMemberBeanList.size(); i++) {
					list.add(couponsMemberBeanList.get(i).GetMap());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return list;
	}

	private void findEmptyView() {
		emptyLayout = (RelativeLayout) findViewById(R.id.layoutEmpty);
		// The empty layout shows when loading fails, and tapping it calls loadRouteDetail again
		// through onClick.
		emptyLayout.setOnClickListener(this);
	}

	private void addPeopleInfoView(int i, LinearLayout layout) {
		// A product that needs an ID card gets a name-plus-ID row, and one that needs only a user
		// name gets a name row. The ID check comes first, so a product needing both gets ID rows.
		if (Integer.parseInt(otherProducts.get(i).isNeedIDCard) > 0) {
			View child = LayoutInflater.from(this).inflate(
					R.layout.other_product_item_id, null);
			LinearLayout groupTitle = (LinearLayout) child
					.findViewById(R.id.layoutOtherItemIdTitle);
			EditText nameEdit = (EditText) child.findViewById(R.id.editIdName);
			EditText noEdit = (EditText) child.findViewById(R.id.editIdNo);
			LinearLayout addIdLayout = (LinearLayout) child
					.findViewById(R.id.layoutSelectId);
			// The saved-ID shortcut shows only when the member has saved name-and-ID entries.
			if (routeDetail.memberExtraInfo == null
					|| routeDetail.memberExtraInfo
							.getIdCardNameAndIdcard().isEmpty()) {
				addIdLayout.setVisibility(View.GONE);
			} else {
				addIdLayout.setVisibility(View.VISIBLE);
			}
			bindIdSelector(nameEdit, noEdit, addIdLayout);
			// The group title shows only on the first ID row of a product, so it heads the list
			// once.
			if (layout.getChildCount() > 0) {
				groupTitle.setVisibility(View.GONE);
			} else {
				groupTitle.setVisibility(View.VISIBLE);
			}
			layout.addView(child);
		} else if (Integer.parseInt(otherProducts.get(i).isNeedUserName) > 0) {
			View child = LayoutInflater.from(this).inflate(
					R.layout.other_product_item_name, null);
			EditText nameEdit = (EditText) child.findViewById(R.id.editName);
			LinearLayout addNameLayout = (LinearLayout) child
					.findViewById(R.id.layoutSelectName);
			if (routeDetail.memberExtraInfo == null
					|| routeDetail.memberExtraInfo.getCheckinpersons()
							.isEmpty()) {
				addNameLayout.setVisibility(View.GONE);
			} else {
				addNameLayout.setVisibility(View.VISIBLE);
			}
			bindNameSelector(nameEdit, addNameLayout);
			layout.addView(child);
		}
	}

	private void setStartDates(LayoutInflater inflater, int index) {
		// Sets the start date for each product grouped under this activity day. Day 1 gets useDay
		// and day k gets useDay plus k−1 days, so day 3 is two days after useDay. Date parse
		// errors are printed and leave the remaining products unchanged.
		try {
			List<ProductInfo> list;
			list = groupInfoList.get(index + "_1");
			List<ProductInfo> other_list;
			other_list = groupInfoList.get(index + "_2");
			// 日期赋值
			if (list != null) {
				for (int i = 0; i < list.size(); i++) {
					ProductInfo info = list.get(i);
					if (index == 1) {
						info.StartUseDate = useDay;
					} else {
						Date date = DateUtils.string2Datetime("yyyy-MM-dd",
								useDay);
						date = DateUtils.nextDays(date, index - 1);
						info.StartUseDate = DateUtils.date2String("yyyy-MM-dd",
								date);
					}
				}
			}
			if (other_list == null) {
				return;
			}
			// 日期赋值
			if (other_list != null) {
				for (int i = 0; i < other_list.size(); i++) {
					ProductInfo info = other_list.get(i);
					Date date = DateUtils
							.string2Datetime("yyyy-MM-dd", useDay);
					if (index == 1) {
						info.StartUseDate = useDay;
					} else {
						date = DateUtils.nextDays(date, index - 1);
						info.StartUseDate = DateUtils.date2String("yyyy-MM-dd",
								date);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	void hideKeyboard(View view) {
		// Closes the soft keyboard for the window holding the given view, and only while an input
		// method is active.
		if (inputMethodManager.isActive()) {
			inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 2);
		}
	}

	void refreshPeopleViews(View parent, int i) {
		// Applies only to products that need names or IDs. In mode "2" there is one shared row,
		// removed when the quantity reaches 0. In mode "1" there is one row per unit, and the last
		// row is dropped when rows exceed the quantity. The ID mode takes precedence over the name
		// mode.
		LinearLayout layout;
		if (!"0".equals(otherProducts.get(i).isNeedUserName)
				|| !"0".equals(otherProducts.get(i).isNeedIDCard)) {
			layout = (LinearLayout) parent
					.findViewById(R.id.layoutProductPeopleBoby);
			int childcount = layout.getChildCount();
			if ("2".equals(otherProducts.get(i).isNeedIDCard)) {
				if (childcount > 0) {
					if (otherQuantities[i] == 0) {
						layout.removeAllViews();
					}
				}
			} else if ("1".equals(otherProducts.get(i).isNeedIDCard)) {
				if (childcount > otherQuantities[i]) {
					layout.removeViewAt(childcount - 1);
				}
			} else if ("2".equals(otherProducts.get(i).isNeedUserName)) {
				if (childcount > 0) {
					if (otherQuantities[i] == 0) {
						layout.removeAllViews();
					}
				}
			} else if ("1".equals(otherProducts.get(i).isNeedUserName)) {
				if (childcount > otherQuantities[i]) {
					layout.removeViewAt(childcount - 1);
				}
			}
		}
	}

	private void bindPackageItem(View parent, int position2,
			LstRouteSetInfos info) {
		LinearLayout frame = (LinearLayout) parent
				.findViewById(R.id.layoutFrame);
		LinearLayout head = (LinearLayout) parent
				.findViewById(R.id.layoutPackageItemBody);
		TextView title = (TextView) parent
				.findViewById(R.id.textPackageTitle);
		TextView priceTag = (TextView) parent
				.findViewById(R.id.textPackagePriceTag);
		TextView price = (TextView) parent
				.findViewById(R.id.textPackagePrice);
		TextView personNum = (TextView) parent
				.findViewById(R.id.textPackageNum);

		if (info != null) {
			title.setText(info.RouteSetCode);
			String routePrice = getRoutePriceForDate(position2, useDay);
			if (StringUtil.isNullOrEmpty(routePrice)
					|| 0.0 == Double.parseDouble(routePrice)) {
				routePrice = getMinPrice(info);
			}
			price.setText(routePrice);
			personNum.setText("/" + info.peopleCount + "人");
		}
	}

	void showIdCardPicker(final EditText nameEdit) {
		// Fills only the name from the picked saved entry, using picker mode 3.
		if (routeDetail.memberExtraInfo != null
				&& !routeDetail.memberExtraInfo.getIdCardNameAndIdcard()
						.isEmpty()) {
			final ContactListAdapter adapter = new ContactListAdapter(this);
			adapter.setData(
					routeDetail.memberExtraInfo.getIdCardNameAndIdcard(),
					3, false);
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					String[] segs = String.valueOf(adapter.getItem(which)).split(",");
					nameEdit.setText(segs[0]);
				}
			});
			builder.show();
		}
	}

	void showIdPicker(final EditText nameEdit,
			final EditText idCardNoEdit) {
		if (routeDetail.memberExtraInfo != null
				&& !routeDetail.memberExtraInfo.getIdCardNameAndIdcard()
						.isEmpty()) {
			final ContactListAdapter adapter = new ContactListAdapter(this);
			adapter.setData(
					routeDetail.memberExtraInfo.getIdCardNameAndIdcard(),
					4, false);
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					String[] segs = String.valueOf(adapter.getItem(which)).split(",");
					nameEdit.setText(segs[0]);
					if (segs.length > 1) {
						idCardNoEdit.setText(segs[1]);
					}
				}
			});
			builder.show();
		}
	}

	private void bindIdSelector(final EditText idCardNameEdit,
			final EditText idCardNoEdit, LinearLayout addIdLayout) {
		idCardNameEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
				// Strips every space. The nested setText fires this watcher again, but the new
				// text has no spaces, so the second pass stops. The cursor is then moved to the
				// end.
				String value = s.toString();
				if (value.contains(" ")) {
					idCardNameEdit.setText(value.replace(" ", ""));
					idCardNameEdit.setSelection(idCardNameEdit.getText().length());
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}
		});
		addIdLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showGuestIdPicker(idCardNameEdit, idCardNoEdit);
			}
		});
	}

	void showNamePicker(final EditText nameEdit) {
		// Despite listing the saved name-and-ID entries, this picker fills only the name field.
		AlertDialog.Builder builder;
		if (routeDetail.memberExtraInfo != null
				&& !routeDetail.memberExtraInfo.getIdCardNameAndIdcard()
						.isEmpty()) {
			final ContactListAdapter adapter = new ContactListAdapter(this);
			adapter.setData(
					routeDetail.memberExtraInfo.getIdCardNameAndIdcard(),
					4, false);
			builder = new AlertDialog.Builder(this);
			builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					String[] segs = String.valueOf(adapter.getItem(which)).split(",");
					nameEdit.setText(segs[0]);
				}
			});
			builder.show();
		}
	}

	private void showGuestIdPicker(final EditText nameEdit, final EditText idCardNoEdit) {
		// Uses picker mode 5 and fills the name and, when present, the ID number. The ID rows
		// created by bindIdSelector open this picker.
		if (routeDetail.memberExtraInfo != null
				&& !routeDetail.memberExtraInfo.getIdCardNameAndIdcard()
						.isEmpty()) {
			final ContactListAdapter adapter = new ContactListAdapter(this);
			adapter.setData(
					routeDetail.memberExtraInfo.getIdCardNameAndIdcard(),
					5, false);
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					String[] segs = String.valueOf(adapter.getItem(which)).split(",");
					nameEdit.setText(segs[0]);
					if (segs.length > 1) {
						idCardNoEdit.setText(segs[1]);
					}
				}
			});
			builder.show();
		}
	}

	private void bindNameSelector(final EditText nameEdit, LinearLayout addNameLayout) {
		// Strips spaces the same way bindIdSelector does and wires the saved-guest picker to the
		// row's shortcut.
		try {
			nameEdit.addTextChangedListener(new TextWatcher() {
				@Override
				public void afterTextChanged(Editable s) {
					String value = s.toString();
					if (value.contains(" ")) {
						nameEdit.setText(value.replace(" ", ""));
						nameEdit.setSelection(nameEdit.getText().length());
					}
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {
				}

				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {
				}
			});
			addNameLayout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					showNamePicker(nameEdit);
				}
			});
		} catch (Exception e) {
			Log.v("reserveAll", e.getMessage());
		}
	}

	@SuppressWarnings("unchecked")
	private void addProductDetail(ProductInfo product, int position) {
		// Copies one product into the order. An empty ProductName falls back to ResName, and the
		// quantity is ProductCount times packageCount, so 2 per package with a count of 3 orders
		// 6.
		OrderProductDetail pd = new OrderProductDetail();
		try {
			if (product != null) {
				pd.setTravelActivityCode(product.TravelActivityCode);
				pd.setProductType(product.ProductType);
				pd.setProductID(product.ProductID);
				if (product.ProductName.isEmpty()) {
					pd.setTravelProductName(product.ResName);
				} else {
					pd.setTravelProductName(product.ProductName);
				}
				pd.setTravelProductStyle("");
				pd.setProviderID("");
				pd.setProductUnit(product.addProductRemark);
				pd.setStartUseDate(product.StartUseDate);
				pd.setTravelProductOrderQty(multiplyByCount(product.ProductCount));
				orderJson.getProductList().add(pd);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void requestRouteDetail(String tempUrl) {
		// The "tick" timestamp makes each request's parameters unique. On success the parsed
		// detail is stored and message 4 starts initViewsAndData on the UI looper. A parse error
		// or network failure shows the retry layout instead.
		Map<String, String> tpram = new HashMap<String, String>();
		tpram.put("routeCode", travelRouteCode);
		tpram.put("memberNo", AppState.getMemberNo());
		tpram.put("date", useDay);
		tpram.put("tick", "" + System.currentTimeMillis());
		HttpUtilsBase.httpPostProgress(tempUrl, tpram, new HttpCallBack() {
			@Override
			public void onSuccess(String str) {
				try {
					routeDetail = JsonUtils.parseObject(new JSONObject(str),
							RouteDetailAllBookBean.class);
					priceHandler.sendEmptyMessage(4);
				} catch (Exception e) {
					e.printStackTrace();
					emptyLayout.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onFailure(Throwable t, String strMsg) {
				emptyLayout.setVisibility(View.VISIBLE);
			}
		});
	}

	private void applyCoupon(String limitText, String couponPrice,
			String couponDataSelect) {
		try {
			double couponPriceTotal = Double.valueOf(couponPrice);
			double couponLimitPrice = Double.valueOf(BigDecimalUtil
					.NumberMultiply(packageCount, getTravelRouteInfo().couponAmt));
			couponSelectedPrice = couponPrice;
			this.memberCouponId = couponDataSelect;
			if (couponPriceTotal != 0) {
				if (couponLimitPrice != 0) {
					if (couponPriceTotal < couponLimitPrice) {
						couponDiscount = couponPrice;
						couponsMoney.setText("Y" + couponDiscount);
					} else if (couponPriceTotal == couponLimitPrice) {
						couponDiscount = couponPrice;
						couponsMoney.setText("Y" + couponDiscount);
					} else {
						couponDiscount = String.valueOf(couponLimitPrice);
						couponsMoney.setText("Y" + couponDiscount);
						AlertDialog.Builder builder = new AlertDialog.Builder(this);
						builder.setMessage("亲！此线路最大使用代金券的额度为" + couponLimitPrice
								+ "元，所以只能抵扣" + couponLimitPrice + "元");
						builder.setNegativeButton("知道了",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
									}
								});
						builder.show();
					}
				} else {
					couponsMoney.setText("¥" + String.valueOf(couponPriceTotal));
					couponDiscount = couponPrice;
				}
			} else {
				couponsMoney.setText("¥0");
				couponDiscount = "0";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		refreshPrices();
	}

	private void setInvoiceEnabled(boolean flag) {
		// Turning the invoice on sets invoiceFee from the route detail, and off sets it back to
		// "0". getTotalPayAmount adds the fee to the total, and the chosen fee is also stored on
		// the order.
		if (flag) {
			invoiceText.setText("示例旅游提供");
			invoiceImage.setImageResource(R.drawable.icon_switch_on);
			invoiceBodyLayout.setVisibility(View.VISIBLE);
			invoiceFee = getInvoiceFee();
			refreshTotals();
		} else {
			invoiceText.setText("不需要发票");
			invoiceImage.setImageResource(R.drawable.icon_switch_off);
			invoiceBodyLayout.setVisibility(View.GONE);
			invoiceFee = "0";
			refreshTotals();
		}
		orderJson.setInvoiceFee(invoiceFee);
	}

	private boolean validateInputs() {
		// Checks run in a fixed order: mobile number, contact name, then the main guest name while
		// the contact block is visible, then the detailed checks. The first failure shows its
		// toast and leaves the result false. The name pattern allows letters, digits, underscore,
		// CJK characters, "@" and "-", so "Tom-1" passes and "Tom 1" fails.
		boolean validated = false;
		String guestName = nameInput.getText().toString().trim();
		String contactName = contactNameInput.getText().toString().trim();
		String mobile = mobileInput.getText().toString().trim();
		if (TextUtils.isEmpty(mobile)) {
			Toast.makeText(this, "手机号码不能为空", Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(contactName)) {
			Toast.makeText(this, "联系人不能为空", Toast.LENGTH_SHORT).show();
		} else if (!contactName.toString().matches("^[\\d\\w\u4e00-\u9fa5@-]+$")) {
			Toast.makeText(this, "联系人存在非法字符", Toast.LENGTH_SHORT).show();
		} else if (contractLayout.getVisibility() == View.VISIBLE
				&& (TextUtils.isEmpty(guestName))) {
			Toast.makeText(this, "入住人不能为空", Toast.LENGTH_SHORT).show();
		} else if (contractLayout.getVisibility() == View.VISIBLE
				&& !guestName.toString().matches("^[\\d\\w\u4e00-\u9fa5@-]+$")) {
			Toast.makeText(this, "入住人存在非法字符", Toast.LENGTH_SHORT).show();
		} else {
			validated = true;
			// The single-pass loop lets each sub-check leave the whole detailed block with break
			// as soon as one fails.
			for (int i = 0; i < 1; i++) {
				mobileMatcher = mobilePattern.matcher(mobile);
				if (!mobileMatcher.matches()) {
					Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT)
							.show();
					validated = false;
					break;
				}
				// 领取人信息验证
				if (moreIdCardLayout.getVisibility() == View.VISIBLE) {
					for (int j = 0; j < moreIdCardLayout.getChildCount(); j++) {
						View child = moreIdCardLayout.getChildAt(j);
						EditText nameEdit = (EditText) child
								.findViewById(R.id.editIdName);
						EditText idNoEdit = (EditText) child
								.findViewById(R.id.editIdNo);
						String name = nameEdit.getText().toString().trim();
						String idNo = idNoEdit.getText().toString().trim();
						if (TextUtils.isEmpty(name)) {
							Toast.makeText(this, "领取人信息的姓名不能为空",
									Toast.LENGTH_SHORT).show();
							validated = false;
							break;
						} else if (!name.toString().matches("^[\\d\\w\u4e00-\u9fa5@-]+$")) {
							Toast.makeText(this, "领取人信息的姓名存在非法字符",
									Toast.LENGTH_SHORT).show();
							validated = false;
							break;
						} else if (idNo.isEmpty()) {
							Toast.makeText(this, "领取人" + name + "的身份证号码不能为空",
									Toast.LENGTH_SHORT).show();
							validated = false;
							break;
						} else if (!Utils.checkIdcard(idNo)) {
							Toast.makeText(this,
									"领取人" + name + "须输入正确的身份证号码",Toast.LENGTH_SHORT).show();
							validated = false;
							break;
						}
					}
					if (!validated) {
						break;
					}
				}
				// Each extra guest-name row must be non-empty and match the same name pattern.
				if (contacterLayout.getVisibility() == View.VISIBLE) {
					for (int j = 0; j < contacterLayout.getChildCount(); j++) {
						LinearLayout childLayout = (LinearLayout) contacterLayout
								.getChildAt(j);
						EditText nameEdit = (EditText) childLayout
								.findViewById(R.id.et_nameChild);
						String name = nameEdit.getText().toString().trim();
						if (name.isEmpty()) {
							Toast.makeText(this, "入住人姓名不能为空",
									Toast.LENGTH_SHORT).show();
							validated = false;
							break;
						} else if (!nameEdit.getText().toString()
								.trim()
								.matches("^[\\d\\w\u4e00-\u9fa5@-]+$")) {
							Toast.makeText(this, "入住人姓名存在非法字符",
									Toast.LENGTH_SHORT).show();
							validated = false;
							break;
						}
					}
					if (!validated) {
						break;
					}
				}
				// Only products with a nonzero quantity are checked. A failure clears validated
				// and stops checking that product's rows.
				if (otherProducts.size() > 0) {
					// 其他产品信息验证
					for (int j = 0; j < otherProducts.size(); j++) {
						if (otherQuantities[j] != 0) {
							if (Integer.parseInt(otherProducts.get(j).isNeedIDCard) > 0) {
								LinearLayout layout = (LinearLayout) otherBodyLayout
										.getChildAt(j).findViewById(
												R.id.layoutProductPeopleBoby);
								for (int k = 0; k < layout.getChildCount(); k++) {
									View child = layout.getChildAt(k);
									EditText nameEdit = (EditText) child
											.findViewById(R.id.editIdName);
									EditText idNoEdit = (EditText) child
											.findViewById(R.id.editIdNo);
									String name = nameEdit.getText().toString()
											.trim();
									String idNo = idNoEdit.getText().toString()
											.trim();
									if (TextUtils.isEmpty(name)) {
										Toast.makeText(this,
												"其他产品‘"
														+ otherProducts
																.get(j).otherProductName
														+ "’的姓名不能为空",
												Toast.LENGTH_SHORT).show();
										validated = false;
										break;
									} else if (idNo.isEmpty()) {
										Toast.makeText(this, "其他产品‘"
												+ otherProducts
														.get(j).otherProductName
												+ "’的身份证号码不能为空", Toast.LENGTH_SHORT)
												.show();
										validated = false;
										break;
									} else if (!Utils
											.checkIdcard(idNo)) {
										Toast.makeText(this, "其他产品‘"
												+ otherProducts
														.get(j).otherProductName
												+ "’须输入正确的身份证号码", Toast.LENGTH_SHORT)
												.show();
										validated = false;
										break;
									}
								}
							} else if (Integer
									.parseInt(otherProducts.get(j).isNeedUserName) > 0) {
								LinearLayout layout = (LinearLayout) otherBodyLayout
										.getChildAt(j).findViewById(
												R.id.layoutProductPeopleBoby);
								for (int k = 0; k < layout.getChildCount(); k++) {
									View child = layout.getChildAt(k);
									EditText nameEdit = (EditText) child
											.findViewById(R.id.editName);
									String name = nameEdit.getText().toString()
											.trim();
									if (TextUtils.isEmpty(name)) {
										Toast.makeText(this,
												"其他产品‘"
														+ otherProducts
																.get(j).otherProductName
														+ "’的姓名不能为空",
												Toast.LENGTH_SHORT).show();
										validated = false;
										break;
									}
								}
							}
						}
					}
				}
			}
		}
		return validated;
	}

	private List<TTravelOrderOtherDetail> buildOtherDetails() {
		// Only products with a positive quantity become order lines. Each carries its quantity,
		// price times quantity, and the names or ID pairs typed into its rows.
		List<TTravelOrderOtherDetail> list = new ArrayList<TTravelOrderOtherDetail>();
		for (int i = 0; i < otherProducts.size(); i++) {
			if (otherQuantities[i] > 0) {
				TTravelOrderOtherDetail detail = new TTravelOrderOtherDetail();
				detail.setValidityPeriod(otherProducts.get(i).validityPeriod);
				detail.setSetOtherProductID(otherProducts
						.get(i).setOtherProductID);
				detail.setOtherProviderID(otherProducts
						.get(i).otherProviderID);
				detail.setOtherProductUrl(otherProducts.get(i).otherProductUrl);
				detail.setOtherProductUnit(otherProducts.get(i).otherProductUnit);
				detail.setOtherProductType(otherProducts
						.get(i).otherProductType);
				detail.setOtherProductName(otherProducts
						.get(i).otherProductName);
				detail.setOtherProductDesc(otherProducts
						.get(i).otherProductDesc);
				detail.setOtherProductProfit(otherProducts
						.get(i).otherProductProfit);
				detail.setOtherProductConst(otherProducts
						.get(i).otherProductConst);
				detail.setOrderOtherQty("" + otherQuantities[i]);
				detail.setOrderOrderAmt(getOtherOrderAmount(i));
				detail.setClientIDCard(getIdCardsString(i));
				detail.setClientName(getOtherNames(i));
				list.add(detail);
			}
		}
		return list;
	}

	private void requestCheckCode() {
		// phoneValid comes from the mobile watcher. A running countdown thread blocks a second
		// request inside the two-minute window.
		if (!phoneValid) {
			Toast.makeText(getBaseContext(), "请填写正确的手机号码！", Toast.LENGTH_LONG)
					.show();
		} else if (countTimeThread != null && countTimeThread.IsRunning()) {
			Toast.makeText(getBaseContext(), "请不要在两分钟内频繁申请验证码！",
					Toast.LENGTH_LONG).show();
		} else {
			sendCheckCodeRequest();
		}
	}

	private void sendCheckCodeRequest() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("mobilePhone", mobileInput.getText().toString().trim());
		// A statusCode of "1" starts the countdown. Any other status shows the server's message. A
		// JSON error is only printed.
		params.put("codeType", "1");
		HttpUtilsBase.httpPostProgress(AppState.mobilePhoneMsgCodeUrl, params, new HttpCallBack() {
			@Override
			public void onSuccess(String str) {
				try {
					JSONObject json = new JSONObject(str);
					if ("1".equals(json.getString("statusCode"))) {
						startCheckCodeCountdown();
					} else {
						Toast.makeText(getApplicationContext(),json.getString("msg"), Toast.LENGTH_LONG).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onFailure(Throwable t, String strMsg) {
				Toast.makeText(getApplicationContext(), "无法连接到网络",Toast.LENGTH_LONG).show();
			}
		});
	}

	private void verifyCheckCode() {
		// Binding the phone needs a logged-in member, so without one the login screen opens. On
		// success the check-code row is hidden and submitOrder runs, continuing the commit the
		// user started.
		if (!ValidateUtil.validateLogin(this)) {
			Intent intent = new Intent(this, LoginActivityNew.class);
			intent.putExtra("login", "order");
			startActivity(intent);
			return;
		}
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("memberNo", AppState.currentUser.memberInfo.MemberNo);
		map.put("mobilePhone", mobileInput.getText().toString().trim());
		map.put("code", checkCodeInput.getText().toString().trim());
		map.put("tick", "" + System.currentTimeMillis());
		HttpUtilsBase.httpPostProgress(AppState.bindMemberPhoneUrl, map, new HttpCallBack() {
			@Override
			public void onSuccess(String str) {
				try {
					JSONObject json = new JSONObject(str);
					if ("1".equals(json.getString(("statusCode")))) {
						checkCodeLayout.setVisibility(View.GONE);
						findViewById(R.id.vw_isCheckCode).setVisibility(View.GONE);
						submitOrder();
					} else {
						Toast.makeText(getApplicationContext(), json.getString("msg"), Toast.LENGTH_LONG).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onFailure(Throwable t, String strMsg) {
				Toast.makeText(getApplicationContext(), "无法连接到网络",Toast.LENGTH_LONG).show();
			}
		});
	}

	private String getStatusCode() {
		return routeDetail.statusCode;
	}

	final List<InsuranceInfo> getInsurances() {
		return null;
	}

	private TravelRouteInfoBean getTravelRouteInfo() {
		// Returns a new empty TravelRouteInfoBean when the list is empty, so callers get an object
		// rather than an index error.
		return (routeDetail.travelRouteInfo.size() == 0) ? new TravelRouteInfoBean()
				: routeDetail.travelRouteInfo.get(0);
	}

	final String isPromotion() {
		return routeDetail.productInfoList.isPromotion;
	}

	private String getMessage() {
		return routeDetail.msg;
	}

	private List<ProductInfo> getProductInfos() {
		// An empty package list yields an empty product list, so buildProductGroups simply adds
		// nothing.
		return (routeDetail.productInfoList.lstRouteSetInfos.size() == 0) ? new ArrayList<ProductInfo>()
				: routeDetail.productInfoList.lstRouteSetInfos
						.get(selectedPackageIndex).productInfoList;
	}

	private String getOrderNotice() {
		return routeDetail.productInfoList.OrderNotice;
	}

	private String getInvoiceFee() {
		return routeDetail.productInfoList.invoidFee;
	}

	private void sendPackageTotal() {
		// Posts the guest count as the largest type-11 count times packageCount. For example, a
		// maximum of 2 with a count of 3 gives 6 guest-name slots. packageCount goes in arg2.
		// Parse errors are swallowed.
		try {
			cardIdProductCount = countCardIdProducts();
			int count = cardIdProductCount * Integer.parseInt(packageCount);
			priceHandler.sendMessage(priceHandler.obtainMessage(msgTotalCode, count, Integer
					.parseInt(packageCount)));
		} catch (Exception e) {
		}
	}

	/**
	 * @return 当前套餐中类型为11的产品的最大数量
	 */
	private int countCardIdProducts() {
		// Takes the maximum, not the sum. Type-11 counts "2" and "3" give 3. Any failure, such as
		// a non-numeric count, returns the value reached so far.
		int cardIdCount = 0;
		try {
			List<ProductInfo> productInfos = routeDetail.productInfoList.lstRouteSetInfos
					.get(selectedPackageIndex).productInfoList;
			for (int i = 0; i < productInfos.size(); i++) {
				if ("11".equals(productInfos.get(i).ProductType)) {
					int tempNumber = Integer
							.parseInt(productInfos.get(i).ProductCount);
					if (cardIdCount < tempNumber) {
						cardIdCount = tempNumber;
					}
				}
			}
		} catch (Exception e) {
		}
		return cardIdCount;
	}

	/**
	 * 预览购买当前套餐获取的积分
	 * 
	 * @return
	 */
	private String getProfitTotal() {
		// Takes setProfit for the entry dated useDay, or "0" when there is none, and multiplies it
		// by packageCount.
		String price = "0";
		List<RoutePriceBean> priceList = routeDetail.productInfoList.lstRouteSetInfos
				.get(selectedPackageIndex).priceList;
		for (int i = 0; i < priceList.size(); i++) {
			if (useDay.equals(priceList.get(i).date)) {
				price = priceList.get(i).setProfit;
				break;
			}
		}
		return BigDecimalUtil.NumberMultiply(price, packageCount);
	}

	final void initViewsAndData() {
		// Coupons and gold load first when the route allows either, because refreshAll needs
		// coupons. The steps then run in order: pick the package, build the tiles and add-ons, set
		// up contacts, insurance and totals, and size the guest rows.
		emptyLayout.setVisibility(View.GONE);
		// 先加载券和金币
		if ("1".equals(routeDetail.travelRouteInfo.get(0).isCanUseCoin)
				|| "1".equals(routeDetail.travelRouteInfo.get(0).isCanUseCoupon)) {
			loadCouponsAndGold();
		}

		selectedPackageIndex = findSelectedRouteSetIndex();
		setupRouteViews();
		updateContactOptions();
		setupInsurance();
		addInsuranceDetail();
		setupTotals();
		sendPackageTotal();

		invoiceSendPriceText.setText(getInvoiceFee());
		hasLoaded = true;
		// Invoicing appears only when the route's isCanInvoice is "1". The saved-invoice shortcut
		// appears only when the member has saved invoice entries.
		if ("1".equals(routeDetail.travelRouteInfo.get(0).isCanInvoice)) {
			canInvoice = true;
			findViewById(R.id.layoutTicket).setVisibility(View.VISIBLE);
			if (routeDetail.memberExtraInfo != null
					&& !routeDetail.memberExtraInfo.getInvoiceInfo().isEmpty()) {
				findViewById(R.id.layoutSelectInvoice).setVisibility(
						View.VISIBLE);
			} else {
				findViewById(R.id.layoutSelectInvoice).setVisibility(View.GONE);
			}
		}

		if (isProductList) {
			submitBar.setVisibility(View.GONE);
		}
		// isNeedCardid "0" hides the ID section. "1" and "2" both call ensureCardIdRows(2) and
		// show it; mode "1" keeps exactly two rows and mode "2" keeps one.
		if ("0".equals(routeDetail.productInfoList.lstRouteSetInfos
				.get(selectedPackageIndex).isNeedCardid)) {
			idCardLayout.setVisibility(View.GONE);
		} else if ("1".equals(routeDetail.productInfoList.lstRouteSetInfos
				.get(selectedPackageIndex).isNeedCardid)) {
			ensureCardIdRows(2);
			moreIdCardLayout.setVisibility(View.VISIBLE);
			idCardLayout.setVisibility(View.VISIBLE);
		} else if ("2".equals(routeDetail.productInfoList.lstRouteSetInfos
				.get(selectedPackageIndex).isNeedCardid)) {
			ensureCardIdRows(2);
			moreIdCardLayout.setVisibility(View.VISIBLE);
			idCardLayout.setVisibility(View.VISIBLE);
		}
		noticeText = getOrderNotice();
		// String.split yields at least one element, so message 1 is posted, and the notice row
		// shown, whenever the notice text exists.
		array = noticeText.split("<br/>");
		if (array.length > 0) {
			priceHandler.sendEmptyMessage(1);
		}
		fillInvoiceFromMember();
	}

	/**
	 * 检查保证领取人信息与购买数量一致
	 */
	void ensureCardIdRows(int n) {
		// In mode "1" it keeps exactly n ID rows, removing from the end or adding new rows. For
		// example, 4 rows with n = 2 removes indexes 3 and 2. In mode "2" it adds one row only
		// when none exist. Mode "0" changes nothing.
		if (!"0"
				.equals(routeDetail.productInfoList.lstRouteSetInfos
						.get(selectedPackageIndex).isNeedCardid)) {
			if ("1".equals(routeDetail.productInfoList.lstRouteSetInfos
					.get(selectedPackageIndex).isNeedCardid)) {
				int childcount = moreIdCardLayout.getChildCount();
				if (childcount > n) {
					for (int i = childcount; i > n; i--) {
						moreIdCardLayout.removeViewAt(i - 1);
					}
				} else if (childcount < n) {
					for (int i = childcount; i < n; i++) {
						View head = LayoutInflater.from(this).inflate(
								R.layout.other_product_item_id, null);
						EditText nameEdit = (EditText) head
								.findViewById(R.id.editIdName);
						EditText noEdit = (EditText) head
								.findViewById(R.id.editIdNo);
						LinearLayout addIdLayout = (LinearLayout) head
								.findViewById(R.id.layoutSelectId);
						if (routeDetail.memberExtraInfo == null
								|| routeDetail.memberExtraInfo
										.getIdCardNameAndIdcard().isEmpty()) {
							addIdLayout.setVisibility(View.GONE);
						} else {
							addIdLayout.setVisibility(View.VISIBLE);
						}
						bindIdSelector(nameEdit, noEdit, addIdLayout);
						moreIdCardLayout.addView(head);
					}
				}
			} else if ("2".equals(routeDetail.productInfoList.lstRouteSetInfos
					.get(selectedPackageIndex).isNeedCardid)) {
				if (moreIdCardLayout.getChildCount() == 0) {
					View head = LayoutInflater.from(this).inflate(
							R.layout.other_product_item_id, null);
					EditText nameEdit = (EditText) head
							.findViewById(R.id.editIdName);
					EditText noEdit = (EditText) head
							.findViewById(R.id.editIdNo);
					LinearLayout addIdLayout = (LinearLayout) head
							.findViewById(R.id.layoutSelectId);
					if (routeDetail.memberExtraInfo == null
							|| routeDetail.memberExtraInfo
									.getIdCardNameAndIdcard().isEmpty()) {
						addIdLayout.setVisibility(View.GONE);
					} else {
						addIdLayout.setVisibility(View.VISIBLE);
					}
					bindIdSelector(nameEdit, noEdit, addIdLayout);
					moreIdCardLayout.addView(head);
				}
			}
		}
	}

	void ensureCardIdRowsFor(View head, int index) {
		// Adds at most one person row per call. Mode "1" adds a row while rows are fewer than the
		// quantity, and mode "2" adds the single shared row once the quantity is positive. The ID
		// mode takes precedence over the name mode.
		if (!"0".equals(otherProducts.get(index).isNeedUserName)
				|| !"0".equals(otherProducts.get(index).isNeedIDCard)) {
			LinearLayout layout = (LinearLayout) head
					.findViewById(R.id.layoutProductPeopleBoby);
			int childcount = layout.getChildCount();
			if ("2".equals(otherProducts.get(index).isNeedIDCard)) {
				if (childcount == 0) {
					if (otherQuantities[index] > 0) {
						addPeopleInfoView(index, layout);
					}
				}
			} else if ("1".equals(otherProducts.get(index).isNeedIDCard)) {
				if (childcount < otherQuantities[index]) {
					addPeopleInfoView(index, layout);
				}
			} else if ("2".equals(otherProducts.get(index).isNeedUserName)) {
				if (childcount == 0) {
					if (otherQuantities[index] > 0) {
						addPeopleInfoView(index, layout);
					}
				}
			} else if ("1".equals(otherProducts.get(index).isNeedUserName)) {
				if (childcount < otherQuantities[index]) {
					addPeopleInfoView(index, layout);
				}
			}

		}
	}

	private void bindPackageHighlight(View parent, final int position2,
			LstRouteSetInfos info) {
		LinearLayout frame = (LinearLayout) parent
				.findViewById(R.id.layoutFrame);
		LinearLayout head = (LinearLayout) parent
				.findViewById(R.id.layoutPackageItemBody);
		LinearLayout tag = (LinearLayout) parent
				.findViewById(R.id.layoutBottomLine);
		TextView title = (TextView) parent
				.findViewById(R.id.textPackageTitle);
		TextView priceTag = (TextView) parent
				.findViewById(R.id.textPackagePriceTag);
		TextView price = (TextView) parent
				.findViewById(R.id.textPackagePrice);
		TextView personNum = (TextView) parent
				.findViewById(R.id.textPackageNum);

		// 选中的内容加上高亮
		if (position2 == selectedPackageIndex) {
			tag.setBackgroundColor(Color.parseColor("#fb7e00"));
			title.setTextColor(Color.parseColor("#fb7e00"));
			priceTag.setTextColor(Color.parseColor("#fb7e00"));
			price.setTextColor(Color.parseColor("#fb7e00"));
			personNum.setTextColor(Color.parseColor("#fb7e00"));
		} else {
			tag.setBackgroundColor(Color.parseColor("#E1E1E1"));
			title.setTextColor(Color.parseColor("#333333"));
			priceTag.setTextColor(Color.parseColor("#333333"));
			price.setTextColor(Color.parseColor("#333333"));
			personNum.setTextColor(Color.parseColor("#333333"));
		}
		// Shows the package's lowest positive price, not the price for the chosen date;
		// bindPackageItem switches to the date price after a date change. Tapping the tile calls
		// selectPackage with its position.
		if (info != null) {
			title.setText(info.RouteSetCode);
			price.setText(getMinPrice(info));
			personNum.setText("/" + info.peopleCount + "人");
			head.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					selectPackage(position2);
				}
			});
		}
	}

	@SuppressWarnings("unchecked")
	private void addBaseProductDetail(ProductInfo product, int position) {
		// Records the same fields as addProductDetail, with the same name fallback and quantity
		// scaling by packageCount, for kind-"2" day groups.
		OrderProductDetail pd = new OrderProductDetail();
		try {
			if (product != null) {
				pd.setTravelActivityCode(product.TravelActivityCode);
				pd.setProductType(product.ProductType);
				pd.setProductID(product.ProductID);
				if (product.ProductName.isEmpty()) {
					pd.setTravelProductName(product.ResName);
				} else {
					pd.setTravelProductName(product.ProductName);
				}
				pd.setTravelProductStyle("");
				pd.setProviderID("");
				pd.setProductUnit(product.addProductRemark);
				pd.setTravelProductOrderQty(multiplyByCount(product.ProductCount));
				pd.setStartUseDate(product.StartUseDate);
				orderJson.getProductList().add(pd);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void showTip(String s) {
		// Shows a single-button tip, used for the zero-invoice-amount case.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("温馨提示");
		builder.setMessage(s);
		builder.setNegativeButton("确定",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				});
		builder.show();
	}

	private void onBackOrExit(boolean firstLoad) {
		// true finishes at once, and false asks through showExitDialog first.
		if (firstLoad) {
			finish();
		} else {
			showExitDialog();
		}
	}

	final String getInvoiceAmount() {
		// The invoice amount is the displayed total minus the invoice fee, so a total of 510 with
		// a fee of 10 gives 500. It is also stored on the order.
		String invoiceAmount = BigDecimalUtil.NumberSubtract(totalPayText.getText().toString(), invoiceFee);
		orderJson.setInvoiceAmt(invoiceAmount);
		return invoiceAmount;
	}

	void setContacterCount(int n) {
		// n counts all guests. The fixed name field is guest 1 and the child rows are guests 2 to
		// n. n = 0 hides the block and n = 1 removes all child rows. Otherwise rows are added or
		// removed until n−1 remain; for example, 3 rows with n = 2 removes indexes 2 and 1,
		// leaving one.
		if (n == 0) {
			contractLayout.setVisibility(View.GONE);
		} else {
			contractLayout.setVisibility(View.VISIBLE);
			if (n == 1) {
				contacterTitleText = (TextView) findViewById(R.id.tv_contacterTitle);
				contacterTitleText.setText("入住人姓名");
				contacterLayout.removeAllViews();
			} else {
				int childcount = contacterLayout.getChildCount();
				if (childcount + 1 > n) {
					for (int i = childcount; i > n - 1; i--) {
						contacterLayout.removeViewAt(i - 1);
					}
				} else if (childcount + 1 < n) {
					contacterTitleText = (TextView) findViewById(R.id.tv_contacterTitle);
					contacterTitleText.setText("入住人姓名1");
					// New rows get view ids and labels that continue the numbering. Starting from
					// no rows with n = 4, this adds ids 1, 2 and 3 labelled as guests 2, 3 and 4.
					for (int i = childcount + 1; i < n; i++) {
						LinearLayout head = (LinearLayout) LayoutInflater.from(
								getApplicationContext()).inflate(
								R.layout.order_contacter_item, null);
						TextView text = (TextView) head
								.findViewById(R.id.tv_contacter);
						text.setText("入住人姓名" + String.valueOf(i + 1));
						if (routeDetail.memberExtraInfo == null
								|| routeDetail.memberExtraInfo
										.getCheckinpersons().isEmpty()) {

							head.findViewById(R.id.layoutSelectHistory)
									.setVisibility(View.GONE);
						} else {
							head.findViewById(R.id.layoutSelectHistory)
									.setVisibility(View.VISIBLE);
						}
						head.setId(i);
						contacterLayout.addView(head);
						EditText nameEdit = (EditText) head
								.findViewById(R.id.et_nameChild);
						LinearLayout addNameLayout = (LinearLayout) head
								.findViewById(R.id.layoutSelectHistory);
						bindNameSelector(nameEdit, addNameLayout);
					}
				}
			}
		}
	}

	private void addPackageCount(String step) {
		// Adds step ("1" or "-1") to the count, refreshes the label and prices, then resizes the
		// guest rows. For example, 2 steps down to 1.
		packageCount = BigDecimalUtil.NumberAdd(step, packageCount);
		refreshPackageCount();
		int price = Integer.parseInt(packageCount);
		int total = cardIdProductCount * price;
		priceHandler.sendMessage(priceHandler.obtainMessage(msgTotalCode, total, price));
	}

	/**
	 * 动态调整其他产品的总价和总利润
	 * 
	 * @param price
	 * @param profit
	 */
	final void addOtherTotals(String price, String profit) {
		// Keeps the add-on price and profit sums current. getTotalPayAmount adds the price sum to
		// the total, and fillOrderContacts sends it as the other-product amount.
		otherProductTotal = BigDecimalUtil.NumberAdd(otherProductTotal, price);
		otherProfitTotal = BigDecimalUtil.NumberAdd(otherProfitTotal, profit);
	}

	void subtractOtherTotals(String price, String profit) {
		otherProductTotal = BigDecimalUtil.NumberSubtract(otherProductTotal, price);
		otherProfitTotal = BigDecimalUtil.NumberSubtract(otherProfitTotal, profit);
	}

	private void setCountdownText(boolean isCounting) {
		// true shows the waiting text while a code request is counting down, and false shows the
		// request prompt.
		if (isCounting) {
			countTimeText.setText("请等待...");
		} else {
			countTimeText.setText("获取验证码");
		}
	}

	final String getTotalPayAmount() {
		// Builds the total as price times count, minus the coupon (floored at 0), minus the gold
		// money, plus insurance, the invoice fee and add-ons. For example, 500×2 = 1000, minus 150
		// coupon = 850, minus 50 gold = 800, plus 10 fee and 30 add-ons = 840. Gold worth more
		// than the remainder is cut back to the whole coins that fit.
		String total = BigDecimalUtil.NumberMultiply(selectDatePrice, packageCount);
		try {
			if ("1".equals(getTravelRouteInfo().isCanUseCoupon)) {
				String couponsMoneyStr = couponDiscount;
				if (Double.parseDouble(couponsMoneyStr) >= Double.parseDouble(total)) {
					total = "0";
				} else {
					total = BigDecimalUtil.NumberSubtract(total, ""+ couponsMoneyStr);
				}
			}
			if ("1".equals(getTravelRouteInfo().isCanUseCoin)) {
				String goldMoneyStr = goldMoney.getText().toString().substring(1);
				if (Double.parseDouble(goldMoneyStr) > Double.parseDouble(total)) {
					String n = BigDecimalUtil.NumberDivide(total,coupons.goldCoinToYuan);
					// The cast truncates, so the coins cover at most the remaining total. The gold
					// input and label are rewritten to match.
					int countGold = (int) Double.parseDouble(n);
					goldNumberInput.setText("" + countGold);
					goldMoney.setText("¥"+ BigDecimalUtil.NumberMultiply(goldNumberInput.getText().toString(),coupons.goldCoinToYuan));
					total = "0";
				} else if (Double.parseDouble(goldMoneyStr) == Double
						.parseDouble(total)) {
					total = "0";
				} else {
					total = BigDecimalUtil.NumberSubtract(total, goldMoneyStr);
				}
			}

			String insuranceStr = tv_insurance.getText().toString();
			if (!insuranceStr.isEmpty()) {
				total = BigDecimalUtil.NumberAdd(total, insuranceStr);
			}
			// 发票的费用
			total = BigDecimalUtil.NumberAdd(total, invoiceFee);
			total = BigDecimalUtil.NumberAdd(total, otherProductTotal);
		} catch (Exception e) {
		}
		return total;
	}

	private String multiplyByCount(String multiplicand) {
		// Scales a per-package quantity by packageCount.
		return BigDecimalUtil.NumberMultiply(packageCount, multiplicand);
	}

	void selectPackage(int position2) {
		// Only a different tile does anything. The old and new tiles are recoloured, the price is
		// looked up for useDay, the count resets to 1, and the add-ons are rebuilt from the new
		// package. A zero price warns that there is no route on that date.
		if (position2 != selectedPackageIndex) {
			int lastIndex = selectedPackageIndex;
			selectedPackageIndex = position2;
			bindPackageHighlight(packageBodyLayout.getChildAt(lastIndex),
					lastIndex, null);
			bindPackageHighlight(packageBodyLayout.getChildAt(position2),
					position2, null);
			packageInfoText
					.setText(routeDetail.productInfoList.lstRouteSetInfos
							.get(selectedPackageIndex).RouteSetDetail);
			selectDatePrice = getRoutePriceForDate(selectedPackageIndex,
					useDay);
			selectedRouteSetId = routeDetail.productInfoList.lstRouteSetInfos
					.get(selectedPackageIndex).RouteSetID;
			// 更换选择的套餐的时候，购买数量需要恢复为1
			packageCount = "1";
			packageInfoText
					.setText(routeDetail.productInfoList.lstRouteSetInfos
							.get(selectedPackageIndex).RouteSetDetail);
			packageAdapter.setData(routeDetail.productInfoList.lstRouteSetInfos
					.get(selectedPackageIndex).productInfoListMerge, useDay);
			packageNumText.setText(packageCount);
			rebuildOtherProducts();
			if (Double.parseDouble(selectDatePrice) == 0) {
				Toast.makeText(this, "所选套餐当前日期没有线路，请选择其他日期",
						Toast.LENGTH_LONG).show();
			}
			refreshPrices();
			sendPackageTotal();
		}
	}

	private boolean containsCommaItem(String list, String item) {
		// Compares exact comma segments, so "A,B" contains "B" but not "Bo".
		String[] segs = list.split(",");
		for (int i = 0; i < segs.length; i++) {
			if (item.equals(segs[i]))
				return true;
		}
		return false;
	}

	final String getTotalWithoutGold() {
		// Builds the same total as getTotalPayAmount but leaves out the gold-coin deduction and
		// the add-on sum.
		String total = BigDecimalUtil.NumberMultiply(selectDatePrice, packageCount);
		try {
			if ("1".equals(getTravelRouteInfo().isCanUseCoupon)) {
				String couponDiscountMoney = couponDiscount;
				if (Double.parseDouble(couponDiscountMoney) >= Double.parseDouble(total)) {
					total = "0";
				} else {
					total = BigDecimalUtil.NumberSubtract(total, ""+ couponDiscountMoney);
				}
			}
			String insuranceStr = tv_insurance.getText().toString();
			if (!insuranceStr.isEmpty()) {
				total = BigDecimalUtil.NumberAdd(total, insuranceStr);
			}
			total = BigDecimalUtil.NumberAdd(total, invoiceFee);
		} catch (Exception e) {
		}
		return total;
	}

	private String getOtherOrderAmount(int index) {
		// Price times quantity for one add-on, or "0" when none are ordered.
		if (otherQuantities[index] > 0) {
			return BigDecimalUtil.NumberMultiply(otherProducts.get(index).otherProductPrice,""+ otherQuantities[index]);
		} else {
			return "0";
		}
	}

	private boolean containsSemicolonItem(String list, String item) {
		// An empty list returns false straight away, so the first ID pair never counts as a
		// duplicate.
		if (list.isEmpty()) {
			return false;
		}
		String[] segs = list.split(";");
		for (int i = 0; i < segs.length; i++) {
			if (item.equals(segs[i]))
				return true;
		}
		return false;
	}

	private String getIdCardsString(int index) {
		// Joins the add-on's ID rows as "name,id" pairs separated by ";", for example "A,1;B,2".
		// It returns an empty string for products without ID rows.
		String idCardsString = "";
		if (Integer.parseInt(otherProducts.get(index).isNeedIDCard) > 0) {
			LinearLayout layout = (LinearLayout) otherBodyLayout.getChildAt(
					index).findViewById(R.id.layoutProductPeopleBoby);
			for (int i = 0; i < layout.getChildCount(); i++) {
				View child = layout.getChildAt(i);
				EditText nameEdit = (EditText) child
						.findViewById(R.id.editIdName);
				EditText idNoEdit = (EditText) child
						.findViewById(R.id.editIdNo);
				if (i > 0) {
					idCardsString += ";";
				}
				idCardsString += nameEdit.getText().toString().trim() + ",";
				idCardsString += idNoEdit.getText().toString().trim();
			}
		}
		return idCardsString;
	}

	final void refreshAll() {
		// Refreshes the total, the invoice amount and both the coupon and gold rows. Errors are
		// dropped. It runs after coupon data loads and after insurance changes.
		try {
			totalPayText.setText(getTotalPayAmount());
			invoicePriceText.setText(getInvoiceAmount());
			setupCoupons();
			setupGoldCoins();
			couponsLayout.invalidate();
		} catch (Exception e) {
			e.getMessage();
		}
	}

	private void fillOrderContacts(String guestNames, String idCards) {
		try {
			// The invoice fields are written here too, trimmed, whether or not invoicing is on.
			// The add-on sum and detail lines are attached last.
			String contactName = contactNameInput.getText().toString().trim();
			orderJson.setOrderContacts(contactName);
			orderJson.setCheckinpersons(guestNames);
			orderJson.setContactsCardid(idCards);
			orderJson.setContactsEmail("");
			orderJson.setOpenid("");

			orderJson.setInvoiceTitle(invoiceTitleInput.getText().toString()
					.trim());
			orderJson.setInvoiceAddress(invoiceAddressInput.getText().toString()
					.trim());
			orderJson.setRecipientName(invoiceContactInput.getText().toString()
					.trim());
			orderJson.setRecipientPhone(invoicePhoneInput.getText().toString()
					.trim());
			orderJson.setOrderRemark(remarkInput.getText().toString().trim());
			orderJson.setOtherProductAmt(otherProductTotal);
			List<TTravelOrderOtherDetail> otherProductList = buildOtherDetails();
			orderJson.setOtherProductList(otherProductList);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取当前线路按数量所需的GoldCoin数量
	 * 
	 * @return
	 */
	final int getGoldCoinsNeeded() {
		// Returns the coins needed to pay the package total after the coupon, truncated to whole
		// coins. For example, 500×1 minus a 100 coupon at 0.1 per coin gives 4000. The plus button
		// stops at this value or at the balance, whichever is lower.
		String coinPrice = BigDecimalUtil.NumberMultiply(packageCount,selectDatePrice);
		if ("1".equals(routeDetail.travelRouteInfo.get(0).isCanUseCoupon)) {
			coinPrice = BigDecimalUtil.NumberSubtract(coinPrice,couponDiscount);
		}
		coinPrice = BigDecimalUtil.NumberDivide(coinPrice,coupons.goldCoinToYuan);
		return (int) (Double.parseDouble(coinPrice));
	}

	private String getOtherNames(int index) {
		// Returns comma-joined names only for add-ons that need names but no ID. Products needing
		// an ID return an empty string here because their names go through getIdCardsString.
		String namesString = "";
		if (Integer.parseInt(otherProducts.get(index).isNeedIDCard) <= 0) {
			if (Integer.parseInt(otherProducts.get(index).isNeedUserName) > 0) {
				LinearLayout layout = (LinearLayout) otherBodyLayout.getChildAt(
						index).findViewById(R.id.layoutProductPeopleBoby);
				for (int i = 0; i < layout.getChildCount(); i++) {
					View child = layout.getChildAt(i);
					EditText nameEdit = (EditText) child
							.findViewById(R.id.editName);
					if (i > 0) {
						namesString += ",";
					}
					namesString += nameEdit.getText().toString().trim();
				}
			}
		}
		return namesString;
	}

	private void setupGoldCoins() {
		try {
			// A negative or zero balance is normalised to "0". The plus button adds one coin while
			// the count is below both the balance and the coins needed, and the minus button never
			// goes below 0.
			if (Integer.parseInt(coupons.goldCoinQty) <= 0) {
				coupons.goldCoinQty = "0";
			}
			if ("1".equals(getTravelRouteInfo().isCanUseCoin)) {
				goldsLayout.setVisibility(View.VISIBLE);
				goldLabel.setText(coupons.goldCoinQty);
				goldPrice.setText(BigDecimalUtil
						.NumberMultiply(coupons.goldCoinQty,
								coupons.goldCoinToYuan));
				setupGoldCoinAmount();
				findViewById(R.id.iv_addGold).setOnClickListener(
						new OnClickListener() {
							public void onClick(View v) {
								String text = goldNumberInput.getText().toString().trim();
								int n = TextUtils.isEmpty(text) ? 0 : Integer.parseInt(text);
								if (n < Integer.parseInt(coupons.goldCoinQty)
										&& n < getGoldCoinsNeeded()) {
									goldNumberInput.setText((n + 1) + "");
								}
							}
						});
				findViewById(R.id.iv_decreaseGold).setOnClickListener(
						new OnClickListener() {
							public void onClick(View v) {
								String text = goldNumberInput.getText().toString().trim();
								int n = TextUtils.isEmpty(text) ? 0 : Integer.parseInt(text);
								if (n > 0)
									n = n - 1;
								goldNumberInput.setText(n + "");
							}
						});
			} else {
				goldNumberInput.setText("0");
				goldsLayout.setVisibility(View.GONE);
			}
		} catch (Exception e) {
		}
	}

	private void setupCoupons() {
		// A couponAmt of "0.00" is shown as no limit. When the member has coupons, tapping the row
		// opens CouponSelectActivity with request code 1122, handled in onActivityResult.
		if ("1".equals(getTravelRouteInfo().isCanUseCoupon)) {
			couponsLayout.setVisibility(View.VISIBLE);
			if ("0.00".equals(getTravelRouteInfo().couponAmt)) {
				couponsLimit.setText("不限制");
			} else {
				couponsLimit.setText(getTravelRouteInfo().couponAmt);
			}
			couponsMoney.setText("¥0");
			if (coupons.couponsData != null) {
				if (coupons.couponsData.size() > 0) {
					withCouponsText.setText("您有" + coupons.couponsData.size()
							+ "张代金券");
					withCouponsText.setVisibility(View.VISIBLE);
					withoutCouponsText.setVisibility(View.GONE);
					couponsRow.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(
									getApplicationContext(),
									CouponSelectActivity.class);
							intent.putExtra("travelRouteCode", travelRouteCode);
							intent.putExtra("couponsData", toCouponMaps(coupons.couponsData));
							startActivityForResult(intent, 1122);
						}
					});
				} else {
					withCouponsText.setVisibility(View.GONE);
					withoutCouponsText.setVisibility(View.VISIBLE);
					couponsMoney.setText("¥0");
				}
			}
		} else {
			couponsMoney.setText("¥0");
		}
	}

	private void fillInvoiceFromMember() {
		// Prefills the invoice inputs from the first ";"-separated saved entry, but only when it
		// has exactly four fields in the order title, recipient, phone, address.
		if (routeDetail.memberExtraInfo == null
				|| StringUtil.isNullOrEmpty(routeDetail.memberExtraInfo
						.getInvoiceInfo())) {
			return;
		}
		String[] allInvoiceInfo = routeDetail.memberExtraInfo.getInvoiceInfo()
				.split(";");
		if (allInvoiceInfo.length > 0) {
			String[] firstInfo = allInvoiceInfo[0].split(",");
			if (firstInfo.length == 4) {
				invoiceAddressInput.setText(firstInfo[3]);
				invoiceTitleInput.setText(firstInfo[0]);
				invoiceContactInput.setText(firstInfo[1]);
				invoicePhoneInput.setText(firstInfo[2]);
			}
		}
	}

	private void setupGoldCoinAmount() {
		// Compares the balance's money value with the package total. At or below the total, the
		// whole balance is applied. Above it, coins are cut to the whole number that covers the
		// total, and goldCoinCount is lowered to match. For example, 5000 coins at 0.1 against a
		// total of 300 gives 3000 coins.
		double total = Double.valueOf(BigDecimalUtil.NumberMultiply(selectDatePrice, packageCount));
		double coinCost = Double.valueOf(BigDecimalUtil.NumberMultiply(
				goldCoinCount, coupons.goldCoinToYuan));
		if (coinCost < total) {
			goldNumberInput.setText(goldCoinCount);
			goldMoney.setText("¥"
					+ BigDecimalUtil.NumberMultiply(goldNumberInput.getText()
							.toString(), coupons.goldCoinToYuan));
			totalPayText.setText(getTotalPayAmount());
			invoicePriceText.setText(getInvoiceAmount());
			addGoldAmountWatcher();
			addGoldWatcher();
		} else if (coinCost == total) {
			goldNumberInput.setText(goldCoinCount);
			goldMoney.setText("¥"
					+ BigDecimalUtil.NumberMultiply(goldNumberInput.getText()
							.toString(), coupons.goldCoinToYuan));
			totalPayText.setText(getTotalPayAmount());
			invoicePriceText.setText(getInvoiceAmount());
			addGoldAmountWatcher();
			addGoldWatcher();
		} else {
			String coinNumString = BigDecimalUtil.NumberDivide(String.valueOf(total),coupons.goldCoinToYuan);
			int coinNum;
			coinNum = (int) Double.parseDouble(coinNumString);
			goldNumberInput.setText("" + coinNum);
			goldMoney.setText("¥"
					+ BigDecimalUtil.NumberMultiply("" + coinNum,coupons.goldCoinToYuan));
			totalPayText.setText(getTotalPayAmount());
			invoicePriceText.setText(getInvoiceAmount());
			addGoldAmountWatcher();
			addGoldWatcher();
			goldCoinCount = goldNumberInput.getText().toString();
		}
	}

	private void addGoldAmountWatcher() {
		// Any change to the gold-money label recomputes the total and the invoice amount.
		goldMoney.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
				totalPayText.setText(getTotalPayAmount());
				invoicePriceText.setText(getInvoiceAmount());
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}
		});
	}

	private void findInsuranceViews() {
		// tv_insurance starts at "0", so the insurance term of every total adds nothing until
		// insurance is set. This runs early in onCreate because later totals read this view.
		findViewById(R.id.layoutMoneyNumber).setVisibility(View.GONE);
		tv_moneyeach = (TextView) findViewById(R.id.tv_moneyeach);
		tv_insurance = (TextView) findViewById(R.id.tv_insurance);
		tv_plusSign = (TextView) findViewById(R.id.tv_plusSign);
		commitLayout = findViewById(R.id.ll_commit);
		commitLayout.setOnClickListener(this);
		callPhoneLayout = findViewById(R.id.ll_callPhone1);
		callPhoneLayout.setOnClickListener(this);
		submitBar = findViewById(R.id.ll_submitbar);
		tv_insurance.setText("0");
	}

	private void setupTitle() {
		findViewById(R.id.iv_back).setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.tv_title);
		// The title reflects the isProductList extra, and initViewsAndData also hides the submit
		// bar in that mode.
		if (isProductList) {
			titleText.setText("产品列表");
		} else {
			titleText.setText("线路-预定");
		}
	}

	private void onClickCommit() {
		// A zero price blocks the commit. With the check-code row hidden the order is submitted
		// directly. Otherwise the code must be four digits, and verifyCheckCode binds the phone
		// and submits once the server accepts it.
		if (Double.parseDouble(selectDatePrice) == 0) {
			Toast.makeText(this, "所选套餐当前日期没有线路，请选择其他日期", Toast.LENGTH_LONG).show();
		} else {
			if (checkCodeLayout.getVisibility() == View.GONE) {
				submitOrder();
			} else if (!checkCodeVerified) {
				Toast.makeText(this, "请输入正确的验证码！", Toast.LENGTH_LONG).show();
				checkCodeInput.requestFocus();
			} else {
				verifyCheckCode();
			}
		}
	}

	private void setupInsurance() {
		View layout = findViewById(R.id.ll_insurances);
		ImageView decrease = (ImageView) findViewById(R.id.iv_decrease1);
		ImageView add = (ImageView) findViewById(R.id.iv_add1);
		tv_number1 = (TextView) findViewById(R.id.tv_number1);

		// The insurance row shows only when the route status is "1" and getInsurances returns a
		// non-empty list. Its total is quantity times (price plus profit), and the buttons change
		// the quantity, floored at 0, then call refreshAll.
		if (getStatusCode().equals("1")) {
			if (getInsurances() != null && getInsurances().size() > 0) {
				layout.setVisibility(View.VISIBLE);
				String number = getInsurances().get(0).InsuranceDefaultQty;
				String unitCost = getInsurances().get(0).ProductPrice;
				String unitProfit = getInsurances().get(0).InsuranceProfit;
				String total = BigDecimalUtil.NumberMultiply(number,BigDecimalUtil.NumberAdd(unitCost, unitProfit));
				tv_insurance.setText(String.valueOf(total));
				tv_number1.setText(number);
				decrease.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						int count = Integer.parseInt(tv_number1.getText().toString());
						if (count > 0) {
							tv_number1.setText(String.valueOf(count - 1));
						}
						tv_insurance.setText(BigDecimalUtil.NumberMultiply(
								tv_number1.getText().toString(),
								BigDecimalUtil.NumberAdd(getInsurances().get(0).ProductPrice,
										getInsurances().get(0).InsuranceProfit)));
						refreshAll();
					}
				});
				add.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						int count = Integer.parseInt(tv_number1.getText().toString());
						tv_number1.setText(String.valueOf(count + 1));
						tv_insurance.setText(BigDecimalUtil.NumberMultiply(
								tv_number1.getText().toString(),
								BigDecimalUtil.NumberAdd(getInsurances().get(0).ProductPrice,
										getInsurances().get(0).InsuranceProfit)));
						refreshAll();
					}
				});
				insuranceCheck
						.setOnCheckedChangeListener(new OnCheckedChangeListener() {
							@Override
							public void onCheckedChanged(
									CompoundButton buttonView, boolean isChecked) {
								refreshAll();
							}
						});
			} else {
				layout.setVisibility(View.GONE);
			}
		} else {
			layout.setVisibility(View.GONE);
		}
	}

	private void addInsuranceDetail() {
		// When an insurance list is available, adds one order line of product type "13" whose
		// quantity and profit follow tv_number1.
		if (getInsurances() != null && getInsurances().size() > 0) {
			OrderProductDetail pd = new OrderProductDetail();
			pd.setTravelActivityCode("");
			pd.setProductType("13");
			pd.setProductID(getInsurances().get(0).InsuranceCode);
			pd.setTravelProductName(getInsurances().get(0).InsuranceName);
			pd.setTravelProductProfit(BigDecimalUtil
					.NumberMultiply(
							getInsurances().get(0).InsuranceProfit,
							tv_number1.getText().toString().trim()));
			pd.setTravelProductStyle("");
			pd.setProviderID("");
			pd.setProductUnit("");
			pd.setTravelProductOrderQty(tv_number1.getText().toString().trim());
			String orderAmount = BigDecimalUtil
					.NumberMultiply(getInsurances().get(0).InsurancePrice,
							tv_number1.getText().toString().trim());
			pd.setStartUseDate(useDay);
			orderJson.getProductList().add(pd);
		}
	}

	private void rebuildOtherProducts() {
		// Resets the add-on sums before the new rows add their default quantities back. Type-"1"
		// items go to the front in their original order, so types [2,1,2,1] for a, b, c, d become
		// b, d, a, c.
		typeOneOtherCount = 0;
		otherProducts.clear();
		otherBodyLayout.removeAllViews();
		otherProductTotal = "0";
		otherProfitTotal = "0";
		if (routeDetail.productInfoList.lstRouteSetInfos
				.get(selectedPackageIndex).lstOtherProducts == null
				|| routeDetail.productInfoList.lstRouteSetInfos
						.get(selectedPackageIndex).lstOtherProducts.size() == 0) {
			otherFrameLayout.setVisibility(View.GONE);
		} else {
			List<OtherProductBean> allOthers = routeDetail.productInfoList.lstRouteSetInfos
					.get(selectedPackageIndex).lstOtherProducts;
			otherQuantities = new int[allOthers.size()];
			for (int i = 0; i < allOthers.size(); i++) {
				if ("1".equals(allOthers.get(i).otherProductType)) {
					otherProducts.add(typeOneOtherCount, allOthers.get(i));
					typeOneOtherCount++;
				} else {
					otherProducts.add(allOthers.get(i));
				}
			}
			otherFrameLayout.setVisibility(View.VISIBLE);
			for (int i = 0; i < otherProducts.size(); i++) {
				View view = createOtherProductView(i);
				otherBodyLayout.addView(view);
			}
		}
	}

	final void loadRouteDetail() {
		// A detail already loaded is reused through message 4 instead of being requested again.
		try {
			if (routeDetail == null) {
				requestRouteDetail(AppState.routeDetailUrl);
			} else {
				priceHandler.sendEmptyMessage(4);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void loadCouponsAndGold() {
		// Checks for an active network before calling the server. On success it stores the coupon
		// data, seeds goldCoinCount from the balance and refreshes everything.
		if (((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo() == null) {
			Toast.makeText(this, R.string.networkFailed, Toast.LENGTH_LONG)
					.show();
		} else {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("memberNo", AppState.getMemberNo());
			HttpUtilsBase.httpPostProgress(AppState.memberCouponsUrl, map, new HttpCallBack() {
				@Override
				public void onSuccess(String s) {
					try {
						coupons = JsonUtils.parseObject(new JSONObject(s),CouponsBean.class);
						goldCoinCount = coupons.goldCoinQty;
						refreshAll();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(Throwable t, String strMsg) {
					Toast.makeText(getApplicationContext(), R.string.networkFailed,
							Toast.LENGTH_LONG).show();
				}
			});
		}
	}

	private void buildProductGroups() {
		// Type "00" products go under "day_1" and type "11" under "day_2", while maxDay tracks the
		// highest day. For example, day 1 "00", day 2 "11" and day 2 "00" produce "1_1", "2_2" and
		// "2_1" with maxDay 2. Start dates are then set for days 1 to maxDay.
		try {
			groupInfoList.clear();
			if (getStatusCode().equals("1")) {
				if (getProductInfos().size() > 0) {
					maxDay = 0;
					for (int i = 0; i < getProductInfos().size(); i++) {
						ProductInfo value = getProductInfos().get(i);
						if (value.ProductType.equals("00")) {
							ArrayList<ProductInfo> list = groupInfoList
									.get(value.TravelActivityDay + "_1");
							if (list == null) {
								list = new ArrayList<ProductInfo>();
								groupInfoList
										.put(value.TravelActivityDay + "_1",
												list);
							}
							list.add(value);
							if (maxDay < Integer
									.parseInt(value.TravelActivityDay)) {
								maxDay = Integer
										.parseInt(value.TravelActivityDay);
							}
						}
						if (value.ProductType.equals("11")) {
							ArrayList<ProductInfo> list = groupInfoList
									.get(value.TravelActivityDay + "_2");
							if (list == null) {
								list = new ArrayList<ProductInfo>();
								groupInfoList
										.put(value.TravelActivityDay + "_2",
												list);
							}
							list.add(value);
							if (maxDay < Integer
									.parseInt(value.TravelActivityDay)) {
								maxDay = Integer
										.parseInt(value.TravelActivityDay);
							}
						}
					}
				}
				for (int i = 1; i <= maxDay; i++) {
					setStartDates(inflater, i);
				}
			} else {
				// A route status other than "1" shows the server's message and groups nothing.
				Toast.makeText(getApplicationContext(), getMessage(),
						Toast.LENGTH_LONG).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void setupRouteViews() {
		// Builds one tile per package, then fills the selected package's details, product list and
		// add-ons, and scrolls that tile into view.
		routeNameText.setText(getTravelRouteInfo().TravelRouteName);

		List<LstRouteSetInfos> infos = routeDetail.productInfoList.lstRouteSetInfos;
		for (int i = 0; i < infos.size(); i++) {
			View view = LayoutInflater.from(this).inflate(
					R.layout.journeyinfo_package_item, null);
			bindPackageHighlight(view, i, infos.get(i));
			packageBodyLayout.addView(view);
		}
		packageInfoText.setText(routeDetail.productInfoList.lstRouteSetInfos
				.get(selectedPackageIndex).RouteSetDetail);
		packageAdapter
				.setData(routeDetail.productInfoList.lstRouteSetInfos
						.get(selectedPackageIndex).productInfoListMerge,useDay);
		rebuildOtherProducts();
		scrollToSelectedPackage();
	}

	private void scrollToSelectedPackage() {
		// Index 0 needs no scroll. post defers the scroll until after layout so that getLeft
		// returns the tile's real position.
		if (selectedPackageIndex > 0) {
			final MyHorizontalScrollView scrollView = (MyHorizontalScrollView) findViewById(R.id.horScrollPackage);
			scrollView.post(new Runnable() {
				@Override
				public void run() {
					View selected = packageBodyLayout.getChildAt(selectedPackageIndex);
					if (selected != null) {
						scrollView.scrollTo(selected.getLeft(), 0);
					}
				}
			});
		}
	}

	private void refreshPackageItems() {
		// Rebinds every tile with the price for the newly chosen date. It assumes the tiles are in
		// the same order as lstRouteSetInfos.
		List<LstRouteSetInfos> infos = routeDetail.productInfoList.lstRouteSetInfos;
		for (int i = 0; i < packageBodyLayout.getChildCount(); i++) {
			View child = packageBodyLayout.getChildAt(i);
			// 更新日期选择
			bindPackageItem(child, i, infos.get(i));
		}
	}

	private void refreshPrices() {
		// 套餐总金额
		String totalPrice = BigDecimalUtil.NumberMultiply(packageCount,selectDatePrice);
		// 是否使用券
		if ("1".equals(getTravelRouteInfo().isCanUseCoupon)) {
			// 选择的代金券
			double selectCoupons = Double.parseDouble(couponSelectedPrice);
			// 套餐使用代金券额度
			double couponsDiscountFinal = Double.parseDouble(couponDiscount);
			// 单份限额乘以份数
			double couponsMaxPrice = Double.valueOf(BigDecimalUtil
					.NumberMultiply(packageCount,
							getTravelRouteInfo().couponAmt));
			double couponPriceTotal = selectCoupons;
			// The discount is capped at the per-package coupon limit times the count. Example:
			// limit 50 with count 3 caps it at 150, so a 200 coupon gives 150 off. When couponAmt
			// is "0.00" the cap is 0, which means no limit.
			if (couponsMaxPrice != 0 && !(couponsMaxPrice > selectCoupons)) {
				couponPriceTotal = couponsMaxPrice;
			}
			if (couponsDiscountFinal != couponPriceTotal) {
				couponDiscount = String.valueOf(couponPriceTotal);
				couponsMoney.setText("￥" + couponDiscount);
			}
			String couponsDiscountStr = couponDiscount;
			if (Double.parseDouble(couponsDiscountStr) >= Double.parseDouble(totalPrice)) {
				totalPrice = "0";
			} else {
				totalPrice = BigDecimalUtil
						.NumberSubtract(totalPrice, ""+ couponsDiscountStr);
			}
		}
		// When the balance covers the whole remaining total, the gold input is set to the whole
		// coins that pay it and focus is cleared. Otherwise the user's coin choice stays.
		if ("1".equals(getTravelRouteInfo().isCanUseCoin) && coupons != null) {
			String couponsPicker = BigDecimalUtil.NumberDivide(totalPrice,coupons.goldCoinToYuan);
			if (Integer.parseInt(goldCoinCount) >= (int) Double.parseDouble(couponsPicker)) {
				goldNumberInput.setText(""+ (int) Double.parseDouble(couponsPicker));
				goldNumberInput.clearFocus();
				goldMoney.setText("¥"+ BigDecimalUtil.NumberMultiply(couponsPicker,coupons.goldCoinToYuan));
			}
		}
		totalPayText.setText(getTotalPayAmount());
		invoicePriceText.setText(getInvoiceAmount());
	}

	private void updateContactOptions() {
		// Each saved-entry shortcut shows only when the member has saved entries of that kind.
		if (routeDetail.memberExtraInfo == null
				|| routeDetail.memberExtraInfo.getOrderContactsInfo().isEmpty()) {
			findViewById(R.id.layoutSelectContact).setVisibility(View.GONE);
		} else {
			findViewById(R.id.layoutSelectContact).setVisibility(View.VISIBLE);
		}
		if (routeDetail.memberExtraInfo == null
				|| routeDetail.memberExtraInfo.getCheckinpersons().isEmpty()) {
			findViewById(R.id.layoutSelectName).setVisibility(View.GONE);
		} else {
			findViewById(R.id.layoutSelectName).setVisibility(View.VISIBLE);
		}
	}

	private void setupTotals() {
		// Writes the first totals after setup and makes the insurance term visible next to the
		// total.
		totalPayText.setText(getTotalPayAmount());
		invoicePriceText.setText(getInvoiceAmount());
		tv_plusSign.setVisibility(View.VISIBLE);
		tv_insurance.setVisibility(View.VISIBLE);
		tv_moneyeach.setText("(保险费)");
	}

	protected void openOtherProductInfo(String name, String itemId) {
		// Opens the add-on's info screen, passing its name and setOtherProductID.
		Intent intent = new Intent(this, OtherProductInfoActivity.class);
		intent.putExtra("title", name);
		intent.putExtra("setOtherProductID", itemId);
		startActivity(intent);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		try {
			// Request 1122 returns a chosen coupon, whose amount and id go through applyCoupon and
			// its cap. Request 1 returns a new date and price, which refresh the tiles, totals and
			// guest rows.
			if (requestCode == 1122 && resultCode == RESULT_OK) {
				String couponsMoneyMaxs = data.getStringExtra("tempcoupon");
				String couponsMoneyReallys = data.getStringExtra("couponPrice");
				String couponsSelect = data.getStringExtra("couponSelect");
				applyCoupon(couponsMoneyMaxs, couponsMoneyReallys,
						couponsSelect);
			}
			if (requestCode == 1 && resultCode == RESULT_OK) {
				useDay = data.getStringExtra("selectDate");
				selectDatePrice = data.getStringExtra("selectDatePrice");
				selectDateText.setText(useDay);
				refreshPackageItems();
				refreshPrices();
				sendPackageTotal();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		try {
			// The keyboard is hidden before any action. Exceptions from the actions are printed
			// rather than passed up.
			hideKeyboard(v);
			Intent intent = new Intent();
			switch (v.getId()) {
			case R.id.iv_back:
				onBackOrExit(false);
				break;
			case R.id.ll_callPhone1: {
				final AlertDialog dialog = new AlertDialog.Builder(this).create();
				dialog.show();
				View dialogView = LayoutInflater.from(getApplicationContext())
						.inflate(R.layout.service_call, null);
				Button okButton = (Button) dialogView.findViewById(R.id.br_ok);
				okButton.setBackgroundColor(-37632);
				okButton.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						startActivity(new Intent(Intent.ACTION_DIAL,
								Uri.parse("tel:4000000000")));
					}
				});
				Button cancelButton = (Button) dialogView.findViewById(R.id.br_cancel);
				cancelButton.setBackgroundColor(-7829368);
				cancelButton.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						dialog.dismiss();
					}
				});
				dialog.getWindow().setContentView(dialogView);
				break;
			}
			case R.id.ll_commit:
				onClickCommit();
				break;
			case R.id.getCheckCode:
				requestCheckCode();
				break;
			case R.id.layoutEmpty:
				if (!emptyLoaded) {
					loadRouteDetail();
				}
				break;
			case R.id.orderNotice:
				// Opens the notice screen with the full, unsplit notice text.
				if (array.length>0) {
					if (array.length == 1) {
						String first = array[0];
					} else if (array.length == 2) {
						String first = array[0];
						String second = array[1];
					} else if (array.length == 3) {
						String first = array[0];
						String second = array[1];
						String third = array[2];
					}
					Intent intent1 = new Intent(this,
					OrderNoticeActivity.class);
					intent1.putExtra("checkInTitle", noticeText);
					startActivity(intent1);
				}
				break;
			case R.id.imageInvoice:
				// Flips the invoice switch, and setInvoiceEnabled then applies or clears the fee.
				invoiceEnabled = !invoiceEnabled;
				setInvoiceEnabled(invoiceEnabled);
				break;
			case R.id.layoutSelectInvoice:
				showInvoiceDialog();
				break;
			case R.id.image_decrease:
				// The minus button works only above 1, so the package count never drops below 1.
				if (Integer.parseInt(packageCount) > 1) {
					addPackageCount("-1");
				}
				break;
			case R.id.image_add:
				addPackageCount("1");
				break;
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Views are bound in an order the watchers depend on. Insurance views come first because
		// totals read tv_insurance, and invoice views come before contacts because the prefilled
		// mobile number triggers setCountdownText.
		setContentView(R.layout.reserve_all_package_activity);
		MyApplication.getInstance().addActivity(this);
		inflater = getLayoutInflater();
		isProductList = getIntent().getBooleanExtra("isProductList", false);
		isCalendar = getIntent().getBooleanExtra("isCalendar", false);
		try {
			travelRouteCode = getIntent().getStringExtra("travelRouteCode");

			useDay = getIntent().getStringExtra("selectDate");
			selectDatePrice = getIntent().getStringExtra("selectDatePrice");
			useRouteSetId = getIntent().getBooleanExtra("useRouteSetId", false);
			if (useRouteSetId)
				selectedRouteSetId = getIntent().getStringExtra("routeSetId");

			setupTitle();
			findInsuranceViews();
			findRouteViews();
			findEmptyView();
			findInvoiceViews();
			findContactViews();
			findPackageViews();
			findRemarkView();
			findOtherViews();
			loadRouteDetail();
			inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			getWindow().getDecorView().setOnTouchListener(new OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					hideKeyboard(v);
					return false;
				}
			});
			// Registers with EventBus so onEvent can close this screen when the matching string
			// event is posted.
			EventBus.getDefault().register(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			// Unregisters from EventBus so it stops delivering events to this finished activity.
			// Failures are ignored.
			EventBus.getDefault().unregister(this);
		} catch (Exception e) {
		}
	}

	public void onEvent(String str) {
		// Finishes the screen only for the "WX_PAY" string and ignores other strings.
		if (str.equals("WX_PAY")) {
			finish();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		hideKeyboard(view);
		switch (parent.getId()) {
		case R.id.listViewPackageProduct:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled;
		// The back key always goes through the exit confirmation instead of closing at once, and
		// returning true consumes it.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onBackOrExit(false);
			handled = true;
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}
}
