/*
 * A fixed 60 dp vote button that refills over time. A yellow arc drawn over a background bitmap
 * grows until a full circle enables the button. While the button stays full, two overlay rings
 * blink every two seconds; reset then drains the arc so it can refill. Two RxJava intervals on the
 * main thread drive this: a 50 ms tick updates the sweep angle and the state flags, and a 2 s tick
 * plays the blink while completed. draw paints the bitmap and the arc beneath the child image
 * views. destroy stops both intervals and frees the bitmaps.
 */
package com.fenmenix.myvideo.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.util.CommonUtils;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class VoteButton extends FrameLayout {
    /**
     * The 60 dp square in pixels, assigned before the constructor body runs, so init can use it
     * for the rectangles and the child sizes.
     */
    int width = CommonUtils.dp2pxSigned(getContext(), 60);
    int height = CommonUtils.dp2pxSigned(getContext(), 60);
    Paint paint;
    /**
     * Arc length in degrees, from 0 (empty) to 360 (full); it also sets the rotation of the
     * loading indicator.
     */
    float sweepAngle = 0;
    RectF bgRect = new RectF();
    RectF arcRect = new RectF();
    Bitmap bgBitmap;
    Bitmap yellowBitmap;
    ImageView yellowCycView, centerCycView, logoView, loadingView;
    /**
     * isEmpty marks a fully drained arc; completed marks a full one and stays true until reset.
     */
    boolean isEmpty = true, completed = false;
    /**
     * Milliseconds for a full refill.
     */
    int replenisherTime = 1000 * 5;//default 5 seconds
    Subscription progressSubscription, timerSubscription;

    public VoteButton(Context context) {
        super(context);
        init(context);
    }

    public VoteButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VoteButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public void setReplenisherTime(int replenisherTime){
        this.replenisherTime = replenisherTime;
    }

    private void init(Context context) {
        paint = new Paint();
        paint.setColor(0xffffea00);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(CommonUtils.dp2pxSigned(getContext(), 2));

        bgRect.set(0, 0, width, height);
        // The arc is inset 18 px on each side within the background.
        arcRect.set(18, 18, width - 18, height - 18);

        bgBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.live_tp_bg);
        yellowBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.live_tp_yellowcyl);

        centerCycView = new ImageView(getContext());
        centerCycView.setImageResource(R.drawable.live_tp_centercyc);
        LayoutParams cycParams = new LayoutParams(width, height);
        cycParams.gravity = Gravity.CENTER;
        centerCycView.setLayoutParams(cycParams);
        centerCycView.setVisibility(GONE);
        addView(centerCycView);

        yellowCycView = new ImageView(getContext());
        yellowCycView.setImageResource(R.drawable.live_tp_yellowcyl);
        yellowCycView.setLayoutParams(new LayoutParams(width, height));
        yellowCycView.setVisibility(GONE);
        addView(yellowCycView);

        logoView = new ImageView(getContext());
        logoView.setImageResource(R.drawable.live_tp_logo);
        logoView.setLayoutParams(new LayoutParams(width, height));
        addView(logoView);

        loadingView = new ImageView(getContext());
        loadingView.setImageResource(R.drawable.live_img_tploadhead);
        loadingView.setLayoutParams(new LayoutParams(width, height));
        addView(loadingView);
        loadingView.setVisibility(GONE);

        // Disabled until the first refill completes.
        setEnabled(false);

        // Fires every 2 s but passes ticks only while completed, so the blink repeats for as long
        // as the button stays full.
        timerSubscription = Observable.interval(2, TimeUnit.SECONDS)
                .filter(this::isCompleted)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(this::startBlink, VoteButton::handleTimerError);

        // 每50ms刷新一次进度
        progressSubscription = Observable.interval(50, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(this::updateProgress, VoteButton::handleProgressError);
    }

    /**
     * Takes the tick value only to fit the filter signature and ignores it.
     */
    final Boolean isCompleted(Long aLong) {
        return completed;
    }


    final void startBlink(Long aLong) {

        animateViews(centerCycView, yellowCycView);
    }

    /**
     * Errors are dropped; in RxJava an error also ends the interval, so no further ticks would
     * follow.
     */
    static void handleTimerError(Throwable t) {
    }

    /**
     * Runs every 50 ms. Filling adds 360 / replenisherTime * 50 degrees per tick: with the default
     * 5000 ms that is 3.6 degrees, about 100 ticks or 5 s to full. After reset the button is
     * disabled but not empty, so the second branch drains 36 degrees per tick while the first
     * still adds 3.6. The net loss is 32.4 degrees, which empties the arc in about 11 ticks. Once
     * the arc is empty, only filling runs.
     */
    final void updateProgress(Long aLong) {
        if (!completed && sweepAngle < 360) {
            sweepAngle += (360f / (float) replenisherTime) * 50;
            if (loadingView.getVisibility() == GONE) {
                loadingView.setVisibility(VISIBLE);
            }
        }

        if (!isEmpty && sweepAngle > -1 && !isEnabled()) {
            sweepAngle -= (360f / 10f);
            if (loadingView.getVisibility() == GONE) {
                loadingView.setVisibility(VISIBLE);
            }
        }

        // Going past a full circle clamps the arc to 360 and switches the state to full: enabled,
        // completed and not empty.
        if (sweepAngle > 360) {
            sweepAngle = 360;
            setEnabled(true);
            completed = true;
            isEmpty = false;
            loadingView.setVisibility(GONE);
        }

        // Draining below zero clamps the arc to 0 and marks it empty, which stops the drain
        // branch.
        if (sweepAngle < 0) {
            sweepAngle = 0;
            isEmpty = true;
            loadingView.setVisibility(GONE);
        }

        // The 90 degree offset makes the indicator point to the top at sweep 0, where the arc
        // starts.
        loadingView.setRotation(sweepAngle - 90);

        // draw reads sweepAngle, so each tick asks for a redraw.
        postInvalidate();
    }

    static void handleProgressError(Throwable t) {
    }

    /**
     * Disables the button and clears completed without touching sweepAngle, so the next ticks
     * drain the full arc before refilling; clearing completed also stops the blink filter.
     */
    public void reset() {
        setEnabled(false);
        completed = false;
        playRipple();
    }

    @Override
    public void draw(Canvas canvas) {
        // The bitmap and the arc are drawn before super.draw so the child image views sit on top
        // of them.
        canvas.drawBitmap(bgBitmap, null, bgRect, paint);

        // The arc starts at 270 degrees, the top, and sweeps clockwise.
        if (sweepAngle > 0 && sweepAngle < 365) {
            canvas.drawArc(arcRect, 270, sweepAngle, false, paint);
        }

        super.draw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the parent's constraints and always reports the fixed square.
        super.onMeasure(width, height);
        setMeasuredDimension(width, height);
    }

    /**
     * 两个圆圈的闪烁动画
     */
    private void animateViews(View logoView, View cycView) {
        // Called with the center ring and the yellow ring; the parameters shadow the fields with
        // the same names. The first view fades to 0.3 alpha in 333 ms, scales from 0.2 to 1 over
        // 666 ms and fades out from 666 ms. The second fades in over 666 ms, fades out from 666 ms
        // and pulses its scale 1→2→1 from 566 ms to 1899 ms, just inside the 2 s blink interval.
        logoView.setVisibility(VISIBLE);
        cycView.setVisibility(VISIBLE);

        logoView.setAlpha(0);
        cycView.setAlpha(0);

        ObjectAnimator logoInAnimator = ObjectAnimator.ofFloat(logoView, "alpha", 0, 0.3f);
        logoInAnimator.setDuration(333);
        ObjectAnimator logoOutAnim = ObjectAnimator.ofFloat(logoView, "alpha", 0.3f, 0);
        logoOutAnim.setDuration(333);
        logoOutAnim.setStartDelay(666);
        logoOutAnim.addListener(new AnimatorEndListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Scale 0 keeps the view invisible until the next blink restarts its scale at 0.2.
                logoView.setScaleX(0);
                logoView.setScaleY(0);
            }
        });

        ObjectAnimator logoStretchXAnim = ObjectAnimator.ofFloat(logoView, "scaleX", 0.2f, 1);
        logoStretchXAnim.setDuration(666);

        ObjectAnimator logoStretchYAnim = ObjectAnimator.ofFloat(logoView, "scaleY", 0.2f, 1);
        logoStretchYAnim.setDuration(666);

        ObjectAnimator cycInAnimator = ObjectAnimator.ofFloat(cycView, "alpha", 0, 0.3f);
        cycInAnimator.setDuration(666);
        ObjectAnimator cycOutAnim = ObjectAnimator.ofFloat(cycView, "alpha", 0.3f, 0);
        cycOutAnim.setDuration(666);
        cycOutAnim.setStartDelay(666);
        cycOutAnim.addListener(new AnimatorEndListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Restores the ring's resting scale after its pulse.
                cycView.setScaleX(1);
                cycView.setScaleY(1);
            }
        });

        ObjectAnimator cycStretchXAnim = ObjectAnimator.ofFloat(cycView, "scaleX", 1, 2, 1);
        cycStretchXAnim.setStartDelay(566);
        cycStretchXAnim.setDuration(1333);

        ObjectAnimator cycStretchYAnim = ObjectAnimator.ofFloat(cycView, "scaleY", 1, 2, 1);
        cycStretchYAnim.setStartDelay(566);
        cycStretchYAnim.setDuration(1333);

        AnimatorSet animatorSet = new AnimatorSet();

        animatorSet.playTogether(logoInAnimator, logoOutAnim, logoStretchXAnim, logoStretchYAnim,
                cycInAnimator, cycOutAnim, cycStretchXAnim, cycStretchYAnim);

        AnimatorSet set = new AnimatorSet();
        set.playSequentially(animatorSet);

        set.start();
    }

    private void playRipple() {
        // Each call creates a new view, so overlapping resets each get their own ripple.
        final View ripple = new View(getContext());
        ripple.setBackgroundResource(R.drawable.add1);
        // Starts at a fifth of the button; scaling to 7.5 ends at one and a half times the
        // button's width as it fades out over 1 s.
        LayoutParams rippleParams = new LayoutParams((int) (width * 0.2), (int) (height * 0.2));
        rippleParams.gravity = Gravity.CENTER;
        addView(ripple, rippleParams);

        ObjectAnimator rippleStretchXAnim = ObjectAnimator.ofFloat(ripple, "scaleX", 0.8f, 7.5f);
        rippleStretchXAnim.setDuration(1000);
        ObjectAnimator rippleStretchYAnim = ObjectAnimator.ofFloat(ripple, "scaleY", 0.8f, 7.5f);
        rippleStretchYAnim.setDuration(1000);
        ObjectAnimator rippleOut = ObjectAnimator.ofFloat(ripple, "alpha", 1f, 0f);
        rippleOut.setDuration(1000);

        AnimatorSet rippleAnimSet = new AnimatorSet();
        rippleAnimSet.playTogether(rippleStretchXAnim, rippleStretchYAnim, rippleOut);
        rippleAnimSet.addListener(new AnimatorEndListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Removes itself when done, so ripple views do not pile up.
                removeView(ripple);
            }
        });

        if (rippleAnimSet.isRunning()) {
            rippleAnimSet.cancel();
        }

        rippleAnimSet.start();
    }

    /**
     * Stops both intervals, which would otherwise keep ticking and holding this view, and frees
     * the bitmaps; draw uses bgBitmap, so the view should not be drawn afterwards.
     */
    public void destroy() {
        if (bgBitmap != null) {
            bgBitmap.recycle();
            bgBitmap = null;
        }

        if (yellowBitmap != null) {
            yellowBitmap.recycle();
            yellowBitmap = null;
        }

        if (progressSubscription != null && !progressSubscription.isUnsubscribed()) {
            progressSubscription.unsubscribe();
        }

        if (timerSubscription != null && !timerSubscription.isUnsubscribed()) {
            timerSubscription.unsubscribe();
        }
    }
}
