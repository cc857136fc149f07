package com.melvavan.ziyouhui.defineview;

import android.app.Activity;
import android.view.View;

import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.model.TravelShareBean;

/**
 * Share popup offering WeChat only (chat and Moments): the other share and collect choices of
 * the share layout are hidden.
 */
public class MyCustomPopupWindowToWx extends MyCustomPopupWindowToShare {

	public MyCustomPopupWindowToWx(Activity context, TravelShareBean travelShareBean) {
		super(context, travelShareBean);
		View view = getContentView();
		// Runs after the superclass has wired every button, so hiding these views only stops taps
		// on them. All four ids must exist in share_layout, or findViewById returns null and this
		// line throws.
		for (int id : new int[] { R.id.share_sinaDiv, R.id.share_qq, R.id.share_qzone, R.id.share_collect }) {
			view.findViewById(id).setVisibility(View.GONE);
		}
	}
}
