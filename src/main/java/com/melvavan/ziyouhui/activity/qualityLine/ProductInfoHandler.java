/*
 * Dispatches OtherProductInfoActivity messages: what 1 renders the HTML content and what 2 shows
 * msg.obj as a long toast.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * Handler for OtherProductInfoActivity UI updates
 */
class ProductInfoHandler extends Handler {
	private final OtherProductInfoActivity activity;

	ProductInfoHandler(OtherProductInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
			case 1:
				activity.renderHtml();
				break;
			case 2:
				// msg.obj must be set for what 2, because there is no catch around this call.
				Toast.makeText(activity, msg.obj.toString(), Toast.LENGTH_LONG).show();
				break;
		}
	}
}
