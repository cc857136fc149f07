/*
 * A coupon row that implements Checkable by passing isChecked, setChecked and toggle to its inner
 * CheckBox. A ListView in a choice mode therefore ticks the box when it marks the row checked.
 * setAmountText and setExpireText only set the text of the two labels.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Checkable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvavan.ziyouhui.R;

class CouponItemView extends LinearLayout implements Checkable {
	final CouponSelectActivity activity;
	private TextView amountView;
	private TextView expireView;
	private CheckBox checkBox;
	
	public CouponItemView(final CouponSelectActivity activity, final Context context, final AttributeSet attrs) {
		super(context, attrs);
		this.activity = activity;
		// Inflating with attachToRoot true adds the layout under this LinearLayout and returns
		// this view, so the lookups search its new children.
		final View v = LayoutInflater.from(context).inflate(R.layout.couponselect_layout_list_item, this, true);
		this.amountView = (TextView) v.findViewById(R.id.tv_couponAmt);
		this.expireView = (TextView) v.findViewById(R.id.tv_expireDate);
		this.checkBox = (CheckBox) v.findViewById(R.id.rb_couponsSelect);
	}
	
	public void setAmountText(final String amountText) {
		this.amountView.setText(amountText);
	}
	
	public void setExpireText(final String expireText) {
		this.expireView.setText(expireText);
	}
	
	public boolean isChecked() {
		return this.checkBox.isChecked();
	}
	
	public void setChecked(final boolean isChecked) {
		this.checkBox.setChecked(isChecked);
	}
	
	public void toggle() {
		this.checkBox.toggle();
	}
}
