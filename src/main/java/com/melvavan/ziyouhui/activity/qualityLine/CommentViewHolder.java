/*
 * Caches the views of one comment row, so CommentListAdapter can rebind a recycled row without
 * looking the views up again; it is stored in the row's tag.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

class CommentViewHolder {
	TextView userName;
	TextView userDesc;
	TextView dateTime;
	TextView score;
	RatingBar ratingBar;
	LinearLayout replyLayout;
	TextView replyContent;
	TextView replyName;
	final CommentListAdapter adapter;
	
	CommentViewHolder(final CommentListAdapter adapter) {
		this.adapter = adapter;
	}
}
