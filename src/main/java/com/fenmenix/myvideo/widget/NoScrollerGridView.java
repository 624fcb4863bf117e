/*
 * Makes a GridView measure all its rows instead of limiting height to its parent, so it shows
 * every item at full height.
 */
package com.fenmenix.myvideo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class NoScrollerGridView extends GridView {
    public NoScrollerGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 30 bits hold a MeasureSpec size, so shifting by 2 gives the largest size that fits
        // alongside the mode bits.
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

}
