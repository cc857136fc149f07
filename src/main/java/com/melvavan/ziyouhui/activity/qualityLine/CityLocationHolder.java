/*
 * Holds one TextView reference for a city item, along with the CityLocationActivityNew it was made
 * for.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.widget.TextView;

class CityLocationHolder {
	public TextView textView;
	final CityLocationActivityNew activity;

	CityLocationHolder(final CityLocationActivityNew activity) {
		this.activity = activity;
	}
}
