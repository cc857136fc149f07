/*
 * Shows the detail of one travel order, identified by the "travelOrderID" intent extra, and offers
 * payment when "isCanPay" is set. onCreate binds the views first, then requests the detail through
 * OrderDetailCallback. fillPackageInfo and fillOtherProducts render sections from orderBean, so
 * they need orderBean to be set before they run. The payment path goes from a tap on layoutPay to
 * requestPay, which queries the order status. requestPayNumber fetches a trade number, and
 * startWxPay opens WXPayActivityNew only when outTradeNo is non-empty; otherwise it posts
 * firstCode to the handler. A "MainFragment" EventBus string closes the screen.
 */
package com.melvavan.ziyouhui.activity.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvavan.ziyouhui.AppState;
import com.melvavan.ziyouhui.MyApplication;
import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.activity.qualityline.JourneyInfoActivity;
import com.melvavan.ziyouhui.activity.qualityline.ProductInfoAdapter;
import com.melvavan.ziyouhui.activity.qualityline.WXPayActivityNew;
import com.melvavan.ziyouhui.defineview.ListViewForScrollView;
import com.melvavan.ziyouhui.model.MyOrderDefineBean;
import com.melvavan.ziyouhui.model.TTravelOrderOtherDetail;
import com.melvavan.ziyouhui.utils.BigDecimalUtil;
import com.melvavan.ziyouhui.utils.HttpUtilsBase;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 订单详情
 */

public class MyOrderDetailActivity extends Activity implements View.OnClickListener{
	
	private TextView titleView;
	private ImageView homeIcon;
	
	TextView orderTitleView;
	TextView orderIdView;
	private TextView payTimeView;
	TextView totalPriceView;
	TextView submitTimeView;
	TextView startUseDateView;
	TextView couponsView;
	TextView payPriceView;
	TextView switchFirstView;
	TextView switchFirstView1;
	TextView switchFirstView2;
	
	TextView packageCountView;
	private TextView packageNumView;
	
	TextView invoiceAmountView;
	
	private LinearLayout orderDetailLayout;
	
	TextView insuranceNameView;
	View insuranceLayout;
	TextView productNumberView;
	
	TextView routePriceView;
	TextView routeNameView;
	
	TextView contactsNameView;
	TextView contactsPhoneView;
	TextView contactsEmailView;
	TextView invoiceAddressView;
	
	private TextView packageNameView;
	private ProductInfoAdapter packageAdapter;
	
	private LinearLayout otherFrameLayout;
	private LinearLayout otherBodyLayout;
	
	private ListViewForScrollView packageListView;

	
	ImageView coverImage;
		
	/** 订单ID */
	String travelOrderId;
	
	/** 订单详情 */
	MyOrderDefineBean orderBean;

	
	/**
	 * Message codes for the handler; within this class only firstCode is sent, by startWxPay when
	 * no trade number is known.
	 */
	private final int firstCode = 1;
	
	private final int msgLoadOrder = 2;
	
	private final int msgShowPay = 3;
	
	private final int msgPayResult = 4;
	
	private final int msgCancel = 5;
	
	private final int msgRefresh = 6;
		
	Handler	handler	= new MyOrderDetailHandler(this);


	private LinearLayout productInfoLayout;		//点击查看产品详情

	/**
	 * 支付流水号
	 */
	String outTradeNo	= "";
	
	/**
	 * 是否可以支付
	 */
	private boolean canPay = false;

	/**
	 * 正在请求支付流水号
	 */
	boolean isPayNumberRequesting	= false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myorder_detail);

		try {
			// Registers this screen with the application-wide activity collection before anything
			// else runs.
			MyApplication.getInstance().addActivity(this);

			// 读取订单号
			this.travelOrderId = this.getIntent().getStringExtra("travelOrderID");
			
			// Title
			initTitleBar();

			// 绑定视图
			this.bindViews();
			
			// The status label is added to the order title only when the extra is non-empty;
			// otherwise the title stays as the layout defines it.
			String orderPrefix	= getIntent().getStringExtra("strStatus");
			if (!TextUtils.isEmpty(orderPrefix))
				this.orderTitleView.setText("订单信息 (" + getIntent().getStringExtra("strStatus") + ")");
			
			// 支付
			this.initPayLayout();
			
			// 加载订单详情
			this.loadDetail();
			
			productInfoLayout	=(LinearLayout) findViewById(R.id.ll_productInfo);
			productInfoLayout.setOnClickListener(this);
			
			// 注册订阅者
			EventBus.getDefault().register(this);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void initPayLayout() {
		// The click listener is always attached, but the pay area is only made visible when the
		// extra is true; the default is false.
		this.canPay = this.getIntent().getBooleanExtra("isCanPay", false);
		findViewById(R.id.layoutPay).setOnClickListener(this);
		if (this.canPay)
			findViewById(R.id.layoutPay).setVisibility(View.VISIBLE);
	}
	
	/**
	 * 填充附属产品
	 */
	final void fillPackageInfo() {
		// A non-empty merged product list is handed to the adapter together with the route set's
		// date; a null or empty list hides the split section instead.
		if (orderBean.productInfoListMerge != null && orderBean.productInfoListMerge.size() != 0)
		{
			this.packageAdapter.setData(orderBean.productInfoListMerge, orderBean.travelRouteSetBaseInfo.date);
		}
		else
		{
			// 不显示包体内容
			findViewById(R.id.layoutSplit).setVisibility(View.GONE);
		}
		
		// 真正的包名
		this.packageNameView.setText(this.orderBean.travelRouteInfo.get(0).RouteSetCode);
		this.packageNumView.setText(this.orderBean.travelRouteInfo.get(0).routeSetQty);
	}
	
	/**
	 * 填充其他产品
	 */
	final void fillOtherProducts() {
		List<TTravelOrderOtherDetail> list	= this.orderBean.otherProductInfoList;
		// A null or empty list hides the whole "other products" frame and skips building rows.
		if((list	== null) || (list.size() == 0))
		{
			this.otherFrameLayout.setVisibility(View.GONE);
			return;
		}
		
		for (int idx = 0; idx < list.size(); idx++) 
		{
			// 构建单个条目的视图
			View view = LayoutInflater.from(this).inflate(R.layout.other_product_info_item, null);
			
			// 显示视图中数据
			TextView productNameView	= (TextView) view.findViewById(R.id.textTitle);
			TextView productPriceView	= (TextView) view.findViewById(R.id.textPrice);
			TextView productQtyView	= (TextView) view.findViewById(R.id.textQty);
			
			String itemPrice	= list.get(idx).getOtherProductPrice();
			String itemQty	= list.get(idx).getOrderOtherQty();
			// 当前条目商品小计
			String Count	= BigDecimalUtil.NumberMultiply(itemPrice, itemQty);	
			
			productNameView.setText(list.get(idx).getOtherProductName());
			productPriceView.setText(Count);
			productQtyView.setText(itemQty);
			
			//将订单其他项目显示到界面
			otherBodyLayout.addView(view);
		}
		
		this.otherFrameLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * 请求订单详细信息
	 */
	@SuppressWarnings("unchecked")
	private void requestOrderDetail() {
		// 构造参数
		Map<String, String> params = new HashMap<String, String>();
		params.put("travelOrderID", this.travelOrderId);
		// Each request carries the current time in milliseconds, so two requests for the same
		// order never have identical parameters.
		params.put("tick", "" + System.currentTimeMillis());
		
		// 发送请求
		HttpUtilsBase.httpPostProgress(AppState.travelOrderDetailUrl, params, new OrderDetailCallback(this));
	}

	private void loadDetail() {
		this.requestOrderDetail();
	}
	
	/**
	 * 绑定显示内容
	 */
	private void bindViews(){
		// Every view reference is looked up here, so this must run before any fill method or title
		// update touches them.
		orderTitleView	= (TextView) findViewById(R.id.tv_orderTitle);
		
		//订单编号
		orderIdView = (TextView) findViewById(R.id.tv_travelOrderID);
		
		//支付时间
		payTimeView = (TextView) findViewById(R.id.tv_orderPayTime);
		
		//订单总额
		totalPriceView = (TextView) findViewById(R.id.tv_travelOrderTotalPrice);
		
		//提交时间
		submitTimeView = (TextView) findViewById(R.id.tv_OrderSubmitTime);
		
		//开始使用时间
		startUseDateView = (TextView) findViewById(R.id.tv_startUseDate);

		//代金券
		couponsView = (TextView) findViewById(R.id.tv_travelOrderCouponsAmt);
		
		//合计金额
		payPriceView = (TextView) findViewById(R.id.tv_travelOrderPayPrice);
		
		invoiceAmountView = (TextView) findViewById(R.id.textInvoiceAmt);
		
		packageCountView = (TextView) findViewById(R.id.tv_packageNum);
		
		orderDetailLayout	= (LinearLayout) findViewById(R.id.ll_orderDetail);
		
		insuranceLayout	= findViewById(R.id.ll_isInsurance);
		insuranceNameView	= (TextView) findViewById(R.id.tv_insuranceName);
		productNumberView	= (TextView) findViewById(R.id.tv_productNumber);
		
		switchFirstView	= (TextView) findViewById(R.id.tv_switch_first);
		switchFirstView1	= (TextView) findViewById(R.id.tv_switch_first1);
		switchFirstView2	= (TextView) findViewById(R.id.tv_switch_first2);
		
		routeNameView = (TextView) findViewById(R.id.tv_travelRouteName);
		
		routePriceView = (TextView) findViewById(R.id.tv_routeSetPrice);
		
		coverImage = (ImageView) findViewById(R.id.iv_travelRouteCoverPath);
		
		// 订单联系人信息
		this.contactsNameView	= (TextView) findViewById(R.id.tv_orderContacts);
		this.contactsPhoneView	= (TextView) findViewById(R.id.tv_contactsPhone);
		this.contactsEmailView	= (TextView) findViewById(R.id.tv_contactsEmail);
		
		// 发票信息
		this.invoiceAddressView	= (TextView) findViewById(R.id.tv_myInvoiceAddress);
		
		//切换订单其他信息
		otherFrameLayout = (LinearLayout) findViewById(R.id.layoutOtherFrame);
		otherBodyLayout = (LinearLayout) findViewById(R.id.layoutOtherBody);
		
		packageListView	= (ListViewForScrollView) findViewById(R.id.listViewPackageProduct);
		// The adapter is created empty and attached here; fillPackageInfo later supplies its data.
		this.packageAdapter	= new ProductInfoAdapter(this);
		this.packageListView.setAdapter(this.packageAdapter);
		
		this.packageNameView	= (TextView) findViewById(R.id.textPackageName);
		this.packageNumView	= (TextView) findViewById(R.id.textPackageNum);
	}

	/**
	 * 主动查询支付状态
	 */
	@SuppressWarnings("unchecked")
	private void requestPay()
	{
		// 构造参数
		Map<String, String> params = new HashMap<String, String>();
		// This is the request sent when the pay area is tapped; the status result goes to
		// OrderStatusCallback.
		params.put("travelOrderID", this.travelOrderId);
		params.put("tick", "" + System.currentTimeMillis());
		
		// 发送请求
		HttpUtilsBase.httpPostProgress(AppState.queryOrderStatusUrl, params, new OrderStatusCallback(this));
	}
	
	final void startWxPay()
	{
		// Payment starts only once a trade number is known; route name and total price come from
		// the first travelRouteInfo entry.
		if (!this.outTradeNo.isEmpty())
		{
			// Resets the shared defaultIndex to 0 before the pay screen opens.
			AppState.defaultIndex = 0;
			
			Intent intent = new Intent(MyOrderDetailActivity.this, WXPayActivityNew.class);
			intent.putExtra("out_trade_no", this.outTradeNo);
			intent.putExtra("travelRouteName", this.orderBean.travelRouteInfo.get(0).TravelRouteName);
			intent.putExtra("travelOrderTotalPrice", this.orderBean.travelRouteInfo.get(0).TravelOrderTotalPrice);
			intent.putExtra("wxNotifyUrl", AppState.wxPayBack4OpenUrl);
			intent.putExtra("customOrderType", "1");		
			startActivity(intent);
			// This detail screen closes after starting the pay screen, so back navigation from
			// payment does not return here.
			finish();
		}
		else
		{
			// Without a trade number, message firstCode is sent with both arguments set to 0.
			handler.sendMessage(handler.obtainMessage(firstCode, 0, 0));
		}
	}

	/**
	 * 获取支付单号
	 */
	@SuppressWarnings("unchecked")
	final void requestPayNumber()
	{
		// While a trade-number request is flagged as in progress, only a toast is shown and no
		// second request is sent.
		if (this.isPayNumberRequesting)
			Toast.makeText(this, "正在获取支付流水号，请等待!", Toast.LENGTH_LONG).show();
		else
		{
			// 构造参数
			Map<String, String> params = new HashMap<String, String>();
			params.put("memberNo", AppState.getMemberNo());
			params.put("travelOrderID", this.travelOrderId);
			params.put("tick", "" + System.currentTimeMillis());

			// 发送请求
			HttpUtilsBase.httpPostProgress(AppState.outTradeNoByOrderIdUrl, params, new PayOrderCallback(this));
		}
	}

	/**
	 * 监听点击事件
	 */
	@Override
	public void onClick(View v) {
		// The intent is created for every click but is used only by the product-info branch.
		Intent intent = new Intent();
		try {
			switch (v.getId()) {
			case R.id.iv_back:
				this.finish();
				break;
				
			case R.id.ll_productInfo:
				
				intent.setClass(this, JourneyInfoActivity.class);
				intent.putExtra("productInfoEnter", "2");
				// orderBean is null until the detail has been stored, so a tap here before then
				// throws; the catch below prints the error and the tap does nothing.
				intent.putExtra("travelRouteName", this.orderBean.travelRouteInfo.get(0).TravelRouteName);	//产品名
				intent.putExtra("travelRouteCode", this.orderBean.travelRouteInfo.get(0).TravelRouteCode);	//产品编号
				intent.putExtra("routecollect", "0");	//收藏标记
				startActivity(intent);
				break;
				
			case R.id.layoutPay:
				this.requestPay();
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
	
    /** 初始化titleBar 标题栏 */
    private void initTitleBar() {
		homeIcon = (ImageView) findViewById(R.id.iv_homeIcon);
		homeIcon.setVisibility(View.GONE);	
		findViewById(R.id.iv_back).setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText("订单详情");
		// The title is clickable, but its ID reaches only the default branch of onClick.
		titleView.setOnClickListener(this);
	}
    
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		try 
		{
			//注销订阅者
			EventBus.getDefault().unregister(this);
		}
		catch (Exception e) 
		{
		}
	}
	
	public void onEvent(String str){
		// "MainFragment" closes this screen; other strings are ignored.
		if (str.equals("MainFragment")){
			this.finish();
		}
	}
	
}
