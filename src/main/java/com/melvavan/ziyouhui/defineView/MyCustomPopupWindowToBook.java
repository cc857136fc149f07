/*
 * Shows the three notice texts stacked in a scrolling white popup four fifths of the screen wide.
 * A tap on the text or outside the popup dismisses it.
 */
package com.melvavan.ziyouhui.defineView;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Popup with the three parts of a route's booking notice; a tap on it or outside closes it.
 */
public class MyCustomPopupWindowToBook extends PopupWindow {

	public MyCustomPopupWindowToBook(Activity context, String first, String second, String third) {
		super(context);
		LinearLayout body = new LinearLayout(context);
		body.setOrientation(LinearLayout.VERTICAL);
		// 12 dp converted to pixels, used for the outer padding and the gap under each text.
		int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
		body.setPadding(pad, pad, pad, pad);
		for (String part : new String[] { first, second, third }) {
			TextView text = new TextView(context);
			text.setText(part);
			text.setTextColor(Color.DKGRAY);
			text.setPadding(0, 0, 0, pad);
			body.addView(text);
		}
		ScrollView scroll = new ScrollView(context);
		scroll.addView(body);
		// The text views do not handle clicks themselves, so a tap on them also reaches this
		// listener.
		body.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		setContentView(scroll);
		setWidth(context.getResources().getDisplayMetrics().widthPixels * 4 / 5);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		// With focus, outside touches and a background drawable set, a touch outside the popup
		// closes it.
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(Color.WHITE));
	}
}
