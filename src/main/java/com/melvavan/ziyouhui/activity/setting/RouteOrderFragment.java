/*
 * Fragment form of the order list. It reads an order-status filter from the host activity's intent
 * and requests pages of ten orders. Parsed orders are appended to orders, after which
 * messageHandler is signalled. It supports pull-to-refresh, automatic load more, swipe-to-delete
 * and a comment screen whose result updates a row. Helper classes reach its private methods
 * through the static access methods and read its package-level fields, such as currentPage,
 * loading and totalCount.
 */
package com.melvavan.ziyouhui.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvavan.ziyouhui.AppState;
import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.adapter.MyOrderInfoAdapter;
import com.melvavan.ziyouhui.defineview.PullDownListView;
import com.melvavan.ziyouhui.defineview.calendar.StringUtil;
import com.melvavan.ziyouhui.defineview.swipelistview.SwipeMenuCreator;
import com.melvavan.ziyouhui.defineview.swipelistview.SwipeMenuListView;
import com.melvavan.ziyouhui.model.MyOrderBean;
import com.melvavan.ziyouhui.model.TravelOrderInfoBean;
import com.melvavan.ziyouhui.utils.GsonTools;
import com.melvavan.ziyouhui.utils.HttpUtilsBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RouteOrderFragment extends Fragment implements View.OnClickListener, PullDownListView.OnRefreshListioner {

	SwipeMenuListView swipeListView;
	PullDownListView pullDownListView;
	TextView emptyView;
	MyOrderInfoAdapter adapter;
	ImageView indicatorImage;
	private View rootView; 
	/**
	 * Sent as the limit of every request and also used in parseOrderList to recognise the last
	 * page.
	 */
	private final int pageSize = 10;
	/**
	 * MSG_LOADED and MSG_UPDATED both equal 1, so they select the same case in whatever handles
	 * them.
	 */
	private final int MSG_LOADED = 1;
	private final int MSG_UPDATED = 1;
	private final int MSG_DELETED = 2;
	private final int MSG_COMMENT = 3;
	private final int MSG_ERROR = 4;
	private final int MSG_SETTLED = 5;

	/**
	 * Page number sent with the next request; onRefresh resets it to 1.
	 */
	int currentPage = 1;
	/**
	 * While true, onLoadMore and onRefresh start no request.
	 */
	boolean loading = false;
	List<TravelOrderInfoBean> orders;
	int totalCount = 0;
	private String orderStatus = "";

	Handler messageHandler = new RouteOrderHandler(this);

	final void finishLoading() {
		// Posting through the list view runs the runnable on the UI thread 100 ms later, after the
		// current layout pass.
		pullDownListView.postDelayed(new RefreshCompleteRunnable(this), 100);

	}

	private void readStatusFromIntent() {
		// Yields null when the intent has no "status" extra, and loadOrders then sends no status
		// filter.
		this.orderStatus = getActivity().getIntent().getStringExtra("status");
	}

	private void deleteOrder(final int position) {
		HashMap<String, String> map = new HashMap<String, String>();
		// position indexes orders directly; an out-of-range value throws here before any request
		// is sent.
		map.put("travelOrderID", orders.get(position).travelOrderID);
		map.put("tick", System.currentTimeMillis() + "");
		HttpUtilsBase.httpPostProgress(
				AppState.deleteMyOrderInfoUrl,
				map,
				new DeleteOrderCallback2(this, position));
	}
	
	// entry points used by the fragment's helper classes
	static void accessParseOrderList(RouteOrderFragment fragment, String jsonString) {
		fragment.parseOrderList(jsonString);
	}

	private void parseOrderList(String jsonString) {
		// Any exception, such as a non-numeric total or a null travelOrderList, ends parsing
		// silently and sends no handler message.
		try {
			MyOrderBean orderBean = GsonTools.changeGsonToBean(
					jsonString, MyOrderBean.class);
			if ("1".equals(orderBean.statusCode)) {
				totalCount = Integer.parseInt(orderBean.total);
				if (orderBean.travelOrderList.size() > 0) {
					// A short page is taken as the last one, so totalCount becomes the size after
					// appending; e.g. 20 held plus 4 returned gives 24 even if the server reported
					// 30.
					if (orderBean.travelOrderList.size() < pageSize) {
						totalCount = this.orders.size() + orderBean.travelOrderList.size();
					}
					for (TravelOrderInfoBean item : orderBean.travelOrderList) {
						this.orders.add(item);

					}
				}
				// Sent even when the page was empty, so the list is refreshed after every
				// successful reply.
				this.messageHandler.sendEmptyMessage(MSG_LOADED);
			} else {
				if (!"1".equals(orderBean.statusCode)) {
					// The server's msg text travels as the message's obj for the error case.
					this.messageHandler.sendMessage(this.messageHandler
							.obtainMessage(MSG_ERROR, orderBean.msg));
				}
			}

		} catch (Exception e) {
		}
	}

	private void initData() {
		loadOrders();
		setupSwipeMenu();
	}

	private void openComment(int position) {
		Intent intent = new Intent(getActivity(), CommentActivity.class);
		intent.putExtra("mapJson", orders.get(position).MapJson);
		intent.putExtra("position", position);
		// Request code 1 is what onActivityResult checks to apply the returned comment id.
		startActivityForResult(intent, 1);
	}

	static void accessOpenComment(RouteOrderFragment fragment, int position) {
		fragment.openComment(position);
	}

	static void accessReportOrderViewed(RouteOrderFragment fragment, String orderId) {
		fragment.reportOrderViewed(orderId);
	}

	private void reportOrderViewed(String orderId) {

		HashMap<String, String> map = new HashMap<String, String>();
		map.put("travelOrderID", orderId);
		map.put("tick", System.currentTimeMillis() + "");
		HttpUtilsBase.httpPostProgress(
				AppState.updateTravelOrderMarkUrl, map, new SettingRefreshCallback(this));

	}

	private void setupSwipeMenu() {
		SwipeMenuCreator creator = new DeleteMenuCreator2(this);

		// set creator
		swipeListView.setMenuCreator(creator);

		// listen for menu item click events
		swipeListView
				.setOnMenuItemClickListener(new MenuItemClickListener(this));

	}

	static void accessDeleteOrder(RouteOrderFragment fragment, int position) {
		fragment.deleteOrder(position);
	}

	@Override
	public void onActivityResult(final int requestCode, final int resultCode,
			final Intent imageReturnedIntent) {
		super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
		// -1 is Activity.RESULT_OK; the returned intent must be non-null, and a missing "position"
		// extra defaults to 0, updating the first order.
		if (resultCode == -1 && requestCode == 1) {
			int position = imageReturnedIntent.getIntExtra("position", 0);
			orders.get(position).TravelRouteCommentID = imageReturnedIntent
					.getStringExtra("commentId");
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		}
	}

	

	private void loadOrders() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("memberNo", AppState.getMemberNo());
		// Only a non-empty status is sent, so without one the server gets no status filter.
		if (!StringUtil.isNullOrEmpty(this.orderStatus))
			map.put("travelOrderStatus", this.orderStatus);
		// With currentPage 2 and pageSize 10, the request asks for the second group of ten orders.
		map.put("page", currentPage + "");
		map.put("limit", pageSize + "");
		HttpUtilsBase.httpPostProgress(
				AppState.travelOrderListUrl, map, new OrderListCallback(this));
	}

	private void initViews() {
		emptyView = (TextView) this.rootView.findViewById(R.id.textEmpty);
		pullDownListView = (PullDownListView) this.rootView
				.findViewById(R.id.pullDownListView);
		pullDownListView.setRefreshListioner(this);
		pullDownListView.setAutoLoadMore(true);
		swipeListView = (SwipeMenuListView) this.rootView
				.findViewById(R.id.lv_myOrderInfo);
		// orders is created here, so parseOrderList, deleteOrder and onRefresh all depend on
		// initViews having run.
		orders = new ArrayList<TravelOrderInfoBean>();
		swipeListView.setOnItemClickListener(new OrderItemClickListener2(this));
	}

	private void hideTitleBar() {
		this.rootView.findViewById(R.id.layout_title_bar).setVisibility(View.GONE);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// With a null parent, layout parameters on the layout's root element are not applied.
		rootView = inflater.inflate(R.layout.activity_myorder, null);
		// Any exception during setup is only printed, and the partly set-up view is still
		// returned.
		try {
			
			// The status must be read before initData so the first request carries the filter, and
			// initViews must precede initData because setupSwipeMenu uses swipeListView.
			readStatusFromIntent();
			hideTitleBar();
			initViews();
			initData();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return this.rootView;
	}

	@Override
	public void onLoadMore() {
		// Requests currentPage as it stands; this method does not advance it.
		if (!loading) {
			loadOrders();

		}
	}

	@Override
	public void onRefresh() {
		if (!loading) {
			// The list is emptied and the adapter notified before the request, so the view shows
			// no rows while page 1 reloads.
			this.orders.clear();
			if (adapter != null)
				adapter.notifyDataSetChanged();
			currentPage = 1;
			loadOrders();

		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
}
