/*
 * A list adapter that reports zero rows and no items, so an AdapterView using it shows an empty
 * list and has no row to request from getView.
 */
package com.melvavan.ziyouhui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melvavan.ziyouhui.R;

public class MyOrderInfoDetailAdapter extends BaseAdapter{
	private Context ct;

	@Override
	public int getCount() {
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		// A recycled view is reused only when its tag is already a ViewHolder; otherwise
		// my_orderdetail_item is inflated from ct and its product-name and start-date text views
		// are looked up into a new holder.
		if (convertView == null || (holder = (ViewHolder) convertView.getTag()) == null) {
			holder = new ViewHolder();

			convertView = LayoutInflater.from(ct).inflate(
					R.layout.my_orderdetail_item, null);
			
			holder.tv_productName=(TextView) convertView.findViewById(R.id.tv_productName);
			holder.tv_startUseDate=(TextView) convertView.findViewById(R.id.tv_startUseDate);


		}
		

		return convertView;
	}

	public static class ViewHolder {
		public TextView tv_productName;//商品名称
		public TextView tv_startUseDate;
	}

}
