package com.fenmenix.myvideo.livenew.nearby.track;

import com.fenmenix.myvideo.entity.BaseResult;

import rx.Observable;
import rx.Subscriber;

final class PraiseResultCaller implements Observable.OnSubscribe {

    private final BaseResult result;

    private PraiseResultCaller(BaseResult result) {
        this.result = result;
    }

    public static Observable.OnSubscribe of(BaseResult result) {
        return new PraiseResultCaller(result);
    }

    @Override
    public void call(Object subscriber) {
        // Reached from cancelPraise via BaseBooleanMapper; the argument must be a Subscriber or the cast
        // throws.
        TrackRepository.handleBooleanResult(result, (Subscriber) subscriber);
    }

}
