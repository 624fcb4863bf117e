/*
 * A stateless RxJava 1 Func1 that turns a BaseResult wrapping a LiveActivityEntity into the entity
 * by calling the static LiveActiveRankActivity.toActivityEntity. It keeps no fields, so one shared
 * INSTANCE serves every caller.
 */
package com.fenmenix.myvideo.page.center;

import com.fenmenix.myvideo.entity.BaseResult;
import com.fenmenix.myvideo.entity.LiveActivityEntity;
import rx.functions.Func1;

final class LiveActiveRankEntityMapper implements Func1<BaseResult<LiveActivityEntity>, LiveActivityEntity> {

    private static final LiveActiveRankEntityMapper INSTANCE = new LiveActiveRankEntityMapper();

    private LiveActiveRankEntityMapper() {
    }

    public static Func1<BaseResult<LiveActivityEntity>, LiveActivityEntity> getInstance() {
        return INSTANCE;
    }

    @Override
    public LiveActivityEntity call(BaseResult<LiveActivityEntity> result) {
        // The mapped value comes entirely from the static helper; this class adds no checks of its
        // own.
        return LiveActiveRankActivity.toActivityEntity(result);
    }
}
