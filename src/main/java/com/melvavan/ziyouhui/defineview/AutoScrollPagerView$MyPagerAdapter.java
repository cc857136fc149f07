package com.melvavan.ziyouhui.defineview;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

class AutoScrollPagerView$MyPagerAdapter extends PagerAdapter {
	private PagerAdapter wrappedAdapter;
	final AutoScrollPagerView pagerView;

	public AutoScrollPagerView$MyPagerAdapter(AutoScrollPagerView pagerview,
			PagerAdapter wrappedAdapter) {
		super();
		pagerView = pagerview;
		this.wrappedAdapter = wrappedAdapter;
	}

	public void destroyItem(ViewGroup container, int position, Object object) {
		wrappedAdapter.destroyItem(container, position == 0 ? wrappedAdapter.getCount() - 1
				: position == wrappedAdapter.getCount() + 1 ? 0 : position - 1, object);
	}

	/**
	 * With zero or one page no copies are added; otherwise count is real count plus two, e.g. 3
	 * becomes 5.
	 */
	public int getCount() {
		return wrappedAdapter.getCount() <= 1 ? wrappedAdapter.getCount() : wrappedAdapter
				.getCount() + 2;
	}

	/**
	 * Position 0 shows the last real page, the final position shows the first, others shift down
	 * by one.
	 */
	public Object instantiateItem(ViewGroup container, int position) {
		return position == 0 ? wrappedAdapter.instantiateItem(container,
				wrappedAdapter.getCount() - 1)
				: position == wrappedAdapter.getCount() + 1 ? wrappedAdapter
						.instantiateItem(container, 0) : wrappedAdapter
						.instantiateItem(container, position - 1);
	}

	public boolean isViewFromObject(View view, Object object) {
		return wrappedAdapter.isViewFromObject(view, object);
	}
}
