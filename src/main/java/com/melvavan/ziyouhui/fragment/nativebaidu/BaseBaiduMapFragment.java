/*
 * Base of the nearby-place pages. When its view is created it shows a locating message and asks
 * the AMap location service for a fix. When a fix arrives with error code 0, it stores the
 * coordinates, publishes them as TravelInfoSaveBean.mylatLng and calls the subclass's initData
 * with the search bar view. Subclasses then start a search. Results from either search path go
 * into the TravelInfoSaveBean list chosen by TravelInfoSaveBean.isPoiNumber, and the summary text
 * shows the number found or a no-results message.
 */
package com.melvavan.ziyouhui.fragment.nativebaidu;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiItemDetail;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch.OnPoiSearchListener;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.model.TravelInfoSaveBean;

import java.util.List;

/**
 * 本地页各类别的基类：定位后调用initData发起周边搜索，结果按类别保存到TravelInfoSaveBean
 */
public abstract class BaseBaiduMapFragment extends Fragment implements AMapLocationListener {

	protected PoiSearch mPoiSearch;
	/**
	 * The last fix received. Both stay 0.0 until onLocationChanged succeeds, and searchGaode
	 * centres its search bound on them.
	 */
	protected double latitude, longitude;
	private View baiduSearch;
	private TextView summaryView;
	private LocationManagerProxy locationManager;

	public abstract void initData(View baiduSearch);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.baidu_map_fragment, container, false);
		baiduSearch = view.findViewById(R.id.ll_searchBaidu);
		summaryView = (TextView) view.findViewById(R.id.tv_poiSummary);
		summaryView.setText("正在定位...");
		locationManager = LocationManagerProxy.getInstance(getActivity());
		// Registers this fragment as the location listener. onDestroyView removes the
		// registration.
		locationManager.requestLocationData("lbs", -1, 15, this);
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Stops location callbacks once the view is gone, so onLocationChanged no longer writes to
		// the summary view of a destroyed layout.
		locationManager.removeUpdates(this);
	}

	@Override
	public void onLocationChanged(AMapLocation location) {
		// Only an error code of 0 counts as a fix. A null or failed location leaves the locating
		// message in place and starts no search.
		if (location != null && location.getAMapException().getErrorCode() == 0) {
			latitude = location.getLatitude();
			longitude = location.getLongitude();
			TravelInfoSaveBean.mylatLng = new LatLng(latitude, longitude);
			summaryView.setText("");
			// Every successful fix calls initData, so if more than one fix arrives, a subclass
			// search runs again.
			initData(baiduSearch);
		}
	}

	private void showCount(int count) {
		// A count of zero shows the no-data message. A count of 12 shows a message that 12 places
		// were found, with a hint to open the list at the top right.
		summaryView.setText(count > 0 ? "找到" + count + "个地点，点击右上角查看列表" : "对不起，没有搜索到相关数据！");
	}

	/** 百度周边搜索结果 */
	class myOnGetPoiSearchResultListener implements OnGetPoiSearchResultListener {
		/**
		 * Read when the listener is created, so a later change of isPoiNumber does not send these
		 * results to a different category.
		 */
		private final int poiNumber = TravelInfoSaveBean.isPoiNumber;

		@Override
		public void onGetPoiResult(com.baidu.mapapi.search.poi.PoiResult result) {
			// A null result is treated like an empty one: the category slot is set to null and the
			// summary shows no data.
			List<PoiInfo> pois = result == null ? null : result.getAllPoi();
			// Numbers 1 to 6 select the category slot. Any other number stores nothing, but the
			// summary is still updated.
			if (poiNumber == 1) {
				TravelInfoSaveBean.scenicPoi = pois;
			} else if (poiNumber == 2) {
				TravelInfoSaveBean.repastPoi = pois;
			} else if (poiNumber == 3) {
				TravelInfoSaveBean.shopPoi = pois;
			} else if (poiNumber == 4) {
				TravelInfoSaveBean.recreatPoi = pois;
			} else if (poiNumber == 5) {
				TravelInfoSaveBean.trafficPoi = pois;
			} else if (poiNumber == 6) {
				TravelInfoSaveBean.searchPoi = pois;
			}
			showCount(pois == null ? 0 : pois.size());
		}

		@Override
		public void onGetPoiDetailResult(PoiDetailResult result) {
		}
	}

	/** 高德周边搜索，结果按类别保存 */
	protected void searchGaode(String keyword, String types, int radius) {
		// Copied into a final local so the asynchronous callback stores into the category that was
		// current when the search started.
		final int poiNumber = TravelInfoSaveBean.isPoiNumber;
		// The centre is kept in TravelInfoSaveBean.lp as well as used for the search bound below.
		TravelInfoSaveBean.lp = new LatLonPoint(latitude, longitude);
		com.amap.api.services.poisearch.PoiSearch.Query query = new com.amap.api.services.poisearch.PoiSearch.Query(keyword, types, "");
		// Only one request is sent, so at most 30 places come back.
		query.setPageSize(30);
		com.amap.api.services.poisearch.PoiSearch search = new com.amap.api.services.poisearch.PoiSearch(getActivity(), query);
		// A circle of the given radius in metres around the fix. The true flag asks AMap to sort
		// results by distance.
		search.setBound(new com.amap.api.services.poisearch.PoiSearch.SearchBound(TravelInfoSaveBean.lp, radius, true));
		search.setOnPoiSearchListener(new OnPoiSearchListener() {
			@Override
			public void onPoiSearched(PoiResult result, int rCode) {
				// A non-zero rCode or a null result is stored as null and counted as zero places.
				List<PoiItem> pois = rCode == 0 && result != null ? result.getPois() : null;
				if (poiNumber == 1) {
					TravelInfoSaveBean.scenicPoiGaode = pois;
				} else if (poiNumber == 2) {
					TravelInfoSaveBean.repastPoiGaode = pois;
				} else if (poiNumber == 3) {
					TravelInfoSaveBean.shopPoiGaode = pois;
				} else if (poiNumber == 4) {
					TravelInfoSaveBean.recreatPoiGaode = pois;
				} else if (poiNumber == 5) {
					TravelInfoSaveBean.trafficPoiGaode = pois;
				} else if (poiNumber == 6) {
					TravelInfoSaveBean.searchPoiGaode = pois;
				}
				showCount(pois == null ? 0 : pois.size());
			}

			@Override
			public void onPoiItemDetailSearched(PoiItemDetail detail, int rCode) {
			}
		});
		// Returns at once. onPoiSearched runs later, when the search completes.
		search.searchPOIAsyn();
	}
}
