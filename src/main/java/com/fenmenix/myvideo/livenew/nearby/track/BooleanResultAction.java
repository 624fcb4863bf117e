/*
 * A subscriber callback bound to one TrackFragment. Each emitted value is cast to Boolean and
 * passed to showCollectResult, so the source must emit Boolean values or the cast throws.
 */
package com.fenmenix.myvideo.livenew.nearby.track;

import rx.functions.Action1;

final class BooleanResultAction implements Action1 {

    private final TrackFragment trackFragment;

    private BooleanResultAction(TrackFragment trackFragment) {
        this.trackFragment = trackFragment;
    }

    public static Action1 of(TrackFragment trackFragment) {
        return new BooleanResultAction(trackFragment);
    }

    @Override
    public void call(Object value) {
        trackFragment.showCollectResult((Boolean) value);
    }

}
