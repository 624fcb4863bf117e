/*
 * An error callback bound to one TrackFragment. The received value is cast to Throwable and handed
 * to showError, and every call reuses the fragment reference that was given to of.
 */
package com.fenmenix.myvideo.livenew.nearby.track;

import rx.functions.Action1;

final class ShowErrorAction implements Action1 {

    private final TrackFragment trackFragment;

    private ShowErrorAction(TrackFragment trackFragment) {
        this.trackFragment = trackFragment;
    }

    public static Action1 of(TrackFragment trackFragment) {
        return new ShowErrorAction(trackFragment);
    }

    @Override
    public void call(Object throwable) {
        trackFragment.showError((Throwable) throwable);
    }

}
