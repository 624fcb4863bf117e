/*
 * Passes each touch event on the views it is set on to the activity's handleTouch, whose return
 * value decides whether the event is consumed.
 */
package com.fenmenix.myvideo.page.discovery.anchorrank;

import android.view.MotionEvent;
import android.view.View;

final class AnchorRankTouchListener implements View.OnTouchListener {
    private final NewAnchorRankingActivity activity;

    private AnchorRankTouchListener(NewAnchorRankingActivity activity) {
        this.activity = activity;
    }

    public static View.OnTouchListener create(NewAnchorRankingActivity activity) {
        return new AnchorRankTouchListener(activity);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return activity.handleTouch(view, event);
    }
}
