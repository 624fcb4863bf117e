/*
 * Deferred emission for the savePraise branch of followUser. The OnSubscribe keeps one result, and
 * on each subscription lets handleFollowResult either emit true and complete or emit an error
 * carrying the result's message.
 */
package com.fenmenix.myvideo.livenew.nearby.track;

import com.fenmenix.myvideo.entity.BaseResult;

import rx.Observable;
import rx.Subscriber;

final class BaseResultCaller implements Observable.OnSubscribe {

    private final BaseResult result;

    private BaseResultCaller(BaseResult result) {
        this.result = result;
    }

    public static Observable.OnSubscribe of(BaseResult result) {
        return new BaseResultCaller(result);
    }

    @Override
    public void call(Object subscriber) {
        // Reached from savePraise via ResultBooleanMapper; the argument must be a Subscriber.
        TrackRepository.handleFollowResult(result, (Subscriber) subscriber);
    }
}
