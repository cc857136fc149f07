package com.melvavan.ziyouhui.fragment;

import android.view.View;

// 展开或收起第三个及之后的子项
class JourneyFragmentNew$MyRecyclerViewAdapter$3 implements View.OnClickListener {
	final JourneyAdapter adapter;
	private final ViewHolder holder;

	JourneyFragmentNew$MyRecyclerViewAdapter$3(final JourneyAdapter adapter, final ViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onClick(final View view) {
		int i = 2;

		if (!adapter.fragment.expanded) {
			adapter.fragment.expanded = true;
			holder.toggleText.setText("收起");
			for (; i < holder.childContainer.getChildCount(); i++) {
				holder.childContainer.getChildAt(i).setVisibility(View.VISIBLE);
			}
			return;
		}

		adapter.fragment.expanded = false;
		holder.toggleText.setText("更多");
		for (; i < holder.childContainer.getChildCount(); i++) {
			holder.childContainer.getChildAt(i).setVisibility(View.GONE);
		}
	}
}
