/*
 * Draws a white stroked arc that starts at the top and sweeps clockwise in proportion to progress
 * over max. Each setter stores its value and invalidates the view to redraw it.
 */
package com.fenmenix.myvideo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆形进度条: an arc from the top, clockwise, for progress / max.
 */
public class VideoDetailCircleProgressBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int max = 100;
    private int progress;

    public VideoDetailCircleProgressBar(Context context) {
        this(context, null);
    }

    public VideoDetailCircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is one twelfth of the smaller side, but at least 2 px; for example, 120 px
        // gives a 10 px stroke. The oval is inset by half the stroke so the whole line stays
        // inside the view.
        float stroke = Math.max(2, Math.min(getWidth(), getHeight()) / 12f);
        paint.setStrokeWidth(stroke);
        oval.set(stroke / 2, stroke / 2, getWidth() - stroke / 2, getHeight() - stroke / 2);
        // Progress above max is capped at a full circle, and a max of zero or less draws no arc.
        // For example, 25 of 100 sweeps 90 degrees.
        float sweep = max <= 0 ? 0 : 360f * Math.min(progress, max) / max;
        canvas.drawArc(oval, -90, sweep, false, paint);
    }
}
