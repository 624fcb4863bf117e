/*
 * An error callback bound to one TrackFragment. It casts the received value to Throwable and
 * passes it to showCollectError, so the value must be a Throwable or the cast throws.
 */
package com.fenmenix.myvideo.livenew.nearby.track;

import rx.functions.Action1;

final class LoadErrorAction implements Action1 {

    private final TrackFragment trackFragment;

    private LoadErrorAction(TrackFragment trackFragment) {
        this.trackFragment = trackFragment;
    }

    public static Action1 of(TrackFragment trackFragment) {
        return new LoadErrorAction(trackFragment);
    }

    @Override
    public void call(Object throwable) {
        trackFragment.showCollectError((Throwable) throwable);
    }

}
