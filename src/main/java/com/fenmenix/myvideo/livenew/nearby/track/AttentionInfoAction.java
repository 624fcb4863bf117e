/*
 * Defers TrackRepository.applyAttentionInfo until subscription. The mapper in loadTrackDetail
 * wraps the detail result and the track entity in this OnSubscribe. Each subscriber then receives
 * that same entity with its attention fields copied in, or an error.
 */
package com.fenmenix.myvideo.livenew.nearby.track;

import com.fenmenix.myvideo.entity.NewBaseResult;
import com.fenmenix.myvideo.livenew.nearby.entity.TrackEntity;

import rx.Observable;
import rx.Subscriber;

final class AttentionInfoAction implements Observable.OnSubscribe {

    private final NewBaseResult result;
    private final TrackEntity entity;

    private AttentionInfoAction(NewBaseResult result, TrackEntity entity) {
        this.result = result;
        this.entity = entity;
    }

    public static Observable.OnSubscribe of(NewBaseResult result, TrackEntity entity) {
        return new AttentionInfoAction(result, entity);
    }

    @Override
    public void call(Object subscriber) {
        TrackRepository.applyAttentionInfo(result, entity, (Subscriber) subscriber);
    }
}
