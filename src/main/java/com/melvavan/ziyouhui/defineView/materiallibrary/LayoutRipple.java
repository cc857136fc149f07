package com.melvavan.ziyouhui.defineView.materiallibrary;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.melvavan.ziyouhui.Styleable;

/**
 * Layout that draws a growing circle of the ripple colour from the touch point (or the set
 * origin) when pressed; the click goes through once the ripple has filled the view.
 */
public class LayoutRipple extends RelativeLayout {

	private final Paint ripplePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int rippleColor = 0x33000000;
	private float rippleSpeed = 10f;
	private Float xRippleOrigin;
	private Float yRippleOrigin;
	/**
	 * x == -1 means no ripple is running.
	 */
	private float x = -1;
	private float y = -1;
	private float radius;

	public LayoutRipple(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false);
		// Clickable makes ACTION_DOWN return true, so the rest of the gesture reaches
		// onTouchEvent.
		setClickable(true);
		TypedArray a = context.obtainStyledAttributes(attrs, Styleable.CustomAttributes);
		rippleColor = a.getColor(Styleable.CustomAttributes_rippleColor, rippleColor);
		rippleSpeed = a.getFloat(Styleable.CustomAttributes_rippleSpeed, rippleSpeed);
		a.recycle();
	}

	public void setRippleColor(int rippleColor) {
		this.rippleColor = rippleColor;
	}

	public void setRippleSpeed(int rippleSpeed) {
		this.rippleSpeed = rippleSpeed;
	}

	public void setxRippleOrigin(float xRippleOrigin) {
		this.xRippleOrigin = xRippleOrigin;
	}

	public void setyRippleOrigin(float yRippleOrigin) {
		this.yRippleOrigin = yRippleOrigin;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN && isEnabled()) {
			// A set origin overrides the touch point.
			x = xRippleOrigin != null ? xRippleOrigin : event.getX();
			y = yRippleOrigin != null ? yRippleOrigin : event.getY();
			// The start radius is the height divided by the speed. For example, 48 px at speed 10
			// gives 4.8.
			radius = getHeight() / rippleSpeed;
			invalidate();
		}
		return super.onTouchEvent(event);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (x != -1) {
			ripplePaint.setColor(rippleColor);
			canvas.drawCircle(x, y, radius, ripplePaint);
			// Grows by rippleSpeed pixels per frame, and by at least 1.
			radius += Math.max(1f, rippleSpeed);
			// Stops at twice the larger side, so the circle has covered the view from any origin.
			if (radius >= Math.max(getWidth(), getHeight()) * 2) {
				x = -1;
				y = -1;
			}
			// Each frame schedules the next one until the ripple ends.
			invalidate();
		}
	}
}
