/*
 * Binds each comment in the shared AppState.travelInfo.commentList to one row showing the member
 * name, text, time and a star rating. It reads the global list on every call instead of keeping
 * its own copy, so the count and rows follow whatever the list holds when the ListView asks.
 * RefreshHandler creates it and calls notifyDataSetChanged after the list is reloaded.
 */
package com.melvavan.ziyouhui.fragment;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.melvavan.ziyouhui.AppState;
import com.melvavan.ziyouhui.R;

/**
 * Comments of the route on show (AppState.travelInfo): name, text, time and stars.
 */
class CommentAdapter extends BaseAdapter {
	final CommentTravelInfoNoReserveFragmentNewNew fragment;

	CommentAdapter(CommentTravelInfoNoReserveFragmentNewNew fragment) {
		this.fragment = fragment;
	}

	@Override
	public int getCount() {
		// travelInfo and its commentList must both be non-null whenever the list view lays out,
		// because nothing here guards them.
		return AppState.travelInfo.commentList.size();
	}

	@Override
	public Object getItem(int position) {
		return AppState.travelInfo.commentList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.commenttravelinfo_item_new, null);
		((TextView) convertView.findViewById(R.id.tv_userName1)).setText(AppState.travelInfo.commentList.get(position).memberName);
		((TextView) convertView.findViewById(R.id.tv_userDesc1)).setText(AppState.travelInfo.commentList.get(position).CommentContent);
		((TextView) convertView.findViewById(R.id.tv_userDateTime1)).setText(AppState.travelInfo.commentList.get(position).commentTime);
		// A null or empty score gives zero stars. Otherwise the text is parsed, so "4.5" gives 4.5
		// stars. A non-numeric score throws NumberFormatException.
		String score = AppState.travelInfo.commentList.get(position).CommentScore;
		((RatingBar) convertView.findViewById(R.id.comment_ratingBar)).setRating(TextUtils.isEmpty(score) ? 0 : (float) Double.parseDouble(score));
		return convertView;
	}
}
