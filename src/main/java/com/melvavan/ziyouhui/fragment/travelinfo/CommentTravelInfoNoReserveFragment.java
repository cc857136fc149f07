/*
 * Lists the comments of a TravelInfoNoReserveActivity, one row each with a portrait, a member name
 * and the comment text, and adds a footer layout once there are ten or more comments. onCreateView
 * reuses the static layout and list, detaching the layout from any former parent, and waits for
 * the host activity. onActivityCreated reads the comment bean from that activity, adds the footer
 * when the threshold is met and installs the adapter. onDestroy removes the footer and releases
 * the statics.
 */
package com.melvavan.ziyouhui.fragment.travelinfo;

import android.app.Fragment;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvavan.ziyouhui.MyApplication;
import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.activity.qualityLine.TravelInfoNoReserveActivity;
import com.melvavan.ziyouhui.model.CommentInfoBean;

public class CommentTravelInfoNoReserveFragment extends Fragment{
	private CommentInfoBean bkComment;
	/**
	 * Host activity, cast in onCreateView; its bkComment() supplies the comments shown by the
	 * adapter.
	 */
	private TravelInfoNoReserveActivity travelInfoNewActivityNewNew;
	/**
	 * Set at most once per instance, in onActivityCreated, and removed again in onDestroy.
	 */
	private View footerView;
	/**
	 * Static and shared by every instance of this class; released when an instance is destroyed.
	 */
	public static View view;
	/**
	 * Paired with the static view: found when view is inflated and nulled with it.
	 */
	private static ListView lv_comment;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if(view == null){
			view = inflater.inflate(R.layout.commenttravelinfo, null);
			lv_comment = (ListView) view.findViewById(R.id.lv_comment);
		}
		// The shared layout can still hang in an earlier container; it must be detached before it
		// is returned, or adding it again throws IllegalStateException.
		ViewGroup parent = (ViewGroup) view.getParent();
		if(parent != null){
			parent.removeView(view);
		}
		travelInfoNewActivityNewNew = (TravelInfoNoReserveActivity) getActivity();
		// Waits in 10 ms steps until getActivity is non-null; a host of another type fails the
		// cast.
		while(travelInfoNewActivityNewNew == null){
			SystemClock.sleep(10);
			travelInfoNewActivityNewNew = (TravelInfoNoReserveActivity) getActivity();
		}
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if(travelInfoNewActivityNewNew != null){
			bkComment = travelInfoNewActivityNewNew.bkComment();
		}
		// The footer is added only when none exists yet, and only for 10 or more comments: 9
		// comments leave the list plain, 10 add the footer. It is added before setAdapter because
		// older ListView versions throw IllegalStateException for a footer added after the
		// adapter.
		if(footerView == null){
			if(bkComment != null && bkComment.commentList != null && bkComment.commentList.size() >= 10){
				footerView = LayoutInflater.from(travelInfoNewActivityNewNew).inflate(R.layout.commenttravelinfotd, null);
				lv_comment.addFooterView(footerView);
			}
		}
		lv_comment.setAdapter(new myListviewAdapter());
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// The footer comes off the list before the static references are dropped.
		if(footerView != null){
			lv_comment.removeFooterView(footerView);
		}
		view = null;
		lv_comment = null;
	}
	
	class myListviewAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			// Zero rows while the bean or its list is null; otherwise one row per comment.
			return bkComment != null && bkComment.commentList != null ? bkComment.commentList.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return bkComment.commentList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			// A recycled RelativeLayout keeps its tagged holder; anything else is replaced by a
			// newly inflated row.
			if(convertView != null && convertView instanceof RelativeLayout){
				viewHolder = (ViewHolder) convertView.getTag();
			}else{
				convertView = View.inflate(getActivity().getApplicationContext(), R.layout.commenttravelinfo_item, null);
				viewHolder = new ViewHolder();
				viewHolder.iv_portrait = (ImageView) convertView.findViewById(R.id.iv_portrait);
				viewHolder.tv_username = (TextView) convertView.findViewById(R.id.tv_username);
				viewHolder.tv_commentDesc = (TextView) convertView.findViewById(R.id.tv_commentDesc);
				convertView.setTag(viewHolder);
			}
			// Each row reads the comment at its position again, so the bean must stay unchanged
			// while the list is shown.
			MyApplication.bitmapUtils.display(viewHolder.iv_portrait, bkComment.commentList.get(position).MemberPhoto);
			viewHolder.tv_username.setText(bkComment.commentList.get(position).memberName);
			viewHolder.tv_commentDesc.setText(bkComment.commentList.get(position).CommentContent);
			return convertView;
		}
		
	}
	
	static class ViewHolder {
		ImageView iv_portrait;
		TextView tv_username;
		TextView tv_commentDesc;
	}
	
	
}
