/*
 * Maps message codes from the JourneyInfoBought callbacks to activity actions on the handler's
 * Looper. Code 1 hides the loading layout and loads the list, and 2 shows the layout again with a
 * long Toast of msg.obj. Code 4 refreshes the collect state, and 5 passes arg1 and arg2 to
 * handleAction.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

class JourneyInfoBoughtHandler extends Handler {
    final JourneyInfoBoughtActivity activity;

    JourneyInfoBoughtHandler(JourneyInfoBoughtActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch (msg.what) {
            case 1:// 列表加载完毕
                activity.loadingLayout.setVisibility(View.GONE);// 隐藏加载框
                activity.loadList();
                break;

            case 2:// 显示错误信息
                activity.loadingLayout.setVisibility(View.VISIBLE);// 显示加载框
                // msg.obj must be non-null for code 2 because toString is called on it; the
                // callback sends the http_fail string here.
                Toast.makeText(activity, msg.obj.toString(), Toast.LENGTH_LONG).show();
                break;

            case 4:
                activity.refreshCollectState();
                break;

            case 5:
                activity.handleAction(msg.arg1, msg.arg2);
                break;
            default:
                break;
        }
    }
}
