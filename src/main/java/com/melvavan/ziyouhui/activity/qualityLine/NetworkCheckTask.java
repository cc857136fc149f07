/*
 * Sends refreshHandler what 2 when Utils reports that a network is available and what 3 when it
 * does not, so the handler can choose between a fresh request and offline handling.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import com.melvavan.ziyouhui.utils.Utils;

/**
 * 网络状态检查任务
 */
class NetworkCheckTask implements Runnable {
    final QingYuanActivityNew activity;

    NetworkCheckTask(QingYuanActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (Utils.isNetworkAvailable(activity)) {
            activity.refreshHandler.sendEmptyMessage(2);
        } else {
            activity.refreshHandler.sendEmptyMessage(3);
        }
    }
}
