/*
 * Renders the activity's recordBean.data as lottery-record rows, reusing inflated views through a
 * JoinRecordViewHolder kept in each view's tag. Each bind fills in the raffle name, draw date,
 * ticket number, draw index and join time from the record at that position. It then styles the
 * status view by recordStatus and attaches a click listener for that position.
 */
package com.melvavan.ziyouhui.activity.setting;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melvavan.ziyouhui.R;

/**
 *<p>ClassName:自定义抽奖纪录ListView的Adapter类</p>
 */
class JoinRecordAdapter extends BaseAdapter
{
	final JoinRecordActivity	activity;

	JoinRecordAdapter(JoinRecordActivity joinrecordactivity) {
		activity = joinrecordactivity;
	}

	@Override
	public int getCount()
	{
		// recordBean and its data list must exist before this adapter is set; JoinRecordHandler
		// attaches it only when data is non-empty.
		return activity.recordBean.data.size();
	}

	@Override
	public Object getItem(int position)
	{
		return activity.recordBean.data.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// The position doubles as the id, so an id stays tied to a record only while the list
		// order is unchanged.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		JoinRecordViewHolder holder;
		if (convertView == null)
		{
			holder = new JoinRecordViewHolder(activity);
			convertView = View.inflate(activity.getApplicationContext(), R.layout.join_record_item, null);
			holder.raffleNameView = (TextView) convertView
					.findViewById(R.id.tv_raffleName);
			holder.openPrizeDateView = (TextView) convertView
					.findViewById(R.id.tv_openPrizeDate);
			holder.getRaffleNoView = (TextView) convertView
					.findViewById(R.id.tv_getRaffleNo);
			holder.stockIndexView = (TextView) convertView
					.findViewById(R.id.tv_stockIndex);
			holder.playView = (TextView) convertView.findViewById(R.id.tv_play);
			holder.payDateView = (TextView) convertView
					.findViewById(R.id.tv_payDatetime);
			convertView.setTag(holder);
		}
		else
		{
			holder = (JoinRecordViewHolder) convertView.getTag();
		}

		holder.raffleNameView.setText(activity.recordBean.data.get(position).raffleName);
		holder.openPrizeDateView.setText(activity.recordBean.data.get(position).openPrizeDate);
		holder.getRaffleNoView.setText(activity.recordBean.data.get(position).getRaffleNo);
		// TextUtils.isEmpty covers both null and "", so either one shows the not-yet-drawn
		// placeholder instead of a blank.
		if (!TextUtils.isEmpty(activity.recordBean.data.get(position).stockIndex))
		{
			holder.stockIndexView.setText(activity.recordBean.data.get(position).stockIndex);
		}
		else
		{
			holder.stockIndexView.setText("未开奖");
		}

		holder.payDateView.setText(activity.recordBean.data.get(position).joinDate);

		// 根据记录状态设置状态按钮的颜色、背景和文字
		String recordStatus = activity.recordBean.data.get(position).recordStatus;
		// Each status sets colour, background and text together, so a recycled row carries none of
		// its previous styling; the colours are opaque ARGB values, 0xffff0000 red, 0xff00ff00
		// green and 0xffffffff white.
		if (recordStatus.equals("0"))
		{
			holder.playView.setTextColor(0xffff0000);
			holder.playView.setText("");
			// Only status "0" uses the selector drawable as its background, with red text colour
			// and no label.
			holder.playView.setBackgroundResource(R.drawable.btn_orderstatus_color_selector);
		}
		else if (recordStatus.equals("1"))
		{
			// Status "1" sets a green text colour but empty text on a white background.
			holder.playView.setTextColor(0xff00ff00);
			holder.playView.setBackgroundColor(0xffffffff);
			holder.playView.setText("");
		}
		else if (recordStatus.equals("2"))
		{
			holder.playView.setTextColor(0xffff0000);
			holder.playView.setBackgroundColor(0xffffffff);
			holder.playView.setText("未中奖");
		}
		else if (recordStatus.equals("3"))
		{
			holder.playView.setTextColor(0xffff0000);
			holder.playView.setBackgroundColor(0xffffffff);
			holder.playView.setText("已中奖");
		}
		else if (recordStatus.equals("4"))
		{
			holder.playView.setTextColor(0xffff0000);
			holder.playView.setBackgroundColor(0xffffffff);
			holder.playView.setText("已发优惠券");
		}
		else if (recordStatus.equals("5"))
		{
			holder.playView.setTextColor(0xffff0000);
			holder.playView.setBackgroundColor(0xffffffff);
			holder.playView.setText("");
		}
		else if (recordStatus.equals("-1"))
		{
			holder.playView.setTextColor(0xffff0000);
			holder.playView.setBackgroundColor(0xffffffff);
			holder.playView.setText("无效");
		}

		// The status view gets its own click listener bound to this row's position, renewed on
		// every bind because views are recycled.
		holder.playView.setOnClickListener(new JoinRecordPayClickListener(this, position));
		return convertView;
	}
}
