package com.fenmenix.myvideo.livenew.nearby.track;

import com.fenmenix.myvideo.entity.NewBaseResult;
import com.fenmenix.myvideo.livenew.nearby.entity.TrackEntity;

import rx.d_2;
import rx.j_2;

/**
 * Each time m runs, the same entity is updated again from the same result and handed to the new
 * subscriber.
 */
final class AttentionInfoAction implements d_2.a_2 {

    private final NewBaseResult result;
    private final TrackEntity entity;

    private AttentionInfoAction(NewBaseResult result, TrackEntity entity) {
        this.result = result;
        this.entity = entity;
    }

    public static d_2.a_2 of(NewBaseResult result, TrackEntity entity) {
        return new AttentionInfoAction(result, entity);
    }

    @Override
    public void m(Object subscriber) {
        TrackRepository.applyAttentionInfo(result, entity, (j_2) subscriber);
    }
}
