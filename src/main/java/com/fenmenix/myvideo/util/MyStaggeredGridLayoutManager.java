package com.fenmenix.myvideo.util;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

public class MyStaggeredGridLayoutManager extends StaggeredGridLayoutManager {

    private int rowHeight;

    private Context context;

    public MyStaggeredGridLayoutManager(Context context, int spanCount, int orientation, int rowHeight) {
        super(spanCount, orientation);
        this.context = context;
        this.rowHeight = rowHeight;
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {

        try {
            if (getItemCount() > 0) {
                // Height is the number of rows, a last partial row included, times rowHeight. For
                // example, 5 items in 2 columns at 200 px give 600. The width is taken from the spec
                // unchanged.
                setMeasuredDimension(View.MeasureSpec.getSize(widthSpec), ((getItemCount() + getSpanCount() - 1) / getSpanCount()) * rowHeight);
            } else {
                super.onMeasure(recycler, state, widthSpec, heightSpec);
            }
        } catch (Exception e) {
            // Any failure in the fixed-height path falls back to normal measuring.
            super.onMeasure(recycler, state, widthSpec, heightSpec);
        }

    }

}
