/*
 * A shared, stateless flatMap step for loadNearby. It casts each feed response to BaseResult and
 * returns the deferred observable from toTrackListObservable, which emits the filtered track list.
 */
package com.fenmenix.myvideo.livenew.nearby.track;

import com.fenmenix.myvideo.entity.BaseResult;

import rx.functions.Func1;

final class TrackListMapper implements Func1 {

    private static final TrackListMapper INSTANCE =
            new TrackListMapper();

    private TrackListMapper() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object result) {
        return TrackRepository.toTrackListObservable((BaseResult) result);
    }

}
