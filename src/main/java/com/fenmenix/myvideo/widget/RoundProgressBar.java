/*
 * Draws a filled pie wedge, semi-transparent white by default, sweeping progress degrees clockwise
 * from the top of the view. Each setter stores its value and invalidates to trigger a redraw.
 */
package com.fenmenix.myvideo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class RoundProgressBar extends View {

	private int color = Color.parseColor("#88FFFFFF");
	private int progress = 0;
	private Paint paint = new Paint();
	private RectF tempRect = new RectF();
	private RectF bounds = new RectF();

	public RoundProgressBar(Context context) {
		super(context);

	}

	public RoundProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public RoundProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		paint.setAntiAlias(true);
		paint.setColor(0xFFFFFFFF);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(10);

		bounds.set(0, 0, getWidth(), getHeight());

		// Only the fill settings reach drawArc. The bounds span the whole view, so the pie is
		// elliptical when width and height differ.
		paint.setColor(color);
		paint.setStyle(Paint.Style.FILL);
		bounds.set(0, 0, getWidth(), getHeight());
		// pie sector starting at 12 o'clock, sweeping "progress" degrees
		canvas.drawArc(bounds, 270, progress, true, paint);
	}

	/**
	 * Progress is in degrees: 90 draws a quarter wedge and 360 a full disc.
	 */
	public void setProgress(int progress) {
		this.progress = progress;
		invalidate();
	}

	public void setColor(int color) {
		this.color = color;
		invalidate();
	}

}
