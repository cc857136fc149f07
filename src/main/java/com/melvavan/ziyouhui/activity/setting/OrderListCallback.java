/*
 * Receives one page of the route order list. onStarted shows a loading dialog and sets the
 * fragment's loading flag. onSuccess caches the raw JSON under "orderList" in shared preferences,
 * has the fragment parse it into its orders, and advances currentPage. onFinished clears the flag
 * and calls finishLoading again whatever the outcome, so after a successful page finishLoading
 * runs twice.
 */
package com.melvavan.ziyouhui.activity.setting;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.utils.SharePrefUtil;

import org.xutils.common.Callback;
import org.xutils.common.Callback.CancelledException;

/**
 * 请求订单列表的回调
 *
 */
class OrderListCallback implements Callback.ProgressCallback<String> {
    final RouteOrderFragment fragment;
    private ProgressDialog progressDialog;
    OrderListCallback(RouteOrderFragment fragment) {
        this.fragment = fragment;
    }
    /**
     * 解析订单数据
     * @param result Json字符串
     */
    public void parseOrderList(String result) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // The flag and page counter change before parsing, so currentPage advances even when the
        // reply then fails to parse.
        fragment.loading = false;
        fragment.currentPage++;
        try {
            // The reply is cached before it is parsed, so an unparsable reply is cached as well.
            SharePrefUtil.saveString(fragment.getActivity(), "orderList", result);//缓存结果
            RouteOrderFragment.accessParseOrderList(fragment, result);//解析并保存数据
            fragment.finishLoading();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    @Override
    public void onCancelled(CancelledException cex) {

    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        // Errors only show a toast. currentPage is not advanced, so the next request asks for the
        // same page.
        Toast.makeText(fragment.getActivity(), fragment.getActivity().getString(R.string.http_fail),
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFinished() {
        // Runs after success, error and cancel alike, so loading is reset on each path.
        fragment.loading = false;
        fragment.finishLoading();
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

    }

    @Override
    public void onLoading(long total, long current, boolean isDownloading) {

    }

    @Override
    public void onStarted() {
        progressDialog = new ProgressDialog(fragment.getActivity());
        progressDialog.setMessage("正在加载...");
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(true);
        progressDialog.show();
        fragment.loading = true;
    }

    @Override
    public void onSuccess(String result) {
        parseOrderList(result);

    }

    @Override
    public void onWaiting() {

    }
}
