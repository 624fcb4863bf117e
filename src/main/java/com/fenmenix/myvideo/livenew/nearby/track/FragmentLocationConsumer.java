/*
 * Rx action bound to one TrackFragment that casts each event value to LocationEntity and passes
 * both to TrackFragment.applyLocationChange. That method reaches the fragment's private
 * updateLocation, which stores the coordinates and reloads the list.
 */
package com.fenmenix.myvideo.livenew.nearby.track;

import com.fenmenix.myvideo.entity.LocationEntity;

import rx.functions.Action1;

final class FragmentLocationConsumer implements Action1 {
    private final TrackFragment trackFragment;

    private FragmentLocationConsumer(TrackFragment trackFragment) {
        this.trackFragment = trackFragment;
    }

    private static Action1 wrap(TrackFragment trackFragment) {
        return new FragmentLocationConsumer(trackFragment);
    }

    public static Action1 create(TrackFragment trackFragment) {
        return new FragmentLocationConsumer(trackFragment);
    }

    @Override
    public void call(Object object) {
        TrackFragment.applyLocationChange(trackFragment, (LocationEntity) object);
    }
}
