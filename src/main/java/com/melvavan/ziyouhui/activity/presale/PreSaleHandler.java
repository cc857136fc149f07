/*
 * Dispatches PreSaleActivity's UI updates by message code; an exception inside any case is caught
 * and printed.
 */
package com.melvavan.ziyouhui.activity.presale;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

/**
 * Codes: 1 route loaded, 2 error text in obj, 4 collect state changed, 5 comments loaded, 6 trip
 * row tapped (arg1 = index, arg2 0 = the day itself).
 */
class PreSaleHandler extends Handler {
	final PreSaleActivity activity;

	PreSaleHandler(PreSaleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		try {
			switch (msg.what) {
			case 1:
				activity.updateViews();
				break;
			case 2:
				// A null obj throws here, and the exception is only printed.
				Toast.makeText(activity, msg.obj.toString(), Toast.LENGTH_LONG).show();
				break;
			case 4:
				activity.updateCollectIcon();
				break;
			case 5:
				activity.commentAdapter.setComments(activity.commentInfo.commentList);
				// currentPage advances once for each page that is delivered.
				activity.currentPage++;
				// The more row hides once the loaded comments reach commentCount: with
				// commentCount "12" and 12 comments loaded it is gone. A non-numeric count throws,
				// and the exception is caught.
				if (Integer.parseInt(activity.routeInfo.commentCount) <= activity.commentInfo.commentList.size()) {
					activity.commentMoreLayout.setVisibility(View.GONE);
				}
				break;
			case 6:
				if (msg.arg2 == 0)
					PreSaleActivity.access$4100(activity, msg.arg1);
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
