/*
 * Shows a travel line's comments as a list under a header that holds the score, the comment count
 * and a rating bar, with the rows supplied by CommentAdapter from AppState.travelInfo.
 * onCreateView builds the views once and reuses them on later calls, and onActivityCreated, which
 * runs after it, fills the header and attaches the adapter. onStart hands one pending
 * AppState.needRefresh request to RefreshHandler.
 */
package com.melvavan.ziyouhui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.melvavan.ziyouhui.AppState;
import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.activity.qualityline.TravelInfoNoReserveActivityNew;

public class CommentTravelInfoNoReserveFragmentNewNew extends Fragment {
	
	public View rootView;
	ListView commentListView;
	TextView scoreView;
	TextView totalView;
	RatingBar ratingBar;
	CommentAdapter commentAdapter;
	TravelInfoNoReserveActivityNew activity;
	private View footerView;
	/**
	 * Bound to this fragment; onStart sends it message 1.
	 */
	private Handler refreshHandler = new RefreshHandler(this);

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		if(AppState.travelInfo!=null&&AppState.travelInfo.commentList!=null){
			// The header is filled only when there is at least one comment and a non-empty score.
			// score must parse as a number, since Double.valueOf throws otherwise; total is shown
			// as given.
			if (AppState.travelInfo.commentList.size() > 0 && !TextUtils.isEmpty(AppState.travelInfo.score)) {
				scoreView.setText(AppState.travelInfo.score);
				totalView.setText(AppState.travelInfo.total);
				ratingBar.setRating(Double.valueOf(AppState.travelInfo.score).floatValue());
			}
			
			// The adapter is created even for an empty comment list, so the list is still set up
			// with its header.
			commentAdapter = new CommentAdapter(this);
			commentAdapter.notifyDataSetChanged();
			commentListView.setAdapter(commentAdapter);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) { // 加载控件

		// rootView is kept across calls, so the header is added only once, and before setAdapter
		// runs in onActivityCreated.
		if (rootView == null) {// 当控件还为空时初始化控件
			rootView = inflater.inflate(R.layout.commenttravelinfo_new, null);// 评论布局
			commentListView = (ListView) rootView.findViewById(R.id.lv_comment);
			
			View headerView = inflater.inflate(R.layout.commenttravelinfo_new_header, null);
			scoreView = (TextView) headerView.findViewById(R.id.tv_commentScore);// 评论分数
			totalView = (TextView) headerView
					.findViewById(R.id.tv_commentNumber);// 评论数
			ratingBar = (RatingBar) headerView
					.findViewById(R.id.comment_ratingBarTitle);
			commentListView.addHeaderView(headerView);// 添加头部View
		}
		// A reused rootView may still sit in its previous container, and a view can have only one
		// parent, so it is detached first.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		activity = (TravelInfoNoReserveActivityNew) getActivity();

		// Sleeps in 10 ms steps on the calling thread until getActivity returns a value; the cast
		// expects the host to be a TravelInfoNoReserveActivityNew.
		while (activity == null) {// 那这里就取出了 线路详情页面
			SystemClock.sleep(10);
			activity = (TravelInfoNoReserveActivityNew) getActivity();
		}


		// 返回视图
		return rootView;
	}



	@Override
	public void onDestroy() {
		super.onDestroy();
		if(footerView != null){
			commentListView.removeFooterView(footerView);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		System.out.println("++++++++++调用了fragment里面的onStart");
		// Clearing the flag before posting means one request causes one refresh, even across
		// several onStart calls.
		if (AppState.needRefresh) {
			AppState.needRefresh = false;
			refreshHandler.sendEmptyMessage(1);
		}
	}

}
