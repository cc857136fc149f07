// Stand-in for the Baidu map SDK: nearby search over the stand-in place data (keyword, radius), nearest first, paged; results on the main looper.
package com.baidu.mapapi.search.poi;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiData;
import com.amap.api.services.core.PoiItem;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {
	private OnGetPoiSearchResultListener listener;

	public static PoiSearch newInstance() {
		return new PoiSearch();
	}

	public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
		this.listener = listener;
	}

	public boolean searchNearby(final PoiNearbySearchOption option) {
		if (option == null || option.location == null) return false;
		PoiData.post(new Runnable() {
			public void run() {
				List<PoiItem> all = PoiData.search(option.keyword, null, null,
						new LatLonPoint(option.location.latitude, option.location.longitude), option.radius);
				List<PoiInfo> page = new ArrayList<PoiInfo>();
				// The option in this stub has no pageNum or pageCapacity setters, unlike Baidu's,
				// so from is always 0 and at most ten places come back.
				int from = option.pageNum * option.pageCapacity;
				for (int i = from; i < all.size() && i < from + option.pageCapacity; i++) {
					PoiItem item = all.get(i);
					PoiInfo info = new PoiInfo();
					info.uid = item.getPoiId();
					info.name = item.getTitle();
					info.address = item.getSnippet();
					info.city = item.getCityName();
					info.phoneNum = item.getTel();
					info.location = new LatLng(item.getLatLonPoint().getLatitude(), item.getLatLonPoint().getLongitude());
					page.add(info);
				}
				if (listener != null) listener.onGetPoiResult(new PoiResult(page.isEmpty() ? null : page));
			}
		});
		return true;
	}

	public void destroy() {
		listener = null;
	}
}
