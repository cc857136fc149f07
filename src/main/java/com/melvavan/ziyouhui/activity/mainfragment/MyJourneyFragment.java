/*
 * Shows the signed-in member's booked trips in a list, loaded from the server when a network is
 * available and otherwise from JSON cached in SharedPreferences under "MyJourneyData_" plus the
 * member number. Loaded data is stored in areadlyOrderData and posted to mHandler as message 1,
 * which fills MyListviewAdapter; errors arrive as message 2. The empty-state text doubles as a
 * retry button, and a tapped row opens its detail through JourneyItemClickListener. initList must
 * run before any data is loaded, because the handler writes into the adapter and the empty text it
 * creates.
 */
package com.melvavan.ziyouhui.activity.mainfragment;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.melvavan.ziyouhui.AppState;
import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.model.AreadlyOrderLineBean;
import com.melvavan.ziyouhui.utils.GsonTools;
import com.melvavan.ziyouhui.utils.HttpUtilsBase;
import com.melvavan.ziyouhui.utils.SharePrefUtil;
import com.melvavan.ziyouhui.utils.Utils;

import java.util.HashMap;
import java.util.Map;

/**
 * 我的行程列表
 * 
 */
public class MyJourneyFragment extends Fragment implements View.OnClickListener {

	private View mView;
	/**
	 * Shared with MyJourneyHandler, which shows it for an empty list or an error and hides it once
	 * rows exist.
	 */
	TextView mTextEmpty;
	private ListView mListView;
	MyListviewAdapter adapter;
	// 用户已经预定的数据
	AreadlyOrderLineBean areadlyOrderData;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fragment_list, null);
		// Any exception from setup is only printed; the inflated view is still returned, possibly
		// without a list or data.
		try {
			initList();
			initData();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mView;
	}

	/**
	 * Created with the fragment itself, so it exists before onCreateView sends the first message.
	 */
	Handler mHandler = new MyJourneyHandler(this);
	/**
	 * 获取行程数据
	 */
	private void initData() {
		if (Utils.isNetworkAvailable(getActivity())) {
			getJson();
		} else {
			// Offline, the last cached response is shown instead, which may be older than the
			// server state.
			GetSaveData();
		}
	}

	/**
	 * 获取保存在本地的数据信息
	 */
	private void GetSaveData() {
		String result = SharePrefUtil.getString(getActivity(),
				"MyJourneyData_" + AppState.getMemberNo(), "");
		// The empty default marks a missing cache entry, which leaves the list untouched; a cache
		// that fails to parse is also dropped without a message.
		if (!result.isEmpty()) {
			try {
				areadlyOrderData = GsonTools.changeGsonToBean(result,
						AreadlyOrderLineBean.class);
				mHandler.sendEmptyMessage(1);
			} catch (Exception e) {
			}
		}

	}

	/**
	 * http请求我的行程
	 */
	private void getJson() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("memberNo", AppState.currentUser.memberInfo.MemberNo);
		params.put("tick", System.currentTimeMillis()+"");
		ConnectivityManager manager = (ConnectivityManager) getActivity()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getJson is also reached from onClick and UpdateData without passing initData's check, so
		// connectivity is tested again here; with no active network only a toast appears and the
		// cache is not read.
		if (manager.getActiveNetworkInfo() == null) {
			Toast.makeText(getActivity(), R.string.networkFailed,
					Toast.LENGTH_LONG).show();
		} else {
			String url = AppState.reserveTravelOrderUrl;
			// JourneyRequestCallback shows a progress dialog, replaces areadlyOrderData on a
			// statusCode of "1", refreshes the cache and posts to mHandler.
			HttpUtilsBase.httpPostProgress(url, params,
					new JourneyRequestCallback(this));
		}
	}
	
    /**
     * 当点击那个空文字时,我们会刷新列表,尝试重试操作
     */
	@Override
	public void onClick(View v) {
		// A retry always goes to the server and never falls back to the cache.
		getJson();
	}

	/**
	 * 初始化列表数据
	 */
	private void initList() {
		mTextEmpty = (TextView) mView.findViewById(R.id.textEmpty);
		mListView = (ListView) mView.findViewById(R.id.listView1);
		// 设置每一项的适配器
		adapter = new MyListviewAdapter(this);
		mListView.setAdapter(adapter);
		// 当行程的某一项被点击
		mListView.setOnItemClickListener(new JourneyItemClickListener(this));
		// 设置重试按钮监听事件
		mTextEmpty.setOnClickListener(this);
	}

	/**
	 * Maps the entry's numeric status code to a label by exact string match, for example "1" gives
	 * "去付款" and "10" gives "交易完成"; "-3" and any code not listed give an empty string.
	 */
	final String GetOrderStatus(int index) {
		return areadlyOrderData.travelList.get(index).TravelOrderStatus
				.equals("2") ? "已付款" : areadlyOrderData.travelList.get(index).TravelOrderStatus
				.equals("1") ? "去付款" : areadlyOrderData.travelList.get(index).TravelOrderStatus
				.equals("0") ? "已提交" : areadlyOrderData.travelList.get(index).TravelOrderStatus
				.equals("3") ? "预订成功" : areadlyOrderData.travelList.get(index).TravelOrderStatus
				.equals("4") ? "人工处理中" : areadlyOrderData.travelList.get(index).TravelOrderStatus
				.equals("5") ? "申请退款" : areadlyOrderData.travelList.get(index).TravelOrderStatus
				.equals("6") ? "退款处理中" : areadlyOrderData.travelList.get(index).TravelOrderStatus
				.equals("7") ? "已退款" : areadlyOrderData.travelList.get(index).TravelOrderStatus
				.equals("10") ? "交易完成" : areadlyOrderData.travelList.get(index).TravelOrderStatus
				.equals("-1") ? "付款失败" : areadlyOrderData.travelList.get(index).TravelOrderStatus
				.equals("-2") ? "订单失败退款" : areadlyOrderData.travelList.get(index).TravelOrderStatus
				.equals("-3") ? "" : areadlyOrderData.travelList.get(index).TravelOrderStatus
				.equals("-4") ? "订单过期" : "";
	}
	
	
	/**
	 * Public reload from the server; like onClick it skips the cached-data fallback.
	 */
	public void UpdateData() {
		getJson();
	}
}
