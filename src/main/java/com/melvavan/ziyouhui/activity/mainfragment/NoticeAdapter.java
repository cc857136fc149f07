/*
 * Serves the home page's notice ViewFlow as an endless strip. It reports a near-endless count and
 * maps every position onto the notice list by modulo, so scrolling wraps around. Each bound row
 * gets a fresh tap listener that posts to the handler and message id given to SetHandler. Taps are
 * ignored until SetHandler has been called.
 */
package com.melvavan.ziyouhui.activity.mainfragment;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.defineview.viewflow.ViewFlow;
import com.melvavan.ziyouhui.model.NoticeBean;

import java.util.ArrayList;

/**
 * Endless notice flow of the home page: positions wrap onto the notice list, and a tap sends the
 * position less one to the handler set with SetHandler, which shifts it back by one.
 */
public class NoticeAdapter extends BaseAdapter {
	private ArrayList<NoticeBean> mData;
	private LayoutInflater mInflater;
	private ViewFlow mViewFlow;
	private Handler mHandler;
	private int mMsgId;

	public NoticeAdapter(Context context, ArrayList<NoticeBean> data, int size, ViewFlow viewFlow) {
		mData = data;
		mInflater = LayoutInflater.from(context);
		mViewFlow = viewFlow;
	}

	public void SetHandler(Handler handler, int msgId) {
		mHandler = handler;
		mMsgId = msgId;
	}

	@Override
	public int getCount() {
		// An empty list reports 0, which keeps the modulo in getItem and getView from dividing by
		// zero.
		return mData.isEmpty() ? 0 : Integer.MAX_VALUE;
	}

	@Override
	public Object getItem(int position) {
		// With 5 notices, position 12 maps to notice 2.
		return mData.get(position % mData.size());
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.notice_item, null);
		}
		((TextView) convertView.findViewById(R.id.textNotice)).setText(mData.get(position % mData.size()).noticeTitle);
		// The listener is rebuilt on every bind, so it carries this row's current position even
		// when the view is recycled.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mHandler != null) {
					// The position goes in as the message obj, e.g. position 12 is sent as 11.
					mHandler.sendMessage(mHandler.obtainMessage(mMsgId, Integer.valueOf(position - 1)));
				}
			}
		});
		return convertView;
	}
}
