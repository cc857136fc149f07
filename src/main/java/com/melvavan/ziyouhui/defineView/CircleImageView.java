/*
 * Draws a bitmap drawable as a centre-cropped circle through a BitmapShader, with an optional ring
 * drawn by a stroke paint. Any other drawable, or a view with no size yet, is drawn as a plain
 * ImageView.
 */
package com.melvavan.ziyouhui.defineView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.melvavan.ziyouhui.Styleable;

/**
 * ImageView drawing its bitmap cropped to a circle, with a ring of border_width / border_color.
 */
public class CircleImageView extends ImageView {

	private final Paint mBitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Border width in pixels. It is 0 with the one-argument constructor, which also leaves the
	 * border paint's default colour.
	 */
	private int mBorderWidth;

	public CircleImageView(Context context) {
		super(context);
	}

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, Styleable.CircleImageView);
		mBorderWidth = a.getDimensionPixelSize(Styleable.CircleImageView_border_width, 0);
		// Opaque black when no colour is given.
		mBorderPaint.setColor(a.getColor(Styleable.CircleImageView_border_color, 0xFF000000));
		a.recycle();
		mBorderPaint.setStyle(Paint.Style.STROKE);
		mBorderPaint.setStrokeWidth(mBorderWidth);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Drawable drawable = getDrawable();
		if (!(drawable instanceof BitmapDrawable) || ((BitmapDrawable) drawable).getBitmap() == null
				|| getWidth() == 0 || getHeight() == 0) {
			super.onDraw(canvas);
			return;
		}
		Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		// The radius leaves room for the border inside the view.
		float radius = Math.min(cx, cy) - mBorderWidth;
		BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		// The shorter bitmap side spans the diameter and the rest is cropped. Example: a 200×200
		// view with border 4 gives radius 96. A 400×300 bitmap gets scale 0.64, becoming 256×192,
		// and is translated by (-28, 4) so it is centred.
		float scale = 2 * radius / Math.min(bitmap.getWidth(), bitmap.getHeight());
		Matrix matrix = new Matrix();
		matrix.setScale(scale, scale);
		matrix.postTranslate(cx - bitmap.getWidth() * scale / 2, cy - bitmap.getHeight() * scale / 2);
		shader.setLocalMatrix(matrix);
		mBitmapPaint.setShader(shader);
		canvas.drawCircle(cx, cy, radius, mBitmapPaint);
		if (mBorderWidth > 0) {
			// The stroke is centred on radius + width/2, so the ring covers radius to radius +
			// width and ends at the view's edge.
			canvas.drawCircle(cx, cy, radius + mBorderWidth / 2f, mBorderPaint);
		}
	}
}
