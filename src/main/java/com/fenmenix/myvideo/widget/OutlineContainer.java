/*
 * Wraps page content in a frame with a rectangular outline drawn over its children, which can fade
 * out over 500 ms. start records the time and posts a runnable that recomputes alpha about every
 * 16 ms and invalidates, and dispatchDraw applies that alpha. The outline color is synced on each
 * draw to JazzyViewPager.outlineColor.
 */
package com.fenmenix.myvideo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.util.AttributeSet;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.util.CommonUtils;

/**
 * 翻页视图中带淡出描边的容器
 */

public class OutlineContainer extends FrameLayout implements Animatable {

	private Paint outlinePaint;
	private static final long DURATION = 500L;
	private static final long FRAME_DELAY = 16L; // 1000ms / 60fps
	private long mStartTime;
	private boolean mIsRunning = false;
	private float mAlpha = 1.0f;

	// animation interpolator
	private final Interpolator mInterpolator = new Interpolator() {
		// Cubic ease-out: (x-1)^3+1. For example, an input of 0.5 gives t=-0.5 and a result of
		// -0.125+1=0.875.
		@Override
		public float getInterpolation(float input) {
			float t = input - 1f;
			return t * (t * t) + 1f;
		}
	};

	public OutlineContainer(Context context) {
		super(context);
		init();
	}

	public OutlineContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public OutlineContainer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		outlinePaint = new Paint();
		outlinePaint.setAntiAlias(true);
		outlinePaint.setStrokeWidth(CommonUtils.dp2pxSigned(getContext(), 2));
		outlinePaint.setColor(getResources().getColor(R.color.holo_blue));
		outlinePaint.setStyle(Paint.Style.STROKE);
		int p = CommonUtils.dp2pxSigned(getContext(), 10);
		// A 10dp padding keeps children inside the outline, which is inset 5dp with a 2dp stroke.
		setPadding(p, p, p, p);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// Children draw first so the outline lands on top of them.
		super.dispatchDraw(canvas);
		int p = CommonUtils.dp2pxSigned(getContext(), 5);
		if (outlinePaint.getColor() != JazzyViewPager.outlineColor)
			outlinePaint.setColor(JazzyViewPager.outlineColor);
		outlinePaint.setAlpha((int) (mAlpha * 255f));

		canvas.drawRect(
				new Rect(p, p, getMeasuredWidth() - p, getMeasuredHeight() - p), outlinePaint);
	}

	public void setOutlineAlpha(float alpha) {
		mAlpha = alpha;
	}

	@Override
	public boolean isRunning() {
		return mIsRunning;
	}

	@Override
	public void start() {
		// Calls made while a fade is already running are ignored, so the start time is not reset.
		if (!mIsRunning) {
			mIsRunning = true;
			mStartTime = AnimationUtils.currentAnimationTimeMillis();
			post(animationRunnable);
		}
	}

	@Override
	public void stop() {
		if (mIsRunning) {
			mIsRunning = false;
		}
	}

	private final Runnable animationRunnable = new Runnable() {

		@Override
		public void run() {
			final long currentTime = AnimationUtils.currentAnimationTimeMillis();
			final long elapsedTime = currentTime - mStartTime;

			if (elapsedTime >= DURATION) {
				mAlpha = 0f;
				invalidate();
				stop();
				return;
			}

			// The input runs from 1 down to 0 as time passes, so alpha stays near 1 early and
			// drops faster near the end. At 250 ms the input is 0.5, giving alpha 0.875.
			float value = mInterpolator.getInterpolation(1f - (elapsedTime / (float) DURATION));
			mAlpha = value;

			invalidate();
			postDelayed(this, FRAME_DELAY);
		}
	};
}
