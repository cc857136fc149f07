/*
 * Keeps a JourneyItemWebActivity together with a Context and has no methods of its own.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.content.Context;

class WebActivityHolder {

	private Context context;

	final JourneyItemWebActivity activity;

	public WebActivityHolder(JourneyItemWebActivity activity, Context context) {
		this.activity=activity;
		this.context = context;
	}


}
