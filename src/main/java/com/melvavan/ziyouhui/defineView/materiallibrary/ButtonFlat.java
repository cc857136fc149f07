/*
 * Adds a centred TextView to the ripple layout and fills it from the layout's android:text. A
 * string resource is used when one is referenced; otherwise the literal text is used.
 */
package com.melvavan.ziyouhui.defineView.materiallibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Text button with a ripple; the text is the layout's android:text.
 */
public class ButtonFlat extends LayoutRipple {

	protected final TextView textButton;

	public ButtonFlat(Context context, AttributeSet attrs) {
		super(context, attrs);
		textButton = new TextView(context);
		textButton.setGravity(Gravity.CENTER);
		// Without attributes, or without android:text, the text is null.
		int textId = attrs == null ? 0 : attrs.getAttributeResourceValue(ANDROID_NS, "text", 0);
		textButton.setText(textId != 0 ? context.getString(textId)
				: attrs == null ? null : attrs.getAttributeValue(ANDROID_NS, "text"));
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(CENTER_IN_PARENT);
		addView(textButton, lp);
	}

	/**
	 * The platform's attribute namespace, used to read android:text.
	 */
	static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

	public void setText(CharSequence text) {
		textButton.setText(text);
	}
}
