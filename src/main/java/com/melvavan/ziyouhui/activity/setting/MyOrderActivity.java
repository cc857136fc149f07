/*
 * Shows a paged list of the member's travel orders, optionally filtered by the "status" intent
 * extra, inside a pull-down list with a swipe-to-delete menu. onCreate sets up the title bar, the
 * list views and the backing orderList, and then requests the first page. loadOrders posts the
 * query with LoadOrdersCallback, and parseOrderList appends each returned entry to orderList
 * before signalling the handler with message 1. The static access methods let the separate
 * callback and listener classes reach private methods. Refresh, load-more and the parser all share
 * orderList, pageIndex, loading and totalCount.
 */
package com.melvavan.ziyouhui.activity.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvavan.ziyouhui.AppState;
import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.adapter.MyOrderInfoAdapter;
import com.melvavan.ziyouhui.defineview.PullDownListView;
import com.melvavan.ziyouhui.defineview.PullDownListView.OnRefreshListioner;
import com.melvavan.ziyouhui.defineview.calendar.StringUtil;
import com.melvavan.ziyouhui.defineview.swipelistview.SwipeMenuListView;
import com.melvavan.ziyouhui.model.MyOrderBean;
import com.melvavan.ziyouhui.model.TravelOrderInfoBean;
import com.melvavan.ziyouhui.utils.GsonTools;
import com.melvavan.ziyouhui.utils.HttpUtilsBase;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的订单
 */
public class MyOrderActivity extends Activity implements View.OnClickListener, OnRefreshListioner {
	private TextView			titleView;
	private ImageView			homeIcon;
	PullDownListView			pullDownListView;	
	SwipeMenuListView			orderListView;

	MyOrderInfoAdapter			orderAdapter;
	ImageView					backIcon;

	/**
	 * Page numbering starts at 1, and onRefresh resets pageIndex to this value.
	 */
	private final int			firstPage	= 1;
	List<TravelOrderInfoBean>	orderList;
	int							pageIndex	= firstPage;
	/**
	 * While this is true, onRefresh and onLoadMore return without starting a request.
	 */
	boolean						loading		= false;
	int							totalCount	= 0;

	/**
	 * Holds the "status" extra, which may be null when the extra is absent; loadOrders sends it
	 * only when it is non-empty.
	 */
	private String				orderStatus	= "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myorder);

		// Setup runs inside one try, so an exception in any step skips all later steps, including
		// EventBus registration, and is only printed.
		try {
			readStatusFromIntent();

			initTitleBar();
			
			initListView();
			
			initData();
			
			// 注册订阅者
			EventBus.getDefault().register(this);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void readStatusFromIntent() {
		orderStatus	= this.getIntent().getStringExtra("status");
	}

	/**
	 * 请求订单详细信息
	 * @param postion
	 */
	@SuppressWarnings("unchecked")
	private void requestOrderDetail (int postion)
	{
		Map<String, String> params = new HashMap<String, String>();
		// Sends the ID of the order at this list position to the delete-order URL; the position
		// must be within orderList, or get throws IndexOutOfBoundsException.
		params.put("travelOrderID", this.orderList.get(postion).travelOrderID);
		
		HttpUtilsBase.httpPostProgress(AppState.deleteMyOrderInfoUrl, params, new DeleteOrderCallback(this, postion));	
	}

	/**
	 * PullDownListView刷新接口实现
	 */
	@Override
	public void onLoadMore() {
		// 检查有否正在加载，如果有，则忽略请求
		if(loading)
			return;

		loadOrders();
	}

	// 滑动到顶时触发
	@Override
	public void onRefresh() {
		// 检查有否正在加载，如果有，则忽略请求
		if(loading)
			return;

		// Clearing first and notifying the adapter removes stale rows before page 1 is requested
		// again.
		this.orderList.clear();
		if (this.orderAdapter != null)
			this.orderAdapter.notifyDataSetChanged();

		this.pageIndex	= firstPage;

		loadOrders();
	}

	/**
	 * 解析正确数据
	 * @param responseStr请求结果
	 */
	private void parseOrderList(String responseStr )
	{
		try {
			MyOrderBean responseBean = GsonTools.changeGsonToBean(responseStr, MyOrderBean.class);
			// If total is missing or not an integer, parseInt throws; the empty catch below then
			// drops the whole response, so no rows are added and no message is sent.
			this.totalCount	= Integer.parseInt(responseBean.total);

			// An empty page still sends message 1 before returning, so the handler refreshes the
			// list view.
			if(responseBean.travelOrderList.size() < 1){
				handler.sendEmptyMessage(1);
				return;
			}

			// 逐个条目插入到列表中
			for(TravelOrderInfoBean travelOrderInfo : responseBean.travelOrderList){
				// Entries are appended to whatever the list already holds, so pages accumulate;
				// only onRefresh empties it.
				orderList.add(travelOrderInfo);
			}

			handler.sendEmptyMessage(1);
		}
		catch (Exception e) {
		}

	}

	//--------------------------------------------------------------------------
	// 成员和方法
	//--------------------------------------------------------------------------
	// 订单列表消息处理
	Handler	handler	= new MyOrderHandler(this);

	final void scheduleDelayedRefresh()
	{
		// Ends the pull-down state 100 ms later on the UI thread.
		pullDownListView.postDelayed(new RefreshOrdersRunnable(this), 100);
	}

	/**
	 * Static bridge that lets another class in this package trigger the private delete request for
	 * a list position.
	 */
	static void accessDeleteOrder(MyOrderActivity activity, int position) {
		activity.requestOrderDetail(position);
	}

	static void accessParseOrderList(MyOrderActivity activity, String response) {
		activity.parseOrderList(response);
	}

	/**
	 * The first page is requested before the swipe menu is installed; both depend on initListView
	 * having already created the views and orderList.
	 */
	private void initData() {
		// 请求订单列表
		loadOrders();

		// 设置滑动菜单
		initSwipeMenu();
	}

	
	private void initSwipeMenu()
	{
		// 设置滑动删除菜单
		DeleteMenuCreator creator = new DeleteMenuCreator(this);
        orderListView.setMenuCreator(creator);
        // 添加删除响应事件
        orderListView.setOnMenuItemClickListener(new DeleteMenuItemClickListener(this));
	}
	
	/**
	 * Posts only the order ID to the update-mark URL; the result is handled by
	 * OrderActionCallback.
	 */
	final void cancelOrder(String travelOrderId)
	{
		// 构建参数
		Map<String, String> params = new HashMap<String, String>();
		params.put("travelOrderID", travelOrderId);

		// 发送请求
		HttpUtilsBase.httpPostProgress(AppState.updateTravelOrderMarkUrl, params, new OrderActionCallback(this));
	}

	/**
	 * 显示订单列表，或请求订单列表
	 */
	private void loadOrders(){
		// 参数
        Map<String, String> params	= new HashMap<String, String>();
		params.put("memberNo", AppState.getMemberNo());

		// 指定订单状态
		if (!StringUtil.isNullOrEmpty(this.orderStatus))
		{
			// A null or empty status omits this key, so the request is not limited to one status.
			params.put("travelOrderStatus", this.orderStatus);
		}

		// 设置参数
		params.put("page", "" + pageIndex);
		// Page size is fixed at 10 entries per request.
		params.put("limit", "10");

		// 发送请求，获取订单列表
		HttpUtilsBase.httpPostProgress(AppState.travelOrderListUrl, params, new LoadOrdersCallback(this));
	}

	private void initListView() {
		pullDownListView = (PullDownListView) findViewById(R.id.pullDownListView);
		pullDownListView.setRefreshListioner(this);
		pullDownListView.setAutoLoadMore(true);

		orderListView = (SwipeMenuListView) findViewById(R.id.lv_myOrderInfo);
		// orderList is created here, so initListView must run before any loadOrders result is
		// parsed or onRefresh clears the list.
		orderList	= new ArrayList<TravelOrderInfoBean>();
    	// 设置列表项点击事件
    	orderListView.setOnItemClickListener(new OrderItemClickListener(this));
	}

	/**
	 * 初始化标题栏
	 */
	private void initTitleBar() {
		homeIcon	= (ImageView) findViewById(R.id.iv_homeIcon);
		homeIcon.setVisibility(View.GONE);
		findViewById(R.id.iv_back).setOnClickListener(this);
		titleView	= (TextView) findViewById(R.id.tv_title);
		titleView.setText("我的订单");
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * 监听点击事件
	 */
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		
		switch (v.getId()) {
		case R.id.iv_back:
			this.finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Calls finish again after the default back handling has already closed the activity.
		this.finish();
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
    // 接收EventBus事件
	public void onEvent(String str){
		// The broadcast string "MainFragment" closes this screen; any other string is ignored.
		if (str.equals("MainFragment")){
			this.finish();
		}
	}
	
}
