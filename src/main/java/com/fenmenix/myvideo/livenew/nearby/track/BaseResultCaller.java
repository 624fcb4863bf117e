package com.fenmenix.myvideo.livenew.nearby.track;

import com.fenmenix.myvideo.entity.BaseResult;

import rx.d_2;
import rx.j_2;

final class BaseResultCaller implements d_2.a_2 {

    private final BaseResult result;

    private BaseResultCaller(BaseResult result) {
        this.result = result;
    }

    public static d_2.a_2 of(BaseResult result) {
        return new BaseResultCaller(result);
    }

    @Override
    public void m(Object subscriber) {
        // Reached from savePraise via ResultBooleanMapper; the argument must be a j_2.
        TrackRepository.handleFollowResult(result, (j_2) subscriber);
    }
}
