/*
 * Logs the raw reply body at debug level through xUtils LogUtils, or the failure message on error.
 * Neither path touches the UI or the stored activity.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;

/**
 * 会员所在城市上报的回调: the screen shows nothing from the reply, so it is only logged.
 */
class MemberInfoCallback extends RequestCallBack<String> {
    final QualityLineActivityNewXlistViewAndViewflow activity;

    MemberInfoCallback(QualityLineActivityNewXlistViewAndViewflow activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        LogUtils.d("会员信息：" + responseInfo.result);
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        LogUtils.d("会员信息上报失败：" + msg);
    }
}
