/*
 * Stateless RxJava Func1, shared as one instance, that converts each
 * LiveAndRecordEntity.LiveListEntity through the activity's static toLiveData and emits the
 * result.
 */
package com.fenmenix.myvideo.page.discovery;

import com.fenmenix.myvideo.entity.LiveAndRecordEntity;

final class LiveListMapFunc implements rx.functions.Func1 {
    private LiveListMapFunc() {}
    private static final LiveListMapFunc INSTANCE = new LiveListMapFunc();
    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }


    @Override
    public Object call(Object liveListEntity) {
        // Other input types throw ClassCastException here.
        return NewLiveActivityListDetailActivity.toLiveData((LiveAndRecordEntity.LiveListEntity) liveListEntity);
    }
}
