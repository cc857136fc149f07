/*
 * Feeds a list of ProductLinksXcd into a list view. getView inflates link_list_item only when no
 * recycled row is passed in, and it caches a LinkViewHolder in the row's tag. It then asks that
 * holder to fill the row for the given position. The holder reads this adapter's linkList field
 * directly, so the two share that list.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.model.ProductLinksXcd;

import java.util.List;

public class LinkListAdapter extends BaseAdapter {
	
	List<ProductLinksXcd> linkList;
	
	private LayoutInflater inflater;

	public LinkListAdapter(Context context,List<ProductLinksXcd> linkList) {
		super();
		this.linkList=linkList;
		this.inflater=LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the view shows no rows instead of failing.
		return linkList==null?0:linkList.size();
	}

	@Override
	public Object getItem(int position) {
		return linkList==null?null:linkList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LinkViewHolder holder;
		if (convertView==null) {
			convertView=inflater.inflate(R.layout.link_list_item, null);
			holder = new LinkViewHolder( this,convertView);
			convertView.setTag(holder);
		}else {
			holder = (LinkViewHolder) convertView.getTag();
		}
		holder.bind(position);

		return convertView;
	}

}
