/*
 * Binds a list of CommentReplyBean to comment rows: the member name, comment text, time, score as
 * text and as a rating bar, and the first reply when there is one. Each row keeps a
 * CommentViewHolder in its view tag, so recycled rows skip the view lookups. setComments swaps the
 * list and redraws it; a null list shows no rows. Any exception while binding is printed, and the
 * row comes back only partly filled.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.model.CommentReplyBean;

import java.util.List;

public class CommentListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<CommentReplyBean> comments;

	public CommentListAdapter(List<CommentReplyBean> comments, Context context) {
		this.inflater = LayoutInflater.from(context);
		this.comments = comments;
	}

	/**
	 * Stores the given list reference itself and asks the attached list view to redraw at once.
	 */
	public void setComments(List<CommentReplyBean> comments) {
		this.comments = comments;
		this.notifyDataSetChanged();
	}

	public int getCount() {
		return this.comments == null ? 0 : this.comments.size();
	}

	public Object getItem(int position) {
		return this.comments == null ? null : this.comments.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		try {
			CommentViewHolder holder;
			// A recycled view already carries the holder that was put in its tag when it was first
			// inflated.
			if (v != null) {
				holder = (CommentViewHolder) v.getTag();
			}
			else {
				v = this.inflater.inflate(R.layout.commenttravelinfo_item_new, null);
				holder = new CommentViewHolder(this);
				holder.ratingBar = (RatingBar) v.findViewById(R.id.comment_ratingBar);
				holder.userName = (TextView) v.findViewById(R.id.tv_userName1);
				holder.userDesc = (TextView) v.findViewById(R.id.tv_userDesc1);
				holder.dateTime = (TextView) v.findViewById(R.id.tv_userDateTime1);
				holder.score = (TextView) v.findViewById(R.id.tv_userStarScore);
				holder.replyLayout = (LinearLayout) v.findViewById(R.id.layoutReply);
				holder.replyName = (TextView) v.findViewById(R.id.textReplyName);
				holder.replyContent = (TextView) v.findViewById(R.id.textReply);
				v.setTag(holder);
			}
			String mobilePhone = this.comments.get(position).memberName;
			// A name that starts with a digit is masked. The first three characters stay, indexes
			// 3 to 7 become five asterisks, and the rest from index 8 stays. For example,
			// "12345678901" becomes "123*****901".
			if (Character.isDigit(mobilePhone.charAt(0))) {
				String linshi = mobilePhone.substring(3);
				int dd = mobilePhone.length() - linshi.length();
				mobilePhone = String.valueOf(mobilePhone.substring(0, dd)) + "*****" + mobilePhone.substring(8);
			}
			System.out.println("+++++++++++mobilePhone=" + mobilePhone);
			holder.userName.setText(mobilePhone);
			holder.userDesc.setText(this.comments.get(position).CommentContent);
			holder.dateTime.setText(this.comments.get(position).commentTime);
			final String ratings = this.comments.get(position).CommentScore;
			// An empty score gives zero stars. Any other score is parsed as a double, so a
			// non-numeric score throws and the exception is caught below.
			if (!TextUtils.isEmpty(ratings)) {
				holder.ratingBar.setRating((float) Double.parseDouble(ratings));
			}
			else {
				holder.ratingBar.setRating(0.0f);
			}
			holder.score.setText(ratings);
			// Only the first element of Reply is shown. The values 0 and 8 are View.VISIBLE and
			// View.GONE.
			if (this.comments.get(position).Reply.size() > 0) {
				holder.replyContent.setText(this.comments.get(position).Reply.get(0).CommentContent);
				holder.replyLayout.setVisibility(0);
			}
			else {
				holder.replyLayout.setVisibility(8);
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return v;
	}
}
