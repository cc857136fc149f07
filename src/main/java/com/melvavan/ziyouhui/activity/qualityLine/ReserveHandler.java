/*
 * Routes numbered messages to ReserveAllForPackageActivity, so callbacks and watchers can start UI
 * work by sending only a what code. Each case calls one activity method or changes one view, and
 * unknown codes are ignored. Exceptions from any case are printed instead of thrown.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

class ReserveHandler extends Handler {
    final ReserveAllForPackageActivity activity;

    /**
     * Uses the no-argument Handler constructor, so the handler is bound to the looper of the
     * thread that creates it.
     */
    ReserveHandler(final ReserveAllForPackageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            switch (msg.what) {
                case 1:
                    // 订购须知
                    activity.orderNoticeView.setOnClickListener(activity);
                    break;
                case 2:
                    // 发送验证码倒计时
                    activity.startCheckCodeCountdown();
                    break;
                case 3:
                    // 刷新页面
                    activity.reserveFragmentLayout.invalidate();
                    break;
                case 4:
                    // 刷新页面
                    activity.initViewsAndData();
                    break;
                case 5:
                    activity.emptyLayout.setVisibility(View.VISIBLE);
                    // The empty layout is shown before the reload starts, so it is visible while
                    // loadRouteDetail runs.
                    activity.loadRouteDetail();// 重新加载
                    break;
                case 6:
                    activity.refreshAll();
                    break;
                case 7:
                    // arg1 goes to setContacterCount and arg2 to ensureCardIdRows.
                    activity.setContacterCount(msg.arg1);
                    activity.ensureCardIdRows(msg.arg2);
                    break;
                case 8:
                    activity.submitOrder();
                    break;
                case 9:
                    // msg.obj must not be null; a null obj throws here, and the catch drops the
                    // message without a toast.
                    Toast.makeText(activity.getApplicationContext(),
                            msg.obj.toString(), Toast.LENGTH_SHORT)
                            .show();
                    break;
                case 10:
                    activity.goToOrderDetail();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
