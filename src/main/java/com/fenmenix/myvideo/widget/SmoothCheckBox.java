/*
 * Draws a round animated checkbox made of three layers: a filled outer circle, an inner circle
 * that shrinks away when checked and grows back when unchecked, and a two-segment check mark
 * stroked on top. Clicks and setCheckedAnimated start ValueAnimators that write innerScale,
 * pulseScale and currentColor and request redraws. setChecked and reset jump straight to the final
 * look instead. onLayout must run before a meaningful draw, because it fixes the centre, the three
 * check-mark points, the segment lengths and the stroke width that onDraw reads. The mark grows
 * frame by frame through drawProgress, but only once animationFinished is true.
 */
package com.fenmenix.myvideo.widget;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Checkable;

import com.fenmenix.myvideo.AppResources;
import com.fenmenix.myvideo.util.CommonUtils;

public class SmoothCheckBox extends View implements Checkable {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SmoothCheckBox checkbox, boolean isChecked);
    }

    public interface OnCheckedClickListener {
        void onCheckedClick(View view);
    }

    private static final int unsetColor = -1;
    private static final int unsetDimension = -1;
    /**
     * Size in dp used for wrap_content layouts; measureSize converts it to pixels and caps it by
     * the spec size.
     */
    private static final int minSizeDp = 25;

    private static final String KEY_INSTANCE_STATE = "InstanceState";
    private static final String KEY_CHECKED = "Checked";

    private static final int defaultAnimDuration = 300;
    private static final int defaultCheckedColor = Color.parseColor("#FB4846");
    private static final int defaultUncheckedColor = Color.parseColor("#DFDFDF");

    private boolean checked;
    private int checkedColor;
    private int uncheckedColor;
    private int strokeWidth;
    private int animDuration;
    private int checkMarkColor;
    private int mWidth;

    /**
     * Colour of the outer circle, copied into fillPaint on every draw; the animators blend it, and
     * reset() snaps it to checkedColor or uncheckedColor.
     */
    private int currentColor;
    /**
     * innerScale multiplies the inner circle radius (1 is full size, 0 is gone); pulseScale
     * multiplies the outer radius and dips to 0.8 in the middle of each animation.
     */
    private float innerScale = 1f, pulseScale = 1f;

    private OnCheckedChangeListener checkedChangeListener;
    private OnCheckedClickListener clickListener;

    private Paint mPaint;

    /**
     * strokePaint draws the check mark and fillPaint the outer circle; mPaint draws the inner
     * circle in checkMarkColor.
     */
    private Paint strokePaint, fillPaint;

    /**
     * Vertices of the check mark in pixels, filled in by onLayout; centerPoint is the centre of
     * the view.
     */
    private Point[] checkPoints;
    private Point centerPoint;
    private Path checkPath;

    /**
     * Pixel lengths of the two check-mark segments; drawProgress counts how much of their sum has
     * been drawn, so a value equal to the sum means a full mark.
     */
    private float firstSegmentLength;
    private float secondSegmentLength;
    private float drawProgress;
    /**
     * False while a click animation runs; the mark is drawn only when this is true and the box is
     * checked.
     */
    private boolean animationFinished;

    public SmoothCheckBox(Context context) {
        this(context, null);
    }

    public SmoothCheckBox(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmoothCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    @TargetApi(21)
    public SmoothCheckBox(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        // Attributes are read by index, so the indices must match the order of the styleable
        // array. The colour read into currentColor also seeds uncheckedColor below.
        TypedArray ta=getContext().obtainStyledAttributes(attrs, AppResources.Styleable.SmoothCheckBox);
        int strokeColor=ta.getColor(2, unsetColor);
        animDuration = ta.getInt(0, defaultAnimDuration);
        currentColor=ta.getColor(5, defaultUncheckedColor);
        checkedColor =ta.getColor(3, defaultCheckedColor);
        checkMarkColor=ta.getColor(4, unsetColor);
        // A width of 0 is replaced in onLayout by a value derived from the view width.
        strokeWidth =ta.getDimensionPixelSize(1, CommonUtils.dp2pxSigned(getContext(), 0));
        ta.recycle();

        this.uncheckedColor = currentColor;
		strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setStrokeCap(Paint.Cap.ROUND);
		strokePaint.setColor(strokeColor);

		fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		fillPaint.setStyle(Paint.Style.FILL);
		fillPaint.setColor(currentColor);

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(checkedColor);

		checkPath = new Path();
		centerPoint = new Point();
		checkPoints = new Point[3];

		checkPoints[0] = new Point();
		checkPoints[1] = new Point();
		checkPoints[2] = new Point();

		// toggle() goes through setChecked, which snaps to the final state via reset() and fires
		// the change listener before any animation starts. The two assignments that follow undo
		// reset's animationFinished and drawProgress, so the mark stays hidden now and grows from
		// zero later.
		setOnClickListener(new OnClickListener() {
            @Override public void onClick(View view) {
                toggle();
                animationFinished = false;
                drawProgress = 0;

                if (isChecked()) {
                    animateToChecked();
                } else {
                    animateToUnchecked();
                }

                // Runs after the animators have started, so the click listener sees the new
                // checked value.
                if(clickListener != null)
                    clickListener.onCheckedClick(view);
            }
        });
    }

	/**
	 * Only the checked flag is saved next to the superclass state; colours and progress are
	 * rebuilt by setChecked on restore.
	 */
	@Override protected Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_INSTANCE_STATE, super.onSaveInstanceState());
        bundle.putBoolean(KEY_CHECKED, isChecked());
        return bundle;
    }

    @Override protected void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            // Restoring goes through setChecked, so the change listener fires and the final state
            // is shown without animation.
            setChecked(bundle.getBoolean(KEY_CHECKED));
            Parcelable parcel = bundle.getParcelable(KEY_INSTANCE_STATE);
            super.onRestoreInstanceState(parcel);
            return;
        }

        super.onRestoreInstanceState(state);
    }

    @Override public boolean isChecked() {
        return checked;
    }

    @Override public void toggle() {
        setChecked(!isChecked());
    }

    /**
     * Fires the change listener on every call, even when the value does not change.
     */
    @Override public void setChecked(boolean checked) {
        this.checked = checked;
        reset();
        invalidate();

        if (checkedChangeListener != null) {
            checkedChangeListener.onCheckedChanged(this, this.checked);
        }
    }

    /**
     * With animation, the flag is set directly instead of through setChecked, so reset() is
     * skipped and the animators drive colour and scales from their own start values; the listener
     * still fires once.
     */
    public void setCheckedAnimated(boolean checked, boolean needAnim) {
        if (needAnim) {
            animationFinished = false;
            this.checked = checked;
            drawProgress = 0;

            if (checked) {
                animateToChecked();
            } else {
                animateToUnchecked();
            }

            if (checkedChangeListener != null) {
                checkedChangeListener.onCheckedChanged(this, this.checked);
            }
        } else {
            setChecked(checked);
        }
    }

    /**
     * Puts every animated field at its resting value for the current state. For example, a checked
     * box gets innerScale 0, checkedColor, and a drawProgress equal to both lengths, so the full
     * mark draws at once. If this runs before onLayout, both lengths are still 0, so drawProgress
     * is 0 and the mark grows in on first display.
     */
    private void reset() {
        animationFinished = true;
        pulseScale = 1f;
        innerScale = isChecked() ? 0f : 1f;
        currentColor = isChecked() ? checkedColor : uncheckedColor;
        drawProgress = isChecked() ? firstSegmentLength + secondSegmentLength : 0;
    }

    /**
     * EXACTLY keeps the parent's size; AT_MOST and UNSPECIFIED return the smaller of 25 dp and the
     * spec size. For example, at density 2 with AT_MOST 200 px, 25 dp is 50 px, so the result is
     * 50.
     */
    private int measureSize(int measureSpec) {
        int minSize = CommonUtils.dp2pxSigned(getContext(), minSizeDp);
        int result;
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);

        switch (mode) {
            case MeasureSpec.EXACTLY:
                result = size;
                break;
            case MeasureSpec.AT_MOST:
            case MeasureSpec.UNSPECIFIED:
                result = Math.min(minSize, size);
                break;
            default:
                result = 0;
        }
        return result;
    }

    @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size from super.onMeasure is replaced by the setMeasuredDimension call below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		int finalWidth = measureSize(widthMeasureSpec);
		int finalHeight = measureSize(heightMeasureSpec);

		setMeasuredDimension(finalWidth, finalHeight);
    }

    @Override protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        mWidth =getMeasuredWidth();
        // A stroke of 0 becomes width/10; the value is then capped at width/5 and raised to at
        // least 3 px. For example, width 60 gives 6, and an attribute of 20 is cut to 12. The
        // result is stored back, so after the first layout a derived value no longer reads as 0.
        strokeWidth =strokeWidth==0?getMeasuredWidth()/10: strokeWidth;
        strokeWidth =strokeWidth>getMeasuredWidth()/5?getMeasuredWidth()/5: strokeWidth;
        strokeWidth =strokeWidth<3?3:strokeWidth;

        // The radii below use only centerPoint.x, so the circles are sized by the width even when
        // the view is taller than it is wide.
        centerPoint.x = mWidth /2;
        centerPoint.y = getMeasuredHeight()/2;

        // The vertices sit on a 30-unit grid scaled to the view: (7,14), (13,20), (22,10). For a
        // 60x60 view they are (14,28), (26,40), (44,20), which gives segment lengths of about
        // 16.97 and 26.91.
        checkPoints[0].x = Math.round(getMeasuredWidth()/ 30f * 7f);
        checkPoints[0].y = Math.round(getMeasuredHeight() / 30f * 14f);

        checkPoints[1].x = Math.round(getMeasuredWidth()/ 30f * 13f);
        checkPoints[1].y = Math.round(getMeasuredHeight()/ 30f * 20f);

        checkPoints[2].x = Math.round(getMeasuredWidth()/ 30f * 22f);
        checkPoints[2].y = Math.round(getMeasuredHeight()/ 30f * 10f);

        firstSegmentLength = (float) Math.sqrt(Math.pow(checkPoints[1].x - checkPoints[0].x, 2) + Math.pow(checkPoints[1].y - checkPoints[0].y, 2));
        secondSegmentLength = (float) Math.sqrt(Math.pow(checkPoints[2].x - checkPoints[1].x, 2) + Math.pow(checkPoints[2].y - checkPoints[1].y, 2));

        strokePaint.setStrokeWidth(strokeWidth);
    }

    @Override protected void onDraw(Canvas canvas) {
        // Drawing order matters: the outer circle first, the inner circle over it, and the mark
        // last on top.
        drawBackground(canvas);
        drawInnerCircle(canvas);
        drawCheckMarkIfChecked(canvas);
    }

    private void drawInnerCircle(Canvas canvas) {
        mPaint.setColor(checkMarkColor);
        // The inner radius leaves a ring of strokeWidth around it; with width 60 and stroke 6 it
        // is 24 at innerScale 1 and disappears at 0.
        float innerRadius =(centerPoint.x- strokeWidth)*innerScale;
        canvas.drawCircle(centerPoint.x,centerPoint.y,innerRadius,mPaint);
    }

    private void drawBackground(Canvas canvas) {
        fillPaint.setColor(currentColor);
        int circleSize = centerPoint.x;
        float outerRadius = circleSize * pulseScale;
		canvas.drawCircle(centerPoint.x, centerPoint.y, outerRadius, fillPaint);
    }

    private void drawCheckMarkIfChecked(Canvas canvas) {
        if (animationFinished && isChecked()) {
            drawCheckMark(canvas);
        }
    }

    /**
     * Each call strokes the part of the mark reached so far: a partial first segment, or else the
     * full first segment plus a growing second one.
     */
    private void drawCheckMark(Canvas canvas) {
        checkPath.reset();

        if (drawProgress < firstSegmentLength) {
            // The step is max(3, width/20), using float division here but integer division in the
            // second-segment step. For width 70 this step is 3.5, while the later one is 3.
            drawProgress += mWidth / 20f < 3 ? 3 : mWidth / 20f;
            float ratio = drawProgress / firstSegmentLength;

            float stopX = checkPoints[0].x + (checkPoints[1].x - checkPoints[0].x) * ratio;
            float stopY = checkPoints[0].y + (checkPoints[1].y - checkPoints[0].y) * ratio;
            checkPath.moveTo(checkPoints[0].x, checkPoints[0].y);
            checkPath.lineTo(stopX, stopY);
            canvas.drawPath(checkPath, strokePaint);

            // Clamped so the next frame starts the second segment exactly at the middle vertex.
            if(drawProgress > firstSegmentLength)
                drawProgress = firstSegmentLength;
        } else {
            checkPath.moveTo(checkPoints[0].x, checkPoints[0].y);
            checkPath.lineTo(checkPoints[1].x, checkPoints[1].y);
            canvas.drawPath(checkPath, strokePaint);

            if (drawProgress < firstSegmentLength + secondSegmentLength) {
                float ratio = (drawProgress - firstSegmentLength) / secondSegmentLength;
                float stopX = checkPoints[1].x + (checkPoints[2].x - checkPoints[1].x) * ratio;
                // The same interpolation as for x with the sign flipped; y moves from the middle
                // vertex toward the last one.
                float stopY = checkPoints[1].y - (checkPoints[1].y - checkPoints[2].y) * ratio;

                checkPath.reset();
                checkPath.moveTo(checkPoints[1].x, checkPoints[1].y);
                checkPath.lineTo(stopX, stopY);
                canvas.drawPath(checkPath, strokePaint);

                // Progress is advanced after drawing, so this frame shows the length from before
                // the step.
                drawProgress += mWidth / 20 < 3 ? 3 : mWidth / 20;
            } else {
                checkPath.reset();
                checkPath.moveTo(checkPoints[1].x, checkPoints[1].y);
                checkPath.lineTo(checkPoints[2].x, checkPoints[2].y);
                canvas.drawPath(checkPath, strokePaint);
            }
        }

		// Redraws every 10 ms until the mark is complete; with width 60, a step of 3 and a mark of
		// about 43.9 px, that takes about 15 frames.
		if (drawProgress < firstSegmentLength + secondSegmentLength) {
			postDelayed(new Runnable() {
				public void run() {
					postInvalidate();
				}
			}, 10);
		}
	}

    private void animateToChecked() {
        // inner circle animation
        ValueAnimator innerCircleAnimator = ValueAnimator.ofFloat(1.0f, 0.0f);
        // Integer arithmetic turns 300 into 200 ms, so the inner circle is gone before the pulse
        // ends.
        innerCircleAnimator.setDuration(animDuration /3*2);
        innerCircleAnimator.setInterpolator(new LinearInterpolator());
        innerCircleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override public void onAnimationUpdate(ValueAnimator animation) {
                innerScale = (Float) animation.getAnimatedValue();
                // The background blends from checkMarkColor to checkedColor as the inner circle
                // shrinks.
                currentColor =blendColors(checkMarkColor, checkedColor, 1 - innerScale);
                postInvalidate();
            }
        });
        innerCircleAnimator.start();

        ValueAnimator pulseAnimator = ValueAnimator.ofFloat(1.0f, 0.8f, 1.0f);
        pulseAnimator.setDuration(animDuration);
        pulseAnimator.setInterpolator(new LinearInterpolator());
        pulseAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override public void onAnimationUpdate(ValueAnimator animation) {
                pulseScale = (Float) animation.getAnimatedValue();
                postInvalidate();
            }
        });
        pulseAnimator.start();

        // The mark starts drawing only after animDuration, once both animators have run.
        resetAnimationAfterDelay();
    }

    /**
     * The colour ends at the attribute-based uncheckedColor, the same one that
     * reset() uses. No delayed reset is posted here; isChecked() alone hides
     * the mark.
     */
    private void animateToUnchecked() {
        ValueAnimator animColorToUnchecked = ValueAnimator.ofFloat(0.0f, 1.0f);
        animColorToUnchecked.setDuration(animDuration);
        animColorToUnchecked.setInterpolator(new LinearInterpolator());
        animColorToUnchecked.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override public void onAnimationUpdate(ValueAnimator animation) {
                innerScale = (Float) animation.getAnimatedValue();
                currentColor =  blendColors(checkedColor, uncheckedColor, innerScale);
                postInvalidate();
            }
        });
        animColorToUnchecked.start();

        ValueAnimator pulseAnimator = ValueAnimator.ofFloat(1.0f, 0.8f, 1.0f);
        pulseAnimator.setDuration(animDuration);
        pulseAnimator.setInterpolator(new LinearInterpolator());
        pulseAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override public void onAnimationUpdate(ValueAnimator animation) {
                pulseScale = (Float) animation.getAnimatedValue();
                postInvalidate();
            }
        });
        pulseAnimator.start();
    }

    /**
     * After animDuration, this lets drawCheckMarkIfChecked start, beginning from the drawProgress
     * of 0 that the caller set.
     */
    private void resetAnimationAfterDelay() {
        postDelayed(new Runnable() {
            @Override public void run() {
                animationFinished = true;
                postInvalidate();
            }
        }, animDuration);
    }

    /**
     * Blends each RGB channel linearly, truncates to int and forces alpha to 255. For example, red
     * going from 0 to 200 at ratio 0.25 gives 50.
     */
    private static int blendColors(int from, int to, float ratio) {
        final float inverseRatio = 1f - ratio;
        final float r = (Color.red(to)&0xff) * ratio + (Color.red(from)&0xff) * inverseRatio;
        final float g = (Color.green(to)&0xff) * ratio + (Color.green(from)&0xff) * inverseRatio;
        final float b = (Color.blue(to)&0xff) * ratio + (Color.blue(from)&0xff) * inverseRatio;
        return Color.argb(255, (int) r, (int) g, (int) b);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.checkedChangeListener = listener;
    }

    public void setOnCheckedClickListener(OnCheckedClickListener listener) {
        this.clickListener = listener;
    }
}
