/*
 * Draws a row of page dots for a banner, with the selected item drawn as a rounded pill twice as
 * wide as a dot. onMeasure works out the drawn radius and the width of each slot from the count,
 * spacing, padding and available height. onDraw and getItemX read those cached values, so the
 * geometry is only current after a measure pass. Count changes request a new layout; selection
 * changes only request a redraw.
 */
package com.fenmenix.myvideo.livenew.widget.scalebanner;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

public class IndicatorView extends View {

    private int indicatorCount = 3;//指示器数量
    /**
     * Starting dot size, rounded to whole pixels; onMeasure uses it only for the wrap width and
     * height, while drawing uses drawRadius.
     */
    private float indicatorRadius = dpToPx(3);//指示器半径
    /**
     * Radius actually drawn, recomputed on every measure; a selected pill is 4 × this wide and 2 ×
     * this tall.
     */
    private float drawRadius = dpToPx(10);//绘制的半径
    private float indicatorSpace = dpToPx(3);//指示器间隙
    private int selectPosition = 0;
    private int unSelectColor;//未选中时的颜色
    private int selectColor;//选中时的颜色
    private Paint mPaint;
    private RectF mRectF;
    private int measuredHeight;
    private int measuredWidth;
    private int contentHeight;
    private int contentWidth;
    /**
     * Width of one slot between gaps; each dot or pill is centred in its slot.
     */
    private float itemWidth;

    public IndicatorView(Context context) {
        this(context, null);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public IndicatorView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setAntiAlias(true);

        unSelectColor = Color.parseColor("#669a9a9a");
        selectColor = Color.parseColor("#9a9a9a");

        mRectF = new RectF();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Each slot is sized for a pill (4 × radius) rather than a dot. Example: at density 2,
        // radius and space are both 6 px; with 3 items and no padding, wrapWidth = 24 × 3 + 6 × 2
        // = 84 and wrapHeight = 12.
        float wrapWidth = (indicatorRadius * 2 * 2) * indicatorCount + indicatorSpace * (indicatorCount - 1) + getPaddingLeft() + getPaddingRight();
        float wrapHeight = indicatorRadius * 2 + getPaddingTop() + getPaddingBottom();
        // The width ignores the parent's size in every mode, since all three branches use
        // wrapWidth.
        if (widthMode == MeasureSpec.AT_MOST) {
            measuredWidth = (int) wrapWidth;
        } else if (widthMode == MeasureSpec.EXACTLY) {
            measuredWidth = (int) wrapWidth;
        } else {
            measuredWidth = (int) wrapWidth;
        }
        // Height fits the wrap size when bounded, is capped by an exact size, and takes the spec
        // size when unspecified.
        if (heightMode == MeasureSpec.AT_MOST) {
            measuredHeight = (int) wrapHeight;
        } else if (heightMode == MeasureSpec.EXACTLY) {
            measuredHeight = (int) Math.min(wrapHeight, heightSize);
        } else {
            measuredHeight = heightSize;
        }
        contentWidth = measuredWidth - getPaddingLeft() - getPaddingRight();
        contentHeight = measuredHeight - getPaddingTop() - getPaddingBottom();
        // With the example, itemWidth = (84 − 12) / 3 = 24.
        itemWidth = (contentWidth - indicatorSpace * (indicatorCount - 1)) / indicatorCount;

        // The radius is the smaller of a quarter slot and half the content height: min(72 / 6, 12)
        // / 2 = 6 in the example, so a pill spans exactly one slot.
        drawRadius = Math.min((contentWidth - indicatorSpace * (indicatorCount - 1)) / (indicatorCount * 2), contentHeight) / 2;
        // Width is rebuilt from drawRadius, so it shrinks when the height limits the radius; in
        // the example it stays 84.
        measuredWidth = (int) (drawRadius * 2 * 2 * indicatorCount + indicatorSpace * (indicatorCount - 1) + getPaddingLeft() + getPaddingRight());
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    private float dpToPx(int dps) {
        // Called from field initialisers, which run after the View constructor, so resources are
        // already available.
        return Math.round(getResources().getDisplayMetrics().density * dps);
    }

    /**
     * 设置指示器数量
     *
     * @param indicatorCount 指示器数量
     */
    public void setIndicatorCount(int indicatorCount) {
        this.indicatorCount = indicatorCount;
        // A new layout is needed because slot width and radius both depend on the count.
        requestLayout();
    }

    /**
     * 设置指示器之间的间隙
     *
     * @param indicatorSpace 单位是dp
     */
    public void setIndicatorSpace(int indicatorSpace) {
        // Takes effect on the next measure, since no layout is requested here.
        this.indicatorSpace = dpToPx(indicatorSpace);
    }

    public void setIndicatorRadius(int indicatorRadius) {
        // Takes effect on the next measure, since no layout is requested here.
        this.indicatorRadius = dpToPx(indicatorRadius);
    }

    public void setSelectColor(int selectColor) {
        // Used on the next draw; no redraw is requested here.
        this.selectColor = selectColor;
    }

    public void setUnSelectColor(int unSelectColor) {
        this.unSelectColor = unSelectColor;
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
        // postInvalidate may be called from off the UI thread; a position outside 0..count − 1
        // leaves every item drawn as a dot.
        postInvalidate();
    }

    public float getItemX(int index) {
        // Out-of-range indices are clamped to the first or last slot. Example: index 1 gives 0 + 1
        // × (6 + 24) + 12 = 42.
        if (index < 0) {
            index = 0;
        }
        if (index > indicatorCount - 1) {
            index = indicatorCount - 1;
        }
        return getPaddingLeft() + index * (indicatorSpace + itemWidth) + itemWidth / 2;
    }

    public float getCoordinateY() {
        // contentHeight / 2 is integer division, so an odd height rounds the centre down.
        return getPaddingTop() + (contentHeight / 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < indicatorCount; i++) {
            float centerX = getItemX(i);
            float centerY = getCoordinateY();
            if (selectPosition == i) {
                mPaint.setColor(selectColor);
                // The pill is 4 × drawRadius wide and 2 × drawRadius tall with corner radius
                // drawRadius, so its ends are semicircles the size of a dot.
                mRectF.left = centerX - drawRadius * 2;
                mRectF.right = centerX + drawRadius * 2;
                mRectF.top = centerY - drawRadius;
                mRectF.bottom = centerY + drawRadius;
                canvas.drawRoundRect(mRectF, drawRadius, drawRadius, mPaint);
            } else {
                mPaint.setColor(unSelectColor);
                canvas.drawCircle(centerX, centerY, drawRadius, mPaint);

            }
        }
    }
}
