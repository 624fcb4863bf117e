/*
 * A NestedScrollView that calls a registered listener when the content is scrolled to the very
 * bottom, once for each arrival there.
 */
package com.fenmenix.myvideo.livenew.pictures.view;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.View;

public class ScrollBottomScrollView extends NestedScrollView {

    private OnScrollToBottomListener listener;
    private int scrollHitCount;

    public void registerOnScrollViewScrollToBottom(OnScrollToBottomListener listener) {
        this.listener = listener;
    }

    /**
     * After this, arrivals at the bottom are still counted, but nobody is notified.
     */
    public void clearListener(){
        listener = null;
    }

    public ScrollBottomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        super.onScrollChanged(x, y, oldX, oldY);
            View view = getChildAt(0);
        // The bottom is reached when the visible height plus the scroll offset equals the first
        // child's height. For example, 800 + 1200 == 2000.
        if (getHeight() + getScrollY() == view.getHeight()) {
            // notify only once per arrival at the bottom
            scrollHitCount++;
            if (scrollHitCount == 1 && listener != null){
                listener.onScrollToBottom();
            }
        }else{
            // Any position other than the bottom resets the count, so the next arrival notifies
            // again.
            scrollHitCount = 0;
        }
    }

    public interface OnScrollToBottomListener{
        void onScrollToBottom();
    }

}
