/*
 * Runs the booking screen for a travel route: it loads the route detail into one of two response
 * models, groups ticket and room products by day, and renders one section per day with count
 * buttons that adjust prices. Prices are kept as text in views: tv_moneyNumber holds the base
 * amount, totalPayText the amount after invoice fee, gold and coupon deductions, and goldMoney and
 * couponMoney show "¥"-prefixed amounts that are parsed back by dropping the first character. On
 * commit, prepareOrder turns productGroups and insurance into an OrderToJsonBean, fills member and
 * contact data, and opens OrderDetailActivity. The init methods in onCreate must bind the views
 * before loadOrderData runs, and every getter picks its source from useRouteSetId.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvavan.ziyouhui.AppState;
import com.melvavan.ziyouhui.MyApplication;
import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.activity.login.LoginActivityNew;
import com.melvavan.ziyouhui.defineview.CustomGridViewNoClick;
import com.melvavan.ziyouhui.defineview.calendar.StringUtil;
import com.melvavan.ziyouhui.model.BookInBean;
import com.melvavan.ziyouhui.model.CouponsBean;
import com.melvavan.ziyouhui.model.CouponsMemberBean;
import com.melvavan.ziyouhui.model.InsuranceInfo;
import com.melvavan.ziyouhui.model.OrderProductDetail;
import com.melvavan.ziyouhui.model.OrderToJsonBean;
import com.melvavan.ziyouhui.model.ProductInfo;
import com.melvavan.ziyouhui.model.RouteDetailAllBookBean;
import com.melvavan.ziyouhui.model.TravelRouteInfoBean;
import com.melvavan.ziyouhui.utils.BigDecimalUtil;
import com.melvavan.ziyouhui.utils.CountTimeThread;
import com.melvavan.ziyouhui.utils.DateUtils;
import com.melvavan.ziyouhui.utils.HttpUtilsBase;
import com.melvavan.ziyouhui.utils.SharePrefUtil;
import com.melvavan.ziyouhui.utils.ValidateUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 订单预订界面
 */
public class ReserveAllActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {
	
	// 手机号码正则模式
	static final Pattern mobilePattern = Pattern.compile("^((1[0-9]))\\d{9}$");
	
	// UI组件
	View noticeView;
	/**
	 * Lines of the order notice, split on "<br/>" in renderRouteDetail; null until a route detail
	 * has been rendered.
	 */
	private String[] noticeLines;
	/**
	 * Route data read by the getters below when useRouteSetId is false; loadOrderData fetches only
	 * while both this and routeDetailBook are null.
	 */
	BookInBean bookInfo;
	/**
	 * Route data read by the getters when useRouteSetId is true; its route-set list is indexed by
	 * selectedRouteIndex.
	 */
	RouteDetailAllBookBean routeDetailBook;
	/**
	 * Overwritten for each room row in addProductViews, so it holds the price of the last room
	 * rendered.
	 */
	private String hotelTotalPrice;
	/**
	 * Overwritten for each ticket row in addProductViews, so it holds the price of the last ticket
	 * rendered.
	 */
	private String ticketTotalPrice;
	int groupCount;
	private View couponLayout;
	private View couponEntryLayout;
	private View goldLayout;
	private TextView goldLabel;
	EditText goldNumberInput;
	TextView goldMoney;
	TextView couponMoney;
	private TextView couponLimitText;
	private TextView withCouponsText;
	private TextView withoutCouponsText;
	TextView totalPayText;
	EditText nameInput;
	EditText contactNameInput;
	EditText mobileInput;
	private LinearLayout contacterContainer;
	private String residentName;
	private String contactName;
	private TextView contacterTitle;
	/**
	 * Read from the "isProductList" intent extra; it picks the title text, and the back button
	 * clears it before finishing.
	 */
	boolean isProductList;
	boolean isCalendar;
	String routeCodeBackup;
	/**
	 * Route code sent in the route-detail request and copied into the order as TravelRouteCode.
	 */
	String routeCode;
	/**
	 * Start date from the intent, in "yyyy-MM-dd" form; addProductViews parses it with that
	 * pattern to date later days.
	 */
	private String selectedDate;
	/**
	 * Initial base price, placed into tv_moneyNumber by initPriceViews.
	 */
	private String selectedDatePrice;
	RelativeLayout emptyLayout;
	private LinearLayout packageSelectLayout;
	private CustomGridViewNoClick packageGrid;
	private RouteSetAdapter packageAdapter;
	/**
	 * Highest TravelActivityDay among ticket and room products; renderRouteDetail draws one
	 * section per day from 1 to this value.
	 */
	private int maxDayIndex;
	/**
	 * Full notice text passed to OrderNoticeActivity; noticeLines is derived from it.
	 */
	private String orderNoticeText;
	private View invoiceLayout;
	private View invoiceDivider;
	private View invoiceContactLayout;
	private View invoicePhoneLayout;
	private View invoiceTitleLayout;
	private ImageView invoiceSwitch;
	private TextView invoiceStatusText;
	private LinearLayout invoiceBody;
	TextView invoicePriceText;
	TextView invoiceSendPriceText;
	private EditText invoiceAddressInput;
	private EditText invoiceTitleInput;
	private EditText invoiceContactInput;
	private EditText invoicePhoneInput;
	EditText checkCodeInput;
	private TextView countTimeText;
	private View checkCodeLayout;
	private CountTimeThread countTimer;
	private CheckBox insuranceSwitch;
	private TextView insuranceDescText1;
	private TextView insuranceDescText2;
	private TextView insuranceDescText3;
	protected boolean flag;
	private View homeButton;
	private TextView titleText;
	public LinearLayout ll_orderDetails;
	private ImageView homeIcon;
	private TextView routeNameText;
	private TextView selectDateText;
	private View commitButton;
	private View callPhoneButton;
	View submitBar;
	private LayoutInflater inflater;
	private ImageView productPicView;
	public TextView tv_insurance;
	public ImageView tv_moneyDetail;
	public TextView tv_moneyNumber;
	public TextView tv_moneyeach;
	public TextView tv_number1;
	public TextView tv_plusSign;
	private TextView hotelRoomModeText;
	private TextView hotelBedModeText;
	private TextView hotelNameText;
	private TextView hotelRoomNameText;
	/**
	 * Member coupon data: gold coin count, coin-to-yuan rate and the coupon list that
	 * updateGoldAmount and updateCouponViews read.
	 */
	CouponsBean coupons;
	/**
	 * Holds the day sections and product rows; renderRouteDetail empties it before adding them
	 * again.
	 */
	LinearLayout productContainer;
	
	/**
	 * Code type stored with the countdown record in startCountdown.
	 */
	private final String codeType = "regist";
	/**
	 * countdownSeconds is the 120-second wait given to CountTimeThread; tryRequestCode refuses new
	 * requests while that timer reports running.
	 */
	private final int modeSix = 6, modeSeven = 7, modeEight = 8, modeNine = 9,
						countdownSeconds = 120;
	/**
	 * Exactly four digits, anchored at both ends.
	 */
	final Pattern codePattern = Pattern.compile("^\\d{4}$");  // 4 digits check code pattern
	Matcher matcher = null;
	
	// main variables
	boolean isMobileValid = false, isSubmitting = false;
	/**
	 * showTicketLayout stays false here, so initInvoiceViews hides the ticket layout;
	 * isInvoiceEnabled is toggled by the invoice switch.
	 */
	private boolean showTicketLayout = false, isInvoiceEnabled = false;
	/**
	 * Must be true before onClickCommit submits the code when the check-code layout is visible.
	 */
	boolean isCodeVerified = false;
	/**
	 * One order object is reused across commits; prepareOrder gives it a fresh product list each
	 * time so earlier items are not repeated.
	 */
	OrderToJsonBean orderJson = new OrderToJsonBean();
	/**
	 * Member coupon id taken from the coupon picker result in applyCoupon and sent as
	 * MemberCouponID.
	 */
	String couponId = "";
	/**
	 * Set by applyCoupon, then overwritten in prepareOrder with gold plus coupon deductions before
	 * it goes into the order.
	 */
	private String couponAmount = "0";
	/**
	 * Number of gold coins applied, taken from goldNumberInput in updateGoldAmount and sent as
	 * GoldcoinQty.
	 */
	String goldCoinUsed = "0";
	/**
	 * Snapshot of totalPayText taken in prepareOrder and sent as the order total.
	 */
	private String totalOrderPrice = "0";
	/**
	 * Key is "<day>_<kind>", kind 1 for tickets (ProductType "00") and 2 for rooms ("11"); for
	 * example "3_2" holds the rooms of day 3.
	 */
	private Map<String, ArrayList<ProductInfo>> productGroups = new HashMap<String, ArrayList<ProductInfo>>();
	/**
	 * Guards the empty-layout tap so a reload is not started while one is in progress.
	 */
	boolean isLoading = false;
	/**
	 * Index into the route-set list, the travel-route list and the insurance list alike; changed
	 * by tapping a package in the grid.
	 */
	int selectedRouteIndex = 0;
	/**
	 * Route set requested through the intent; findRouteSetIndex looks it up to choose the initial
	 * package.
	 */
	private String routeSetId = "";
	/**
	 * Chooses the data source for every getter and the detail URL in loadOrderData.
	 */
	boolean useRouteSetId = false;
	/**
	 * "0" while the invoice is off, otherwise the value of getInvoiceFee; getPayableTotal and
	 * updateTotalPay both read it.
	 */
	private String invoiceFee = "0";
	/**
	 * Receives messages from this class (1, 3 and 4) and from CountTimeThread.
	 */
	Handler handler = new ReserveAllHandler(this);
	public boolean isClickTrue = false;

	/**
	 * 启动短信验证码倒计时提示
	 */
	final void startCountdown() {
		// 显示倒计时器&设置获取验证码按钮文本
		countTimeText.setVisibility(View.VISIBLE);
		// Shows the waiting text while the countdown runs.
		setCodeButtonText(true);
		// 把开始获取验证码的信息保存到DB
		CountTimeThread.writeTimesInfoToDB(ReserveAllActivity.this, mobileInput.getText().toString(), codeType);
		// countTimer is the object tryRequestCode asks through IsRunning whether the wait is still
		// active.
		countTimer = new CountTimeThread(handler, 3, countdownSeconds,
				ReserveAllActivity.this);
		countTimer.start();
	}
	
	/**
	 * 检查填写的信息并打开订单详情
	 */
	private void SubmitOrder(){
		// Any exception here is printed and swallowed, so the screen stays open with no order
		// started.
		try {
			// A current user is required; the toast asks for a verification code because that flow
			// binds the member.
			if(AppState.currentUser==null){
				Toast.makeText(getApplicationContext(), "亲！请获取验证码", Toast.LENGTH_SHORT).show();
				return;
			}
			
			// Builds the comma-separated resident list: the main name, then each extra row in
			// order; for example "A" with rows "B" and "C" gives "A,B,C".
			String residents = nameInput.getText().toString().trim();
			if(contacterContainer.getChildCount()>0){
				residents += ",";
				for(int i=0;i<contacterContainer.getChildCount();i++){
					EditText nameText = (EditText)contacterContainer.getChildAt(i).findViewById(R.id.et_nameChild);
					TextView textView = (TextView)contacterContainer.getChildAt(i).findViewById(R.id.tv_contacter);
					// An empty extra row stops submission and the toast names that row by its
					// title.
					if(TextUtils.isEmpty(nameText.getText().toString().trim())){
						Toast.makeText(this, textView.getText().toString()+"为空！",Toast.LENGTH_LONG).show();
						return;
					}else{
						if(i == (contacterContainer.getChildCount()-1)){
							residents+=nameText.getText().toString().trim();
						}else{
							residents+=nameText.getText().toString().trim()+",";
						}
					}
				}
			}
			
			residentName = nameInput.getText().toString().trim();
			contactName = contactNameInput.getText().toString().trim();
			String mobileTxt = mobileInput.getText().toString().trim();
			// Resident, mobile and contact names are all required; otherwise the else branch
			// reports the first missing one, checking mobile, then contact, then resident.
			if(TextUtils.isEmpty(residentName)==false && TextUtils.isEmpty(mobileTxt) ==false
					&& TextUtils.isEmpty(contactName) ==false){
				// With the invoice on, address, title, recipient and recipient phone are checked
				// in that order before any are stored.
				if(isInvoiceEnabled){
					if(TextUtils.isEmpty(invoiceAddressInput.getText().toString())){
						
						Toast.makeText(this, "发票地址不能为空", Toast.LENGTH_SHORT).show();
						return;
					}
					if(TextUtils.isEmpty(invoiceTitleInput.getText().toString())){
						Toast.makeText(this, "发票抬头不能为空", Toast.LENGTH_SHORT).show();
						return;
					}
					if(TextUtils.isEmpty(invoiceContactInput.getText().toString())){
						Toast.makeText(this, "发票接收联系人不能为空", Toast.LENGTH_SHORT).show();
						return;
					}
					if(TextUtils.isEmpty(invoicePhoneInput.getText().toString())){
						Toast.makeText(this, "发票接收联系人电话不能为空", Toast.LENGTH_SHORT).show();
						return;
					}
					
					orderJson.setInvoiceAddress(invoiceAddressInput.getText().toString());
					orderJson.setInvoiceTitle(invoiceTitleInput.getText().toString());
					orderJson.setRecipientName(invoiceContactInput.getText().toString());
					orderJson.setRecipientPhone(invoicePhoneInput.getText().toString());
					
					// Saved values are read back by initInvoiceViews and setInvoiceEnabled to
					// prefill the invoice fields next time.
					SharePrefUtil.saveString(this, "distoryName", contactNameInput.getText().toString());
					SharePrefUtil.saveString(this, "distoryMobile", mobileInput.getText().toString());
					SharePrefUtil.saveString(this, "distoryAddress", invoiceAddressInput.getText().toString());
					SharePrefUtil.saveString(this, "distoryAddressTitle", invoiceTitleInput.getText().toString());
					
				}else{
					// Without an invoice only the contact name and mobile are remembered.
					SharePrefUtil.saveString(this, "distoryName", contactNameInput.getText().toString());
					SharePrefUtil.saveString(this, "distoryMobile", mobileInput.getText().toString());
				}
				
				// fillOrderInfo runs after fillOrderJson, so its values (such as the blank contact
				// email) replace the earlier ones.
				fillOrderInfo(residents);
				// The whole order object travels to OrderDetailActivity as a serializable extra
				// under "orderToJsonBean".
				Intent orderIntent = new Intent(getApplicationContext(), OrderDetailActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("orderToJsonBean",orderJson);
				orderIntent.putExtras(bundle);
				startActivity(orderIntent);
			} else {
				if(TextUtils.isEmpty(mobileTxt)){
					Toast.makeText(this, "手机号码不能为空", Toast.LENGTH_SHORT).show();
					return;
				}
				
				if(TextUtils.isEmpty(contactName)){
					Toast.makeText(this, "联系人不能为空", Toast.LENGTH_SHORT).show();
					return;
				}
				
				if(TextUtils.isEmpty(residentName)){
					Toast.makeText(this, "入住人不能为空", Toast.LENGTH_SHORT).show();
					return;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 申请获取短信验证码
	 */
	private void tryRequestCode() {
		// Checks run in order: a valid mobile first, then a running countdown, and only then the
		// request.
		if(!isMobileValid){
			Toast.makeText(getBaseContext(), "请填写正确的手机号码！", Toast.LENGTH_LONG).show();
		}else if(countTimer!=null && countTimer.IsRunning()){
			Toast.makeText(getBaseContext(), "请不要在两分钟内频繁申请验证码！", Toast.LENGTH_LONG).show();
		}else{
			requestVerifyCode();
		}
	}
	
	/**
	 * 请求服务器下发验证码
	 */
	private void requestVerifyCode(){
		// Posts the trimmed mobile number with code type "1"; DataLoadCallback handles the reply.
		HashMap<String, String> requestParams = new HashMap<String, String>();
		requestParams.put("mobilePhone", mobileInput.getText().toString().trim());
		requestParams.put("codeType", "1");
		HttpUtilsBase.httpPostProgress(AppState.mobilePhoneMsgCodeUrl, requestParams, new DataLoadCallback(this));
	}
	
	/**
	 * 提交短信验证码并绑定手机号
	 */
	private void submitVerifyCode() {
		// Reads AppState.currentUser.memberInfo without a null check, so a member must be present
		// when this runs.
		HashMap<String, String> requestParams = new HashMap<String, String>();
		requestParams.put("memberNo", AppState.currentUser.memberInfo.MemberNo);
		requestParams.put("mobilePhone", mobileInput.getText().toString().trim());
		requestParams.put("code", checkCodeInput.getText().toString().trim());
		// Current time in milliseconds, sent as "tick".
		requestParams.put("tick", System.currentTimeMillis() + "");
		HttpUtilsBase.httpPostProgress(AppState.bindMemberPhoneUrl, requestParams, new LoginCallback2(this));
	}
	
	/**
	 * get order status code
	 */
	private String getStatusCode(){
		// Like the getters below, reads routeDetailBook in route-set mode and bookInfo otherwise.
		return useRouteSetId ? routeDetailBook.statusCode : bookInfo.statusCode;
	}
	
	/**
	 * get insurance information
	 */
	final List<InsuranceInfo> getInsuranceInfos(){
		// Route-set mode has no insurance list, so callers test for null before use.
		return useRouteSetId ? null : bookInfo.insuranceInfo;
	}
	
	/**
	 * get travel route information
	 */
	private TravelRouteInfoBean getTravelRouteInfo(){
		// An empty travel-route list yields a new empty bean instead of an index error.
		return useRouteSetId ? 
				(routeDetailBook.travelRouteInfo.size() == 0 ? 
						new TravelRouteInfoBean() : routeDetailBook.travelRouteInfo.get(selectedRouteIndex)) 
				: bookInfo.travelRouteInfo;
	}
	
	/**
	 * get isPromotion
	 */
	final String getIsPromotion(){
		return useRouteSetId ? routeDetailBook.productInfoList.isPromotion : bookInfo.isPromotion;
	}
	
	/**
	 * get order message
	 */
	private String getMsg(){
		return useRouteSetId ? routeDetailBook.msg : bookInfo.msg;
	}
	
	/**
	 * get product info list
	 */
	private List<ProductInfo> getProductList(){
		// An empty route-set list yields an empty product list, so renderRouteDetail draws no
		// products.
		return useRouteSetId ? 
				(routeDetailBook.productInfoList.lstRouteSetInfos.size() == 0 ? 
						new ArrayList<ProductInfo>() : routeDetailBook.productInfoList.lstRouteSetInfos.get(selectedRouteIndex).productInfoList) 
				: bookInfo.productInfoList;
	}
	
	/**
	 * get order normal tip
	 */
	private String getOrderNotice(){
		return useRouteSetId ? routeDetailBook.productInfoList.OrderNotice : bookInfo.travelRouteSetBaseInfo.OrderNotice;
	}
	
	/**
	 * get invoice fee
	 */
	final String getInvoiceFee(){
		// The fee comes from the server in route-set mode and is fixed at "10" otherwise.
		return useRouteSetId ? routeDetailBook.productInfoList.invoidFee : "10";
	}
	
	/**
	 * get total pay price without the invoice fee
	 */
	final String getPayableTotal(){
		// Total minus the invoice fee; for example a total of 210 with fee 10 gives 200, shown in
		// invoicePriceText.
		return BigDecimalUtil.NumberSubtract(totalPayText.getText().toString(), invoiceFee);
	}
	
	/**
	 * refresh price information
	 */
	final void refreshPrices() {
		// 重新设置总价
		totalPayText.setText(tv_moneyNumber.getText().toString());
		invoicePriceText.setText(getPayableTotal());
		// The base price at this moment is handed on to the gold coin watcher.
		double goldAmount = Double.valueOf(tv_moneyNumber.getText().toString());
		// Resets the coupon display to ¥0 before gold coins are applied.
		updateCouponViews();
		watchCouponMoney();
		updateGoldCoin(goldAmount);
		couponLayout.invalidate();
	}
	
	/**
	 * update product total price
	 */
	private void updateTotalPay(boolean isAdd) {
		// With the fee, for example base 200, fee 10, gold "¥15" and coupon "¥20" gives
		// 200+10-15-20 = 175; substring(1) drops the currency sign, so both texts must start with
		// it.
		if(isAdd){
			// The total is rebuilt from tv_moneyNumber plus the fee, less the gold and coupon
			// amounts shown in goldMoney and couponMoney.
			totalPayText.setText(BigDecimalUtil.NumberSubtract(BigDecimalUtil.NumberSubtract(BigDecimalUtil.NumberAdd(tv_moneyNumber.getText().toString(), invoiceFee), goldMoney.getText().toString().substring(1)), couponMoney.getText().toString().substring(1)));
		}else{
			// Without the invoice, the same sum is made without the fee.
			totalPayText.setText(BigDecimalUtil.NumberSubtract(BigDecimalUtil.NumberSubtract(tv_moneyNumber.getText().toString(), goldMoney.getText().toString().substring(1)), couponMoney.getText().toString().substring(1)));
		}
		
		invoicePriceText.setText(getPayableTotal());
	}
	
	/**
	 * increase product count, update product price
	 */
	private int increaseCount(TextView countView,String price){
		// The count text must hold an integer or parseInt throws, which the click handler catches.
		int oldCount = Integer.parseInt(countView.getText().toString().trim());
		int countNumber = oldCount;
		
		// Counts stop at 100; at the cap the count and prices stay unchanged.
		if(oldCount < 100){
			countNumber = oldCount + 1;
		}else{
			Toast.makeText(getApplicationContext(), "不能超过100个", Toast.LENGTH_SHORT).show();
		}
		
		countView.setText(String.valueOf(countNumber));
		String ticketPrice = tv_moneyNumber.getText().toString().trim();
		// Prices move only when the count changed and the unit price is positive; for example
		// count 2, price 80 and base 300 become count 3, base 380, and the total rises by 80.
		if(oldCount < 100 && Double.parseDouble(price) > 0){
			ticketPrice = BigDecimalUtil.NumberAdd(ticketPrice, price);
			totalPayText.setText(BigDecimalUtil.NumberAdd(totalPayText.getText().toString(), price));
			invoicePriceText.setText(getPayableTotal());
		}
		// tv_moneyNumber keeps the base price without the invoice fee.
		tv_moneyNumber.setText(ticketPrice);
		
		return countNumber;
	}
	
	/**
	 * decrease product count, update product price
	 * productType -> 1 room
	 * productType -> 2 ticket
	 */
	final int decreaseCount(TextView countView,String price,String minCount,int productType){
		// For rooms (type 1) the floor is minCount, the count the row started with; for tickets
		// (type 2) the floor is 0.
		int oldCount = Integer.parseInt(countView.getText().toString().trim());
		int countNumber = oldCount;
		if(productType == 1){
			if(oldCount > Integer.parseInt(minCount)){
				countNumber = oldCount - 1;
			}else{
				String info = String.format("至少为%s", minCount);
				Toast.makeText(getApplicationContext(), info, Toast.LENGTH_SHORT).show();
			}
		}else if(productType == 2){
			if(oldCount > 0){
				countNumber = oldCount - 1;
			}else{
				String info = String.format("已经为%s", 0);
				Toast.makeText(getApplicationContext(), info, Toast.LENGTH_SHORT).show();
			}
		}
		
		countView.setText(String.valueOf(countNumber));
		String ticketPrice = tv_moneyNumber.getText().toString().trim();
		// Uses the same floor as above, so prices drop only when a unit was actually removed.
		if(oldCount > (productType==1?Integer.parseInt(minCount):0) && Double.parseDouble(price) > 0){
			ticketPrice = BigDecimalUtil.NumberSubtract(ticketPrice, price);
			totalPayText.setText(BigDecimalUtil.NumberSubtract(totalPayText.getText().toString(), price));
			invoicePriceText.setText(getPayableTotal());
		}
		// tv_moneyNumber keeps the base price without the invoice fee.
		tv_moneyNumber.setText(ticketPrice);
		
		return countNumber;
	}
	
	/**
	 * update gold coin information
	 */
	private void updateGoldCoin(double goldAmount){
		try {
			// A zero or negative coin count is shown and used as "0".
			if(Integer.parseInt(coupons.goldCoinQty) <= 0) coupons.goldCoinQty = "0";
			
			// The gold section appears only when the route's isCanUseCoin is "1"; otherwise the
			// input is forced to "0" and hidden.
			if("1".equals(getTravelRouteInfo().isCanUseCoin)){
				goldLayout.setVisibility(View.VISIBLE);
				goldLabel.setText("当前金币：" + coupons.goldCoinQty + "个");
				updateGoldAmount(goldAmount);
				
				// 金币增加的点击事件
				findViewById(R.id.iv_addGold).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						try {
							String temp = goldNumberInput.getText().toString().trim();
							if(TextUtils.isEmpty(temp)){
								temp = "0";
							}
							goldNumberInput.setText(String.valueOf(Integer.parseInt(temp) + 1));
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
				
				// 金币减少的点击事件
				findViewById(R.id.iv_decreaseGold).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						try {
							String temp = goldNumberInput.getText().toString().trim();
							if(TextUtils.isEmpty(temp)){
								temp = "0";
							}
							goldNumberInput.setText(String.valueOf(Integer.parseInt(temp) - 1));
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
			}else{
				goldNumberInput.setText("0");
				goldLayout.setVisibility(View.GONE);
			}
		} catch (Exception e) {}
	}
	
	/**
	 * update contacter views
	 */
	void updateContacterViews(int addCount) {
		// addCount is the total number of residents; the container holds addCount-1 extra rows,
		// because the first resident has its own field.
		if(addCount < 2) {
			// remove contacter views
			contacterContainer.removeAllViews();
		}else{
			int exitCount = contacterContainer.getChildCount();
			// Shrinking removes from the end; for example 3 rows and addCount 2 removes indices 2
			// and 1, leaving one row.
			if((exitCount+1) > addCount ){         //数量减少
				for(int i=exitCount;i>(addCount-1);i--){
					contacterContainer.removeViewAt(i-1);
				}
			}else if((exitCount+1) < addCount){      //数量增加
				contacterTitle = (TextView) findViewById(R.id.tv_contacterTitle);
				contacterTitle.setText("入 住 人1");
				for(int i=exitCount+1;i<addCount;i++){
					// Each new row gets a watcher so that edits to its name are handled like the
					// main name field.
					LinearLayout contetarLayout = (LinearLayout)LayoutInflater.from(getApplicationContext()).inflate(R.layout.order_contacter_item, null);
					TextView tempTitle = (TextView) contetarLayout.findViewById(R.id.tv_contacter);
					tempTitle.setText("入 住 人"+(i+1));
					contetarLayout.setId(i);
					contacterContainer.addView(contetarLayout);
					EditText nameText = (EditText)contetarLayout.findViewById(R.id.et_nameChild);
					watchContacterName(nameText);
				}
			}
		}
	}
	
	/**
	 * add tickets or hotels to the reserve information
	 */
	private void addProductViews(LayoutInflater inflater2, int currentDay) {
		try {
			// Tickets for the day are added before rooms, and both lists may be missing for a day.
			List<ProductInfo> tickets = productGroups.get(currentDay + "_1");
			List<ProductInfo> rooms = productGroups.get(currentDay + "_2");
			if(tickets != null) {
				for (int c1 = 0; c1 < tickets.size(); c1++) {
					ProductInfo ticket = tickets.get(c1);
					//门票信息
					LinearLayout productLayout = (LinearLayout) inflater2.inflate(R.layout.reservefragment_listview_item, null);
					TextView productNameText = (TextView) productLayout.findViewById(R.id.tv_ticketProductName);
					productNameText.setText(ticket.ProductName);
					TextView productUnitText = (TextView) productLayout.findViewById(R.id.tv_productUnit);
					productUnitText.setText(ticket.ProductUnit);
					ticketTotalPrice = ticket.totalPrice;
					int productTotal = (int)(!TextUtils.isEmpty(ticketTotalPrice)?Double.parseDouble(ticketTotalPrice):0);
					TextView ticketDateText = (TextView) productLayout.findViewById(R.id.tv_ticketTime);
					// Day 1 uses selectedDate itself; day n uses selectedDate plus n-1 days,
					// written back into the product so the order detail gets the same date.
					if (currentDay == 1) {
						ticketDateText.setText(selectedDate);
						ticket.StartUseDate = selectedDate;
					} else {
						Date dateTime = DateUtils.string2Datetime("yyyy-MM-dd", selectedDate);
						ticket.StartUseDate = DateUtils.date2String("yyyy-MM-dd", DateUtils.nextDays(dateTime, currentDay - 1));
						ticketDateText.setText(ticket.StartUseDate);
					}
					TextView orderNoticeText = (TextView) productLayout.findViewById(R.id.tv_orderNotic);
					orderNoticeText.setText(ticket.OrderNotice);
					String productCount = ticket.ProductCount;
					ImageView decreaseDetailImg = (ImageView) productLayout.findViewById(R.id.iv_decrease);
					ImageView addDetailImg = (ImageView) productLayout.findViewById(R.id.iv_add);
					TextView detailNumberText = (TextView) productLayout.findViewById(R.id.tv_number);
					detailNumberText.setText(productCount);
					TextView detailPriceText = (TextView) productLayout.findViewById(R.id.tv_totalPrice);
					detailPriceText.setText(ticketTotalPrice);
					
					// 门票数量的加减事件
					bindCountButtons(productLayout, decreaseDetailImg, addDetailImg, detailNumberText, productCount, 2, ticket);
					
					// Ticket rows get id day*10+index, so the first ticket of day 2 is 20.
					productLayout.setId(currentDay * 10 + c1);
					productContainer.addView(productLayout);
				}
			}
			if(rooms != null) {
				for (int c1 = 0; c1 < rooms.size(); c1++) {
					ProductInfo roomProduct = rooms.get(c1);
					//房间信息
					LinearLayout hotelLayout = (LinearLayout) inflater2.inflate(R.layout.reservefragment_listview_item_publichourse, null);
					hotelNameText = (TextView) hotelLayout.findViewById(R.id.tv_hotelProductName);
					hotelNameText.setText(roomProduct.ResName);
					TextView hotelUnitText = (TextView) hotelLayout.findViewById(R.id.tv_hotelProductUnit);
					hotelUnitText.setText(roomProduct.ProductUnit);
					String photoFiles = roomProduct.PhotoFile;
					// Only the first of the comma-separated photo names is shown, prefixed by
					// ProductPicPath.
					photoFiles = photoFiles.split(",")[0];
					productPicView = (ImageView) hotelLayout.findViewById(R.id.iv_productPicPath);
					MyApplication.displayImage(productPicView, roomProduct.ProductPicPath + photoFiles);
					hotelRoomNameText = (TextView) hotelLayout.findViewById(R.id.tv_hotelRoomName);
					hotelRoomNameText.setText(roomProduct.ProductName);
					hotelTotalPrice = roomProduct.totalPrice;
					hotelRoomModeText = (TextView) hotelLayout.findViewById(R.id.tv_hotelRoomMode);
					hotelRoomModeText.setText(roomProduct.ProductFeature);
					hotelBedModeText = (TextView) hotelLayout.findViewById(R.id.tv_hotelBedMode);
					TextView startDateText = (TextView) hotelLayout.findViewById(R.id.tv_value);
					TextView endDateText = (TextView) hotelLayout.findViewById(R.id.tv_valueLeave);
					Date parseDate = DateUtils.string2Datetime("yyyy-MM-dd", selectedDate);
					// A room's leave date is one day after its start date: selectedDate plus 1 on
					// day 1, plus n on day n.
					if (currentDay == 1) {
						startDateText.setText(selectedDate);
						roomProduct.StartUseDate = selectedDate;
						endDateText.setText(DateUtils.date2String("yyyy-MM-dd", DateUtils.nextDays(parseDate, 1)));
					} else {
						roomProduct.StartUseDate = DateUtils.date2String("yyyy-MM-dd", DateUtils.nextDays(parseDate, currentDay - 1));
						startDateText.setText(roomProduct.StartUseDate);
						endDateText.setText(DateUtils.date2String("yyyy-MM-dd", DateUtils.nextDays(parseDate, currentDay)));
					}
					TextView hotelOrderNoticText = (TextView) hotelLayout.findViewById(R.id.tv_orderNotic);
					hotelOrderNoticText.setText(roomProduct.OrderNotice);
					String productCount = roomProduct.ProductCount;
					ImageView decreaseDetailImg = (ImageView) hotelLayout.findViewById(R.id.iv_decrease);
					ImageView addDetailImg = (ImageView) hotelLayout.findViewById(R.id.iv_add);
					TextView detailNumberText = (TextView) hotelLayout.findViewById(R.id.tv_numberHotel);
					detailNumberText.setText(productCount);
					TextView detailPriceText = (TextView) hotelLayout.findViewById(R.id.tv_totalPrice);
					detailPriceText.setText(hotelTotalPrice);
					// 酒店房间数量的加减事件
					bindCountButtons(hotelLayout, decreaseDetailImg, addDetailImg, detailNumberText, productCount, 1, roomProduct);
					// 替换房型的点击事件
					TextView publicHouse = (TextView) hotelLayout.findViewById(R.id.tv_replasePublicHouse);
					publicHouse.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
						}
					});
					TextView hukaTextview = (TextView) hotelLayout.findViewById(R.id.tv_replaceRoom);
					hukaTextview.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
						}
					});
					
					// Room rows get id day*100+index, so the first room of day 2 is 200.
					hotelLayout.setId(currentDay * 100 + c1);
					productContainer.addView(hotelLayout);
				}
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * bind decrease or add button event
	 */
	private void bindCountButtons(final View parentView, ImageView decreaseButton, ImageView addButton,
            final TextView countView, final String productCount, final int type, final ProductInfo productInfo) {
		decreaseButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				try {
					// Counts can change only while the route status code is "1"; otherwise the
					// server message is shown.
					if ("1".equals(getStatusCode())) {
						decreaseCount(countView, productInfo.totalPrice, productCount, type);
						// Writes the new count back into the ProductInfo, which prepareOrder reads
						// for the order quantity.
						productInfo.ProductCount = countView.getText().toString().trim();
					}else{
						Toast.makeText(getApplicationContext(), getMsg(), Toast.LENGTH_LONG).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		
		addButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				try {
					if ("1".equals(getStatusCode())) {
						increaseCount(countView, productInfo.totalPrice);
						productInfo.ProductCount = countView.getText().toString().trim();
					}else{
						Toast.makeText(getApplicationContext(), getMsg(), Toast.LENGTH_LONG).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	/**
	 * watch & react to text change for contacter names
	 */
	private void watchContacterName(EditText contacterName) {
		try {
			// Extra resident names use the same watcher class as the main resident field.
			contacterName.addTextChangedListener(new InvoiceTitleEditWatcher(this, contacterName));
		} catch (Exception e) {
			Log.v("reserveAll", e.getMessage());
		}
	}
	
	/**
	 * add ticket detail info
	 */
	private void addTicketDetail(ProductInfo ticket, final int catYear) {
		OrderProductDetail receiveDetail = new OrderProductDetail();
		if (ticket != null) {
			try {
				receiveDetail.setTravelActivityCode(ticket.TravelActivityCode);
				receiveDetail.setProductType(ticket.ProductType);
				receiveDetail.setProductID(ticket.ProductID);
				receiveDetail.setTravelProductName(ticket.ProductName);
				receiveDetail.setTravelProductStyle("");
				receiveDetail.setProviderID("");
				// The order's product unit is taken from addProductRemark, not from ProductUnit.
				receiveDetail.setProductUnit(ticket.addProductRemark);
				receiveDetail.setStartUseDate(ticket.StartUseDate);
				receiveDetail.setTravelProductOrderQty(ticket.ProductCount);
				// Profit is per-unit profit times quantity, for example "5" times "3" gives 15;
				// without either, no profit is set.
				if (!TextUtils.isEmpty(ticket.productProfit) && !TextUtils.isEmpty(receiveDetail.getTravelProductOrderQty())) {
					String profit = BigDecimalUtil.NumberMultiply(ticket.productProfit, receiveDetail.getTravelProductOrderQty());
					receiveDetail.setTravelProductProfit(profit);
				}
				// Appended to the list that prepareOrder has just replaced.
				orderJson.getProductList().add(receiveDetail);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * load order activity data
	 */
	final void loadOrderData() {
        try {
            // Fetches only when neither model is loaded; otherwise message 4 reuses the data
            // already held.
            if (bookInfo == null && routeDetailBook == null) {
                // Route-set mode uses the second detail URL; both send routeCode and the selected
                // date.
                if (useRouteSetId) {
                    loadRouteDetail(AppState.travelRouteSetDetail2Url);
                } else {
                    loadRouteDetail(AppState.travelRouteSetDetailUrl);
                }
            } else {
                handler.sendEmptyMessage(4);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
	
	/**
	 * 请求线路详情
	 * @param postUrl
	 */
	private void loadRouteDetail(String postUrl){
		HashMap<String, String> requestParams = new HashMap<String, String>();
		requestParams.put("routeCode", routeCode);
		requestParams.put("date", selectedDate);
		HttpUtilsBase.httpPostProgress(postUrl, requestParams, new BookInfoCallback(this));
	}
	
	/**
	 * load member coupons
	 */
	final void loadRouteSetInfo(){
		// Loads the member's coupons, posting memberNo to memberCouponsUrl with CouponsCallback;
		// without an active network only a toast is shown.
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo == null) {
			Toast.makeText(ReserveAllActivity.this, R.string.networkFailed,Toast.LENGTH_LONG).show();
        } else {
        	HashMap<String, String> requestParams = new HashMap<String, String>();
			requestParams.put("memberNo", AppState.getMemberNo());
			HttpUtilsBase.httpPostProgress(AppState.memberCouponsUrl, requestParams, new CouponsCallback(this));
        }
	}
	
	/**
	 * Turns each coupon bean into its map; an exception ends the loop and keeps the maps already
	 * built.
	 */
	private ArrayList<HashMap<String, String>> buildCouponMaps(List<CouponsMemberBean> couponsList) {
		ArrayList<HashMap<String, String>> maps = new ArrayList<HashMap<String, String>>();
		if (couponsList != null) {
			try {
				for(int i=0;i<couponsList.size();i++){
					HashMap<String, String> map = couponsList.get(i).GetMap();
					maps.add(map);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return maps;
	}
	
	// -----------------------------------event handler methods------------------------------------
	@Override
	public void onClick(View v) {
		try {
			Intent intent = new Intent();

			switch (v.getId()) {
			// Every branch finishes the screen; isProductList is cleared first when it was set.
			case R.id.iv_back:
				if(isCalendar){
					finish();
				}else{
					if(isProductList){
						isProductList = false;
						finish();
					}else{
						finish();
					}
				}
				break;
			case R.id.ll_callPhone1://客服按钮点击事件
			    try {
			    	System.out.println("+++++++++++++++客服电话");
					// The dialog is shown before its window content is replaced with the
					// service_call layout.
					final AlertDialog alertDialogBuilder = new AlertDialog.Builder(
							this).create();
							alertDialogBuilder.show();
							LayoutInflater inflate = LayoutInflater.from(getApplicationContext());      

							View contentView = inflate.inflate(R.layout.service_call, null);
							Button btn_ok = (Button) contentView.findViewById(R.id.br_ok);
							btn_ok.setBackgroundColor(0xFFFF6C00);
							btn_ok.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									// ACTION_DIAL opens the dialer with the number filled in and
									// does not place the call.
									String strPhone = "tel:4000000000";
									Intent phoneIntent = new Intent(
											Intent.ACTION_DIAL, Uri.parse(strPhone));
									startActivity(phoneIntent);
								}
							});
							Button btn_cancel = (Button) contentView.findViewById(R.id.br_cancel);
							btn_cancel.setBackgroundColor(Color.GRAY);
							btn_cancel.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									alertDialogBuilder.dismiss();
								}
							});

							alertDialogBuilder.getWindow().setContentView(
									contentView);
				} catch (Exception e) {
					e.printStackTrace();
				}
			    
				break;
			case R.id.ll_commit:
				onClickCommit();
				break;
			case R.id.iv_home:
				isProductList = false;
				// Posting "MainFragment" also reaches this activity's onEvent, which finishes it.
				EventBus.getDefault().post("MainFragment");
				break;
			case R.id.getCheckCode:
				tryRequestCode();
				break;
			case R.id.layoutEmpty:
				// A tap on the empty layout retries loading unless a load is already running.
				if (!isLoading) {
					loadOrderData();
				}
				break;
			case R.id.orderNotice:
				// Opens the notice screen with the full text once noticeLines exists; the local
				// strings above that screen have no effect.
				if(noticeLines.length>0){
					if(noticeLines.length==1){
						String str = noticeLines[0];
					}else if(noticeLines.length==2){
						String str = noticeLines[0];
						String str1 = noticeLines[1];
					}else if(noticeLines.length==3){
						String str = noticeLines[0];
						String str1 = noticeLines[1];
						String str2 = noticeLines[2];
					}
					
					Intent noticeIntent = new Intent(this, OrderNoticeActivity.class);
					noticeIntent.putExtra("checkInTitle", orderNoticeText);
					startActivity(noticeIntent);
				}
				break;
			// Flips the flag, then shows or hides the invoice section and adds or removes the fee.
			case R.id.imageInvoice:	isInvoiceEnabled = !isInvoiceEnabled;
				setInvoiceEnabled(isInvoiceEnabled);
				break;
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * onclick commit order button
	 */
	private void onClickCommit(){
		// A hidden check-code layout means the member already has a phone, so the order is
		// prepared at once; otherwise a verified code is sent first.
		if(checkCodeLayout.getVisibility()==View.GONE){
			prepareOrder();
		}else{
			if(!isCodeVerified){
				Toast.makeText(this, "请输入正确的验证码！", Toast.LENGTH_LONG).show();
				checkCodeInput.requestFocus();
			} else {
				submitVerifyCode();
			}
		}
	}
	
	/**
	 * prepare for order
	 */
	final void prepareOrder(){
		// Snapshots the displayed total before building the order.
		totalOrderPrice = totalPayText.getText().toString();
		// Combines both deductions without their "¥" signs; for example "¥15" and "¥20" give 35.
		couponAmount = BigDecimalUtil.NumberAdd(goldMoney.getText().toString().substring(1), couponMoney.getText().toString().substring(1));
		// 正式的加数据
		orderJson.setProductList(new ArrayList<OrderProductDetail>());
		List<String> keyList = new LinkedList<String>();
		keyList.addAll(productGroups.keySet());
		// Keys are sorted with RouteKeyComparator before the products are added to the order.
		Collections.sort(keyList, new RouteKeyComparator(this));
		for (int c1=0;c1<keyList.size();c1++) {
			ArrayList<ProductInfo> productGroup = productGroups.get(keyList.get(c1));
			String keyStr = keyList.get(c1);
			String[] keys = keyStr.split("_");
			// "_1" keys hold tickets and go through addTicketDetail; all other keys go through
			// addHotelDetail.
			if(keys[1].equals("1")){
				for (int c2 = 0; c2 < productGroup.size(); c2++) {
					addTicketDetail(productGroup.get(c2),Integer.parseInt(keys[0]));
				}
			}else{
				for (int c2 = 0; c2 < productGroup.size(); c2++) {
					addHotelDetail(productGroup.get(c2),Integer.parseInt(keys[0]));
				}
			}
		}
		// Insurance, when present, is added after all tickets and rooms.
		addInsuranceDetail();
		
		// Without a login, the login screen opens with "login"="order" and nothing else is filled.
		if(ValidateUtil.validateLogin(this)){
			fillOrderJson();
			SubmitOrder();
		}else{
			Intent loginIntent = new Intent(this, LoginActivityNew.class);
			loginIntent.putExtra("login", "order");
			startActivity(loginIntent);
		}
	}
	
	/**
	 * fill orderJson data
	 */
	private void fillOrderJson(){
		try {
			orderJson.setMemberNo(AppState.getMemberNo());
			// The contact phone comes from AppState, not from mobileInput.
			orderJson.setContactsPhone(AppState.getMobilePhone());
			orderJson.setContactsEmail(AppState.currentUser.memberInfo.MemberEmail);
			orderJson.setOrderSubmitSource(AppState.orderSubmitSource);
			orderJson.setTravelRouteCode(routeCode);
			orderJson.setTravelRouteName(getTravelRouteInfo().TravelRouteName);
			orderJson.setStartUseDate(selectedDate);
			orderJson.setTravelOrderTotalPrice(totalOrderPrice);
			// Sums the profits of all items that have one; items without a profit add nothing.
			String totalProfits = "0.0";
			for(int i=0;i<orderJson.getProductList().size();i++){
				if(!TextUtils.isEmpty(orderJson.getProductList().get(i).getTravelProductProfit())){
					totalProfits = BigDecimalUtil.NumberAdd(totalProfits, orderJson.getProductList().get(i).getTravelProductProfit());
				}
			}
			orderJson.setOrderProfit(totalProfits);
			orderJson.setOpenid("");
			orderJson.setMemberCouponID(couponId);
			orderJson.setGoldcoinQty(goldCoinUsed);
			orderJson.setCouponAmt(couponAmount);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 设置按钮文本
	 */
	private void setCodeButtonText(boolean isWaiting){
		if(isWaiting) {
			countTimeText.setText("请等待...");
		}else{
			countTimeText.setText("获取验证码");
		}
	}
	
	// add insurance price
	final void addInsuranceToTotal(){
		// Adds the insurance amount to the base price and shows the plus sign and label for it.
		tv_moneyNumber.setText(BigDecimalUtil.NumberAdd(tv_insurance.getText().toString(), tv_moneyNumber.getText().toString()));
		tv_plusSign.setVisibility(View.VISIBLE);
		tv_insurance.setVisibility(View.VISIBLE);
		tv_moneyeach.setText("(保险费)");
	}
	
	// set invoice info
	private void setInvoiceEnabled(boolean enabled){
		if(enabled){
			// Turning the invoice on shows its body and prefills title and recipient from the
			// saved title, or from the contact name when nothing is saved.
			invoiceStatusText.setText("示例旅游提供");
			invoiceSwitch.setImageResource(R.drawable.icon_switch_on);
			
			invoiceBody.setVisibility(View.VISIBLE);
			
			final String invoicePrice = getInvoiceFee();
			String invoiceAddressTitle = SharePrefUtil.getString(this, "distoryAddressTitle", null);
			if(!TextUtils.isEmpty(invoiceAddressTitle)){
				invoiceTitleInput.setText(invoiceAddressTitle);
				invoiceContactInput.setText(invoiceAddressTitle);
			}else{
				invoiceTitleInput.setText(contactNameInput.getText().toString().trim());
				invoiceContactInput.setText(contactNameInput.getText().toString().trim());
			}
			invoicePhoneInput.setText(mobileInput.getText().toString().trim());
			// The fee must be stored before updateTotalPay, which reads invoiceFee.
			invoiceFee = invoicePrice;
			updateTotalPay(true);
		}else{
			invoiceStatusText.setText("不需要发票");
			invoiceSwitch.setImageResource(R.drawable.icon_switch_off);
			
			invoiceBody.setVisibility(View.GONE);
			
			// Turning it off sets the fee to "0" and recomputes the total without it.
			final String invoiceNumberPrice = "0";
			invoiceFee = invoiceNumberPrice;		
			updateTotalPay(false);
		}
	}
	
	/**
	 * inform user if reach coupon limit
	 */
	private void applyCoupon(String coupMoney,String couponPrice,String couponSelect){
		try {
				// The coupon value is capped by the route's couponAmt, and a cap of 0 means no
				// limit. For example coupon 50 with cap 30 shows "¥30", stores "30.0" and explains
				// the cap in a dialog; coupon 20 with cap 30 shows "¥20.0".
				double dbMaxCoupleMoney = Double.valueOf(couponPrice);	//选中的代金券金额
				double dbCurrMaxMoney = Double.valueOf(getTravelRouteInfo().couponAmt);	//当前线路可用的最大金额
				// The coupon id is stored before any branch runs, even when the value is 0.
				couponId = couponSelect;
				if(dbMaxCoupleMoney!=0){		//如果代金券金额不等于0
					if(dbCurrMaxMoney!=0){	//如果当前可用的最大金额不等于0
						if(dbMaxCoupleMoney<dbCurrMaxMoney){	//代金券金额小于当前可用的最大金额
							couponMoney.setText("¥"+dbMaxCoupleMoney);
							couponAmount = coupMoney;
						}else{
							if(dbMaxCoupleMoney==dbCurrMaxMoney){
								couponMoney.setText("¥"+dbMaxCoupleMoney);
								couponAmount = coupMoney;
							}else{
								couponMoney.setText("¥"+(int)dbCurrMaxMoney);
								couponAmount = String.valueOf(dbCurrMaxMoney);
								
								AlertDialog.Builder builder= new AlertDialog.Builder(this);
								builder.setMessage("亲！此线路最大使用代金券的额度为"+dbCurrMaxMoney+"元，所以只能抵扣"+dbCurrMaxMoney+"元");
								builder.setNegativeButton("知道了", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface arg0, int arg1) {
										arg0.dismiss();
									}
								});
								builder.show();
							}
						}
					}else{
						couponMoney.setText("¥"+String.valueOf(dbMaxCoupleMoney));
						couponAmount = coupMoney;
					}
				}else{
					// A zero coupon value clears the deduction.
					couponMoney.setText("¥0");
					couponAmount = "0";
				}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * update coupon related views
	 */
	private void updateCouponViews() {
		// The coupon section appears only when isCanUseCoupon is "1"; a couponAmt of "0.00" is
		// shown as no limit.
		if("1".equals(getTravelRouteInfo().isCanUseCoupon)){
			couponLayout.setVisibility(View.VISIBLE);
			if("0.00".equals(getTravelRouteInfo().couponAmt)){
				couponLimitText.setText("不限制");
			}else{
				couponLimitText.setText(getTravelRouteInfo().couponAmt);
			}
			// Resets the deduction; the watcher added in watchCouponMoney sees this change.
			couponMoney.setText("¥0");
			// With a null coupon list, neither label's visibility is changed.
			if(coupons.couponsData!=null){
				if(coupons.couponsData.size()>0){
					withCouponsText.setVisibility(View.VISIBLE);
					withoutCouponsText.setVisibility(View.GONE);
					
					// 选择代金券
					couponEntryLayout.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
							NetworkInfo netInfo = cm.getActiveNetworkInfo();
							if (netInfo == null) {
								Toast.makeText(ReserveAllActivity.this, "网络异常，请检查网络！", Toast.LENGTH_SHORT).show();
							} else {
								Intent couponsIntent = new Intent(getApplicationContext(), CouponsActivity2.class);
								couponsIntent.putExtra("useWidth", getTravelRouteInfo().noOfDays);
								// Request code 1122 is the one onActivityResult matches; the
								// route's noOfDays is passed as "useWidth".
								startActivityForResult(couponsIntent,1122);
							}
						}
					});
				}else{
					withCouponsText.setVisibility(View.GONE);
					withoutCouponsText.setVisibility(View.VISIBLE);
					couponMoney.setText("¥0");
				}
			}
		}else{
			couponMoney.setText("¥0");
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful result from the coupon picker is handled; it passes the extras
		// "tempcoupon", "couponPrice" and "couponSelect" to applyCoupon.
		if(requestCode==1122 && resultCode == RESULT_OK){
			try {
				String temcoupon = data.getStringExtra("tempcoupon");
				String couponMoney = data.getStringExtra("couponPrice");
				String couponSelect = data.getStringExtra("couponSelect");            
				applyCoupon(temcoupon, couponMoney, couponSelect);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * add hotel detail info
	 */
	private void addHotelDetail(ProductInfo liveingProduct, final int catYear) {
		OrderProductDetail receiveDetail = new OrderProductDetail();
		if (liveingProduct != null) {
			try {
				receiveDetail.setTravelActivityCode(liveingProduct.TravelActivityCode);
				receiveDetail.setProductType(liveingProduct.ProductType);
				receiveDetail.setProductID(liveingProduct.ProductID);
				receiveDetail.setTravelProductName(liveingProduct.ProductName);
				receiveDetail.setTravelProductStyle("");
				receiveDetail.setProviderID("");
				// Unlike tickets, the per-unit profit is stored first and multiplied only when
				// quantity is present; for example profit "8" with quantity "2" becomes "16".
				receiveDetail.setTravelProductProfit(liveingProduct.productProfit);
				receiveDetail.setProductUnit(liveingProduct.addProductRemark);
				receiveDetail.setTravelProductOrderQty(liveingProduct.ProductCount);
				receiveDetail.setStartUseDate(liveingProduct.StartUseDate);
				
				if (!TextUtils.isEmpty(receiveDetail.getTravelProductProfit()) && !TextUtils.isEmpty(receiveDetail.getTravelProductOrderQty())) {
					String profit = BigDecimalUtil.NumberMultiply(receiveDetail.getTravelProductProfit(), receiveDetail.getTravelProductOrderQty());
					receiveDetail.setTravelProductProfit(String.valueOf(profit));
				}
				
				orderJson.getProductList().add(receiveDetail);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * fill order information
	 */
	private void fillOrderInfo(String residentName){
		try {
			orderJson.setOrderContacts(contactName);
			orderJson.setCheckinpersons(residentName);
			// Runs after fillOrderJson, so the email set there is replaced by an empty string.
			orderJson.setContactsEmail("");
			orderJson.setOpenid("");
			// Invoice fields are copied from the inputs even when the invoice is off.
			orderJson.setInvoiceTitle(invoiceTitleInput.getText().toString());
			orderJson.setInvoiceAddress(invoiceAddressInput.getText().toString());
			orderJson.setRecipientName(invoiceContactInput.getText().toString());
			orderJson.setRecipientPhone(invoicePhoneInput.getText().toString());
				
			String sumProfit = "0";
			for(int i=0; i<orderJson.getProductList().size();i++){
				if(!TextUtils.isEmpty(orderJson.getProductList().get(i).getTravelProductProfit())){
					sumProfit = BigDecimalUtil.NumberAdd(sumProfit, orderJson.getProductList().get(i).getTravelProductProfit());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * add insurance detail
	 */
	final void addInsuranceDetail(){
		// Only when insurance exists; it is added as product type "13" and picked by
		// selectedRouteIndex.
		if(getInsuranceInfos()!=null && getInsuranceInfos().size()>0){
			OrderProductDetail insuraceDetail = new OrderProductDetail();
			insuraceDetail.setTravelActivityCode("");
			insuraceDetail.setProductType("13");
			insuraceDetail.setProductID(getInsuranceInfos().get(selectedRouteIndex).InsuranceCode);	
			insuraceDetail.setTravelProductName(getInsuranceInfos().get(selectedRouteIndex).InsuranceName);			//保险名称
			// Profit is InsuranceProfit times the quantity shown in tv_number1.
			insuraceDetail.setTravelProductProfit(
					BigDecimalUtil.NumberMultiply(getInsuranceInfos().get(selectedRouteIndex).InsuranceProfit, tv_number1.getText().toString().trim()));
			
			insuraceDetail.setTravelProductStyle("");
			insuraceDetail.setProviderID("");
			insuraceDetail.setProductUnit("");
			insuraceDetail.setTravelProductOrderQty(tv_number1.getText().toString().trim());
			String insurancePrice = BigDecimalUtil.NumberMultiply(getInsuranceInfos().get(selectedRouteIndex).InsurancePrice, tv_number1.getText().toString().trim());
			insuraceDetail.setStartUseDate(selectedDate);
			orderJson.getProductList().add(insuraceDetail);
		}
	}
	
	// -------------------------------private methods------------------------------------
	private void watchCouponMoney(){
		// Each call adds another TotalPriceWatcher to couponMoney.
		couponMoney.addTextChangedListener(new TotalPriceWatcher(this));
	}
	
	/**
	 * update gold amount
	 */
	private void updateGoldAmount(double goldAmount){
		double totalPay = Double.valueOf(totalPayText.getText().toString());
		// Coin value is count times rate; for example 500 coins at 0.01 give 5.
		double coinValue = Double.valueOf(BigDecimalUtil.NumberMultiply(coupons.goldCoinQty, coupons.goldCoinToYuan));
		// When coins are worth less than or equal to the total, all coins are used: 500 coins
		// worth 5 against 200 show "¥5" and leave 195.
		if(coinValue < totalPay){
			goldNumberInput.setText(coupons.goldCoinQty);
			goldMoney.setText("¥" + BigDecimalUtil.NumberMultiply(goldNumberInput.getText().toString(), coupons.goldCoinToYuan));
			totalPayText.setText(BigDecimalUtil.NumberSubtract(totalPayText.getText().toString(), goldMoney.getText().toString().substring(1)));
			invoicePriceText.setText(getPayableTotal());
			watchGoldMoney();
			watchGoldNumber(goldAmount);
			goldCoinUsed = goldNumberInput.getText().toString();
		}else if(coinValue == totalPay){
			goldNumberInput.setText(coupons.goldCoinQty);
			goldMoney.setText("¥" + BigDecimalUtil.NumberMultiply(goldNumberInput.getText().toString(), coupons.goldCoinToYuan));
			totalPayText.setText(BigDecimalUtil.NumberSubtract(totalPayText.getText().toString(), goldMoney.getText().toString().substring(1)));
			invoicePriceText.setText(getPayableTotal());
			watchGoldMoney();
			watchGoldNumber(goldAmount);
			goldCoinUsed = goldNumberInput.getText().toString();
		}else{
			// 金币多于订单金额时只使用抵扣订单金额所需的金币
			goldNumberInput.setText(BigDecimalUtil.NumberDivide(String.valueOf(totalPay), coupons.goldCoinToYuan));
			goldMoney.setText("¥" + BigDecimalUtil.NumberMultiply(goldNumberInput.getText().toString(), coupons.goldCoinToYuan));
			totalPayText.setText(BigDecimalUtil.NumberSubtract(totalPayText.getText().toString(), goldMoney.getText().toString().substring(1)));
			invoicePriceText.setText(getPayableTotal());
			watchGoldMoney();
			watchGoldNumber(goldAmount);
			goldCoinUsed = goldNumberInput.getText().toString();
		}
	}
	
	// listen to gold number changes
	private void watchGoldNumber(final double goldAmount){
		// goldAmount is the base price at the time of the refresh, passed through to the watcher.
		goldNumberInput.addTextChangedListener(new GoldCoinWatcher(this, goldAmount));
	}
	
	/**
	 * listen to gold amount changes
	 */
	private void watchGoldMoney(){
		goldMoney.addTextChangedListener(new PayableWatcher(this));
	}
	
	/**
	 * watch and handle mobile number changes
	 */
	private void watchMobileInput() {
		mobileInput.addTextChangedListener(new PhoneWatcher(this));
	}
	
	// init screen components: textviews, buttons, imageviews
	private void initTitleBar(){
		homeButton = findViewById(R.id.iv_home);
		homeButton.setVisibility(View.VISIBLE);
		homeButton.setOnClickListener(this);
		homeIcon = (ImageView) findViewById(R.id.iv_homeIcon);
		findViewById(R.id.iv_back).setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.tv_title);
		// The title depends on isProductList, so it must be read from the intent before this runs.
		if (isProductList) {
			titleText.setText("产品列表");
		} else {
			titleText.setText("线路-预定");
		}
	}
	
	private void initPriceAndDateViews(){
		routeNameText = (TextView) findViewById(R.id.textRouteName);
		noticeView = findViewById(R.id.orderNotice);
		goldLabel = (TextView) findViewById(R.id.tv_gold);
		goldNumberInput = (EditText) findViewById(R.id.et_goldNumber);
		goldMoney = (TextView) findViewById(R.id.tv_goldMoney);
		couponMoney = (TextView) findViewById(R.id.tv_couponsMenoy);
		couponLimitText = (TextView) findViewById(R.id.tv_couponsMenoy1);
		withCouponsText = (TextView) findViewById(R.id.tv_withCoupons);
		withoutCouponsText = (TextView) findViewById(R.id.tv_withoutCoupons);
		totalPayText = (TextView) findViewById(R.id.tv_totalPay);
		couponLayout = findViewById(R.id.ll_coupons);
		couponEntryLayout = findViewById(R.id.rl_coupons);
		goldLayout = findViewById(R.id.ll_isgolds);
		// Coupon and gold sections stay hidden until the route data shows they apply.
		couponLayout.setVisibility(View.GONE);
		goldLayout.setVisibility(View.GONE);
		
		findViewById(R.id.pickdate).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// The date picker opens RouteActiveActivity only while the route status is
					// "1", passing the package ids and route name.
					if ("1".equals(getStatusCode())) {
		                Intent intent = new Intent(ReserveAllActivity.this, RouteActiveActivity.class);
		                intent.putExtra("travelPackageExhID",getTravelRouteInfo().travelPackageExhID);
		                intent.putExtra("travelPackageID", getTravelRouteInfo().travelPackageID);
		                intent.putExtra("calendarTitle", getTravelRouteInfo().TravelRouteName);
		                startActivity(intent);
					} else {
						Toast.makeText(getApplicationContext(), getMsg(), Toast.LENGTH_LONG).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		
		insuranceSwitch = (CheckBox)findViewById(R.id.cb_switch_first);
		insuranceDescText1 = (TextView)findViewById(R.id.tv_switch_first);
		insuranceDescText2 = (TextView)findViewById(R.id.tv_switch_first1);
		insuranceDescText3 = (TextView)findViewById(R.id.tv_switch_first2);
		productContainer = (LinearLayout) findViewById(R.id.ll_reservefragment);
		selectDateText = (TextView) findViewById(R.id.textSelectDate);
		selectDateText.setText(selectedDate);
	}
	
	private void initPriceViews(){
		tv_moneyNumber = (TextView) findViewById(R.id.tv_moneyNumber);
		// The base price starts as the selected date's price from the intent.
		tv_moneyNumber.setText(selectedDatePrice);
		tv_moneyeach = (TextView)findViewById(R.id.tv_moneyeach);
		tv_insurance = (TextView)findViewById(R.id.tv_insurance);
		tv_plusSign = (TextView)findViewById(R.id.tv_plusSign);
		commitButton = findViewById(R.id.ll_commit);
		commitButton.setOnClickListener(this);
		callPhoneButton = findViewById(R.id.ll_callPhone1);
		callPhoneButton.setOnClickListener(this);
		submitBar = findViewById(R.id.ll_submitbar);
	}
	
	final void initInsuranceViews(){
		final View insuranceParentLayout = findViewById(R.id.ll_insurances);
		final ImageView decreaseButton = (ImageView)findViewById(R.id.iv_decrease1);
		final ImageView addButton = (ImageView)findViewById(R.id.iv_add1);
		tv_number1 = (TextView)findViewById(R.id.tv_number1);
		
		// The insurance section is hidden unless the status is "1" and an insurance list with
		// items exists.
		if(!getStatusCode().equals("1") || getInsuranceInfos()==null || getInsuranceInfos().size()<=0){
			insuranceParentLayout.setVisibility(View.GONE);
		}else{
			insuranceParentLayout.setVisibility(View.VISIBLE);
			
			// Despite the name, this holds the default insurance quantity.
			String insuTotalPrice = getInsuranceInfos().get(selectedRouteIndex).InsuranceDefaultQty;
			
			// Initial amount is default quantity times (price + profit); for example 2 × (10 + 2)
			// = 24.
			String insuRances = BigDecimalUtil.NumberMultiply(insuTotalPrice, BigDecimalUtil.NumberAdd(
					getInsuranceInfos().get(selectedRouteIndex).ProductPrice,
					getInsuranceInfos().get(selectedRouteIndex).InsuranceProfit));
			tv_insurance.setText(String.valueOf(insuRances));
			tv_number1.setText(insuTotalPrice);
			
			decreaseButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						if("1".equals(getStatusCode())){
							InsuranceInfo insurance = getInsuranceInfos().get(selectedRouteIndex);
							int number = Integer.parseInt(tv_number1.getText().toString().trim());
							// The quantity cannot drop below the route's default quantity.
							if(number > Integer.parseInt(insurance.InsuranceDefaultQty)){
								number -= 1;
								tv_number1.setText(String.valueOf(number));
								tv_insurance.setText(BigDecimalUtil.NumberMultiply(String.valueOf(number),
										BigDecimalUtil.NumberAdd(insurance.ProductPrice, insurance.InsuranceProfit)));
							}else{
								Toast.makeText(getApplicationContext(), "不能低于该线路设置的保险默认数量", Toast.LENGTH_LONG).show();
							}
						}else{
							Toast.makeText(getApplicationContext(), getMsg(), Toast.LENGTH_LONG).show();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			
			addButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						if("1".equals(getStatusCode())){
							InsuranceInfo insurance = getInsuranceInfos().get(selectedRouteIndex);
							int number = Integer.parseInt(tv_number1.getText().toString().trim());
							// There is no upper limit on the insurance quantity.
							number += 1;
							tv_number1.setText(String.valueOf(number));
							tv_insurance.setText(BigDecimalUtil.NumberMultiply(String.valueOf(number),
									BigDecimalUtil.NumberAdd(insurance.ProductPrice, insurance.InsuranceProfit)));
						}else{
							Toast.makeText(getApplicationContext(), getMsg(), Toast.LENGTH_LONG).show();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			
			insuranceSwitch.setOnCheckedChangeListener(new InsuranceCheckListener(this));
		}
	}
	
	// 初始化空白布局
	private void initEmptyLayout(){
		emptyLayout = (RelativeLayout) findViewById(R.id.layoutEmpty);
		emptyLayout.setOnClickListener(this);
	}
	
	private void initContacterViews(){
		nameInput = (EditText) findViewById(R.id.et_name);
		contactNameInput = (EditText) findViewById(R.id.et_contactName);
		watchNameInputs();
		mobileInput = (EditText) findViewById(R.id.et_mobile);
		
		// Prefills the mobile number when the app already knows one.
		if(StringUtil.isNullOrEmpty(AppState.getMobilePhone()) == false){
			mobileInput.setText(AppState.getMobilePhone());
		}
		watchMobileInput();
		contacterContainer = (LinearLayout) findViewById(R.id.ll_contacterParent);
		// Check-code views are bound here so that the watcher is in place before the user types.
		initCheckCodeViews();
	}
	
	private void initCheckCodeViews(){
		checkCodeInput = (EditText)findViewById(R.id.checkCode);
		watchCheckCode();
	}
	
	private void watchCheckCode(){
		checkCodeInput.addTextChangedListener(new VerifyCodeWatcher(this));
	}
	
	private void watchNameInputs(){
		contactNameInput.addTextChangedListener(new InvoiceTitleWatcher2(this));
		nameInput.addTextChangedListener(new InvoiceTitleEditWatcher(this, nameInput));
	}
	
	private void initInvoiceViews(){
		checkCodeLayout = findViewById(R.id.ll_isCheckcode);
		invoiceStatusText = (TextView) findViewById(R.id.textInvoice);
		final View checkCodeDivider = findViewById(R.id.vw_isCheckCode);
		
        // The check-code row is hidden only for a logged-in member who already has a mobile
        // number.
        if(ValidateUtil.validateLogin(this)){
        	if(TextUtils.isEmpty(AppState.currentUser.memberInfo.MobilePhone)){
        		checkCodeLayout.setVisibility(View.VISIBLE);
        		checkCodeDivider.setVisibility(View.VISIBLE);
        	}else{
        		checkCodeLayout.setVisibility(View.GONE);
        		checkCodeDivider.setVisibility(View.GONE);
        	}
        }else{
        	checkCodeLayout.setVisibility(View.VISIBLE);
        	checkCodeDivider.setVisibility(View.VISIBLE);
        }
        
		invoiceTitleLayout = findViewById(R.id.ll_invoiceTitle);
		invoiceLayout = findViewById(R.id.ll_invoice);
		invoiceDivider = findViewById(R.id.view);
		invoiceContactLayout = findViewById(R.id.ll_invoiceContant);
		invoicePhoneLayout = findViewById(R.id.ll_invoiceContantPhone);
		
		invoiceBody = (LinearLayout)findViewById(R.id.layoutInvoiceBody);
		invoicePriceText = (TextView)findViewById(R.id.textInvoicePrice);
		invoiceSendPriceText = (TextView)findViewById(R.id.textInvoiceSendPrice);
		invoiceSwitch = (ImageView)findViewById(R.id.imageInvoice);
		invoiceAddressInput = (EditText) findViewById(R.id.et_invoice);
		invoiceTitleInput = (EditText) findViewById(R.id.et_invoiceTitle);
		invoiceContactInput = (EditText) findViewById(R.id.et_invoice_contant);
		invoicePhoneInput = (EditText) findViewById(R.id.et_invoice_contantPhone);
		invoiceSwitch.setOnClickListener(this);
		if(showTicketLayout==false){
			findViewById(R.id.layoutTicket).setVisibility(View.GONE);
		}
		
		// Invoice inputs are prefilled from saved preferences; the recipient gets the saved title,
		// as in setInvoiceEnabled.
		invoiceAddressInput.setText(SharePrefUtil.getString(this, "distoryAddress", null));
		invoiceTitleInput.setText(SharePrefUtil.getString(this, "distoryAddressTitle", null));
		invoiceContactInput.setText(SharePrefUtil.getString(this, "distoryAddressTitle", null));
		invoicePhoneInput.setText(SharePrefUtil.getString(this, "distoryMobile", null));
		
		findViewById(R.id.getCheckCode).setOnClickListener(this);
		countTimeText = (TextView) findViewById(R.id.textTimeCount);
		// The invoice starts off on every creation, whatever was saved.
		isInvoiceEnabled = false;
	}
	
	private void initPackageViews(){
		packageSelectLayout = (LinearLayout) findViewById(R.id.layoutPackageSelect);
        packageGrid = (CustomGridViewNoClick)findViewById(R.id.gridViewPackage);
        packageAdapter = new RouteSetAdapter(this);
        packageGrid.setAdapter(packageAdapter);
        packageGrid.setOnItemClickListener(this);
	}
	
	/**
	 * show the route sets, or hide the package selection when route sets are not used
	 */
	final void updatePackageSelection(){
		// Outside route-set mode the package grid is hidden; otherwise the adapter gets the sets
		// and the chosen index.
		if(!useRouteSetId){
			packageSelectLayout.setVisibility(View.GONE);
		}else{
			selectedRouteIndex = findRouteSetIndex();
			packageAdapter.setRouteSets(routeDetailBook.productInfoList.lstRouteSetInfos, selectedRouteIndex);
		}
	}
	
	/**
	 * index of the passed route set, else of the default one
	 */
	private int findRouteSetIndex(){
		// The first set whose RouteSetID matches wins; otherwise the last set marked IsDefault
		// "1", else 0. For example sets [a default, b, c default] with id "x" give 2.
		int defaultIndex = 0;
		for(int i=0;i<routeDetailBook.productInfoList.lstRouteSetInfos.size();i++){
			String setId = routeDetailBook.productInfoList.lstRouteSetInfos.get(i).RouteSetID;
			if(routeSetId.equals(setId)){
				return i;
			}
			defaultIndex = "1".equals(routeDetailBook.productInfoList.lstRouteSetInfos.get(i).IsDefault) ? i : defaultIndex;
		}
		return defaultIndex;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		switch(parent.getId()){
        // Tapping a package changes the index, highlights it and redraws products for that
        // package.
        case R.id.gridViewPackage: selectedRouteIndex = position;
        	packageAdapter.selectItem(position, v);
        	renderRouteDetail();
        	break;
        default:
        	break;
        }
	}
	
	/**
	 * render route detail info
	 */
	final void renderRouteDetail(){
		try{
			// Groups are cleared first so a redraw does not pile products onto the old ones.
			productGroups.clear();
			if(getStatusCode().equals("1")){
				if(getProductList().size()>0){
					orderNoticeText = getOrderNotice();
					// Message 1 is sent once the notice has at least one line.
					noticeLines = orderNoticeText.split("<br/>");
					if(noticeLines.length>0) 
						handler.sendEmptyMessage(1);
					routeNameText.setText(getTravelRouteInfo().TravelRouteName);
					maxDayIndex = 0;
					for (int c1 = 0; c1 < getProductList().size(); c1++) {
						ProductInfo product = getProductList().get(c1);
						// Only "00" (ticket) and "11" (room) products are grouped; other types are
						// not shown or ordered.
						if (product.ProductType.equals("00")) {
							ArrayList<ProductInfo> productGroup = productGroups.get(product.TravelActivityDay+"_1");
							if (productGroup == null) {
								productGroup = new ArrayList<ProductInfo>();
								productGroups.put(product.TravelActivityDay+"_1", productGroup);
							}
							productGroup.add(product);
							
							if(maxDayIndex < Integer.parseInt(product.TravelActivityDay)){
								maxDayIndex = Integer.parseInt(product.TravelActivityDay);
							}
						}
						if (product.ProductType.equals("11")) {
							ArrayList<ProductInfo> productGroup = productGroups.get(product.TravelActivityDay+"_2");
							if (productGroup == null) {
								productGroup = new ArrayList<ProductInfo>();
								productGroups.put(product.TravelActivityDay+"_2", productGroup);
							}
							productGroup.add(product);
							if(maxDayIndex < Integer.parseInt(product.TravelActivityDay)){
								maxDayIndex = Integer.parseInt(product.TravelActivityDay);
							}
						}
					}
					
					if(getInsuranceInfos()!=null && getInsuranceInfos().size()>0){
						insuranceSwitch.setText(getInsuranceInfos().get(selectedRouteIndex).InsuranceName);
						String describeText = getInsuranceInfos().get(selectedRouteIndex).InsuranceDescribe;
						// The insurance description must have at least three comma-separated
						// parts, or the array access throws and the catch ends rendering.
						String[] splits = describeText.split(",");
						insuranceDescText1.setText(splits[0]);
						insuranceDescText2.setText(splits[1]);
						insuranceDescText3.setText(splits[2]);
						// The displayed insurance price is cut to an integer, for example 12.8
						// becomes 12.
						int priceSub = (int)(Double.parseDouble(getInsuranceInfos().get(selectedRouteIndex).ProductPrice));
						tv_insurance.setText(String.valueOf(priceSub));
					}
				}
				
				// Each day gets a "第n天" section followed by that day's ticket and room rows.
				productContainer.removeAllViews();
				for (int c1 = 1; c1 <= maxDayIndex; c1++) {
					//section view
					View sectionLayout = inflater.inflate(R.layout.reservefragment_listview_section, null);
					TextView textDay = (TextView)sectionLayout.findViewById(R.id.tv_section);
					textDay.setText("第" + c1 +"天");
					productContainer.addView(sectionLayout);
					//insert products views by day
					addProductViews(inflater, c1);
				}
				
				// Message 3 follows once all day sections have been added.
				handler.sendEmptyMessage(3);
			}else{
				Toast.makeText(getApplicationContext(), getMsg(), Toast.LENGTH_LONG).show();
				return;
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reserve_all_activity);
		// Registers this screen with the application's activity list.
		MyApplication.getInstance().addActivity(ReserveAllActivity.this);
		
		inflater = getLayoutInflater();
		isProductList = getIntent().getBooleanExtra("isProductList",false);
		isCalendar = getIntent().getBooleanExtra("isCalendar",false);
		// An exception during setup is printed, and EventBus registration below it is skipped.
		try {
			routeCode = getIntent().getStringExtra("travelRouteCode");	//提取信息
			selectedDate = getIntent().getStringExtra("selectDate");
			selectedDatePrice = getIntent().getStringExtra("selectDatePrice");
			useRouteSetId = getIntent().getBooleanExtra("useRouteSetId",false);
			if(useRouteSetId)
				routeSetId = getIntent().getStringExtra("routeSetId");
			// init screen components
			initTitleBar();
			initPriceViews();
			initPriceAndDateViews();
			initEmptyLayout();
			initContacterViews();
			initInvoiceViews();
			initPackageViews();
			loadOrderData();
			
			// register eventbus
			EventBus.getDefault().register(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from EventBus and drops any exception, for example when registration never
        // happened.
        try {
        	// unregister eventbus
            EventBus.getDefault().unregister(this);
        }catch (Exception e) {}
    }
	
	/**
	 * close when going back home or after WeChat payment
	 */
	public void onEvent(String action) {
        // Both the home event and the WeChat payment event close this screen.
        if (action.equals("MainFragment")) {
        	finish();
        }
        if (action.equals("WX_PAY")) {
        	finish();
        }
    }
	
}
