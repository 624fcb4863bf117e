/*
 * Draws a row of rounded bars that grow taller from left to right, and highlights the one bar that
 * matches the current progress. Progress is kept between 1 and maxProgress. The constructor reads
 * styled attributes and derives the bar count, onMeasure spreads the bars across the content
 * width, and onDraw paints them. setProgress, increase and decrease change the shared progress
 * field, post a listener notification to the view's queue and request a redraw.
 */
package com.fenmenix.myvideo.widget.live.music.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.fenmenix.myvideo.AppResources;

public class ScaleProgressbar extends View {

    private int mProgressColor;        // 普通刻度的颜色
    private Paint mPaint;            // 画笔
    private int scaleCount = 10;    // 刻度的个数
    private float maxProgress = 100;    // 总共的进度
    private float unitValue = 1;
    private float progress = 1;            // 进度
    private float stepValue = 10;    // 设定每次刻度改变的值
    private float scaleWidth;            // 刻度的宽度
    private float scaleTop;            // 第一个刻度的高度
    private float scaleSpacing = 15;        // 相邻刻度的高度差
    private float gap;                    // 刻度之间的间隙
    private int highlightColor;    // 高亮部分的颜色
    private int contentWidth;
    private int contentHeight;
    private OnProgressChangeListener progressChangeListener;

    public ScaleProgressbar(Context context) {
        this(context, null);
    }

    public ScaleProgressbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScaleProgressbar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Attributes are read by position in the styleable array: 0 and 1 are the normal and
        // highlight colors, 2 to 4 are bar width, first-bar height and height step, 5 is the
        // maximum, 6 the starting progress, 7 unitValue and 8 the step.
        TypedArray typeArray = context.obtainStyledAttributes(attrs, AppResources.Styleable.scaleProgressBar);

        // 设置属性
        mProgressColor = typeArray.getColor(0, Color.GRAY);
        highlightColor = typeArray.getColor(1, Color.GREEN);
        scaleWidth = typeArray.getDimension(2, 20f);
        scaleTop = typeArray.getDimension(3, 30f);
        scaleSpacing = typeArray.getDimension(4, 15f);
        maxProgress = typeArray.getFloat(5, 100);
        unitValue = typeArray.getFloat(7, 10);
        progress = typeArray.getFloat(6, 1);
        stepValue = typeArray.getFloat(8, 10);
        typeArray.recycle();

        // There is one bar per step, so the defaults 100 and 10 give 10 bars; the int cast drops
        // any remainder, so 100 / 30 gives 3.
        scaleCount = (int) (maxProgress / stepValue);
        onCreate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 计算出每个刻度的间隙
        contentWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        contentHeight = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        // The leftover width is shared among scaleCount - 1 gaps, so the outer bars touch the
        // padding; 400 px of content holding 10 bars 20 px wide gives (400 - 200) / 9, about 22.2
        // px.
        gap = (contentWidth - scaleCount * scaleWidth) / (scaleCount - 1);
    }

    private void onCreate() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
    }

    public synchronized void setProgress(float progress) {
        // Clamps the value to the range 1 to maxProgress; an unchanged value triggers no callback
        // and no redraw.
        progress = progress < 1 ? 1 : progress;
        progress = progress > maxProgress ? maxProgress : progress;
        if (progress != this.progress) {
            this.progress = progress;
            // The listener runs later and reads the field at that moment, so several quick calls
            // may all report the latest value.
            post(new Runnable() {
                @Override
                public void run() {
                    if (progressChangeListener != null) {
                        progressChangeListener.onProgressChanged2(ScaleProgressbar.this, ScaleProgressbar.this.progress, maxProgress);
                    }
                }
            });
            postInvalidate();
        }
    }

    public synchronized void decrease() {
        // Steps down by stepValue but never below 1: 15 becomes 5, and 5 becomes 1 rather than -5.
        if (progress > 1) {
            float temp = progress - stepValue;
            progress = temp < 1 ? 1 : temp;
            post(new Runnable() {
                @Override
                public void run() {
                    if (progressChangeListener != null) {
                        progressChangeListener.onProgressChanged2(ScaleProgressbar.this, progress, maxProgress);
                    }
                }
            });
            postInvalidate();
        }
    }

    public synchronized void increase() {
        // Steps up by stepValue, capped at maxProgress: 95 with step 10 becomes 100.
        if (progress != maxProgress) {
            float temp = progress + stepValue;
            progress = temp > maxProgress ? maxProgress : temp;
            post(new Runnable() {
                @Override
                public void run() {
                    if (progressChangeListener != null) {
                        progressChangeListener.onProgressChanged2(ScaleProgressbar.this, progress, maxProgress);
                    }
                }
            });
            postInvalidate();
        }
    }

    public float getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The highlighted index is floor(progress / stepValue) - 1: progress 35 with step 10 gives
        // 2, the third bar; any progress below stepValue gives -1, so no bar is highlighted.
        int temp = (int) ((progress / stepValue));
        temp = temp - 1;
        for (int i = 0; i < scaleCount; i++) {
            // Heights grow linearly: with the defaults, bar 0 is 30 px and bar 9 is 30 + 9 * 15 =
            // 165 px, each centered vertically.
            float h = scaleTop + i * scaleSpacing;
            RectF rectF = new RectF();
            rectF.left = 0 + getPaddingLeft() + i * (gap + scaleWidth);
            rectF.right = rectF.left + scaleWidth;
            rectF.top = getPaddingTop() + contentHeight / 2 - h / 2;
            rectF.bottom = rectF.top + h;

            if (i == temp) {
                mPaint.setColor(highlightColor);
            } else {
                mPaint.setColor(mProgressColor);
            }
            canvas.drawRoundRect(rectF, scaleWidth / 2, scaleWidth / 2, mPaint);
        }
    }

    public interface OnProgressChangeListener {
        public void onProgressChanged2(View view, float progress, float maxProgress);
    }

    public void setProgressChangeListener(OnProgressChangeListener progressChangeListener) {
        this.progressChangeListener = progressChangeListener;
    }
}
