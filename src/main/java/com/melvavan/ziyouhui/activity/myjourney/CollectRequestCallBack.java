package com.melvavan.ziyouhui.activity.myjourney;

import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * Reply to a collect toggle of the want-to-go list; the row is already updated, only failures show.
 */
class CollectRequestCallBack extends RequestCallBack<String> {
    final MyJourneyActivity activity;

    CollectRequestCallBack(MyJourneyActivity activity) {
        this.activity = activity;
    }

    /**
     * The row was already toggled when it was tapped, so a success needs nothing more.
     */
    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        // Only a toast is shown; the row's toggled state and count stay as they are.
        Toast.makeText(activity, "收藏失败", Toast.LENGTH_SHORT).show();
    }
}
