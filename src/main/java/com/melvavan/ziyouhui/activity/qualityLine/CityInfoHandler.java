package com.melvavan.ziyouhui.activity.qualityline;

import android.os.Handler;
import android.os.Message;

import com.melvavan.ziyouhui.adapter.ViewFlowImageAdapter;

/**
 * 精品线路(fading actionbar)的消息处理: 5 requests the city shown, 6 shows the parsed ads and hot
 * cities.
 */
class CityInfoHandler extends Handler {
	final QualityLineActivityFadingActionbar activity;

	CityInfoHandler(QualityLineActivityFadingActionbar activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 5:
			activity.requestCityInfo();
			break;
		case 6:
			// The list and its header are built once; later data only refills the adapter.
			if (!activity.listInitialized) {
				activity.initListView();
			} else {
				activity.staggeredAdapter.addItemLast(QualityLineActivityFadingActionbar.hotCitiesList);
				activity.staggeredAdapter.notifyDataSetChanged();
			}
			// With no ads, the ViewFlow keeps its earlier adapter. The side buffer equals the ad
			// count, e.g. 3 ads give 3.
			if (activity.advertisements.size() > 0) {
				activity.viewFlowAdapter = new ViewFlowImageAdapter(activity,
						activity.advertisements, activity.advertisements.size(), activity.viewFlow);
				activity.viewFlow.setmSideBuffer(activity.advertisements.size());
				activity.viewFlow.setAdapter(activity.viewFlowAdapter);
			}
			break;
		}
	}
}
