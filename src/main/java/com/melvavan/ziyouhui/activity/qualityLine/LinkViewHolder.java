/*
 * Holds the icon and source text views of one link row and fills them from the adapter's list
 * entry at a given position.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.model.ProductLinksXcd;

class LinkViewHolder {
		private ImageView iconView;
		private TextView sourceView;

		final LinkListAdapter adapter;

		public LinkViewHolder(LinkListAdapter adapter,View convertView) {
			this.adapter=adapter;
			iconView = (ImageView) convertView.findViewById(R.id.imageType);
			sourceView = (TextView) convertView.findViewById(R.id.textSource);
		}

		public void bind(int position) {
			// linkType "1", "2" and "3" pick the hotel, scenic and eat icons, and any other value,
			// null included, falls back to the rest icon. For example, "2" shows journey_scenic_x.
			if("1".equals(adapter.linkList.get(position).linkType)){
				iconView.setImageResource(R.drawable.journey_hotel_x);
			}
			else if("2".equals(adapter.linkList.get(position).linkType)){
				iconView.setImageResource(R.drawable.journey_scenic_x);
			}
			else if("3".equals(adapter.linkList.get(position).linkType)){
				iconView.setImageResource(R.drawable.journey_eat_x);
			}
			else{
				iconView.setImageResource(R.drawable.journey_rest_x);
			}
			sourceView.setText(adapter.linkList.get(position).linkInfoName);
		}

}
