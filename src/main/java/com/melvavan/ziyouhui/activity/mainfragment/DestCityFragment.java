/*
 * Chooses the start city, from AppState2 when it has a code or otherwise the Shenzhen defaults,
 * and posts it to listDestUrl. The reply's areas fill the left list, and ShowArea loads the
 * selected area's destinations into the right list. An EventBus event carrying a different city
 * code swaps the city and fetches again. A tap on a destination reaches mHandler, which opens
 * QingYuanActivityNew with the destination and start city. The subscription lasts from
 * onCreateView until onDestroyView.
 */
package com.melvavan.ziyouhui.activity.mainfragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.melvavan.ziyouhui.AppState;
import com.melvavan.ziyouhui.AppState2;
import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.activity.qualityline.QingYuanActivityNew;
import com.melvavan.ziyouhui.model.ListDestBean;
import com.melvavan.ziyouhui.model.LstDestDataBean;
import com.melvavan.ziyouhui.model.LstDestResultBean;
import com.melvavan.ziyouhui.utils.GsonTools;
import com.melvavan.ziyouhui.utils.HttpUtilsBase;

import org.xutils.common.Callback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * 目的地 tab: the areas served from the start city on the left, the chosen area's destinations on
 * the right; a destination opens its route list.
 */
public class DestCityFragment extends Fragment {
	/**
	 * The message "what" that mRouteAdapter is told to send on a destination tap.
	 */
	final private int MSG_ID_DEST_ITEM = 1;
	/**
	 * Shared with mAreaAdapter, so it is cleared and refilled in place rather than replaced.
	 */
	private List<LstDestResultBean> mAreas = new ArrayList<LstDestResultBean>();
	private DestAreaAdapter mAreaAdapter;
	private DestRouteAdapter mRouteAdapter;
	private TextView mTextStart;
	/**
	 * Index of the selected area, kept across reloads when it is still in range.
	 */
	private int mArea = 0;
	/**
	 * Fallback start city, used when AppState2 has no city code.
	 */
	private String mCityName = "深圳";
	private String mCityCode = "3211";

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == MSG_ID_DEST_ITEM) {
				// arg1 is read as the index into the route adapter's current data.
				LstDestDataBean dest = mRouteAdapter.mData.get(msg.arg1);
				Intent intent = new Intent(getActivity(), QingYuanActivityNew.class);
				intent.putExtra("startCity", mCityName);
				intent.putExtra("isTheme", false);
				intent.putExtra("destCode", dest.DestCode);
				intent.putExtra("destName", dest.DestName);
				intent.putExtra("startCityCode", mCityCode);
				startActivity(intent);
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.dest_city_fragment, null);
		// A null or empty code keeps the defaults. Otherwise the name is taken as is, even if it
		// is empty.
		if (!(AppState2.cityCode == null || AppState2.cityCode.isEmpty())) {
			mCityName = AppState2.cityName;
			mCityCode = AppState2.cityCode;
		}
		mTextStart = (TextView) view.findViewById(R.id.tv_homeText);
		mTextStart.setText(mCityName);
		ListView areaList = (ListView) view.findViewById(R.id.listArea);
		mAreaAdapter = new DestAreaAdapter(mAreas, getActivity());
		areaList.setAdapter(mAreaAdapter);
		areaList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				ShowArea(position);
			}
		});
		mRouteAdapter = new DestRouteAdapter(new ArrayList<LstDestDataBean>(), getActivity());
		mRouteAdapter.SetHandler(mHandler, MSG_ID_DEST_ITEM);
		((ListView) view.findViewById(R.id.listDest)).setAdapter(mRouteAdapter);
		// The first fetch runs before the event subscription, so a city change at that moment
		// would not be caught.
		GetData();
		EventBus.getDefault().register(this);
		return view;
	}

	@Override
	public void onDestroyView() {
		EventBus.getDefault().unregister(this);
		super.onDestroyView();
	}

	/**
	 * The events carry the keys cityCode and startCity. A repeat of the current code does nothing,
	 * which avoids a needless refetch.
	 */
	public void onEvent(HashMap<String, String> event) {
		if (!mCityCode.equals(event.get("cityCode"))) {
			mCityCode = event.get("cityCode");
			mCityName = event.get("startCity");
			mTextStart.setText(mCityName);
			GetData();
		}
	}

	/**
	 * Marks the row in the area list and swaps the destination list. An area without data shows an
	 * empty list.
	 */
	private void ShowArea(int position) {
		mArea = position;
		mAreaAdapter.SetSelect(position);
		List<LstDestDataBean> data = mAreas.get(position).data;
		mRouteAdapter.SetData(data == null ? new ArrayList<LstDestDataBean>() : data);
	}

	private void GetData() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("startCityCode", mCityCode);
		// The current time in milliseconds makes each request differ.
		params.put("tick", "" + System.currentTimeMillis());
		HttpUtilsBase.httpPost(AppState.listDestUrl, params, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				ListDestBean bean = GsonTools.changeGsonToBean(result, ListDestBean.class);
				// Replies without statusCode "1", and replies that arrive after the fragment has
				// detached, are dropped. In both cases the old lists stay.
				if (bean == null || !"1".equals(bean.statusCode) || getActivity() == null) {
					return;
				}
				mAreas.clear();
				if (bean.lstDestResult != null) {
					mAreas.addAll(bean.lstDestResult);
				}
				mAreaAdapter.notifyDataSetChanged();
				if (!mAreas.isEmpty()) {
					// With area 3 selected and only 2 areas in the new reply, area 0 is shown
					// instead.
					ShowArea(mArea < mAreas.size() ? mArea : 0);
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				// The toast needs an attached activity for its context.
				if (getActivity() != null) {
					Toast.makeText(getActivity(), R.string.http_fail, Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onCancelled(CancelledException cex) {
			}

			@Override
			public void onFinished() {
			}
		});
	}
}
