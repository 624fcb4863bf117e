/*
 * Bridges the ref_star_observable bus stream to StarFragment: each event that passes posts a
 * refresh on the fragment's main handler, which runs one second later.
 */
package com.fenmenix.myvideo.page.star;

import com.fenmenix.myvideo.util.bus.EventSubscriber;

/**
 * Refreshes the star list one second after a refresh request arrives.
 */
class StarFragmentRefreshSubscriber extends EventSubscriber {
    final StarFragment fragment;

    StarFragmentRefreshSubscriber(StarFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    protected void onEvent(Object event) {
        // Events must be Boolean, or the cast throws.
        onRefreshEvent((Boolean) event);
    }

    final void refreshNow() {
        fragment.onRefresh();
    }

    protected void onRefreshEvent(Boolean event) {
        fragment.mainHandler.postDelayed(this::refreshNow, 1000L);
    }

    @Override
    protected void onFailure(Throwable e) {

    }
}
