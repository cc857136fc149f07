package com.melvavan.ziyouhui.activity.qualityline;

import android.os.Handler;
import android.os.Message;

import com.melvavan.ziyouhui.adapter.ViewFlowImageAdapter;

/**
 * 精品线路主界面的消息处理: 5 loads the data of the city shown, 6 shows the parsed ads and hot cities.
 */
class QualityLineHandler extends Handler {
    final QualityLineActivityNewXlistViewAndViewflow activity;

    QualityLineHandler(QualityLineActivityNewXlistViewAndViewflow activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Codes other than 5 and 6 are ignored.
        switch (msg.what) {
            case 5:
                activity.loadCityData();
                break;
            case 6:
                // The list and its header are built once; later data only refills the adapter.
                if (!activity.listInitialized) {
                    activity.initListView();
                } else {
                    activity.adapter.addItemLast(QualityLineActivityNewXlistViewAndViewflow.hotCities);
                    activity.adapter.notifyDataSetChanged();
                }
                // With no ads, the previous ViewFlow adapter is left as it was.
                if (activity.advertismentInfos.size() > 0) {
                    activity.viewFlowAdapter = new ViewFlowImageAdapter(activity,
                            activity.advertismentInfos, activity.advertismentInfos.size(), activity.viewFlow);
                    // The side buffer equals the ad count (3 ads give a buffer of 3) and is set
                    // before setAdapter.
                    activity.viewFlow.setmSideBuffer(activity.advertismentInfos.size());
                    activity.viewFlow.setAdapter(activity.viewFlowAdapter);
                }
                break;
        }
    }
}
