/*
 * Binds each entry of the activity's notifyBean.NotifyList to a row view, reading the list afresh
 * on every call, so the adapter keeps no copy of its own. A row is inflated only when no recycled
 * view is offered, and its child views are cached in an InformationNotifyViewHolder stored as the
 * view's tag. Each bind sets the new-message indicator, the message text, the time and the arrow,
 * then installs a click listener that carries the row's target type and position.
 */
package com.melvavan.ziyouhui.activity.setting;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvavan.ziyouhui.R;

/**
 * 
 * ClassName: InformationNotifyAdapter
 * @Description:信息通知列表适配器
 *
 */
class InformationNotifyAdapter extends BaseAdapter
{
	final InformationNotifyActivity	activity;

	InformationNotifyAdapter(InformationNotifyActivity informationnotifyactivity) {
		activity = informationnotifyactivity;
	}

	public int getCount()
	{
		// notifyBean and its NotifyList must be set before this adapter is attached, or this line
		// throws.
		return activity.notifyBean.NotifyList.size();
	}

	public Object getItem(int i)
	{
		return null;
	}

	public long getItemId(int i)
	{
		return 0L;
	}

	public View getView(final int position, View convertView, ViewGroup parent)
	{
		final InformationNotifyViewHolder holder;
		if (convertView == null)
		{
			//返回适配器里每项显示的view设置数据到view中，convertView需要进行convertView==null?new XX().setTag();else ((XX)convertView).getTag();
			holder = new InformationNotifyViewHolder(activity);
			convertView = LayoutInflater.from(activity.getApplicationContext()).inflate(R.layout.infomation_notify_item, null);
			holder.titleView = ((TextView) convertView.findViewById(R.id.tv_jpushNotifyMessage));
			// Despite its name, contentView shows the message time, not the message content.
			holder.contentView = ((TextView) convertView.findViewById(R.id.tv_notify_date));
			holder.container = convertView.findViewById(R.id.rl_infomation_notify);
			holder.leftIconView = ((ImageView) convertView.findViewById(R.id.iv_infomation_arrow));
			holder.rightIconView = ((ImageView) convertView.findViewById(R.id.iv_notifyIndicates));
			convertView.setTag(holder);
		}
		else
		{
			holder = (InformationNotifyViewHolder) convertView.getTag();
		}
		String messageState = activity.notifyBean.NotifyList.get(position).MessageStatus;
		// Both branches are needed because a recycled row keeps whatever visibility its last
		// position gave it; only status "0" shows the indicator.
		if (messageState .equals("0"))
		{
			//設置"新"圖标可見
			holder.rightIconView.setVisibility(View.VISIBLE);
		}
		else
		{
			//設置"新"圖标不可見
			holder.rightIconView.setVisibility(View.GONE);
		}
		holder.titleView.setText(activity.notifyBean.NotifyList.get(position).MessageContent);
		holder.contentView.setText(activity.notifyBean.NotifyList.get(position).MessageTime);
		String messageType = activity.notifyBean.NotifyList.get(position).MessageTargetType;
		// The arrow shows only for these seven target types, so a row with type "1" or "9" gets no
		// arrow.
		if (messageType.equals("2") || messageType.equals("3") || messageType.equals("4") || messageType.equals("5") || messageType.equals("8")
				|| messageType.equals("10") || messageType.equals("11"))
		{
			//设置可见
			holder.leftIconView.setVisibility(View.VISIBLE);
		}
		else
		{
			//设置不可见
			holder.leftIconView.setVisibility(View.GONE);
		}
		// A new listener on every bind keeps the captured position and type in step with the row
		// the recycled view now shows.
		holder.container.setOnClickListener(new InformationNotifyItemClickListener(this, messageType, position, holder));
		return convertView;
	}
}
