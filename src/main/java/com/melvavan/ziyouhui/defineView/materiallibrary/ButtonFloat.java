package com.melvavan.ziyouhui.defineView.materiallibrary;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.melvavan.ziyouhui.Styleable;

/**
 * Round floating button with a ripple, showing the iconDrawable attribute in its centre.
 */
public class ButtonFloat extends LayoutRipple {

	public ButtonFloat(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The blue circle is used only when the layout sets no background.
		if (getBackground() == null) {
			GradientDrawable circle = new GradientDrawable();
			circle.setShape(GradientDrawable.OVAL);
			circle.setColor(0xFF1E88E5);
			setBackgroundDrawable(circle);
		}
		TypedArray a = context.obtainStyledAttributes(attrs, Styleable.CustomAttributes);
		Drawable icon = a.getDrawable(Styleable.CustomAttributes_iconDrawable);
		// The icon size defaults to 24 dp. Without iconDrawable no icon view is added.
		int size = a.getDimensionPixelSize(Styleable.CustomAttributes_iconSize, Utils.dpToPx(24, getResources()));
		a.recycle();
		if (icon != null) {
			ImageView iconView = new ImageView(context);
			iconView.setImageDrawable(icon);
			LayoutParams lp = new LayoutParams(size, size);
			lp.addRule(CENTER_IN_PARENT);
			addView(iconView, lp);
		}
	}
}
