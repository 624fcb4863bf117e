/*
 * Draws a centred row of dots, one per adapter item of the attached pager, and fills the dot for
 * the current page. A page listener keeps the current page in sync, and the item count is read
 * fresh on each draw.
 */
package com.fenmenix.myvideo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆点页面指示器: one dot per page of the pager, the current one filled.
 */
public class CirclePageIndicator extends View {

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Stays null until setViewPager is called; while it or its adapter is null, onDraw draws
     * nothing.
     */
    private ViewPager viewPager;
    private int currentPage;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        fillPaint.setColor(Color.GRAY);
        strokePaint.setColor(Color.LTGRAY);
    }

    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Storing the page and invalidating lets the filled dot follow swipes.
                currentPage = position;
                invalidate();
            }
        });
        // Reads the pager's current item at attach time, because the listener fires only on later
        // selections.
        currentPage = pager.getCurrentItem();
        invalidate();
    }

    /**
     * Because onDraw reads the count, a redraw is enough to show adapter changes.
     */
    public void notifyDataSetChanged() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (viewPager == null || viewPager.getAdapter() == null) {
            return;
        }
        int count = viewPager.getAdapter().getCount();
        if (count == 0) {
            return;
        }
        // The radius is capped at 8 and dot centres sit three radii apart: with height 30, width
        // 200 and three pages, radius 8, gap 24, start (200 - 48) / 2 = 76, and the centres are
        // 76, 100, 124.
        float radius = Math.min(getHeight() / 2f, 8f);
        float gap = radius * 3;
        float start = (getWidth() - gap * (count - 1)) / 2f;
        float cy = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            // If currentPage is outside 0 to count - 1, every dot uses the stroke paint.
            canvas.drawCircle(start + gap * i, cy, radius, i == currentPage ? fillPaint : strokePaint);
        }
    }
}
