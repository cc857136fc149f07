/*
 * Handles message 1, which PoiItemClickListener sends after a place is picked, by giving the
 * confirm view a listener that finishes GDMapSelectPositionActivityNew. Nothing in this handler
 * makes confirm close the screen before that message arrives, and other message codes are ignored.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;

class SelectPositionHandler extends Handler{
    final GDMapSelectPositionActivityNew activity;

    SelectPositionHandler(GDMapSelectPositionActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            super.handleMessage(msg);
            if (msg.what == 1) {
                activity.confirmView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        activity.finish();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
