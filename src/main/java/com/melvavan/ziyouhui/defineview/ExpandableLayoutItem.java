package com.melvavan.ziyouhui.defineview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.melvavan.ziyouhui.Styleable;

/**
 * Row made of a header and a content part (layouts named by el_headerLayout / el_contentLayout);
 * show(), hide() and a tap on the header open and close the content.
 */
public class ExpandableLayoutItem extends RelativeLayout {

	private FrameLayout headerLayout;
	private FrameLayout contentLayout;
	private boolean isOpened;

	public ExpandableLayoutItem(Context context) {
		this(context, null);
	}

	public ExpandableLayoutItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, Styleable.ExpandableLayout);
		int headerID = a.getResourceId(Styleable.ExpandableLayout_el_headerLayout, 0);
		int contentID = a.getResourceId(Styleable.ExpandableLayout_el_contentLayout, 0);
		a.recycle();
		headerLayout = new FrameLayout(context);
		// The header needs an id for the BELOW rule that puts the content under it;
		// View.generateViewId needs API 17 or later.
		headerLayout.setId(View.generateViewId());
		contentLayout = new FrameLayout(context);
		if (headerID != 0) {
			// A missing layout attribute leaves its frame empty instead of failing.
			View.inflate(context, headerID, headerLayout);
		}
		if (contentID != 0) {
			View.inflate(context, contentID, contentLayout);
		}
		addView(headerLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(BELOW, headerLayout.getId());
		addView(contentLayout, lp);
		// Content starts closed, matching isOpened being false.
		contentLayout.setVisibility(View.GONE);
		headerLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each header tap flips the state.
				if (isOpened) {
					hide();
				} else {
					show();
				}
			}
		});
	}

	public FrameLayout getHeaderLayout() {
		return headerLayout;
	}

	public FrameLayout getContentLayout() {
		return contentLayout;
	}

	public boolean isOpened() {
		return isOpened;
	}

	public void show() {
		// show and hide only set visibility, with no animation; repeated calls change nothing.
		isOpened = true;
		contentLayout.setVisibility(View.VISIBLE);
	}

	public void hide() {
		isOpened = false;
		contentLayout.setVisibility(View.GONE);
	}
}
