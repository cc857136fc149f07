package com.melvavan.ziyouhui.defineView.materiallibrary;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

/**
 * Filled rectangular text button with a ripple; white text unless the layout sets a background.
 */
public class ButtonRectangle extends ButtonFlat {

	public ButtonRectangle(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (getBackground() == null) {
			// The default fill is used only when the layout sets no background.
			setBackgroundColor(Color.parseColor("#1E88E5"));
		}
		// The text is white whatever the background.
		textButton.setTextColor(Color.WHITE);
		// 8 dp of padding on every side.
		int pad = Utils.dpToPx(8, getResources());
		setPadding(pad, pad, pad, pad);
	}
}
