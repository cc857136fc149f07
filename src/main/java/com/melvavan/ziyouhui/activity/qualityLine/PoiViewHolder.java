/*
 * Fills one POI row and wires its phone and GPS areas to the adapter's handler. bind shows the
 * title and shows the GPS area only for usable coordinates. It shows the phone and address lines
 * only when they are present, and it attaches new listeners that carry the row position. A click
 * posts a message with what set to the adapter's mode, arg1 set to 1 for phone or 0 for GPS, and
 * arg2 set to the position.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.model.PoiListBean;

class PoiViewHolder {
		private TextView textPhone;

		private TextView textAddr;

		private TextView textTitle;

		LinearLayout phoneLayout,gpsLayout;

		final PoiAdapter adapter;

		public PoiViewHolder(PoiAdapter adapter, View convertView) {
			this.adapter=adapter;
			textTitle = (TextView) convertView.findViewById(R.id.textTitle);
			textPhone = (TextView) convertView.findViewById(R.id.textPhone);
			textAddr = (TextView) convertView.findViewById(R.id.textAddr);
			phoneLayout = (LinearLayout) convertView.findViewById(R.id.layoutItemPhone);
			gpsLayout = (LinearLayout) convertView.findViewById(R.id.layoutItemGps);
		}

		public void bind(final int  position) {
			textTitle.setText(adapter.poiList.get(position).poiName);

			// Invalid coordinates use INVISIBLE rather than GONE, so the GPS area still holds its
			// space and the row layout does not shift.
			if(adapter.hasValidCoords(adapter.poiList.get(position).lat, adapter.poiList.get(position).lng))
				gpsLayout.setVisibility(View.VISIBLE);
			else
				gpsLayout.setVisibility(View.INVISIBLE);

			if(adapter.isNotEmpty(adapter.poiList.get(position).contractPhone)){
				textPhone.setText("电话:" + adapter.poiList.get(position).contractPhone);
				textPhone.setVisibility(View.VISIBLE);
				phoneLayout.setVisibility(View.VISIBLE);
			}
			else {
				// Without a phone, the text is taken out of the layout, while the tappable phone
				// area is only hidden and keeps its space.
				textPhone.setVisibility(View.GONE);
				phoneLayout.setVisibility(View.INVISIBLE);
			}

			if(adapter.isNotEmpty(adapter.poiList.get(position).address) ){
				textAddr.setText("地址:" + adapter.poiList.get(position).address);
				textAddr.setVisibility(TextView.VISIBLE);
			}
			else {
				textAddr.setVisibility(TextView.GONE);
			}

			// New listeners are made on every bind because a recycled row can show a different
			// position. Keeping the old ones would report the earlier row's index.
			phoneLayout.setOnClickListener(new PhoneClickListener(this, position));

			gpsLayout.setOnClickListener(new GpsClickListener(this, position));
		}

		static class PhoneClickListener
		    implements android.view.View.OnClickListener
		{

		    final PoiViewHolder holder;
		    private final int position;

		    PhoneClickListener(PoiViewHolder holder, int position)
		    {
		        this.holder = holder;
		        this.position = position;
		    }

		    @Override
		    public void onClick(View view)
		    {
		        if(holder.adapter.handler != null)
		            holder.adapter.handler.sendMessage(holder.adapter.handler.obtainMessage(holder.adapter.mode, 1, position));
		    }
		}

		static class GpsClickListener
		    implements android.view.View.OnClickListener
		{

		    final PoiViewHolder holder;
		    private final int position;

		    GpsClickListener(PoiViewHolder holder, int position)
		    {
		        this.holder = holder;
		        this.position = position;
		    }

		    @Override
		    public void onClick(View view)
		    {
		        if(holder.adapter.handler != null)
		            holder.adapter.handler.sendMessage(holder.adapter.handler.obtainMessage(holder.adapter.mode, 0, position));
		    }
		}
	}
