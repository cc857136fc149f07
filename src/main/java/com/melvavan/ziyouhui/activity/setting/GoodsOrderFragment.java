/*
 * Shows a paged list of goods orders for the current member inside a pull-down list that refreshes
 * and loads more. onCreateView reads an optional "status" filter from the hosting activity's
 * intent, hides the title bar, wires the views and posts the first page request. handleResponse
 * parses the server JSON into the shared orders list, stores the server's total and sends message
 * 1 to the fragment's handler. A refresh clears the list, resets the page to 1 and requests again.
 * While the loading flag is set, refresh and load-more only end the pull gesture after a short
 * delay.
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
import com.melvavan.ziyouhui.activity.smallGoods.SmallGoodsOrderAdapter;
import com.melvavan.ziyouhui.defineview.PullDownListView;
import com.melvavan.ziyouhui.defineview.calendar.StringUtil;
import com.melvavan.ziyouhui.defineview.swipelistview.SwipeMenuListView;
import com.melvavan.ziyouhui.model.GoodsOrderBean;
import com.melvavan.ziyouhui.model.SmallGoodsOrderBean;
import com.melvavan.ziyouhui.utils.GsonTools;
import com.melvavan.ziyouhui.utils.HttpUtilsBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GoodsOrderFragment extends Fragment implements View.OnClickListener,
		PullDownListView.OnRefreshListioner {
	private View rootView;
	PullDownListView pullDownListView;
	TextView emptyView;
	SwipeMenuListView orderListView;
	/**
	 * Created in initViews, appended to by handleResponse and cleared by onRefresh; it is the one
	 * list all of these share.
	 */
	List<GoodsOrderBean> orders;
	SmallGoodsOrderAdapter adapter;
	ImageView imageView;

	/**
	 * Sent as the "page" parameter; onRefresh resets it to 1 before it re-requests.
	 */
	int page = 1;
	/**
	 * Parsed from the response's "total" field on each successful parse.
	 */
	int totalCount = 0;
	View loadingView;
	boolean loading = false;
	int index = 0;
	/**
	 * Taken from the activity intent; a null or empty value means no status filter is sent.
	 */
	private String status = "";

	private Handler handler = new GoodsOrderHandler(this);

	private void readStatus() {
		Intent intent = getActivity().getIntent();
		status = intent.getStringExtra("status");
	}

	/**
	 * Appends the parsed orders to the shared list and sends message 1, also when the page is
	 * empty. Unparsable JSON sends nothing, and parse errors are swallowed.
	 */
	final void handleResponse(String json) {
		try {
			SmallGoodsOrderBean result = GsonTools
					.changeGsonToBean(json, SmallGoodsOrderBean.class);
			// A non-numeric or missing total throws here, so nothing is appended and message 1 is
			// not sent.
			totalCount = Integer.parseInt(result.total);
			if (result.goodsOrderList.size() > 0) {
				for (GoodsOrderBean order : result.goodsOrderList) {
					orders.add(order);
				}
			}
			handler.sendEmptyMessage(1);
		} catch (Exception e) {
		}
	}

	private void loadFirstPage() {
		loadOrders();
	}

	private void loadOrders() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("memberNo", AppState.getMemberNo());
		// The status parameter is added only when the intent carried a non-empty value.
		if (!StringUtil.isNullOrEmpty(status)) {
			map.put("status", status);
		}
		map.put("page", page + "");
		map.put("limit", "10");
		// The current time in milliseconds gives each request a different parameter set.
		map.put("tick", System.currentTimeMillis() + "");
		HttpUtilsBase.httpPostProgress(AppState.goodOrderListUrl, map,
				new GoodsOrderLoadCallback(this));
	}

	private void initViews() {
		emptyView = (TextView) rootView.findViewById(R.id.textEmpty);
		pullDownListView = (PullDownListView) rootView
				.findViewById(R.id.pullDownListView);
		pullDownListView.setRefreshListioner(this);
		pullDownListView.setAutoLoadMore(true);
		orderListView = (SwipeMenuListView) rootView
				.findViewById(R.id.lv_myOrderInfo);
		// The list must exist before loadFirstPage runs, because the response handler appends to
		// it.
		orders = new ArrayList<GoodsOrderBean>();
		orderListView.setOnItemClickListener(new GoodsOrderItemClickListener(
				this));
	}

	private void hideTitleBar() {
		rootView.findViewById(R.id.layout_title_bar).setVisibility(View.GONE);
	}

	final void finishRefreshDelayed() {
		// Ends the pull gesture 100 ms later instead of starting a second request.
		pullDownListView.postDelayed(new GoodsOrderRefreshTask(this), 100);
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		int id = v.getId();
		switch (id) {

		default:
			break;
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.activity_myorder, null);
		// Order matters: status must be read before the first request so the filter is included,
		// and initViews must run before loading so the list and the pull view exist.
		try {
			readStatus();
			hideTitleBar();
			initViews();
			loadFirstPage();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rootView;
	}

	@Override
	public void onLoadMore() {
		// While a load is in progress, the gesture is only closed.
		if (loading) {
			finishRefreshDelayed();
		} else {
			loadOrders();
		}
	}

	@Override
	public void onRefresh() {
		if (loading) {
			finishRefreshDelayed();
		} else {
			// The adapter is notified right after the clear so the list view does not show the old
			// rows while page 1 reloads.
			orders.clear();
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
			page = 1;
			loadOrders();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

}
