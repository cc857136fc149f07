/*
 * Holds the four text views of one product row and fills them from the adapter's productList. bind
 * blanks the row when the list is null or the position is past its end. Otherwise it shows the
 * resource name and remark, plus the product name and the other-products text when each is
 * present.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.view.View;
import android.widget.TextView;

import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.defineview.calendar.StringUtil;
import com.melvavan.ziyouhui.model.ProductInfo;

class ProductViewHolder {
		private TextView textTitle,textName,textInfo,unitInfo;

		final ProductInfoAdapter adapter;

		/**
		 * Puts each comma-separated item on its own line, and null or empty input gives "". For
		 * example, "A,B" becomes "A\nB".
		 */
		private String formatText(String str){
			if(StringUtil.isNullOrEmpty(str))
				return "";
			return str.replace(",","\n");
		}

		public ProductViewHolder(ProductInfoAdapter adapter, View convertView) {
			this.adapter=adapter;

			textTitle = (TextView) convertView.findViewById(R.id.textTitle);
			textName = (TextView) convertView.findViewById(R.id.textName);
			textInfo = (TextView) convertView.findViewById(R.id.textInfo);
			unitInfo = (TextView) convertView.findViewById(R.id.textUnitInfo);
		}

		public void bind(int position) {
			if (adapter.productList == null) {
				textTitle.setText("");
				textName.setText("");
				unitInfo.setText("");
				textInfo.setVisibility(View.GONE);
			} else {
				// A position past the end of the list blanks the row instead of throwing
				// IndexOutOfBoundsException.
				if (position >= adapter.productList.size()) {
					textTitle.setText("");
					textName.setText("");
					unitInfo.setText("");
					textInfo.setVisibility(View.GONE);
				} else {
					textTitle.setText(adapter.productList.get(position).ResName);
					unitInfo.setText(adapter.getRemark(position));
					if(StringUtil.isNullOrEmpty(adapter.productList.get(position).ProductName)){
						textName.setVisibility(View.GONE);
					}else {
						textName.setVisibility(View.VISIBLE);
						textName.setText(adapter.productList.get(position).ProductName);
					}
					String info=formatText(adapter.productList.get(position)
							.otherProducts);
					// Because formatText turns null into "", this single isEmpty check covers both
					// a missing and an empty value.
					if(info.isEmpty()){
						textInfo.setVisibility(View.GONE);
					}else{
						textInfo.setText(info);
						textInfo.setVisibility(View.VISIBLE);
					}
				}
			}

		}

}
