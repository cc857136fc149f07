/*
 * Receives a booking-info reply for ReserveAllActivity and stores the parsed bean on that
 * activity. xUtils drives the calls: onStarted shows a cancelable progress dialog and sets
 * activity.isLoading, and onSuccess hands the body to handleResponse. handleResponse parses it
 * into routeDetailBook or bookInfo and posts message 4 to the activity's handler. onError posts
 * message 5 for a retry while groupCount is below 3, and onFinished clears isLoading and dismisses
 * the dialog.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.model.BookInBean;
import com.melvavan.ziyouhui.model.RouteDetailAllBookBean;
import com.melvavan.ziyouhui.utils.GsonTools;

import org.xutils.common.Callback;
import org.xutils.common.Callback.CancelledException;

/**
 * 预定订单回调
 */
class BookInfoCallback implements Callback.ProgressCallback<String> {

    final ReserveAllActivity activity;
    /**
     * Created in onStarted and null before that, which is why every dismiss checks for null first.
     */
    private ProgressDialog dialog;

    BookInfoCallback(final ReserveAllActivity activity) {
        this.activity = activity;
    }

    public void handleResponse(String result) {
        // 隐藏加载动画
        if (dialog != null) {
            dialog.dismiss();
        }
        activity.isLoading = false;

        try {
            // useRouteSetId picks the bean type, so each reply writes only one of routeDetailBook
            // and bookInfo.
            if (activity.useRouteSetId) {
                // 解析数据
                activity.routeDetailBook = GsonTools.changeGsonToBean(result, RouteDetailAllBookBean.class);
            } else {
                // 解析数据
                activity.bookInfo = GsonTools.changeGsonToBean(result, BookInBean.class);
            }
            // 刷新页面
            activity.handler.sendEmptyMessage(4);

        } catch (Exception e) {
            // A parse failure is only printed, so message 4 is not sent and the page keeps its old
            // data.
            e.printStackTrace();
        }
    }

    @Override
    public void onCancelled(CancelledException arg0) {

    }

    @Override
    public void onError(Throwable arg0, boolean arg1) {
        activity.isLoading = false;
        // Retry budget: with groupCount at 0, 1 and 2, message 5 is sent and the count rises, so
        // three retries happen. At 3 only the http_fail toast shows, and above 3 nothing happens.
        if (activity.groupCount == 3) {
            Toast.makeText(activity, activity.getString(R.string.http_fail),
                    Toast.LENGTH_SHORT).show();
        } else if (activity.groupCount < 3) {
            activity.handler.sendEmptyMessage(5);
            activity.groupCount++;
        }
    }

    @Override
    public void onFinished() {
        activity.isLoading = false;
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onLoading(long arg0, long arg1, boolean arg2) {

    }

    @Override
    public void onStarted() {
        dialog = new ProgressDialog(activity);
        dialog.setMessage("正在加载...");
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        // isLoading stays true until handleResponse, onError or onFinished clears it.
        activity.isLoading = true;
    }

    @Override
    public void onSuccess(String arg0) {
        handleResponse(arg0);
    }

    @Override
    public void onWaiting() {

    }

}
