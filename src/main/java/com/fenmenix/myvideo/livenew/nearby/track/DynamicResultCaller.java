/*
 * The OnSubscribe that toTrackListObservable creates for loadNearby. It holds one raw feed result
 * and, on each subscription, runs filterDynamic, which emits the filtered track list, null, or an
 * error.
 */
package com.fenmenix.myvideo.livenew.nearby.track;

import com.fenmenix.myvideo.entity.BaseResult;

import rx.Observable;
import rx.Subscriber;

final class DynamicResultCaller implements Observable.OnSubscribe {

    private final BaseResult result;

    private DynamicResultCaller(BaseResult result) {
        this.result = result;
    }

    public static Observable.OnSubscribe of(BaseResult result) {
        return new DynamicResultCaller(result);
    }

    @Override
    public void call(Object subscriber) {
        TrackRepository.filterDynamic(result, (Subscriber) subscriber);
    }

}
