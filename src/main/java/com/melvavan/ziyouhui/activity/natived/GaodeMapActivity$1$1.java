package com.melvavan.ziyouhui.activity.natived;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

/**
 * Click handler for the keyword search button. It reads the keyword field of the handler's
 * activity.
 */
class GaodeMapActivity$1$1 implements android.view.View.OnClickListener {
    final MapMessageHandler handler;

    GaodeMapActivity$1$1(MapMessageHandler messageHandler) {
        handler = messageHandler;
    }

    @Override
    public void onClick(View view) {
        // An empty keyword shows a short toast and sends no search.
        if(handler.activity.keywordEdit.getText() == null || TextUtils.isEmpty(handler.activity.keywordEdit.getText().toString()))
        {
            Toast.makeText(handler.activity, "\u641C\u7D22\u5185\u5BB9\u4E3A\u7A7A", 0).show();
            return;
        } else
        {
            // Searches the trimmed keyword with no POI type within 20000 m (20 km) of the current
            // point.
            handler.activity.searchPoi(handler.activity.keywordEdit.getText().toString().trim(), "", 20000);
            // The list button is shown only once drawing has started, that is, after the initial
            // category chain.
            if (handler.activity.showOverlay)
            {
                handler.activity.homeView.setVisibility(View.VISIBLE);
            }
            return;
        }
    }
}
