/*
 * Keeps a JourneyActivity and a Context together in one object and has no behaviour beyond its
 * constructor.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.content.Context;

class JourneyActivityHolder {
	final JourneyActivity activity;
	private Context context;

	public JourneyActivityHolder(JourneyActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}
}
