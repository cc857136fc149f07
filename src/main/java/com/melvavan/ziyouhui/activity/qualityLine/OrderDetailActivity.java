/*
 * Shows the details of a travel order before it is submitted, then submits it and hands off to
 * WeChat payment. In the usual path the order is the global Constant.orderToJsonBean. Message 1 on
 * mHandler fills in the price, start date, contact and invoice fields, and groups the products
 * into day sections. The submit button posts the same global bean as JSON. A status of "1" in the
 * reply stores the returned order id in Constant.travelOrderId and sends message 2, which opens
 * WXPayActivity. When the launching intent carries an orderToJsonBean extra, getData instead sends
 * message 1 to the separate handler and skips the global-bean rendering.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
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
import com.melvavan.ziyouhui.AppState;
import com.melvavan.ziyouhui.Constant;
import com.melvavan.ziyouhui.MyApplication;
import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.defineView.materiallibrary.ButtonRectangle;
import com.melvavan.ziyouhui.model.OrderProductDetail;
import com.melvavan.ziyouhui.model.OrderToJsonBean;
import com.melvavan.ziyouhui.model.TravelInfoSaveBean;
import com.melvavan.ziyouhui.utils.HttpUtilsBase;
import com.melvavan.ziyouhui.utils.JsonUtils;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 提交订单
 *
 */
public class OrderDetailActivity extends Activity implements View.OnClickListener
{
	private TextView tv_title;
	private ImageView iv_homeIcon;
	
	// 旅游产品订单ID
	private TextView tv_travelOrderID;
	// 订单提交时间
	private TextView tv_OrderSubmitTime;
	//付款时间
	private TextView tv_orderPayTime;
	
	private TextView tv_switch_first;
	private TextView tv_switch_first1;
	private TextView tv_switch_first2;
	// 旅游订单总价
	private TextView tv_travelOrderTotalPrice;
	// 入住日期
	private TextView tv_startUseDate;

	// 线路名称
	private TextView tv_travelRouteName;
	// 套装线路销售价
	private TextView tv_routeSetPrice;
	// 线路封面图片
	private ImageView iv_travelRouteCoverPath;

	// 预定人
	private TextView tv_orderContacts;
	// 预定手机号
	private TextView tv_contactsPhone;
	// 预定邮箱
	private TextView tv_contactsEmail;
	
	/**
	 * 订单详情
	 */
	private LinearLayout ll_orderDetail;
	
	/**
	 * 发票
	 */
	private TextView tv_invoiceTitle;
	private TextView tv_invoiceContant;
	private TextView tv_invoiceContantPhone;
	private TextView tv_invoiceAddress;
	private View ll_invoice;
	
	private View ll_isInsurance;
	
	/**
	 * 产品详情
	 */
	private LinearLayout ll_productInfo;
	private ButtonRectangle bt_submitNew;
	
	/**
	 * The order rendered by mHandler. getData assigns the Constant.orderToJsonBean reference
	 * itself, so this field and the global share one object, and products added to the global list
	 * also appear here.
	 */
	private OrderToJsonBean myOrderDefineBean;
	private TextView tv_insuranceName;
	// Started by ReserveAllForPackageActivity with the Bundle extras orderToJsonBean, package, num.
	OrderToJsonBean orderInfo;
	String outTradeNo;
	/**
	 * Receives message 1 only when the intent carries an orderToJsonBean extra; mHandler is not
	 * used on that path.
	 */
	Handler handler = new OrderDetailHandler(this);
	TextView startUseDateText, contactsPhoneText, contactNameText;
	
	/**
	 * Created in a field initializer on the UI thread, so it runs on the main looper. Messages
	 * sent during onCreate are therefore handled only after onCreate returns and all views are
	 * bound.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg)
		{

			// Message 1 renders the order; it does nothing if myOrderDefineBean is null.
			if (msg.what == 1)
			{
				if (myOrderDefineBean != null)
				{
					tv_travelOrderTotalPrice.setText(myOrderDefineBean.travelOrderTotalPrice);

					tv_startUseDate.setText(myOrderDefineBean.startUseDate);

					tv_contactsPhone.setText(myOrderDefineBean.contactsPhone);

					tv_orderContacts.setText(myOrderDefineBean.orderContacts);
					
					// 发票信息
					if (!TextUtils.isEmpty(myOrderDefineBean.invoiceAddress))
					{
						// The invoice section is keyed on a non-empty invoice address; title,
						// recipient and phone are only set when it is shown.
						ll_invoice.setVisibility(View.VISIBLE);
						tv_invoiceAddress.setText(myOrderDefineBean.invoiceAddress);
						System.out.println("++++++++++发票联系人地址" +myOrderDefineBean.invoiceAddress);
						tv_invoiceTitle.setText(myOrderDefineBean.invoiceTitle);
						
						tv_invoiceContant.setText(myOrderDefineBean.recipientName);
						System.out.println("++++++++++发票联系人" +myOrderDefineBean.recipientName);
						tv_invoiceContantPhone.setText(myOrderDefineBean.recipientPhone);
						System.out.println("++++++++++发票联系人电话" +myOrderDefineBean.recipientPhone);
					} else
					{
						ll_invoice.setVisibility(View.GONE);
					}

					// 订单详情
					// productType
					// 00 门票
					// 11 酒店
					
					boolean isFirstDay = false;
					boolean isSecondDay = false;
					boolean isThirdDay = false;
					boolean isFourthDay = false;
					boolean isFifDay = false;
					boolean isSixDay = false;
					boolean isSevenDay = false;
					boolean hasInsurance = false;
					
					// Each product is placed under a day header by comparing its startUseDate with
					// the order start date plus 0 to 6 days. For example, if the order starts on
					// day D, a product dated D+2 falls in the third branch and goes under "第三天".
					// Products dated outside that seven-day window get no header and no row. The
					// comparison is exact string equality, so both dates must be in yyyy-MM-dd
					// form.
					for (int i = 0; i < myOrderDefineBean.productList.size(); i++)
					{
				
						if (myOrderDefineBean.productList.get(i).startUseDate.equals(myOrderDefineBean.startUseDate))
						{
							// Each day flag makes sure a header is added once, before the first
							// product of that day. Products of the same day that come later in the
							// list reuse the header, so rows follow list order, not date order.
							if (!isFirstDay)
							{
								isFirstDay = true;
								TextView day = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.activity_myorder_detail_title, null);
								day.setText("第一天");
								ll_orderDetail.addView(day);
							}
							orderDetailView(i);

						}else if (myOrderDefineBean.productList.get(i).startUseDate.equals(dateAddOne(myOrderDefineBean.startUseDate, 1)))
						{
							if (!isSecondDay)
							{
								isSecondDay = true;
								TextView day = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.activity_myorder_detail_title, null);
								day.setText("第二天");
								ll_orderDetail.addView(day);
							}
							orderDetailView(i);
						}else if (myOrderDefineBean.productList.get(i).startUseDate.equals(dateAddOne(myOrderDefineBean.startUseDate, 2)))
						{
							if (!isThirdDay)
							{
								isThirdDay = true;
								TextView day = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.activity_myorder_detail_title, null);
								day.setText("第三天");
								ll_orderDetail.addView(day);
							}
							orderDetailView(i);
							
						}else if (myOrderDefineBean.productList.get(i).startUseDate.equals(dateAddOne(myOrderDefineBean.startUseDate, 3)))
						{
							if (!isFourthDay)
							{
								isFourthDay = true;
								TextView day = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.activity_myorder_detail_title, null);
								day.setText("第四天");
								ll_orderDetail.addView(day);
							}
							orderDetailView(i);
							
						}else if (myOrderDefineBean.productList.get(i).startUseDate.equals(dateAddOne(myOrderDefineBean.startUseDate, 4)))
						{
							if (!isFifDay)
							{
								isFifDay = true;
								TextView day = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.activity_myorder_detail_title, null);
								day.setText("第五天");
								ll_orderDetail.addView(day);
							}
							orderDetailView(i);
							
						}else if (myOrderDefineBean.productList.get(i).startUseDate.equals(dateAddOne(myOrderDefineBean.startUseDate, 5)))
						{
							if (!isSixDay)
							{
								isSixDay = true;
								TextView day = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.activity_myorder_detail_title, null);
								day.setText("第六天");
								ll_orderDetail.addView(day);
							}
							orderDetailView(i);
							
						}else if (myOrderDefineBean.productList.get(i).startUseDate.equals(dateAddOne(myOrderDefineBean.startUseDate, 6)))
						{
							if (!isSevenDay)
							{
								isSevenDay = true;
								TextView day = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.activity_myorder_detail_title, null);
								day.setText("第七天");
								ll_orderDetail.addView(day);
							}
							orderDetailView(i);
						}
						
						// 13保险
						if (myOrderDefineBean.productList.get(i).productType.equals("13") )
						{
							// Type "13" (insurance) fills the activity-level insurance block, not
							// a row in ll_orderDetail. orderDetailView renders only types "00" and
							// "11", so an insurance product adds at most a day header there.
							System.out.println("+++++++++++++++++获取到保险信息");
							hasInsurance = true;
							ll_isInsurance.setVisibility(View.VISIBLE);
							tv_insuranceName.setText(myOrderDefineBean.productList.get(i).travelProductName);
							TextView tv_productNumber = (TextView)findViewById(R.id.tv_productNumber1);
							tv_productNumber.setText(myOrderDefineBean.productList.get(i).travelProductOrderQty);
						}else if (!hasInsurance){
							// The block is hidden only while no insurance product has been seen.
							// Once one is found, later non-insurance products leave it visible.
							ll_isInsurance.setVisibility(View.GONE);
						}
					}

				}
			} else if (msg.what == 2)
			{
				// Message 2 follows a successful submit. If WeChat is not installed, the download
				// prompt is shown, and the pay screen is still started right after it.
				IWXAPI api = WXAPIFactory.createWXAPI(OrderDetailActivity.this,"YOUR_WX_APP_ID",true);
				if(!api.isWXAppInstalled()){
					// 提示用户下载微信
					downloadWX();
				}
				Intent intent = new Intent(OrderDetailActivity.this,WXPayActivity.class);
				startActivity(intent);
				
			}
		};
	};
	
	/**
	 * The dialog's positive button opens the store listing for the WeChat package; the negative
	 * button just dismisses it.
	 */
	void downloadWX()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);  
		builder.setTitle("下载微信") ;
		builder.setMessage("亲！您没有安装微信，要下载安装吗？") ;
		builder.setPositiveButton("是", new android.content.DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				Uri uri = Uri.parse("market://details?id="+"com.tencent.mm");
				Intent intent = new Intent(Intent.ACTION_VIEW,uri);
				try {
					startActivity(intent);
				} catch (ActivityNotFoundException e) {
					e.printStackTrace();
				}
			}
		}) ;
		builder.setNegativeButton("否", new android.content.DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.dismiss();
			}
		}) ;
		builder.show();
	}

	/**
	 * Adds one row for product i to ll_orderDetail. Ticket type "00" gets a row without the leave
	 * date, hotel type "11" gets a row with the leave date, and any other type adds nothing. The
	 * caller must add the day header first.
	 */
	private void orderDetailView(int i)
	{
		if (myOrderDefineBean.productList.size() > 0)
		{
			// The serialized global order is only printed; it does not affect the row that is
			// built.
			String oredr = JsonUtils.parseObj2Json(Constant.orderToJsonBean);
			System.out.println("++++++++oredr=" + oredr);

			// 门票
			if (myOrderDefineBean.productList.get(i).productType.equals("00"))
			{
				// The shared item layout includes a leave-date section, which is hidden for
				// tickets.
				View ticketView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.my_orderdetail_item, null);
				ticketView.findViewById(R.id.ll_leaveView).setVisibility(View.GONE);
				TextView tv_productName = (TextView) ticketView.findViewById(R.id.tv_productName);
				TextView tv_productNumber = (TextView) ticketView.findViewById(R.id.tv_productNumber);
				TextView tv_startUseDate = (TextView) ticketView.findViewById(R.id.tv_startUseDate);

				tv_productName.setText(myOrderDefineBean.productList.get(i).travelProductName);
				tv_productNumber.setText(myOrderDefineBean.productList.get(i).travelProductOrderQty);
				tv_startUseDate.setText(myOrderDefineBean.productList.get(i).startUseDate);

				ll_orderDetail.addView(ticketView);
			}

			// 酒店,需要显示离开时间
			else if (myOrderDefineBean.productList.get(i).productType.equals("11"))
			{
				// Hotel rows relabel the date as check-in, change the unit text to rooms, and show
				// the leave-date section.
				View hotelView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.my_orderdetail_item, null);
				TextView tv_userDate = (TextView) hotelView.findViewById(R.id.tv_userDate);
				tv_userDate.setText("入住时间:");
				
				TextView tv_productUnit = (TextView) hotelView.findViewById(R.id.tv_productUnit);
				tv_productUnit.setText("间)");

				TextView tv_productName = (TextView) hotelView.findViewById(R.id.tv_productName);
				TextView tv_productNumber = (TextView) hotelView.findViewById(R.id.tv_productNumber);
				TextView tv_startUseDate = (TextView) hotelView.findViewById(R.id.tv_startUseDate);
				hotelView.findViewById(R.id.ll_leaveView).setVisibility(View.VISIBLE);
				TextView tv_leaveTime = (TextView) hotelView.findViewById(R.id.tv_leaveTime);
				
				tv_productName.setText(myOrderDefineBean.productList.get(i).travelProductName);
				tv_productNumber.setText(myOrderDefineBean.productList.get(i).travelProductOrderQty);
				tv_startUseDate.setText(myOrderDefineBean.productList.get(i).startUseDate);

				String startUseDate = myOrderDefineBean.productList.get(i).startUseDate;
				// Checkout is shown as check-in plus one day, so each hotel row stands for a
				// single night.
				tv_leaveTime.setText(dateAddOne(startUseDate, 1));
				ll_orderDetail.addView(hotelView);

			}

		}
	}

	// 传进去要改变的哪的日期，改变的日期
	private String dateAddOne(String dates, int days)
	{
		// Parses a yyyy-MM-dd string, adds the given number of days through the calendar, and
		// formats the result back to yyyy-MM-dd. The calendar handles month and year rollover: the
		// last day of a month plus 1 gives the first day of the next month. A negative count moves
		// the date back.
		Calendar calendar = new GregorianCalendar();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		Date date = null;
		try
		{
			date = formatter.parse(dates);
		}
		catch (ParseException e)
		{
			e.printStackTrace();
		}
		calendar.setTime(date);
		calendar.add(Calendar.DATE, days);// 把日期往后增加days天,正数往后推,负数往前移动
		date = calendar.getTime(); // 这个时间就是日期往后推days天的结果
		String dateString = formatter.format(date);	
		return dateString;
	}

	/**
	 * Binds the layout, then title, views and data. getData only queues a message, so the views
	 * bound after it are ready before rendering runs.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_order_detail);
		
		initTitle();
		initView();
		getData();
		
		// The product-info area is registered with this listener, but onClick has no case for it.
		ll_productInfo = (LinearLayout)findViewById(R.id.ll_productInfo);
		ll_productInfo.setOnClickListener(this);
		 tv_invoiceTitle = (TextView)findViewById(R.id.tv_invoiceTitle);
		 tv_invoiceContant = (TextView) findViewById(R.id.tv_invoiceContant);
		 tv_invoiceContantPhone = (TextView) findViewById(R.id.tv_invoiceContantPhone);
		 tv_invoiceAddress = (TextView) findViewById(R.id.tv_invoiceAddress);
		 ll_invoice = findViewById(R.id.ll_invoice);
	}

	// 初始化View
	private void initView()
	{
		// 初始化view
		// 旅游产品订单ID
		tv_travelOrderID = (TextView) findViewById(R.id.tv_travelOrderID);
		tv_orderPayTime = (TextView) findViewById(R.id.tv_orderPayTime);
		tv_travelOrderTotalPrice = (TextView) findViewById(R.id.tv_travelOrderTotalPrice);
		tv_OrderSubmitTime = (TextView) findViewById(R.id.tv_OrderSubmitTime);
		// 入住日期
		tv_startUseDate = (TextView) findViewById(R.id.tv_startUseDate);

		ll_orderDetail = (LinearLayout) findViewById(R.id.ll_orderDetail);

		// 产品描述
		tv_insuranceName = (TextView) findViewById(R.id.tv_productName);
		
		tv_switch_first = (TextView) findViewById(R.id.tv_switch_first);
		tv_switch_first1 = (TextView) findViewById(R.id.tv_switch_first1);
		tv_switch_first2 = (TextView) findViewById(R.id.tv_switch_first2);
		// 保险信息
		ll_isInsurance = findViewById(R.id.ll_isInsurance);

		// 线路名称
		tv_travelRouteName = (TextView) findViewById(R.id.tv_travelRouteName);
		// 套装线路销售价
		tv_routeSetPrice = (TextView) findViewById(R.id.tv_routeSetPrice);
		// 线路封面图片
		iv_travelRouteCoverPath = (ImageView) findViewById(R.id.iv_travelRouteCoverPath);

		// 预定人
		tv_orderContacts = (TextView) findViewById(R.id.tv_orderContacts);
		// 预定手机号
		tv_contactsPhone = (TextView) findViewById(R.id.tv_contactsPhone);
		// 预定邮箱
		tv_contactsEmail = (TextView) findViewById(R.id.tv_contactsEmail);

		bt_submitNew = (ButtonRectangle)findViewById(R.id.bt_submitNew);
		bt_submitNew.setOnClickListener(this);
	}

	// 拿到数据
	private void getData()
	{
		 // If the intent has an orderToJsonBean extra, the data goes to the other handler and this
		 // method returns. Otherwise the global order is used and message 1 is queued on mHandler.
		 orderInfo = (OrderToJsonBean) getIntent().getSerializableExtra("orderToJsonBean");
		 if (orderInfo != null) {
			 handler.sendEmptyMessage(1);
			 return;
		 }
		 myOrderDefineBean = Constant.orderToJsonBean;
		// 更新ui
		mHandler.sendEmptyMessage(1);

	}

	/**
	 * Hides the home icon, makes the back arrow finish the activity, and sets the title text.
	 */
	private void initTitle()
	{
		// 初始化首页图标
		iv_homeIcon = (ImageView) findViewById(R.id.iv_homeIcon);
		iv_homeIcon.setVisibility(View.GONE);
		findViewById(R.id.iv_back).setOnClickListener(this);

		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("订单详情");
		tv_title.setOnClickListener(this);

	}

	// 提交订单
	private void startSubmit()
	{
		// 将OrderToJsonBean转成json数据
		String JosnInfo = JsonUtils.parseObj2Json(Constant.orderToJsonBean);
		// Submits the global order bean, not orderInfo, so anything added to
		// Constant.orderToJsonBean before this call is included in the request.
		System.out.println("++++++++++++++" + JosnInfo);

		RequestParams params = new RequestParams();
		params.addBodyParameter("orderInfo", JosnInfo);
		System.out.println("==============url=" + Constant.orderCommitUrl);
		// The xUtils client sends the JSON as the body field "orderInfo" and calls the callback
		// methods below on the UI thread.
		MyApplication.http.send(HttpRequest.HttpMethod.POST, Constant.orderCommitUrl, params, new RequestCallBack<String>()
		{
			private ProgressDialog dialog;

			@Override
			public void onLoading(long total, long current, boolean isUploading)
			{
				super.onLoading(total, current, isUploading);

			}

			@Override
			public void onStart()
			{
				super.onStart();
				// The dialog can be cancelled by the user, but cancelling only closes it; the
				// request keeps running, and onSuccess or onFailure still runs.
				dialog = new ProgressDialog(OrderDetailActivity.this);
				dialog.setMessage("正在加载...");
				dialog.setCancelable(true);
				dialog.setCanceledOnTouchOutside(true);
				dialog.show();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo)
			{
				if (dialog != null)
				{
					dialog.dismiss();
				}
				System.out.println("---------------订单返回数据" + responseInfo.result);

				try
				{
					JSONObject json = new JSONObject(responseInfo.result);

					/**
					 * statusCode 1成功
					 */

					System.out.println("---------------订单提交成功");

					// Only statusCode "1" counts as success. It stores travelOrderID globally for
					// the payment step and posts message 2. Any other code is logged and shown in a
					// toast. A missing key or a body that is not JSON falls into the catch and is
					// handled the same way.
					if (json.getString("statusCode").equals("1"))
					{
						System.out.println("---------------订单提交成功");
						Constant.travelOrderId = json.getString("travelOrderID");
						System.out.println("++++++++++++++获取的订单号=" + Constant.travelOrderId);
						mHandler.sendEmptyMessage(2);
					} else
					{
						System.out.println("---------------订单提交失败");
						Toast.makeText(OrderDetailActivity.this, "订单提交失败", Toast.LENGTH_SHORT).show();
					}

				}
				catch (Exception e)
				{
					System.out.println("---------------订单解析解析失败");
					Toast.makeText(OrderDetailActivity.this, "订单提交失败", Toast.LENGTH_SHORT).show();
				}

			}

			@Override
			public void onFailure(HttpException error, String msg)
			{
				LogUtils.d("下载失败！error=" + error);
				LogUtils.d("下载失败！msg=" + msg);
				// A duration of 0 is Toast.LENGTH_SHORT. The text is the library's message
				// followed by the exception code.
				Toast.makeText(OrderDetailActivity.this, msg + "  " + error.getExceptionCode(), 0).show();
				if (dialog != null)
				{
					dialog.dismiss();
				}
			}
		});
	}

	/**
	 * Copies three view references into aliases and shows the route name from orderInfo, so
	 * orderInfo and the views must already be set.
	 */
	void initViews() {
		startUseDateText = tv_startUseDate;
		contactsPhoneText = tv_contactsPhone;
		contactNameText = tv_orderContacts;
		tv_travelRouteName.setText(orderInfo.getTravelRouteName());
	}

	/**
	 * Shows the total and package prices from the intent-supplied order.
	 */
	void initPriceViews() {
		tv_travelOrderTotalPrice.setText(orderInfo.getTravelOrderTotalPrice());
		tv_routeSetPrice.setText(orderInfo.getRouteSetPrice());
	}

	/**
	 * Shows the email, and shows the invoice details only when orderInfo has a non-empty invoice
	 * title; here an empty title is what hides the section.
	 */
	void initContactViews() {
		tv_contactsEmail.setText(orderInfo.getContactsEmail());
		if (TextUtils.isEmpty(orderInfo.getInvoiceTitle())) {
			ll_invoice.setVisibility(View.GONE);
		} else {
			tv_invoiceTitle.setText(orderInfo.getInvoiceTitle());
			tv_invoiceContant.setText(orderInfo.getRecipientName());
			tv_invoiceContantPhone.setText(orderInfo.getRecipientPhone());
			tv_invoiceAddress.setText(orderInfo.getInvoiceAddress());
		}
	}

	/**
	 * Replaces the activity listener on the submit button with one that posts orderInfo as JSON to
	 * AppState.submitTravelOrderUrl through HttpUtilsBase. The reply goes to
	 * OrderDetailPayCallback, so after this call the button no longer reaches startSubmit.
	 */
	void initActionViews() {
		bt_submitNew.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("orderInfo", JsonUtils.parseObj2Json(orderInfo));
				HttpUtilsBase.httpPostProgress(AppState.submitTravelOrderUrl, params, new OrderDetailPayCallback(OrderDetailActivity.this));
			}
		});
	}

	// 添加保险
	private void addInsurance()
	{
		// Builds an insurance product entirely from Constant values, dated with the selected
		// travel date, and appends it to the global order list. Each call appends another copy.
		OrderProductDetail insuranceProduct = new OrderProductDetail();
		insuranceProduct.travelActivityCode = Constant.insuranceTravelActivityCode;
		insuranceProduct.productType = Constant.productTypeCode4insurance;
		insuranceProduct.productID = Constant.travelProductCode4insurance;
		insuranceProduct.travelProductName = Constant.travelProductName4insurance;
		insuranceProduct.travelProductPrice = Constant.travelProductPrice4insurance;
		insuranceProduct.travelProductProfit = Constant.InsuranceTotalProfit;
		insuranceProduct.travelProductStyle = Constant.InsuranceStyle;
		// Provider and unit are empty strings, not null, so serializing the product always outputs
		// these fields.
		insuranceProduct.ProviderID = "";
		insuranceProduct.productUnit = "";
		insuranceProduct.travelProductOrderQty = Constant.travelProductOrderQty4insurance;
		insuranceProduct.productAmt = Constant.productAmt4insurance;
		insuranceProduct.startUseDate =TravelInfoSaveBean.selectDate;
		// 添加保险信息，
		Constant.orderToJsonBean.productList.add(insuranceProduct);
	}

	@Override
	public void onClick(View v)
	{
		Intent intent = new Intent();
		// The title and product-info areas share this listener but fall into default, so tapping
		// them does nothing.
		switch (v.getId())
		{
		case R.id.iv_back:
			finish();
			break;
		case R.id.bt_submitNew:
			startSubmit();
			break;
		default:
			break;
		}
	}
}
