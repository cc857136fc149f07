/*
 * Keeps references to a WebActivity and a Context, and declares no members beyond these two
 * fields.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.content.Context;

class WebJsInterface {

    final WebActivity activity;
    private Context context;

    public WebJsInterface(WebActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }


}
