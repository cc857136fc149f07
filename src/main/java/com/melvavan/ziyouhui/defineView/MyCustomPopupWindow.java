/*
 * A popup window that fills the screen width and wraps its height. It shows the
 * replace-public-house dialog layout with its expandable list, takes focus and animates with the
 * popupAnimation style.
 */
package com.melvavan.ziyouhui.defineView;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.melvavan.ziyouhui.R;

public class MyCustomPopupWindow extends PopupWindow{
	
	private View mMenuView;
	private Activity ct;

	@SuppressWarnings("deprecation")
	public MyCustomPopupWindow(final Activity context){
		this.ct = context;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.replace_publichouse_dialog, null);
		ExpandableListView view = (ExpandableListView) mMenuView.findViewById(R.id.el_replacePublicHouse);
		this.setContentView(mMenuView);
		// FILL_PARENT is the deprecated name for MATCH_PARENT, which is why the deprecation
		// warning is suppressed.
		this.setWidth(LinearLayout.LayoutParams.FILL_PARENT);
		this.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);

		this.setFocusable(true);
		this.setAnimationStyle(R.style.popupAnimation);
		// -1 as an ARGB int is opaque white. A non-null background also lets the window react to
		// outside touches.
		ColorDrawable dw = new ColorDrawable(-1);
		this.setBackgroundDrawable(dw);
	}
	
}
