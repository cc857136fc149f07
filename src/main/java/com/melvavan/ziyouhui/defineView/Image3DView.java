package com.melvavan.ziyouhui.defineView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Poster of an Image3DSwitchView; the switch view turns it about its vertical axis by its
 * distance from the centre.
 */
public class Image3DView extends ImageView {

	public Image3DView(Context context) {
		super(context);
	}

	public Image3DView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The pivot is on the edge facing the centre, so the left neighbour turns about its right
	 * edge. The angle is -45° per step of offset, clamped to ±45°.
	 */
	void setRotationByOffset(float offset) {
		setPivotX(offset < 0 ? getWidth() : 0);
		setPivotY(getHeight() / 2f);
		setRotationY(Math.max(-45f, Math.min(45f, -offset * 45f)));
	}
}
