package com.melvavan.ziyouhui.fragment;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.melvavan.ziyouhui.AppState;

/**
 * 1 shows the route's comments again (score, count, stars and list) after they were reloaded.
 */
class RefreshHandler extends Handler {
	final CommentTravelInfoNoReserveFragmentNewNew fragment;

	RefreshHandler(CommentTravelInfoNoReserveFragmentNewNew fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		// Any other message code, or missing travel info or comment list, leaves the views
		// unchanged.
		if (msg.what != 1 || AppState.travelInfo == null || AppState.travelInfo.commentList == null)
			return;
		if (!TextUtils.isEmpty(AppState.travelInfo.score)) {
			fragment.scoreView.setText(AppState.travelInfo.score);
			fragment.totalView.setText(AppState.travelInfo.total);
			fragment.ratingBar.setRating(Double.valueOf(AppState.travelInfo.score).floatValue());
		}
		// The adapter is created and attached only on the first message. Later messages just tell
		// it the data changed.
		if (fragment.commentAdapter == null) {
			fragment.commentAdapter = new CommentAdapter(fragment);
			fragment.commentListView.setAdapter(fragment.commentAdapter);
		}
		fragment.commentAdapter.notifyDataSetChanged();
	}
}
