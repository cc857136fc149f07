/*
 * Mirrors each rating bar change into the comment screen's grade text as a whole number.
 */
package com.melvavan.ziyouhui.activity.setting;

import android.widget.RatingBar;

/**
 * 评分变化的事件，显示分数
 * 
 *
 */
class RatingChangeListener implements
		android.widget.RatingBar.OnRatingBarChangeListener {
	final CommentActivity activity;

	/**
	 *初始化
	 * @param activity
	 */
	RatingChangeListener(CommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
		ratingBar.setRating(rating);
		// The int cast truncates, so a rating of 3.5 shows as "3".
		activity.gradeView.setText(String.valueOf((int) rating));//转换分数
	}
}
