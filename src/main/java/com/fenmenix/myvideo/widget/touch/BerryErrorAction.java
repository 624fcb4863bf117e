/*
 * Provides a RecyclerView item touch listener that does nothing: it never intercepts, so touches
 * reach the list and its children as usual.
 */
package com.fenmenix.myvideo.widget.touch;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;

public class BerryErrorAction implements RecyclerView.OnItemTouchListener {

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        // Returning false leaves the gesture to the RecyclerView's normal handling.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {

    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }
}
