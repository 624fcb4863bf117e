/*
 * A flatMap step that loadTrackDetail builds for each call. It keeps that call's track entity and
 * pairs it with each detail response, cast to NewBaseResult, in the deferred observable from
 * mergeAttentionInfo, which emits the updated entity or an error.
 */
package com.fenmenix.myvideo.livenew.nearby.track;

import com.fenmenix.myvideo.entity.NewBaseResult;
import com.fenmenix.myvideo.livenew.nearby.entity.TrackEntity;

import rx.functions.Func1;

final class TrackDetailMapper implements Func1 {

    private final TrackEntity trackEntity;

    private TrackDetailMapper(TrackEntity trackEntity) {
        this.trackEntity = trackEntity;
    }

    public static Func1 of(TrackEntity trackEntity) {
        return new TrackDetailMapper(trackEntity);
    }

    @Override
    public Object call(Object result) {
        return TrackRepository.mergeAttentionInfo(trackEntity, (NewBaseResult) result);
    }

}
