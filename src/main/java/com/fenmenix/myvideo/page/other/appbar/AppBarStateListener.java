/*
 * Turns an AppBarLayout's vertical offset into one of three states and reports only transitions:
 * onOffsetChanged classifies each offset and calls the abstract onStateChanged just when that
 * state differs from the stored one, then stores it.
 */
package com.fenmenix.myvideo.page.other.appbar;

import android.support.design.widget.AppBarLayout;

/**
 * Responds to expanding and collapsing of an AppBarLayout via {@link
 * AppBarLayout.OnOffsetChangedListener}.
 */
public abstract class AppBarStateListener implements AppBarLayout.OnOffsetChangedListener {

    /**
     * Starts as IDLE, so a first offset between the limits fires nothing, while a first offset at
     * either end fires.
     */
    private State state = State.IDLE;

    public enum State {
        EXPANDED,
        COLLAPSED,
        IDLE
    }

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        if (offset == 0) {
            if (state != State.EXPANDED) {
                onStateChanged(appBarLayout, State.EXPANDED, offset);
            }
            state = State.EXPANDED;
        } else if (Math.abs(offset) >= appBarLayout.getTotalScrollRange()) {
            if (state != State.COLLAPSED) {
                onStateChanged(appBarLayout, State.COLLAPSED, offset);
            }
            state = State.COLLAPSED;
        } else {
            if (state != State.IDLE) {
                onStateChanged(appBarLayout, State.IDLE, offset);
            }
            state = State.IDLE;
        }
    }

    /**
     * Called when the state changes
     */
    public abstract void onStateChanged(AppBarLayout appBarLayout, State state, int offset);
}
