package com.fenmenix.myvideo.livenew.nearby.track;

import com.fenmenix.myvideo.entity.BaseResult;

import rx.d_2;
import rx.j_2;

final class PraiseResultCaller implements d_2.a_2 {

    private final BaseResult result;

    private PraiseResultCaller(BaseResult result) {
        this.result = result;
    }

    public static d_2.a_2 of(BaseResult result) {
        return new PraiseResultCaller(result);
    }

    @Override
    public void m(Object subscriber) {
        // Reached from cancelPraise via BaseBooleanMapper; the argument must be a j_2 or the cast
        // throws.
        TrackRepository.handleBooleanResult(result, (j_2) subscriber);
    }

}
