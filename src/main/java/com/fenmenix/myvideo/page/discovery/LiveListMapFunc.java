package com.fenmenix.myvideo.page.discovery;

import com.fenmenix.myvideo.entity.LiveAndRecordEntity;

/**
 * Stateless, so the single shared instance can serve every subscription.
 */
final class LiveListMapFunc implements rx.c.o {
    private LiveListMapFunc() {}
    private static final LiveListMapFunc INSTANCE = new LiveListMapFunc();
    public static rx.c.o getInstance() {
        return INSTANCE;
    }


    /**
     * The input must be a LiveAndRecordEntity.LiveListEntity, or the cast throws
     * ClassCastException.
     */
    @Override
    public Object o(Object liveListEntity) {
        return NewLiveActivityListDetailActivity.access$8300((LiveAndRecordEntity.LiveListEntity) liveListEntity);
    }
}
