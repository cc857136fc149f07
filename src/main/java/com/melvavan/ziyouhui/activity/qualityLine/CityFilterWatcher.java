/*
 * Refilters CityLocationActivityNew's cities on every edit of the search text. It passes the whole
 * current text, which is empty once the field is cleared.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.text.Editable;
import android.text.TextWatcher;

class CityFilterWatcher implements TextWatcher {
	final CityLocationActivityNew activity;

	CityFilterWatcher(CityLocationActivityNew activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		activity.filterCities(s.toString());
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
