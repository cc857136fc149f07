/*
 * Reads colours, fill styles, radii, spacing and centring from attributes, or uses defaults. It
 * then draws count() inactive circles in a row, plus one active circle in the slot of the current
 * position. The ViewFlow drives it: setViewFlow links and resizes it, onSwitched stores the
 * position, and onScrolled only redraws. count() is the flow's getViewsCount, or 0 while no flow
 * is linked.
 */
package com.melvavan.ziyouhui.defineview.viewflow;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.melvavan.ziyouhui.Styleable;

/**
 * Row of dots under a ViewFlow: one dot per real item (the flow's side buffer), the shown one
 * drawn in the active colour.
 */
public class CircleFlowIndicator extends View implements FlowIndicator {

	/**
	 * Attribute value for an outlined circle; any other value fills. Active defaults to 1
	 * (filled), inactive to 0 (outlined).
	 */
	private static final int STYLE_STROKE = 0;

	private ViewFlow viewFlow;
	private int currentPosition;
	private float radius = 4;
	private float activeRadius = 4;
	private float circleSeparation;
	private boolean centered = true;
	private final Paint activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint inactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public CircleFlowIndicator(Context context) {
		super(context);
		activePaint.setColor(0xFFFFFFFF);
		inactivePaint.setColor(0x44FFFFFF);
		// Centre-to-centre spacing defaults to three radii: 12 pixels for radius 4.
		circleSeparation = 2 * radius + radius;
	}

	public CircleFlowIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, Styleable.CircleFlowIndicator);
		activePaint.setColor(a.getColor(Styleable.CircleFlowIndicator_activeColor, 0xFFFFFFFF));
		inactivePaint.setColor(a.getColor(Styleable.CircleFlowIndicator_inactiveColor, 0x44FFFFFF));
		activePaint.setStyle(a.getInt(Styleable.CircleFlowIndicator_activeType, 1) == STYLE_STROKE
				? Paint.Style.STROKE : Paint.Style.FILL);
		inactivePaint.setStyle(a.getInt(Styleable.CircleFlowIndicator_inactiveType, 0) == STYLE_STROKE
				? Paint.Style.STROKE : Paint.Style.FILL);
		// The fallback of 4 is in pixels, used when the attribute is absent.
		radius = a.getDimension(Styleable.CircleFlowIndicator_radiuss, 4);
		activeRadius = a.getDimension(Styleable.CircleFlowIndicator_activeRadius, radius);
		circleSeparation = a.getDimension(Styleable.CircleFlowIndicator_circleSeparation, 2 * radius + radius);
		centered = a.getBoolean(Styleable.CircleFlowIndicator_centeredd, true);
		a.recycle();
	}

	private int count() {
		return viewFlow == null ? 0 : viewFlow.getViewsCount();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = count();
		if (count <= 0) {
			return;
		}
		float left = getPaddingLeft() + radius;
		if (centered) {
			// Centring ignores padding: width 100, 3 dots and spacing 12 give a first centre at
			// (100 - 24) / 2 = 38.
			left = (getWidth() - (count - 1) * circleSeparation) / 2f;
		}
		float y = getPaddingTop() + Math.max(radius, activeRadius);
		for (int i = 0; i < count; i++) {
			canvas.drawCircle(left + i * circleSeparation, y, radius, inactivePaint);
		}
		// The modulo keeps the active dot in range: position 5 with 3 dots lands on dot 2.
		canvas.drawCircle(left + (currentPosition % count) * circleSeparation, y, activeRadius, activePaint);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Padding plus one spacing per dot plus a diameter: 3 dots, spacing 12, radius 4 and no
		// padding give 44.
		int width = (int) (getPaddingLeft() + getPaddingRight() + count() * circleSeparation + 2 * radius);
		// Fits the larger of the two circles, plus 1 pixel.
		int height = (int) (getPaddingTop() + getPaddingBottom() + 2 * Math.max(radius, activeRadius) + 1);
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	public void setViewFlow(ViewFlow view) {
		viewFlow = view;
		requestLayout();
		invalidate();
	}

	@Override
	public void onScrolled(int h, int v, int oldh, int oldv) {
		invalidate();
	}

	@Override
	public void onSwitched(View view, int position) {
		currentPosition = position;
		requestLayout();
		invalidate();
	}
}
