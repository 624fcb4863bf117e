/*
 * Watches its own height changes and reports them to one listener as an expanded or collapsed
 * state, along with how far the height shrank. Each size change, unless it has been flagged to be
 * skipped, is posted to the handler as an AutoChangeTask built from this layout and the old and
 * new heights. dispatchScrollState then sorts the change by a fixed threshold.
 */
package com.fenmenix.myvideo.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class AutoChangeLayout extends RelativeLayout {
    private StateChangeListener stateListener;
    /**
     * When this is true, exactly one later size change is dropped and the flag is then cleared.
     */
    private boolean skipNextChange;
    /**
     * This Handler is created on the thread that builds the view, so posted work runs on that
     * thread's looper.
     */
    private Handler handler = new Handler();

    /**
     * A shrink in height of more than this many pixels counts as expanded. Anything else,
     * including any growth, counts as collapsed.
     */
    private static final int SCROLL_THRESHOLD= 50;

    public static final int STATE_COLLAPSED = 0;
    public static final int STATE_EXPANDED = 1;

    public AutoChangeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // 内部接口，方便listen状态切换
    public interface StateChangeListener {
        /**
         * 回调事件
         * @param currentState
         */
        void onStateChanged(int currentState, int i);
    }

    // 设置切换监听器
    public void setStateChangeListener(
            StateChangeListener stateChangeListener) {
        this.stateListener = stateChangeListener;
    }


    public void setChangeOrientation(boolean skipNextChange) {
        this.skipNextChange = skipNextChange;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w,h,oldw,oldh);
        // With no listener set, nothing is posted and the skip flag is not consumed.
        if (stateListener != null) {
            if (skipNextChange) {
                skipNextChange = false;
            } else {
                try {
                    // Posting defers the report until after layout, instead of running it inside
                    // onSizeChanged.
                    handler.post(AutoChangeTask.create(this, oldh, h));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Notifies the listener of how much the height shrank between the old and the new height.
     */
    final void dispatchScrollState(int oldh, int h) {
        // Positive when the view got shorter. For example, oldh 1200 and h 700 give 500, which is
        // above 50, so EXPANDED is reported with 500. A growth from 700 to 1200 gives -500, so
        // COLLAPSED is reported.
        int delta = oldh - h;
        if (stateListener != null) {
            if (delta > SCROLL_THRESHOLD) {
                stateListener.onStateChanged(STATE_EXPANDED, delta);
            } else {
                stateListener.onStateChanged(STATE_COLLAPSED, delta);
            }
        }
    }
}
