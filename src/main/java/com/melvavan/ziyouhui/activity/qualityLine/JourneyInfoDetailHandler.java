/*
 * Turns message codes into calls on JourneyInfoDetailActivity on the handler's thread. Code 1
 * builds the views, 2 shows msg.obj as a long Toast, 3 starts loadDetail, and 4 uses arg1 as a
 * status and passes arg2 on.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class JourneyInfoDetailHandler extends Handler {
    final JourneyInfoDetailActivity activity;

    JourneyInfoDetailHandler(JourneyInfoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        String result;
        switch (msg.what) {
            case 1:// 商品信息OK
                activity.initViews();// 初始化视图
                break;

            case 2:// 显示错误信息
                result = msg.obj.toString();
                Toast.makeText(activity, result, Toast.LENGTH_LONG).show();
                break;

            case 3:
                activity.loadDetail();// 网络请求
                break;

            case 4:// 显示数据或故障提示
                // An arg1 of 0 sends arg2 to showData, and any other arg1 sends arg2 to showTips.
                if (msg.arg1 == 0) {// 是否加载完成
                    activity.showData(msg.arg2);// 显示数据
                } else {
                    activity.showTips(msg.arg2);// 显示故障原因
                }
                break;

            default:
                break;
        }
    }
}
