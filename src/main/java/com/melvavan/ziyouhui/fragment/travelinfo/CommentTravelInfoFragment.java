/*
 * Shows the comments held by the hosting TravelInfoNewActivityNewNew as a list whose rows carry a
 * portrait, a member name and the comment text. onCreateView reuses the static layout and list
 * when they already exist, detaches the layout from any former parent and waits until the activity
 * is attached. onActivityCreated then takes the comment bean from the activity and installs the
 * adapter. onDestroy drops the static references, so the next instance inflates a new layout.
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
import com.melvavan.ziyouhui.activity.qualityLine.TravelInfoNewActivityNewNew;
import com.melvavan.ziyouhui.model.CommentInfoBean;

public class CommentTravelInfoFragment extends Fragment{
	private CommentInfoBean bkComment;
	private TravelInfoNewActivityNewNew travelInfoNewActivityNewNew;
	/**
	 * Only read in onDestroy, where a non-null footer is taken off the list before the list is
	 * released.
	 */
	private View footerView;
	/**
	 * Static, so one inflated layout is shared by the instances of this fragment; it is inflated
	 * once and released when an instance is destroyed.
	 */
	public static View view;
	/**
	 * Found inside view at the moment view is inflated, and cleared together with it in onDestroy,
	 * so the two always belong to the same layout.
	 */
	private static ListView lv_comment;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if(view == null){
			view = inflater.inflate(R.layout.commenttravelinfo, null);
			lv_comment = (ListView) view.findViewById(R.id.lv_comment);
		}
		// A view may have only one parent, so the reused layout is detached from an earlier
		// container first; returning it while still attached would make the framework throw
		// IllegalStateException when it adds the view.
		ViewGroup parent = (ViewGroup) view.getParent();
		if(parent != null){
			parent.removeView(view);
		}
		travelInfoNewActivityNewNew = (TravelInfoNewActivityNewNew) getActivity();
		// Polls every 10 ms until the fragment is attached; the cast throws ClassCastException if
		// the host is any other activity type.
		while(travelInfoNewActivityNewNew == null){
			SystemClock.sleep(10);
			travelInfoNewActivityNewNew = (TravelInfoNewActivityNewNew) getActivity();
		}
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Set in onCreateView, which runs before onActivityCreated, so the bean is read from the
		// same host.
		if(travelInfoNewActivityNewNew != null){
			bkComment = travelInfoNewActivityNewNew.bkComment();
		}
		// The adapter reads bkComment on every call; while the comments have not arrived it is
		// null and the list shows no rows.
		lv_comment.setAdapter(new myListviewAdapter());
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if(footerView != null){
			lv_comment.removeFooterView(footerView);
		}
		// With both statics null, the next onCreateView inflates a new layout instead of reusing
		// the one from this destroyed instance.
		view = null;
		lv_comment = null;
	}
	
	class myListviewAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			// A null bean or a null list gives zero rows; a list of 3 comments gives 3 rows.
			return bkComment != null && bkComment.commentList != null ? bkComment.commentList.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			// Relies on getCount having been non-zero, which needs both the bean and its list to
			// be non-null.
			return bkComment.commentList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			// Only a RelativeLayout convertView is taken to carry a ViewHolder tag; null or any
			// other view gets a new row and a new holder.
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
			// The portrait is loaded through the application-wide bitmapUtils from the comment's
			// MemberPhoto value.
			MyApplication.bitmapUtils.display(viewHolder.iv_portrait, bkComment.commentList.get(position).MemberPhoto);
			viewHolder.tv_username.setText(bkComment.commentList.get(position).memberName);
			viewHolder.tv_commentDesc.setText(bkComment.commentList.get(position).CommentContent);
			return convertView;
		}
		
	}
	
	/**
	 * Keeps the three child lookups of a row so recycled rows skip findViewById.
	 */
	static class ViewHolder {
		ImageView iv_portrait;
		TextView tv_username;
		TextView tv_commentDesc;
	}
	
	
}
