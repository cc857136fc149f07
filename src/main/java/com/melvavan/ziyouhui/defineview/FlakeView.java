package com.melvavan.ziyouhui.defineview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Falling gold coins: addFlakes adds coins above the top edge that fall, turning, at their own
 * speeds and start again from the top.
 */
public class FlakeView extends View {

	private static class Flake {
		float x, y, speed, rotation, rotationSpeed, size;
	}

	private final List<Flake> flakes = new ArrayList<Flake>();
	private final Random random = new Random();
	private final Paint coinPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint edgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * The animator only ticks frames; its value is never read, and motion follows real elapsed
	 * time.
	 */
	private final ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
	private long prevTime;

	public FlakeView(Context context) {
		this(context, null);
	}

	public FlakeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		coinPaint.setColor(Color.rgb(255, 200, 0));
		edgePaint.setColor(Color.rgb(230, 150, 0));
		edgePaint.setStyle(Paint.Style.STROKE);
		edgePaint.setStrokeWidth(3);
		animator.setRepeatCount(ValueAnimator.INFINITE);
		animator.setDuration(3000);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				long now = System.currentTimeMillis();
				// The first frame after a start moves nothing; after that the step is speed times
				// seconds, e.g. 300 px/s over 16 ms is about 4.8 px.
				float secs = prevTime == 0 ? 0 : (now - prevTime) / 1000f;
				prevTime = now;
				for (Flake flake : flakes) {
					flake.y += flake.speed * secs;
					if (flake.y > getHeight()) {
						// A coin that leaves the bottom restarts just above the top at the same x.
						flake.y = -flake.size;
					}
					flake.rotation += flake.rotationSpeed * secs;
				}
				invalidate();
			}
		});
	}

	public void addFlakes(int quantity) {
		float density = getResources().getDisplayMetrics().density;
		// Before layout getWidth is 0, so the screen width serves as the lower bound.
		int width = Math.max(getWidth(), getResources().getDisplayMetrics().widthPixels);
		for (int i = 0; i < quantity; i++) {
			Flake flake = new Flake();
			// Sizes run from 15 to 29 dp, speeds from 200 to 499 dp per second, turn rates from
			// -90 to 90 degrees per second.
			flake.size = (15 + random.nextInt(15)) * density;
			flake.x = random.nextFloat() * (width - flake.size);
			// Coins start between 1 and 5 sizes above the top, so they enter one after another.
			flake.y = -flake.size - random.nextFloat() * flake.size * 4;
			flake.speed = (200 + random.nextInt(300)) * density;
			flake.rotationSpeed = random.nextFloat() * 180 - 90;
			flakes.add(flake);
		}
		if (!animator.isStarted()) {
			prevTime = 0;
			animator.start();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		for (Flake flake : flakes) {
			float r = flake.size / 2;
			canvas.save();
			canvas.translate(flake.x + r, flake.y + r);
			// The horizontal squash goes between 0.2 and 1.0 with the cosine of the rotation, so
			// the coin seems to spin about its vertical axis.
			canvas.scale((float) Math.abs(Math.cos(Math.toRadians(flake.rotation))) * 0.8f + 0.2f, 1);
			canvas.drawCircle(0, 0, r, coinPaint);
			canvas.drawCircle(0, 0, r - 2, edgePaint);
			canvas.restore();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Cancelling stops the ticker but keeps the coins; a later addFlakes starts it again.
		animator.cancel();
	}
}
