package com.fenmenix.myvideo.livenew.nearby.track;

import com.fenmenix.myvideo.entity.BaseResult;

import rx.d_2;
import rx.j_2;

final class DynamicResultCaller implements d_2.a_2 {

    private final BaseResult result;

    private DynamicResultCaller(BaseResult result) {
        this.result = result;
    }

    public static d_2.a_2 of(BaseResult result) {
        return new DynamicResultCaller(result);
    }

    @Override
    public void m(Object subscriber) {
        // Each m call reruns filterDynamic, which removes entries from the stored result's list in
        // place.
        TrackRepository.filterDynamic(result, (j_2) subscriber);
    }

}
