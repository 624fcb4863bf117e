/*
 * A FrameLayout that shows a centre-cropped image and draws the progress, clamped to 0..100, as a
 * 4dp line along its border. The line is drawn clockwise from the middle of the top edge.
 * setProgress stores the value and triggers a redraw, and dispatchDraw draws the matching share of
 * the border over the image.
 */
package com.fenmenix.myvideo.util.squareProgress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

/** A picture with its progress (0 to 100) drawn as a line along its square border. */
public class SquareProgressBar extends FrameLayout {

    private final ImageView imageView;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Always kept within 0..100 by setProgress.
     */
    private double progress;

    public SquareProgressBar(Context context) {
        this(context, null);
    }

    public SquareProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SquareProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#ff1568"));
        // Four density-independent pixels, converted to pixels for this screen.
        paint.setStrokeWidth(context.getResources().getDisplayMetrics().density * 4);
        setWillNotDraw(false);
    }

    public ImageView getImageView() {
        return imageView;
    }

    public void setProgress(double progress) {
        // Clamps the value, so 150 becomes 100 and -5 becomes 0, and then asks for a redraw.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public double getProgress() {
        return progress;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The children are drawn first so the line lands on top of the image. A progress of 0
        // draws nothing beyond them.
        super.dispatchDraw(canvas);
        if (progress <= 0) {
            return;
        }
        // Moving the path in by half the stroke width keeps the whole line inside the view's
        // bounds.
        float inset = paint.getStrokeWidth() / 2;
        float w = getWidth() - inset;
        float h = getHeight() - inset;
        Path border = new Path();
        // The path starts at the middle of the top edge and goes right, down, left, up, and back
        // to the middle, so it covers one full lap.
        border.moveTo(getWidth() / 2f, inset);
        border.lineTo(w, inset);
        border.lineTo(w, h);
        border.lineTo(inset, h);
        border.lineTo(inset, inset);
        border.lineTo(getWidth() / 2f, inset);
        PathMeasure measure = new PathMeasure(border, false);
        Path done = new Path();
        // Takes that fraction of the lap's length. For example, 50 on a square view runs from the
        // top middle down the right side to the bottom middle.
        measure.getSegment(0, (float) (measure.getLength() * progress / 100), done, true);
        canvas.drawPath(done, paint);
    }
}
