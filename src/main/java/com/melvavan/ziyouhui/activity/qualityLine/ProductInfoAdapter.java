/*
 * Lists ProductInfo rows. setData swaps in a new list and refreshes the view. getView recycles
 * rows through a ProductViewHolder kept in each row's tag, and that holder reads productList and
 * getRemark from this adapter. Each row's unit text comes from its own addProductRemark through
 * getRemark.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.model.ProductInfo;

import java.util.List;

public class ProductInfoAdapter extends BaseAdapter {

	List<ProductInfo> productList;

	private LayoutInflater inflater;

	public ProductInfoAdapter(Context context) {
		super();
		this.inflater = LayoutInflater.from(context);
	}

	final String getRemark(int i) {
		// Has no null or range check, so callers must pass an index inside a non-null list, as
		// ProductViewHolder.bind does.
		return productList.get(i).addProductRemark;
	}

	private String remark = "";

	public void setData(List<ProductInfo> productList, String remark) {
		this.remark = remark;
		this.productList = productList;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so no rows are shown before setData is called.
		return productList == null ? 0 : productList.size();
	}

	@Override
	public Object getItem(int position) {
		return productList == null ? null : productList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ProductViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.journeyinfo_product_item,
					null);
			holder = new ProductViewHolder( this,convertView);
			convertView.setTag(holder);
		} else {
			holder = (ProductViewHolder) convertView.getTag();
		}
		holder.bind(position);
		return convertView;
	}

}
