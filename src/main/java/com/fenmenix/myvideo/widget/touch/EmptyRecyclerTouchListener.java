package com.fenmenix.myvideo.widget.touch;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;

/**
 * Item touch listener that takes no touches; a caller overrides only what it needs.
 */
public abstract class EmptyRecyclerTouchListener implements RecyclerView.OnItemTouchListener {

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
