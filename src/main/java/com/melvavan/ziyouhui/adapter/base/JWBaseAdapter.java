package com.melvavan.ziyouhui.adapter.base;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * List adapter base: count, item and id come from the list; subclasses build the rows. V names the
 * kind of list view the adapter serves.
 */
public abstract class JWBaseAdapter<T, V> extends BaseAdapter {
	protected Context context;
	protected List<T> list;

	public JWBaseAdapter(Context context, List<T> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list counts as empty. getItem still needs a real list.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
