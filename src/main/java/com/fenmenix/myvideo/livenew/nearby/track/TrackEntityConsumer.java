/*
 * Rx action bound to one TrackFragment that casts each emitted value to TrackEntity and hands it
 * to updateItemAt. updateItemAt replaces the row at the selected track's stored position and
 * redraws it.
 */
package com.fenmenix.myvideo.livenew.nearby.track;

import com.fenmenix.myvideo.livenew.nearby.entity.TrackEntity;

import rx.functions.Action1;

final class TrackEntityConsumer implements Action1 {
    private final TrackFragment trackFragment;

    private TrackEntityConsumer(TrackFragment trackFragment) {
        this.trackFragment = trackFragment;
    }

    private static Action1 wrap(TrackFragment trackFragment) {
        return new TrackEntityConsumer(trackFragment);
    }

    public static Action1 create(TrackFragment trackFragment) {
        return new TrackEntityConsumer(trackFragment);
    }

    @Override
    public void call(Object object) {
        trackFragment.updateItemAt((TrackEntity) object);
    }
}
