package com.melvavan.ziyouhui.fragment;

import android.view.View;

class JourneyFragmentNew$MyRecyclerViewAdapter$1 implements View.OnClickListener {
	final JourneyAdapter adapter;

	JourneyFragmentNew$MyRecyclerViewAdapter$1(final JourneyAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(final View view) {
	}
}
